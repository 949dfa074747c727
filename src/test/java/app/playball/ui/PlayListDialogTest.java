package app.playball.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.AppState;
import app.playball.PlayChangedDispatcher;

import com.zaltatro.android.R;
import com.zaltatro.boot.process.ProcessIdentity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import process.ProcessDescriptor;

/** The play ball's play list: it follows play changes only while it shows. */
@RunWith(RobolectricTestRunner.class)
public class PlayListDialogTest {

    @Test
    public void listFollowsPlayChangesUntilDismissedThenRunsTheOwnersAction() {
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reads the dispatcher's private listener list. Counts are taken relative to before, since
        // other code may already have registered.
        List<?> listeners = ReflectionHelpers.getField(PlayChangedDispatcher.getInstance(), "listeners");
        int before = listeners.size();
        int[] dismissals = {0};

        PlayListDialog dialog = new PlayListDialog(activity, () -> dismissals[0]++);
        dialog.show();
        assertNotNull(dialog.findViewById(R.id.playlistview));
        // Showing the list registers exactly one play-change listener.
        assertEquals(before + 1, listeners.size());

        dialog.dismiss();
        // The main looper is drained, so work the dismissal posted has run before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, listeners.size());
        // The owner's action ran exactly once.
        assertEquals(1, dismissals[0]);
    }
}
