package com.zaltatro.uilib.widget.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import clickspan.ClickSpan;

/** Long text shows three lines ending in "…展开"; tapping the label expands it and "收起" folds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KGUIExpandableTextViewTest {

    private ClickSpan label(KGUIExpandableTextView view) {
        Spanned shown = (Spanned) view.getText();
        ClickSpan[] spans = shown.getSpans(0, shown.length(), ClickSpan.class);
        assertEquals(1, spans.length);
        return spans[0];
    }

    @Test
    public void tappingTheLabelExpandsAndCollapsesTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGSkinEnv.getInstance().init().setAppContext(activity.getApplication());
        KGUIExpandableTextView view = new KGUIExpandableTextView(activity, null);
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            full.append("a long song introduction ");
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, 200);
        view.setText(full.toString());
        ShadowLooper.idleMainLooper();

        String shown = view.getText().toString();
        assertTrue(shown, shown.endsWith("… 展开"));
        assertTrue(shown.length() < full.length());

        label(view).onClick(view);
        assertEquals(full + " 收起", view.getText().toString());

        label(view).onClick(view);
        assertTrue(view.getText().toString().endsWith("… 展开"));
    }
}
