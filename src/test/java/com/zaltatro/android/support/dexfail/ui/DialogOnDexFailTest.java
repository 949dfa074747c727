package com.zaltatro.android.support.dexfail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The failure dialog: its buttons close it and reach the listener; it closes with its activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogOnDexFailTest {

    @Test
    public void buttonsCloseTheDialogAndReachTheListenerAndTheActivityTakesItDown() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The dialog is bound to this activity; destroying the activity below must take it down.
        DialogOnDexFail dialog = new DialogOnDexFail(controller.get());
        dialog.setMessage("安装包已损坏");
        dialog.setPositiveText("重新下载");
        final StringBuilder clicks = new StringBuilder();
        dialog.setClickListener(new DialogOnDexFail.DialogClick() {
            @Override
            public void onNegativeClick() {
                clicks.append("negative");
            }

            @Override
            public void onPositiveClick() {
                clicks.append("positive");
            }
        });
        dialog.show();
        assertEquals("安装包已损坏", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        Button positive = dialog.findViewById(R.id.positiveBtn);
        assertEquals("重新下载", positive.getText().toString());
        // Auto dismiss is on by default, so the positive button both calls the listener and closes
        // the dialog.
        positive.performClick();
        assertEquals("positive", clicks.toString());
        assertFalse(dialog.isShowing());

        // With auto dismiss off, a button reaches the listener but leaves the dialog up; the
        // listener only appends, so the string shows the order.
        dialog.setAutoDismiss(false);
        dialog.show();
        dialog.findViewById(R.id.negativeBtn).performClick();
        assertEquals("positivenegative", clicks.toString());
        assertTrue(dialog.isShowing());
        // The dialog is still up here; only the activity's teardown closes it.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
