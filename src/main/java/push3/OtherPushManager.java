/*
 * Reports the push platform status to the server from the foreground process only, and only after
 * privacy consent; the request runs on the shared thread pool and its status code is only logged.
 */
package push3;

import android.content.Context;

import app.AppState;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;

import push.DefaultPushRequest;
import reporting.PrivacyGate;

public final class OtherPushManager {
    private static final String TAG = "OtherPushManager";

    public static void init(Context context) {
        if (AppState.isForeProcess() && PrivacyGate.isPrivacyAgreed()) {
            reportPlatformStatusAsync();
        }
    }

    private static void reportPlatformStatusAsync() {
        ThreadPoolManager.getInstance().executeTask(OtherPushManager::logPlatformStatus);
    }

    private static void logPlatformStatus() {
        // Sends the formatted uuid and current user id through DefaultPushRequest.
        int status = new DefaultPushRequest(CommonSettingPrefs.getInstance().getFormattedUuid(62), CommonSettingPrefs.getInstance().getUserId()).getStatusCode();
        DebugLog.logDebugWithPrefix(TAG, "report platform status=" + status);
    }

}
