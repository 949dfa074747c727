package app.filetask;

/**
 * The kinds of owner that a file task or file record has (FileHolder's file type). Each kind has
 * its own bit, so that callers can test a type against a set of kinds; the path names the kind in
 * a FileHolder. The tree gives no numbers for them: these are the plainest distinct flags.
 */
public enum FileHolderType {
    FILE_HOLDER_TYPE_NONE(0, ""),
    FILE_HOLDER_TYPE_DOWNLOAD(1, "download"),
    FILE_HOLDER_TYPE_LOCAL(1 << 1, "local"),
    FILE_HOLDER_TYPE_LISTEN(1 << 2, "listen"),
    FILE_HOLDER_TYPE_CACHE(1 << 3, "cache"),
    FILE_HOLDER_TYPE_OFFLINE(1 << 4, "offline"),
    FILE_HOLDER_TYPE_MV_PLAY(1 << 5, "mv_play"),
    FILE_HOLDER_TYPE_MV_DOWNLOAD(1 << 6, "mv_download"),
    FILE_HOLDER_TYPE_MV_LOCAL(1 << 7, "mv_local"),
    FILE_HOLDER_TYPE_KTV(1 << 8, "ktv"),
    FILE_HOLDER_TYPE_KTVLISTEN(1 << 9, "ktv_listen"),
    FILE_HOLDER_TYPE_KTV_DOWNLOAD(1 << 10, "ktv_download"),
    FILE_HOLDER_TYPE_KTV_TRACKER_DOWN(1 << 11, "ktv_tracker_down"),
    FILE_HOLDER_TYPE_RINGTONE(1 << 12, "ringtone"),
    FILE_HOLDER_TYPE_RINGTONE_LISTEN(1 << 13, "ringtone_listen"),
    FILE_HOLDER_TYPE_RESOURCE(1 << 14, "resource"),
    FILE_HOLDER_TYPE_MUSIC_EXT(1 << 15, "music_ext"),
    FILE_HOLDER_TYPE_SHORTVIDEO(1 << 16, "shortvideo"),
    FILE_HOLDER_TYPE_PULU_PLAY(1 << 17, "pulu_play"),
    FILE_HOLDER_TYPE_GAME(1 << 18, "game"),
    FILE_HOLDER_TYPE_FANXING(1 << 19, "fanxing"),
    FILE_HOLDER_TYPE_SYSTEMCOMPONENT(1 << 20, "systemcomponent"),
    FILE_HOLDER_TYPE_KUQUN_GAOJIAN(1 << 21, "kuqun_gaojian"),
    FILE_HOLDER_TYPE_SPEECH(1 << 22, "speech");

    private final int value;
    private final String path;

    FileHolderType(int value, String path) {
        this.value = value;
        this.path = path;
    }

    public int getValue() {
        return value;
    }

    /** The file type that a FileHolder of this kind carries (the same number as getValue). */
    public int getCode() {
        return value;
    }

    /** The holder type that download callbacks are registered under (the same number as getValue). */
    public int getId() {
        return value;
    }

    public String getPath() {
        return path;
    }

    /** The kind with this value; FILE_HOLDER_TYPE_NONE for an unknown one. */
    public static FileHolderType fromValue(int value) {
        for (FileHolderType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return FILE_HOLDER_TYPE_NONE;
    }
}
