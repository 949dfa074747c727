/*
 * Attributes for the preview page: title is observable, visible is a plain field.
 */
package animation

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.reactive.handler.observable

class SkinPageState : BaseComponent2() {
    var visible: Boolean = false
    var title: String by observable("")
}
