package com.zaltatro.modulesv.syvenor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.sveditimpl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

/** The editor's confirm dialog: its texts, the right button's listener, and either button closes it. */
@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {

    @Test
    public void rightButtonRunsItsListenerAndLeftOnlyCloses() {
        // App state must be set up before the skin, which the dialog's button depends on.
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // The skin is set up at the app's start, as its boot does; the dialog's button takes the skin's colour.
        SkinManager.getInstance().init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] rightClicks = {0};
        TipsDialog dialog = new TipsDialog(activity).setTitle("放弃编辑？").setLeftText("取消").setRightText("放弃")
                .setRightClickListener(new TipsDialog.OnRightClick() {
                    @Override
                    public void onRightClick() {
                        rightClicks[0]++;
                    }
                });
        dialog.show();
        assertEquals("放弃编辑？", ((TextView) dialog.findViewById(R.id.tv_logoutdialog_title)).getText().toString());
        TextView right = dialog.findViewById(R.id.bt_logout_dailog_exit);
        assertEquals("放弃", right.getText().toString());
        // This returns true only because the right button has a click listener attached.
        assertTrue(right.performClick());
        assertEquals(1, rightClicks[0]);
        assertFalse(dialog.isShowing());

        // The same dialog is shown a second time after the right button closed it, to check that
        // it can be reopened.
        dialog.show();
        dialog.findViewById(R.id.bt_logout_dailog_cancle).performClick();
        // The left button closes the dialog without running the right button's listener.
        assertEquals(1, rightClicks[0]);
        assertFalse(dialog.isShowing());
    }
}
