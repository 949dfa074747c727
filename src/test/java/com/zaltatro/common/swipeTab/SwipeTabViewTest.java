package com.zaltatro.common.swipeTab;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The first screen's tab bar: a tap selects its tab and tells the swipe delegate; a tap on the selected tab goes to the repeat listener. */
@RunWith(RobolectricTestRunner.class)
public class SwipeTabViewTest {
    /**
     * The skin environment needs the app context before any SwipeTabView is made, so setUp runs
     * first for every test.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KGSkinEnv.getInstance().init().setAppContext(app);
    }

    @Test
    public void aTapSelectsItsTabAndATapOnTheSelectedOneIsARepeat() {
        SwipeTabView bar = new SwipeTabView(app);
        // As SwipeTabDelegate.setTabs hands the tab titles over.
        bar.setTabArray(Arrays.asList("发现", "抖音热歌", "国语流行"));
        List<Integer> picked = new ArrayList<>();
        List<Integer> repeated = new ArrayList<>();
        bar.setOnTabSelectedListener(picked::add);
        bar.setOnTabRepeatClickListener((position, view) -> repeated.add(position));
        assertEquals(3, bar.getItemCount());

        // Child views are indexed from 0, so index 2 is the third title.
        bar.getChildView(2).performClick();
        assertEquals(List.of(2), picked);
        assertEquals(2, bar.getCurrentItem());

        // A second tap on the tab that is already selected leaves picked unchanged and reaches
        // only the repeat listener.
        bar.getChildView(2).performClick();
        assertEquals(List.of(2), picked);
        assertEquals(List.of(2), repeated);

        // setCurrentItem does not call the selected listener: picked still holds only 2 after it.
        bar.setCurrentItem(0);
        bar.getChildView(1).performClick();
        assertEquals(List.of(2, 1), picked);
        assertEquals(1, bar.getCurrentItem());
    }
}
