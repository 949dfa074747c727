package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * What the download engine tells about a stream it opens (FileManager.makeStreamByUrl and
 * makeStreamWithPath hand it to the engine, which fills it): flagged marks a stream that
 * AudioInfoProbe reports with source type 4.
 */
public class StreamExtraInfo {
    /**
     * No setter here, so it stays false unless the engine fills it.
     */
    private boolean flagged;

    public boolean isFlagged() {
        return flagged;
    }
}
