package com.zaltatro.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Brings the app's launcher activity to the front (a notification click opens the app before its
 * message is routed), as AppStartPrivacyActivity opens the main app.
 */
public class HomeLauncher {
    public static void launch(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Null when the package has no launcher activity; then nothing is started.
        if (intent == null) {
            return;
        }
        // NEW_TASK because the context may not be an activity; SINGLE_TOP reuses an instance
        // already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
