/*
 * Places a heart drawable at the tap point on each call to showLikeAt, and each heart gets its own
 * ImageView and a 900 ms animator on scale and alpha. Every heart gets a random tilt, pops from
 * double size down and back to normal while fading in, holds, then grows and fades out. A finished
 * or cancelled animator removes its image and drops out of runningAnimators, and cancelAll uses
 * that list to stop every heart at once.
 */
package com.zaltatro.pulu.video.fullscreen.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.android.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class VideoDoubleLikeAnimationLayer extends FrameLayout {
    private static final Random RANDOM = new Random();

    private final List<Animator> runningAnimators = new ArrayList();

    public VideoDoubleLikeAnimationLayer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoDoubleLikeAnimationLayer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Neither the layer nor any heart is clickable, so they do not take the taps themselves.
        setClickable(false);
    }

    /**
     * x and y are in this layer's coordinates and mark the heart's centre. At density 3 the image
     * is 270 px square, so x = 500 gives a left margin of 500 - 135 = 365.
     */
    public void showLikeAt(float x, float y) {
        // When the SwordSwitches hook is set and the proxy reports the call as supported, the
        // method returns early or returns the proxy's result; each method here starts with this
        // check.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(x, y, this, 27547920646669L).isSupported) {
            return;
        }
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.pulu_icon_video_gooded);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setClickable(false);
        imageView.setFocusable(false);
        int dpToPx = dpToPx(90);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx, dpToPx);
        float halfSize = dpToPx / 2.0f;
        layoutParams.leftMargin = Math.round(x - halfSize);
        layoutParams.topMargin = Math.round(y - halfSize);
        addView(imageView, layoutParams);
        // The starting values match the first keyframes (scale 2, alpha 0), so the image does not
        // flash at normal size before the animator's first frame.
        imageView.setRotation(randomRotation());
        imageView.setScaleX(2.0f);
        imageView.setScaleY(2.0f);
        imageView.setAlpha(0.0f);
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(imageView,
                new PropertyValuesHolder[] {
                        createScaleHolder(View.SCALE_X.getName()),
                        createScaleHolder(View.SCALE_Y.getName()),
                        createAlphaHolder()});
        // With a linear interpolator, the keyframe fractions map straight to time. The pop ends at
        // 200 ms, the hold lasts until 400 ms, and the last 500 ms grow the heart to scale 3 while
        // it fades out.
        ofPropertyValuesHolder.setDuration(900L);
        ofPropertyValuesHolder.setInterpolator(new LinearInterpolator());
        ofPropertyValuesHolder.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy1Arg(animator, this, 27161373584395L).isSupported) {
                    return;
                }
                // Cancel and end do the same cleanup, and if both fire for one animator, the
                // second removal finds nothing and has no further effect.
                VideoDoubleLikeAnimationLayer.this.runningAnimators.remove(animator);
                VideoDoubleLikeAnimationLayer.this.removeView(imageView);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy1Arg(animator, this, 27157078617098L).isSupported) {
                    return;
                }
                VideoDoubleLikeAnimationLayer.this.runningAnimators.remove(animator);
                VideoDoubleLikeAnimationLayer.this.removeView(imageView);
            }
        });
        this.runningAnimators.add(ofPropertyValuesHolder);
        ofPropertyValuesHolder.start();
    }

    public void cancelAll() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27552215613966L).isSupported) {
            return;
        }
        // The loop iterates over a copy because each cancel runs the listener, which removes that
        // animator from runningAnimators during the loop.
        Iterator it = new ArrayList(this.runningAnimators).iterator();
        while (it.hasNext()) {
            ((Animator) it.next()).cancel();
        }
        // Clearing the list and removing all children afterwards also drops anything the listeners
        // left behind.
        this.runningAnimators.clear();
        removeAllViews();
    }

    private PropertyValuesHolder createScaleHolder(String propertyName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(propertyName, this, 27556510581263L);
            if (result.isSupported) {
                return (PropertyValuesHolder) result.result;
            }
        }
        // The keyframe times 0.074, 0.148, 0.222 and 0.444 fall at about 66.7, 133.3, 200 and 400
        // ms of 900. Over them the scale goes 2, then 0.8, then 1.1, then 1, holds at 1, and ends
        // at 3.
        return PropertyValuesHolder.ofKeyframe(propertyName, new Keyframe[] {
                Keyframe.ofFloat(0.0f, 2.0f),
                Keyframe.ofFloat(0.074074075f, 0.8f),
                Keyframe.ofFloat(0.14814815f, 1.1f),
                Keyframe.ofFloat(0.22222222f, 1.0f),
                Keyframe.ofFloat(0.44444445f, 1.0f),
                Keyframe.ofFloat(1.0f, 3.0f)});
    }

    private PropertyValuesHolder createAlphaHolder() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27560805549064L);
            if (result.isSupported) {
                return (PropertyValuesHolder) result.result;
            }
        }
        // Alpha fades in over the first 200 ms, stays opaque until 400 ms, then fades to 0 by the
        // end.
        return PropertyValuesHolder.ofKeyframe(
                View.ALPHA.getName(), Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(0.22222222f, 1.0f),
                Keyframe.ofFloat(0.44444445f, 1.0f),
                Keyframe.ofFloat(1.0f, 0.0f));
    }

    private int dpToPx(int dp) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(dp, this, 27569395483658L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The result is rounded to the nearest pixel; at density 2.625, 90 dp gives 236.25, which
        // rounds to 236.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private float randomRotation() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27565100516361L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // nextInt(61) yields 0 to 60, so the result is a whole-degree tilt from -30 to 30
        // inclusive.
        int round = Math.round(30.0f);
        return (float) (RANDOM.nextInt((round * 2) + 1) - round);
    }
}
