/*
 * Base for media browser callbacks: subclasses must supply the children of a parent id through the
 * given result, while subscribe and unsubscribe only log through MediaKeyHelper.
 */
package app.media4;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

@SuppressWarnings("unused")
public abstract class MediaBrowserCallbacks {
    public String parentId;

    /**
     * Not assigned anywhere in this class, so isConnected returns the default value, false.
     */
    private boolean connected;

    public void onAttach() {
    }

    public boolean isConnected() {
        return connected;
    }

    public abstract void onLoadChildren(@NonNull String parentId,
                                        @NonNull MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> callbackResult,
                                        @Nullable Bundle bundle);

    /**
     * Only logs the subscribed id; no subscription state is kept here.
     */
    public void onSubscribe(String id, Bundle options) {
        MediaKeyHelper.logMessage("onSubscribe " + id);
    }

    public void onUnsubscribe(String id) {
        MediaKeyHelper.logMessage("onUnsubscribe " + id);
    }
}
