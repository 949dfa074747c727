/*
 * Resolves the app's storage root as an absolute path, preferring the app-specific external files
 * directory and falling back to the internal files directory. In each method, a SwordProxy result
 * whose isSupported is set replaces the normal body.
 */
package com.zaltatro.common.constant;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

import app.AppState;

public class GlobalStorageManager {
    public interface ProgressListener {

    }

    @Nullable
    public static String getExternalStoragePath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 178327043250711L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // getExternalFilesDir can return null when shared storage is unavailable, in which case
        // the internal path is used instead.
        File getDir = AppState.getContext().getExternalFilesDir("");
        if (getDir == null) {
            return getInternalStoragePath();
        }
        return getDir.getAbsolutePath();
    }

    public static String getInternalStoragePath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 178339928153106L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return AppState.getContext().getFilesDir().getAbsolutePath();
    }
}
