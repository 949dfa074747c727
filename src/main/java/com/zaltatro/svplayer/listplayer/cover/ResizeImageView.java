/*
 * Sizes an ImageView to a video's aspect ratio inside a container, in one of four fit modes.
 * resize stores its inputs, skips the work when they match the last call, computes the view's
 * width and height and requests a layout; onMeasure then forces that size once both values are
 * nonzero.
 */
package com.zaltatro.svplayer.listplayer.cover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

@SuppressLint("AppCompatCustomView")
public class ResizeImageView extends ImageView implements IResizeAble {

    /**
     * Computed size; while either is zero, onMeasure keeps ImageView's own measurement.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Inputs of the last resize, kept only to skip repeated identical calls.
     */
    private int mFitMode;
    private int mContainerWidth;
    private int mContainerHeight;
    private int mVideoWidth;
    private int mVideoHeight;

    public ResizeImageView(Context context) {
        super(context);
    }

    public ResizeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mViewWidth != 0 && mViewHeight != 0) {
            setMeasuredDimension(mViewWidth, mViewHeight);
        }
    }

    @Override
    public void resize(int fitMode, int containerWidth, int containerHeight, int videoWidth, int videoHeight) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy5Arg(fitMode, containerWidth, containerHeight,
                videoWidth, videoHeight, this, 231000521417759L).isSupported) {
            return;
        }

        if (fitMode == mFitMode &&
                containerWidth == mContainerWidth &&
                mContainerHeight == containerHeight &&
                mVideoWidth == videoWidth &&
                mVideoHeight == videoHeight) {
            return;
        }

        mFitMode = fitMode;
        mContainerWidth = containerWidth;
        mContainerHeight = containerHeight;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;

        // Ratios are width over height; the comparison below decides which side of the container
        // the video touches.
        float containerRatio = (float) containerWidth / containerHeight;
        float videoRatio = (float) videoWidth / videoHeight;
        switch (fitMode) {
            // ----------------------------------------------|
            // |                  |      |                    |
            // |                  |      |                    |
            // |------------------|      |--------------------|
            case 1:
                // Fits inside the container: 1080x1920 container (0.5625) and 1920x1080 video
                // (1.777) give 1080 wide and 607 high.
                if (videoRatio > containerRatio) {
                    mViewWidth = containerWidth;
                    mViewHeight = (int) ((float) containerWidth / videoRatio);
                } else {
                    mViewWidth = (int) ((float) containerHeight * videoRatio);
                    mViewHeight = containerHeight;
                }
                break;
            // ----------------------------------------------|
            // |                  |      |                    |
            // |------------------        |--------------------|
            //
            //
            case 2:
                // Covers the container, overflowing one side: the same inputs give 1920 high and
                // 3413 wide.
                if (videoRatio > containerRatio) {
                    mViewHeight = containerHeight;
                    mViewWidth = (int) ((float) containerHeight * videoRatio);

                } else {
                    mViewHeight = (int) ((float) containerWidth / videoRatio);
                    mViewWidth = containerWidth;
                }
                break;
            // ----------------------------------------------|
            // |                                              |
            // |                                              |
            // |                                              |
            // ------------------|      |--------------------|
            //                   |      |
            case 3:
                // Always matches container width, height following the video ratio, whichever side
                // overflows.
                mViewWidth = containerWidth;
                mViewHeight = (int) ((float) containerWidth / videoRatio);
                break;
            // ----------------------------------------------|
            // |                                              |
            // |------------------        |--------------------|
            // |                   <longer>                   |
            // |------------------        |--------------------|
            //                   <longer>
            case 4:
                // Fits inside as in mode 1, but fills instead when the leftover gap is under a
                // quarter of the container side: 1000x1920 video in 1080x1920 leaves 80 < 270, so
                // width becomes 1080 and height 2073.
                if (videoRatio > containerRatio) {
                    mViewWidth = containerWidth;
                    mViewHeight = (int) ((float) containerWidth / videoRatio);
                    if ((containerHeight - mViewHeight) < (float) containerHeight / 4) {
                        mViewHeight = containerHeight;
                        mViewWidth = (int) ((float) containerHeight * videoRatio);
                    }

                } else {
                    mViewHeight = containerHeight;
                    mViewWidth = (int) ((float) containerHeight * videoRatio);
                    if ((containerWidth - mViewWidth) < (float) containerWidth / 4) {
                        mViewWidth = containerWidth;
                        mViewHeight = (int) ((float) containerWidth / videoRatio);
                    }
                }
                break;
            // Any other mode keeps the previous view size but still stores the new inputs and
            // requests layout.
            default:
                break;

        }

        // Triggers onMeasure, which applies the new size.
        requestLayout();
    }
}
