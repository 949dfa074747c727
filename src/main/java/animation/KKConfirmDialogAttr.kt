/*
 * Observable settings KKConfirmDialog reads while building: four texts, the mask alpha (default
 * 0.5) and whether a mask click dismisses.
 */
package animation

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.reactive.handler.observable

class KKConfirmDialogAttr : ComposeAttr() {

    var title by observable("")

    var content by observable("请耐心等候，不要切换至其他页面")

    var cancelText by observable("取消")

    var confirmText by observable("确认")

    var backgroundOpacity by observable(0.5f)

    var dismissOnBackgroundClick by observable(false)

}
