package com.zaltatro.svplayer.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * Declares how the cache's files use the disk: each use of a file touches it, and an implementation
 * may then free room.
 */
public interface DiskUsage {

    /**
     * FileCache touches its file on every close() and complete().
     */
    void touch(File file) throws IOException;
}
