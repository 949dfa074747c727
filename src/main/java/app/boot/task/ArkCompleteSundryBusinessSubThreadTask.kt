/*
 * Boot task that, given an ark and its intent, starts user-config sync, handles the permission
 * trace, preloads the login presenter, then reports a notification click using the intent it was
 * built with.
 */
package app.boot.task

import android.content.Intent
import app.notification2.NotificationStatistics
import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.common.permission.PermissionTraceOp
import com.zaltatro.common.userconfig.manager.UserConfigSynManager
import login.LoginPresenter

class ArkCompleteSundryBusinessSubThreadTask(
    ark: ICalnoNex,
    intent: Intent,
) : BootTask(
    "ArkCompleteSundryBusinessSubThreadTask",
    true,
    10,
    {
        val contextProvider = ark.asActivity()

        // 同步用户配置文件
        UserConfigSynManager.getInstance().startSync(0)

        // 读取、反馈权限列表
        PermissionTraceOp.handlePermissionTrace()

        LoginPresenter.preload()

        //通知点击
        NotificationStatistics.reportNotificationClick(intent)
    }
)
