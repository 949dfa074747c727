/*
 * TextView whose paint fake-bold flag is reapplied from the bold field just before every draw, so
 * the setting holds even if the paint is changed elsewhere.
 */
package com.zaltatro.modulesv.syvenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView  extends TextView {

    private boolean bold=true;

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        getPaint().setFakeBoldText(bold);
        super.draw(canvas);
    }

    /**
     * Does not invalidate; the new value shows only when the view next draws.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
