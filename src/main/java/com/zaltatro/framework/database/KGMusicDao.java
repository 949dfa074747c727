/*
 * Holds a few static flags and an empty music list. Both public methods only write a log line
 * under the cleancode tag and return.
 */
package com.zaltatro.framework.database;

import android.annotation.SuppressLint;

import androidx.annotation.IntRange;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.utils.KGLog;

import java.util.ArrayList;

public class KGMusicDao {

    public static boolean enabled = true;
    public static ArrayList<KGMusic> musicList = new ArrayList<>(0);

    /**
     * The eight Boolean caches all start null; enabled starts true, and musicList starts empty
     * with capacity 0.
     */
    private static Boolean columnCache = null;
    private static Boolean tableCache = null;
    private static Boolean indexCache = null;
    private static Boolean upgradeCache = null;
    private static Boolean migratedCache = null;
    private static Boolean repairCache = null;
    private static Boolean syncCache = null;
    private static Boolean cleanupCache = null;

    @SuppressLint("NewApi")
    public static void deleteMusic(long id) {
        KGLog.logErrorWithTag("cleancode", "KGMusicDao#deleteMusic");
    }

    @Deprecated
    public static boolean updateMusicAlbumByTest(@IntRange(from = 0L) final long id, final String albumName, final String albumId, final String source) {
        KGLog.logErrorWithTag("cleancode", "KGMusicDao#updateMusicAlbumByTest");
        return false;
    }
}
