/*
 * Shows one line of subtitle text, 4dp below the previous row content. The text comes from the
 * style's subtitleFormatter for each song.
 */
package app.zalnelor.binders

import android.text.TextUtils
import android.view.ViewGroup
import app.zalnelor.SongItemStyle
import app.zalnelor.menu.defaultConfig
import com.zaltatro.android.netmusic.search.widget.EmTagTextView
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder

internal class SongTextBinder(private val adapter: IHostBusiness) : IPuluSongBinder {
    /**
     * Ellipsizes at the end until applyConfig switches it to the middle.
     */
    private val textView by lazy {
        EmTagTextView(adapter.context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Until applyConfig runs, the formatter from defaultConfig is used.
     */
    private var config: SongItemStyle = defaultConfig

    override fun applyConfig(config: SongItemStyle) {
        this.config = config
        textView.textSize = config.subtitleTextSize
        // Overrides the END set at creation, so long text keeps its start and end and loses the
        // middle.
        textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        textView.setTextColor(config.subtitleColor)
    }

    override fun bindView(viewGroup: ViewGroup, business: IHostBusiness) {
        viewGroup.addView(
            textView,
            ViewGroup.MarginLayoutParams(-2, -2).apply {
                topMargin = DisplayUtils.dip2px(viewGroup.context, 4f)
            }
        )
    }

    override fun bindSong(data: IPuluSong) {
        // The formatter is called again for every bound song. Its result is shown as returned.
        textView.text = config.subtitleFormatter.invoke(data)
    }
}
