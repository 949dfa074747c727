package com.zaltatro.skinlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.skinlib.engine.ISkinListener;
import com.zaltatro.skinlib.engine.KGSkinEngine;
import com.zaltatro.skinlib.impl.KGSkinResourceDefaultImpl;
import com.zaltatro.skinlib.manager.KGSkinManager;
import com.zaltatro.skinlib.utils.KGAttrUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import app.ui.config.BackgroundType;
import app.ui.config.SkinColorKey;
import process.ProcessDescriptor;
import skin.SkinManager;

/** Skinning: views that opt in are skinned when inflated and again on each skin change. */
@RunWith(RobolectricTestRunner.class)
public class SkinEngineTest {
    private Context app;
    private KGSkinManager skinManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init((android.app.Application) app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // As the boot's SkinManagerInitTask does; skin changes go through the one manager the env hands out.
        SkinManager.getInstance().init();
        skinManager = (KGSkinManager) KGSkinEnv.getInstance().getKGSkinManager();
        assertSame(skinManager, KGSkinEnv.getInstance().getKGSkinManager());
    }

    /**
     * Looks up a colour by name in the app's own package. A name not found gives id 0, and
     * getColor throws for it.
     */
    private static int color(Context context, String name) {
        return context.getColor(context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    @Test
    public void skinEnabledViewIsSkinnedOnInflateAndAgainOnSkinChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // A one-slot array that counts notifications from inside the listener.
        int[] notified = {0};
        // The engine and the skin manager hold listeners weakly: the activity keeps them.
        ISkinListener listener = new ISkinListener() {
            @Override
            public void onChangedSkinNotifer() {
                notified[0]++;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        // After construction, the activity inflater's factory is the one the lines below call.
        KGSkinEngine engine = new KGSkinEngine(listener);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.zaltatro.common.R.attr.skin_enable, "true")
                .addAttribute(android.R.attr.background, "@color/skin_headline_text")
                .build();
        // Called directly, as inflation would call it for a View tag.
        View view = activity.getLayoutInflater().getFactory().onCreateView("View", activity, attrs);
        int headline = color(app, "skin_headline_text");
        assertEquals(headline, ((ColorDrawable) view.getBackground()).getColor());

        // The background is cleared first, so only the skin change can bring the colour back.
        view.setBackgroundColor(0);
        skinManager.notifyAllSkinChanged();
        assertEquals(headline, ((ColorDrawable) view.getBackground()).getColor());
        // The listener is told once for each skin change.
        assertEquals(1, notified[0]);

        // After destroy the view is no longer skinned and its cleared background stays 0, even
        // though the listener still returns the activity.
        engine.destroy();
        assertEquals(activity, listener.getActivity());
        view.setBackgroundColor(0);
        skinManager.notifyAllSkinChanged();
        assertEquals(0, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void viewWithoutSkinFlagIsLeftToTheNextFactory() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new KGSkinEngine(new ISkinListener() {
            @Override
            public void onChangedSkinNotifer() {
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        });
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@color/skin_headline_text").build();
        // null: without skin_enable the factory creates nothing, and inflation falls through to
        // the next factory.
        assertNull(activity.getLayoutInflater().getFactory().onCreateView("View", activity, attrs));
    }

    @Test
    public void skinColoursFallBackToTheAppsColoursWhenTheSkinLacksTheName() {
        assertEquals(color(app, "skin_primary_text"), SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        // A skin package without the name: the app's own colour is used.
        KGSkinResourceDefaultImpl.getInstance().setSkinResources(app.getResources());
        try {
            assertEquals(color(app, "skin_line"), SkinManager.getInstance().getColor(SkinColorKey.LINE));
        } finally {
            // Reset in finally, so later tests do not inherit the swapped skin resources.
            KGSkinResourceDefaultImpl.getInstance().setSkinResources(null);
        }
        // Alpha 0.5 gives 255 * 0.5 = 127.5, stored as 127 in the top byte. The >>> shift reads
        // that byte unsigned.
        assertEquals(127, SkinManager.getInstance().getColorWithAlpha(SkinColorKey.LINE, 0.5f) >>> 24);
        assertTrue(SkinManager.getInstance().getBackgroundBitmap(BackgroundType.DIALOG).getHeight() > 0);
    }

    @Test
    public void onlyRegisteredOrValuedAttributesAreSkinned() {
        // A known attribute name counts even with no value.
        assertTrue(KGAttrUtils.getInstance().isSupportedAttr("textColor", null));
        // An unknown name counts only when it carries a value. An empty value does not count.
        assertTrue(KGAttrUtils.getInstance().isSupportedAttr("layout_width", "skin_color_src"));
        assertFalse(KGAttrUtils.getInstance().isSupportedAttr("layout_width", ""));
    }
}
