/*
 * Holds the PickerDialogState that PrivilegePage reads when building its body.
 */
package app.minutepicker

import app.pager2.BaseComponent2

class PrivilegePageState : BaseComponent2() {

    lateinit var holder: PickerDialogState

}
