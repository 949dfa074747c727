package app.jalderel.view

import app.pager2.ComponentBuilder

/**
 * 创建可点击高亮的通用视图组件
 *
 * 这是一个扩展函数，将一个HighlightView2作为子组件添加到当前容器中。
 * 当用户按下时能够显示按压状态，为用户提供明确的视觉反馈。
 *
 *
 * @param init 配置函数，用于设置HighlightView2的初始属性
 */
fun ComponentBuilder<*, *>.highlightView(init: HighlightView2.() -> Unit) {
   // init runs against the new HighlightView2, so attr calls inside it also add the touch
   // handlers.
   addChild(HighlightView2(), init)
}
