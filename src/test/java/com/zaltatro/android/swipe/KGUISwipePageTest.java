package com.zaltatro.android.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The swipe page hands its pager's events to the navigator of its tab bar, which attaches and detaches it. */
@RunWith(RobolectricTestRunner.class)
public class KGUISwipePageTest {

    /**
     * Records every call in order, so the one list assert checks both which events arrived and
     * their sequence.
     */
    static class RecordingNavigator extends View implements IPagerNavigator {
        final List<String> calls = new ArrayList<>();

        RecordingNavigator(Context context) {
            super(context);
        }

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { calls.add("scrolled " + position); }
        @Override public void onPageSelected(int position) { calls.add("selected " + position); }
        @Override public void onPageScrollStateChanged(int state) { calls.add("state " + state); }
        @Override public void onAttachToMagicIndicator() { calls.add("attach"); }
        @Override public void onDetachFromMagicIndicator() { calls.add("detach"); }
    }

    @Test
    public void pagerEventsReachTheTabNavigator() {
        Context context = RuntimeEnvironment.getApplication();
        // Built in code with null attributes, without any layout.
        KGUISwipePage page = new KGUISwipePage(context, null);
        RecordingNavigator navigator = new RecordingNavigator(context);
        // Setting the navigator adds it as a child of the tab view and calls its attach.
        page.getTabView().setNavigator(navigator);
        assertSame(page.getTabView(), navigator.getParent());

        page.onPageScrolled(1, 0.5f, 20);
        // Only the position reaches the navigator; the boolean is not part of the recorded call.
        page.onPageSelected(2, true);
        page.onPageScrollStateChanged(0);
        assertFalse(page.canLeftSwipe());

        // Replacing the navigator detaches the old one, so "detach" is the last call it records.
        page.getTabView().setNavigator(new RecordingNavigator(context));
        assertEquals(List.of("attach", "scrolled 1", "selected 2", "state 0", "detach"), navigator.calls);
    }
}
