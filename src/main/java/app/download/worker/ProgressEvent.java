/*
 * Carries a task id, a status code and either a percentage or a message from DownloadWorker to
 * EventBus subscribers. The two progress constructors store the percentage and drop their file
 * pointer argument. The message constructors leave progress at 0.
 */
package app.download.worker;

public class ProgressEvent {
    public long taskId;
    /**
     * The worker posts 0 at start, 1 for progress, 2 on completion and 3 on any failure.
     */
    public int status;
    public int progress;
    public String message;
    public ProgressEvent(long taskId, int status, int progress,int filePointer) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
    }

    public ProgressEvent(long taskId, int status, int progress,long filePointer) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
    }

    /**
     * The int argument is not stored, so progress stays 0.
     */
    public ProgressEvent(long taskId, int status, int i, String message) {
        this.taskId = taskId;
        this.status = status;
        this.message = message;
    }

    public ProgressEvent(long tid, int status, String message) {
        this.taskId = tid;
        this.status = status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getProgress() {
        return progress;
    }
}
