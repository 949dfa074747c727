/*
 * Sync task that registers a new LoginStateReport receiver only when logged in.
 */
package app.boot.task

import com.zaltatro.common.useraccount.LoginStateReport

/**
 * 登录相关 启动任务
 */
class LoginStartTask : BootTask("LoginStartTask", true, 10, {
    if (LoginStateReport.isLoggedIn())
        LoginStateReport().registerReceiver()
})
