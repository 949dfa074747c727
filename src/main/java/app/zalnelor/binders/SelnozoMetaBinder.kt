/*
 * Builds and fills a single horizontal metadata row for a song list item. The row holds a one-line
 * meta text, made of the original key and the draw type name, followed by up to three small
 * rounded tag labels for use level, structure and playability. The views are created lazily on
 * first access. bindView attaches them to the container, and bindSong then sets text and
 * visibility for each song. The meta text's maximum width is the screen width minus a fixed 125dp
 * and the measured width of the current tags, and measured tag widths are kept in a small
 * access-ordered cache.
 */
package app.zalnelor.binders

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.adapter.ColorUtils
import app.zalnelor.SongItemStyle
import com.zaltatro.android.netmusic.search.widget.EmTagTextView
import com.zaltatro.common.utils.DrawableUtils
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder
import com.zaltatro.uilib.widget.textview.KGUITextView
import kotlin.math.ceil

class SelnozoMetaBinder(private val adapter: IHostBusiness) : IPuluSongBinder {
    /**
     * Outer row that bindView fills with metaView followed by subRow.
     */
    private val mainRow: LinearLayout by lazy<LinearLayout> { createMainRow() }

    private var config: SongItemStyle? = null
    private val metaView: EmTagTextView by lazy { createMetaView() }
    private val subRow: LinearLayout by lazy { createSubRow() }
    /**
     * Creating this list also creates subRow and adds all three tag views to it.
     */
    private val tagViews: List<KGUITextView> by lazy { createTagViews() }
    /**
     * Keyed by tag text plus paint and padding values, so one label measured under different
     * styling gets separate entries.
     */
    private val widthCache = TagWidthCache()

