package com.zaltatro.common.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives the media button broadcast (headset and Bluetooth keys) and asks handleMediaButton
 * for each key press; a key that the subclass handles goes to the player and is not passed on to
 * receivers of lower priority.
 */
public abstract class AbstractMediaButtonIntentReceiver extends BroadcastReceiver {

    /**
     * @return whether the app takes the key
     */
    public abstract boolean handleMediaButton(int keyCode);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any action other than the media button is ignored, so the receiver may
        // be registered for other actions too.
        if (intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Each press sends a down and an up event; only the down event counts as the press.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        // Only a key the subclass takes is forwarded and stopped; any other key leaves the
        // broadcast untouched for later receivers.
        if (handleMediaButton(event.getKeyCode())) {
            // The press goes to the player as the media session's keys go: MediaSessionHelper
            // takes this broadcast.
            Intent key = new Intent("media.button.keyevent");
            // setPackage limits the forwarded broadcast to receivers in this app.
            key.setPackage(context.getPackageName());
            key.putExtra("key_media", event.getKeyCode());
            context.sendBroadcast(key);
            // abortBroadcast only applies to an ordered broadcast, hence the check.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        }
    }
}
