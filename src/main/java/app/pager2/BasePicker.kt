package app.pager2

import render.RenderNode

/**
 * ## BasePicker
 */
abstract class BasePicker<A : BaseComponent2, E : BaseCallbackHolder> : ComponentBuilder<A, E>() {

    override fun getViewName(): String = "KRView"

    override fun onDestroy() {
        super.onDestroy()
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
    abstract fun getContentBuilder(): (ComponentBuilder<*, *>) -> Unit

    /**
     * ## getNodeRef
     * 返回页面关联的节点
     */
    fun getNodeRef(): RenderNode {
        return getPage().getRenderNode()
    }

    /**
     * ## onBeforeAttach
     * 在 onAttach 中、onAttachedNodes 之前回调
     */
    open fun onBeforeAttach() {
    }

    override fun onAttach() {
        // super.onAttach runs before both hooks, and onBeforeAttach always precedes
        // onAttachedNodes.
        super.onAttach()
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

    override fun onResume() {
        super.onResume()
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
    override fun isReady(): Boolean {
        return isLoaded()
    }

    /**
     * Order: onPreCreate, onPostCreate, the content builder, then onLayoutComplete. onFirstFrame
     * runs later, from a posted page task rather than within this call.
     */
    override fun onCreateView() {
        super.onCreateView()
        onPreCreate()
        onPostCreate()
        getContentBuilder().invoke(this)
        onLayoutComplete()

        // onFirstFrame 不立即调用，而是交给页面任务延后执行
        getPage().postTask { onFirstFrame() }
    }


}
