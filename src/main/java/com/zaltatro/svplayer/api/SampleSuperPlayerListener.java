/*
 * Implements every ISuperPlayerListener callback as an empty default. Each method first checks
 * whether SwordSwitches.switches3 is non-null, and only then calls the matching
 * SwordProxy.proxyNArg with its arguments, this, and its own long constant. If the returned
 * SwordProxyResult reports isSupported, void methods return and value methods return its result.
 * Otherwise void methods do nothing, canLoadResouce and onError return false, and
 * getCurrentPositionMs returns 0. No state is kept, so calls may arrive in any order.
 */
package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SampleSuperPlayerListener implements ISuperPlayerListener {

    @Override
    public void onPrepared(IVideoPlayer iPlayer) {
        // The && short-circuits, so SwordProxy is never called while switches3 is null; either way
        // the method then ends, since it has no body beyond this check.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(iPlayer, this, 224970387244571L).isSupported) {
            return;
        }
    }

    @Override
    public boolean canLoadResouce(SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(sourceInfo, this, 225004746983451L);
            // A handled call must carry a Boolean result: unboxing null throws
            // NullPointerException, and a result of another type throws ClassCastException.
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // The fallback refuses every resource, whereas SuperPlayerListener's fallback is true.
        return false;
    }

    @Override
    public void onFirstFrameDemux(IVideoPlayer iPlayer, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(iPlayer, sourceInfo, this, 224987567113759L).isSupported) {
            return;
        }
    }

    @Override
    public void onFirstFrameRender(IVideoPlayer iPlayer, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(iPlayer, sourceInfo, this, 224991862081560L).isSupported) {
            return;
        }
    }

    @Override
    public void onSwapDecoder(IVideoPlayer iPlayer, int decoderType, SourceInfo oldSource, SourceInfo sourceInfo) {
        // The arguments reach the proxy in parameter order, with decoderType boxed by
        // Integer.valueOf so it can travel as an object beside the player and both sources.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(iPlayer, Integer.valueOf(decoderType), oldSource, sourceInfo, this, 224996157048857L).isSupported) {
            return;
        }
    }

    @Override
    public void onStopped(IVideoPlayer iPlayer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(iPlayer, this, 224978977179165L).isSupported) {
            return;
        }
    }

    @Override
    public long getCurrentPositionMs() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225000452016154L);
            if (proxyResult.isSupported) {
                // The cast requires a Long result here; with no handled result the position is 0
                // ms.
                return ((Long) proxyResult.result).longValue();
            }
        }
        return 0;
    }

    @Override
    public void onBufferingStart(IVideoPlayer iPlayer, SourceInfo sourceInfo, int what, int extra) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(iPlayer, sourceInfo, Integer.valueOf(what), Integer.valueOf(extra), this, 224953207374879L).isSupported) {
            return;
        }
    }

    @Override
    public void onBufferingEnd(IVideoPlayer iPlayer, SourceInfo sourceInfo, int duration) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(iPlayer, sourceInfo, Integer.valueOf(duration), this, 224957502342680L).isSupported) {
            return;
        }
    }

    @Override
    public void onBufferingUpdate(IVideoPlayer iPlayer, SourceInfo sourceInfo, int percent) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(iPlayer, sourceInfo, Integer.valueOf(percent), this, 224961797309977L).isSupported) {
            return;
        }
    }

    @Override
    public void onCompletion(IVideoPlayer iPlayer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(iPlayer, this, 224983272146462L).isSupported) {
            return;
        }
    }

    @Override
    public boolean onError(IVideoPlayer iPlayer, SourceInfo sourceInfo, int what, int extra) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(iPlayer, sourceInfo, Integer.valueOf(what), Integer.valueOf(extra), this, 224966092277274L);
            if (proxyResult.isSupported) {
                // Same unboxing rule as canLoadResouce: a handled result must be a non-null
                // Boolean.
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Without proxy handling the error is reported as not consumed (false), unlike
        // SuperPlayerListener, which returns true.
        return false;
    }

    @Override
    public void onInfo(IVideoPlayer iPlayer, SourceInfo sourceInfo, int what, int extra) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(iPlayer, sourceInfo, Integer.valueOf(what), Integer.valueOf(extra), this, 224948912407582L).isSupported) {
            return;
        }
    }

    @Override
    public void onSeekComplete(IVideoPlayer iPlayer) {
        // As with the other void callbacks, the proxy check is the whole method, so its result
        // only decides an early return that changes nothing.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(iPlayer, this, 224974682211868L).isSupported) {
            return;
        }
    }
}
