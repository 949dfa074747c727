package com.zaltatro.uilib.widget.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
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

    /**
     * Exactly 300 px wide, with height unspecified so the view takes as many lines as its text
     * needs; layout then uses that measured height.
     */
    private void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
    }

    /** Taps the label at the end of the shown text, as a finger would. */
    private void tapLabel(KGUIExpandableTextView view) {
        layout(view);
        Spanned shown = (Spanned) view.getText();
        // Exactly one click span must exist (the label), so the tap at the end of the text can
        // only hit it.
        assertEquals(1, shown.getSpans(0, shown.length(), ClickSpan.class).length);
        Layout layout = view.getLayout();
        // The shown text ends with the label, so its last character belongs to the label.
        int offset = shown.length() - 1;
        int line = layout.getLineForOffset(offset);
        // The left edge of that character plus 1 px lands inside it; the total padding converts
        // layout coordinates to view coordinates.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() + 1;
        // Vertically centred on the label's line.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 50 ms after the down at the same point: a tap, not a drag.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void tappingTheLabelExpandsAndCollapsesTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGSkinEnv.getInstance().init().setAppContext(activity.getApplication());
        KGUIExpandableTextView view = new KGUIExpandableTextView(activity, null);
        StringBuilder full = new StringBuilder();
        // 30 copies of a 25-character phrase give 750 characters, far more than three lines at 300
        // px.
        for (int i = 0; i < 30; i++) {
            full.append("a long song introduction ");
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Laid out before the text is set, so the view already has its 300 px width when the text
        // arrives.
        layout(view);
        view.setText(full.toString());
        // Runs any shortening posted to the main looper before the shown text is read.
        ShadowLooper.idleMainLooper();

        String shown = view.getText().toString();
        assertTrue(shown, shown.endsWith("… 展开"));
        assertTrue(shown.length() < full.length());

        tapLabel(view);
        // Expanded: the whole text, a space, then the fold label.
        assertEquals(full + " 收起", view.getText().toString());

        tapLabel(view);
        assertTrue(view.getText().toString().endsWith("… 展开"));
    }
}
