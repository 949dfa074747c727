package app.solrolin

import app.minutepicker.MinutePickerPage
import app.minutepicker.TimePickerDialog
import app.pager2.ComponentBuilder

fun ComponentBuilder<*, *>.addTypeOneChild(
    init: MinutePickerPage.() -> Unit
) {
    // Creates a fresh MinutePickerPage each call and applies init to it inside this builder.
    addChild(MinutePickerPage(), init)
}

fun ComponentBuilder<*, *>.addTypeTwoChild(
    init: TimePickerDialog.() -> Unit
) {
    // Same pattern, adding a new TimePickerDialog configured by init.
    addChild(TimePickerDialog(), init)
}
