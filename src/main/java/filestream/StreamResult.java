package filestream;

import android.text.TextUtils;

/**
 * What PlayStreamManager made for a song: a local file to play (cached), or a stream URL with the
 * download job that fills it; neither when no stream could be made.
 */
public class StreamResult {
    private final String localPath;
    private final String streamUrl;
    private final long jobId;
    private final boolean cached;

    /**
     * jobId is 0 when there is no download job.
     */
    private StreamResult(String localPath, String streamUrl, long jobId, boolean cached) {
        this.localPath = localPath;
        this.streamUrl = streamUrl;
        this.jobId = jobId;
        this.cached = cached;
    }

    public static StreamResult local(String path) {
        // A local file always counts as cached and has no stream or job.
        return new StreamResult(path, null, 0L, true);
    }

    /**
     * Neither path nor URL, so isValid() is false.
     */
    public static StreamResult none() {
        return new StreamResult(null, null, 0L, false);
    }

    public boolean isValid() {
        return isLocalFile() || isStreaming();
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isLocalFile() {
        // An empty path counts the same as none.
        return !TextUtils.isEmpty(localPath);
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isStreaming() {
        return !TextUtils.isEmpty(streamUrl);
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public long getJobId() {
        return jobId;
    }
}
