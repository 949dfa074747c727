package com.zaltatro.common.base;

/** Posted on the EventBus for a bottom tab of the main page; type names the tab ("ting", "video", "mine"). */
public class MainTabEvent {
    /**
     * Set once by the poster; receivers compare it with the tab type names.
     */
    public final String type;

    public MainTabEvent(String type) {
        this.type = type;
    }
}
