/*
 * Holds one chart point's x and y values, both starting at zero.
 */
package com.zaltatro.common.widget.chart

/**
 * Chart的原始数据
 */
open class ChartData {

    private var xValue: Float = 0f

    private var yValue: Float = 0f

    override fun toString(): String {
        return "xValue:$xValue  yValue:$yValue"
    }
}
