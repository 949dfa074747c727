/*
 * Adds an 18 dp square more icon to a list row. On click, it hands the host and the bound song to
 * the configured item click action.
 */
package app.zalnelor.binders

import android.view.ViewGroup
import com.zaltatro.android.R
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder
import com.zaltatro.uilib.widget.imageview.KGUIImageView
import app.zalnelor.SongItemStyle
import app.zalnelor.menu.defaultConfig
import lazyinit.LazyFactory

class MoreIconBinder(private val adapter: IHostBusiness) : IPuluSongBinder {

    private val moreIcon by LazyFactory.create {
        KGUIImageView(adapter.context).also {
            it.setImageResource(R.drawable.pulu_icon_com_more)
        }
    }

    /**
     * This starts as defaultConfig until applyConfig replaces it.
     */
    private var config = defaultConfig

    override fun applyConfig(config: SongItemStyle) {
        this.config = config
    }

    override fun bindView(viewGroup: ViewGroup, business: IHostBusiness) {
        viewGroup.addView(
            moreIcon,
            ViewGroup.MarginLayoutParams(
                DisplayUtils.dpToPx(business.context, 18f),
                DisplayUtils.dpToPx(business.context, 18f),
            )
        )
    }

    override fun bindSong(data: IPuluSong) {
        // config is read when the click happens, so a later applyConfig takes effect without
        // rebinding. A null itemClickAction makes the click do nothing.
        moreIcon.setOnClickListener {
            config.itemClickAction?.call(adapter, data)
        }
    }

}
