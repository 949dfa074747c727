package com.zaltatro.uilib.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The UI library's text view: a TextView whose alpha in its normal (not pressed) state can be set.
 */
public class KGUITextView extends TextView {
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
}
