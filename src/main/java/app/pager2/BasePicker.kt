package app.pager2

import layout.DialogOption
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.ReactiveObserver

/**
 * ## BasePicker
 */
abstract class BasePicker<A : BaseComponent2, E : BaseCallbackHolder> : ComponentBuilder<A, E>() {

    override fun viewName(): String = "KRView"

    /** The view leaves its page (onDestroy of the other dialects). */
    override fun dispose() {
        super.dispose()
    }

    /**
     * ## onPreCreate
     * 在 onCreateView 中、构建内容之前回调
     */
    open fun onPreCreate() {
    }

    /**
     * 获取内容构造类
     */
    abstract fun body(): (ComponentBuilder<*, *>) -> Unit

    /**
     * ## getNodeRef
     * 返回页面关联的节点
     */
    fun getNodeRef(): DialogOption {
        return (getPager() as ViewContainer<*, *>).node
    }

    /**
     * ## onBeforeAttach
     * 在 onAttach 中、onAttachedNodes 之前回调
     */
    open fun onBeforeAttach() {
    }

    open fun onAttach() {
        // onBeforeAttach always precedes onAttachedNodes.
        onBeforeAttach()
        onAttachedNodes()
    }

    /**
     * onPostCreate
     * 在 onCreateView 中、onPreCreate 之后回调
     */
    open fun onPostCreate() {
    }

    /**
     * onAttachedNodes
     * 在 onAttach 中、onBeforeAttach 之后回调
     */
    open fun onAttachedNodes() {
    }

    /**
     * onFirstFrame
     * 在 onCreateView 末尾提交给页面的任务中回调
     */
    open fun onFirstFrame() {
    }

    /**
     * 在 onResume 中回调
     */
    open fun onResumeView() {
    }

    open fun onResume() {
        onResumeView()
    }

    /**
     * 内容构建完成后回调
     */
    open fun onLayoutComplete() {
    }

    /**
     * Readiness is exactly isLoaded().
     */
    open fun isReady(): Boolean {
        return isLoaded()
    }

    /** Whether the view is in its page (added under a parent). */
    fun isLoaded(): Boolean = parent != null

    /**
     * Runs [onChange] with what [source] reads now and each time an observable it reads changes,
     * until [unsubscribe] or the view leaves its page.
     */
    fun observe(source: () -> Any?, onChange: (Any?) -> Unit) {
        val binding = ReactiveObserver.bind {
            val value = source()
            ReactiveObserver.untracked { onChange(value) }
        }
        observations.add(binding)
        addBinding(binding)
    }

    /** Stops what [observe] watches. */
    fun unsubscribe() {
        observations.forEach { it.dispose() }
        observations.clear()
    }

    private val observations = ArrayList<ReactiveObserver.Binding>()

    /**
     * Order: onPreCreate, onPostCreate, the content builder, then onLayoutComplete. onFirstFrame
     * runs later, from a posted page task rather than within this call.
     */
    override fun didInit() {
        super.didInit()
        onPreCreate()
        onPostCreate()
        body().invoke(this)
        onLayoutComplete()

        // onFirstFrame 不立即调用，而是交给页面任务延后执行
        getPager().addLayoutFinishTask { onFirstFrame() }
    }


}
