/*
 * Carries the settings every filter shares: its filter type, the surface size and a
 * MediaEffectContext. copyValueFrom overwrites all four from another object, and getBaseFilter
 * supplies a filter for FilterGroup.updateParam, returning null in this class.
 */
package com.zaltatro.svplayer.media.effect;

import com.zaltatro.svplayer.media.effect.base.MediaEffectContext;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BaseParam {
    /**
     * Starts at -1 here; AlphaVideoParam sets its own type in an instance initializer.
     */
    protected int mFilterType = -1;
    public int mSurfaceWidth = 0;
    public int mSurfaceHeight = 0;
    public MediaEffectContext mMediaEffectContext = null;

    public void copyValueFrom(BaseParam baseParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(baseParam, this, 225593157511708L).isSupported) {
            return;
        }

        // The argument must not be null, as its fields are read without a check; the context is
        // shared by reference, not duplicated.
        this.mFilterType = baseParam.mFilterType;
        this.mSurfaceWidth = baseParam.mSurfaceWidth;
        this.mSurfaceHeight = baseParam.mSurfaceHeight;
        this.mMediaEffectContext = baseParam.mMediaEffectContext;

    }

    public int getFilterType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225588862544411L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.mFilterType;
    }


    public BaseFilter getBaseFilter() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225597452479005L);
            if (proxyResult.isSupported) {
                return (BaseFilter) proxyResult.result;
            }
        }
        return null;
    }
}
