/*
 * Keeps touch-down and touch-up callbacks in two lists and binds each list to its event through
 * BaseCallbackHolder.register, once, on the first add. Each event payload is decoded once with
 * KotlinResultHelper.decode, and the result goes to every handler in registration order.
 */
package app.jalderel.view

import app.pager2.BaseCallbackHolder
import event.DialogOption
import event.KotlinResultHelper

/**
 * 触摸事件处理类
 *
 * 用于管理和处理触摸相关的回调事件，包括触摸按下和触摸抬起事件。
 *
 * @see BaseCallbackHolder 提供基础的回调管理功能
 */
class TouchEvents : BaseCallbackHolder() {

    /**
     * 触摸按下事件的处理函数列表
     * 存储所有注册的触摸按下回调函数
     */
    private val touchDownHandlers: MutableList<(KotlinResultHelper) -> Unit> = mutableListOf()

    /**
     * 触摸抬起事件的处理函数列表
     * 存储所有注册的触摸抬起回调函数
     */
    private val touchUpHandlers: MutableList<(KotlinResultHelper) -> Unit> = mutableListOf()

    /**
     * 添加触摸按下事件的处理函数
     *
     * 当用户开始触摸时，会调用所有已注册的处理函数。
     * 如果这是第一个注册的处理函数，会自动绑定触摸事件监听器。
     *
     * @param handler 触摸按下事件的处理函数，接收KotlinResultHelper类型的参数
     */
    fun addTouchDownHandler(handler: (KotlinResultHelper) -> Unit) {
        // The empty check means register runs once per event name. Because the registered lambda
        // reads the list when the event fires, handlers added later are still called.
        if (touchDownHandlers.isEmpty()) {
            // 只有在第一次添加处理函数时才绑定回调
            register(DialogOption.TOUCH_DOWN.eventName()) { v ->
                val eventData = KotlinResultHelper.decode(v)
                // 遍历所有处理函数并执行
                touchDownHandlers.forEach { it(eventData) }
            }
        }
        // Added after the register step, so the next call sees a non-empty list and skips
        // registering again. If a handler throws, forEach stops and the later handlers do not run.
        touchDownHandlers.add(handler)
    }

    /**
     * 添加触摸抬起事件的处理函数
     *
     * 当用户触摸结束时（手指抬起），会调用所有已注册的处理函数。
     * 如果这是第一个注册的处理函数，会自动绑定触摸事件监听器。
     *
     * @param handler 触摸抬起事件的处理函数，接收KotlinResultHelper类型的参数
     */
    fun addTouchUpHandler(handler: (KotlinResultHelper) -> Unit) {
        // Same once-only binding as the touch-down list, using the TOUCH_UP event name and its own
        // list.
        if (touchUpHandlers.isEmpty()) {
            // 只有在第一次添加处理函数时才绑定回调
            register(DialogOption.TOUCH_UP.eventName()) { v ->
                val eventData = KotlinResultHelper.decode(v)
                // 遍历所有处理函数并执行
                touchUpHandlers.forEach { it(eventData) }
            }
        }
        touchUpHandlers.add(handler)
    }
}
