/*
 * Keeps static, publicly changeable lists and settings for local music, all set up in one static
 * block. Its two lookups only log under the cleancode tag and return null.
 */
package com.zaltatro.framework.database;

import androidx.annotation.IntRange;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.LocalDbUpdateEntity;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.utils.KGLog;

import java.util.ArrayList;

public class LocalMusicDao {
    public static LocalDbUpdateEntity updateEntity;
    private static String cachedPath;
    private static final ArrayList<LocalMusic> localMusicCache;
    private static int batchSize;
    public static ArrayList<KGSong> songs;
    public static ArrayList<LocalMusic> localMusics;
    public static final ArrayList<Object> pendingItems;
    private static ArrayList<LocalMusic> localMusicBuffer;
    private static boolean scanning;

    public static ArrayList<LocalMusic> getLocalMusicWithFile(@IntRange(from = -2147483648L) final int offset, @IntRange(from = -2147483648L) final int limit) {
        KGLog.logErrorWithTag("cleancode", "LocalMusicDao#getLocalMusicWithFile");
        return null;
    }

    /**
     * Returns null for any list, including an empty one.
     */
    public static ArrayList<LocalMusic> getSameMusicInSongs(final ArrayList<KGSong> list) {
        KGLog.logErrorWithTag("cleancode", "LocalMusicDao#getSameMusicListInSongs");
        return null;
    }

    static {
        // updateEntity, songs and localMusics are public and non-final, so other code can replace
        // them after this block. pendingItems and localMusicCache are final, but their contents
        // can still change. batchSize starts at 500 and scanning at false.
        LocalMusicDao.updateEntity = new LocalDbUpdateEntity();
        LocalMusicDao.cachedPath = null;
        localMusicCache = new ArrayList<LocalMusic>(0);
        LocalMusicDao.batchSize = 500;
        LocalMusicDao.songs = new ArrayList<KGSong>(0);
        LocalMusicDao.localMusics = new ArrayList<LocalMusic>();
        pendingItems = new ArrayList<Object>(0);
        LocalMusicDao.localMusicBuffer = new ArrayList<LocalMusic>(0);
        LocalMusicDao.scanning = false;
    }
}
