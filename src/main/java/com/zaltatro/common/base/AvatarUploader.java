package com.zaltatro.common.base;

import android.view.View;

/**
 * MenuCard's content transformer: the content shrinks evenly from full size at position 0 to
 * MIN_SCALE one card width away, while a menu opens beside it.
 */
public class AvatarUploader implements MenuCard.Transformer {

    public static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View view, float position) {
        // Example: position 0.5 gives 1 - 0.15 × 0.5 = 0.925. Past ±1 the scale stays at 0.85.
        float scale = 1.0f - (1.0f - MIN_SCALE) * Math.min(Math.abs(position), 1.0f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
