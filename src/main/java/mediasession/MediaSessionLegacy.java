package mediasession;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import java.util.HashMap;

/**
 * The media session of the player: the system, the lock screen and Bluetooth devices read its
 * metadata and state, and its buttons come back as "media.button.keyevent" broadcasts that
 * MediaSessionHelper hands to the player.
 */
public class MediaSessionLegacy extends MediaSessionImpl {
    /**
     * The compat session that the system and controllers talk to; every button path ends in
     * sendKey.
     */
    private final MediaSessionCompat mediaSession;

    public MediaSessionLegacy(Context context, String tag, ComponentName mediaButtonReceiverComponent,
                              PendingIntent mediaButtonReceiverIntent) {
        super(context, tag, mediaButtonReceiverComponent, mediaButtonReceiverIntent);
        mediaSession = new MediaSessionCompat(context, tag, mediaButtonReceiverComponent, mediaButtonReceiverIntent);
        // Raw button intents and transport controls such as onPlay both end in one broadcast, so
        // the player has a single path to handle.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // A press sends a down and an up event; the down event is the press.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey(event.getKeyCode());
                }
                // Returning true consumes every button intent, up events included, so the default
                // handling does not also call onPlay or onPause for the same press.
                return true;
            }

            @Override
            public void onPlay() {
                sendKey(KeyEvent.KEYCODE_MEDIA_PLAY);
            }

            @Override
            public void onPause() {
                sendKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
            }

            @Override
            public void onSkipToNext() {
                sendKey(KeyEvent.KEYCODE_MEDIA_NEXT);
            }

            @Override
            public void onSkipToPrevious() {
                sendKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            }
        });
        // Active from construction on, so media buttons reach this session at once.
        mediaSession.setActive(true);
    }

    private void sendKey(int keyCode) {
        Intent intent = new Intent("media.button.keyevent");
        // Limits the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_media", keyCode);
        context.sendBroadcast(intent);
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    @Override
    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }

    /**
     * Keys as MediaSessionHelper builds them: typeNone the title, typePlay the album, typePause
     * the artist, typeStop the album artist, typeNext the duration in ms, typePrevious the cover
     * bitmap, typeShuffle the cover URL.
     */
    @Override
    public void updateMetadata(HashMap<Integer, Object> map) {
        // A fresh builder each time: a field absent from map is dropped, not kept from the last
        // metadata.
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        putText(builder, MediaMetadataCompat.METADATA_KEY_TITLE, map.get(typeNone));
        putText(builder, MediaMetadataCompat.METADATA_KEY_ALBUM, map.get(typePlay));
        putText(builder, MediaMetadataCompat.METADATA_KEY_ARTIST, map.get(typePause));
        putText(builder, MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, map.get(typeStop));
        putText(builder, MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, map.get(typeShuffle));
        Object duration = map.get(typeNext);
        // Any Number is taken; for example, an Integer 215000 becomes 215000L ms. Other types
        // leave the duration out.
        if (duration instanceof Number) {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, ((Number) duration).longValue());
        }
        Object art = map.get(typePrevious);
        if (art instanceof Bitmap) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, (Bitmap) art);
        }
        mediaSession.setMetadata(builder.build());
    }

    private static void putText(MediaMetadataCompat.Builder builder, String key, Object value) {
        if (value != null) {
            // Non-string values go in as their toString().
            builder.putString(key, value.toString());
        }
    }

    /**
     * @param type a PlaybackState state, as MediaSessionHelper passes it
     */
    @Override
    protected void setPlaybackState(int type, long position) {
        // The same five actions are offered whatever the state. Speed 1.0 is normal playback,
        // which controllers use to advance the position.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(type, position, 1.0f)
                .build());
    }
}
