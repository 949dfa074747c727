/*
 * Song list row that hands each bound song to its SongListCommonItemView.
 */
package app.zalnelor.holder

import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.view.SongListCommonItemView

class SongViewHolder(
    private val songListCommonItemView: SongListCommonItemView,
) : BaseSongViewHolder(songListCommonItemView) {
    override fun bindData(
        puluSong: IPuluSong?,
        i: Int,
    ) {
        super.bindData(puluSong, i)
        // A null item still runs the base binding but is not dispatched, so the view keeps its
        // earlier content.
        if (puluSong != null) {
            songListCommonItemView.dispatchSong(puluSong)
        }
    }
}
