package app.metronome.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.zaltatro.android.musicscore.metronome.MetronomeController
import com.zaltatro.android.musicscore.metronome.MetronomeToneSheetView
import com.zaltatro.android.musicscore.metronome.TimeSignatureOptions

/**
 * Opens the metronome's bottom sheets: tempo, time signature and tone. Each choice goes to the
 * controller, which hands the new state to the page.
 */
class MetronomePopupLauncher(
    private val context: Context,
    private val controller: MetronomeController,
    private val tracker: MetronomeTracker,
) {

    /**
     * The picker starts at the current tempo and allows only MIN_BPM to MAX_BPM, so the controller
     * always gets a value in that range.
     */
    fun showBpmSheet() {
        val picker = NumberPicker(context).apply {
            minValue = MetronomeController.MIN_BPM
            maxValue = MetronomeController.MAX_BPM
            value = controller.state.bpm
            // Scrolling stops at the ends instead of wrapping from the top tempo to the lowest.
            wrapSelectorWheel = false
        }
        showSheet("BPM", listOf(picker)) {
            controller.setBpm(picker.value)
            // The click is tracked only after the new tempo has gone to the controller.
            tracker.trackBeatClick("bpm确定")
        }
    }

    fun showBeatSheet() {
        val state = controller.state
        val counts = TimeSignatureOptions.beatCountOptions
        val countPicker = NumberPicker(context).apply {
            minValue = 0
            maxValue = counts.size - 1
            displayedValues = counts.map { it.toString() }.toTypedArray()
            // A beat count that is not offered gives index -1, which falls back to the first
            // option.
            value = counts.indexOf(state.beatCount).coerceAtLeast(0)
        }
        val unitPicker = NumberPicker(context)
        // The unit choices follow the chosen beat count.
        fun bindUnits(beatCount: Int, selectedUnit: Int) {
            val units = TimeSignatureOptions.getBeatUnitOptions(beatCount)
            // Cleared first because NumberPicker checks displayedValues against the range, and an
            // old, shorter array would not fit the new maximum.
            unitPicker.displayedValues = null
            unitPicker.minValue = 0
            // An empty option list still keeps the maximum at or above the minimum.
            unitPicker.maxValue = (units.size - 1).coerceAtLeast(0)
            unitPicker.displayedValues = units.map { it.toString() }.toTypedArray()
            // A unit not offered for this count falls back to the first option.
            unitPicker.value = units.indexOf(selectedUnit).coerceAtLeast(0)
        }
        bindUnits(counts[countPicker.value], state.beatUnit)
        countPicker.setOnValueChangedListener { _, _, newValue ->
            bindUnits(counts[newValue], TimeSignatureOptions.getBeatUnitOptions(counts[newValue]).getOrElse(unitPicker.value) { 4 })
        }
        showSheet("节拍", listOf(countPicker, unitPicker)) {
            val beatCount = counts[countPicker.value]
            // The unit is read from the same list that bindUnits used for this count, so the index
            // lines up.
            controller.setTimeSignature(beatCount, TimeSignatureOptions.getBeatUnitOptions(beatCount)[unitPicker.value])
            tracker.trackBeatClick("节拍确定")
        }
    }

    fun showToneSheet() {
        // The current tone is read through a lambda, so the sheet sees the latest choice.
        val sheet = MetronomeToneSheetView(context, { controller.state.tone }) { tone ->
            controller.setTone(tone)
            tracker.trackBeatClick(tone.title)
        }
        show(sheet)
    }

    /**
     * Only the confirm button applies the choice. Closing the dialog any other way leaves the
     * state as it was.
     */
    private fun showSheet(title: String, pickers: List<View>, onConfirm: () -> Unit) {
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The corner radius is converted to pixels here, while the padding is passed in dp.
        ContainerStyler.applyContainerStyle(content, dpToPixels(context, 16f), 20f)
        content.addView(TextView(context).apply {
            text = title
            applyTextStyle(this, Color.WHITE, 16f, true)
        })
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        pickers.forEach { row.addView(it) }
        content.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val confirm = TextView(context).apply {
            text = "确定"
            gravity = Gravity.CENTER
            applyTextStyle(this, Color.WHITE, 15f, true)
            background = createRoundedBackground(Color.rgb(34, 82, 255), dpToPixels(context, 20f))
        }
        content.addView(confirm, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPixelsInt(context, 44f)))
        val dialog = show(content)
        // The listener is set after show() so it can reach the dialog. The choice is applied
        // before the dialog is dismissed.
        confirm.setOnClickListener {
            onConfirm()
            dialog.dismiss()
        }
    }

    private fun show(content: View): Dialog {
        return Dialog(context).apply {
            setContentView(content)
            // The window background is transparent so the panel's rounded corners show, not the
            // default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setGravity(Gravity.BOTTOM)
            // The sheet is full width and as tall as its content, set after setContentView.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            show()
        }
    }
}
