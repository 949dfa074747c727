/*
 * A plain View whose measured width is forced to exactly its width field, while its height is
 * measured from the parent's spec as usual.
 */
package com.zaltatro.common.swipeTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SwipeTabIndicator extends View {

    private int width;

    public SwipeTabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeTabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's width spec with an EXACTLY spec built from the width field.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
