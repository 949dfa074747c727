package com.zaltatro.framework.service.ipc.peripheral.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyService;
import com.zaltatro.framework.service.CommandIntentAcceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/** A widget's command that reaches the manifest's EmptyService goes on, intact, to CommandIntentAcceptor. */
@RunWith(RobolectricTestRunner.class)
public class EmptyServiceTest {

    @Test
    public void aWidgetCommandGoesOnToTheAcceptor() {
        Application app = RuntimeEnvironment.getApplication();
        // What the start has done before any service runs: the process and the privacy state.
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        new PrivacyService().init(app);
        // An explicit component, so the command reaches EmptyService by class, as a widget's
        // intent does.
        Intent command = new Intent("com.zaltatro.android.music.musicservicecommand.next.from.noti")
                .setComponent(new ComponentName(app, EmptyService.class));
        // The manifest must declare EmptyService, or the widget's start would find nothing.
        assertEquals(EmptyService.class.getName(),
                app.getPackageManager().resolveService(command, 0).serviceInfo.name);

        Robolectric.buildService(EmptyService.class, command).create().startCommand(0, 1);
        // The start itself sets the static isRunning flag.
        assertTrue(EmptyService.isRunning);
        // The command goes on as a new service start, recorded here rather than run.
        Intent passed = shadowOf(app).getNextStartedService();
        assertEquals(CommandIntentAcceptor.class.getName(), passed.getComponent().getClassName());
        // The action is kept unchanged on the forwarded intent.
        assertEquals("com.zaltatro.android.music.musicservicecommand.next.from.noti", passed.getAction());
        // The acceptor must be in the manifest too, or the forwarded start would resolve to
        // nothing.
        assertEquals(CommandIntentAcceptor.class.getName(),
                app.getPackageManager().resolveService(passed, 0).serviceInfo.name);
    }
}
