/*
 * Shows an image whose animated drawable (GIF, WebP or IPlateAnimDrawable) is started, stopped,
 * shown or hidden to follow window attachment, the view's own visibility and the animating flag
 * set through setAnimating. While that flag is false, stopDrawableIfIdle hides again any drawable
 * that is newly set or that invalidates itself. An optional user picture is placed as a square in
 * the padded area on each layout and is drawn beneath the main image.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.webp.WebpDrawable;
import com.zaltatro.common.useraccount.widget.IPlateAnimDrawable;
import com.zaltatro.common.useraccount.widget.BSVIPPriceTextDrawable;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.VipDrawableUtil;

public class AnimateImageView extends KGTransImageView {

    private Drawable userPicDrawable;

    /**
     * Starts true, so drawables run until setAnimating(false) is called.
     */
    private boolean animating = true;

    public AnimateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateImageView(Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void stopDrawableIfIdle(Drawable drawable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(drawable, this, 87441240481806L).isSupported) {
            return;
        }
        if (!animating) {
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).setVisible(false, false);
            } else if (drawable instanceof WebpDrawable) {
                ((WebpDrawable) drawable).setVisible(false, false);
            } else if (drawable instanceof IPlateAnimDrawable) {
                drawable.setVisible(false, false);

            }
        }
    }

    private void layoutUserPic() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87462715318795L).isSupported) {
            return;
        }
        if (userPicDrawable != null) {
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int width = getMeasuredWidth() - paddingLeft - paddingRight;
            int height = getMeasuredHeight() - paddingTop - paddingBottom;

            // Worked example: with no padding and a 300×100 content area, top = 11, bottom = 89
            // and left = 198. Right is 198 + 78 = 276, because the width is copied from the height
            // span and this keeps the picture a 78-pixel square.
            int top = (int) (height * 0.1166f) + paddingTop;
            int bottom = (int) (0.8973f * height) + paddingTop;
            int left = (int) (0.66f * width) + paddingLeft;
            int right = bottom - top + left;
            userPicDrawable.setBounds(left, top, right, bottom);

        }
    }

    private boolean isDrawableEmpty() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 87428355579915L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True when VipDrawableUtil does not recognise the current drawable as a VIP price
        // drawable. This is the condition that lets onAttachedToWindow resume animation.
        return !VipDrawableUtil.isVipPriceDrawable(getDrawable());
    }

    private void toggleDrawableAnimation(boolean isOpenOrResume, Drawable drawable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(isOpenOrResume, drawable, this, 87449830416904L).isSupported) {
            return;
        }
        // A WebP drawable is both started or stopped and shown or hidden. An IPlateAnimDrawable
        // only has its visibility switched, and other drawables, GIFs included, are left alone.
        if (drawable instanceof WebpDrawable) {
            WebpDrawable webpDrawable = (WebpDrawable) drawable;
            if (isOpenOrResume) {
                webpDrawable.start();
                webpDrawable.setVisible(true, false);

            } else {
                webpDrawable.stop();
                webpDrawable.setVisible(false, false);

            }
        } else if (drawable instanceof IPlateAnimDrawable) {
            drawable.setVisible(isOpenOrResume, false);
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(drawable, this, 87436945514509L).isSupported) {
            return;
        }
        super.invalidateDrawable(drawable);
        // Runs after super, so each redraw a paused drawable requests hides it again instead of
        // letting it keep animating.
        stopDrawableIfIdle(drawable);
        if (drawable instanceof BSVIPPriceTextDrawable) {
            // Price-text drawables also trigger a relayout, which re-runs onLayout and so
            // repositions the user picture.
            requestLayout();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isDrawableEmpty()) {
            // Resumes only when the check above passes; a drawable the check rejects keeps
            // whatever state it had.
            toggleDrawableAnimation(true, getDrawable());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        toggleDrawableAnimation(false, getDrawable());
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable userPicDrawable = this.userPicDrawable;
        if (userPicDrawable != null) {
            // Drawn before super.onDraw, so the main image paints over the user picture wherever
            // the two overlap.
            userPicDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, @IntRange(from = -2147483648L) int left, @IntRange(from = -2147483648L) int top, @IntRange(from = -2147483648L) int right, @IntRange(from = -2147483648L) int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds depend on the measured size and the padding, so they are recomputed after
        // every layout pass.
        layoutUserPic();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, @IntRange(from = -2147483648L) int visibility) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(changedView, visibility, this, 87424060612618L).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Ignores visibility changes that come from an ancestor; only this view's own visibility
        // change toggles the animation.
        if (changedView == this) {
            toggleDrawableAnimation(visibility == VISIBLE, getDrawable());
        }
    }

    public void setAnimating(boolean animating) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animating, this, 87445535449103L).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        this.animating = animating;
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setVisible(animating, false);
        } else if (drawable instanceof WebpDrawable) {
            ((WebpDrawable) drawable).setVisible(animating, false);
        } else if (drawable instanceof IPlateAnimDrawable) {
            drawable.setVisible(animating, false);
        }
        // Adds start or stop for WebP; GIF drawables get only the visibility change above.
        toggleDrawableAnimation(animating, drawable);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(drawable, this, 87432650547212L).isSupported) {
            return;
        }
        super.setImageDrawable(drawable);
        // A drawable set while paused is hidden at once instead of starting to play.
        stopDrawableIfIdle(drawable);
    }

    public void setUserPicDrawable(Drawable drawable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(drawable, this, 87419765645321L).isSupported) {
            return;
        }
        userPicDrawable = drawable;
        // Positions the new picture at once from the last measured size, then redraws; a null
        // drawable simply stops being drawn.
        layoutUserPic();
        invalidate();
    }
}
