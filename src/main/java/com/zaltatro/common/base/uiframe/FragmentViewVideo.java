package com.zaltatro.common.base.uiframe;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The page view that holds a video page. A page entering over it may ask it not to animate while
 * it is covered, so the video stays in place under that page.
 */
public class FragmentViewVideo extends FragmentViewSwipeBase {
    private boolean noHideAnimation;

    public FragmentViewVideo(@NonNull Context context) {
        super(context);
    }

    /** The next covering of this page runs without its hide animation. */
    public void setNoHideAnimation(boolean noHideAnimation) {
        this.noHideAnimation = noHideAnimation;
    }

    @Override
    public void animateCovered() {
        // The flag is one-shot. It is cleared on the first covering it skips, so the next covering
        // animates again unless the flag is set anew.
        if (noHideAnimation) {
            noHideAnimation = false;
            return;
        }
        super.animateCovered();
    }
}
