/*
 * A display state applies its layout to a context and names its mode.
 */
package com.zaltatro.pulu.video.fullscreen.state;

public interface VideoPlayerDisplayState {
    void apply(VideoPlayerDisplayContext context);

    DisplayMode getDisplayMode();
}
