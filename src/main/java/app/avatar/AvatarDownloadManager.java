/*
 * Keeps one shared instance, reached through getInstance, that holds the current avatar download
 * APM record with downloading, loaded and reported flags, and clears them together in reset.
 */
package app.avatar;

import com.zaltatro.framework.avatar.protocol.AvatarDownloadApm;

/**
 * 头像下载APM管理器
 */
public class AvatarDownloadManager {

    private AvatarDownloadApm.AvatarApm apm;

    private boolean downloading;

    private boolean loaded;

    private boolean reported;

    private AvatarDownloadManager() {
    }

    public void reset() {
        if (apm != null) {
            // A successful remote download, or any failed one, whose finishTime is not above zero
            // counts as unfinished, so reset returns and keeps everything; a successful local
            // result is cleared whatever its finishTime.
            if (apm.result && !apm.isLocal ) {
                if (apm.finishTime <= 0) {
                    return;
                }
            }
            if (!apm.result) {
                if (apm.finishTime <= 0) {
                    return;
                }
            }
            apm = null;
            loaded = false;
            downloading = false;
            reported = false;
        }
    }

    public static AvatarDownloadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {

        private final static AvatarDownloadManager INSTANCE = new AvatarDownloadManager();

        static AvatarDownloadManager getInstance() {
            return INSTANCE;
        }
    }
}
