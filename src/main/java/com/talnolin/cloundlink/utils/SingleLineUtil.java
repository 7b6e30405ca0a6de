package com.talnolin.cloundlink.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread, so log lines are written to the file in the order they were given.
 */
public class SingleLineUtil {
    private static final SingleLineUtil INSTANCE = new SingleLineUtil();
    private final ExecutorService single = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "log-writer");
        thread.setDaemon(true);
        return thread;
    });

    public static SingleLineUtil getInstance() {
        return INSTANCE;
    }

    public ExecutorService getSingle() {
        return single;
    }
}
