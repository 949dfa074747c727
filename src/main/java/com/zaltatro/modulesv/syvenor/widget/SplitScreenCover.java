/*
 * Vertical LinearLayout that holds a cover bitmap and a split count. The constructor fixes the
 * orientation, and the setters only store their values without triggering layout or redraw.
 */
package com.zaltatro.modulesv.syvenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SplitScreenCover extends LinearLayout {
    private Bitmap coverBitmap;
    private int splitNumber;

    public SplitScreenCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitScreenCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public void setSplitNumber(int splitNumber) {
        this.splitNumber = splitNumber;
    }
}
