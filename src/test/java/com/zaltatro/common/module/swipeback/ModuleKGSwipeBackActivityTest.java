package com.zaltatro.common.module.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.zaltatro.common.R;
import com.zaltatro.common.swipeback.SwipeBackLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A module page opened as the app opens one: swipe-back on unless the opener turns it off. */
@RunWith(RobolectricTestRunner.class)
public class ModuleKGSwipeBackActivityTest {

    /**
     * setup() runs create, start and resume, so the window and swipe layout exist before the test
     * looks.
     */
    private static ModuleKGSwipeBackActivity open(Intent intent) {
        return Robolectric.buildActivity(ModuleKGSwipeBackActivity.class, intent).setup().get();
    }

    @Test
    public void pageSitsInTheSwipeLayoutAndLeavesWithTheSwipeAnimation() {
        ModuleKGSwipeBackActivity page = open(new Intent(RuntimeEnvironment.getApplication(), ModuleKGSwipeBackActivity.class));
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        SwipeBackLayout layout = page.getSwipeBackLayout();
        // The swipe layout is placed between the decor view and the content view, as the decor's
        // first child.
        assertEquals(layout, decor.getChildAt(0));
        assertNotNull(page.findViewById(android.R.id.content));
        // With no "canSwipe" extra the gesture is on.
        assertTrue(layout.canSwipe());

        page.finish();
        assertTrue(page.isFinishing());
        // A swipe-enabled page records comm_activity_open_swipe as its pending enter animation on
        // finish.
        assertEquals(R.anim.comm_activity_open_swipe, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void pageOpenedWithoutSwipeKeepsTheGestureOffAndClosesPlainly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleKGSwipeBackActivity.class)
                .putExtra("canSwipe", false);
        ModuleKGSwipeBackActivity page = open(intent);
        assertFalse(page.getSwipeBackLayout().canSwipe());

        page.finish();
        // With swipe off, finish uses the plain close animation instead.
        assertEquals(R.anim.comm_activity_close_enter, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
    }
}
