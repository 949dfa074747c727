/*
 * Creates MainServer and stores it in AppState on the task's thread. It then posts SVPlayer
 * initialization and first-frame preloading to a background thread.
 */
package app.boot.task

import app.AppState
import app.merchant.contact.FirstFramePreloader
import app.service.server.MainServer
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.svplayer.SVPlayerEntry

/**
 * 前台进程服务初始化
 */
class ForeServerInitTask : BootTask("ForeServerInitTask", false, 10, {
    AppState.setServer(MainServer.create(AppState.getContext()))

    /**
     * Inside this block, SVPlayerEntry.init runs before preloadFirstFrames.
     */
    ThreadUtils2.runInBackground {
        SVPlayerEntry.init(AppState.getContext())

        FirstFramePreloader.preloadFirstFrames(AppState.getContext())
    }
})
