/*
 * Runs background work on one process-wide cached thread pool, reached through the static
 * instance. The pool makes a thread for each busy task and reuses idle ones.
 */
package com.obvadex.zkad.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background threads for network and file work.
 */
public class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
