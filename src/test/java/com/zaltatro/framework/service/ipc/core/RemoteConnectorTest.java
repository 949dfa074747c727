package com.zaltatro.framework.service.ipc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.framework.service.ipc.peripheral.BinderCarrier;
import com.zaltatro.framework.service.ipc.peripheral.connect.ForeProvider;
import com.zaltatro.framework.service.ipc.peripheral.connect.ForeService;
import com.zaltatro.framework.service.ipc.peripheral.connect.SupportProvider;
import com.zaltatro.framework.service.ipc.peripheral.connect.SupportReceiver;
import com.zaltatro.framework.service.ipc.peripheral.connect.SupportService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.net.Uri;

import app.AppState;
import app.boot.task.RemoteConnectorTask;
import net2.RemoteConnectorHelper;
import process.ProcessDescriptor;

/**
 * The fore process hands its service manager to the support process, by the manifest's
 * SupportService, by SupportReceiver on the devices that must use a broadcast, or by a provider's
 * call (the fallback when the system refuses the service or the broadcast); each side attaches the
 * other's manager.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConnectorTest {
    private Application app;

    @Before
    public void startForeProcess() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // Each test starts with a fresh manager and no connect in the last two seconds.
        ReflectionHelpers.setStaticField(ServiceManagerProvider.class, "instance", null);
        // lastCallTimes holds the time of each connect. An empty map lets the first requestConnect
        // past the two-second drop.
        ReflectionHelpers.setStaticField(RemoteConnectorHelper.class, "lastCallTimes", new ArrayMap<String, Long>());
        // Clearing forceConnect keeps a forced connect from an earlier test out of this one.
        ReflectionHelpers.setStaticField(RemoteConnectorHelper.class, "forceConnect", null);
    }

    /** The tests that follow find the process's own application, not a refusing one. */
    @After
    public void restoreTheApplication() {
        // Some tests put Refusing into AppState. Without this re-init, later tests would find
        // their service starts throwing.
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    @Test
    public void theSupportServiceTakesTheConnect() {
        // With no process name set, the test process counts as the fore process.
        assertTrue(AppState.isForeProcess());
        // the main process's boot connects once the attach has ended (MainProcessEntry)
        new RemoteConnectorTask(0).execute("Fence(AppAttachContextEnd)");
        // The shadow records the start instead of running the service, so the intent can be
        // checked and built below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SupportService.class.getName(), started.getComponent().getClassName());
        // resolveService shows the manifest declares the service, so the same intent would start
        // it on a device.
        assertEquals(SupportService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);

        // The first start command makes the support side attach the fore manager carried by the
        // intent.
        SupportService service = Robolectric.buildService(SupportService.class, started).create().startCommand(0, 1).get();
        assertTrue(ServiceManagerProvider.getInstance().isConnected());
        // the support process stays up in the foreground with the playback notification
        assertEquals(99, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void theUiProcessConnectsByTheForeService() {
        // This process name makes AppState take the UI process, which connects through
        // ForeService.
        ShadowApplication.setProcessName("com.zaltatro.pulu.vshow");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        assertTrue(AppState.isUiProcess());
        RemoteConnector.requestConnect(false);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForeService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);

        Robolectric.buildService(ForeService.class, started).create().startCommand(0, 1);
        assertTrue(ServiceManagerProvider.getInstance().isConnected());
    }

    @Test
    public void aConnectWithinTwoSecondsIsDropped() {
        RemoteConnector.requestConnect(false);
        // This consumes the first start, so the next read shows whether a second one was made.
        shadowOf(app).getNextStartedService();
        // Within two seconds of the first call, even a call with true starts nothing.
        RemoteConnector.requestConnect(true);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void devicesOfTheListConnectByTheSupportReceiver() {
        // A model on the broadcast list, so no service is started.
        ShadowBuild.setModel("vivo Y71");
        RemoteConnector.requestConnect(false);
        // The broadcast runs SupportReceiver only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(ServiceManagerProvider.getInstance().isConnected());
    }

    @Test
    public void onlyAConnectWithItsCarrierAttaches() {
        Bundle extras = new Bundle();
        extras.putParcelable("key_binder_carrier", new BinderCarrier(ServiceManagerProvider.getInstance()));
        SupportReceiver receiver = new SupportReceiver();
        // The wrong action with a carrier, and the right action without one, both leave the
        // manager unattached.
        receiver.onReceive(app, new Intent("action_other").putExtras(extras));
        receiver.onReceive(app, new Intent("action_request_connect"));
        assertFalse(ServiceManagerProvider.getInstance().isConnected());
        receiver.onReceive(app, new Intent("action_request_connect").putExtras(extras));
        assertTrue(ServiceManagerProvider.getInstance().isConnected());
    }

    @Test
    public void theProvidersAnswerTheConnectCall() {
        // getProviderUri points at the support provider.
        assertEquals(Uri.parse("content://" + SupportProvider.authority), RemoteConnectorHelper.getProviderUri());
        for (String authority : new String[] {SupportProvider.authority, ForeProvider.authority}) {
            // Each authority gets a fresh manager, so the second check cannot pass on the first
            // one's attach.
            ReflectionHelpers.setStaticField(ServiceManagerProvider.class, "instance", null);
            Bundle extras = new Bundle();
            extras.putParcelable("key_binder_carrier", new BinderCarrier(ServiceManagerProvider.getInstance()));
            assertFalse(ServiceManagerProvider.getInstance().isConnected());
            // The call returns no bundle; the attach is its only effect.
            assertNull(app.getContentResolver().call(Uri.parse("content://" + authority),
                    "method_request_connect", null, extras));
            assertTrue(authority, ServiceManagerProvider.getInstance().isConnected());
        }
    }

    /** The application as the system's background limits leave it: a service start or a broadcast throws. */
    static class Refusing extends Application {
        /**
         * The real context is the base, so everything except the two overrides behaves like the
         * test app.
         */
        Refusing(Context base) {
            attachBaseContext(base);
        }

        @Override
        public ComponentName startService(Intent service) {
            // This is the exception type the system throws for a refused background start. The
            // connector has to catch it and fall back to a provider's call.
            throw new IllegalStateException("Not allowed to start service " + service);
        }

        @Override
        public void sendBroadcast(Intent intent) {
            throw new IllegalStateException("Not allowed to send " + intent);
        }
    }

    private static void awaitConnect() throws InterruptedException {
        // The provider's call runs on the thread pool.
        for (int i = 0; i < 100 && !ServiceManagerProvider.getInstance().isConnected(); i++) Thread.sleep(50);
        // The loop polls up to 100 × 50 ms, about 5 s.
        assertTrue(ServiceManagerProvider.getInstance().isConnected());
    }

    @Test
    public void aRefusedServiceStartConnectsByTheForeProvider() throws InterruptedException {
        ShadowApplication.setProcessName("com.zaltatro.pulu.vshow");
        // In the UI process the ForeService start now throws, which leaves the fore provider's
        // call.
        AppState.init(new Refusing(app), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        RemoteConnector.requestConnect(false);
        awaitConnect();
    }

    @Test
    public void aRefusedBroadcastConnectsByTheSupportProvider() throws InterruptedException {
        ShadowBuild.setModel("vivo Y71");
        // A fore process on a broadcast-list model: the broadcast throws, which leaves the support
        // provider's call.
        AppState.init(new Refusing(app), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        assertTrue(AppState.isForeProcess());
        RemoteConnector.requestConnect(false);
        awaitConnect();
    }
}
