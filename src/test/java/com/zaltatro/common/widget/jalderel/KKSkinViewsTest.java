package com.zaltatro.common.widget.jalderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ui.config.SkinColorKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import skin.SkinManager;

/** The skinned button and label that a page creates take the page's props and report taps. */
@RunWith(RobolectricTestRunner.class)
public class KKSkinViewsTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KGSkinEnv.getInstance().init().setAppContext(app);
    }

    @Test
    public void buttonShowsTheTextPropAndReportsTapsToThePageCallback() {
        KKSkinButton button = new KKSkinButton(app);
        assertTrue(button.setProp("text", "播放全部"));
        assertEquals("播放全部", button.getText().toString());
        List<Object> taps = new ArrayList<>();
        Function1<Object, Unit> callback = arg -> {
            taps.add(arg);
            return Unit.INSTANCE;
        };
        assertTrue(button.setProp("onClickCallback", callback));
        button.performClick();
        assertEquals(1, taps.size());
        assertFalse(button.setProp("unknown", 1));
    }

    @Test
    public void labelTakesTheSkinColourOfItsKeyUnlessSkinningIsOff() {
        KKSkinLabel label = new KKSkinLabel(app);
        label.setProp("colorKey", SkinColorKey.HEADLINE_TEXT.ordinal());
        assertEquals(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT), label.getCurrentTextColor());
        label.setSkinEnable(false);
        label.setProp("color", "#FF00FF00");
        label.updateSkin();
        assertEquals(Color.GREEN, label.getCurrentTextColor());
        label.setProp("color", String.valueOf(0xFFFF0000L));
        assertEquals(Color.RED, label.getCurrentTextColor());
    }
}
