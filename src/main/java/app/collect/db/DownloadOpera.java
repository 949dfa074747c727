package app.collect.db;

/**
 * A downloaded score (opera) as its table row keeps it: the score's id and info, when it was
 * downloaded, where its file and watermarked file lie, its song and the raw download items.
 */
public class DownloadOpera {
    /**
     * All fields are final and set once, so a changed download needs a new instance; downloadsRaw
     * is kept unparsed.
     */
    private final String operaId;
    private final long downloadTime;
    private final String operaInfo;
    private final String localPath;
    private final String localWaterMarkPath;
    private final String songInfo;
    private final String downloadsRaw;

    public DownloadOpera(String operaId, long downloadTime, String operaInfo, String localPath,
                         String localWaterMarkPath, String songInfo, String downloadsRaw) {
        this.operaId = operaId;
        this.downloadTime = downloadTime;
        this.operaInfo = operaInfo;
        this.localPath = localPath;
        this.localWaterMarkPath = localWaterMarkPath;
        this.songInfo = songInfo;
        this.downloadsRaw = downloadsRaw;
    }

    public String getOperaId() {
        return operaId;
    }

    /** Wall-clock ms. */
    public long getDownloadTime() {
        return downloadTime;
    }

    public String getOperaInfo() {
        return operaInfo;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalWaterMarkPath() {
        return localWaterMarkPath;
    }

    public String getSongInfo() {
        return songInfo;
    }

    public String getDownloadsRaw() {
        return downloadsRaw;
    }
}
