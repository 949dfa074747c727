/*
 * Builds and fills the title line of a song row: a horizontal, vertically centred LinearLayout
 * holding the song name, the singer name and two tag labels. bindView fixes the child order from
 * the playback controller's isTagFirst flag. bindSong then shows or hides each part from the song
 * data and the current SongItemStyle flags. The companion factories build every view from the
 * host's context, and the views are reused for each song bound here.
 */
package app.zalnelor.binders

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zaltatro.android.netmusic.search.widget.EmTagTextView
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder
import com.zaltatro.uilib.widget.textview.KGUITextView
import app.zalnelor.SongItemStyle
import app.zalnelor.menu.defaultConfig
import app.zalnelor.text.SongLabels
import app.res.ResIdsGroup1
import lazyinit.LazyFactory
import pulu.config.PuluConfigManager

/**
 * adapter is not kept as a property; only the view factory blocks below capture it.
 */
class TagInfoBinder(adapter: IHostBusiness) : IPuluSongBinder {

    private var config = defaultConfig

    private val layout by LazyFactory.create { createLayout(adapter) }
    private val levelTag by LazyFactory.create { createLevelTag(adapter) }
    private val selnozoTag by LazyFactory.create { createSelnozoTag(adapter) }
    private val nameView by LazyFactory.create { createNameView(adapter) }
    private val singerView by LazyFactory.create { createSingerView(adapter) }

    /**
     * Only the name view is styled here; the singer view keeps the fixed size and colour from
     * createSingerView.
     */
    override fun applyConfig(config: SongItemStyle) {
        this.config = config
        nameView.setTextSize(config.titleTextSize)
        nameView.setTextColor(config.titleColor)
    }

    /**
     * This is meant to run once per binder. It adds the shared child views to the layout, and
     * adding them a second time would throw because they would already have a parent.
     */
    override fun bindView(viewGroup: ViewGroup, business: IHostBusiness) {
        val nameParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            rightMargin = SystemUtils.dpToPx(4f)
        }
        val singerViewParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            // The singer view is the only weighted child, so any spare width in the row goes to
            // it.
            weight = 1f
            rightMargin = SystemUtils.dpToPx(4f)
        }
        // Both tags are 14 dp high with a 5 dp right margin, while the two text views use a 4 dp
        // margin.
        val levelParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dpToPx(14f)
        ).apply {
            rightMargin = SystemUtils.dpToPxWithContext(viewGroup.context, 5f)
        }
        val aiParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dpToPx(14f)
        ).apply {
            rightMargin = SystemUtils.dpToPxWithContext(viewGroup.context, 5f)
        }
        // 按配置决定标签排在歌名之前还是之后
        if (business.getPlaybackController().isTagFirst()) {
            layout.addView(selnozoTag, aiParams)
            layout.addView(levelTag, levelParams)
            layout.addView(nameView, nameParams)
            layout.addView(singerView, singerViewParams)
        } else {
            layout.addView(nameView, nameParams)
            layout.addView(singerView, singerViewParams)
            layout.addView(selnozoTag, aiParams)
            layout.addView(levelTag, levelParams)
        }
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        viewGroup.addView(layout, layoutParams)
    }

    override fun bindSong(data: IPuluSong) {
        val context = nameView.context
        // Every branch sets visibility explicitly because the views are reused and would otherwise
        // keep the previous song's state. Example: with showFav true and selnozoSource 1 the tag
        // shows without asking PuluConfigManager, and with showFav false it is hidden whatever the
        // source.
        if ((config.showFav && data.selnozoSource == 1)
            || (config.showFav && PuluConfigManager.getInstance().getNeedAiTag(data.selnozoSource) == 1)
        ) {
            selnozoTag.visibility = View.VISIBLE
        } else {
            selnozoTag.visibility = View.GONE
        }
        if (!config.showLike) {
            levelTag.visibility = View.GONE
        } else {
            val levelName = SongLabels.getLevelName(context, data.selnozoSource, data.useLevel)
            // TextUtils.isEmpty treats both null and empty names as empty, so either one hides the
            // level tag.
            if (TextUtils.isEmpty(levelName)) {
                levelTag.visibility = View.GONE
            } else {
                levelTag.visibility = View.VISIBLE
                levelTag.text = levelName
            }
        }
        nameView.text = data.songName

        // The singer text is updated only while showCheck is on; when it is off the view is hidden
        // and keeps its old text.
        if (config.showCheck) {
            singerView.visibility = View.VISIBLE
            singerView.text = data.singerName
        } else {
            singerView.visibility = View.GONE
        }

    }

    companion object {
        private fun createSelnozoTag(business: IHostBusiness): KGUITextView {
            return SongLabels.createAiTag(business.context)
        }

        private fun createLevelTag(business: IHostBusiness): KGUITextView {
            return SongLabels.createLevelView(business.context, 0)
        }

        private fun createLayout(business: IHostBusiness): LinearLayout {
            val layout = LinearLayout(business.context)
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER_VERTICAL
            return layout
        }

        /**
         * The singer view is one line, ellipsized at the end, with 11 dp text in a colour from
         * ResIdsGroup1.
         */
        private fun createSingerView(business: IHostBusiness): EmTagTextView {
            val emTagTextView = EmTagTextView(business.context)
            emTagTextView.maxLines = 1
            emTagTextView.ellipsize = TextUtils.TruncateAt.END
            emTagTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F)
            emTagTextView.setTextColor(business.context.resources.getColor(ResIdsGroup1.resIdGroup1C))
            return emTagTextView
        }

        /**
         * Text size and colour are left to applyConfig.
         */
        private fun createNameView(business: IHostBusiness): EmTagTextView {
            val emTagTextViewName = EmTagTextView(business.context)
            emTagTextViewName.maxLines = 1
            emTagTextViewName.ellipsize = TextUtils.TruncateAt.END
            return emTagTextViewName
        }

    }


}
