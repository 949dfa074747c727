/*
 * Brings the app's cache folders up to the versions held in integer resources, on a background
 * thread at startup. Each folder is paired with a sibling marker file, dirname + ".ver", holding
 * the expected version as text. resetCacheDir and ensureCacheDir compare that marker with the
 * resource value and, when they differ, reset the folder and rewrite the marker. The plural
 * variants run the same check on every path SdCardUtils.getSuffixedPaths returns. InitThread works
 * through the whole list in a fixed order and trims the download and radio caches partway through.
 */
package app.zalvorix;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.player.kugouplayer.JniGlobal;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.SystemUtils;

import app.storage.CachePaths;
import app.storage.SdCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates cache directories and wipes any whose version marker file is missing or differs, so a new version
 * number can force a cache reset.
 */
public class CacheDirInitializer {

    /**
     * Raising the integer behind versionResId triggers a reset on the next run. The marker is
     * written only after resetDirectory, so a run cut off in between leaves the old or missing
     * marker, and the check fires again.
     */
    public static void resetCacheDir(Context context, String dirname, int versionResId)
    {
        // Preparation is tried only when the path is not already a folder. Any exception here is
        // swallowed so the version check below still runs.
        if (!FileUtil.isDirectoryExists(dirname)) {
            if (!TextUtils.isEmpty(dirname)) {
                try {
                    File file = new PathFile(dirname);
                    if(file.exists() && !file.isDirectory()){
                        FileUtil.createDirectory(file, 3);
                    }
                } catch (Exception e) { }
            }
        }

        String name = dirname;
        // No version file, or one holding another version, means stale contents, so the directory is
        // reset before the marker dirname + ".ver" is written with the resource value, e.g. 3 becomes the bytes of "3".
        if(!FileUtil.isFileExist(name + ".ver")
                || !String.valueOf(context.getResources().getInteger(versionResId)).equals(readStoredVersion(name + ".ver"))) {
            FileUtil.resetDirectory(dirname, 0);
            int ver = context.getResources().getInteger(versionResId);
            String version = String.valueOf(ver);
            byte[] bytes = version.getBytes();
            name = dirname + ".ver";
            FileUtil.createFile(name, 1);
            FileUtil.writeFile(name, bytes);
        }
    }

    /**
     * Unlike resetCacheDir, creates the folder whenever it is missing, and does not catch errors
     * from creating it. It then applies the same version check.
     */
    public static void ensureCacheDir(Context context, String dirname, int versionResId)
    {
        if (!FileUtil.isDirectoryExists(dirname)) {
            FileUtil.createDirectory(new PathFile(dirname), 3);
        }
            
        // For example, a resource value of 5 with a marker holding "4", or no marker, resets the
        // folder and writes "5".
        if(!FileUtil.isFileExist(dirname + ".ver")
                || !String.valueOf(context.getResources().getInteger(versionResId)).equals(readStoredVersion(dirname + ".ver"))) {
            FileUtil.resetDirectory(dirname, 0);
            int ver = context.getResources().getInteger(versionResId);
            String version = String.valueOf(ver);
            // getBytes uses the platform default charset. The version digits are ASCII, so they
            // read back unchanged through readStoredVersion.
            byte[] bytes = version.getBytes();
            String name = dirname + ".ver";
            FileUtil.createFile(name, 1);
            FileUtil.writeFile(name, bytes);
        }
    }
    
    /**
     * Runs resetCacheDir on each path SdCardUtils.getSuffixedPaths builds from the relative path,
     * so all those copies share one version resource.
     */
    public static void resetCacheDirs(Context context, String cachePathUnderRoot, int versionResId)
    {
    	 List<String> pathArray = SdCardUtils.getSuffixedPaths(cachePathUnderRoot);
         for (String dirname : pathArray) {
        	 resetCacheDir(context, dirname, versionResId);
         }
    }
    
