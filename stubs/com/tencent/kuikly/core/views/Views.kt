// Stand-in for Tencent Kuikly's core (not served by a registry): the plain views a page's body()
// declares (View, Text, Image, List, WaterfallList, Scroller, ActivityIndicator), each a node holding its attributes and event
// handlers. Only the members the app's pages call; nothing is laid out or drawn.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri

class ViewView : ViewContainer<ContainerAttr, Event>() {
    override fun createAttr() = ContainerAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRView"
}

fun ViewContainer<*, *>.View(init: ViewView.() -> Unit) = addChild(ViewView(), init)

open class TextAttr : Attr() {
    fun text(text: String) = setProp(TEXT, text)
    fun fontSize(size: Float) = setProp("fontSize", size)
    fun color(color: Color) = setProp("color", color)
    fun color(hexColor: Long) = color(Color(hexColor))
    fun fontWeightBold() = setProp("fontWeight", "700")
    fun textAlignCenter() = setProp("textAlign", "center")
    fun textAlignLeft() = setProp("textAlign", "left")
    fun lineHeight(height: Float) = setProp("lineHeight", height)
    fun lines(count: Int) = setProp("numberOfLines", count)

    companion object {
        const val TEXT = "text"
    }
}

class TextView : DeclarativeBaseView<TextAttr, Event>() {
    override fun createAttr() = TextAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRRichTextView"
}

fun ViewContainer<*, *>.Text(init: TextView.() -> Unit) = addChild(TextView(), init)

class ImageAttr : Attr() {
    fun src(src: String) = setProp("src", src)
    fun src(uri: ImageUri) = src(uri.toString())
    /** The image shown until [src] has loaded. */
    fun placeholderSrc(src: String) = setProp("placeholder", src)
    fun resizeCover() = setProp("resize", "cover")
    fun resizeContain() = setProp("resize", "contain")
    fun resizeStretch() = setProp("resize", "stretch")
    fun tintColor(color: Color) = setProp("tintColor", color)
}

class ImageView : DeclarativeBaseView<ImageAttr, Event>() {
    override fun createAttr() = ImageAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRImageView"
}

fun ViewContainer<*, *>.Image(init: ImageView.() -> Unit) = addChild(ImageView(), init)

open class ListAttr : ContainerAttr() {
    fun showScrollerIndicator(show: Boolean) = setProp("showScrollerIndicator", show)
    fun scrollEnable(enable: Boolean) = setProp("scrollEnabled", enable)
    fun bouncesEnable(enable: Boolean) = setProp("bouncesEnable", enable)
    fun flexDirectionHorizontal() = flexDirectionRow()
    /** Whether the scroll position is taken up as soon as the list is built. */
    fun attachScrollWhenInit(attach: Boolean) = setProp("attachScrollWhenInit", attach)
}

open class ListView<A : ListAttr, E : Event> : ViewContainer<A, E>() {
    @Suppress("UNCHECKED_CAST")
    override fun createAttr(): A = ListAttr() as A
    @Suppress("UNCHECKED_CAST")
    override fun createEvent(): E = Event() as E
    override fun viewName() = "KRListView"
}

fun ViewContainer<*, *>.List(init: ListView<ListAttr, Event>.() -> Unit) = addChild(ListView(), init)

class WaterfallListAttr : ListAttr() {
    fun columnCount(count: Int) = setProp("columnCount", count)
    fun lineSpacing(spacing: Float) = setProp("lineSpacing", spacing)
    fun listWidth(width: Float) = setProp("listWidth", width)
    fun contentPadding(top: Float, left: Float, bottom: Float, right: Float) =
        setProp("contentPadding", "$top,$left,$bottom,$right")
}

class WaterfallListView : ListView<WaterfallListAttr, Event>() {
    override fun createAttr() = WaterfallListAttr()
    override fun createEvent() = Event()
}

fun ViewContainer<*, *>.WaterfallList(init: WaterfallListView.() -> Unit) = addChild(WaterfallListView(), init)

/** A scrolling container (a list without item reuse). */
class ScrollerView : ListView<ListAttr, Event>() {
    override fun createAttr() = ListAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRScrollView"
}

fun ViewContainer<*, *>.Scroller(init: ScrollerView.() -> Unit) = addChild(ScrollerView(), init)

/** The spinning loading indicator. */
class ActivityIndicatorView : DeclarativeBaseView<Attr, Event>() {
    override fun createAttr() = Attr()
    override fun createEvent() = Event()
    override fun viewName() = "KRActivityIndicatorView"
}

fun ViewContainer<*, *>.ActivityIndicator(init: ActivityIndicatorView.() -> Unit) = addChild(ActivityIndicatorView(), init)
