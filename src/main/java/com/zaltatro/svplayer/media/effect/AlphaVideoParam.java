/*
 * Holds the settings for the alpha-video effect as public fields read directly: two colours, a
 * cover bitmap with its render switch, a background-blur switch, a water-wave animation switch,
 * and float mix, hue and value levels for background and front. Its filter type is set to the
 * alpha-video type, and copyValueFrom copies every one of these settings from another instance of
 * the same class.
 */
package com.zaltatro.svplayer.media.effect;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.svplayer.media.effect.base.FilterCommon;

public class AlphaVideoParam extends BaseParam{

    {
        // The instance initializer runs after BaseParam's field initializers, so it replaces their
        // -1 with the alpha-video type that getFilterType then reports.
        mFilterType = FilterCommon.FILTER_TYPE_ALPHA_VIDEO;
    }


    public int mColor = Color.WHITE;
    public int mMaskColor = Color.WHITE;
    public boolean mEnableCoverRender = false;

    public boolean mStartWaterWaveAnimation = false;

    public Bitmap mCoverBitmap = null;
    public boolean mBlurBackground = false;

    public float mBackgroundMixValue = 0.9f;
    public float mFrontMixValue = 0.8f;
    public float mbackgroundHueValue = 1.0f;
    public float mfrontHueValue= 0.2f;
    public float mbackgroundValValue = 0.68f;
    public float mfrontValValue = 0.68f;

    @Override
    public void copyValueFrom(BaseParam baseParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(baseParam, this, 225554502805531L).isSupported) {
            return;
        }
        // Any other argument, null included, leaves this object unchanged, base fields too; the
        // bitmap is copied by reference, so both objects then share one Bitmap.
        if(null != baseParam && baseParam instanceof  AlphaVideoParam){
            super.copyValueFrom(baseParam);
            AlphaVideoParam tmpAlphaVideoParam = (AlphaVideoParam)baseParam;
            mColor = tmpAlphaVideoParam.mColor;
            mMaskColor = tmpAlphaVideoParam.mMaskColor;
            mBlurBackground = tmpAlphaVideoParam.mBlurBackground;
            mCoverBitmap = tmpAlphaVideoParam.mCoverBitmap;
            mEnableCoverRender = tmpAlphaVideoParam.mEnableCoverRender;
            mBackgroundMixValue = tmpAlphaVideoParam.mBackgroundMixValue;
            mFrontMixValue = tmpAlphaVideoParam.mFrontMixValue;
            mbackgroundHueValue = tmpAlphaVideoParam.mbackgroundHueValue;
            mfrontHueValue = tmpAlphaVideoParam.mfrontHueValue;
            mbackgroundValValue = tmpAlphaVideoParam.mbackgroundValValue;
            mfrontValValue = tmpAlphaVideoParam.mfrontValValue;
            mStartWaterWaveAnimation = tmpAlphaVideoParam.mStartWaterWaveAnimation;
        }
    }
}
