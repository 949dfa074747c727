package com.zaltatro.common.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of a depth effect: a page leaving to the left slides out as usual, a page coming
 * from the right stays in place behind it, fading in and growing from three quarters of its size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one width away are only hidden; their translation and scale are left as
        // they were.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // Shifting by -position × width cancels the pager's own scroll, so the incoming page
            // stays in place.
            page.setTranslationX(page.getWidth() * -position);
            // Example: position 0.5 gives scale 0.75 + 0.25 × 0.5 = 0.875 and alpha 0.5.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
