// Stand-in for Tencent Kuikly's core (not served by a registry): the modal layer (a container shown
// above the whole page) and the rich text (a text made of spans, each with its own style). Only the
// members the app's pages call; nothing is drawn.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer

class ModalView : ViewContainer<ContainerAttr, Event>() {
    override fun createAttr() = ContainerAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRModalView"
}

fun ViewContainer<*, *>.Modal(init: ModalView.() -> Unit) = addChild(ModalView(), init)

/** One styled stretch of a rich text. */
class SpanView : DeclarativeBaseView<TextAttr, Event>() {
    override fun createAttr() = TextAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRSpan"
}

/** A text made of spans; its text is theirs, one after the other. */
class RichTextView : ViewContainer<ContainerAttr, Event>() {
    override fun createAttr() = ContainerAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRRichTextView"

    /** Adds a span styled (and given its text) by [init]. */
    fun Span(init: TextAttr.() -> Unit) = addChild(SpanView()) { attr(init) }

    fun text(): String = children.joinToString("") { (it as SpanView).getViewAttr().getProp(TextAttr.TEXT)?.toString().orEmpty() }
}

fun ViewContainer<*, *>.RichText(init: RichTextView.() -> Unit) = addChild(RichTextView(), init)
