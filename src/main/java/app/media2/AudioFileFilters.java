/*
 * Holds only constant string arrays for filtering audio files: relative directory paths to skip
 * while scanning, a deprecated list of music folders, and several extension lists written in
 * lowercase without a leading dot. The directory entries are not uniform: most end with "/", but
 * some, such as package-style names and "LOST.DIR", do not, and both "dcim/" and
 * "DCIM/Albummanager/" appear. The extension lists overlap rather than split the formats:
 * kgEncryptedExtensions lies inside minimalEncryptedExtensions, which lies inside both
 * losslessEncryptedExtensions and allEncryptedExtensions, and entries such as kgm also sit in
 * audioExtensions. No matching logic lives here, so prefix, suffix or case handling depends on the
 * code that reads these arrays.
 */
package app.media2;

/**
 * 音频文件过滤器
 */
public class AudioFileFilters {
    // 音乐目录
    @Deprecated
    public static final String[] legacyMusicDirs = {
            "qqmusic/import/",
            "qqmusic/song/",
            "kgmusic/download/",
            "kgmusic/download/kgmusic/",
            "ttpod/song/",
            "Baidu_music/download/",
            "KuwoMusic/music/",
            "DUOMI/down/",
            "tencent/QQfile_recv/"
    };
    // 不用扫描的目录
    public static final String[] excludedDirs = {
            "DuoKan/", "TencentMapSDK/",
            "Tencent/QQSecure/", "Tencent/tassistant/log/",
            "Tencent/wtlogin/", "qqmusic/qrc/",
            "qqmusic/lyric/", "qqmusic/album/",
            "qqmusic/log/", "ttpod/lyric/",
            "kugou/lyrics/", "DCIM/Albummanager/",
            "clockworkmod/", "RM/res/",
            "com.eg.android.AlipayGphone",
            "com.tencent.karaoke",
            "com.tencent.karaoke-ext",
            "Tencent/karaoke",
            "com.taobao.trip",
            "kibey_echo/offline/",
            "download/readmode/", "cache/",
            "media/audio/Ringtones/",
            "media/audio/Notifications/",
            "Ringtones/", "Notifications/",
            "NaviOne/", "recordings/",
            "MyCloudPlayListEditFragment Documents/MyCloudPlayListEditFragment Recordings/", "iAround/",
            "dcim/", "kugou/kugouRing/Make/",
            "kugou/ktv/", "com.yiyou.ga",
            "LOST.DIR", "kg_audio_book"
    };
    // 音频文件扩展名
    public static final String[] audioExtensions = {
            "mp3",
            "mp4",
            "m4a",
            "wma",
            "ogg",
            "aac",
            "wav",
            "ape",
            "flac",
            "m4r",
            "amr",
            "kgm",
            "kgms",
            "kgma",
            "kgla",
            "kglv",
            "dff",
            "dsf",
    };
    // 加密后缀名包含kge、kglv和kgglv
    public static final String[] allEncryptedExtensions = {
            "kgm",
            "kgms",
            "kge",
            "kgma",
            "kgla",
            "kglv",
            "kggla",
            "kgglv",
            "mflac",
            "mgg",
            "kgg",
            "kggs"
    };
    // 加密歌曲后缀名
    public static final String[] shortEncryptedExtensions = {
            "kgm",
            "kgms",
            "kge",
            "kgma",
            "mflac",
            "mgg",
            "kgg",
            "kggs"
    };
    // 加密歌曲后缀名
    public static final String[] losslessEncryptedExtensions = {
            "kgm",
            "kgms",
            "kgma",
            "kgla",
            "kglv",
            "kggla",
            "kgglv",
            "kgg",
            "kggs"
    };
    // 加密歌曲后缀名
    public static final String[] minimalEncryptedExtensions = {
            "kgm",
            "kgms",
            "kgma",
            "kgg",
            "kggs"
    };
    /**
     * Smallest of the encrypted-extension sets: both entries also appear in
     * minimalEncryptedExtensions and in every larger encrypted list.
     */
    public static final String[] kgEncryptedExtensions = {
            "kgms",
            "kggs"
    };
    /**
     * Equals audioExtensions minus mp4, dff, dsf and every kg-prefixed entry, so it shares no
     * entry with any encrypted list.
     */
    public static final String[] playableExtensions = {
            "mp3",
            "m4a",
            "wma",
            "ogg",
            "aac",
            "wav",
            "ape",
            "flac",
            "m4r",
            "amr",
    };
    // kge/kglv/kgglv
    public static final String[] kgVariantExtensions = {"kge", "kglv", "kgglv"};
    // kglv和kgglv
    public static final String[] kgLvExtensions = {"kglv", "kgglv"};
}
