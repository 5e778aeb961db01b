/*
 * Posted by UpdatePromptTask 2000 ms after a non-delayed run. It forwards that task's dialog
 * owner, activity, config and delayed flag to UpdateDialog.showDelayed.
 */
package app.download.config;

public class DelayedShowTask implements Runnable {
    public final UpdatePromptTask task;

    public DelayedShowTask(UpdatePromptTask updatePromptTask) {
        this.task = updatePromptTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        UpdatePromptTask updatePromptTask = this.task;
        UpdateDialog.showDelayed(updatePromptTask.updateDialog, updatePromptTask.activity, updatePromptTask.config, updatePromptTask.delayed);
    }
}
