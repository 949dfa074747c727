package pw

import android.view.ViewGroup
import app.zalnelor.SongItemStyle
import app.zalnelor.binders.CoverImageBinder
import app.zalnelor.binders.DetailClickBinder
import app.zalnelor.binders.FavoriteBinder
import app.zalnelor.binders.MoreIconBinder
import app.zalnelor.binders.PlayCountBinder
import app.zalnelor.binders.SongTextBinder
import app.zalnelor.binders.TagInfoBinder
import com.zaltatro.android.R
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder

/**
 * An element made of binders: they are created when the host's business is attached, fill the
 * element's container in order, and each gets the style and the songs.
 */
abstract class BinderElement(private val viewId: Int) : AdapterElement() {

    /**
     * Empty until attachBusiness, so binding or styling before that does nothing.
     */
    private var binders: List<IPuluSongBinder> = emptyList()

    protected abstract fun createBinders(business: IHostBusiness): List<IPuluSongBinder>

    override fun getViewId(): Int = viewId

    override fun attachBusiness(business: IHostBusiness) {
        // The business is stored first, so createBinders may read it too.
        super.attachBusiness(business)
        // A second attach replaces the binders with new ones; the old ones are no longer bound or
        // fed songs.
        binders = createBinders(business)
    }

    override fun bindView(parent: ViewGroup, business: IHostBusiness) {
        // Binders bind in list order, which is the order they take in the container.
        binders.forEach { it.bindView(parent, business) }
    }

    override fun bindSong(song: IPuluSong) {
        binders.forEach { it.bindSong(song) }
    }

    override fun applyConfig(config: SongItemStyle) {
        binders.forEach { it.applyConfig(config) }
    }
}

/** The row's cover. */
class CoverElement : BinderElement(R.id.song_cover_container) {
    override fun createBinders(business: IHostBusiness): List<IPuluSongBinder> =
        listOf(CoverImageBinder(business))
}

/** The row's title line (tags, name, singer) and its subtitle; a click on them opens the detail. */
class InfoElement : BinderElement(R.id.song_info_container) {
    /**
     * Tags come before the text, and the click binder comes last.
     */
    override fun createBinders(business: IHostBusiness): List<IPuluSongBinder> = listOf(
        TagInfoBinder(business),
        SongTextBinder(business),
        DetailClickBinder(business)
    )
}

/** The line under the info: the play count. */
class RankElement : BinderElement(R.id.song_info_bottom_container) {
    override fun createBinders(business: IHostBusiness): List<IPuluSongBinder> =
        listOf(PlayCountBinder(business))
}

/** The row's actions: favourite and more. */
class ActionElement : BinderElement(R.id.song_action_container) {
    override fun createBinders(business: IHostBusiness): List<IPuluSongBinder> = listOf(
        FavoriteBinder(business),
        MoreIconBinder(business)
    )
}
