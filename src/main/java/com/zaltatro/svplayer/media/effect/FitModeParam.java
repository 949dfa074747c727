/*
 * Holds a fit mode code, default 3, and a surface size, copied together by copyValueFrom and
 * printed by toString.
 */
package com.zaltatro.svplayer.media.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FitModeParam extends BaseParam{
    public int mFitMode = 3;
    /**
     * These fields hide BaseParam's fields of the same names, so code holding a BaseParam
     * reference reads and writes the base copies, not these.
     */
    public int mSurfaceWidth = 0;
    public int mSurfaceHeight = 0;

    /**
     * This overloads rather than overrides BaseParam.copyValueFrom, so a call through a BaseParam
     * reference copies only the base fields.
     */
    public void copyValueFrom(FitModeParam fitModeParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fitModeParam, this, 225670466924062L).isSupported) {
            return;
        }
        if(null != fitModeParam){
            mFitMode = fitModeParam.mFitMode;
            mSurfaceWidth = fitModeParam.mSurfaceWidth;
            mSurfaceHeight = fitModeParam.mSurfaceHeight;
        }
    }

    @Override
    public String toString() {
        return new StringBuilder().append(" mFitMode=").append(mFitMode).append(" mSurfaceHeight=").append(mSurfaceHeight).append(" mSurfaceWidth=").append(mSurfaceWidth).append(" mSurfaceHeight=").append(mSurfaceHeight).toString();
    }

}
