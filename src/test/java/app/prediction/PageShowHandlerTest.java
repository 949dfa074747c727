/*
 * Checks that resuming and then pausing a page through the main screen's fragment lifecycle
 * listener posts two messages to a PageShowHandler on the main looper, and that none are left
 * after a second of looper time. pageChecks finds them by walking the main queue's private message
 * list with reflection.
 */
package app.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.AppState;
import app.boot.MediaActivityPresenter;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import process.ProcessDescriptor;

/** The page checks that the main screen's page lifecycle hands to the prediction monitor. */
@RunWith(RobolectricTestRunner.class)
public class PageShowHandlerTest {

    /**
     * The annotation's id 4242 is what the pause message carries in arg1.
     */
    @PageInfoAnnotation(id = 4242)
    public static class Page extends AbsFrameworkFragment {
    }

    private static List<Message> pageChecks() {
        List<Message> found = new ArrayList<>();
        // mMessages is the head of the queue, which Android keeps ordered by due time, so found
        // lists the checks in that order.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        while (m != null) {
            if (m.getTarget() instanceof PageShowHandler) {
                found.add(m);
            }
            // Follows the private next link; a null ends the walk.
            m = ReflectionHelpers.getField(m, "next");
        }
        return found;
    }

    @Test
    public void pageLifecycleSchedulesItsChecksOneSecondLater() {
        // The process name and the AppState set here are the ones the presenter reads when it is
        // built.
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        MediaActivityPresenter presenter = new MediaActivityPresenter(Robolectric.buildActivity(MediaActivity.class).get(), null);
        Page page = new Page();
        // Runs the page's own create and start callbacks directly, without attaching it to an
        // activity.
        page.onActivityCreated(null);
        page.onStart();
        // Taken before the resume, so a check delayed by one second is due at now + 1000 or later.
        long now = SystemClock.uptimeMillis();

        presenter.fragmentLifecycleListener.onFragmentResumed(page);
        presenter.fragmentLifecycleListener.onFragmentPaused(page);

        List<Message> checks = pageChecks();
        // Both the resume and the pause must each leave exactly one message for the handler.
        assertEquals(2, checks.size());
        // The shown page gets its frame check, the hidden page's task is dropped by its id.
        assertEquals(0, checks.get(0).what);
        assertTrue(checks.get(0).getWhen() >= now + 1000);
        assertEquals(1, checks.get(1).what);
        assertEquals(4242, checks.get(1).arg1);

        // After a second of looper time, both messages have run or been dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pageChecks().isEmpty());
    }
}
