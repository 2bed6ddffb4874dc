/*
 * Runs background work on one shared pool of four fixed threads, reached through a lazily created
 * singleton. Tasks beyond four wait in the pool's queue; this class never shuts the pool down.
 */
package com.wm.priberix.business.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private ExecutorService executor = Executors.newFixedThreadPool(4);

    public static TaskExecutor getInstance() {
        return TaskExecutorHolder.instance;
    }

    private static class TaskExecutorHolder {
        private static TaskExecutor instance = new TaskExecutor();
    }

    private TaskExecutor() {

    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
