/*
 * Wraps one FenbeLioGroup filter chain and its MediaEffectContext behind IEffectWrapper. init
 * builds both, adds the filter ids from FILTER_ORDER_ARRAY in array order, and then pushes the
 * surface size and fit settings into the group's params through updateSurface. After that,
 * processData, the parameter setters and clearScreen forward to the group. Each forwarding method
 * checks both mEditFilterGroup and mIsInit, so calls made before init or after destroy change
 * nothing. destroy tears down the group, then the context, and resets mIsInit so init can run
 * again.
 */
package com.zaltatro.svplayer.media.effect;

import com.zaltatro.svplayer.api.IEffectWrapper;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.MediaData;
import com.zaltatro.svplayer.media.effect.base.EffectFilterParam;
import com.zaltatro.svplayer.media.effect.base.MediaEffectContext;
import com.zaltatro.svplayer.media.effect.sphere.SafeMatrix;
import com.zaltatro.svplayer.media.effect.sphere.SphereParam;
import com.zaltatro.svplayer.media.effect.base.FilterCommon;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Owns one FenbeLioGroup and its MediaEffectContext. Apart from init and destroy, each public call
 * does nothing until init has succeeded with a positive surface size.
 */
public class FenbeLioGroupManager implements IEffectWrapper {
    private final String TAG = FenbeLioGroupManager.class.getSimpleName();
    private FenbeLioGroup mEditFilterGroup = null;
    /**
     * Set only as the last step of a successful init and cleared by destroy; a second init while
     * it is true is ignored.
     */
    private boolean mIsInit = false;
    /**
     * Last surface size given to init or setSurfaceSize; setEffectFilterParam hands it to each
     * param's apply.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private MediaEffectContext mMediaEffectContext = null;
    /**
     * Filter ids added to the group during init, one addFilter call each, in the order listed
     * here.
     */
    private final int[] FILTER_ORDER_ARRAY = {
            4,
            6,
    };

