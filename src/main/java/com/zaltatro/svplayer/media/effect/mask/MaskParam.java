/*
 * Parameters for the mask filter: two ratios giving where the gradual blur starts and ends, plus a
 * fade flag and its duration. Both ratios default to 1.0, which MaskFilter.processData treats as
 * nothing to do. getBaseFilter builds a MaskFilter from this object's mMediaEffectContext.
 */
package com.zaltatro.svplayer.media.effect.mask;

import com.zaltatro.svplayer.media.effect.BaseFilter;
import com.zaltatro.svplayer.media.effect.BaseParam;
import com.zaltatro.svplayer.media.effect.base.FilterCommon;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MaskParam extends BaseParam {
    public float gradualStartRatio = 1.0f;  // 渐进模糊初始的位置占整个纹理的比例
    public float gradualEndRatio = 1.0f;    // 渐进模糊结束的位置占整个纹理的比例
    /**
     * When true, MaskFilter.updateParam forwards gaussFadeDurationTime to its blend step.
     */
    public boolean isGaussFadeStart = false;
    public long gaussFadeDurationTime = 1000L;

    public MaskParam() {
        this.mFilterType = FilterCommon.FILTER_TYPE_MASK;
    }

    public MaskParam(float gradualStartRatio, float gradualEndRatio) {
        this.mFilterType = FilterCommon.FILTER_TYPE_MASK;
        this.gradualStartRatio = gradualStartRatio;
        this.gradualEndRatio = gradualEndRatio;
    }

    /**
     * Copies all four fields, so param must not be null; mFilterType and other inherited fields
     * keep their values.
     */
    public void copyValueFrom(MaskParam param){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(param, this, 226052719019039L).isSupported) {
            return;
        }
        gradualStartRatio = param.gradualStartRatio;
        gradualEndRatio = param.gradualEndRatio;
        isGaussFadeStart = param.isGaussFadeStart;
        gaussFadeDurationTime = param.gaussFadeDurationTime;
    }

    @Override
    public BaseFilter getBaseFilter() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226057013986840L);
            if (result.isSupported) {
                return (BaseFilter) result.result;
            }
        }
        // Each call returns a new filter instance.
        return new MaskFilter(mMediaEffectContext);
    }
}
