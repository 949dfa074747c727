/*
 * Footer row of the song list. On bind, it fills the footer label from the item's songId using a
 * string resource and colours the end of the text. A click anywhere on the row posts an Options
 * event on the default EventBus.
 */
package app.zalnelor.holder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.zalnelor.PuluSong
import com.zaltatro.android.R
import com.zaltatro.pulu.songlist.entity.IPuluSong
import de.greenrobot.event.EventBus
import options.Options

class NoMoreViewHolder(
    itemView: View,
) : BaseSongViewHolder(itemView) {
    init {
        itemView?.setOnClickListener { view ->
            onViewClicked(view)
        }
    }

    /**
     * The clicked view is not used; each click posts a new Options with priority 0 and size 1.
     */
    private fun onViewClicked(view: View) {
        EventBus.getDefault().post(
            Options()
                .setPriority(0)
                .setSize(1),
        )
    }

    private fun bindNoMoreCount(puluSong: IPuluSong?) {
        // Items that are not PuluSong leave the label as it was.
        val song = puluSong as? PuluSong ?: return
        val noMoreText = itemView.findViewById<TextView>(R.id.tv_no_more)
        // A negative songId clears the label, so a recycled row does not keep an earlier count.
        if (song.songId < 0) {
            noMoreText.text = ""
            return
        }
        val context = itemView.context
        val ss = SpannableString(
            context.getString(
                R.string.pulu_collect_list_bottom_text,
                song.songId,
            ),
        )
        // Highlight the last four characters of the text
        ss.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(R.color.pulu_click_txt_foreground_color),
            ),
            ss.length - 4,
            ss.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        noMoreText.text = ss
    }

    override fun bindData(
        puluSong: IPuluSong?,
        i: Int,
    ) {
        super.bindData(puluSong, i)
        // Base binding runs first, then the footer text is refreshed for this item.
        bindNoMoreCount(puluSong)
    }
}
