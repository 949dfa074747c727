/*
 * Moves an activity's content root under this frame inside the decor view, and applies
 * system-window insets with the top edge cleared, and in landscape the left edge as well.
 */
package com.zaltatro.jalderel.android.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ContainerLayout extends FrameLayout {

    private Context context;

    public ContainerLayout(Context context) {
        this(context, null, 0);
    }

    public ContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void attachToActivityDecor(Activity activity) {
        super.onAttachedToWindow();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup rootView = (ViewGroup) decorView.getChildAt(0);
        // The content root has to leave the decor view before addView, because a view that still
        // has a parent cannot be added to another one.
        decorView.removeView(rootView);
        ContainerLayout.this.addView(rootView);
        decorView.addView(ContainerLayout.this);
    }

    @Override
    @SuppressLint("NewApi")
    protected boolean fitSystemWindows(Rect insets) {
        // The top inset always becomes 0, so portrait insets (40, 60, 0, 120) are applied as (40,
        // 0, 0, 120).
        Rect rect = new Rect(insets.left, 0, insets.right, insets.bottom);
        try{
            int orientation = context.getResources().getConfiguration().orientation;
            // In landscape the left inset is cleared as well, so the same insets become (0, 0, 0,
            // 120); if reading the configuration throws, the portrait rect is kept.
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rect = new Rect(0, 0, insets.right, insets.bottom);
            }
        }catch (Exception e){}
        super.fitSystemWindows(rect);
        return true;
    }

}
