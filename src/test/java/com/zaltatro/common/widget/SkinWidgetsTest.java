package com.zaltatro.common.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.widget.pressedLayout.KGPressedAlphaRelativeLayout;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

/** Skinned widgets take their colours from the current skin. */
@RunWith(RobolectricTestRunner.class)
public class SkinWidgetsTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The skin environment gets the app context before any skinned view is built.
        KGSkinEnv.getInstance().init().setAppContext(app);
    }

    @Test
    public void playlistSourceChipShowsTheTitleColourInBothStates() {
        NewSelectPlaylistSourceView chip = new NewSelectPlaylistSourceView(app, null);
        int title = SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR);
        // When selected, the text takes the title colour and the background the same colour at 10%
        // alpha.
        chip.setSelect(true);
        assertEquals(title, chip.getCurrentTextColor());
        GradientDrawable background = (GradientDrawable) chip.getBackground();
        assertEquals(SkinManager.getInstance().getColorWithAlpha(SkinColorKey.TITLE_PRIMARY_COLOR, 0.1f),
                background.getColor().getDefaultColor());
        // Pressing dims the whole chip to 60%.
        chip.setPressed(true);
        assertEquals(0.6f, chip.getAlpha(), 0.001f);
    }

    @Test
    public void pressedLayoutDimsWhilePressedOrSelectedUnlessDisabled() {
        KGPressedAlphaRelativeLayout row = new KGPressedAlphaRelativeLayout(app, null);
        // Pressed and selected both dim to this alpha; with neither set the row is fully opaque.
        row.setPressedAlpha(0.3f);
        row.setPressed(true);
        assertEquals(0.3f, row.getAlpha(), 0.001f);
        row.setPressed(false);
        row.setSelected(true);
        assertEquals(0.3f, row.getAlpha(), 0.001f);
        row.setSelected(false);
        assertEquals(1f, row.getAlpha(), 0.001f);
        // Once disabled, pressing no longer dims the row.
        row.setEnable(false);
        row.setPressed(true);
        assertEquals(1f, row.getAlpha(), 0.001f);
    }
}
