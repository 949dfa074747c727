/*
 * Sync task, priority 12, that applies DisplayUtils layout configuration.
 */
package app.boot.task

import app.util.DisplayUtils

/**
 * 平板屏幕密度初始化
 */
class PadDensityInitTask : BootTask("PadDensityInitTask", true, 12, {
    DisplayUtils.applyLayoutConfig()
})
