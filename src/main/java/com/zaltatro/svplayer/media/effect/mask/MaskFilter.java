/*
 * Applies a gradual blur mask to each frame. processData hands the frame texture to GaussBack,
 * which returns a texture id, then passes the original id, that id and the two ratios from
 * MaskParam to GaussBlend. Nothing happens until init has set mIsInit and updateParam has stored
 * parameters, and frames whose start and end ratios are both 1.0 are skipped. mBaseParam is the
 * shared state: updateParam copies into it, processData reads it and getParam returns a copy of
 * it.
 */
package com.zaltatro.svplayer.media.effect.mask;

import android.util.Log;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.media.common.MediaData;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.svplayer.media.effect.BaseFilter;
import com.zaltatro.svplayer.media.effect.BaseParam;
import com.zaltatro.svplayer.media.effect.base.MediaEffectContext;
import com.zaltatro.svplayer.media.effect.base.FilterCommon;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 遮罩滤镜
 */

public class MaskFilter extends BaseFilter {
    private final String TAG = MaskFilter.class.getSimpleName();

    private GaussBack mGaussBack = null;
    private GaussBlend mGaussBlend = null;

    /**
     * Frame-sized texture kept by reInitTexture; an id of -1 is treated as nothing to delete.
     */
    private TextureInfo mOutputTexture = new TextureInfo();


    /**
     * The fresh MaskParam holds the default ratios, and processData stays idle until updateParam
     * copies values in.
     */
    public MaskFilter(MediaEffectContext mediaEffectContext){
        mFilterType = FilterCommon.FILTER_TYPE_MASK;
        mBaseParam = new MaskParam();
        mGaussBack = new GaussBack(mediaEffectContext);
        mGaussBlend = new GaussBlend();
    }

    @Override
    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 226039834117148L).isSupported) {
            return;
        }
        // The helpers and the output texture are released only if init ran, and the references are
        // dropped afterwards.
        if (true == mIsInit){
            mGaussBack.destroy();
            mGaussBack = null;
            mGaussBlend.destroy();
            mGaussBlend = null;
            if (mOutputTexture != null && mOutputTexture.mTextureID != -1){
                OpenGlUtils.deleteTexture(mOutputTexture.mTextureID);
            }
            mOutputTexture = null;
            mIsInit = false;
        }
    }

    //获取该滤镜参数
    @Override
    public BaseParam getParam() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226031244182554L);
            if (result.isSupported) {
                return (BaseParam) result.result;
            }
        }
        // A copy is returned so callers cannot change the live parameters without going through
        // updateParam.
        MaskParam param = new MaskParam();
        param.copyValueFrom((MaskParam) mBaseParam);
        return param;
    }

    //滤镜初始化并创建相关资源
    @Override
    public void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 226035539149851L).isSupported) {
            return;
        }
        mGaussBack.init();
        mGaussBlend.init();

        mIsInit = true;
    }

    //处理数据
    @Override
    public void processData(MediaData mediaData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaData, this, 226048424051742L).isSupported) {
            return;
        }
        // A null frame or a missing init is logged as an error, while unset parameters return
        // silently below.
        if (false == mIsInit || null == mediaData){
            Log.e(TAG, "processData param is error mIsInit=" + mIsInit + " mParamIsSet=" + mParamIsSet);
            return;
        }
        if (false == mParamIsSet) {
            return;
        }

        MaskParam param = (MaskParam)mBaseParam;
        // The comparison is exact, so ratios that are merely close to 1.0 still run both blur
        // steps.
        if (1.0f == param.gradualStartRatio && 1.0f == param.gradualEndRatio) {
            return; // 两个都是1表示不需要做渐进，直接返回
        }
        OpenGlUtils.checkGlError(TAG + " processData begin");

        // The output texture is resized to the frame before the blur steps run.
        reInitTexture(mediaData.mWidth,mediaData.mHeight);
        // GaussBack's returned texture id is what GaussBlend receives alongside the original frame
        // texture id.
        int outputTexId = mGaussBack.process(mediaData.mTextureId,mediaData.mWidth,mediaData.mHeight);
        mGaussBlend.process(mediaData.mTextureId, mediaData.mWidth, mediaData.mHeight, outputTexId, param.gradualStartRatio, param.gradualEndRatio);

        OpenGlUtils.checkGlError(TAG + " processData end");
    }

    /**
     * Reallocates only when the frame size differs from the stored one, deleting any previous
     * texture first.
     */
    public void reInitTexture(int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(width, height, this, 226044129084445L).isSupported) {
            return;
        }
        TextureInfo outputTexture = mOutputTexture;
        if (outputTexture.mTextureWidth != width || outputTexture.mTextureHeight != height) {
            // 窗口大小改变  需要重新初始化
            if (outputTexture.mTextureID != -1){
                OpenGlUtils.deleteTexture(outputTexture.mTextureID);
            }

            mOutputTexture.mTextureID = OpenGlUtils.createTexture(width, height);
            mOutputTexture.mTextureWidth = width;
            mOutputTexture.mTextureHeight = height;
        }
    }

    @Override
    public void updateParam(BaseParam baseParam) {
        // baseParam must be a MaskParam, since it is cast before copying; null leaves the current
        // values and mParamIsSet as they were.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(baseParam, this, 226026949215257L).isSupported) {
            return;
        }
        //更新新的参数到滤镜中
        if (null == baseParam){
            return;
        }
        ((MaskParam) mBaseParam).copyValueFrom((MaskParam) baseParam);
        // The fade duration, 1000 by default, reaches GaussBlend only when the copied values have
        // isGaussFadeStart set.
        if (true == ((MaskParam) mBaseParam).isGaussFadeStart){
            mGaussBlend.setGaussFadeParam(((MaskParam) mBaseParam).gaussFadeDurationTime);
        }
        // From here on processData acts on frames.
        mParamIsSet = true;
    }
}
