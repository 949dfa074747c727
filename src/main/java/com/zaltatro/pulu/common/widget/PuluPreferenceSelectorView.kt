package com.zaltatro.pulu.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.android.R

/**
 * The preference guide's list of choices (instruments, then levels): one row a choice, of which
 * the user picks one.
 */
class PuluPreferenceSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** A choice: the id that is saved, its name, its line below the name and its icon (0: none). */
    data class PreferenceItem(
        val id: Int,
        val title: String,
        val subTitle: String,
        val iconRes: Int = 0
    )

    private var items: List<PreferenceItem> = emptyList()
    private var selectIndex = -1
    private var itemSelectCallback: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    /** Called with the row's position when the user picks it. */
    fun setItemSelectCallback(callback: (Int) -> Unit) {
        itemSelectCallback = callback
    }

    /** Shows the choices, none of them picked. */
    fun setData(data: List<PreferenceItem>) {
        items = data
        // A new list clears the pick, so an old index cannot land on a different choice.
        selectIndex = -1
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        data.forEachIndexed { position, item ->
            val row = inflater.inflate(R.layout.pulu_preference_select_item, this, false)
            (row.findViewById<View>(R.id.tv_title) as TextView).text = item.title
            (row.findViewById<View>(R.id.tv_desc) as TextView).text = item.subTitle
            val icon = row.findViewById<View>(R.id.iv_cover) as ImageView
            if (item.iconRes != 0) {
                icon.setImageResource(item.iconRes)
            } else {
                // Each row is inflated fresh, so hiding the icon never needs undoing.
                icon.visibility = View.GONE
            }
            // position is captured per row, so a click reports that row's index.
            row.setOnClickListener {
                // The pick is marked before the callback, so getSelectedItem inside the callback
                // already returns this item.
                setSelectIndex(position)
                itemSelectCallback?.invoke(position)
            }
            addView(row)
        }
        updateRows()
    }

    /** Marks the row at index as picked; an index outside the list clears the pick. */
    fun setSelectIndex(index: Int) {
        // -1 means nothing is picked, and getSelectedItem then returns null.
        selectIndex = if (index in items.indices) index else -1
        updateRows()
    }

    fun getSelectedItem(): PreferenceItem? = items.getOrNull(selectIndex)

    private fun updateRows() {
        for (i in 0 until childCount) {
            val row = getChildAt(i)
            // Both isSelected and the background are set, so state drawables and the background
            // stay in step.
            row.isSelected = i == selectIndex
            row.setBackgroundResource(
                if (i == selectIndex) R.drawable.pulu_musical_instrument_selected_bg
                else R.drawable.pulu_musical_instrument_unselected_bg
            )
        }
    }
}
