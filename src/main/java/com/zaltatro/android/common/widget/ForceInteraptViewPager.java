/*
 * A ViewPager that, while disallowInterceptEnabled is true, asks its parent not to intercept on
 * every intercept check. In onTouchEvent it hands the gesture back once the movement is mainly
 * vertical.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ForceInteraptViewPager extends ViewPager {
    private float downX;
    private float downY;
    private boolean disallowInterceptEnabled = true;

    public ForceInteraptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getParent() != null && disallowInterceptEnabled) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float x = Math.abs(downX - ev.getX());
            float y = Math.abs(downY - ev.getY());
            if (getParent() != null) {
                // Thresholds are raw pixels from the down point: 150 down and 40 sideways lets the
                // parent intercept, while 150 down and 120 sideways keeps it blocked.
                if (y > 100 && x < 100) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return super.onTouchEvent(ev);
    }


}
