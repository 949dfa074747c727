package com.zaltatro.android.app;

/**
 * Whether the app has a resumed activity; the tracker is registered as a service under this type.
 */
public interface IForeground {
    boolean isForeground();

    /** Called when the main screen is destroyed. */
    void release();
}
