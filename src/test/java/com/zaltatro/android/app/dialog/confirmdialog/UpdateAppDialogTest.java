package com.zaltatro.android.app.dialog.confirmdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.network.NetModeControler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import app.dialog.UpdateAppNotiManager;
import process.ProcessDescriptor;
import skin.SkinManager;
import user.EnvManager;

/**
 * A failed update download leaves a notification that opens UpdateAppDialog in its retry state;
 * retrying in offline mode opens the offline dialog (OfflineActivityDialog) instead of downloading.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppDialogTest {

    @Before
    public void attachApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
    }

    @Test
    public void theErrorNotificationOpensTheRetryDialogWhichSendsOfflineUsersToTheOfflineDialog() throws Exception {
        // The error notification is looked up below by id 1325, so that id must match what
        // showUpdateError posts.
        UpdateAppNotiManager.getInstance().showUpdateError("下载失败");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1325);
        // The content intent's saved intent is the one the notification would fire, and it is
        // replayed into a built dialog.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UpdateAppDialog.class.getName(), opened.getComponent().getClassName());

        UpdateAppDialog dialog = Robolectric.buildActivity(UpdateAppDialog.class, opened).setup().get();
        // The retry state is recognised by the message text and the button text from the common
        // resources.
        assertEquals("网络不给力，请稍后重试", ((TextView) dialog.findViewById(R.id.dialog_scan_confirm_msg)).getText().toString());
        Button retry = dialog.findViewById(R.id.common_dialog_btn_ok);
        assertEquals("重试", retry.getText().toString());

        // offline mode: the network is up but the app may not use it
        ReflectionHelpers.setStaticField(EnvManager.class, "netModeInited", true);
        NetModeControler.getInstance().setOfflineFlag(true);
        retry.performClick();
        Intent offline = shadowOf(dialog).getNextStartedActivity();
        assertEquals(OfflineActivityDialog.class.getName(), offline.getComponent().getClassName());
        // The retry dialog stays open behind the offline dialog instead of finishing.
        assertFalse(dialog.isFinishing());
        // Building OfflineActivityDialog from the recorded intent checks that it starts with that
        // intent.
        Robolectric.buildActivity(OfflineActivityDialog.class, offline).setup();
    }

    @After
    public void backOnline() {
        // the net-mode controller is process-wide: later tests expect the direct mode
        NetModeControler.getInstance().setOfflineFlag(false);
        // This runs even when the test fails, so the offline state never leaks into other tests.
        ReflectionHelpers.setStaticField(EnvManager.class, "netModeInited", false);
    }
}
