package com.zaltatro.android.gallery.callbacks;

import android.app.Activity;

/**
 * Callback that is invoked whenever the user selects an item that exceeds the limits of select images
 */
public interface OverLimitCallback {
    /**
     * Called with the activity and the selection limit that was exceeded.
     */
    void onOverLimit(Activity activity, int limit);

    void onOverLimitDismissed(Activity activity, int limit);
}
