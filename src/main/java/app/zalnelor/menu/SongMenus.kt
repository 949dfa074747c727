package app.zalnelor.menu

import app.dialog3.ListMoreDialog
import app.throttle2.Throttle
import com.zaltatro.android.R
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong

/** The menus of a song row that is not the user's own collection. */
object SongMenus {

    /** A menu with the share row only. */
    @JvmStatic
    fun showShareMenu(host: IHostBusiness, song: IPuluSong) {
        // Same 500 ms tap guard as the collect menu, so a double tap opens one menu.
        if (Throttle.isRapidTap(500)) return
        val shareAction = ListMoreDialog.ListAction("分享", R.drawable.pulu_icon_menu_com_share) { _ ->
            shareSong(host, song)
        }
        ListMoreDialog(host.fragment, listOf(shareAction)).show()
    }
}
