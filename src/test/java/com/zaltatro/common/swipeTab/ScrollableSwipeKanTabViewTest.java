package com.zaltatro.common.swipeTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.AppState;
import process.ProcessDescriptor;

/** With more than four tabs, four and a part fit the width, and picking a far tab scrolls to it. */
@RunWith(RobolectricTestRunner.class)
public class ScrollableSwipeKanTabViewTest {

    @Test
    public void pickingAFarTabSelectsItAndScrollsItIntoView() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGSkinEnv.getInstance().init().setAppContext(activity.getApplication());
        ScrollableSwipeKanTabView tabs = new ScrollableSwipeKanTabView(activity, null);
        // The view is 330 by 44 px, exactly. It is measured again after setTabArray so the new
        // tabs get their sizes.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(44, View.MeasureSpec.EXACTLY));
        tabs.setTabArray(new ArrayList<>(Arrays.asList("一", "二", "三", "四", "五", "六", "七", "八")));
        tabs.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(44, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 330, 44);
        // Four tabs share the width left after EDGE_PADDING, using integer division. With a
        // padding of 30 each would be 75, and the rest shows part of the fifth tab.
        int tabWidth = (330 - ScrollableSwipeKanTabView.EDGE_PADDING) / 4;
        assertEquals(tabWidth, tabs.getSwipeTabView().getTabView(0).getWidth());

        tabs.setCurrentItem(6);
        // The scroll to the picked tab runs over time. A second of looper time plus computeScroll
        // brings it to its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tabs.computeScroll();

        assertEquals(6, tabs.getSwipeTabView().getCurrentItem());
        TextView picked = tabs.getSwipeTabView().getTabView(6).findViewById(R.id.tab_title);
        assertTrue(picked.isSelected());
        // Tab 6 lies past the first four, so the bar must have scrolled right.
        assertTrue(tabs.getScrollX() > 0);
    }
}
