/*
 * Builds a vertical sheet for choosing a metronome tone: a title row, then one row for each listed
 * tone inside a nested list. Each row's look, including background tint and stroke, icon alpha,
 * text color and weight, and check mark visibility, is decided when the row is built by comparing
 * its tone with selectedToneProvider. A click passes the tone to onToneSelected and then rebuilds
 * every row, reading the provider again. As a result, the highlight follows whatever the caller
 * reports after handling the selection. Only DEFAULT and DRUM are listed.
 */
package com.zaltatro.android.musicscore.metronome

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.metronome.ui.ContainerStyler
import app.metronome.ui.MetronomeTone
import app.metronome.ui.applyTextStyle
import app.metronome.ui.createRoundedBackground
import app.metronome.ui.dpToPixels
import app.metronome.ui.dpToPixelsInt
import com.zaltatro.android.R

class MetronomeToneSheetView(
    context: Context,
    private val selectedToneProvider: () -> MetronomeTone,
    private val onToneSelected: (MetronomeTone) -> Unit
) : LinearLayout(context) {

    /**
     * Rows live in this separate container so refreshTones can clear and rebuild them without
     * touching the title.
     */
    private val toneList = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        ContainerStyler.applyContainerStyle(
            target = this,
            cornerRadius = 230f,
            horizontalPadding = 10f
        )
        // The title carries its own layout params, set in createTitle, and addView uses them.
        addView(createTitle())
        val toneParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dpToPixelsInt(context, 20f)
        }
        addView(toneList, toneParams)
        // The first build uses the selection the provider reports during construction.
        refreshTones()
    }

    private fun createTitle(): View {
        val container = FrameLayout(context)
        val textView = TextView(container.context).apply {
            text = "音色选择"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            includeFontPadding = false
            typeface = Typeface.DEFAULT_BOLD
            gravity = android.view.Gravity.CENTER_VERTICAL
        }
        container.addView(
            textView,
            FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                dpToPixelsInt(container.context, 40f),
                android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.LEFT
            )
        )
        // A full-width row 40 dp tall; the text inside is vertically centered and aligned to the
        // left.
        container.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dpToPixelsInt(context, 40f))
        return container
    }

    /**
     * Clearing first matters because each click rebuilds the list, and without it duplicate rows
     * would pile up. DEFAULT comes first with no margin, and DRUM sits 12 dp below it.
     */
    private fun refreshTones() {
        toneList.removeAllViews()
        addToneRow(toneList, MetronomeTone.DEFAULT, 0f)
        addToneRow(toneList, MetronomeTone.DRUM, 12f)
    }

    private fun addToneRow(parent: LinearLayout, tone: MetronomeTone, topMarginDp: Float) {
        // The provider is read once per row, so both rows reflect the same moment only if its
        // value does not change in between.
        val isSelected = selectedToneProvider() == tone
        val row = LinearLayout(parent.context).apply {
            orientation = HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(dpToPixelsInt(context, 20f), 0, dpToPixelsInt(context, 20f), 0)
            isClickable = true
            // A selected row gets a translucent blue fill with a 1 dp blue stroke; an unselected
            // row gets a faint white fill and no stroke.
            background = createRoundedBackground(
                if (isSelected) Color.argb(51, 110, 142, 255) else Color.argb(26, 255, 255, 255),
                dpToPixels(context, 14f)
            ).also { drawable ->
                if (isSelected) {
                    drawable.setStroke(dpToPixelsInt(context, 1f), Color.argb(128, 110, 142, 255))
                }
            }
        }
        val icon = ImageView(row.context).apply {
            setImageResource(tone.iconRes)
            // Icons of unselected rows are slightly dimmed.
            alpha = if (isSelected) 1f else 0.82f
        }
        row.addView(
            icon,
            LinearLayout.LayoutParams(
                dpToPixelsInt(context, iconWidth(tone)),
                dpToPixelsInt(context, iconHeight(tone))
            )
        )
        val title = TextView(row.context).apply {
            text = toneLabel(tone)
            gravity = android.view.Gravity.CENTER_VERTICAL
            applyTextStyle(this, if (isSelected) Color.WHITE else Color.rgb(203, 207, 212), 14f, isSelected)
        }
        row.addView(
            title,
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply {
                leftMargin = dpToPixelsInt(context, 12f)
            }
        )
        val checkView = ImageView(row.context).apply {
            // INVISIBLE rather than GONE keeps the 18 dp slot reserved, so titles line up the same
            // way in every row.
            visibility = if (isSelected) VISIBLE else INVISIBLE
            setImageResource(R.drawable.pulu_metronome_tone_check)
        }
        row.addView(checkView, LinearLayout.LayoutParams(dpToPixelsInt(context, 18f), dpToPixelsInt(context, 18f)))
        row.setOnClickListener { onToneClicked(tone, it) }
        parent.addView(
            row,
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPixelsInt(context, 50f)).apply {
                topMargin = dpToPixelsInt(context, topMarginDp)
            }
        )
    }

    /**
     * Returns 28 for every tone; the argument does not affect the result.
     */
    private fun iconWidth(tone: MetronomeTone): Float = 28f

    private fun iconHeight(tone: MetronomeTone): Float = 28f

    /**
     * DEFAULT gets a fixed label; every other tone uses its own title.
     */
    private fun toneLabel(tone: MetronomeTone): String =
        if (tone == MetronomeTone.DEFAULT) "电子节拍器（默认）" else tone.title

    /**
     * The callback runs before the rebuild, so the provider must already report the new tone by
     * the time rows are recreated. If it does not, the previous highlight stays. The rebuild also
     * replaces the clicked row itself.
     */
    private fun onToneClicked(tone: MetronomeTone, view: View) {
        onToneSelected(tone)
        refreshTones()
    }
}
