/*
 * ImageView whose height follows the parent's height spec and whose width is derived from that
 * height at a fixed proportion, replacing the size the image itself would measure to.
 */
package com.zaltatro.modulesv.syvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zaltatro.common.utils.SystemUtils;

public class SyveNorCoverImageView extends ImageView {
    public SyveNorCoverImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyveNorCoverImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Width is the height times the ratio of the converted 212 dp and 378 dp values; if those
        // were 636 and 1134 px, a 756 px height gives 756*636/1134 = 424 px.
        float width = SystemUtils.dpToPx(getContext(), 212f) * parentHeight * 1.0f / SystemUtils.dpToPx(getContext(), 378f) * 1.0f;
        setMeasuredDimension((int) width, parentHeight);
    }
}
