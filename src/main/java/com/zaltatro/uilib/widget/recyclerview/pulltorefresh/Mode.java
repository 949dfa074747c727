package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

/**
 * Which ends of a pull-to-refresh view may be pulled.
 */
public enum Mode {
    /** No pull at all. */
    DISABLED,
    /** Pull down from the top of the content. */
    PULL_FROM_START,
    /** Pull up from the bottom of the content. */
    PULL_FROM_END;

    /**
     * DISABLED shows neither loading layout, and no mode shows both ends at once.
     */
    boolean showHeaderLoadingLayout() {
        return this == PULL_FROM_START;
    }

    boolean showFooterLoadingLayout() {
        return this == PULL_FROM_END;
    }
}
