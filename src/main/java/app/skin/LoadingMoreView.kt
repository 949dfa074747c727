/*
 * Declares the view that is rendered under the native name KKKGLoadingMoreView, using
 * LoadingMoreAttr and a plain callback holder. Every new attribute set starts with enabled set to
 * true.
 */
package app.skin

import app.pager2.BaseCallbackHolder
import com.tencent.kuikly.core.base.DeclarativeBaseView

class LoadingMoreView : DeclarativeBaseView<LoadingMoreAttr, BaseCallbackHolder>() {

    override fun viewName(): String {
        return "KKKGLoadingMoreView"
    }

    override fun createAttr(): LoadingMoreAttr {
        return LoadingMoreAttr().apply {
            setEnabled(true)
        }
    }

    override fun createEvent(): BaseCallbackHolder {
        return BaseCallbackHolder()
    }
}
