/*
 * Creates two shared executors once, when the class loads: a bounded ThreadPoolExecutor for
 * general work and a single-thread scheduler for delayed or periodic tasks. Both are static final
 * and are not shut down here.
 */
package app.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.download.task.ExecutorManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static final ExecutorService workerPool;
    public static final ScheduledExecutorService scheduledPool;

    static {
        // Example: a 2-core device still gets coreCount 4, hence 5 core and 9 maximum threads; an
        // 8-core device gets 9 and 17.
        int coreCount = Math.max(4, Runtime.getRuntime().availableProcessors());
        int corePoolSize = coreCount + 1;
        int maxPoolSize = coreCount * 2 + 1;
        // Threads above the core count exit after one idle second.
        long keepAliveTime = 1L;
        // The pool adds threads beyond the core size only once this 256-slot queue is full; with
        // the queue full and maxPoolSize threads running, tasks go to
        // ExecutorManager.RejectedTaskHandler.
        int queueCapacity = 256;

        ThreadFactory threadFactory = new ThreadFactory() {
            // Each worker's name is a prefix plus a counter starting at 1, shared by all threads
            // this factory makes.
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                String namePrefix = HexDecryptUtils.decrypt(new byte[]{}, 253);
                Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
                // NORM_PRIORITY + 2 gives priority 7.
                t.setPriority(Thread.NORM_PRIORITY + 2);
                return t;
            }
        };

        workerPool = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(queueCapacity),
                threadFactory,
                new ExecutorManager.RejectedTaskHandler()
        );

        scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                String prefix = HexDecryptUtils.decrypt(new byte[]{}, 182);
                Thread t = new Thread(r, prefix);
                // The scheduler's single thread has a fixed name and the lowest priority, and its
                // tasks run one at a time.
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
        });
    }

}
