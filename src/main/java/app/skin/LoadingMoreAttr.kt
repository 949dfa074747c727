/*
 * Collects the properties for the loading-more native view through chained setters. Each setter
 * stores one named prop with setProp and returns the same instance, so calls can be chained.
 */
package app.skin

import app.pager2.BaseComponent2

/**
 * 封装 LoadingMore 属性
 */
class LoadingMoreAttr : BaseComponent2() {

    fun setPageId(pageId: Long): LoadingMoreAttr {
        // The page id is sent as its decimal string, not as a number.
        setProp("pageID", pageId.toString())
        return this
    }

    fun setState(state: Int): LoadingMoreAttr {
        setProp("state", state)
        return this
    }

    fun setText(text: String): LoadingMoreAttr {
        setProp("text", text)
        return this
    }

    fun setTextSize(textSize: Float): LoadingMoreAttr {
        setProp("textSize", textSize)
        return this
    }

    fun setEnabled(enabled: Boolean): LoadingMoreAttr {
        setProp("enabled", enabled)
        return this
    }
}
