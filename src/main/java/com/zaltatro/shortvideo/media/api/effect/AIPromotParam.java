package com.zaltatro.shortvideo.media.api.effect;

import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.compositor.composition.EffectComposition;

public class AIPromotParam extends BaseParam {
    public EffectComposition mComposition = null;

    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    public long mVideoPlaybackStartTime = 0;
    public boolean mDebugKRCArea = false;

    /**
     * Defaults to aspect-fit; must hold one of the ContentMode* values declared below.
     */
    public int mContentMode = ContentModeScaleAspectFit;

    public final static int ContentModeScaleToFill = 0;
    public final static int ContentModeScaleAspectFit = 1; // The content scaled to fit with fixed aspect. Remainder is filled with transparent background.
    public final static int ContentModeScaleAspectFill = 2; // The content scaled to fill with fixed aspect. Some portion of content may be clipped.
    public final static int ContentModeCenter = 3; // The content is not resized.

    /**
     * Copies field by field; mComposition is shared by reference, not duplicated, so both params
     * point at the same composition afterwards.
     */
    public void copyValueFrom(AIPromotParam param) {
        mComposition = param.mComposition;

        surfaceHeight = param.surfaceHeight;
        surfaceWidth = param.surfaceWidth;

        mDebugKRCArea = param.mDebugKRCArea;
        mContentMode = param.mContentMode;

        mVideoPlaybackStartTime = param.mVideoPlaybackStartTime;
    }
}
