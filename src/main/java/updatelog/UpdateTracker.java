package updatelog;

import com.zaltatro.common.utils.DebugLog;

/**
 * The log of the app update's download: each step of the download is written under the update
 * window's tag.
 */
public class UpdateTracker {
    /**
     * One shared instance; log itself is static.
     */
    private static final UpdateTracker INSTANCE = new UpdateTracker();

    public static UpdateTracker getInstance() {
        return INSTANCE;
    }

    public static void log(String msg) {
        // One tag for every step, so a single filter shows the whole download flow.
        DebugLog.log("cwf_update_window", msg);
    }

    public void onDownloadError() {
        log("update download error");
    }

    public void onDownloadStopped() {
        log("update download stopped");
    }

    /** Marks in the log where the user left the download window (closed it or sent it to the background). */
    public void report() {
        log("update window report");
    }
}
