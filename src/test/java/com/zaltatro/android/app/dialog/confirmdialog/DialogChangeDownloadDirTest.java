package com.zaltatro.android.app.dialog.confirmdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.AudioManager;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.page.router.mapping.KGRouter_Common_Mapping;

import app.AppState;
import process.ProcessDescriptor;
import route.RouteMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The common route 841112913 names the download-dir dialog, which runs its whole life as a base activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogChangeDownloadDirTest {

    @Test
    public void routedDialogStartsResumesAndCloses() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        Map<Integer, RouteMeta> routes = new HashMap<>();
        // The generated mapping fills the map keyed by route id, and the test asserts only the
        // router type read from it.
        new KGRouter_Common_Mapping().loadInto(routes);
        RouteMeta route = routes.get(841112913);
        assertEquals(2, route.routerType);
        // asSubclass throws ClassCastException if the routed class is not an Activity.
        Class<? extends Activity> routed = Class.forName(route.className).asSubclass(Activity.class);

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(routed).setup();
        Activity dialog = controller.get();
        // the base activity's own step: the volume keys drive the music stream
        assertEquals(AudioManager.STREAM_MUSIC, dialog.getVolumeControlStream());
        // The rest of the lifecycle is driven here, and any step that throws fails the test.
        controller.pause().stop().destroy();
        assertTrue(dialog.isDestroyed());
    }
}
