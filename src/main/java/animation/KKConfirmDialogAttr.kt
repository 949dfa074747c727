package animation

import n20.d_2
import observable.a_2
import app.pager2.x_2

/**
 * Observable dialog settings; changing one re-renders the dialog.
 */
class KKConfirmDialogAttr : x_2() {

    var title by a_2.a(this, d_2.a.a(), "")

    /**
     * Non-empty default, so content shows unless it is set to "".
     */
    var content by a_2.a(this, d_2.a.a(), "请耐心等候，不要切换至其他页面")

    var cancelText by a_2.a(this, d_2.a.a(), "取消")

    var confirmText by a_2.a(this, d_2.a.a(), "确认")

    var backgroundOpacity by a_2.a(this, d_2.a.a(), 0.5f)

    var dismissOnBackgroundClick by a_2.a(this, d_2.a.a(), false)

}
