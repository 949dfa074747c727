package com.zaltatro.uilib.widget.textview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The UI library's text view: a TextView whose alpha in its normal (not pressed) state can be set.
 */
public class KGUITextView extends TextView {
    /** Corner radius in dp of the background colour; 0 draws it square. */
    private float cornerDp;

    public KGUITextView(Context context) {
        super(context);
    }

    public KGUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGUITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNormalAlpha(float alpha) {
        if (!isPressed()) {
            setAlpha(alpha);
        }
    }

    /** Rounds the corners of the background colour that is set after this call. */
    public void setCorner(float radiusDp) {
        cornerDp = radiusDp;
    }

    @Override
    public void setBackgroundColor(int color) {
        if (cornerDp <= 0) {
            super.setBackgroundColor(color);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(cornerDp * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