    // Access-ordered cache of measured tag widths, keeping at most 10 entries
    private class TagWidthCache:LinkedHashMap<String, Int>(10, 0.75f, true){
        // With access order on, each get or put refreshes an entry, so inserting an 11th key drops
        // the one used longest ago.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Int>?): Boolean {
            return size > 10
        }
    }

    override fun applyConfig(style: SongItemStyle) {
        config = style
        // This first access to metaView can trigger its lazy creation.
        metaView.textSize = style.subtitleTextSize
        metaView.setTextColor(
            ColorUtils.scaleAlpha(Color.BLACK, 0.7)
        )
    }

    override fun bindView(
        container: ViewGroup,
        host: IHostBusiness
    ) {
        // metaView is added before subRow, so the tags sit to the right of the meta text.
        mainRow.addView(
            metaView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        mainRow.addView(
            subRow,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = SystemUtils.dpToPx(8f)
            }
        )
        // Forces creation of the tag views inside the sub row
        tagViews
        // The 6dp top margin separates this row from whatever the container already holds above
        // it.
        container.addView(
            mainRow,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = SystemUtils.dpToPx(6f)
            }
        )
    }

    override fun bindSong(song: IPuluSong) {
        // For a song that is not a MusicalScoreSelnozo, structType and canPlay fall back to 0, which
        // adds neither the struct tag nor the playable tag.
        val selnozo = song as? MusicalScoreSelnozo
        // Items are joined with "·"; an original key of "C" contributes "C调".
        val metaItems = mutableListOf<CharSequence>()

        song.getoriginalTune()
            .takeIf { it.isNotEmpty() }
            ?.let { metaItems.add("${it}调") }

        selnozo?.selnozoDrawTypeName
            ?.takeIf { it.isNotEmpty() }
            ?.let { metaItems.add(it) }

        val tagItems = buildTags(song, selnozo)
        // The width is set from this song's tags before the text, so ellipsizing leaves room for
        // the tag labels.
        metaView.maxWidth = getMetaMaxWidth(tagItems)
        metaView.text = metaItems.joinToString("·")
        metaView.visibility = if (metaItems.isEmpty()) View.GONE else View.VISIBLE

        // Each of the three tag views takes the tag at its index, or is cleared and hidden when no
        // tag exists there.
        tagViews.forEachIndexed { index, textView ->
            val content = tagItems.getOrNull(index)
            if (content.isNullOrEmpty()) {
                textView.text = ""
                textView.visibility = View.GONE
            } else {
                textView.text = content
                textView.visibility = View.VISIBLE
            }
        }

        subRow.visibility = if (tagItems.isEmpty()) View.GONE else View.VISIBLE
        // The whole row hides only when the meta text is hidden and there are no tags.
        mainRow.visibility = if (metaView.visibility == View.GONE && tagItems.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        if (KGLog.loggingActive) {
            KGLog.logFormatted(
                "SelnozoDetailMetaTag",
                "bindItemData selnozoId=%s meta=%s metaVisible=%s tagCount=%d rowVisible=%s",
                selnozo?.selnozoId,
                metaView.text,
                metaView.visibility == View.VISIBLE,
                tagItems.size,
                mainRow.visibility == View.VISIBLE
            )
        }
    }

    // region Tag Logic
    private fun buildTags(song: IPuluSong, selnozo: MusicalScoreSelnozo?): List<String> {
        val tags = mutableListOf<String>()

        val useLevel = song.useLevel
        val structType = selnozo?.structType ?: 0
        val canPlay = selnozo?.canPlay ?: 0
        // getUseLevelLabel returns a non-empty label for every value, so this tag is always added
        // and the list holds one to three entries.
        val useLevelText = getUseLevelLabel(useLevel).takeIf { it.isNotEmpty() }
        val structText = getStructLabel(structType).takeIf { it.isNotEmpty() }
        useLevelText?.let(tags::add)
        structText?.let(tags::add)
        // Only the exact value 1 adds the playable tag; any other value, including the fallback 0,
        // adds nothing.
        if (canPlay == 1) {
            tags.add("可播放")
        }

        if (KGLog.loggingActive) {
            KGLog.logFormatted(
                "SelnozoDetailMetaTag",
                "buildTags selnozoId=%s name=%s useLevel=%d structType=%d canPlay=%d tags=%s",
                selnozo?.selnozoId,
                selnozo?.selnozoName,
                useLevel,
                structType,
                canPlay,
                tags.toString()
            )
        }

        return tags
    }

    private fun getUseLevelLabel(useLevel: Int): String {
        // Any value outside 0 to 2, negatives included, maps to the default difficulty label.
        return when (useLevel) {
            0 -> "基础"
            1 -> "进阶"
            2 -> "中级"
            else -> "默认难度"
        }
    }

    private fun getStructLabel(structType: Int): String {
        // Every type other than 1 or 2 returns an empty string, which buildTags drops.
        return when (structType) {
            1 -> "完整版"
            2 -> "含前奏"
            else -> ""
        }
    }

    private fun measureTagWidth(
        textView: KGUITextView,
        text: String
    ): Int {
        val paddingWidth = textView.paddingLeft + textView.paddingRight
        val paint = textView.paint
        // A null typeface appends "null" for its style, which still yields a stable key.
        val cacheKey = buildString {
            append(text)
            append("|")
            append(paint.textSize)
            append("|")
            append(paint.textScaleX)
            append("|")
            append(textView.typeface?.style.toString())
            append("|")
            append(paddingWidth)
        }
        // The text width is rounded up before the padding is added; 23.2px of text with 20px of
        // padding caches 44.
        return widthCache.getOrPut(cacheKey) {
            (paddingWidth + ceil(paint.measureText(text).toDouble())).toInt()
        }
    }

    private fun getMetaMaxWidth(tagItems: List<String>): Int {
        val tagReservedWidth = reservedTagWidth(tagItems)
        if (KGLog.loggingActive){
            KGLog.logDebugWithPrefix(
                "SelnozoDetailMetaTag",
                "getMetaMaxWidth tagReservedWidth $tagReservedWidth, tagCount ${tagItems.size}"
            )
        }
        // The result never drops below 60dp; on a 1080px screen at density 3 with 200px of tags,
        // the width is 1080 - 375 - 200 = 505px.
        return maxOf(
            SystemUtils.dpToPx(60f),
            SystemUtils.getScreenWidth() - SystemUtils.dpToPx(125f) - tagReservedWidth
        )
    }

    private fun reservedTagWidth(tagItems: List<String>): Int {
        if (tagItems.isEmpty()) {
            return 0
        }

        // At most three tags can be shown, so only the first three are measured.
        val displayTags = tagItems.take(3)
        // The first tag view's paint and padding stand in for all three, since buildTagView styles
        // each of them in the same way.
        val measureView = tagViews.firstOrNull() ?: return 0
        // The running total starts at the 8dp left margin of subRow and adds 6dp before each tag
        // after the first. At density 2, tags of 40 and 50px give 16 + 40 + 12 + 50 = 118.
        return displayTags.foldIndexed(
            SystemUtils.dpToPx(8f),
        ) { index, total, text ->
            val tagWidth = measureTagWidth(
                textView = measureView,
                text = text
            )
            total + (if (index > 0) SystemUtils.dpToPx(6f) else 0) + tagWidth
        }
    }

    // endregion

    // region Views

    private fun createTagViews(): List<KGUITextView> {
        // The index is used to give every view after the first a 6dp left margin, which
        // reservedTagWidth also reserves.
        return List(3) {
            buildTagView(adapter.context, "").apply {
                visibility = View.GONE
            }.also { textView ->
                subRow.addView(
                    textView,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        if (it > 0) {
                            leftMargin = SystemUtils.dpToPx(6f)
                        }
                    }
                )
            }
        }
    }

    private fun createSubRow(): LinearLayout = LinearLayout(adapter.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun createMainRow(): LinearLayout = LinearLayout(adapter.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun createMetaView(): EmTagTextView = EmTagTextView(adapter.context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        // Created with no tags, so the reserved width is 0 and tagViews is not touched here.
        maxWidth = getMetaMaxWidth(emptyList())
    }

    fun buildTagView(context: Context, text: String): KGUITextView {
        return KGUITextView(context).apply {
            this.text = text
            setTextColor(ColorUtils.scaleAlpha(Color.BLACK, 0.7))
            background =
                DrawableUtils.createRoundRect(
                    ColorUtils.scaleAlpha(Color.BLACK, 0.05),
                    5f
                )
            // COMPLEX_UNIT_DIP keeps the tag text at 9dp no matter what the user's font scale
            // setting is.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
            setSingleLine()
            gravity = Gravity.CENTER
            includeFontPadding = false
            // 5dp horizontal and 1dp vertical padding; the horizontal part is included in every
            // measured tag width.
            SystemUtils.dpToPx(5f).let { hPad ->
                SystemUtils.dpToPx(1f).let { vPad ->
                    setPadding(hPad, vPad, hPad, vPad)
                }
            }
        }
    }

    // endregion

    companion object
}
