package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import com.zaltatro.boot.process.ProcessIdentity;

import app.AppState;
import process.ProcessDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The builder's dialog: its controller shows the message and buttons, and a button answers then closes. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Before
    public void attachApp() {
        // as the process entry does when the app is attached (the dialog base reads the app's config)
        AppState.init(RuntimeEnvironment.getApplication(), 0,
                new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
    }

    @Test
    public void positiveButtonAnswersWithItsIdAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> answers = new ArrayList<>();
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setMessage("删除这首歌？")
                .setNegativeButton("取消", (d, which) -> answers.add(which))
                .setPositiveButton("删除", (d, which) -> answers.add(which))
                .show();
        // Runs the posts show() made before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // button1 and button2 are the platform's positive and negative button ids.
        Button positive = dialog.findViewById(android.R.id.button1);
        assertNotNull(positive);
        assertEquals("删除", positive.getText().toString());
        assertNotNull(dialog.findViewById(android.R.id.button2));
        positive.performClick();
        // Runs the dismissal the click posted before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        // The listener gets the platform's BUTTON_POSITIVE constant, not the button's view id.
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) answers.get(0));
        assertFalse(dialog.isShowing());
    }
}
