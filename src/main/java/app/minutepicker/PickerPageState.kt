package app.minutepicker

import app.pager2.x_2

class PickerPageState : x_2() {
    /**
     * Must be assigned before TimePickerDialog reads it, or a lateinit access error is thrown.
     */
    lateinit var holder: PeriodSelection
}
