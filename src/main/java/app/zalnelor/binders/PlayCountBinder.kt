/*
 * Adds a horizontal row holding a watch icon and a one-line play-count text under the song row's
 * earlier content. The row is hidden for songs whose display count string is empty. applyConfig
 * only styles the text, and its colour is fixed rather than taken from the style.
 */
package app.zalnelor.binders

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.adapter.ColorUtils
import app.zalnelor.SongItemStyle
import com.zaltatro.android.R
import com.zaltatro.android.netmusic.search.widget.EmTagTextView
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder
import com.zaltatro.uilib.widget.imageview.KGUIImageView

internal class PlayCountBinder(private val adapter: IHostBusiness) : IPuluSongBinder {
    /**
     * lateinit with no default, unlike the other binders. It is assigned only in applyConfig.
     */
    private lateinit var config: SongItemStyle
    private val layout by lazy { LinearLayout(adapter.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
    }
    private val icon by lazy {  KGUIImageView(adapter.context).apply {
            setImageResource(R.drawable.pulu_icon_watch)
        }
    }
    private val countView by lazy { EmTagTextView(adapter.context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    override fun applyConfig(config: SongItemStyle) {
        this.config = config
        countView.textSize = config.subtitleTextSize
        // The colour is always half-alpha black, whatever the style's colours are.
        countView.setTextColor(ColorUtils.scaleAlpha(Color.BLACK, 0.5))
    }

    override fun bindView(viewGroup: ViewGroup, business: IHostBusiness) {
        // The icon is 14dp wide by 11dp high. The -2 values below are WRAP_CONTENT.
        layout.addView(icon, LinearLayout.LayoutParams(SystemUtils.dpToPx(14f), SystemUtils.dpToPx(11f)))
        layout.addView(countView, LinearLayout.LayoutParams(-2, -2).apply {
            leftMargin = SystemUtils.dpToPx(4f)
        })
        viewGroup.addView(layout, LinearLayout.LayoutParams(-2, -2).apply {
            topMargin = SystemUtils.dpToPx(6f)
        })
    }

    override fun bindSong(data: IPuluSong) {
        val displayCount = data.displayCountStr
        // An empty count hides the whole row, icon included, and clears the old text so a reused
        // row shows nothing stale.
        if (displayCount.isEmpty()) {
            layout.visibility = View.GONE
            countView.text = ""
            return
        }
        layout.visibility = View.VISIBLE
        countView.text = displayCount
    }
}
