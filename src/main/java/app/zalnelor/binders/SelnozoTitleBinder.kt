/*
 * Builds a horizontal line with a one-line title followed by a "by author" text, filling the
 * parent's width. bindSong picks the title from the song's selnozo type name or its song name. It
 * picks the author from selnozoAuthor or singerName and hides the author text when both are empty.
 * applyConfig sets sizes and colours for both texts from the style.
 */
package app.zalnelor.binders

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.zalnelor.SongItemStyle
import app.zalnelor.menu.defaultConfig
import com.zaltatro.android.netmusic.search.widget.EmTagTextView
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder

internal class SelnozoTitleBinder(private val adapter: IHostBusiness) : IPuluSongBinder {
    private var config: SongItemStyle = defaultConfig
    private val layout by lazy { LinearLayout(adapter.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
    }
    private val titleView by lazy { EmTagTextView(adapter.context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // Caps the title at the screen width minus 170dp so the author text still fits. It is
            // computed once, when the view is first built.
            maxWidth = SystemUtils.getScreenWidth() - SystemUtils.dpToPx(170f)
        }
    }
    private val authorView by lazy {
        EmTagTextView(adapter.context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Title and author use separate size and colour fields, so the author reads as a subtitle.
     */
    override fun applyConfig(config: SongItemStyle) {
        this.config = config
        titleView.textSize = config.titleTextSize
        titleView.setTextColor(config.titleColor)
        authorView.textSize = config.subtitleTextSize
        authorView.setTextColor(config.subtitleColor)
    }

    override fun bindView(viewGroup: ViewGroup, business: IHostBusiness) {
        layout.addView(titleView, LinearLayout.LayoutParams(-2, -2))
        layout.addView(authorView, LinearLayout.LayoutParams(-2, -2).apply {
            leftMargin = DisplayUtils.dip2px(viewGroup.context, 4f)
        })
        // -1 is MATCH_PARENT, so the line spans the row. Both children wrap their content.
        viewGroup.addView(layout, LinearLayout.LayoutParams(-1, -2))
    }

    override fun bindSong(data: IPuluSong) {
        // Only MusicalScoreSelnozo carries selnozoTypeName. Any other song type falls back to
        // songName.
        val selnozo = data as? MusicalScoreSelnozo
        titleView.text = selnozo?.selnozoTypeName.orEmpty().ifEmpty { data.songName }
        // selnozoAuthor is preferred, and singerName is used only when it is empty.
        val authorName = data.selnozoAuthor.ifEmpty { data.singerName }
        // An empty author hides the view and clears its text, so no stale "by" text remains on a
        // reused row.
        if (authorName.isEmpty()) {
            authorView.visibility = View.GONE
            authorView.text = ""
        } else {
            authorView.visibility = View.VISIBLE
            authorView.text = "by $authorName"
        }
    }
}
