/*
 * Holds the fixed colors the notification guide draws with, and a builder extension that creates a
 * NotificationGuideModal, adds it to the current container with the caller's setup block, then
 * returns it.
 */
package app.messagecenter

import app.pager2.Color2
import app.pager2.ComponentBuilder

/**
 * 通知引导的颜色表。
 */
internal object GuideTheme {
    val scrimColor = Color2(0x80_00_00_00L)

    val blackColor = Color2(0xFF_00_00_00L)
    val accentTintColor = Color2(0x80_1A_1A_1AL)

    val textColor = Color2(0xFF_00_00_00)
    val whiteColor = Color2(0xFF_FF_FF_FF)

    val highlightColor = Color2(0xFF_94_D8_FF)
    val shadowTintColor = Color2(0x00_94_D8_FFL)
}

/**
 * 创建 NotificationGuideModal 并添加到当前容器。
 */
fun ComponentBuilder<*, *>.createModal(
    init: NotificationGuideModal.() -> Unit
): NotificationGuideModal {
    val modal = NotificationGuideModal()
    addChild(modal, init)
    return modal
}
