/*
 * Holds the display settings for one song row in the Pulu song list: cover size and corners, title
 * and subtitle text, fav icons, and the click action. Instances come only from
 * SongItemStyleBuilder, because the constructor is private. build() copies the builder's values
 * onto a fresh style, so for every field it copies, the builder's defaults are the ones that take
 * effect. Most properties have private setters, so after build() only mode, showCheck and showRank
 * can still be changed from outside.
 */
package app.zalnelor

import android.os.Bundle
import com.zaltatro.android.R
import com.zaltatro.common.utils.ColorUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong
import app.zalnelor.text.SongLabels
import rx.functions.Action2

/**
 * 普鲁歌单歌曲item样式的设定
 */
class SongItemStyle private constructor() {
    /**
     * This has a public setter, so it can still be changed on a style after build().
     */
    var mode: Int = 0
    /**
     * 58 dp is converted to pixels when the instance is created, and build() then replaces it with
     * the builder's value.
     */
    var coverWidth: Int = SystemUtils.dpToPx(58f)
        private set
    var coverHeight: Int = SystemUtils.dpToPx(58f)
        private set
    var cornerRadius: Float = 8f
        private set

    var titleTextSize: Float = 14f
        private set
    /**
     * 0xFF000000 is black in ARGB; the title passes factor 1.0f to applyAlpha, while subtitleColor
     * passes 0.4f.
     */
    var titleColor: Int = ColorUtils.applyAlpha(0xFF000000.toInt(), 1.0f)
        private set
    /**
     * Both flags keep public setters, so a list can toggle them on a style that already exists.
     */
    var showCheck: Boolean = false
    var showRank: Boolean = false

    var subtitleTextSize: Float = 11f
        private set
    var subtitleColor: Int = ColorUtils.applyAlpha(0xFF000000.toInt(), 0.4f)
        private set
    var unFavIcon: Int = R.drawable.pulu_list_song_un_fav
        private set
    var favIcon: Int = R.drawable.pulu_list_song_fav
        private set
    var showFav: Boolean = true
        private set
    var showLike: Boolean = false
        private set
    /**
     * Turns a song into its subtitle text; the default comes from SongLabels.getTuneFormatter().
     */
    var subtitleFormatter: Function1<IPuluSong, CharSequence> = SongLabels.getTuneFormatter()
        private set
    var showCover: Boolean = true
        private set
    var showCount: Boolean = true
        private set
    /**
     * After build() this is the builder's own Bundle reference, so entries put into the builder's
     * extras later also appear here.
     */
    var extras: Bundle = Bundle()
        private set
    /**
     * Null means no action was set; when set, the action receives the host business and the song.
     */
    var itemClickAction: Action2<IHostBusiness, IPuluSong>? = null
        private set

    /** The tags (AI, level) stand before the song name; false puts them after it. */
    var tagFirst: Boolean = true
        private set

    /**
     * This is a Java-style accessor, because Kotlin names the generated getter of tagFirst
     * getTagFirst, not isTagFirst. No builder field feeds tagFirst, so built styles keep true.
     */
    fun isTagFirst(): Boolean = tagFirst


    /**
     * 构建SongItemStyle，extras的bundle用于简单传递参数
     */
    class SongItemStyleBuilder{
        /**
         * The builder's fields start from the same defaults as SongItemStyle, and build() copies
         * them.
         */
        private var mode: Int = 0

        /**
         * 封面的宽高
         */
        private var coverWidth: Int = SystemUtils.dpToPx(58f)
        private var coverHeight: Int = SystemUtils.dpToPx(58f)
        private var cornerRadius: Float = 8f

        /**
         *  歌曲的标题，样式的设定
         */
        private var titleTextSize: Float = 14f
        private var titleColor: Int = ColorUtils.applyAlpha(0xFF000000.toInt(), 1.0f)
        private var showCheck: Boolean = false
        private var showRank: Boolean = false

