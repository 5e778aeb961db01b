/*
 * Base for thread-pool jobs: subclasses put their work in execute, and run wraps it so that
 * failures end up in the log under the given tag and message.
 */
package app.collect.task;

import app.util.AppLog;

/** 功能：在线程池中执行的任务；execute 抛出的异常只记日志，不中断线程。 */
public abstract class SafeTask implements Runnable {
    private final String tag;
    private final String message;

    public SafeTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public abstract void execute() throws Exception;

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            AppLog.logError(tag, message, e);
        }
    }
}
