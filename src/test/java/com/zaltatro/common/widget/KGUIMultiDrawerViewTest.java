/*
 * Builds a KGUIMultiDrawerView with three KGUIMultiDrawerView$6 drawers on a Robolectric activity
 * and lays it out at 1000 by 400. The tests then click the drawers' views and read back isOpen and
 * each view's translationX. After each click the main looper is idled 200 ms, so the drawers have
 * settled before the asserts. The second test calls expandTo before any measure or layout and
 * checks that a later click still opens a drawer.
 */
package com.zaltatro.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Stacked drawers: opening one opens those beneath it, closing one closes those above it. */
@RunWith(RobolectricTestRunner.class)
public class KGUIMultiDrawerViewTest {

    @Test
    public void tappingADrawerOpensItWithTheOnesBelowAndTappingAgainClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGUIMultiDrawerView drawers = new KGUIMultiDrawerView(activity, null);
        List<KGUIMultiDrawerHandlable> subs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each drawer is tied to the container and given its position by hand, in the same
            // order it goes into the list passed to setSubs.
            KGUIMultiDrawerView$6 drawer = new KGUIMultiDrawerView$6();
            drawer.drawerView = drawers;
            drawer.index = i;
            subs.add(drawer);
        }
        drawers.setSubs(subs);
        drawers.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        drawers.layout(0, 0, 1000, 400);
        View middle = subs.get(1).getView();
        // This is the middle drawer's closed position, read after layout; it sits further right
        // than drawer 0.
        float closed = middle.getTranslationX();
        assertTrue(closed > subs.get(0).getView().getTranslationX());

        middle.performClick();
        // Idling 200 ms of main-looper time lets the open animation finish before the translations
        // are read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(drawers.isOpen(0));
        assertTrue(drawers.isOpen(1));
        assertFalse(drawers.isOpen(2));
        assertTrue(middle.getTranslationX() < closed);

        // Closing drawer 0 also closes drawer 1 above it, and the middle view comes back to within
        // half a pixel of its closed position.
        subs.get(0).getView().performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(drawers.isOpen(0));
        assertFalse(drawers.isOpen(1));
        assertEquals(closed, middle.getTranslationX(), 0.5f);
    }

    @Test
    public void openingADrawerBeforeTheFirstLayoutLeavesTheDrawersWorking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGUIMultiDrawerView drawers = new KGUIMultiDrawerView(activity, null);
        List<KGUIMultiDrawerHandlable> subs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            KGUIMultiDrawerView$6 drawer = new KGUIMultiDrawerView$6();
            drawer.drawerView = drawers;
            drawer.index = i;
            subs.add(drawer);
        }
        drawers.setSubs(subs);
        // expandTo runs while the container has no size yet; the layout that follows must still
        // leave the clicks working.
        drawers.expandTo(1);
        drawers.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        drawers.layout(0, 0, 1000, 400);

        subs.get(1).getView().performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(drawers.isOpen(1));
    }
}
