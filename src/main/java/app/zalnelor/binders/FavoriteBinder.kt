/*
 * Adds one 32dp square image button to a song row, shows a favourite or not-favourite icon for
 * each bound song, and toggles that song's favourite state on click through the host's
 * FavRepository. The button is one lazily built view per binder, so bindView adds that same
 * instance and bindSong then reuses it for each song. The stored SongItemStyle picks the icons and
 * whether the button is shown at all. A removal click also sends a "collect_remove" trace event.
 */
package app.zalnelor.binders

import android.view.View
import android.view.ViewGroup
import app.collect.sync.CollectSyncManager
import app.zalnelor.SongItemStyle
import app.zalnelor.menu.defaultConfig
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.bussiness.FavRepository
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder
import com.zaltatro.uilib.widget.imageview.KGUIImageView

internal class FavoriteBinder(private val adapter: IHostBusiness) : IPuluSongBinder {
    /**
     * Built on first access with 7dp padding on every side, so the icon sits inside the 32dp box
     * set in bindView.
     */
    private val button by lazy {
        KGUIImageView(adapter.context).apply {
            val p7dp = DisplayUtils.dip2px(adapter.context, 7f)
            setPadding(p7dp, p7dp, p7dp, p7dp)

        }
    }

    /**
     * Starts as defaultConfig, so bindSong works before applyConfig is ever called.
     */
    private var config: SongItemStyle = defaultConfig
    override fun applyConfig(config: SongItemStyle) {
        this.config = config
    }

    override fun bindView(viewGroup: ViewGroup, business: IHostBusiness) {
        viewGroup.addView(
            button, ViewGroup.MarginLayoutParams(
                DisplayUtils.dip2px(business.context, 32f),
                DisplayUtils.dip2px(business.context, 32f)
            )
        )
    }

    override fun bindSong(data: IPuluSong) {
        // The button's visibility follows showCover. When it is false, neither the icon nor the
        // listener is updated, so a listener from an earlier song may stay attached while the
        // button is hidden.
        if (!config.showCover) {
            button.visibility = View.GONE
            return
        }
        button.visibility = View.VISIBLE
        // If the host has no FavRepository, the song counts as not favourite and the unFavIcon is
        // shown.
        val fav = adapter.getRepository(FavRepository::class.java)
            ?.isFavorite(data.selnozoId) ?: false
        // Copies the current style into a local for the icon choice below.
        val config = config

        if (fav) {
            button.setImageResource(config.favIcon)
        } else {
            button.setImageResource(config.unFavIcon)
        }
        // The listener captures fav as it was at bind time. It only decides whether a removal is
        // traced, and the icon changes only when bindSong runs again.
        button.setOnClickListener {
            if (fav) {
                // A removal with no current collect list skips the trace event, but the song is
                // still unfavourited below.
                val collectList = CollectSyncManager.getInstance().getCurrentList(it.context)
                if (collectList != null) StarlinkTrace.trace(
                    StarlinkEvent.create("collect_remove")
                        // mixsongid: 歌曲id
                        .setField("mixsongid", data.mixId)
                        // sn: 歌曲名称
                        .setField("sn", data.songName)
                        // selnozo_id: 唱段id
                        .setField("selnozo_id", data.selnozoId)
                        // selnozo_source: 唱段来源
                        .setField("selnozo_source", data.selnozoSource.toString())
                        // special_id: 集合id
                        .setField("special_id", collectList.globalCollectionId)
                        // content_type: 单曲or合集
                        .setField("content_type", "单曲")
                        // collect_target: 已收藏or取消收藏
                        .setField("collect_target", "已收藏")
                        // type: 多选or单选
                        .setField("type", "单选")
                )
            }
            // Runs for both adding and removing. With no repository, the click does nothing beyond
            // the optional trace.
            adapter.getRepository(FavRepository::class.java)?.toggleFavorite(data.selnozoId)
        }
    }
}
