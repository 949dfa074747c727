package com.zaltatro.framework.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.media.MediaBrowserServiceCompat;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zalnelor.common.player.PuluPlaybackService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.AppState;
import mediasession.MediaSessionManager;
import process.ProcessDescriptor;

/** A media client that binds the manifest's browser service gets the player's own session. */
@RunWith(RobolectricTestRunner.class)
public class KGMediaPlaybackServiceTest {

    @After
    public void finishSessionUpdates() throws InterruptedException {
        mediasession.BackgroundDrain.drain();
    }

    @Test
    public void aMediaClientFindsTheServiceAndItsSessionIsThePlayers() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // the support process's player service opens the media session as it starts
        PuluPlaybackService.getInstance();
        assertNotNull(MediaSessionManager.getDefault().getSessionToken());

        Intent browse = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(browse, 0);
        assertEquals(1, found.size());
        assertEquals(KGMediaPlaybackService.class.getName(), found.get(0).serviceInfo.name);

        KGMediaPlaybackService service = Robolectric.buildService(KGMediaPlaybackService.class, browse).create().get();
        assertEquals(MediaSessionManager.getDefault().getSessionToken(), service.getSessionToken());
        // the service gives no browse root, so a client gets the session and no media tree
        assertNull(service.onGetRoot("com.example.car", 10001, null));
        service.onDestroy();
    }
}
