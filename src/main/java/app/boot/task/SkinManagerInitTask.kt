/*
 * Sync task, priority 12, that initializes the SkinManager singleton.
 */
package app.boot.task

import skin.SkinManager

/**
 * 皮肤管理初始化 任务
 */
class SkinManagerInitTask : BootTask("SkinManagerInitTask", true, 12, {
    SkinManager.getInstance().init()
})
