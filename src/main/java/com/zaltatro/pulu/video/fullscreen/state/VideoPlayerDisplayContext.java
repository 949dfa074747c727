/*
 * Callbacks that the display states drive to change the player's title, bars, controls,
 * orientation flags, viewport and progress. Implementations receive them in the order that each
 * state's apply and the shared steps in AbstractDisplayState issue them.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.zaltatro.pulu.video.adapter.VideoAdapter;

public interface VideoPlayerDisplayContext {
    void resetViewport();

    /**
     * The top inset of this value is what the feed and portrait states pass to setProgress.
     */
    VideoAdapter.HostWindowInset getHostWindowInset();

    void clearSystemUi();

    void hideControls();

    void setPortrait(boolean portrait);

    void setImmersive(boolean immersive);

    void setStatusBarVisible(boolean visible);

    void setNavigationVisible(boolean visible);

    void showProgressBar();

    void hideProgressBar();

    void setTitleVisible(boolean visible);

    void refreshLayout();

    void showTitleBar();

    void enableRotation();

    void setCutoutAware(boolean aware);

    void setBottomBarVisible(boolean visible);

    void setProgress(int value);

    void setControlsEnabled(boolean enabled);
}
