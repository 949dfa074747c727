// Stand-in for Tencent Kuikly's core (not served by a registry): the views a page's body() builds,
// as a plain tree over the app's view base (PagerViewBase): each view holds its attributes and
// event handlers, a container its children. Attr blocks are reactive bindings (they run again when
// an observable they read changes); nothing is laid out or rendered.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.reactive.ReactiveObserver

typealias ViewBuilder = ViewContainer<*, *>.() -> Unit

abstract class DeclarativeBaseView<A : Attr, E : Event> : PagerViewBase<A, E>() {
    var parent: ViewContainer<*, *>? = null
        internal set

    /** The id of the page the view is in. */
    val pagerId: String
        get() = pageName
    private val bindings = ArrayList<ReactiveObserver.Binding>()

    abstract fun createAttr(): A
    abstract fun createEvent(): E
    abstract fun viewName(): String

    final override fun newAttributes(): A = createAttr()
    final override fun newEvent(): E = createEvent()
    final override fun getViewName(): String = viewName()

    /** The attributes as set so far (for the render side and tests). */
    fun getViewAttr(): A = attributes

    /** The event handlers as set so far. */
    fun getViewEvent(): E = events

    open fun attr(init: A.() -> Unit) {
        bindings.add(ReactiveObserver.bind { attributes.init() })
    }

    open fun event(init: E.() -> Unit) = configureEvents(init)

    /** Runs once the page's init block for this view is done. */
    open fun didInit() {}

    internal fun addBinding(binding: ReactiveObserver.Binding) {
        bindings.add(binding)
    }

    /** Drops the view's bindings (and its children's): it is out of the page. */
    open fun dispose() {
        bindings.forEach { it.dispose() }
        bindings.clear()
    }
}

/** A reference to a view of the page, kept while the view is in it. */
class ViewRef<out T : DeclarativeBaseView<*, *>>(private val target: T) {
    val view: T?
        get() = target.takeIf { it.parent != null || it is ViewContainer<*, *> && it.isRoot() }
}

fun <T : DeclarativeBaseView<*, *>> T.ref(ref: (ViewRef<T>) -> Unit) = ref(ViewRef(this))

abstract class ViewContainer<A : ContainerAttr, E : Event> : DeclarativeBaseView<A, E>() {
    val children = ArrayList<DeclarativeBaseView<*, *>>()

    internal open fun isRoot(): Boolean = false

    fun <T : DeclarativeBaseView<*, *>> addChild(child: T, init: T.() -> Unit) {
        child.pageName = pageName
        child.parent = this
        children.add(child)
        node.addChild(child.node)
        child.init()
        child.didInit()
    }

    fun removeChild(child: DeclarativeBaseView<*, *>) {
        if (!children.remove(child)) return
        child.removeFromParent()
        child.parent = null
        child.dispose()
    }

    fun removeAllChildren() = children.toList().forEach { removeChild(it) }

    /** Runs [action] on each child, in order. */
    fun forEachChild(action: (DeclarativeBaseView<*, *>) -> Unit) = children.toList().forEach(action)

    override fun dispose() {
        super.dispose()
        children.forEach { it.dispose() }
    }
}

open class ComposeAttr : ContainerAttr()

open class ComposeEvent : Event()

/** A view made of other views: its body() is built once the page has set its attributes. */
abstract class ComposeView<A : ComposeAttr, E : ComposeEvent> : ViewContainer<A, E>() {
    abstract fun body(): ViewBuilder

    override fun viewName(): String = "KRView"

    override fun didInit() {
        body()(this)
    }
}
