/*
 * Defines the lifecycle a filter exposes to FilterGroup: init, processData on a MediaData frame,
 * updateParam, getParam and destroy, plus a flag for whether it is initialised and its filter
 * type. In this class init, processData and updateParam do nothing, getParam returns null and
 * destroy only clears the init flag, while the framebuffer, texture and size fields keep their
 * starting null or -1.
 */
package com.zaltatro.svplayer.media.effect;

import com.zaltatro.svplayer.media.common.MediaData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BaseFilter {
    protected boolean mIsInit = false;
    protected BaseParam mBaseParam = null;
    protected int mFilterType = -1;
    protected int[] mFramebuffers = null;
    protected int[] mFramebufferTextures = null;
    protected int mFBOLen = -1;

    protected boolean mParamIsSet = false;

    protected int mTextureWidth = -1;
    protected int mTextureHeight = -1;

    public void init() {
        // When the switch table is set and the proxy reports the call as supported, the method
        // returns at once without running its own body; most methods in these files begin with
        // such a check.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225571682674719L).isSupported) {
            return;
        }

    }

    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225575977642520L).isSupported) {
            return;
        }
        // Clearing the flag lets FilterGroup call init() again later, since it only initialises
        // filters whose getIsInit() is false.
        mIsInit = false;
    }

    public void processData(MediaData mediaData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaData, this, 225584567577114L).isSupported) {
            return;
        }

    }

    public int getFilterType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225580272609817L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.mFilterType;
    }

    public boolean getIsInit() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225567387707422L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return this.mIsInit;
    }

    public BaseParam getParam() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225563092740125L);
            if (proxyResult.isSupported) {
                return (BaseParam) proxyResult.result;
            }
        }
        return null;
    }

    public void updateParam(BaseParam baseParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(baseParam, this, 225558797772828L).isSupported) {
            return;
        }

    }

}
