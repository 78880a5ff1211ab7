/*
 * getInstance creates a single pool lazily, using double-checked locking. Every task bound for the
 * queue is wrapped in PriorityTask, because the priority queue orders its elements by their own
 * compareTo. postTask lets the caller pick the priority.
 */
package com.coloros.calendar.foundation.utillib.thread;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's shared background pool. Waiting tasks run by priority, then in the order they came;
 * execute and submit queue at normal priority.
 */
public class DefaultPoolExecutor extends ThreadPoolExecutor {

    public enum Priority {
        HIGH, NORMAL, LOW
    }

    /**
     * There are always at least two threads: one processor gives 2, and eight give 8.
     */
    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static volatile DefaultPoolExecutor sInstance;

    private DefaultPoolExecutor() {
        // With an unbounded queue the pool never grows past its core size, so core and maximum are
        // both POOL_SIZE.
        super(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS, new PriorityBlockingQueue<>());
        // Idle threads, core ones included, end after 30 seconds, so an unused pool holds none.
        allowCoreThreadTimeOut(true);
    }

    public static DefaultPoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (DefaultPoolExecutor.class) {
                if (sInstance == null) {
                    sInstance = new DefaultPoolExecutor();
                }
            }
        }
        return sInstance;
    }

    public void postTask(Runnable task, Priority priority) {
        super.execute(new PriorityTask(task, priority));
    }

    @Override
    public void execute(Runnable command) {
        // A plain Runnable put in the queue would fail with ClassCastException, because the queue
        // needs Comparable elements.
        super.execute(command instanceof PriorityTask ? command : new PriorityTask(command, Priority.NORMAL));
    }

    private static final class PriorityTask implements Runnable, Comparable<PriorityTask> {
        private final Runnable mTask;
        private final Priority mPriority;
        private final long mSequence = SEQUENCE.getAndIncrement();

        PriorityTask(Runnable task, Priority priority) {
            mTask = task;
            mPriority = priority;
        }

        @Override
        public void run() {
            mTask.run();
        }

        @Override
        public int compareTo(PriorityTask other) {
            // Enum order puts HIGH before NORMAL before LOW. Within one priority, the lower
            // sequence number, meaning the earlier task, runs first.
            int byPriority = mPriority.compareTo(other.mPriority);
            return byPriority != 0 ? byPriority : Long.compare(mSequence, other.mSequence);
        }
    }
}
