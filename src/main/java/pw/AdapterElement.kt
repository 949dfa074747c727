package pw

import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.component.IPuluSongComponent

/**
 * One part of a song list row (cover, action, rank, info ...): the row creates each element by
 * its class and hands it the host's business before binding it to its view.
 */
abstract class AdapterElement : IPuluSongComponent {

    /**
     * Null until attachBusiness runs; a subclass must not rely on it before the element is
     * attached.
     */
    protected var business: IHostBusiness? = null

    override fun attachBusiness(business: IHostBusiness) {
        this.business = business
    }
}
