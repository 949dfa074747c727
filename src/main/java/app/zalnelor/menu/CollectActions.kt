package app.zalnelor.menu

import app.dialog3.ListMoreDialog
import app.throttle2.Throttle
import com.zaltatro.android.R
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.bussiness.FavRepository
import com.zaltatro.pulu.songlist.entity.IPuluSong
import rx.functions.Action1

/**
 * The menu of a collected song: share it, or take it out of the collection. After a successful
 * removal the song's selnozo id goes to onRemoved.
 */
object CollectActions {

    @JvmStatic
    fun showCollectMenu(host: IHostBusiness, song: IPuluSong, onRemoved: Action1<String>) {
        // Taps less than 500 ms apart are dropped, so one tap cannot open two menus.
        if (Throttle.isRapidTap(500)) return
        // Share comes before uncollect, in the order of the list below.
        val shareAction = ListMoreDialog.ListAction("分享", R.drawable.pulu_icon_menu_com_share) { _ ->
            shareSong(host, song)
        }
        val uncollectAction = ListMoreDialog.ListAction("取消收藏", R.drawable.pulu_icon_menu_com_uncollect) { _ ->
            uncollect(host, song, onRemoved)
        }
        ListMoreDialog(host.fragment, listOf(shareAction, uncollectAction)).show()
    }

    private fun uncollect(host: IHostBusiness, song: IPuluSong, onRemoved: Action1<String>) {
        // Without a FavRepository on the host, the uncollect tap does nothing.
        val repository = host.getRepository(FavRepository::class.java) ?: return
        // onRemoved fires only on a successful result whose favourite state is false. A failed
        // result is dropped without notice.
        repository.toggleFavorite(song.selnozoId) { result ->
            // The third value is the favourite state after the toggle.
            result.getOrNull()?.let { (selnozoId, _, favorite) ->
                if (!favorite) onRemoved.call(selnozoId)
            }
        }
    }
}
