package com.zaltatro.common.widget.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The RelativeLayout that the login screen's root view extends; its layouts lay children out as a
 * RelativeLayout does.
 */
public class PercentRelativeLayout extends RelativeLayout {

    /**
     * There is no single-argument constructor, so this layout can only be built with an attribute
     * set.
     */
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
