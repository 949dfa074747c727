/*
 * Rotates this image with the comm_loading animation while it is attached and visible. It stops
 * when the view is detached or it or an ancestor is hidden, and a newly loaded animation starts
 * when visibility returns.
 */
package com.zaltatro.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zaltatro.common.R;

public class ChatLoadingImageView extends ImageView {
    public ChatLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only starts when this view itself is visible, so a view inflated as invisible or gone
        // stays still until it is shown.
        if (getVisibility() == VISIBLE) {
            Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.comm_loading);
            startAnimation(rotateAnim);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.clearAnimation();
    }
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor, and visibility belongs to changedView, so
        // hiding any of them clears the animation.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            this.clearAnimation();
        } else {
            // Checks this view's own visibility so that showing an ancestor does not animate a
            // child that is itself still hidden.
            if (getVisibility() == VISIBLE) {
                Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.comm_loading);
                startAnimation(rotateAnim);
            }
        }
    }
}
