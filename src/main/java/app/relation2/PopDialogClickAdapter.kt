/*
 * Bridges a message dialog's clicks to a reactive emitter. Every click dismisses the dialog, and
 * only the positive button emits a value, the OK button id, before completing.
 */
package app.relation2

import app.dialog2.MessageDialog
import com.zaltatro.common.R
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import app.reactive.Emitter

class PopDialogClickAdapter(
    private val dialog: MessageDialog,
    private val emitter: Emitter<in Int>,
) : OnPopDialogClickListener {

    override fun onOptionClick(optionRow: PopDialogOptions) {
        // Option and negative clicks complete with no value, so a subscriber sees an empty stream.
        dialog.dismiss()
        emitter.onCompleted()
    }

    override fun onPositiveClick() {
        dialog.dismiss()
        emitter.onNext(R.id.common_dialog_btn_ok)
        emitter.onCompleted()
    }

    override fun onNegativeClick() {
        dialog.dismiss()
        emitter.onCompleted()
    }
}
