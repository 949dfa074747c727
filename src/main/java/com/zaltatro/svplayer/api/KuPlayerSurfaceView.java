/*
 * KuPlayerView subclass that reports surface type 0 and supplies an inner render listener, which
 * forwards each render update to onSurfaceTextureUpdated with a null argument. Both overrides and
 * the listener first offer the call to SwordProxy when SwordSwitches.switches3 is non-null, and
 * use its result when it is supported.
 */
package com.zaltatro.svplayer.api;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.player.listener.OnRenderUpdateListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KuPlayerSurfaceView extends KuPlayerView {

    @Override
    public OnRenderUpdateListener getInnerOnRenderUpdateListener() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224124278674462L);
            if (result.isSupported) {
                return (OnRenderUpdateListener) result.result;
            }
        }
        // Returns null until construction of this subclass reaches the field initializer below,
        // which runs only after the KuPlayerView constructor returns.
        return this.mInnerOnRenderUpdateListener;
    }

    @Override
    public int getSurfaceType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224119983707165L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // Fixed at 0 whenever the hook does not answer.
        return 0;
    }

    public KuPlayerSurfaceView(Context context) {
        super(context);
    }

    public KuPlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KuPlayerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnRenderUpdateListener mInnerOnRenderUpdateListener = new OnRenderUpdateListener() {
        @Override
        public void OnRenderUpdate(IVideoPlayer mp, SourceInfo sourceInfo) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(mp, sourceInfo, this, 224115688739868L).isSupported) {
                return;
            }
            // Passes null in place of a texture, so each render update is routed through the
            // inherited onSurfaceTextureUpdated.
            KuPlayerSurfaceView.this.onSurfaceTextureUpdated(null);
        }
    };
}
