/*
 * Three tests build SwipeKanTabView on the application context, with the skin environment set up
 * in setUp, and read each tab's title through getTabView(pos). They cover selection and the
 * listener callback on a tap, where the indicator is drawn after a tap, and the main form's title
 * alpha. The last test also shows that passing an empty title list leaves the tabs already built.
 */
package com.zaltatro.common.swipeTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The swipe tab bar builds a tab per title, and a tap selects that tab and tells the listener. */
@RunWith(RobolectricTestRunner.class)
public class SwipeKanTabViewTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KGSkinEnv.getInstance().init().setAppContext(app);
    }

    private TextView title(SwipeKanTabView bar, int pos) {
        return bar.getTabView(pos).findViewById(R.id.tab_title);
    }

    @Test
    public void tappingATabSelectsItAndTellsTheListener() {
        SwipeKanTabView bar = new SwipeKanTabView(app);
        bar.setTabArray(Arrays.asList("推荐", "排行", "歌单"));
        List<Integer> picked = new ArrayList<>();
        // The method reference adds each position that reaches the listener to picked.
        bar.setOnTabSelectedListener(picked::add);
        assertEquals(3, bar.getItemCount());
        assertEquals("排行", title(bar, 1).getText().toString());

        bar.getTabView(2).performClick();

        // A single tap produces exactly one callback, carrying the index 2.
        assertEquals(Arrays.asList(2), picked);
        assertEquals(2, bar.getCurrentItem());
        assertTrue(title(bar, 2).isSelected());
        assertFalse(title(bar, 0).isSelected());
    }

    @Test
    public void theIndicatorIsDrawnUnderTheTappedTab() {
        SwipeKanTabView bar = new SwipeKanTabView(app);
        bar.setTabArray(Arrays.asList("推荐", "排行", "歌单"));
        // Measuring and laying out the bar gives each tab its bounds, which the indicator check
        // compares against.
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(44, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 44);

        bar.getTabView(2).performClick();
        RectF[] indicator = new RectF[1];
        // The Canvas subclass records the rectangle passed to drawRoundRect. It copies it, since
        // the caller may reuse the same RectF object.
        bar.onDraw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                indicator[0] = new RectF(rect);
            }
        });

        View tab = bar.getTabView(2);
        // Only the indicator's centre is checked, so its width may differ from the tab's.
        assertTrue(indicator[0].centerX() > tab.getLeft() && indicator[0].centerX() < tab.getRight());
    }

    @Test
    public void anEmptyListKeepsTheTabsAndTheMainFormDimsUnselectedTabs() {
        SwipeKanTabView bar = new SwipeKanTabView(app);
        bar.setFormKanMain(true);
        bar.setTabArray(Arrays.asList("一", "二"));
        bar.setTabArray(new ArrayList<String>());
        // The empty list does not clear the tabs, and both earlier ones remain.
        assertEquals(2, bar.getItemCount());
        bar.setCurrentItem(1);
        // In the main form an unselected title is drawn at 0.8 alpha and the selected one at full
        // alpha.
        assertEquals(0.8f, title(bar, 0).getAlpha(), 0.001f);
        assertEquals(1f, title(bar, 1).getAlpha(), 0.001f);
    }
}
