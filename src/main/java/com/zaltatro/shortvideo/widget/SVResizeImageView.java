/*
 * An image view that works out its own size from a fit mode, a container size and a video size.
 * resize caches its five inputs, recomputes mViewWidth and mViewHeight only when one of them
 * changes, then requests layout. onMeasure then forces those dimensions once both are non-zero,
 * and otherwise measures normally.
 */
package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.uilib.widget.imageview.KGUIImageView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SVResizeImageView extends KGUIImageView{

    /**
     * Never changed in this class, so the computed size applies whenever both dimensions are
     * non-zero.
     */
    private boolean mFixSize = true;
    private int mFitMode;
    private int mContainerWidth;
    private int mContainerHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mViewHeight;
    private int mViewWidth;

    public SVResizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVResizeImageView(Context context) {
        super(context);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until resize has produced non-zero sizes the normal measurement stands; when it has, the
        // parent's result is overridden by the cached size.
        if (mFixSize && mViewWidth != 0 && mViewHeight != 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(mViewWidth, mViewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void resize(int fitMode, int containerWidth, int containerHeight, int videoWidth, int videoHeight) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(fitMode, containerWidth, containerHeight, videoWidth, videoHeight, this, 42691975558155L).isSupported) {
            return;
        }
        // The cached inputs start at zero, so a first call with all zeros, or any repeat of the
        // last values, does nothing and does not trigger layout.
        if (fitMode != this.mFitMode
                || containerWidth != this.mContainerWidth
                || this.mContainerHeight != containerHeight
                || this.mVideoWidth != videoWidth
                || this.mVideoHeight != videoHeight) {
            this.mFitMode = fitMode;
            this.mContainerWidth = containerWidth;
            this.mContainerHeight = containerHeight;
            this.mVideoWidth = videoWidth;
            this.mVideoHeight = videoHeight;
            // A zero height makes these float ratios infinite or NaN instead of throwing, and the
            // later int casts then produce meaningless sizes.
            float containerRatio = containerWidth / (float) containerHeight;
            float videoRatio = videoWidth / (float) videoHeight;

            // Any fitMode other than 1 to 4 keeps the previous view size, although the new inputs
            // are still cached and layout is still requested.
            switch (fitMode) {
                // Fits inside the container, but if the leftover band is under a fifth of the
                // container it fills that side and lets the other overflow: container 1080x1920
                // and video 1080x1700 first give 1080x1700; 220 is less than 384, so the result
                // becomes 1219x1920.
                case 4:
                    if (videoRatio > containerRatio) {
                        mViewWidth = containerWidth;
                        mViewHeight = (int) (containerWidth / videoRatio);
                        // 当高度差小于1/5就还原
                        if (containerHeight - mViewHeight < containerHeight / 5f) {
                            mViewHeight = containerHeight;
                            mViewWidth = (int) (containerHeight * videoRatio);
                        }
                    } else {
                        mViewHeight = containerHeight;
                        mViewWidth = (int) (containerHeight * videoRatio);
                        // 当宽度差小于1/5就还原
                        if (containerWidth - mViewWidth < containerWidth / 5f) {
                            mViewWidth = containerWidth;
                            mViewHeight = (int) (containerWidth / videoRatio);
                        }
                    }
                    break;
                // Matches the container width and scales the height by the video ratio, whatever
                // the container height is.
                case 3:
                    mViewWidth = containerWidth;
                    mViewHeight = (int) (containerWidth / videoRatio);
                    break;
                // Fits the whole video inside the container by pinning the side on which the video
                // is relatively larger: container 1080x1920 and video 1920x1080 give 1080x607,
                // because the int cast truncates 607.5.
                case 1:
                    if (videoRatio > containerRatio) {
                        mViewWidth = containerWidth;
                        mViewHeight = (int) (containerWidth / videoRatio);
                    } else {
                        mViewHeight = containerHeight;
                        mViewWidth = (int) (containerHeight * videoRatio);
                    }
                    break;
                // Covers the container by pinning the side on which the video is relatively
                // smaller, so the other side equals or exceeds the container.
                case 2:
                    if (videoRatio > containerRatio) {
                        mViewHeight = containerHeight;
                        mViewWidth = (int) (containerHeight * videoRatio);
                    } else {
                        mViewHeight = (int) (containerWidth / videoRatio);
                        mViewWidth = containerWidth;
                    }

            }
            requestLayout();
        }
    }

}
