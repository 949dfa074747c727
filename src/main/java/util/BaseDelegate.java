package util;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Holder of the download code's file cache.
 */
public final class BaseDelegate {

    private BaseDelegate() {
    }

    /**
     * A folder of downloaded files kept under a total size and a file count: each file added
     * becomes the newest, and the oldest other files are deleted until both limits hold.
     */
    public static class FileCache {
        private final File dir;
        private final long maxSize;
        private final int maxCount;

        public FileCache(File dir, long maxSize, int maxCount) {
            this.dir = dir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
        }

        public synchronized void add(File file) {
            if (file == null || !file.exists()) {
                return;
            }
            // Touched so that it sorts newest and is the last candidate for deletion.
            file.setLastModified(System.currentTimeMillis());
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    return f.isFile();
                }
            });
            // Null when the folder is missing or cannot be listed; nothing is trimmed then.
            if (files == null) {
                return;
            }
            // Oldest first, so the oldest files are deleted first.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            int count = files.length;
            for (File f : files) {
                // Stops as soon as both limits hold. For example, 11 files with maxCount 10 gives
                // one deletion, if size allows.
                if (count <= maxCount && total <= maxSize) {
                    break;
                }
                // The file just added is never deleted, even when it alone is over maxSize.
                if (f.equals(file)) {
                    continue;
                }
                long length = f.length();
                // A file that cannot be deleted is not counted off, and the next older file is
                // tried.
                if (f.delete()) {
                    count--;
                    total -= length;
                }
            }
        }
    }
}
