/*
 * An ImageView that reads an optional skin color attribute once at construction, then calls
 * updateSkin, which only logs.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.KGLog;

public class SkinCommonImageView extends ImageView implements ISkinViewUpdate {
    int skinColor;

    public SkinCommonImageView(Context context, AttributeSet attrs) {
        // Passing 0 as defStyle means no default style attribute is consulted.
        this(context, attrs, 0);
    }

    public SkinCommonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With null attrs, skinColor keeps its field default of 0, the same value as a missing
        // attribute.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinView);
            this.skinColor = a.getColor(R.styleable.SkinView_skin_color, 0);
            // Recycle only after reading the color, since the array must not be used afterwards.
            a.recycle();
        }
        updateSkin();
    }

    @Override
    public void updateSkin() {
        KGLog.e("cleancode", "SkinCommonImageView#updateSkin");
    }
}
