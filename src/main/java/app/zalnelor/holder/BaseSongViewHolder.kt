/*
 * Common base type for song list rows, so a factory can return either the song row or the footer
 * row.
 */
package app.zalnelor.holder

import android.view.View
import com.zaltatro.common.widget.recyclerview.KGRecyclerView
import com.zaltatro.pulu.songlist.entity.IPuluSong

abstract class BaseSongViewHolder(
    itemView: View?,
) : KGRecyclerView.ViewHolder<IPuluSong>(itemView)
