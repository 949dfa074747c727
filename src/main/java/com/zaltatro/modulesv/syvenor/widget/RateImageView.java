/*
 * ImageView subclass with both XML constructors; its onMeasure override only delegates to
 * ImageView, so measuring, scaling and drawing behave as in a plain ImageView.
 */
package com.zaltatro.modulesv.syvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class RateImageView extends ImageView {

    public RateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
