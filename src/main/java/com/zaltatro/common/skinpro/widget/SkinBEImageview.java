package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of skinned pages whose own drawables tell its states apart: a skin change redraws it
 * and tints nothing.
 */
public class SkinBEImageview extends ImageView implements ISkinViewUpdate {

    public SkinBEImageview(Context context, AttributeSet attrs) {
        // defStyle 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public SkinBEImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateSkin() {
        // Only a redraw; no colour filter is set, so the drawables' own states show.
        invalidate();
    }
}
