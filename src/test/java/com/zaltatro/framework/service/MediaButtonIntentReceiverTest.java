package com.zaltatro.framework.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The manifest's media button receiver takes each key press for the player, before the receivers below it. */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonIntentReceiverTest {

    /**
     * Key actions that the ordered broadcast still delivers below the manifest's receiver.
     */
    private final List<Integer> passedOn = new ArrayList<>();
    /**
     * Key codes handed on to the player through "media.button.keyevent".
     */
    private final List<Integer> toPlayer = new ArrayList<>();

    private void press(int action) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setPackage(app.getPackageName());
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK));
        // The broadcast is ordered, so a receiver above can abort it before the one at priority -1
        // gets it.
        app.sendOrderedBroadcast(intent, null);
        // Broadcasts are delivered on the main looper. Idling it runs every receiver before the
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private void listenBelow() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        // Priority -1 places this receiver after the manifest's receiver in the ordered delivery.
        filter.setPriority(-1);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                passedOn.add(event.getAction());
            }
        }, filter, Context.RECEIVER_EXPORTED);
        // what MediaSessionHelper listens to, to hand the key to the player
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 marks a broadcast that arrived without a key code.
                toPlayer.add(intent.getIntExtra("key_media", -1));
            }
        }, new IntentFilter("media.button.keyevent"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void aPressGoesToThePlayerAndIsNotPassedOn() {
        listenBelow();
        press(KeyEvent.ACTION_DOWN);
        // The down press was aborted above, so the lower receiver never saw it.
        assertEquals(0, passedOn.size());
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_HEADSETHOOK), toPlayer);
    }

    @Test
    public void theReleaseOfTheKeyIsPassedOn() {
        listenBelow();
        press(KeyEvent.ACTION_UP);
        // The release is not consumed: it goes on down the order and never reaches the player.
        assertEquals(1, passedOn.size());
        assertEquals(0, toPlayer.size());
    }
}
