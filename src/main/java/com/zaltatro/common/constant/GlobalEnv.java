package com.zaltatro.common.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's storage layout: the root folder on shared storage and the folders and files under it,
 * the app's private folders, and the file name marks of cached and downloaded songs. The paths are
 * worked out once when the class loads and again on {@link #refresh()} (after storage comes back);
 * every folder path ends with "/".
 */
public class GlobalEnv {

    /** The app's folder name on shared storage. */
    public static final String APP_FOLDER = "kugou";

    // ---- file name marks ----
    public static final String TEMP_EXT = ".kgtmp";
    /**
     * SHORT_TEMP_EXT and ORIGIN_TEMP_EXT both begin with TEMP_EXT. An endsWith test keeps the
     * three apart; a contains or startsWith test on TEMP_EXT matches all three.
     */
    public static final String SHORT_TEMP_EXT = ".kgtmp2";
    public static final String ORIGIN_TEMP_EXT = ".kgtmporigin";
    public static final String MGG_TEMP_EXT = ".mggtmp";
    public static final String ALT_MGG_TEMP_EXT = ".mggtmp2";
    public static final String DOWNLOAD_EXT = ".kgm";
    public static final String MGG_DOWNLOAD_EXT = ".mgg";
    public static final String EXT_SUFFIX = ".flac";
    public static final String MV_EXT = ".mp4";
    public static final String EXT_OGG_SOURCE = "ogg_source";
    public static final String EXT_FLAC_SOURCE = "flac_source";
    public static final String EXCLUDED_FILE_SUFFIX = ".tmp";
    public static final String SPECIAL_QUALITY_SUFFIX = "_special";
    /**
     * These repeat CACHE_EXT_1 and CACHE_EXT_2. A change to one must be made to the other.
     */
    public static final String cacheFileSuffix = ".kgc";
    public static final String tmpFileSuffix = ".kgctmp";
    /**
     * CACHE_EXT_3 to CACHE_EXT_9 repeat the marks above. Changing a mark in one place and not the
     * other splits the lists.
     */
    public static final String CACHE_EXT_1 = ".kgc";
    public static final String CACHE_EXT_2 = ".kgctmp";
    public static final String CACHE_EXT_3 = ".kgm";
    public static final String CACHE_EXT_4 = ".kgtmp";
    public static final String CACHE_EXT_5 = ".kgtmp2";
    public static final String CACHE_EXT_6 = ".kgtmporigin";
    public static final String CACHE_EXT_7 = ".mgg";
    public static final String CACHE_EXT_8 = ".mggtmp";
    public static final String CACHE_EXT_9 = ".mggtmp2";
    public static final String CACHE_EXT_10 = ".mflac";
    public static final String CACHE_EXT_11 = ".mogg";
    /** Marks in a song file's name that tell its sound quality. */
    public static final String MASTERTAPE_TAG = "_mastertape";
    /**
     * MASTERTAPE_TAG is a prefix of this mark, so a name carrying the trans mark also contains the
     * plain one. Test for this longer mark first.
     */
    public static final String MASTERTAPE_TRANS_TAG = "_mastertape_trans";
    public static final String F3 = "_viper_hifi";
    public static final String D3 = "_viper_clear";
    /**
     * The three marks share "_360ra_" and differ only in the last digit, so match each in full.
     */
    public static final String d8 = "_360ra_1";
    public static final String e8 = "_360ra_2";
    public static final String f8 = "_360ra_3";
    /** Prefixes of paths given relative to the root folder. */
    public static final String SUB_PATH_PREFIX = "sub:";
    /**
     * resolvePath strips only this prefix. A path starting with SUB_PATH_PREFIX is joined to
     * ROOT_PATH as it stands.
     */
    public static final String RELATIVE_PATH_PREFIX = "./";

    public static final String T = "GlobalEnv";
    /** The default download folder (the download holder's directory); its "kgmusic" subfolder holds the songs. */
    public static String DEFAULT_BASE_URL;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    public static final int NETWORK_LOG_MAX_SIZE = 2 * 1024 * 1024;

    // ---- roots ----
    /** Shared storage, without a trailing "/". */
    public static String sdcardPath;
    /**
     * These four equal sdcardPath and have no trailing "/". STORAGE_ROOT is the same path with the
     * "/".
     */
    public static String externalStoragePath;
    public static String externalStorageRoot;
    public static String DEFAULT_SDCARD_PATH;
    public static String STORAGE_ROOT;
    /** The app's root folder on shared storage. */
    public static String ROOT_PATH;
    /**
     * ROOT_DIR is the shared storage root, not the app folder. BASE_PATH, APP_ROOT_PATH and
     * MAIN_DIR equal ROOT_PATH.
     */
    public static String ROOT_DIR;
    public static String BASE_PATH;
    public static String APP_ROOT_PATH;
    public static String MAIN_DIR;
    public static String DATA_ROOT_DIR;
    /**
     * u is ROOT_PATH without its trailing "/", for example "/sdcard/kugou". getRootDir returns it.
     */
    public static String u;
    /** The app's private folders. */
    public static String appDataPath;
    public static String APP_PRIVATE_DIR;
    public static String APP_EXTERNAL_DIR;
    /**
     * EXTERNAL_DIR stays null when there is no context or no external files folder.
     * APP_EXTERNAL_DIR then falls back to ROOT_PATH.
     */
    public static String EXTERNAL_DIR;
    public static String APP_CACHE_DIR;
    /**
     * A2 is the "notification/" folder under APP_CACHE_DIR.
     */
    public static String A2;

    // ---- logs ----
    public static String LOG_ROOT_DIR;
    /**
     * LOG_DIR equals LOG_ROOT_DIR.
     */
    public static String LOG_DIR;
    public static String APP_LOG_DIR;
    public static String LOCAL_LOG_DIR;
    public static String UPLOAD_LOG_DIR;
    public static String FILE_LOG_DIR;
    public static String PLAYER_LOG_DIR;
    public static String LOG_EXPORT_DIR;
    /**
     * LOG_ZIP_PATH and SHORT_VIDEO_LOG_FILE are files, so they carry no trailing "/".
     */
    public static String LOG_ZIP_PATH;
    public static String memoryLogDir;
    /**
     * S is the "effect/" folder under LOG_ROOT_DIR.
     */
    public static String S;
    public static String SHORT_VIDEO_LOG_FILE;
    public static String FEEDBACK_DIR;
    public static String FEEDBACK_LOG_DIR;
    public static String FEEDBACK_DATA_DIR;
    public static String FEEDBACK_DATA_ZIP;
    public static String FEEDBACK_ATTACH_ZIP;

    // ---- caches and files ----
    public static String IMAGE_CACHE_DIR;
    public static String IMAGE_SAVE_PATH;
    /**
     * B6 equals IMAGE_SAVE_PATH.
     */
    public static String B6;
    public static String TEMP_PATH;
    public static String RECORD_PATH;
    public static String MV_DOWNLOAD_DIR;
    public static String MUSIC_DIR;
    public static String PUBLIC_DOWNLOAD_DIR;
    /**
     * CC_VIDEO_SHARE_IMAGE_PATH is relative. resolvePath turns it into ROOT_PATH +
     * "ccvideo/share/".
     */
    public static String CC_VIDEO_SHARE_IMAGE_PATH;
    /**
     * These files sit under DATA_ROOT_DIR on shared storage, not in the app's private folder.
     */
    public static String LIB_VERSION_FILE_PATH;
    public static String SINGER_NAME_FILE_PATH;
    public static String SEARCH_HISTORY_CACHE_PATH;
    public static String TEMP_CACHE_PATH;
    public static String STATE_CACHE_PATH;
    public static String DATA_CACHE_PATH;
    public static String CONFIG_CACHE_PATH;
    public static String UPGRADE_CACHE_PATH;
    public static String FIRST_INSTALL_CACHE_PATH;
    public static String ALBUM_SHARE_DIR;
    public static String ALBUM_SINGER_DIR;
    public static String APK_DOWNLOAD_DIR;
    public static String APPS_DIR;
    public static String BANNER_DIR;
    public static String CAMERA_DIR;
    public static String CC_VIDEO_DIR;
    public static String CHANNEL_DIR;
    public static String CLASS_TAG_DIR;
    public static String COMMISSION_DIR;
    public static String CONFIG_DIR;
    public static String COVER_FRAME_DIR;
    public static String CRASH_DIR;
    public static String CUSTOM_BG_DIR;
    public static String DISCOVERY_CACHE_DIR;
    public static String DISCOVERY_DIR;
    public static String DISCOVERY_SPECIAL_DIR;
    public static String DISCOVERY_TAG_ALBUM_DIR;
    public static String DISCOVERY_TAG_DIR;
    public static String DISCOVERY_TAG_SPECIAL_DIR;
    public static String DLNA_M3U_LIST_DIR;
    public static String FM_CACHE_DIR;
    public static String FM_DIR;
    public static String GRIDVIEW_SINGER_DIR;
    public static String IMAGE_DIR;
    public static String LABEL_DETAIL_DIR;
    public static String LBS_USER_DIR;
    public static String LYRIC_DIR;
    public static String LYRIC_FONT_DIR;
    public static String MAKE_LYRIC_DIR;
    public static String MARKET_DIR;
    public static String MASTERTAPE_TRANS_DIR;
    public static String MSGCHAT_CAMERA_IMAGE_DIR;
    public static String MSGCHAT_PICTURE_IMAGE_DIR;
    public static String MUSICZONE_LARGE_AVATAR_DIR;
    public static String MUSICZONE_SMALL_AVATAR_DIR;
    public static String MUSIC_HUNTER_EXTRACT_DIR;
    public static String MV_DIR;
    public static String MV_SINGER_DIR;
    public static String NETBILL_CLASSIFICATION_DIR;
    public static String NETBILL_DIR;
    public static String NEW_RADIO_DIR;
    public static String OFFICIAL_ACCOUNT_DIR;
    public static String OFFLINE_DIR;
    public static String OTHER_DIR;
    public static String PAY_DIR;
    public static String PERSIST_CACHE_DIR;
    public static String PULL_SINGER_DIR;
    public static String RADIO_CACHE_DIR;
    public static String RANKING_LIST_DIR;
    public static String RECOMMEND_DIR;
    public static String RECORD_CACHE_DIR;
    public static String RECORD_SAMPLE_DIR;
    public static String SELECTED_TOPICS_DIR;
    public static String SINGER_DIR;
    public static String SINGER_FULL_CUSTOM_SCREEN_DIR;
    public static String SINGER_FULL_SCREEN_DIR;
    public static String SINGER_SMALL_DIR;
    public static String SINGER_TYPE_DIR;
    public static String SKIN_DIR;
    public static String SPLASH_DIR;
    public static String SUB_RECOMMEND_DIR;
    public static String TEMP_FILE_DIR;
    public static String TEMP_LYRIC_DIR;
    public static String UGC_SELECT_IMAGE_DIR;
    public static String UPDATE_APK_DIR;
    public static String USER_CENTRE_FRIEND_IMAGE_DIR;
    public static String VOICE_HELPER_DIR;
    public static String WEB_IMAGE_DIR;
    public static String WEB_READER_DIR;
    static {
        // The fields are not final, so refresh can reassign them. A caller that copied a path
        // earlier keeps the old value.
        refresh();
    }

    /** Works out every path again from the current storage state. */
    public static void refresh() {
        File ext = Environment.getExternalStorageDirectory();
        // With no external storage directory, "/sdcard" is used. That gives STORAGE_ROOT
        // "/sdcard/" and ROOT_PATH "/sdcard/kugou/".
        sdcardPath = ext == null ? "/sdcard" : ext.getPath();
        externalStoragePath = sdcardPath;
        externalStorageRoot = sdcardPath;
        DEFAULT_SDCARD_PATH = sdcardPath;
        // Every path below chains from sdcardPath and ROOT_PATH, so these must be set first.
        STORAGE_ROOT = sdcardPath + "/";
        ROOT_PATH = STORAGE_ROOT + APP_FOLDER + "/";
        ROOT_DIR = sdcardPath;
        BASE_PATH = ROOT_PATH;
        APP_ROOT_PATH = ROOT_PATH;
        MAIN_DIR = ROOT_PATH;
        u = sdcardPath + "/" + APP_FOLDER;
        // DATA_ROOT_DIR must be set before appDataPath, which falls back to it.
        DATA_ROOT_DIR = ROOT_PATH + ".data/";

        // A null context, when there is no application yet or the lookup fails, makes the private
        // folders fall back to folders under ROOT_PATH. A later refresh with an application gives
        // the private paths.
        Context context = appContext();
        appDataPath = context == null ? DATA_ROOT_DIR : context.getApplicationInfo().dataDir + "/";
        APP_PRIVATE_DIR = appDataPath;
        File extFiles = context == null ? null : context.getExternalFilesDir(null);
        EXTERNAL_DIR = extFiles == null ? null : extFiles.getPath() + "/";
        APP_EXTERNAL_DIR = EXTERNAL_DIR == null ? ROOT_PATH : EXTERNAL_DIR;
        APP_CACHE_DIR = context == null ? ROOT_PATH + ".cache/" : context.getCacheDir().getPath() + "/";
        A2 = APP_CACHE_DIR + "notification/";

        LOG_ROOT_DIR = ROOT_PATH + "log/";
        LOG_DIR = LOG_ROOT_DIR;
        APP_LOG_DIR = LOG_ROOT_DIR + "app/";
        LOCAL_LOG_DIR = LOG_ROOT_DIR + "local/";
        UPLOAD_LOG_DIR = LOG_ROOT_DIR + "upload/";
        FILE_LOG_DIR = LOG_ROOT_DIR + "file/";
        PLAYER_LOG_DIR = LOG_ROOT_DIR + "player/";
        LOG_EXPORT_DIR = LOG_ROOT_DIR + "export/";
        LOG_ZIP_PATH = LOG_ROOT_DIR + "log.zip";
        memoryLogDir = LOG_ROOT_DIR + "memory/";
        S = LOG_ROOT_DIR + "effect/";
        SHORT_VIDEO_LOG_FILE = LOG_ROOT_DIR + "shortvideo.log";
        FEEDBACK_DIR = ROOT_PATH + "feedback/";
        FEEDBACK_LOG_DIR = FEEDBACK_DIR + "log/";
        FEEDBACK_DATA_DIR = FEEDBACK_DIR + "data/";
        FEEDBACK_DATA_ZIP = FEEDBACK_DIR + "data.zip";
        FEEDBACK_ATTACH_ZIP = FEEDBACK_DIR + "attach.zip";

        IMAGE_CACHE_DIR = ROOT_PATH + "images/cache/";
        IMAGE_SAVE_PATH = ROOT_PATH + "images/save/";
        B6 = IMAGE_SAVE_PATH;
        TEMP_PATH = ROOT_PATH + ".temp/";
        RECORD_PATH = ROOT_PATH + "record/";
        MV_DOWNLOAD_DIR = ROOT_PATH + "mv/download/";
        MUSIC_DIR = ROOT_PATH + "music/";
        // DEFAULT_BASE_URL sits beside the app folder under STORAGE_ROOT, not inside ROOT_PATH.
        DEFAULT_BASE_URL = STORAGE_ROOT + "kgmusic/download/";
        // DIRECTORY_MUSIC is "Music", so with "/sdcard" this is "/sdcard/Music/kugou/".
        PUBLIC_DOWNLOAD_DIR = STORAGE_ROOT + Environment.DIRECTORY_MUSIC + "/" + APP_FOLDER + "/";
        CC_VIDEO_SHARE_IMAGE_PATH = "ccvideo/share/";
        LIB_VERSION_FILE_PATH = DATA_ROOT_DIR + "lib_version";
        SINGER_NAME_FILE_PATH = DATA_ROOT_DIR + "singer_names";
        SEARCH_HISTORY_CACHE_PATH = DATA_ROOT_DIR + "search_history";
        TEMP_CACHE_PATH = DATA_ROOT_DIR + "temp_cache";
        STATE_CACHE_PATH = DATA_ROOT_DIR + "state_cache";
        DATA_CACHE_PATH = DATA_ROOT_DIR + "data_cache";
        CONFIG_CACHE_PATH = DATA_ROOT_DIR + "config_cache";
        UPGRADE_CACHE_PATH = DATA_ROOT_DIR + "upgrade_cache";
        FIRST_INSTALL_CACHE_PATH = DATA_ROOT_DIR + "first_install";

        ALBUM_SHARE_DIR = ROOT_PATH + "albumshare/";
        ALBUM_SINGER_DIR = ROOT_PATH + "albumsinger/";
        APK_DOWNLOAD_DIR = ROOT_PATH + "apkdownload/";
        APPS_DIR = ROOT_PATH + "apps/";
        BANNER_DIR = ROOT_PATH + "banner/";
        CAMERA_DIR = ROOT_PATH + "camera/";
        CC_VIDEO_DIR = ROOT_PATH + "ccvideo/";
        CHANNEL_DIR = ROOT_PATH + "channel/";
        CLASS_TAG_DIR = ROOT_PATH + "classtag/";
        COMMISSION_DIR = ROOT_PATH + "commission/";
        CONFIG_DIR = ROOT_PATH + "config/";
        COVER_FRAME_DIR = ROOT_PATH + "coverframe/";
        CRASH_DIR = ROOT_PATH + "crash/";
        CUSTOM_BG_DIR = ROOT_PATH + "custombg/";
        DISCOVERY_CACHE_DIR = ROOT_PATH + "discoverycache/";
        DISCOVERY_DIR = ROOT_PATH + "discovery/";
        DISCOVERY_SPECIAL_DIR = ROOT_PATH + "discoveryspecial/";
        DISCOVERY_TAG_ALBUM_DIR = ROOT_PATH + "discoverytagalbum/";
        DISCOVERY_TAG_DIR = ROOT_PATH + "discoverytag/";
        DISCOVERY_TAG_SPECIAL_DIR = ROOT_PATH + "discoverytagspecial/";
        DLNA_M3U_LIST_DIR = ROOT_PATH + "dlnam3ulist/";
        FM_CACHE_DIR = ROOT_PATH + "fmcache/";
        FM_DIR = ROOT_PATH + "fm/";
        GRIDVIEW_SINGER_DIR = ROOT_PATH + "gridviewsinger/";
        IMAGE_DIR = ROOT_PATH + "image/";
        LABEL_DETAIL_DIR = ROOT_PATH + "labeldetail/";
        LBS_USER_DIR = ROOT_PATH + "lbsuser/";
        LYRIC_DIR = ROOT_PATH + "lyric/";
        LYRIC_FONT_DIR = ROOT_PATH + "lyricfont/";
        MAKE_LYRIC_DIR = ROOT_PATH + "makelyric/";
        MARKET_DIR = ROOT_PATH + "market/";
        MASTERTAPE_TRANS_DIR = ROOT_PATH + "mastertapetrans/";
        MSGCHAT_CAMERA_IMAGE_DIR = ROOT_PATH + "msgchatcameraimage/";
        MSGCHAT_PICTURE_IMAGE_DIR = ROOT_PATH + "msgchatpictureimage/";
        MUSICZONE_LARGE_AVATAR_DIR = ROOT_PATH + "musiczonelargeavatar/";
        MUSICZONE_SMALL_AVATAR_DIR = ROOT_PATH + "musiczonesmallavatar/";
        MUSIC_HUNTER_EXTRACT_DIR = ROOT_PATH + "musichunterextract/";
        MV_DIR = ROOT_PATH + "mv/";
        MV_SINGER_DIR = ROOT_PATH + "mvsinger/";
        NETBILL_CLASSIFICATION_DIR = ROOT_PATH + "netbillclassification/";
        NETBILL_DIR = ROOT_PATH + "netbill/";
        NEW_RADIO_DIR = ROOT_PATH + "newradio/";
        OFFICIAL_ACCOUNT_DIR = ROOT_PATH + "officialaccount/";
        OFFLINE_DIR = ROOT_PATH + "offline/";
        OTHER_DIR = ROOT_PATH + "other/";
        PAY_DIR = ROOT_PATH + "pay/";
        PERSIST_CACHE_DIR = ROOT_PATH + "persistcache/";
        PULL_SINGER_DIR = ROOT_PATH + "pullsinger/";
        RADIO_CACHE_DIR = ROOT_PATH + "radiocache/";
        RANKING_LIST_DIR = ROOT_PATH + "rankinglist/";
        RECOMMEND_DIR = ROOT_PATH + "recommend/";
        RECORD_CACHE_DIR = ROOT_PATH + "recordcache/";
        RECORD_SAMPLE_DIR = ROOT_PATH + "recordsample/";
        SELECTED_TOPICS_DIR = ROOT_PATH + "selectedtopics/";
        SINGER_DIR = ROOT_PATH + "singer/";
        SINGER_FULL_CUSTOM_SCREEN_DIR = ROOT_PATH + "singerfullcustomscreen/";
        SINGER_FULL_SCREEN_DIR = ROOT_PATH + "singerfullscreen/";
        SINGER_SMALL_DIR = ROOT_PATH + "singersmall/";
        SINGER_TYPE_DIR = ROOT_PATH + "singertype/";
        SKIN_DIR = ROOT_PATH + "skin/";
        SPLASH_DIR = ROOT_PATH + "splash/";
        SUB_RECOMMEND_DIR = ROOT_PATH + "subrecommend/";
        TEMP_FILE_DIR = ROOT_PATH + "tempfile/";
        TEMP_LYRIC_DIR = ROOT_PATH + "templyric/";
        UGC_SELECT_IMAGE_DIR = ROOT_PATH + "ugcselectimage/";
        UPDATE_APK_DIR = ROOT_PATH + "updateapk/";
        USER_CENTRE_FRIEND_IMAGE_DIR = ROOT_PATH + "usercentrefriendimage/";
        VOICE_HELPER_DIR = ROOT_PATH + "voicehelper/";
        WEB_IMAGE_DIR = ROOT_PATH + "webimage/";
        WEB_READER_DIR = ROOT_PATH + "webreader/";    }

    private static Context appContext() {
        try {
            // currentApplication is static, hence invoke(null). A missing class or method, or any
            // other failure, yields null rather than an exception.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStoragePath() {
        // No trailing "/".
        return sdcardPath;
    }

    public static String getRootDir() {
        return u;
    }

    /** A path given relative to the root folder made absolute; an absolute path stays as it is. */
    public static String resolvePath(String path) {
        // A null path comes back null, and an absolute path comes back unchanged.
        if (path == null || path.startsWith("/")) {
            return path;
        }
        // For example, "./lyric" and "lyric" both give ROOT_PATH + "lyric".
        return ROOT_PATH + (path.startsWith(RELATIVE_PATH_PREFIX) ? path.substring(RELATIVE_PATH_PREFIX.length()) : path);
    }

    /** The folder, created when missing; without its trailing "/". */
    public static String getDirPath(String dir) {
        String path = resolvePath(dir);
        if (path == null) {
            return null;
        }
        File f = new File(path);
        // The result of mkdirs is not checked, so the path is returned whether or not the folder
        // exists.
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        // File drops the trailing "/", so "/sdcard/kugou/log/" comes back as "/sdcard/kugou/log".
        return f.getPath();
    }
}
