package com.zaltatro.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The title bar area of a page's frame; the page fills it with the title bar layout.
 */
public class KGToolBar extends FrameLayout {
    /**
     * Only the layout-inflation constructor exists, so this view is created from XML.
     */
    public KGToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
