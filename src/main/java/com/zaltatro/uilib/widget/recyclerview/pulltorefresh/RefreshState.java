package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

/**
 * The states of a pull-to-refresh view.
 */
public enum RefreshState {
    /** At rest, no pull. */
    RESET,
    /** Pulled less than the loading layout's size: a release springs back. */
    PULL_TO_REFRESH,
    /** Pulled past the loading layout's size: a release refreshes. */
    RELEASE_TO_REFRESH,
    /** Refreshing after a pull by the user. */
    REFRESHING,
    /** Refreshing started by the code, without a pull. */
    MANUAL_REFRESHING
}
