/*
 * Keeps one audio effect processor installed on at most one player view at a time. attach creates
 * the processor on demand and installs it on a view, first detaching any other view; detach and
 * release clear both fields and free the processor, so the next attach builds a new one. Each
 * method first consults SwordProxy and, when it reports support, returns or skips with the proxy's
 * outcome instead of running its body.
 */
package app.mv;

import com.zaltatro.common.player.kugouplayer.SVKGAudioEffectProcessor;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.svplayer.api.SVPlayerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MvAudioEffectAttacher {
    private SVPlayerView attachedView;
    private SVKGAudioEffectProcessor audioEffectProcessor;

    private void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25782689061898L).isSupported) {
            return;
        }
        // Fields are copied and cleared before teardown, so the attacher is already empty even if
        // the view call throws or the processor release fails.
        SVPlayerView previousView = attachedView;
        SVKGAudioEffectProcessor previousProcessor = audioEffectProcessor;
        attachedView = null;
        audioEffectProcessor = null;
        if (previousView != null) {
            // Errors while removing the processor from the view are swallowed so that the
            // processor itself still gets released.
            try {
                previousView.setKGAudioEffectProcessor(null);
            } catch (Throwable ignored) {
            }
        }
        if (previousProcessor != null) {
            previousProcessor.release();
        }
    }

    public SVKGAudioEffectProcessor attach(SVPlayerView playerView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(playerView, this, 25769804159503L);
            if (proxyResult.isSupported) {
                return (SVKGAudioEffectProcessor) proxyResult.result;
            }
        }
        if (playerView == null) {
            return null;
        }
        // Switching views releases the old processor through detach, so the new view gets a fresh
        // processor rather than sharing the old one.
        if (attachedView != null && attachedView != playerView) {
            detach(attachedView);
        }
        if (audioEffectProcessor == null) {
            audioEffectProcessor = new SVKGAudioEffectProcessor();
        }
        // Attaching the same view again skips installation and just returns the existing
        // processor.
        if (attachedView != playerView) {
            try {
                playerView.setKGAudioEffectProcessor(audioEffectProcessor);
            } catch (Throwable t) {
                release();
                return null;
            }
            attachedView = playerView;
            DebugLog.logInfoWithTag("check_lufs", "attach mv audio effect processor, viewHash="
                    + System.identityHashCode(playerView) + ", processorHash=" + System.identityHashCode(audioEffectProcessor));
        }
        return audioEffectProcessor;
    }

    public boolean isAttached() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25778394094601L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // True only between a successful attach and the next detach, since a failed attach
        // releases the processor.
        return audioEffectProcessor != null;
    }

    public void detach(SVPlayerView playerView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(playerView, this, 25774099127304L).isSupported) {
            return;
        }
        // Releases whatever is attached no matter which view is passed; the argument only decides
        // whether the release gets logged.
        SVPlayerView target = attachedView != null ? attachedView : playerView;
        boolean processorNeedRelease = audioEffectProcessor != null;
        release();
        if (target != null || processorNeedRelease) {
            DebugLog.logInfoWithTag("check_lufs", "release mv audio effect processor");
        }
    }
}
