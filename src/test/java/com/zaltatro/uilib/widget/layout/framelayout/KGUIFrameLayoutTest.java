/*
 * Builds KGUIFrameLayout from an attribute set with addStatesFromChildren true, and checks that
 * the constructor completes and the layout kept the flag.
 */
package com.zaltatro.uilib.widget.layout.framelayout;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A KGUI frame layout is built from its layout attributes. */
@RunWith(RobolectricTestRunner.class)
public class KGUIFrameLayoutTest {

    @Test
    public void aLayoutThatTakesItsChildrensStatesIsBuilt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the framework refreshes the drawable state while its own constructor runs
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.addStatesFromChildren, "true").build();

        // Construction itself is under test: an exception thrown during the framework's refresh
        // fails the test before the assert.
        KGUIFrameLayout layout = new KGUIFrameLayout(activity, attrs);

        assertTrue(layout.addStatesFromChildren());
    }
}
