/*
 * Attribute object for TimePickerDialog; holder must be assigned before the dialog builds.
 */
package app.minutepicker

import app.pager2.BaseComponent2

class PickerPageState : BaseComponent2() {
    lateinit var holder: PeriodSelection
}
