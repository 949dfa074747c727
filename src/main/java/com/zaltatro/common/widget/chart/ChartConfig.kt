/*
 * Holds a fixed list of chart options and passes every touch event to each option's handleTouch
 * hook, in list order.
 */
package com.zaltatro.common.widget.chart

import android.view.MotionEvent
import android.view.View
import com.zaltatro.common.utils.SystemUtils

class ChartConfig(private var options: List<ChartBaseOption>) : IChartView {

    companion object {
        /**
         * Each default side is 300 dp converted to pixels by SystemUtils.dp2px.
         */
        private val defaultWidth = SystemUtils.dp2px(300f)
        private val defaultHeight = SystemUtils.dp2px(300f)
    }


    fun onTouchEvent(view: View?, event: MotionEvent?) {
        options.forEach {
            it.handleTouch(view, event)
        }
    }
}
