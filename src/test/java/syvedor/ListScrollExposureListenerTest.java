package syvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.datacollect.view.KgListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The exposure listener that every KgListView sets on itself: the first screen of rows is exposed
 * once laid out, and a stop of scrolling exposes the rows then shown; the list's own scroll
 * listener still hears every call. The collector numbers each exposed row on its view.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScrollExposureListenerTest {

    private static final int ROW_TAG = 1879048190;

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time so posted
     * work can set the tag; the final assert then reports the last value seen.
     */
    private static void await(View row, int number) throws InterruptedException {
        for (int i = 0; i < 250 && !Integer.valueOf(number).equals(row.getTag(ROW_TAG)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(number, row.getTag(ROW_TAG));
    }

    /**
     * reportScrollStateChange is not public; calling it by reflection makes the list notify its
     * listeners as it would for a real gesture.
     */
    private static void scrollState(AbsListView list, int state) {
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, state));
    }

    @Test
    public void theFirstScreenAndEachScrollStopAreExposed() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KgListView list = new KgListView(activity, null);
        List<String> heard = new ArrayList<>();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                heard.add("state " + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                heard.add("scroll " + first);
            }
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        assertTrue(list.getChildCount() > 0);
        await(list.getChildAt(0), 0);
        // Shows that the list's own listener still hears onScroll alongside the exposure listener.
        assertTrue(heard.toString(), heard.contains("scroll 0"));

        list.setSelection(10);
        ShadowLooper.idleMainLooper();
        View shown = list.getChildAt(0);
        // The first visible view may be recycled and still carry a number from the first screen,
        // so it is cleared to prove that the scroll stop numbers it again.
        shown.setTag(ROW_TAG, null);
        // a finger scroll that stops, as AbsListView reports it
        scrollState(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Idle alone would be dropped: AbsListView reports a state only when it differs from the
        // last, and that starts as idle.
        scrollState(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The number expected is the row's adapter position, near 10 after setSelection(10).
        await(shown, list.getFirstVisiblePosition());
        assertTrue(heard.toString(), heard.contains("state " + AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
    }
}
