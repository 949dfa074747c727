/*
 * Footer settings with their defaults, read by FooterRefresh through config().
 */
package refresh

import app.pager2.BaseComponent2
import app.pager2.PinyinConverter

class RefreshState : BaseComponent2() {

    // 上次更新时间
    var lastUpdateTime: Long = 0

    var maxHeight: Float = 200F

    //舞台大小
    var size: PinyinConverter = PinyinConverter(0F, 0F)

    var refreshText: String = ""

    var loadingText: String = "正在加载..."

    var noMoreText: String = "无更多数据"

    var failureText: String = "加载失败，请点击重试"

    /**
     * 100 × 0.42 gives a default height of 42, and indicatorSize likewise defaults to 11.
     */
    var footerHeight: Float = 100F * 0.42f

    var indicatorSize: Float = 100F * 0.11f

    var enabled = true
}
