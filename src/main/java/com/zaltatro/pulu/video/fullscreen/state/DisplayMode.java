package com.zaltatro.pulu.video.fullscreen.state;

/** How the video player is shown: in the feed, immersive portrait, or landscape full screen / immersive. */
public enum DisplayMode {
    FEED_NORMAL,
    PORTRAIT_IMMERSIVE,
    LANDSCAPE_FULLSCREEN,
    LANDSCAPE_IMMERSIVE
}
