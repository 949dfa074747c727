/*
 * A TextView that always reports itself as focused, so marquee scrolling, which TextView runs only
 * for a focused or selected view, keeps going without real input focus.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    private boolean focused = true;

    public MarqueeTextView(Context context, AttributeSet as, int defStyle) {
        super(context, as, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet as) {
        super(context, as);
    }

    @Override
    public boolean isFocused() {
        return focused;
    }
}
