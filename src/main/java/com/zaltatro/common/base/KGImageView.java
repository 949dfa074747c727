package com.zaltatro.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's base image view, which its image views (KGImageViewMD, the slide and scale animator
 * views) extend.
 */
public class KGImageView extends ImageView {

    /**
     * All three platform constructors are kept, so the view can be built in code or inflated from
     * layouts.
     */
    public KGImageView(Context context) {
        super(context);
    }

    public KGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
