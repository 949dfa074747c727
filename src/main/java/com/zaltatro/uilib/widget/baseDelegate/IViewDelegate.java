/*
 * Contract for a helper attached to a view of type T. The helper draws background, foreground and
 * overlay layers onto the view's canvas and follows layout and bounds changes. It also computes a
 * size from two spec values, reads its settings from a TypedArray and supplies drawables by state
 * or by resource id.
 */
package com.zaltatro.uilib.widget.baseDelegate;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface IViewDelegate<T extends View> {

    void drawBackground(Canvas canvas);

    void drawForeground(Canvas canvas);

    void drawOverlay(Canvas canvas);

    void attach(T v);

    void onDetach();

    void onLayout(boolean changed, int l, int t, int r, int b);

    void setBounds(int l, int t, int r, int b);

    boolean hasBackground();

    boolean isInteractive();

    int[] computeSize(int wSpec, int hSpec);

    void reset();

    /**
     * Returns the given drawable as decorated by this delegate.
     */
    Drawable decorateDrawable(Drawable drawable);

    void parseAttributes(T view, TypedArray a);

    Drawable getStateDrawable(int states);

    Drawable getDrawable(@DrawableRes int resId);
}
