/*
 * Builds the tab bar straight from an activity context, with two platform string resources as its
 * titles, and then inspects its content container. It checks that there is one child per title,
 * that a click on a child reports that child's index to the listener and moves the selected state
 * to its title, and that with no title colour set the titles keep the white that the layout gives
 * them.
 */
package com.zaltatro.modulesv.garnero.widget.SwipeTabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.sveditimpl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker's tab bar: one tab a title, and a tap selects its tab and reports its index. */
@RunWith(RobolectricTestRunner.class)
public class SwipeTabViewTest {

    @Test
    public void aTappedTabIsSelectedAndReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeTabView tabs = new SwipeTabView(activity, null);
        tabs.setTabArrays(android.R.string.ok, android.R.string.cancel);
        // A one-element array lets the anonymous listener store the reported index; -1 means that
        // no report arrived.
        final int[] selected = {-1};
        tabs.setOnTabSelectedListener(new SwipeTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                selected[0] = index;
            }
        });
        // The tabs are children of this container in title order, so child 1 is the second title.
        ViewGroup content = tabs.findViewById(R.id.sv_tab_content);
        assertEquals(2, content.getChildCount());
        TextView second = content.getChildAt(1).findViewById(R.id.tv_tabtitle);
        assertEquals(activity.getString(android.R.string.cancel), second.getText().toString());

        // The click goes to the tab's root view, not to its title text.
        content.getChildAt(1).performClick();
        assertEquals(1, selected[0]);
        assertTrue(second.isSelected());
        // Selection is exclusive: once the second tab is chosen, the first title is no longer
        // selected.
        assertFalse(((TextView) content.getChildAt(0).findViewById(R.id.tv_tabtitle)).isSelected());
    }

    /** Without a title colour set, a tab not selected keeps the layout's colour and stays readable. */
    @Test
    public void aTabNotSelectedKeepsItsTitleColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeTabView tabs = new SwipeTabView(activity, null);
        tabs.setTabArrays(android.R.string.ok, android.R.string.cancel);
        ViewGroup content = tabs.findViewById(R.id.sv_tab_content);
        // The second tab is checked without any click, with no title colour set, so its text
        // colour is still the layout's white.
        assertEquals(Color.WHITE, ((TextView) content.getChildAt(1).findViewById(R.id.tv_tabtitle)).getCurrentTextColor());
    }
}
