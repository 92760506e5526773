/*
 * Holds a shared thread pool for background work and a main-thread Handler for posting results
 * back. Both helpers swallow any exception thrown while scheduling. Delayed background work first
 * waits on the main looper and then moves to the pool.
 */
package app.imageloader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**cup核数*/
    public final static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**核心线程数*/
    public final static int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    /**线程池最大线程数*/
    public final static int maxPoolSize = cpuCount * 2 + 1;
    /**任务队列*/
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(1024);

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {

            return new Thread(r, "winss #" + counter.getAndIncrement());

        }
    };

    public static final Executor executor;
    static {
        // Core size is cpuCount-1 clamped to the range 2 to 4, and max size is 2*cpuCount+1. With
        // 8 cores that gives 4 and 17, and with 2 cores it gives 2 and 5. Threads beyond the core
        // count start only once the 1024-slot queue is full.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30, TimeUnit.SECONDS, workQueue, threadFactory);
        // Core threads also end after 30 idle seconds, so an idle app keeps no pool threads.
        threadPool.allowCoreThreadTimeOut(true);
        // When the queue and the maximum thread count are both full, the task runs on the
        // submitting thread, which may be the main thread.
        threadPool.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        executor = threadPool;
    }

    public static void postToMain(Runnable runnable, long delay) {
        try {
            // A delay of zero or less posts the task right away.
            if (delay <= 0L) {
                mainHandler.post(runnable);
            } else {
                mainHandler.postDelayed(runnable, delay);
            }
        } catch (Throwable ignored) {
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void execute(Runnable runnable, long delay) {
        try {
            if (delay <= 0L) {
                executor.execute(runnable);
            } else {
                // The delay is counted on the main looper, and only after it passes is the task
                // handed to the pool.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executor.execute(runnable);
                    }
                }, delay);
            }
        } catch (Throwable ignored) {
        }

    }

}
