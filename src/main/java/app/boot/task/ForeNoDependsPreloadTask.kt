/*
 * Sync task, priority 12, that opens each listed SharedPreferences file in private mode so that it
 * loads early.
 */
package app.boot.task

import android.app.Application
import android.content.Context

/**
 * 前台且不依赖其它模块的 SP 预加载
 */
class ForeNoDependsPreloadTask(app: Application) : BootTask("ForeNoDependsPreloadTask", true, 12, {
    /**
     * The returned preferences are discarded; each name is opened through the application context.
     */
    listOf(
        "SHARED_PREFERENCES_PATCH_CODE",
        "so-roolback",
        "net.jaltador.small.app-versions",
        "net.jaltador.net.jaltador.small",
        "so-versions",
        "fore_process",
        "double_check",
        "share_data",
        "common_sp_commit",
        "abtest",
        "com.zaltatro.androidmessage",
        "common_sp_commit",
        "TEAM_RECOMMEND_PREF",
        "setting",
        "play_avatar"
    ).forEach {
        // 仅为触发 SP 文件的加载
        app.getSharedPreferences(it, Context.MODE_PRIVATE)
    }
})
