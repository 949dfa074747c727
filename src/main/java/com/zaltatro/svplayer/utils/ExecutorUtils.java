package com.zaltatro.svplayer.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads of the player and the media code: one cached pool, whose idle threads are
 * reused; while a task runs, its thread carries the tag it was started with as its name.
 */
public class ExecutorUtils {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "sv-background");
        // Daemon threads, so a pool thread never keeps the process alive.
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Each task renames its pooled thread to tag while it runs; a null tag keeps the current name.
     */
    public static Executor getBackgroundExecutor(final String tag) {
        return command -> sExecutor.execute(() -> {
            Thread thread = Thread.currentThread();
            String name = thread.getName();
            if (tag != null) {
                thread.setName(tag);
            }
            try {
                command.run();
            } finally {
                // Restored even when the task throws, so a reused thread never carries an earlier
                // task's tag.
                thread.setName(name);
            }
        });
    }
}