        /**
         * 下方的大小和颜色的调整
         */
        private var subtitleTextSize: Float = 11f
        private var subtitleColor: Int = ColorUtils.applyAlpha(0xFF000000.toInt(), 0.4f)

        private var unFavIcon: Int = R.drawable.pulu_list_song_un_fav
        private var favIcon: Int = R.drawable.pulu_list_song_fav
        private var showFav: Boolean = true
        private var showLike: Boolean = false

        /**
         * 标签的显示
         */
        private var subtitleFormatter:Function1<IPuluSong, CharSequence> = SongLabels.getTuneFormatter()
        private var showCover: Boolean = true
        private var showCount: Boolean = true

        /**
         * This is public with no setter, so callers put entries into the Bundle directly.
         */
        val extras: Bundle = Bundle()

        /**
         * item 的点击事件
         */
        private var itemClickAction: Action2<IHostBusiness, IPuluSong>? = null

        /**
         * Each call makes a new SongItemStyle, but styles built from one builder share its extras,
         * formatter and action objects. Title and subtitle size and color, and both fav icons,
         * have no setter here, so they carry the defaults above.
         */
        fun build(): SongItemStyle {
            val style = SongItemStyle()
            style.mode = mode
            style.coverWidth = coverWidth
            style.coverHeight = coverHeight
            style.cornerRadius = cornerRadius

            style.titleTextSize = titleTextSize
            style.titleColor = titleColor
            style.showCheck = showCheck

            style.subtitleTextSize = subtitleTextSize
            style.subtitleColor = subtitleColor
            style.unFavIcon = unFavIcon
            style.favIcon = favIcon
            style.showFav = showFav
            style.subtitleFormatter = subtitleFormatter
            style.showCover = showCover
            style.showLike = showLike
            style.showCount = showCount
            style.showRank = showRank
            style.extras = extras
            style.itemClickAction = itemClickAction
            return style
        }

        /**
         *
         *   各项样式的设定
         */
        fun setMode(mode: Int): SongItemStyleBuilder {
            // Each setter stores its value and returns this, so calls chain before build(), for
            // example setShowFav(false).setShowCount(false).build().
            this.mode = mode
            return this
        }

        /**
         * This changes only the width; a cover other than 58 dp square also needs setCoverHeight.
         */
        fun setCoverWidth(coverWidth: Int): SongItemStyleBuilder {
            this.coverWidth = coverWidth
            return this
        }

        fun setCornerRadius(cornerRadius: Float): SongItemStyleBuilder {
            this.cornerRadius = cornerRadius
            return this
        }

        fun setCoverHeight(coverHeight: Int): SongItemStyleBuilder {
            this.coverHeight = coverHeight
            return this
        }

        fun setShowFav(showFav: Boolean): SongItemStyleBuilder {
            this.showFav = showFav
            return this
        }

        fun setShowCount(showCount: Boolean): SongItemStyleBuilder {
            this.showCount = showCount
            return this
        }

        /**
         * Passing null clears an action set earlier.
         */
        fun setItemClickAction(itemClickAction: Action2<IHostBusiness, IPuluSong>?): SongItemStyleBuilder {
            this.itemClickAction = itemClickAction
            return this
        }

        fun setShowCover(showCover: Boolean): SongItemStyleBuilder {
            this.showCover = showCover
            return this
        }

        fun setShowLike(showLike: Boolean): SongItemStyleBuilder {
            this.showLike = showLike
            return this
        }

        fun setSubtitleFormatter(subtitleFormatter: Function1<IPuluSong, CharSequence>): SongItemStyleBuilder {
            this.subtitleFormatter = subtitleFormatter
            return this
        }

        fun setShowRank(showRank: Boolean): SongItemStyleBuilder {
            this.showRank = showRank
            return this
        }

        fun setShowCheck(showCheck: Boolean): SongItemStyleBuilder {
            this.showCheck = showCheck
            return this
        }
    }

}
