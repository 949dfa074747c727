package soloader;

/**
 * The app's native libraries. The key is the library's name as System.loadLibrary takes it (and
 * the name SoManager keeps its version under); the tag is the short name used in reports.
 */
public enum LibraryId {
    /**
     * Each key must match a lib<key>.so packed with the app, since System.loadLibrary adds the lib
     * prefix and .so suffix.
     */
    LIB_CPP_SHARED("c++_shared", "cpp"),
    LIB_MARS_XLOG("marsxlog", "xlog"),
    LIB_MMKV("mmkv", "mmkv"),
    LIB_ID3FORMATTER("id3formatter", "id3"),
    LIB_SQLITEX("sqlitex", "sqlite"),
    LIB_FDK_AAC("fdk-aac", "aac"),
    LIB_OPENCORE_AMRNB("opencore-amrnb", "amrnb"),
    LIB_RTMP("rtmp", "rtmp"),
    LIB_OPENH264("openh264", "h264"),
    LIB_SHINE("shine", "shine"),
    LIB_FFMPEG("ffmpeg", "ffmpeg"),
    LIB_USB_1_0("usb1.0", "usb"),
    LIB_HW_USB_JNI_LIB("hwusbjni", "hwusb"),
    LIB_HW_PLAYER("hwplayer", "hwplayer"),
    LIB_KUGOUPLAYER("player", "player"),
    LIB_KGCRHL("crashhandler", "crash"),
    // The effect libraries (EffectInstanceCreator); vipermcs is the name that file loads.
    LIB_EFFECT0("effect0", "effect0"),
    LIB_EFFECT1("effect1", "effect1"),
    LIB_VIPER4ANDROID("viper4android", "viper4android"),
    LIB_VIPERMCS("vipermcs", "vipermcs"),
    /**
     * The key keeps its capitals, because library names are case-sensitive.
     */
    LIB_ViPERCreativeCore("ViPERCreativeCore", "vipercc"),
    LIB_DOLBYSDK("dolbysdk", "dolby"),
    LIB_KGDTSLIB("kgdtslib", "dts"),
    LIB_SUPERR("superr", "superr");

    /**
     * SoManager keeps versions under this key, so renaming one loses the stored version.
     */
    private final String key;
    private final String tag;

    LibraryId(String key, String tag) {
        this.key = key;
        this.tag = tag;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }
}
