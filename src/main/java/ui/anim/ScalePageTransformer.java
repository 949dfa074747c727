package ui.anim;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 缩放动画
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        Log.d("xxxx", "transformPage() called with: page = [" + page + "], position = [" + position + "]");
        if (position <= 1) { // (-Infinity,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = 0.89f + (1 - Math.abs(position)) * (1 - 0.89f);
            // Alpha runs from 1 at the center to 0.5 at one page away; for position below -1 it
            // drops further and can go negative.
            float alpha = 0.5f + (1 - Math.abs(position)) * (1 - 0.5f);
            page.setScaleX(scaleFactor);
            if (position > 0) {
                // Pages on either side are nudged about two pixels toward the center; the page at
                // exactly 0 keeps its previous translation.
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
            page.setAlpha(alpha);
        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(0.89f);
            page.setScaleY(0.89f);
            page.setAlpha(0.5f);
        }
    }
}
