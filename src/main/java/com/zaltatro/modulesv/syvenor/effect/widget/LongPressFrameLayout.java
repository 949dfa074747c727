/*
 * Frame layout that plays a press or release animation on itself and shows or hides the child with
 * id sv_hor_mask_view to match. Lift, cancel and second-finger-down touches are reported to a
 * single OnActionListener without being consumed.
 */
package com.zaltatro.modulesv.syvenor.effect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.sveditimpl.R;

public class LongPressFrameLayout extends FrameLayout {
    private Animation pressAnimation;
    private Animation releaseAnimation;

    public LongPressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        // Both animations are loaded once per view and reused on every press and release.
        pressAnimation = AnimationUtils.loadAnimation(context, R.anim.sv_effect_pressed_anim);
        releaseAnimation = AnimationUtils.loadAnimation(context, R.anim.sv_effect_released_anim);
    }

    public void playPressAnimation() {
        // Clearing first stops any running animation, so a quick release cuts off the press
        // animation instead of waiting for it to finish.
        clearAnimation();
        if (findViewById(R.id.sv_hor_mask_view) != null) {
            findViewById(R.id.sv_hor_mask_view).setVisibility(View.VISIBLE);
        }
        startAnimation(pressAnimation);
    }

    public void playReleaseAnimation() {
        clearAnimation();
        if (findViewById(R.id.sv_hor_mask_view) != null) {
            findViewById(R.id.sv_hor_mask_view).setVisibility(View.INVISIBLE);
        }
        startAnimation(releaseAnimation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw action is compared, so ACTION_POINTER_2_DOWN matches only a second finger going
        // down at pointer index 1.
        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
            if (actionListener != null) {
                actionListener.onAction();
            }
        }
        // The event still reaches the default handling, so long-click detection keeps working.
        return super.onTouchEvent(event);
    }

    private OnActionListener actionListener;

    public void setActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    public interface OnActionListener {
        void onAction();
    }
}
