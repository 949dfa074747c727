/*
 * Base class for views that ties a layout node, lazily built attributes and events, and an
 * optional renderView together. Attributes and events are created on first access and stamped with
 * the pageName and instanceId current at that moment, so pageName must be set before either is
 * touched. Frame changes flow from the node's layout callback into a layout-finish task on the
 * Pager, which calls onFrameChanged. Property writes go straight to renderView, while runOrDefer
 * queues work until renderView exists and flushPendingTasks runs it.
 */
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.module.IModuleAccessor
import event.ViewEvents
import app.json.JsonObject2
import layout.DialogOption
import layout.SliderEvent
import app.pager2.BaseModel
import view.ViewAttributes
import app.pager2.ViewProxy

/**
 * 视图组件的基类
 */
abstract class PagerViewBase<A : ViewAttributes, E : ViewEvents> : IViewPublicApi<A, E>, IModuleAccessor, IPagerId, BaseModel() {
    /**
     * 所属Pager的名称
     */
    override var pageName: String = ""

    /**
     * 上次回调给 onFrameChanged 的位置和尺寸
     */
    private var frame: SliderEvent = SliderEvent.zero()

    /**
     * 布局节点
     */
    val node: DialogOption = DialogOption()

    /**
     * The counter is shared by every subclass, so ids are unique across view types; the first view
     * created gets 1, the next 2.
     */
    companion object {
        /**
         * 实例ID计数器，保证生成的实例ID在同一进程内不重复
         */
        private var instanceCounter: Int = 0
    }

    var stage = 0

    /**
     * 桥接层指针对象
     */
    var renderView: ViewProxy? = null

    /**
     * 实例id，创建时递增生成，之后不再修改
     */
    val instanceId: Int = ++instanceCounter

    /**
     * Created once on first access without synchronization; a later change to pageName does not
     * reach an already built object.
     */
    protected val attributes: A by lazy(LazyThreadSafetyMode.NONE) { createAttributes() }

    /**
     * Like attributes, built on first access and bound to the pageName current at that time.
     */
    protected val events: E by lazy(LazyThreadSafetyMode.NONE) { createEventWithFrame() }

    /**
     * Open so a subclass can expose a different attributes object than the internal one.
     */
    open val publicAttributes: A
        get() = attributes

    open val publicEvents: E
        get() = events

    /**
     * 获取当前View在Pager上的位置和尺寸
     * 返回的SliderEvent实例不应被修改
     */
    open fun getFrame(): SliderEvent = node.currentFrame()

    /**
     * 创建View属性对象
     */
    abstract fun newAttributes(): A

    /**
     * 创建View事件对象
     */
    abstract fun newEvent(): E

    /**
     * 获取 View名称
     */
    abstract fun getViewName(): String

    /**
     * newAttributes runs first, then the page name, instance id and node are stamped onto the
     * result.
     */
    protected fun createAttributes(): A {
        val attr = newAttributes()
        attr.setPageName(pageName)
        attr.setInstanceId(instanceId)
        attr.setNode(node)
        return attr
    }

    /**
     * Binding ties fired events to this view's page and instance id.
     */
    private fun createEventWithFrame(): E {
        val ret = newEvent()
        ret.bind(pageName, instanceId)
        return ret
    }

    open fun onReady() {

    }

    /**
     * View 排版完成回调
     */
    open fun onFrameChanged(frame: SliderEvent) {}

    /**
     * 从父节点中移除自身
     */
    open fun removeFromParent() {
        // Does nothing when there is no parent, or when the node is not found in the parent (index
        // -1).
        node.parent()?.let { parentUrl ->
            val index = parentUrl.indexOf(node)
            if (index >= 0) {
                parentUrl.removeAt(index)
            }
        }
    }

    /**
     * 设置渲染视图属性
     */
    open fun setProp(propKey: String, propValue: Any) {
        // When renderView is null the write is dropped, not queued; use runOrDefer for work that
        // must wait.
        this.renderView?.setProperty(propKey, propValue)
    }

    /**
     * 更新渲染视图属性
     */
    open fun updateProp(propKey: String, propValue: Any) {
        // Same path as setProp; a null renderView makes this a no-op.
        this.renderView?.setProperty(propKey, propValue)
    }

    /**
     * 配置事件
     */
    open fun configureEvents(init: E.() -> Unit) {
        // Applying the block forces the lazy events object to be created if it does not exist yet.
        events.apply(init)
    }

    /**
     * 触发事件
     */
    open fun onFireEvent(event: String, data: JsonObject2?) {
        events.onFireEvent(event, data)
    }

    /**
     * 注册 View 的 Frame 回调
     * 排版完成后，Frame 变化时触发 onFrameChanged
     */
    open fun registerFrameCallback() {
        // On each layout a task is queued on the Pager. The callback fires when the stored frame
        // is still zero, even if the new frame equals it, or otherwise only when the new frame
        // differs. For example, a second layout with an unchanged, non-zero frame is skipped.
        node.setLayoutCallback {
            getPager().addLayoutFinishTask {
                if (frame.isZero() || !node.currentFrame().equals(frame)) {
                    frame = node.currentFrame()
                    onFrameChanged(node.currentFrame())
                }
            }
        }
    }

    /**
     * 将当前类名写入属性
     */
    private fun reportPageName() {
        // simpleName is null for anonymous classes, and then an empty name is written.
        attributes.setViewName(this::class.simpleName ?: "")
    }

    /**
     * Pager 开启时写入当前类名
     */
    open fun initPageReport() {
        // The view name is written only when the Pager is in debug mode.
        if (getPager().isDebugMode()) {
            reportPageName()
        }
    }

    /**
     * Lazy, so a view that never defers work allocates no list.
     */
    private val pendingTasks: MutableList<(() -> Unit)> by lazy(LazyThreadSafetyMode.NONE) { mutableListOf<() -> Unit>() }

    /**
     * 执行并清空暂存的Task
     */
    fun flushPendingTasks() {
        // Tasks run in insertion order and the list is cleared only after all of them have run.
        if (pendingTasks.isNotEmpty()) {
            pendingTasks.forEach { it() }
            pendingTasks.clear()
        }
    }

    /**
     * 当renderView准备好后，执行Task，否则将Task暂存起来，待创建好后再执行
     */
    fun runOrDefer(task: () -> Unit) {
        // No flush happens here; the caller must call flushPendingTasks after setting renderView,
        // or queued tasks never run.
        if (renderView != null) {
            task()
        } else {
            pendingTasks += task
        }
    }
}
