/*
 * Process-wide holder that builds one media session implementation and forwards token, metadata
 * and playback-state calls to it. initialize enables the media-button receiver, wraps a
 * MEDIA_BUTTON broadcast for it in a PendingIntent, then picks MediaSessionLegacy or
 * MediaSessionFallbackImpl. Until initialize runs, impl is null and every forwarding method does
 * nothing or returns null; calling initialize again replaces the previous implementation.
 */
package mediasession;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;

import app.lockscreen.LockScreenSupport;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.MediaButtonIntentReceiver;

import java.util.HashMap;

public class MediaSessionManager {
    private MediaSessionImpl impl;

    private boolean hasImpl() {
        return this.impl != null;
    }

    /**
     * Lazy holder idiom: the class loader creates the instance on first use of getDefault, with no
     * explicit locking.
     */
    private static class InstanceHolder {
        private static MediaSessionManager instance = new MediaSessionManager();

        static MediaSessionManager getInstance() {
            return instance;
        }
    }

    /**
     * This method will return an instance of MediaSessionManager,
     * but it might not be ready to use; you should call the initialize
     * method immediately after getting the instance
     */
    public static MediaSessionManager getDefault() {
        return InstanceHolder.getInstance();
    }

    /**
     * MediaSession initialization.
     */

    public void initialize(Context context, String s) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName mediaButtonReceiverComponent = new ComponentName(context,
                MediaButtonIntentReceiver.class.getName());
        // Enables the receiver component so media-button broadcasts can reach it; DONT_KILL_APP
        // keeps the process alive while the component state changes.
        packageManager.setComponentEnabledSetting(mediaButtonReceiverComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setComponent(mediaButtonReceiverComponent);
        // From API level S a PendingIntent must declare its mutability, so FLAG_MUTABLE is passed
        // there and no flags on older versions; with request code 0 and the same intent, repeated
        // calls reuse one PendingIntent.
        PendingIntent mediaButtonReceiverIntent = PendingIntent
                .getBroadcast(context, 0, intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        // When LockScreenSupport.isMiuiVersionSupported() is true the legacy session is never
        // tried; otherwise a failing MediaSessionLegacy constructor is logged and replaced by the
        // fallback, so impl is non-null after this block in both branches.
        if (!LockScreenSupport.isMiuiVersionSupported()) {
            try {
                this.impl = new MediaSessionLegacy(context, s,
                        mediaButtonReceiverComponent, mediaButtonReceiverIntent);
            } catch (Exception e) {
                KGLog.logThrowable("KGMediaSession", e);
                this.impl = null;
            }
            if (this.impl == null) {
                this.impl = new MediaSessionFallbackImpl(context, s, mediaButtonReceiverComponent,
                        mediaButtonReceiverIntent);
            }
        } else {
            this.impl = new MediaSessionFallbackImpl(context, s, mediaButtonReceiverComponent,
                    mediaButtonReceiverIntent);
        }
    }


    /**
     * Returns null when impl is the fallback or initialize has not run yet, so callers must check
     * the result.
     */
    public MediaSessionLegacy getLegacyImpl() {
        if (this.impl instanceof MediaSessionLegacy) {
            return (MediaSessionLegacy) impl;
        }
        return null;
    }


    @Nullable
    public MediaSessionCompat.Token getSessionToken() {

        if (hasImpl()) {
            return this.impl.getSessionToken();
        }
        return null;
    }

    public void updateMetadata(HashMap<Integer, Object> map) {
        if (hasImpl()) {
            this.impl.updateMetadata(map);
        }

    }

    public void setPlaybackState(int type, long position) {
        if (hasImpl()) {
            this.impl.setPlaybackState(type, position);
        }
    }


}
