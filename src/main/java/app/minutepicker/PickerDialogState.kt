package app.minutepicker

import app.pager2.u_2

/**
 * Plain holder of picker texts and flags; every string starts out empty.
 */
class PickerDialogState {
    var selectedIndex: Int = 0
    var title: String = ""
    var subtitle: String = ""
    var cancelText: String = ""
    var confirmText: String = ""
    var hourText: String = ""
    var minuteText: String = ""
    var unitText: String = ""
    var summaryText: String = ""
    var expanded = false
    /**
     * Delegated, unlike the other fields, so it is handled apart from the plain vars.
     */
    var isChecked: Boolean by p20.a_2.b(false)
    var onConfirm: (() -> Unit)? = null
    var color: u_2 = u_2(0xFF000000L)
}
