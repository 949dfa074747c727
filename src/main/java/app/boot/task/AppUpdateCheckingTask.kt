/*
 * Boot task that takes the pending value from UpdateManager and passes it to installApk only when
 * non-null and non-empty.
 */
package app.boot.task

import app.AppState
import com.zaltatro.android.update.UpdateManager
import com.zaltatro.common.utils.SystemUtils

class AppUpdateCheckingTask : BootTask(
    "AppUpdateCheckingTask", false, 10,
    {
        UpdateManager.getInstance().takePendingApkHash()?.let {
            if (it.isEmpty()) null else it
        }?.let {
            SystemUtils.installApk(AppState.getContext(), it)
        }
    }
)
