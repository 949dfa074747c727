/*
 * Holds playlist column names, projections and caches as static fields filled by one static block,
 * plus four lookups that only log under the cleancode tag. insertPlaylistName, getPlayListForId
 * and getPlayListsByListType return null, and checkListNameExist returns false, so callers must
 * handle those results. The column fields feed allColumns and the song-count projection, which is
 * why the static block assigns them first.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.KGLog;

import java.util.ArrayList;
import java.util.HashMap;

public class KGPlayListDao {
 
    /**
     * Evaluated when the class loads, before the static block runs; it reads the GlobalEnv value
     * once, so later changes to it are not seen here.
     */
    private static String logFilePath = GlobalEnv.u + "/log/kugou_zhpu.log";
    /**
     * Column-name holders, several with the same value: numOfSongsColumn and numOfSongsAltColumn
     * are both num_of_songs, and seven of these fields hold list_new_sort.
     */
    private static String listSpecialIdColumn;
    private static String isUpdateMusicLibColumn;
    private static String globalIdColumn;
    private static String multiPeriodsColumn;
    private static String localRedDotColumn;
    private static String originRedDotColumn;
    private static String numOfSongsColumn;
    private static String numOfSongsAltColumn;
    private static String listNewSortColumn;
    private static String newSortColumn;
    private static String sortColumn;
    private static String orderColumn;
    private static String sortIndexColumn;
    private static String sortKeyColumn;
    private static String globalIdAltColumn;
    private static String extraSortColumn;
    private static String iotDevicesColumn;
    private static String skinThemeIdColumn;
    private static String aiMagicTypeColumn;
    private static String aiMagicArgColumn;
    private static String aiMagicUserExtraColumn;
    private static String listSubTypeColumn;
    /**
     * Built from the column fields plus literals, so names repeat: list_new_sort appears seven
     * times, and global_id, num_of_songs and list_sub_type appear twice each.
     */
    private static String[] allColumns;
    private static String[] cachedColumns = null;
    /**
     * These blank finals must be assigned exactly once, which the static block does.
     */
    private static final String[] listSortColumns;
    private static final String[] listNewSortColumns;
    private static final String[] nameColumns;
    /**
     * Keyed by Long with Integer values; it starts empty.
     */
    private static final HashMap<Long, Integer> playlistSortCache;
    private static final String[] playlistColumns;
    /**
     * playlistSongQuery is the column list for a SELECT: a count of playlistsong._id aliased as
     * song_num, followed by playlist-table columns qualified with their table name.
     * playlistSongQueryWithSpecialId appends the list_special_id column.
     */
    private static String playlistSongQuery;
    private static String playlistSongQueryWithSpecialId;
    /**
     * Set to 500 in the static block.
     */
    private static int queryLimit;
    /**
     * Like the other Boolean caches below, volatile and null until assigned.
     */
    private static volatile Boolean columnCheckCache;
    private static volatile Boolean tableCheckCache;
    private static volatile Boolean indexCheckCache;
    private static volatile Boolean upgradeCheckCache;
    /**
     * A final Object created once in the static block, so every use shares the same monitor.
     */
    private static final Object lock;
    private static volatile Boolean syncedCheckCache;

    /**
     * Only logs and returns null; no row is written.
     */
    public static Uri insertPlaylistName(Playlist playList) {
        KGLog.logErrorWithTag("cleancode", "KGPlayListDao#insertPlaylistName");
        return null;
    }

    /**
     * Returns null for every listId after logging.
     */
    public static Playlist getPlayListForId(final long listId) {
        KGLog.logErrorWithTag("cleancode", "KGPlayListDao#getPlayListforId");
        return null;
    }

    /**
     * Returns false for every name and listType after logging.
     */
    public static boolean checkListNameExist(final String name, final int listType) {
        KGLog.logErrorWithTag("cleancode", "KGPlayListDao#checkListNameExist");
        return false;
    }

    /**
     * Returns null rather than an empty list, so a caller iterating the result must check for null
     * first.
     */
    public static ArrayList<Playlist> getPlayListsByListType(final int listType, final int sortType) {
        KGLog.logErrorWithTag("cleancode", "KGPlayListDao#getPlayListsBylistType");
        return null;
    }

    static {
        // Assignment order matters: allColumns and the special-id projection read these fields, so
        // the fields must be set before those lines, or null would go into them.
        listSpecialIdColumn = "list_special_id";
        isUpdateMusicLibColumn = "is_update_music_lib";
        globalIdColumn = "global_id";
        multiPeriodsColumn = "multi_periods";
        localRedDotColumn = "local_red_dot";
        originRedDotColumn = "origin_red_dot";
        numOfSongsColumn = "num_of_songs";
        numOfSongsAltColumn = "num_of_songs";
        listNewSortColumn = "list_new_sort";
        newSortColumn = "list_new_sort";
        sortColumn = "list_new_sort";
        orderColumn = "list_new_sort";
        sortIndexColumn = "list_new_sort";
        sortKeyColumn = "list_new_sort";
        globalIdAltColumn = "global_id";
        extraSortColumn = "list_new_sort";
        KGPlayListDao.iotDevicesColumn = "iot_devices";
        KGPlayListDao.skinThemeIdColumn = "skin_theme_id";
        KGPlayListDao.aiMagicTypeColumn = "ai_magic_type";
        KGPlayListDao.aiMagicArgColumn = "ai_magic_arg";
        KGPlayListDao.aiMagicUserExtraColumn = "ai_magic_user_extra";
        KGPlayListDao.listSubTypeColumn = "list_sub_type";
        KGPlayListDao.allColumns = new String[] { KGPlayListDao.listSpecialIdColumn, KGPlayListDao.globalIdColumn, KGPlayListDao.multiPeriodsColumn, KGPlayListDao.localRedDotColumn, KGPlayListDao.originRedDotColumn, KGPlayListDao.isUpdateMusicLibColumn, KGPlayListDao.numOfSongsColumn, KGPlayListDao.numOfSongsAltColumn, KGPlayListDao.sortColumn, KGPlayListDao.orderColumn, KGPlayListDao.sortIndexColumn, KGPlayListDao.sortKeyColumn, "list_new_sort", "list_new_sort", KGPlayListDao.globalIdAltColumn, KGPlayListDao.extraSortColumn, KGPlayListDao.iotDevicesColumn, "skin_theme_id", KGPlayListDao.aiMagicTypeColumn, KGPlayListDao.aiMagicArgColumn, KGPlayListDao.aiMagicUserExtraColumn, KGPlayListDao.listSubTypeColumn, "_id", "name", "list_id", "version", "weight", "create_type", "type", "status", "userAccount", "list_type", "list_create_userid", "list_create_listid", "list_create_username", "list_ico", "list_tags", "list_intro", "list_create_version", "list_create_source", "list_album_id", "list_create_time", "list_fav_version", "download_song_num", "list_musiclib_id", "sound_id", "list_sub_type", "sound_type", "sound_arg" };
        KGPlayListDao.cachedColumns = null;
        listSortColumns = new String[] { "list_sort" };
        listNewSortColumns = new String[] { "list_new_sort" };
        nameColumns = new String[] { "name" };
        playlistSortCache = new HashMap<Long, Integer>();
        playlistColumns = new String[] { "_id", "name", "list_id", "list_type", "list_ico", "list_album_id", "pub_type", "is_custom_pic" };
        KGPlayListDao.playlistSongQuery = "count(playlistsong._id) as song_num, kugou_playlists._id,kugou_playlists.name,kugou_playlists.list_id,kugou_playlists.version,kugou_playlists.weight,kugou_playlists.create_type,kugou_playlists.type,kugou_playlists.status,kugou_playlists.userAccount,kugou_playlists.list_type,kugou_playlists.list_create_userid,kugou_playlists.list_create_listid,kugou_playlists.list_create_username,kugou_playlists.list_ico,kugou_playlists.list_tags,kugou_playlists.list_intro,kugou_playlists.list_create_version,kugou_playlists.list_create_source,kugou_playlists.list_album_id,kugou_playlists.list_create_time,kugou_playlists.list_fav_version,kugou_playlists.userAccount,kugou_playlists.download_song_num,kugou_playlists.list_musiclib_id,";
        // Built from playlistSongQuery and listSpecialIdColumn, both assigned above, so it picks
        // up their values rather than null.
        KGPlayListDao.playlistSongQueryWithSpecialId = KGPlayListDao.playlistSongQuery + ",kugou_playlists." + KGPlayListDao.listSpecialIdColumn;
        KGPlayListDao.queryLimit = 500;
        KGPlayListDao.columnCheckCache = null;
        KGPlayListDao.tableCheckCache = null;
        KGPlayListDao.indexCheckCache = null;
        KGPlayListDao.upgradeCheckCache = null;
        lock = new Object();
        KGPlayListDao.syncedCheckCache = null;
    }
    
    /**
     * Subclass of Playlist that adds no fields or methods.
     */
    private static class PlaylistWithUserAccount extends Playlist
    {
    }
}
