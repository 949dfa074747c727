package com.zaltatro.common.swipeTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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
        // The listener gets the picked position.
        bar.setOnTabSelectedListener(picked::add);
        assertEquals(3, bar.getItemCount());
        assertEquals("排行", title(bar, 1).getText().toString());

        // A click on the tab view, not setCurrentItem, is used so that the listener path is
        // checked.
        bar.getTabView(2).performClick();

        // There is exactly one call, with position 2.
        assertEquals(Arrays.asList(2), picked);
        assertEquals(2, bar.getCurrentItem());
        assertTrue(title(bar, 2).isSelected());
        // Only the picked title is selected; the rest are cleared.
        assertFalse(title(bar, 0).isSelected());
    }

    @Test
    public void anEmptyListKeepsTheTabsAndTheMainFormDimsUnselectedTabs() {
        SwipeKanTabView bar = new SwipeKanTabView(app);
        // The main form dims unselected titles to alpha 0.8 and shows the selected one at full.
        bar.setFormKanMain(true);
        bar.setTabArray(Arrays.asList("一", "二"));
        // An empty list is ignored, so the two tabs stay.
        bar.setTabArray(new ArrayList<String>());
        assertEquals(2, bar.getItemCount());
        bar.setCurrentItem(1);
        assertEquals(0.8f, title(bar, 0).getAlpha(), 0.001f);
        assertEquals(1f, title(bar, 1).getAlpha(), 0.001f);
    }
}
