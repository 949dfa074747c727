package com.zaltatro.common.dialog8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import app.AppState;
import app.dialog2.MessageDialog;
import dialogs.BaseDismissDialog;
import process.ProcessDescriptor;

/** Dialogs built by chained setters (the update prompt's way) and dialogs that the manager tracks while shown. */
@RunWith(RobolectricTestRunner.class)
public class DialogBuildersTest {
    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.init(activity.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    private MessageDialog prompt(int padding) {
        return new PopupDialogBuilder(activity, padding)
                .setTitleVisible(false)
                .setMessage("A new version is ready")
                .setMessageGravity(Gravity.CENTER)
                .setDismissOnClickView(true)
                .setCancelable(true)
                .setDimAmount(16.0F)
                .setButtonMode(PopDialog.BUTTON_MODE_BOTH)
                .setNegativeHint("Later")
                .setPositiveHint("Install")
                .setOnDialogClickListener(new NoopPopDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        answers.add("install");
                    }
                }).getDialog();
    }

    @Test
    public void builtPromptShowsItsMessageAndAnswersItsButtons() {
        MessageDialog dialog = prompt(24);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("A new version is ready", dialog.getMessageView().getText().toString());
        assertEquals(Gravity.CENTER, dialog.getMessageView().getGravity());
        assertEquals("Install", dialog.getPositiveHint().toString());
        assertEquals(24, dialog.getWindow().getDecorView().getPaddingLeft());
        dialog.getPositiveBtn().performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.getNegativeBtn().performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("install"), answers);
    }

    @Test
    public void noPaddingKeepsTheMessageDialogsOwn() {
        MessageDialog dialog = prompt(0);
        dialog.show();
        assertEquals(new MessageDialog(activity).getConfigWindowPadding(activity), dialog.getWindow().getDecorView().getPaddingLeft());
    }

    @Test
    public void trackedDialogIsManagedOnlyWhileShown() {
        TrackedDialog dialog = new TrackedDialog(activity, new DialogInfoBean("tracked"));
        dialog.show();
        assertEquals(1, DialogManager.getInstance().getDisplayCount());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
        assertEquals(0, DialogManager.getInstance().getDisplayCount());
        dialog.show();
        DialogManager.getInstance().dismissAll();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dismissBroadcastClosesAStartedDialog() {
        BaseDismissDialog dialog = new BaseDismissDialog(activity, new DialogInfoBean("dismissable")) {
        };
        dialog.show();
        AppContext.sendBroadcast(new Intent("com.zaltatro.android.ACTION_DISMISS_DIALOG"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, DialogManager.getInstance().getDisplayCount());
    }
}
