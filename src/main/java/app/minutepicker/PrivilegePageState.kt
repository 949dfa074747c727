package app.minutepicker

import com.tencent.kuikly.core.base.ComposeAttr

class PrivilegePageState : ComposeAttr() {

    /**
     * Must be assigned before body runs, or reading it throws.
     */
    lateinit var holder: PickerDialogState

}
