/*
 * Drives a recycler list of extra third-party login choices, one row per
 * ThirdLoginViewV3.ThirdLoginEntry. Every row uses a single layout and holder type. bindData fills
 * the icon and title from the entry's resource ids. Tapping a row passes its entry to the optional
 * OnItemClickListener.
 */
package com.zaltatro.common.useraccount.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.common.R
import com.zaltatro.common.useraccount.app.ThirdLoginViewV3
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import com.zaltatro.common.widget.recyclerview.KGRecyclerView
import app.view.ViewStubs

class MoreLoginAdapter(private val context: Context) : AbstractKGRecyclerAdapter<ThirdLoginViewV3.ThirdLoginEntry>() {

    private var itemClickListener: OnItemClickListener? = null

    override fun onBindDataViewHolder(holder: KGRecyclerView.ViewHolder<*>?, position: Int) {
        if (holder is MoreLoginViewHolder) {
            @Suppress("UNCHECKED_CAST")
            val viewHolder = holder as MoreLoginViewHolder
            // There is no extra row here, so every position maps straight to an item.
            val entry = getItems()[position]
            viewHolder.bindData(entry, position)
            if (ViewStubs.isLegacyMode()) {
                ViewStubs.resetView(viewHolder.itemView)
            }
        }
    }

    override fun onCreateDataViewHolder(group: ViewGroup?, viewType: Int): KGRecyclerView.ViewHolder<*> {
        val layoutId = R.layout.kg_more_login_dialog_item
        val view = LayoutInflater.from(context).inflate(layoutId, group, false)
        return MoreLoginViewHolder(view)
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemSelected(data: ThirdLoginViewV3.ThirdLoginEntry)
    }

    inner class MoreLoginViewHolder(itemView: View) : KGRecyclerView.ViewHolder<ThirdLoginViewV3.ThirdLoginEntry>(itemView) {
        private val titleText = itemView.findViewById<TextView>(R.id.more_login_title)
        private val rootView = itemView.findViewById<View>(R.id.cl_login_root)
        private val iconView = itemView.findViewById<ImageView>(R.id.more_login_icon)

        override fun bindData(data: ThirdLoginViewV3.ThirdLoginEntry, position: Int) {
            // The listener captures this bind's entry, so after recycling a tap reports the entry
            // most recently bound to the holder.
            itemView.setOnClickListener { view ->
                itemClickListener?.onItemSelected(data)
            }
            iconView.setImageResource(data.iconResId)
            // SRC_IN recolors every opaque pixel of the icon to the given color, and only the
            // entry named "weibo" receives this tint.
            if (data.name == "weibo") {
                iconView.setColorFilter(Color.parseColor("#EC264C"), PorterDuff.Mode.SRC_IN)
            }
            // textResId is a string resource id, so setText resolves the localized title.
            titleText.setText(data.textResId)
            refresh()
        }

        fun refresh() {}
    }
}
