package com.zaltatro.svplayer.videocache.file;

import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.videocache.Cache;
import com.zaltatro.svplayer.videocache.Preconditions;
import com.zaltatro.svplayer.videocache.ProxyCacheException;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Cache of one url in a file. While incomplete the file is "&lt;name&gt;.download"; data that starts
 * past its end is kept in SubFileCache files beside it ("&lt;name&gt;.b&lt;offset&gt;.download").
 * complete() renames the file to &lt;name&gt; and drops the sub files.
 */
public class FileCache implements Cache {

    public static final String TAG = "FileCache";
    private static final String TEMP_POSTFIX = ".download";

    private final DiskUsage diskUsage;
    public File file;
    private RandomAccessFile dataFile;
    private SubFileCache subCache;

    /**
     * A file already at the complete name is complete and opened read-only. Otherwise
     * "<name>.download" is opened read-write, created if absent, and sub files left beside it are
     * linked again.
     */
    public FileCache(File file, DiskUsage diskUsage) throws ProxyCacheException {
        try {
            this.diskUsage = Preconditions.checkNotNull(diskUsage);
            File directory = file.getParentFile();
            // Fails only when the directory is absent and can't be made.
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Directory " + directory.getAbsolutePath() + " can't be created");
            }
            boolean completed = file.exists();
            this.file = completed ? file : new File(file.getParentFile(), file.getName() + TEMP_POSTFIX);
            this.dataFile = new RandomAccessFile(this.file, completed ? "r" : "rw");
            if (!completed) {
                File[] subFiles = listSubFiles(this.file);
                if (subFiles != null) {
                    for (File subFile : subFiles) {
                        linkSub(new SubFileCache(this, subFile));
                    }
                }
            }
        } catch (IOException e) {
            throw new ProxyCacheException("Error using file " + file + " as disc cache", e);
        }
    }

    /**
     * The sub files beside a cache file (given by its complete or its ".download" name).
     */
    public static File[] listSubFiles(File file) {
        // Accepts the complete or the ".download" name, so both find the same
        // "<name>.b<offset>.download" files. Returns null without a parent directory or when
        // listing fails.
        File directory = file.getParentFile();
        if (directory == null) {
            return null;
        }
        String name = file.getName();
        if (name.endsWith(TEMP_POSTFIX)) {
            name = name.substring(0, name.length() - TEMP_POSTFIX.length());
        }
        final String prefix = name + SubFileCache.OFFSET_PREFIX;
        return directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String fileName) {
                return fileName.startsWith(prefix) && fileName.endsWith(TEMP_POSTFIX);
            }
        });
    }

    /**
     * The name of the complete file, without the temporary postfix.
     */
    public String getFileName() {
        String name = file.getName();
        return isTempFile(file) ? name.substring(0, name.length() - TEMP_POSTFIX.length()) : name;
    }

    /**
     * subCache heads a chain ordered by offset. An invalid sub is deleted; a sub before the head
     * becomes head if it links to the old head; a later one is linked into the chain or deleted.
     */
    private void linkSub(SubFileCache sub) {
        if (!sub.isValid()) {
            sub.delete();
        } else if (subCache == null) {
            subCache = sub;
        } else if (sub.getOffset() < subCache.getOffset()) {
            if (sub.link(subCache)) {
                subCache = sub;
            }
        } else if (!subCache.link(sub)) {
            sub.delete();
        }
    }

    @Override
    public synchronized long length() {
        try {
            // -1 once closed.
            return dataFile == null ? -1 : dataFile.length();
        } catch (IOException e) {
            PlayerLog.e(TAG, "Error reading length of file " + file + ": " + e.getMessage());
            return -1;
        }
    }

    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        try {
            dataFile.seek(offset);
            return dataFile.read(buffer, 0, length);
        } catch (IOException e) {
            String format = "Error reading %d bytes with offset %d from file[%d bytes] to buffer[%d bytes]";
            throw new ProxyCacheException(String.format(format, length, offset, length(), buffer.length), e);
        }
    }

    @Override
    public synchronized int readCache(byte[] buffer, long offset, int length) throws ProxyCacheException {
        // Offsets below the main file's length come from it; later ones come from the sub chain,
        // or -1 without one.
        if (offset < length()) {
            return read(buffer, offset, length);
        }
        return subCache == null ? -1 : subCache.readCache(buffer, offset, length);
    }

    @Override
    public synchronized void append(byte[] data, int length) throws ProxyCacheException {
        append(length(), data, length);
    }

    @Override
    public synchronized void append(long offset, byte[] data, int length) throws ProxyCacheException {
        try {
            if (isCompleted()) {
                throw new ProxyCacheException("Error append cache: cache file " + file + " is completed!");
            }
            long mainLength = dataFile.length();
            // Writing past the end would leave a hole, so such data goes to sub files. Otherwise
            // it overwrites and may extend: at length 1000, 200 bytes at 900 cover 900..1099.
            if (offset > mainLength) {
                cache(offset, data, length);
                return;
            }
            dataFile.seek(offset);
            dataFile.write(data, 0, length);
        } catch (IOException e) {
            String format = "Error writing %d bytes to %s from buffer with size %d";
            throw new ProxyCacheException(String.format(format, length, dataFile, data.length), e);
        }
    }

    @Override
    public synchronized void cache(long offset, byte[] data, int length) throws ProxyCacheException {
        if (isCompleted()) {
            return;
        }
        long mainLength = length();
        // Data wholly inside the main file is dropped as already cached (length 1000, 50 bytes at
        // 900). Data reaching past the end is written through append.
        if (offset <= mainLength) {
            if (data != null && offset + length > mainLength) {
                append(offset, data, length);
            }
            return;
        }
        SubFileCache sub;
        // A sub before the head is linked as the new head; a later one is made by the chain.
        if (subCache == null || offset < subCache.getOffset()) {
            sub = new SubFileCache(this, offset);
            linkSub(sub);
        } else {
            sub = subCache.create(offset);
        }
        // With null data only the sub at offset is made. The sub may be null.
        if (sub != null && data != null) {
            sub.cache(offset, data, length);
        }
    }

    @Override
    public synchronized void complete() throws ProxyCacheException {
        if (isCompleted()) {
            return;
        }
        // Closes the file and the sub files before the rename; afterwards the complete file is
        // opened read-only.
        close();
        File completedFile = new File(file.getParentFile(), getFileName());
        if (!file.renameTo(completedFile)) {
            throw new ProxyCacheException("Error renaming file " + file + " to " + completedFile + " for completion!");
        }
        file = completedFile;
        // The sub files are dropped once the file is complete.
        if (subCache != null) {
            subCache.delete();
            subCache = null;
        }
        try {
            dataFile = new RandomAccessFile(file, "r");
            diskUsage.touch(file);
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + file + " as disc cache", e);
        }
    }

    @Override
    public synchronized void close() throws ProxyCacheException {
        try {
            if (dataFile != null) {
                dataFile.close();
                dataFile = null;
            }
            if (subCache != null) {
                subCache.close();
            }
            // Touches the file on every close, even if nothing was open.
            diskUsage.touch(file);
        } catch (IOException e) {
            throw new ProxyCacheException("Error closing file " + file, e);
        }
    }

    @Override
    public synchronized boolean isOpened() {
        return dataFile != null;
    }

    @Override
    public synchronized boolean isCompleted() {
        // Completion is known from the file name alone.
        return !isTempFile(file);
    }

    /**
     * Whether every byte from position up to endPosition is cached, in the file and the sub files
     * that follow it without a gap.
     */
    @Override
    public synchronized boolean hasCached(long position, long endPosition) throws ProxyCacheException {
        if (isCompleted()) {
            return true;
        }
        long mainLength = length();
        // endPosition is inclusive: a main file of 1000 bytes covers 0..999, so 999 is cached.
        if (mainLength > endPosition) {
            return true;
        }
        // The sub chain must cover from the end of the main file, or from position if that is
        // later, through endPosition.
        return subCache != null && subCache.hasCached(Math.max(position, mainLength), endPosition);
    }

    private boolean isTempFile(File file) {
        return file.getName().endsWith(TEMP_POSTFIX);
    }
}
