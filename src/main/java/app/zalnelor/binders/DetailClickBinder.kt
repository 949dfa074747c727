/*
 * Makes the whole row open the song's detail page. bindView remembers the row group and bindSong
 * puts a click listener on it, so bindView must run first or the bind does nothing.
 */
package app.zalnelor.binders

import android.view.View
import android.view.ViewGroup
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.bussiness.GotoPuluDetailRepository
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder
import app.zalnelor.SongItemStyle
import app.zalnelor.menu.defaultConfig
import lazyinit.LazyFactory

class DetailClickBinder(private val adapter: IHostBusiness) : IPuluSongBinder {

    private var config = defaultConfig

    /**
     * This is null when the host has no GotoPuluDetailRepository, and clicks then do nothing.
     */
    private val detailRepository by LazyFactory.create {
        adapter.getRepository(GotoPuluDetailRepository::class.java)
    }

    private var container: View? = null

    override fun applyConfig(config: SongItemStyle) {
        this.config = config
    }

    override fun bindView(viewGroup: ViewGroup, business: IHostBusiness) {
        this.container = viewGroup
    }

    /**
     * Rebinding replaces the listener, so a click opens the most recently bound song.
     */
    override fun bindSong(data: IPuluSong) {
        container?.setOnClickListener {
            detailRepository?.openDetail(adapter.fragment, data)
        }
    }
}
