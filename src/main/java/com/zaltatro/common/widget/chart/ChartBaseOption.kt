package com.zaltatro.common.widget.chart

import android.view.MotionEvent
import android.view.View

/**
 * Base for chart options; ChartConfig forwards every touch event to each option in list order.
 */
abstract class ChartBaseOption {

    // No touch handling by default; subclasses override to react to touch events.
    open fun handleTouch(view: View?, event: MotionEvent?) {
    }
}
