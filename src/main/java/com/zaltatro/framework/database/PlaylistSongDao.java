/*
 * Static helper for playlist songs whose methods only log their own name and return a fixed value,
 * null or false. The static block picks an album-name column name through hasAlbumName and sets a
 * batch size of 500.
 */
package com.zaltatro.framework.database;

import com.zaltatro.android.common.entity.KGPlaylistMusic;
import com.zaltatro.common.utils.KGLog;

import java.util.List;

public class PlaylistSongDao {
    private static String albumNameColumn;
    private static int batchSize;
    private static Boolean cachedFlag;
    private static Boolean cachedResult;
    private static Boolean cachedState;
    private static Boolean cachedStatus;
    private static Boolean cachedSupport;
    private static Boolean cachedAvailability;

    static {
        albumNameColumn = "";
        // hasAlbumName returns false, so albumNameColumn ends as albumName; the album_name branch
        // runs only if that method returns true.
        if (hasAlbumName()) {
            albumNameColumn = "album_name";
        } else {
            albumNameColumn = "albumName";
        }
        batchSize = 500;
        cachedFlag = null;
        cachedResult = null;
        cachedState = null;
        cachedStatus = null;
        cachedSupport = null;
        cachedAvailability = null;
    }

    public static List<KGPlaylistMusic> getPlaylistMusics(int playlistId, String str) {
        KGLog.logDebugWithPrefix("cleancode", "PlaylistSongDao#getPlaylistMusics");
        return null;
    }

    public static boolean hasAlbumName() {
        KGLog.logDebugWithPrefix("cleancode", "PlaylistSongDao#hasAlbumName");
        return false;
    }

    public static boolean updateMusicId(long oldFileId, long newFileId) {
        KGLog.logDebugWithPrefix("cleancode", "PlaylistSongDao#updateMusicId");
        return false;
    }
}