    /**
     * Only type 0 is handled: argb is written into the group's existing alpha-video param, which
     * is then pushed back with updateParam. Any other type, or a group with no alpha-video param,
     * leaves everything unchanged.
     */
    public void updateRenderParam(int type, int argb) {
        // When SwordSwitches.switches3 is set and SwordProxy reports the call as supported, the
        // method returns before doing any of its own work; the same guard opens every method in
        // this class.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(type, argb, this, 225764956206108L).isSupported) {
            return;
        }
        if ( (type == 0) && (mEditFilterGroup != null) && (true == mIsInit) ) {
            AlphaVideoParam alphaVideoParam = (AlphaVideoParam) mEditFilterGroup.getParam(FilterCommon.FILTER_TYPE_ALPHA_VIDEO);
            if (alphaVideoParam != null) {
                alphaVideoParam.mColor = argb;
                mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_ALPHA_VIDEO, alphaVideoParam);
            }
        }
    }

    /**
     * Ignored when already initialised or when either size is zero or negative; for example
     * init(0, 720, ...) leaves mIsInit false, so every later call stays a no-op. isEnableAlpha and
     * alphaVideoType only reach the group's own init.
     */
    public void init(int surfaceWidth, int surfaceHeight, int fitMode, float fillModeDiffX, float fillModeDiffY, boolean isEnableAlpha, @AlphaVideoType int alphaVideoType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy7Arg(surfaceWidth, surfaceHeight, fitMode,
                fillModeDiffX, fillModeDiffY, isEnableAlpha, alphaVideoType, this, 225730596467228L).isSupported) {
            return;
        }
        if (!mIsInit && (surfaceWidth > 0) && (surfaceHeight > 0)) {
            mSurfaceWidth = surfaceWidth;
            mSurfaceHeight = surfaceHeight;
            // The effect context is created and initialised before the group; setEffectFilterParam
            // later passes this same context to each param.
            mMediaEffectContext = new MediaEffectContext();
            mMediaEffectContext.init();

            mEditFilterGroup = new FenbeLioGroup();
            mEditFilterGroup.init(isEnableAlpha, alphaVideoType);
            for (int i = 0; i < FILTER_ORDER_ARRAY.length; ++i) {
                mEditFilterGroup.addFilter(FILTER_ORDER_ARRAY[i]);
            }

            // updateSurface dereferences mEditFilterGroup without checking mIsInit, so it can run
            // here before the flag is set. Setting the flag last means an exception in any earlier
            // step leaves the manager uninitialised.
            updateSurface(surfaceWidth, surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY);

            mIsInit = true;
        }
    }

    /**
     * Requires a non-null mEditFilterGroup, which is dereferenced unchecked; init and
     * setSurfaceSize only call it once the group exists. It turns one size into updates for four
     * filter types.
     */
    private void updateSurface(int surfaceWidth, int surfaceHeight, int fitMode, float fillModeDiffX, float fillModeDiffY) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy5Arg(surfaceWidth, surfaceHeight, fitMode,
                fillModeDiffX, fillModeDiffY, this, 225734891434525L).isSupported) {
            return;
        }
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        // videoFilter param
        ScreenParam videoFilterParam = new ScreenParam();
        // One ScreenParam carrying both the size and the fit settings goes to the sphere filter
        // type and the OES texture transform filter type alike.
        videoFilterParam.mSurfaceWidth = surfaceWidth;
        videoFilterParam.mSurfaceHeight = surfaceHeight;
        videoFilterParam.mFitMode = fitMode;
        videoFilterParam.mFillModeDiffX = fillModeDiffX;
        videoFilterParam.mFillModeDiffY = fillModeDiffY;
        mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_SPHERE, videoFilterParam);
        mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_OESTEXTURE_TRANSFORM, videoFilterParam);

        // viewFilter param
        ScreenParam viewFilterParam = new ScreenParam();
        // The screen filter gets its own ScreenParam with only the size set, so its mFitMode stays
        // at the ScreenParam default of 3 and its fill offsets stay at 0.
        viewFilterParam.mSurfaceWidth = surfaceWidth;
        viewFilterParam.mSurfaceHeight = surfaceHeight;
        mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_SCREEN, viewFilterParam);

        // alphaVideoParam
        AlphaVideoParam videoParam = (AlphaVideoParam)mEditFilterGroup.getParam(FilterCommon.FILTER_TYPE_ALPHA_VIDEO);
        // The alpha-video param is read back from the group rather than built new, so mColor set
        // by updateRenderParam survives a resize; if the group has no such param, this step is
        // skipped.
        if (videoParam != null){
            videoParam.mSurfaceWidth = surfaceWidth;
            videoParam.mSurfaceHeight = surfaceHeight;
            mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_ALPHA_VIDEO, videoParam);
        }
    }

    /**
     * 视频帧渲染带特效处理
     */
    public void processData(MediaData mediaData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaData, this, 225747776336920L).isSupported) {
            return;
        }
        // Before init or after destroy, the frame is passed on nowhere and mediaData is left as it
        // was.
        if ( (mEditFilterGroup != null) && (true == mIsInit) ) {
            mEditFilterGroup.processData(mediaData);
        }
    }

    @Override
    public void setEffectFilterParam(EffectFilterParam param) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(param, this, 225760661238811L).isSupported) {
            return;
        }
        if ( (mEditFilterGroup != null) && (true == mIsInit) ) {
            // A null param is ignored; otherwise the param applies itself to the group, using the
            // last stored surface size and the shared effect context.
            if (param != null) {
                param.apply(mEditFilterGroup, mSurfaceWidth, mSurfaceHeight, mMediaEffectContext);
            }
        }
    }

    /**
     * 更新全景球的视图矩阵和视角
     */
    public void setSphereViewAngle(SafeMatrix safeMatrix, int angle) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(safeMatrix, angle, this, 225756366271514L).isSupported) {
            return;
        }
        if (mEditFilterGroup != null && (true == mIsInit)) {
            // A new SphereParam is built on every call and routed only to the sphere filter type.
            SphereParam sphereParam = new SphereParam(safeMatrix, angle);
            mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_SPHERE, sphereParam);
        }
    }

    /**
     * 每次编辑时surface尺寸变化需要通知该类
     */
    public void setSurfaceSize(int surfaceWidth, int surfaceHeight, int fitMode, float fillModeDiffX, float fillModeDiffY) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy5Arg(surfaceWidth, surfaceHeight, fitMode,
                fillModeDiffX, fillModeDiffY, this, 225743481369119L).isSupported) {
            return;
        }
        // After init, a zero or negative size is ignored here, so the previous surface size and
        // fit settings stay in force.
        if ( (mEditFilterGroup != null) && (true == mIsInit) && (surfaceWidth > 0) && (surfaceHeight > 0) ) {
            updateSurface(surfaceWidth, surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY);
        }
    }

    public void clearScreen() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225752071304217L).isSupported) {
            return;
        }
        if ( (mEditFilterGroup != null) && (true == mIsInit) ) {
            mEditFilterGroup.clearScreen();
        }
    }

    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225739186401822L).isSupported) {
            return;
        }

        // Does nothing unless init succeeded, so a second destroy makes no calls. Both references
        // are nulled, so later forwarding calls stop at their null checks.
        if (true == mIsInit) {
            if ( mEditFilterGroup != null ) {
                mEditFilterGroup.destroy();
                mEditFilterGroup = null;
            }

            if ( mMediaEffectContext != null ) {
                mMediaEffectContext.destroy();
                mMediaEffectContext = null;
            }

            mIsInit = false;
            PlayerLog.i(TAG, "destroy");
        }
    }
}
