package com.zaltatro.skinlib.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.app.MainScreenPlaybackTest;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.skinlib.impl.KGSkinResourceDefaultImpl;
import com.zaltatro.skinlib.manager.KGSkinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A skin package switch recolours the main screen's widgets already on screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSkinTest {

    /**
     * Every colour the green skin returns, in ARGB with full alpha; the test compares whole ints,
     * so the alpha must match too.
     */
    private static final int GREEN = 0xFF2E7D32;

    private MediaActivity media;

    /** A skin package whose every colour is green. */
    private static Resources greenSkin(Application app) {
        Resources own = app.getResources();
        // Shares the app's own assets, metrics and configuration, so only the two overridden
        // lookups differ from the app's resources.
        return new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                // Any colour name maps to one real colour id, so every lookup by name finds
                // something; other types get 0, the platform's "no such resource".
                return "color".equals(defType) ? android.R.color.black : 0;
            }

            @Override
            public int getColor(int id, Theme theme) {
                // The id is ignored, so every colour read through this package, for any state,
                // comes out GREEN.
                return GREEN;
            }
        };
    }

    @Before
    public void setUp() {
        media = MainScreenPlaybackTest.openMainScreen();
    }

    @After
    public void tearDown() {
        // Runs before the main screen closes so the skin singleton does not carry the green
        // package into a later test.
        KGSkinResourceDefaultImpl.getInstance().setSkinResources(null);
        MainScreenPlaybackTest.closeMainScreen();
    }

    @Test
    public void aSkinPackageSwitchRecoloursTheBottomTabsOnScreen() {
        View tabs = media.findViewById(com.zaltatro.common.R.id.bottom_tab_layout);
        TextView mine = firstText(tabs.findViewWithTag("mine"));
        assertEquals("我的", mine.getText().toString());
        // Without this check the final assertions would pass even if the tab had been green from
        // the start.
        assertNotEquals(GREEN, mine.getCurrentTextColor());

        // the skin loader tells the skin manager, which KGSkinEnv hands out, of the loaded package
        KGSkinManager manager = (KGSkinManager) KGSkinEnv.getInstance().getKGSkinManager();
        new KGSkinLoaderListener(new KGSkinLoader(manager.getLoaderListener()))
                .notifySucceed(greenSkin(RuntimeEnvironment.getApplication()));
        // Runs whatever the notification posted to the main looper before the colours are read
        // again.
        ShadowLooper.idleMainLooper();

        assertEquals(GREEN, mine.getCurrentTextColor());
        assertEquals(GREEN, firstText(tabs.findViewWithTag("ting")).getCurrentTextColor());
    }

    /**
     * Depth-first search, children in index order: returns the view itself or its first TextView
     * descendant, and null when there is none or the view is null.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
