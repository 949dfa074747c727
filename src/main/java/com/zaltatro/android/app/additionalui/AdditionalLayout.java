package com.zaltatro.android.app.additionalui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layer above the page framework that holds the playing bar. mediaActivityAlive is set while
 * the media activity that hosts it exists.
 */
public class AdditionalLayout extends FrameLayout {
    /**
     * Static, so every instance and every caller sees one shared flag; it is not tied to this
     * layer's own lifetime.
     */
    public static boolean mediaActivityAlive = false;

    public AdditionalLayout(Context context) {
        super(context);
    }

    /** The playing bar: the layer's first child, or null before the bar is added. */
    public View getPlayingBarView() {
        // Only index 0 counts as the bar; any later child is never returned here.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
