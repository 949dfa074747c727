// Stand-in for Tencent Kuikly's core (not served by a registry): the check box view, which shows
// its checked or unchecked icon and tells its page when its checked state changes. Only the
// members the app's pages call; nothing is drawn.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer

class CheckBoxAttr : Attr() {
    internal var onChange: ((Boolean) -> Unit)? = null

    /** Sets the state; a change (not a repeat) reaches the view's onCheckedChange handler. */
    fun checked(checked: Boolean) {
        val changed = getProp(CHECKED) != checked
        setProp(CHECKED, checked)
        if (changed) onChange?.invoke(checked)
    }

    fun isChecked(): Boolean = getProp(CHECKED) == true
    fun checkedIcon(src: String) = setProp("checkedSrc", src)
    fun uncheckedIcon(src: String) = setProp("uncheckedSrc", src)

    companion object {
        const val CHECKED = "checked"
    }
}

class CheckBoxEvent : Event() {
    internal var checkedChangeHandler: ((Boolean) -> Unit)? = null

    fun onCheckedChange(handler: (Boolean) -> Unit) {
        checkedChangeHandler = handler
    }

    fun onClick(handler: () -> Unit) = click { handler() }
}

class CheckBoxView : DeclarativeBaseView<CheckBoxAttr, CheckBoxEvent>() {
    override fun createAttr() = CheckBoxAttr().also { attr -> attr.onChange = { events.checkedChangeHandler?.invoke(it) } }
    override fun createEvent() = CheckBoxEvent()
    override fun viewName() = "KRCheckBoxView"
}

fun ViewContainer<*, *>.CheckBox(init: CheckBoxView.() -> Unit) = addChild(CheckBoxView(), init)
