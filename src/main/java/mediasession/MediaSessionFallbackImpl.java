package mediasession;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import java.util.HashMap;

/**
 * Used where a media session can't be had: media buttons still reach MediaButtonIntentReceiver
 * through the audio manager; no metadata or state is shown.
 */
public class MediaSessionFallbackImpl extends MediaSessionImpl {
    /**
     * The pending intent goes only to the base; registration here uses the component.
     */
    public MediaSessionFallbackImpl(Context context, String tag, ComponentName mediaButtonReceiverComponent,
                                    PendingIntent mediaButtonReceiverIntent) {
        super(context, tag, mediaButtonReceiverComponent, mediaButtonReceiverIntent);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Routes media buttons to the component without a session; with no audio service, none
            // are routed.
            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiverComponent);
        }
    }

    @Override
    public void updateMetadata(HashMap<Integer, Object> map) {
        // No session, so nothing shows the metadata.
    }

    @Override
    protected void setPlaybackState(int type, long position) {
        // No session, so nothing shows the state.
    }
}
