/*
 * Holds a title, cancel and confirm callbacks, a spacing value, and two index pairs whose changes
 * are observable.
 */
package app.minutepicker

import com.tencent.kuikly.core.reactive.handler.observable

class PeriodSelection {
    var title: String = ""

    //取消事件
    var onCancel: () -> Unit = {}

    //确认事件
    var onConfirm: String.() -> Unit = {}

    //第一个周期默认值
    var periodFirstLastIndex: Pair<Int, Int> by observable(Pair(0, 0))

    //第二个周期默认值
    var periodSecondLastIndex: Pair<Int, Int> by observable(Pair(15, 59))

    //间距
    var spacing: Float = 0f
}
