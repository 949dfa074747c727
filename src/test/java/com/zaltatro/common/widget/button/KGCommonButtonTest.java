package com.zaltatro.common.widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.config.SkinColorKey;
import drawable.TintStateListDrawable;
import skin.ColorUtil;
import skin.SkinManager;

/** The common button: its style and size attributes give it a background, text colours and a height for each state. */
@RunWith(RobolectricTestRunner.class)
public class KGCommonButtonTest {
    /**
     * A minus sign before a state attribute means that state must be absent.
     */
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    /**
     * Enabled and pressed together, so the pressed entry matches rather than the plain enabled
     * one.
     */
    private static final int[] PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    private static final int[] NORMAL = {android.R.attr.state_enabled};
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGSkinEnv.getInstance().init().setAppContext(activity.getApplication());
    }

    /**
     * Style, size and disable style are given as their integer codes in string form.
     */
    private KGCommonButton inflate(String style, String size, String disableStyle) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.kgCommonButtonStyle, style)
                .addAttribute(R.attr.kgCommonButtonSize, size)
                .addAttribute(R.attr.kgCommonButtonDisableStyle, disableStyle).build();
        return new KGCommonButton(activity, attrs);
    }

    @Test
    public void solidButtonShowsWhiteTextAndTheSkinFillDimmedWhenPressedOrDisabled() {
        // Size 1 gives the middle text size and height checked below.
        KGCommonButton button = inflate("0", "1", "0");
        int white = Color.WHITE;
        assertEquals(white, button.getTextColors().getColorForState(NORMAL, 0));
        // Pressed text uses getHybridAlphaColor at 0.6 and disabled text getReplacedAlphaColor at
        // 0.4, the same factors the background uses.
        assertEquals(ColorUtil.getHybridAlphaColor(white, 0.6f), button.getTextColors().getColorForState(PRESSED, 0));
        assertEquals(ColorUtil.getReplacedAlphaColor(white, 0.4f), button.getTextColors().getColorForState(DISABLED, 0));
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.common_button_text_size_middle), button.getTextSize(), 0.5f);

        StateListDrawable background = (StateListDrawable) button.getBackground();
        background.setState(NORMAL);
        GradientDrawable normal = (GradientDrawable) background.getCurrent();
        assertEquals(SkinManager.getInstance().getColor3(SkinColorKey.COMMON_WIDGET), normal.getColor().getDefaultColor());
        // Background alphas follow those factors: 255 normal, 255 × 0.6 = 153 pressed, 255 × 0.4 =
        // 102 disabled.
        assertEquals(255, normal.getAlpha());
        background.setState(PRESSED);
        assertEquals(153, background.getCurrent().getAlpha());
        // setEnabled updates the drawable state itself, so getCurrent is the disabled entry
        // without a setState call.
        button.setEnabled(false);
        assertEquals(102, button.getBackground().getCurrent().getAlpha());

        // AT_MOST lets the button pick its own height, which must be the middle height.
        button.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.common_button_height_middle), button.getMeasuredHeight());
    }

    @Test
    public void eachStyleCodeMakesItsOwnStateAndTheDefaultNone() {
        KGCommonButton button = inflate("4", "2", "1");
        // 4: white text on an outline; disabled style 1 greys the text with the basic widget colour
        assertEquals(Color.WHITE, button.getTextColors().getColorForState(NORMAL, 0));
        assertEquals(ColorUtil.getReplacedAlphaColor(SkinManager.getInstance().getColor3(SkinColorKey.BASIC_WIDGET), 0.3f),
                button.getTextColors().getColorForState(DISABLED, 0));
        ((StateListDrawable) button.getBackground()).setState(NORMAL);
        // Style 4's outline has a transparent fill; style 5 fills it.
        assertEquals(Color.TRANSPARENT, ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
        button.setStyle(5);
        ((StateListDrawable) button.getBackground()).setState(NORMAL);
        assertNotEquals(Color.TRANSPARENT, ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
        // 7, the default, has no state: the button keeps what it last had
        button.setBackground(new ColorDrawable(Color.RED));
        button.setStyle(7);
        assertTrue(button.getBackground() instanceof ColorDrawable);
        // without the skin the colours come from the fixed resources
        button.setWithSkin(false);
        // Style 10 without the skin uses the primary text resource at 0.3 alpha even in the normal
        // state.
        button.setStyle(10);
        int primary = activity.getResources().getColor(R.color.skin_primary_text);
        assertEquals(ColorUtil.getReplacedAlphaColor(primary, 0.3f), button.getTextColors().getColorForState(NORMAL, 0));
    }

    @Test
    public void iconsAreTintedWithTheSkinColourAndRetintedFromTheirOriginal() {
        // kgCommonButtonDrawableSkin wraps compound drawables so each state gets its own tint.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.kgCommonButtonStyle, "0")
                .addAttribute(R.attr.kgCommonButtonDrawableSkin, "true").build();
        KGCommonButton button = new KGCommonButton(activity, attrs);
        Drawable icon = new GradientDrawable();
        icon.setBounds(0, 0, 10, 10);
        button.setCompoundDrawables(icon, null, null, null);
        TintStateListDrawable tinted = (TintStateListDrawable) button.getCompoundDrawables()[0];
        tinted.setState(DISABLED);
        // Disabled icon alpha is 102, 255 × 0.4, matching the disabled background.
        assertEquals(102, tinted.getCurrent().getAlpha());
        // updateSkin puts a new TintStateListDrawable in place of the old one; empty slots stay
        // null.
        button.updateSkin();
        Drawable again = button.getCompoundDrawables()[0];
        assertTrue(again instanceof TintStateListDrawable);
        assertNotEquals(tinted, again);
        assertEquals(null, button.getCompoundDrawables()[1]);
    }
}
