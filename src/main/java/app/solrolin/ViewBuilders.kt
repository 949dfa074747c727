/*
 * Adds builder extensions to any ViewContainer; each creates a new picker view, adds it as a child
 * and runs the init block on it.
 */
package app.solrolin

import app.minutepicker.MinutePickerPage
import app.minutepicker.TimePickerDialog
import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.addTypeOneChild(
    init: MinutePickerPage.() -> Unit
) {
    addChild(MinutePickerPage(), init)
}

fun ViewContainer<*, *>.addTypeTwoChild(
    init: TimePickerDialog.() -> Unit
) {
    addChild(TimePickerDialog(), init)
}
