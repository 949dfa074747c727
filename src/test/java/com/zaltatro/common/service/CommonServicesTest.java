package com.zaltatro.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The common services are declared in the manifest, start, and offer no binding; the screen capture
 * service shows its notice in the foreground, the gray one leaves the foreground and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonServicesTest {

    /**
     * An explicit component intent resolves only if the manifest declares the service. The service
     * then gets create and one start command, and onBind must answer null.
     */
    private <T extends Service> T assertDeclaredAndRuns(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, cls));
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        assertNotNull(cls.getSimpleName() + " is in the manifest", info);
        assertEquals(cls.getName(), info.serviceInfo.name);
        // Flags 0 and start id 1 are as for a first plain start.
        T service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        assertNull(service.onBind(intent));
        return service;
    }

    @Test
    public void commonServiceRuns() {
        assertDeclaredAndRuns(CommonService.class);
    }

    @Test
    public void kgCommonServiceRuns() {
        assertDeclaredAndRuns(KGCommonService.class);
    }

    @Test
    public void screenCaptureServiceShowsTheRecordingNotice() {
        AppState.init(RuntimeEnvironment.getApplication(), 0,
                new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // contentText is static and read when the notice is built, so it is set before the service
        // starts.
        ScreenCaptureForgroundService.contentText = "00:05";
        ShadowService service = shadowOf(assertDeclaredAndRuns(ScreenCaptureForgroundService.class));
        // The foreground notice uses a fixed id. Another notice posted with 223301 would replace
        // it.
        assertEquals(223301, service.getLastForegroundNotificationId());
        Notification notice = service.getLastForegroundNotification();
        // The title is fixed text, and the content shows contentText as given.
        assertEquals("屏幕录制已开启", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("00:05", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void grayInnerServiceLeavesTheForegroundAndStops() {
        ShadowService service = shadowOf(assertDeclaredAndRuns(GrayInnerService.class));
        // The gray service removes its notice as it leaves the foreground, then stops itself.
        assertTrue(service.isForegroundStopped());
        assertTrue(service.getNotificationShouldRemoved());
        assertTrue(service.isStoppedBySelf());
    }
}
