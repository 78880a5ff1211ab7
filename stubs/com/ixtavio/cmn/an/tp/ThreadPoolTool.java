// Stand-in for the ad SDK's common thread-pool library (com.ixtavio.cmn.an.tp): shared executors
// for I/O, network, business, single-thread and scheduled work.
package com.ixtavio.cmn.an.tp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ThreadPoolTool {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ExecutorService COMPUTATION =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService SCHEDULE = Executors.newSingleThreadScheduledExecutor();

    private ThreadPoolTool() {
    }

    public static ExecutorService io() {
        return IO;
    }

    public static ExecutorService computation() {
        return COMPUTATION;
    }

    public static ExecutorService single() {
        return SINGLE;
    }

    public static ScheduledExecutorService schedule() {
        return SCHEDULE;
    }

    public static void executeIOTask(Runnable task) {
        IO.execute(task);
    }

    public static void executeNetTask(Runnable task) {
        IO.execute(task);
    }

    public static void executeBizTask(Runnable task) {
        COMPUTATION.execute(task);
    }

    public static void executeSingleTask(Runnable task) {
        SINGLE.execute(task);
    }
}