    /**
     * Same loop as resetCacheDirs, but it goes through ensureCacheDir, so every missing copy is
     * created.
     */
    public static void ensureCacheDirs(Context context, String cachePathUnderRoot, int versionResId)
    {
    	 List<String> pathArray = SdCardUtils.getSuffixedPaths(cachePathUnderRoot);
         for (String dirname : pathArray) {
        	 ensureCacheDir(context, dirname, versionResId);
         }
    }
    
    /**
     * 统一初始化所有缓存目录
     * @param context
     */
    public static void initCacheAsync(Context context) {
        // Nothing is done when storage is unavailable. Otherwise each call starts its own thread
        // and returns at once, so callers cannot assume the folders exist yet when it returns.
        if (!SystemUtils.isStorageAvailable()) {
            return;
        }
        InitThread thread = new InitThread(context);
        thread.start();
    }
    
    private static String readStoredVersion(String path) {
        // Trimming lets a marker with a trailing newline or spaces still match. A null read stays
        // null, which never equals the resource string, so the folder is reset.
        String stored = FileUtil.readString(path);
        return stored == null ? null : stored.trim();
    }

    private static void writeVersionedFile(String path, byte[] bs, int flag) {
        FileUtil.createFile(path, flag);
        FileUtil.writeFile(path, bs);
    }

    /**
     * Keeps the Context for as long as the thread lives and handles the folders one at a time,
     * each call finishing before the next begins.
     */
    static class InitThread extends Thread {
        private Context context;
        
        InitThread(Context context){
            this.context = context;
        }

