/*
 * Implements the fullscreen display context by turning each display request into a call on the
 * view holder or on one of its control groups (portrait, feed, landscape, landscape immersive,
 * overlay). Every method first offers the call to SwordProxy when SwordSwitches.switches1 is
 * non-null, and it returns without touching the UI if the proxy reports the call supported. The
 * holder call decides the real effect, which does not always follow the method name: resetViewport
 * pauses playback, hideControls refreshes the video and showTitleBar recomputes control
 * visibility. The adapter keeps no state besides the holder and imposes no call order of its own.
 */
package com.zaltatro.pulu.video.adapter;

import com.zaltatro.pulu.video.fullscreen.state.VideoPlayerDisplayContext;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

final class DisplayContextAdapter implements VideoPlayerDisplayContext {
    private final VideoAdapter.VideoViewHolder adapter;

    DisplayContextAdapter(VideoAdapter.VideoViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public VideoAdapter.HostWindowInset getHostWindowInset() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy0Arg(this, 30704721656332L);
            if (gate.isSupported) {
                return (VideoAdapter.HostWindowInset) gate.result;
            }
        }
        // A supported proxy result replaces the holder's inset object; otherwise whatever the
        // holder returns is passed on unchanged.
        return adapter.getWindowInset();
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        // The boolean is handed to the proxy as its single argument, so a supported proxy sees the
        // requested state while the portrait layout stays unchanged.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(enabled, this, 30717606558223L).isSupported) {
            return;
        }
        // The controls object is fetched from the holder on every call, so this adapter never
        // keeps its own reference to it.
        adapter.getControls().getPortraitControls().setLayoutShown(enabled);
    }

    @Override
    public void setTitleVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 30709016623629L).isSupported) {
            return;
        }
        adapter.getControls().getOverlay().setTopLayerVisible(visible);
    }

    @Override
    public void setPortrait(boolean portrait) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(portrait, this, 30713311590926L).isSupported) {
            return;
        }
        // Portrait maps onto the feed controls' normal portrait layout, not onto the portrait
        // controls group.
        adapter.getControls().getFeedControls().setPortraitNormalVisible(portrait);
    }

    @Override
    public void setImmersive(boolean immersive) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(immersive, this, 30730491460618L).isSupported) {
            return;
        }
        // The immersive flag is passed straight through: true makes the feed controls visible and
        // false hides them.
        adapter.getControls().getFeedControls().setControlsVisible(immersive);
    }

    @Override
    public void setStatusBarVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 30734786427915L).isSupported) {
            return;
        }
        adapter.getControls().getLandscapeControls().setLandscapeLayoutVisible(visible);
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 30721901526024L).isSupported) {
            return;
        }
        adapter.getControls().getLandscapeControls().setFullscreenControlsVisible(visible);
    }

    @Override
    public void setCutoutAware(boolean aware) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(aware, this, 30739081395212L).isSupported) {
            return;
        }
        // Cutout awareness is expressed only as the visibility of the landscape immersive layer.
        adapter.getControls().getLandscapeImmersiveControls().setImmerseVisible(aware);
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 30726196493321L).isSupported) {
            return;
        }
        adapter.getControls().getLandscapeImmersiveControls().setOverlayVisible(visible);
    }

    @Override
    public void clearSystemUi() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30764851199498L).isSupported) {
            return;
        }
        // Clearing system UI here only hides the overlay's seek progress.
        adapter.getControls().getOverlay().hideSeekProgress();
    }

    @Override
    public void enableRotation() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30751966297103L).isSupported) {
            return;
        }
        // Enabling rotation is delegated to the holder's window-state restore.
        adapter.restoreWindowState();
    }

    @Override
    public void refreshLayout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30743376362509L).isSupported) {
            return;
        }
        adapter.requestContainerRefresh();
    }

    @Override
    public void resetViewport() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30747671329806L).isSupported) {
            return;
        }
        // Resetting the viewport only pauses playback; this adapter changes no layout for it.
        adapter.pausePlayback();
    }

    @Override
    public void showProgressBar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30769146166795L).isSupported) {
            return;
        }
        // Show and hide share one landscape setter and differ only in the true or false argument.
        adapter.getControls().getLandscapeControls().setProgressVisible(true);
    }

    @Override
    public void hideProgressBar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30773441134092L).isSupported) {
            return;
        }
        adapter.getControls().getLandscapeControls().setProgressVisible(false);
    }

    @Override
    public void setProgress(int progress) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(progress, this, 30777736101389L).isSupported) {
            return;
        }
        // The progress value is forwarded unchanged, and no clamping happens in this adapter.
        adapter.getControls().getFeedControls().setProgress(progress);
    }

    @Override
    public void hideControls() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30756261264904L).isSupported) {
            return;
        }
        adapter.refreshVideo();
    }

    @Override
    public void showTitleBar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30760556232201L).isSupported) {
            return;
        }
        adapter.updateControlsVisibility();
    }
}
