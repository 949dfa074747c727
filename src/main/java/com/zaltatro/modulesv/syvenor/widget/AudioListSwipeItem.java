/*
 * RelativeLayout marked as an ISwipeItem that exposes its own horizontal scroll offset, so holders
 * of the item can read how far its content is scrolled sideways.
 */
package com.zaltatro.modulesv.syvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AudioListSwipeItem  extends RelativeLayout implements ISwipeItem {

    public AudioListSwipeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioListSwipeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getItemScrollX() {
        return getScrollX();
    }



}
