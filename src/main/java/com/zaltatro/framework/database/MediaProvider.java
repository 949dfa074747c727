/*
 * Shared base for the media content providers. A static UriMatcher is built once, when the class
 * loads, and maps paths under KugouMedia.authority to the MATCHER_* and APPLICATION_FOCUS* codes,
 * which subclasses switch on in their CRUD methods. Most tables have a collection path and a "/#"
 * item path whose last segment must be all digits. The two batch paths have no item form.
 * getHelper returns null here, so a subclass that needs a database overrides it, as
 * SingerNameProvider does.
 */
package com.zaltatro.framework.database;

import android.content.UriMatcher;

import com.zaltatro.framework.database.KugouMedia.KugouMedia;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;

import app.database4.BaseProvider;

/**
 * 音乐数据库
 */
public abstract class MediaProvider extends BaseProvider implements DatabaseInterface {
    /**
     * Public and static, so subclasses and other callers match URIs against the same table; a URI
     * that fits no registered path gives UriMatcher.NO_MATCH, which is -1.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Most codes come in pairs, with the item code one above the collection code (15/16, 5/6, 7/8
     * and so on). The numbers are not in order and have gaps, so a new code must be checked
     * against every value here to stay unique.
     */
    public static final int MATCHER_SONGS = 15;
    public static final int MATCHER_SONGS_ID = 16;
    public static final int MATCHER_LOCAL_SONGS = 5;
    public static final int MATCHER_LOCAL_SONGS_ID = 6;
    /** 自建列表的歌曲 */
    public static final int MATCHER_PLAYLIST_SONGS = 7;
    public static final int MATCHER_PLAYLIST_SONGS_ID = 8;
    /** 播放记录列表 */
    public static final int MATCHER_PLAYLIST_RECORD = 17;
    public static final int MATCHER_PLAYLIST_RECORD_ID = 18;
    /** 频道列表 */
    public static final int MATCHER_CHANNEL_LISTS = 19;
    public static final int MATCHER_CHANNEL_LISTS_ID = 20;
    public static final int MATCHER_LYROFFSETS = 9;
    public static final int MATCHER_LYROFFSETS_ID = 10;
    public static final int MATCHER_DOWNLOADS = 21;
    public static final int MATCHER_DOWNLOADS_ID = 22;
    /**
     * The two batch codes each have one literal path, batchsongs and batchplaylistsongs, and no
     * "/#" form.
     */
    public static final int MATCHER_BATCHINSERT = 23;
    public static final int MATCHER_BATCHPLAYLISTINSERT = 24;

    public static final int MATCHER_MV_DOWNLOADS = 25;
    public static final int MATCHER_MV_DOWNLOADS_ID = 26;

    public static final int MATCHER_PLAYLIST_OPERATE = 28;
    public static final int MATCHER_PLAYLIST_OPERATE_ID = 29;
    public static final int MATCHER_ALARMS = 30;
    public static final int MATCHER_ALARMS_ID = 31;
    /**
     * 艺人关注表
     */
    public static final int MATCHER_ARTIST_FOLLOW = 32;
    public static final int MATCHER_ARTIST_FOLLOW_ID = 33;
    /**
     * 订阅表
     */
    public static final int MATCHER_SUBSCRIBE = 34;
    public static final int MATCHER_SUBSCRIBE_ID = 35;
    public static final int MATCHER_FULL_SCREEN_AVATAR = 36;
    public static final int MATCHER_FULL_SCREEN_AVATAR_ID = 37;

    /** 第三方下载歌曲表 **/
    public static final int MATCHER_THIRD_DOWNLOAD_SONGS = 38;

    /** 应用焦点表 **/
    public static final int APPLICATION_FOCUS = 42;
    public static final int APPLICATION_FOCUS_ID = 43;

