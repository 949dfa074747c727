/*
 * Fixed Chinese title, subtitle and button text for the notification guide.
 */
package app.messagecenter

import app.pager2.BaseComponent2

class NotificationGuideTexts : BaseComponent2() {
    val title = "开启通知，及时获取热门曲谱"
    val subtitle = "有热门曲谱和互动消息第一时间通知你"
    val buttonText = "立即开启"
}
