package com.zaltatro.shortvideo.media.effect;

/**
 * The Gaussian blur: radius, sigma and sampling step.
 */
public class GaussParam extends BaseParam {
    public float mBlurRadius = 0;
    public float mSigma = 0;
    public float mStep = 0;

    public void copyValueFrom(GaussParam param) {
        super.copyValueFrom(param);
        mBlurRadius = param.mBlurRadius;
        mSigma = param.mSigma;
        mStep = param.mStep;
    }
}
