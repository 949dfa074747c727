/*
 * Holds a notice's title and message as observable text fields, both starting empty.
 */
package app.solrolin

import com.tencent.kuikly.core.reactive.handler.observable
import app.pager2.BaseModel

class NoticeContent : BaseModel() {

    // 通知标题
    var title by observable("")

    // 通知内容
    var message by observable("")
}
