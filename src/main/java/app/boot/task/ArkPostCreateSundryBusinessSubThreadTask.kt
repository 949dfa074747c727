/*
 * Boot task that, given an ark, prepares the foreground data collector and posts an AppStart
 * event, clears the exit-app setting, refreshes GlobalEnv, resets quick-login data when logged
 * out, and initialises the collect-sync, video-collect and practice-footprint managers with the
 * ark's activity.
 */
package app.boot.task

import androidx.appcompat.looper.SafeEnv
import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.common.constant.GlobalEnv
import com.zaltatro.common.datacollect.DataCollector
import com.zaltatro.common.datacollect.vo.AnalyticsEvent
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.pulu.main.manager.PracticeFootprintManager
import app.collect.sync.CollectSyncManager
import app.videocollect.VideoCollectCache
import quicklogin.QuickLoginCache
import user.EnvManager

class ArkPostCreateSundryBusinessSubThreadTask(
    ark: ICalnoNex,
) : BootTask(
    "ArkPostCreateSundryBusinessSubThreadTask",
    true,
    10,
    {
        val contextProvider = ark.asActivity()
        SafeEnv.safeEnv()

        DataCollector.getForeCollector().init()
        DataCollector.getForeCollector().postEvent(AnalyticsEvent(AnalyticsEvent.EventType.AppStart))

        CommonSettingPrefs.getInstance().setExitApp(false)
        GlobalEnv.refresh()

        /**
         * With no user logged in, any stored quick-login data is overwritten by an empty string.
         */
        if (!EnvManager.isLoggedIn()) {
            QuickLoginCache.saveQuickLoginData("")
        }

        CollectSyncManager.getInstance().init(contextProvider)

        VideoCollectCache.getInstance().init(contextProvider)

        PracticeFootprintManager.getInstance().init(contextProvider)
    }
)
