package com.zaltatro.common.utils;

import com.zaltatro.common.app.state.AppState;

/**
 * The state of this process as the user sees it.
 */
public class ProcessStateUtil {

    /** Whether one of this process's activities is started. */
    public static boolean isInForeground() {
        // The answer is AppState's; this class keeps no state of its own.
        return AppState.getEyeballState().isForeground();
    }
}
