/*
 * Builds the two kinds of song list holders. A song row is built in code: it fills the parent's
 * width, wraps its height, and binds its components once when it is created. The footer row is
 * inflated from a layout.
 */
package app.zalnelor.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.zalnelor.SongItemStyle
import pw.AdapterElement
import com.zaltatro.android.R
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.view.SongListCommonItemView

fun createSongListViewHolder(
    viewGroup: ViewGroup,
    configElement: List<Class<out AdapterElement>>,
    config: SongItemStyle,
    business: IHostBusiness,
): SongViewHolder {
    val context = viewGroup.context
    val itemView = SongListCommonItemView(context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        // The element classes, style and business are fixed for the life of the view, because they
        // are not applied again on bind.
        bindComponents(configElement, config, business)
    }
    return SongViewHolder(itemView)
}

fun createNoMoreViewHolder(
    viewGroup: ViewGroup,
): BaseSongViewHolder {
    // attachToRoot is false, so the parent supplies the layout params but the RecyclerView
    // attaches the view itself.
    val itemView = LayoutInflater
        .from(viewGroup.context)
        .inflate(R.layout.pulu_mine_collect_tab_no_more_item, viewGroup, false)
    return NoMoreViewHolder(itemView)
}