    static {
        // Starting from NO_MATCH makes the bare authority and any path not added below return -1
        // from match().
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(KugouMedia.authority, "songs",
                MATCHER_SONGS);
        // "#" matches one segment of digits only: songs/12 gives MATCHER_SONGS_ID, while songs/abc
        // matches nothing. Handlers then read 12 with ContentUris.parseId.
        uriMatcher.addURI(KugouMedia.authority, "songs/#",
                MATCHER_SONGS_ID);
        uriMatcher.addURI(KugouMedia.authority, "batchsongs",
                MATCHER_BATCHINSERT);
        uriMatcher.addURI(KugouMedia.authority, "localsongs",
                MATCHER_LOCAL_SONGS);
        uriMatcher.addURI(KugouMedia.authority, "localsongs/#",
                MATCHER_LOCAL_SONGS_ID);
        uriMatcher.addURI(KugouMedia.authority, "playlistsongs",
                MATCHER_PLAYLIST_SONGS);
        uriMatcher.addURI(KugouMedia.authority, "batchplaylistsongs",
                MATCHER_BATCHPLAYLISTINSERT);
        uriMatcher.addURI(KugouMedia.authority, "playlistsongs/#",
                MATCHER_PLAYLIST_SONGS_ID);
        uriMatcher.addURI(KugouMedia.authority, "playrecords",
                MATCHER_PLAYLIST_RECORD);
        uriMatcher.addURI(KugouMedia.authority, "playrecords/#",
                MATCHER_PLAYLIST_RECORD_ID);
        uriMatcher.addURI(KugouMedia.authority, "channellists",
                MATCHER_CHANNEL_LISTS);
        uriMatcher.addURI(KugouMedia.authority, "channellists/#",
                MATCHER_CHANNEL_LISTS_ID);
        uriMatcher.addURI(KugouMedia.authority, "lyroffsets",
                MATCHER_LYROFFSETS);
        uriMatcher.addURI(KugouMedia.authority, "lyroffsets/#",
                MATCHER_LYROFFSETS_ID);
        uriMatcher.addURI(KugouMedia.authority, "downloads",
                MATCHER_DOWNLOADS);
        uriMatcher.addURI(KugouMedia.authority, "downloads/#",
                MATCHER_DOWNLOADS_ID);

        uriMatcher.addURI(KugouMedia.authority, "thirddownloadsongs", MATCHER_THIRD_DOWNLOAD_SONGS);
        uriMatcher.addURI(KugouMedia.authority, "thirddownloadsongs/#", MATCHER_THIRD_DOWNLOAD_SONGS);

        uriMatcher.addURI(KugouMedia.authority, "mv_downloads",
                MATCHER_MV_DOWNLOADS);
        uriMatcher.addURI(KugouMedia.authority, "mv_downloads/#",
                MATCHER_MV_DOWNLOADS_ID);

        uriMatcher.addURI(KugouMedia.authority, "playlist_operate",
                MATCHER_PLAYLIST_OPERATE);
        uriMatcher.addURI(KugouMedia.authority, "playlist_operate/#",
                MATCHER_PLAYLIST_OPERATE_ID);

        uriMatcher.addURI(KugouMedia.authority, "alarms",
                MATCHER_ALARMS);
        uriMatcher.addURI(KugouMedia.authority, "alarms/#",
                MATCHER_ALARMS_ID);

        uriMatcher.addURI(KugouMedia.authority, "artist_follow",
                MATCHER_ARTIST_FOLLOW);
        uriMatcher.addURI(KugouMedia.authority, "artist_follow/#",
                MATCHER_ARTIST_FOLLOW_ID);
        uriMatcher.addURI(KugouMedia.authority, "subscribe",
                MATCHER_SUBSCRIBE);
        uriMatcher.addURI(KugouMedia.authority, "subscribe/#",
                MATCHER_SUBSCRIBE_ID);

        uriMatcher.addURI(KugouMedia.authority, "full_screen_avatar",
                MATCHER_FULL_SCREEN_AVATAR);
        uriMatcher.addURI(KugouMedia.authority, "full_screen_avatar/#",
                MATCHER_FULL_SCREEN_AVATAR_ID);

        uriMatcher.addURI(KugouMedia.authority, "applicationfocus",
                APPLICATION_FOCUS);
        uriMatcher.addURI(KugouMedia.authority, "applicationfocus/#",
                APPLICATION_FOCUS_ID);
    }

    /**
     * MediaProvider holds no open helper of its own, so this default is null until a subclass
     * overrides it.
     */
    @Override
    public SQLiteOpenHelperWrapper getHelper() {
        return null;
    }

}
