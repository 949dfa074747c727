package com.zaltatro.common.dialog8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.android.support.dexfail.ui.CrashFeedbackActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.crash.CrashService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.AppState;
import process.ProcessDescriptor;

/** After a crash that asks for feedback, the crash service opens the feedback page with its dialog; exiting closes the page. */
@RunWith(RobolectricTestRunner.class)
public class CrashFeedbackDialogTest {

    @Test
    public void theCrashServiceOpensTheFeedbackDialogAndExitClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialised before the service or the page is built, as in every test here.
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // Fails unless the page is declared, as the system would.
        shadowOf(app).checkActivities(true);
        // As KGUncaughtHandler starts the service after a crash.
        Intent crash = new Intent(app, CrashService.class).setAction("only_show_feed_back")
                .putExtra("intent_show_feedback_dlg", true);
        // create() then startCommand() is how a real start reaches the service (flags 0, start id
        // 1). The service only asks for the page here; no activity exists yet.
        Robolectric.buildService(CrashService.class, crash).create().startCommand(0, 1);
        // Holds null if the service started nothing, and the next line then fails.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashFeedbackActivity.class.getName(), opened.getComponent().getClassName());

        // setup() takes the page through create, start and resume, so its dialog is already shown
        // and is the latest one.
        ActivityController<CrashFeedbackActivity> page = Robolectric.buildActivity(CrashFeedbackActivity.class, opened).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("运行异常", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.negativeBtn).performClick();
        // Runs whatever the click posted, so the dismiss and the finish have happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(page.get().isFinishing());
    }
}
