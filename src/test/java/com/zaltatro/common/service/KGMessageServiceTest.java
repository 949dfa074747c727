package com.zaltatro.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyService;
import com.zaltatro.common.service.util.MessageServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The message service as the app's fore process reaches it: MessageServiceUtil binds it, the
 * binder arrives from the service's own process, and the account's messages go through
 * MessageServiceBinder to the app's broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class KGMessageServiceTest {
    private Application app;
    private Intent intent;
    private KGMessageService service;

    /** The service's binder as a client in another process holds it: no local interface. */
    private static class OtherProcess extends Binder {
        private final IBinder target;

        OtherProcess(IBinder target) {
            this.target = target;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every transaction goes to the real binder. As a plain Binder with no attached
            // interface, it gives no local interface, so the client has to use a proxy as it would
            // across processes.
            return target.transact(code, data, reply, flags);
        }
    }

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        new PrivacyService().init(app);
        intent = new Intent(app, KGMessageService.class);
        service = Robolectric.buildService(KGMessageService.class, intent).create().get();
        // Binding to the service hands back the wrapper, so MessageServiceUtil sees a binder from
        // another process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, KGMessageService.class), new OtherProcess(service.onBind(intent)));
    }

    @After
    public void unbind() {
        // MessageServiceUtil keeps its connection and service in static fields, so unbinding after
        // each test keeps the next one from starting already bound.
        MessageServiceUtil.unbindFromMessageService(app);
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        return actions;
    }

    @Test
    public void boundServiceTurnsLoginAndLogoutIntoBroadcasts() throws RemoteException {
        // The one-slot arrays let the anonymous listeners write results the test reads.
        final boolean[] connected = new boolean[1];
        MessageServiceUtil.addListener(new MessageServiceUtil.OnServiceConnectedListener() {
            @Override
            public void onConnected(boolean held) {
                connected[0] = held;
            }

            @Override
            public void onDisconnected() {
            }
        });
        // as a sign-in (UserLogin) does: with no service yet, it binds one
        MessageServiceUtil.enableFollowAnchor();
        // Binding finishes on the main looper, so the looper runs before the connected flag is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(connected[0]);
        // The service is also started, not only bound.
        assertEquals(KGMessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        IMessageService remote = MessageServiceUtil.messageService;
        assertNotNull(remote);
        // Logout is broadcast at once.
        remote.notifyLogout();
        assertTrue(broadcasts().contains("com.zaltatro.android.user_logout"));

        remote.onLoginSuccess();
        // Login success is not broadcast at once; it goes out within 200 ms of main-looper time.
        assertTrue(!broadcasts().contains("com.zaltatro.android.user_login_success"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(broadcasts().contains("com.zaltatro.android.user_login_success"));
    }

    @Test
    public void deathOfTheServiceProcessDropsTheServiceAndTellsListeners() {
        final int[] disconnects = new int[1];
        MessageServiceUtil.addListener(new MessageServiceUtil.OnServiceConnectedListener() {
            @Override
            public void onConnected(boolean held) {
            }

            @Override
            public void onDisconnected() {
                disconnects[0]++;
            }
        });
        MessageServiceUtil.bindToService(app);
        ShadowLooper.idleMainLooper();
        // This is the connection the util passed to bindService. Its disconnect call stands for
        // the service process dying.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);

        connection.onServiceDisconnected(new ComponentName(app, KGMessageService.class));
        assertNull(MessageServiceUtil.messageService);
        assertEquals(1, disconnects[0]);
        // After a drop, binding again is allowed and answers true.
        assertTrue(MessageServiceUtil.bindToService(app));
    }

    @Test
    public void removedTaskWithoutKeepAliveStopsAndRefusesNewBinds() {
        // No keep-alive is set up here, so removing the task stops the service, and later binds
        // get a null binder.
        service.onTaskRemoved(new Intent());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.onBind(intent));
    }
}
