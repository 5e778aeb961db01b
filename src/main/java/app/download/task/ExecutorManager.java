package app.download.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util2.DebugLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide thread pool for background work: post runs a task without a result, and submit
 * returns a Future. The pool keeps one core thread per CPU, can grow to twice that, and queues at
 * most the core count. A task rejected because threads and queue are full gets its own new thread
 * instead.
 */
public class ExecutorManager {
    public static ExecutorManager instance;
    public static ExecutorService executor;
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT;
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;
    /**
     * With 4 CPUs, 4 core threads run, the next 4 tasks wait in the queue, up to 4 extra threads
     * take more, and the 13th concurrent task goes to RejectedTaskHandler.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(CORE_POOL_SIZE);
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named by a fixed prefix plus a counter starting at 1.
            return new Thread(r, HexDecryptUtils.decrypt(new byte[]{}, 7) + counter.getAndIncrement());
        }
    };

    public ExecutorManager() {
        initExecutor();
    }

    public static ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    public void post(Runnable r) {
        executor.execute(r);
    }

    public java.util.concurrent.Future<?> submit(Runnable r) {
        return executor.submit(r);
    }

    public final void initExecutor() {
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS, workQueue, threadFactory,
                new RejectedTaskHandler()) {
            @Override
            public void execute(Runnable command) {
                super.execute(command);
            }
        };
    }

    public static class RejectedTaskHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 211));
            // After shutdown a rejected task is dropped once logged; otherwise it runs on a fresh
            // thread outside the pool, not bounded by the pool size.
            if (!executor.isShutdown()) {
                executor.getThreadFactory().newThread(r).start();
            }
        }
    }
}
