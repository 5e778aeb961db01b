/*
 * Runnable whose run simply calls doWork, which subclasses supply.
 */
package app.download.task;

/** 功能：交给 ExecutorManager 在后台执行的任务。 */
public abstract class DownloadTask implements Runnable {
    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
