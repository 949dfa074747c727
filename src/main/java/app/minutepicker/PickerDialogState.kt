/*
 * Plain holder for a picker dialog's texts, selected index, flags, confirm callback and color;
 * only isChecked is observable, so only its changes trigger reactive updates.
 */
package app.minutepicker

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable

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
    var isExpanded = false
    /**
     * Delegated to observable, unlike every other field here, so views bound to it update on
     * assignment.
     */
    var isChecked: Boolean by observable(false)
    var onConfirm: (() -> Unit)? = null
    var color: Color = Color(0xFF000000L)
}
