// Stand-in for Tencent Kuikly's core (not served by a registry): the PAG animation view, which the
// render side plays from the file its page names. Only the members the app's views set; nothing is
// played here.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer

class PAGAttr : Attr() {
    fun src(src: String) = setProp("src", src)
    /** How many times the animation plays (-1: without end). */
    fun repeatCount(count: Int) = setProp("repeatCount", count)
    fun autoPlay(play: Boolean) = setProp("autoPlay", play)
}

class PAGView : DeclarativeBaseView<PAGAttr, Event>() {
    override fun createAttr() = PAGAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRPAGView"
}

fun ViewContainer<*, *>.PAG(init: PAGView.() -> Unit) = addChild(PAGView(), init)
