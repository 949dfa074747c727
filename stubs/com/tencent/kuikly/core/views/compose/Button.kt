// Stand-in for Tencent Kuikly's core (not served by a registry): the compose button, a container
// with a title text whose attributes the page sets through titleAttr { }.
package com.tencent.kuikly.core.views.compose

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAttr

class ButtonAttr : ComposeAttr() {
    internal var titleAttrInit: (TextAttr.() -> Unit)? = null

    fun titleAttr(init: TextAttr.() -> Unit) {
        titleAttrInit = init
    }
}

class ButtonView : ComposeView<ButtonAttr, ComposeEvent>() {
    override fun createAttr() = ButtonAttr()
    override fun createEvent() = ComposeEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            ctx.getViewAttr().titleAttrInit?.let { title -> Text { attr(title) } }
        }
    }
}

fun ViewContainer<*, *>.Button(init: ButtonView.() -> Unit) = addChild(ButtonView(), init)
