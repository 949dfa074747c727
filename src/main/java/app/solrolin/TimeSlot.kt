/*
 * Holds one time group's fixed id, time text and level, plus observable selected and custom flags
 * that views can react to.
 */
package app.solrolin

import com.tencent.kuikly.core.reactive.handler.observable

internal class TimeSlot(
    /**
     * 时间组信息
     */
    val id: Int,
    val time: String,
    val level: Int
) {
    /**
     * 标记时间组选中/未选中
     */
    var isSelect: Boolean by observable(false)

    /**
     * 标记时间组是普通时间组/自定义时间组
     */
    var isCustom: Boolean by observable(false)
}