        @Override
        public void run() {
            Context mContext = context;
            resetCacheDir(mContext, GlobalEnv.MUSICZONE_SMALL_AVATAR_DIR, R.integer.musiczone_small_avatar_ver);// 小头像
            resetCacheDir(mContext, GlobalEnv.MUSICZONE_LARGE_AVATAR_DIR, R.integer.musiczone_large_avatar_ver);// 大头像

                    resetCacheDir(mContext, GlobalEnv.PAY_DIR, R.integer.kugou_pay_ver);
                    resetCacheDir(mContext, GlobalEnv.MAIN_DIR, R.integer.kugou_ver);
                    resetCacheDir(mContext, GlobalEnv.MUSIC_DIR, R.integer.kgmusic_ver);
                    resetCacheDir(mContext, GlobalEnv.LOG_DIR, R.integer.log_ver);
                    // The native crash-dump path shares log_ver with LOG_DIR, so raising that one
                    // value resets both.
                    resetCacheDir(mContext, JniGlobal.nativeGetDmpAbsPath(), R.integer.log_ver);// dmp 文件路径
                    resetCacheDir(mContext, GlobalEnv.LYRIC_DIR, R.integer.lyric_ver); // 歌词
                    resetCacheDir(mContext, GlobalEnv.TEMP_LYRIC_DIR, R.integer.temp_lyric_ver); // 临时歌词

                    resetCacheDir(mContext, GlobalEnv.SINGER_DIR, R.integer.singer_ver);// 歌手头像
                    resetCacheDir(mContext, GlobalEnv.SINGER_FULL_SCREEN_DIR, R.integer.singer_full_screen_ver);// 歌手头像
                    resetCacheDir(mContext, GlobalEnv.SINGER_FULL_CUSTOM_SCREEN_DIR, R.integer.singer_full_custom_screen_ver);// 歌手头像
                    resetCacheDir(mContext, GlobalEnv.RECORD_SAMPLE_DIR, R.integer.record_sample_ver);// 录音样本
                    // The offline folder goes through ensureCacheDirs, which creates any missing
                    // copy outright, while most other entries here use resetCacheDir.
                    ensureCacheDirs(mContext, GlobalEnv.OFFLINE_DIR, R.integer.offline_ver);// 离线目录
                    resetCacheDir(mContext, GlobalEnv.SKIN_DIR, R.integer.skin_ver);// 皮肤
                    // The download folder is version-checked on every suffixed path before
                    // trimDefaultCache below counts its files.
                    resetCacheDirs(mContext, CachePaths.downloadDir, R.integer.cache_default_ver);// 下载默认目录根目录
                    resetCacheDir(mContext, GlobalEnv.RADIO_CACHE_DIR, R.integer.cache_radio_ver);// 电台
                    resetCacheDir(mContext, GlobalEnv.CHANNEL_DIR, R.integer.channel_ver);// 频道信息缓存目录
                    resetCacheDir(mContext, GlobalEnv.RECOMMEND_DIR, R.integer.recommend_ver);// 推荐文件夹
                    resetCacheDir(mContext, GlobalEnv.BANNER_DIR, R.integer.banner_ver);// banner 文件夹
                    resetCacheDir(mContext, GlobalEnv.CLASS_TAG_DIR, R.integer.classtag_ver);// 分类文件夹
                    resetCacheDir(mContext, GlobalEnv.OFFICIAL_ACCOUNT_DIR, R.integer.kugou_hao);
                    resetCacheDir(mContext, GlobalEnv.SUB_RECOMMEND_DIR, R.integer.sub_recommend_ver);
                    resetCacheDir(mContext, GlobalEnv.SINGER_TYPE_DIR, R.integer.singer_type_ver);

                    resetCacheDir(mContext, GlobalEnv.SINGER_SMALL_DIR, R.integer.singer_small_ver);

                    resetCacheDir(mContext, GlobalEnv.NETBILL_DIR, R.integer.netbill_ver);
                    resetCacheDir(mContext, GlobalEnv.NETBILL_CLASSIFICATION_DIR, R.integer.netbill_classfication_ver);

                    resetCacheDir(mContext, GlobalEnv.MV_DIR, R.integer.mv_ver);// mv 文件夹 缓存
                    resetCacheDir(mContext, GlobalEnv.LABEL_DETAIL_DIR, R.integer.lable_detail);// lableid下的 detail
                                                                                  // 文件
                    resetCacheDir(mContext, GlobalEnv.APPS_DIR, R.integer.apps_ver);// 应用
                    resetCacheDir(mContext, GlobalEnv.OTHER_DIR, R.integer.other_ver);// 其他
                    resetCacheDir(mContext, GlobalEnv.SPLASH_DIR, R.integer.splash_ver);// 启动画面
                    resetCacheDir(mContext, GlobalEnv.COMMISSION_DIR, R.integer.commission_ver);// 推广
                    resetCacheDir(mContext, GlobalEnv.CUSTOM_BG_DIR, R.integer.custom_bg_ver);// 背景
                    resetCacheDir(mContext, GlobalEnv.MARKET_DIR, R.integer.market_ver);// 市场
                    resetCacheDir(mContext, GlobalEnv.CONFIG_DIR, R.integer.kg_config_ver);// 配置
                    resetCacheDir(mContext, GlobalEnv.FEEDBACK_DIR, R.integer.feedback);// 用户反馈

                    resetCacheDir(mContext, GlobalEnv.GRIDVIEW_SINGER_DIR, R.integer.gridview_singer_ver);// 歌手
                    resetCacheDir(mContext, GlobalEnv.PULL_SINGER_DIR, R.integer.pull_singer_ver);// 歌手pull_singer
                    resetCacheDir(mContext, GlobalEnv.ALBUM_SINGER_DIR, R.integer.album_singer_ver);// 歌手album
                    resetCacheDir(mContext, GlobalEnv.MV_SINGER_DIR, R.integer.mv_singer_ver);// 歌手mv

                    resetCacheDir(mContext, GlobalEnv.DISCOVERY_DIR, R.integer.discovery);
                    resetCacheDir(mContext, GlobalEnv.DISCOVERY_SPECIAL_DIR, R.integer.discovery_special);
                    resetCacheDir(mContext, GlobalEnv.RANKING_LIST_DIR, R.integer.ranking_list);
                    resetCacheDir(mContext, GlobalEnv.SELECTED_TOPICS_DIR, R.integer.selected_topics);
                    resetCacheDir(mContext, GlobalEnv.LBS_USER_DIR, R.integer.lbs_user);

                    resetCacheDir(mContext, GlobalEnv.NEW_RADIO_DIR, R.integer.new_radio);

                    resetCacheDir(mContext, GlobalEnv.DISCOVERY_CACHE_DIR, R.integer.discovery_cache);

                    // 媒体中心
                    resetCacheDir(mContext, GlobalEnv.DLNA_M3U_LIST_DIR, R.integer.dlna_m3u_list);

                    resetCacheDir(mContext, "/data/data/com.example.player/.lib_x86", R.integer.lib_download);

                    resetCacheDir(mContext, GlobalEnv.IMAGE_DIR, R.integer.image_folder_ver);// 图片缓存目录
                    // Trimming runs only after the download and radio folders have had their
                    // version checks, so any reset is done before files are counted against the
                    // limits.
                    CacheCleaner.trimDefaultCache(mContext);
                    CacheCleaner.trimRadioCache(mContext);
                    resetCacheDir(mContext, GlobalEnv.FM_DIR, R.integer.fm_folder_ver);// 电台图片缓存目录
                    resetCacheDir(mContext, GlobalEnv.FM_CACHE_DIR, R.integer.fm_cache_folder);// 电台缓存目录

                    // 标签相关
                    resetCacheDir(mContext, GlobalEnv.DISCOVERY_TAG_DIR, R.integer.discovery_tag);// 标签list缓存
                    resetCacheDir(mContext, GlobalEnv.DISCOVERY_TAG_SPECIAL_DIR, R.integer.discovery_tag_special);// 标签专题缓存
                    resetCacheDir(mContext, GlobalEnv.DISCOVERY_TAG_ALBUM_DIR, R.integer.discovery_tag_album);// 标签专辑缓存
                    
                    resetCacheDir(mContext,GlobalEnv.MSGCHAT_CAMERA_IMAGE_DIR,R.integer.image_msgchat_camera_folder);//聊天拍照文件夹
                    resetCacheDir(mContext,GlobalEnv.MSGCHAT_PICTURE_IMAGE_DIR,R.integer.image_msgchat_picture_folder);//聊天图片文件夹
                    //用户个人中心
                    resetCacheDir(mContext,GlobalEnv.USER_CENTRE_FRIEND_IMAGE_DIR,R.integer.user_info_centre_friend_img_dir);//用户个人中心
                    resetCacheDir(mContext,GlobalEnv.UGC_SELECT_IMAGE_DIR,R.integer.image_ugc_select_img_folder);//ugc 选图文件夹
                    resetCacheDir(mContext,GlobalEnv.WEB_IMAGE_DIR,R.integer.image_web_folder);//网页图片文件夹

                    resetCacheDir(mContext,GlobalEnv.MAKE_LYRIC_DIR, R.integer.make_lyric_ver); //制作歌词
                    resetCacheDir(mContext,GlobalEnv.VOICE_HELPER_DIR, R.integer.voice_helper_ver);//语音助手
                    resetCacheDir(mContext,GlobalEnv.LYRIC_FONT_DIR, R.integer.lyric_font_ver);//歌词字体
                    resetCacheDir(mContext,GlobalEnv.TEMP_FILE_DIR, R.integer.temp_file);
                    resetCacheDir(mContext,GlobalEnv.WEB_READER_DIR, R.integer.web_reader);//网页阅读
                    resetCacheDir(mContext,GlobalEnv.CC_VIDEO_DIR, R.integer.cc_video_folder);//cc视频
                    resetCacheDir(mContext,GlobalEnv.resolvePath(GlobalEnv.CC_VIDEO_SHARE_IMAGE_PATH), R.integer.cc_video_share_image_folder);//cc分享封面
                    resetCacheDir(mContext, GlobalEnv.MUSIC_HUNTER_EXTRACT_DIR, R.integer.music_hunter_extract_folder);//听歌识曲
                    resetCacheDir(mContext, GlobalEnv.ALBUM_SHARE_DIR, R.integer.album_share_folder); // 专辑分享模块
        }
    }
}
