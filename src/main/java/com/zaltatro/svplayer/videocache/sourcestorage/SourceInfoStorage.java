package com.zaltatro.svplayer.videocache.sourcestorage;

import com.zaltatro.svplayer.videocache.SourceInfo;

/**
 * Keeps the SourceInfo of each url between requests.
 */
public interface SourceInfoStorage {

    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);

    /**
     * Frees what the storage holds. The database version closes its connection.
     */
    void release();
}
