package com.zaltatro.svplayer.videocache.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * DiskUsage that keeps the files of the cache folder in last-use order and deletes the least
 * recently used ones, in the background, for as long as {@link #accept} refuses the total.
 */
public abstract class LruDiskUsage implements DiskUsage {

    /**
     * One worker thread runs the touches one at a time in submit order, so two trims of the folder
     * never overlap.
     */
    private final ExecutorService workerThread = Executors.newSingleThreadExecutor();

    protected abstract boolean accept(File file, long totalSize, int count);

    @Override
    public void touch(final File file) throws IOException {
        workerThread.submit(new Runnable() {
            @Override
            public void run() {
                touchInBackground(file);
            }
        });
    }

    private void touchInBackground(File file) {
        // If the file exists but its time cannot be set, no trimming happens; a file that does not
        // exist still lets the folder be trimmed.
        if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            return;
        }
        File directory = file.getParentFile();
        File[] listed = directory == null ? null : directory.listFiles();
        if (listed == null) {
            return;
        }
        List<File> files = new ArrayList<>(Arrays.asList(listed));
        // Oldest first. The touched file now has the newest time, so it is checked last.
        files.sort(new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        long totalSize = 0;
        for (File f : files) {
            totalSize += f.length();
        }
        int totalCount = files.size();
        for (File f : files) {
            // Stops at the first file that accept allows. A failed delete leaves the totals as
            // they were, and even the touched file is deleted if it is reached.
            if (accept(f, totalSize, totalCount)) {
                break;
            }
            // The length is read before deleting, because a deleted file reports 0.
            long fileSize = f.length();
            if (f.delete()) {
                totalCount--;
                totalSize -= fileSize;
            }
        }
    }
}
