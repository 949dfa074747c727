package com.zaltatro.android.app.additionalui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer above the page framework that holds the playing bar. mediaActivityAlive is set while
 * the media activity that hosts it exists.
 */
public class AdditionalLayout extends FrameLayout {
    public static boolean mediaActivityAlive = false;

    public AdditionalLayout(Context context) {
        super(context);
    }
}
