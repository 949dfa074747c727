/*
 * Builds the one-line subtitles shown for an IPuluSong and the small rounded level and AI tag
 * views. Each formatter is one stored function object handed out by a @JvmStatic getter, so
 * callers keep that instance and call it once per song. The detail and legacy formatters share one
 * layout and differ only in which instrument code they look up. Every method except
 * getFileFormatter first checks SwordProxy when SwordSwitches.switches1 is non-null, and returns
 * the proxy's result instead of running its body if isSupported is true. createLevelView takes its
 * text and color from getLevelLabel, while countFormatter and getLevelName spell out the level
 * names themselves.
 */
package app.zalnelor.text

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import app.AppState
import app.text.span.PaddedImageSpan
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.zaltatro.pulu.songlist.entity.IPuluSong
import com.zaltatro.uilib.widget.textview.KGUITextView
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import pulu.config.PuluConfigManager
import skin.ColorUtil

object SongLabels {
	/**
	 * One shared instance lives for the object's lifetime, and getSingerFormatter returns it
	 * unless the proxy answers instead.
	 */
	private val singerFormatter: (IPuluSong) -> CharSequence = object : (IPuluSong) -> CharSequence {
		override fun invoke(song: IPuluSong): CharSequence {
			if (SwordSwitches.switches1 != null) {
				val proxy = SwordProxy.proxy1Arg(song, this, 4535485531663L)
				if (proxy.isSupported) return proxy.result as CharSequence
			}
			// Two spaces separate the singer from the count, e.g. "<singer>  12曲谱" when selnozoNum
			// is 12.
			return StringBuilder().append(song.singerName).append("  ").append("${song.selnozoNum}曲谱")
		}
	}

	/**
	 * Builds the tune and transpose flag, then the instrument and selnozo name, then the uploader.
	 * Segments are joined by two spaces and parts inside a segment by a middle dot. Example: tune
	 * "C", moveTone 1, source 1, setting instrument 3 and selnozoName "X" give "C调·可移调  钢琴·X".
	 */
	private val detailFormatter: (IPuluSong) -> CharSequence = object : (IPuluSong) -> CharSequence {
		private fun instrumentName(ins: Int): String {
			if (SwordSwitches.switches1 != null) {
				val proxy = SwordProxy.proxy1Arg(ins, this, 5025111811081L)
				if (proxy.isSupported) return proxy.result as String
			}
			// Only codes 1, 2 and 3 have names. Any other code yields an empty string, which
			// invoke treats as no instrument.
			return when (ins) {
				1 -> "吉他"
				2 -> "尤克里里"
				3 -> "钢琴"
				else -> ""
			}
		}

		override fun invoke(song: IPuluSong): CharSequence {
			if (SwordSwitches.switches1 != null) {
				val proxy = SwordProxy.proxy1Arg(song, this, 5033701745675L)
				if (proxy.isSupported) return proxy.result as CharSequence
			}
			val builder = StringBuilder()
			// 原调及是否可移调
			if (!TextUtils.isEmpty(song.getoriginalTune())) {
				builder.append(song.getoriginalTune() + "调")
				if (song.moveTone == 1) {
					builder.append("·")
					builder.append("可移调")
				}
			} else if (song.moveTone == 1) {
				// With no original tune, the transpose flag opens the text and no leading dot is
				// added.
				builder.append("可移调")
			}
			// Source 2 shows only the instrument with a "谱" suffix and never the selnozo name; an
			// unknown instrument adds nothing, not even the separator.
			if (song.selnozoSource == 2) {
				val name = instrumentName(song.instrument)
				if (!TextUtils.isEmpty(name)) {
					builder.append("  ")
					builder.append(name + "谱")
				}
			} else {
				// 来源为 1 或配置结果为 1 时使用设置中选择的乐器
				val name = instrumentName(
					if (song.selnozoSource != 1 && PuluConfigManager.getInstance().getInLocalInstrument(song.selnozoSource) != 1) song.instrument
					else SettingPrefs.getInstance().getMusicalInstrument()
				)
				// Example: source 4, a config value of 0 and song.instrument 1 select "吉他", giving
				// "  吉他" followed by "·" and the selnozo name when that name is non-empty.
				val selnozoName = song.selnozoName
				if (!TextUtils.isEmpty(name)) {
					builder.append("  ")
					builder.append(name)
					if (!TextUtils.isEmpty(selnozoName)) {
						builder.append("·")
						builder.append(selnozoName)
					}
				} else {
					// With no instrument name the two-space separator is still appended, so an
					// empty selnozo name leaves trailing spaces.
					builder.append("  ")
					if (!TextUtils.isEmpty(selnozoName)) {
						builder.append(selnozoName)
					}
				}
			}
			// The uploader credit appears only for sources 2, 3 and 6 and only when the author is
			// non-empty. For example, author "A" adds "  A上传".
			if ((song.selnozoSource == 2 || song.selnozoSource == 3 || song.selnozoSource == 6)
				&& !TextUtils.isEmpty(song.selnozoAuthor)) {
				builder.append("  ")
				builder.append(song.selnozoAuthor + "上传")
			}
			return builder
		}
	}

	/**
	 * Its output matches detailFormatter's except when the source is 1 or the config lookup
	 * returns 1; only in those cases does detailFormatter switch to the settings instrument.
	 */
	private val legacyFormatter: (IPuluSong) -> CharSequence = object : (IPuluSong) -> CharSequence {
		private fun instrumentName(ins: Int): String {
			if (SwordSwitches.switches1 != null) {
				val proxy = SwordProxy.proxy1Arg(ins, this, 4269197555721L)
				if (proxy.isSupported) return proxy.result as String
			}
			return when (ins) {
				1 -> "吉他"
				2 -> "尤克里里"
				3 -> "钢琴"
				else -> ""
			}
		}

		override fun invoke(song: IPuluSong): CharSequence {
			if (SwordSwitches.switches1 != null) {
				val proxy = SwordProxy.proxy1Arg(song, this, 4273492523018L)
				if (proxy.isSupported) return proxy.result as CharSequence
			}
			// 与 detailFormatter 相同，但始终使用 song.instrument
			val builder = StringBuilder()
			if (!TextUtils.isEmpty(song.getoriginalTune())) {
				builder.append(song.getoriginalTune() + "调")
				if (song.moveTone == 1) {
					builder.append("·")
					builder.append("可移调")
				}
			} else if (song.moveTone == 1) {
				builder.append("可移调")
			}
			if (song.selnozoSource == 2) {
				val name = instrumentName(song.instrument)
				if (!TextUtils.isEmpty(name)) {
					builder.append("  ")
					builder.append(name + "谱")
				}
			} else {
				val name = instrumentName(song.instrument)
				val selnozoName = song.selnozoName
				if (!TextUtils.isEmpty(name)) {
					builder.append("  ")
					builder.append(name)
					if (!TextUtils.isEmpty(selnozoName)) {
						builder.append("·")
						builder.append(selnozoName)
					}
				} else {
					builder.append("  ")
					if (!TextUtils.isEmpty(selnozoName)) {
						builder.append(selnozoName)
					}
				}
			}
			if ((song.selnozoSource == 2 || song.selnozoSource == 3 || song.selnozoSource == 6)
				&& !TextUtils.isEmpty(song.selnozoAuthor)) {
				builder.append("  ")
				builder.append(song.selnozoAuthor + "上传")
			}
			return builder
		}
	}

	private val tuneFormatter: (IPuluSong) -> CharSequence = object : (IPuluSong) -> CharSequence {
		override fun invoke(song: IPuluSong): CharSequence {
			if (SwordSwitches.switches1 != null) {
				val proxy = SwordProxy.proxy1Arg(song, this, 4539780499464L)
				if (proxy.isSupported)
					return proxy.result as CharSequence
			}
			// The singer always comes first and the tune follows after two spaces. The transpose
			// flag is added after a dot even when no tune was added, so a song with only moveTone
			// 1 yields "<singer>·可移调".
			return StringBuilder().apply {
				append(song.singerName)
				if (!TextUtils.isEmpty(song.getoriginalTune())) {
					append("  ").append(song.getoriginalTune() + "调")
				}
				//是否可移调
				if (song.moveTone == 1) {
					append("·")
					append("可移调")
				}
			}
		}
	}

	private val countFormatter: (IPuluSong) -> CharSequence = object : (IPuluSong) -> CharSequence {
		override fun invoke(song: IPuluSong): CharSequence {
			if (SwordSwitches.switches1 != null) {
				val proxy = SwordProxy.proxy1Arg(song, this, 4685809389578L)
				if (proxy.isSupported) return proxy.result as CharSequence
			}
			// 构建：#观看数   调性·难度   by 歌手（使用 SpannableStringBuilder）
			val ssb = SpannableStringBuilder()

			// When displayCountStr is empty, the whole count segment is left out, icon and
			// trailing spaces included.
			val countStr = song.displayCountStr
			if (!TextUtils.isEmpty(countStr)) {
				// The watch icon is loaded from the app context on every call and sized to 14 by
				// 11 dp before it goes into the span.
				val drawable: Drawable = AppState.getContext().getResources().getDrawable(com.zaltatro.android.R.drawable.pulu_icon_watch)
				drawable.setBounds(0, 0, SystemUtils.dip2px(14f), SystemUtils.dip2px(11f))
				val spannableString = SpannableString("#${countStr}")
				// The span covers only index 0, so the leading "#" is drawn as the icon and the
				// count digits follow it.
				spannableString.setSpan(
					PaddedImageSpan(
						drawable,
						0,
						0,
						SystemUtils.dip2px(2f),
						0
					), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
				)
				ssb.append(spannableString).append("   ")

			}
			// 原调（附加“调”后缀）
			if (!TextUtils.isEmpty(song.getoriginalTune())) {
				ssb.append(song.getoriginalTune() + "调")
			}
			// 可移调
			if (song.moveTone == 1) {
				// A dot is added only when something already precedes, so a song with no count and
				// no tune starts directly with 可移调.
				if (ssb.length > 0) ssb.append("·")
				ssb.append("可移调")
			}
			// Level text appears only for sources other than 1 whose getNeedLevel config returns
			// 1, and only for useLevel 0, 1 or 2; any other value adds nothing.
			if (song.selnozoSource != 1 && PuluConfigManager.getInstance().getNeedLevel(song.selnozoSource) == 1) {
				if (song.useLevel == 0) {
					if (ssb.length > 0) ssb.append("·")
					ssb.append("基础")
				} else if (song.useLevel == 1) {
					if (ssb.length > 0) ssb.append("·")
					ssb.append("进阶")
				} else if (song.useLevel == 2) {
					if (ssb.length > 0) ssb.append("·")
					ssb.append("中级")
				}
			}
			// Example: count "120", tune "G", level 1 and singer "S" give the icon followed by
			// "120   G调·进阶   by S". With every earlier part empty, the result is just "by S".
			if (ssb.length > 0) ssb.append("   ")
			ssb.append("by ".plus(song.singerName))
			return ssb
		}
	}

	/**
	 * Each getter returns the same stored instance on every call unless the proxy supplies
	 * another.
	 */
	@JvmStatic
	fun getSingerFormatter(): (IPuluSong) -> CharSequence {
		if (SwordSwitches.switches1 != null) {
			val proxy = SwordProxy.proxy0Arg(null, 3710851798543L)
			if (proxy.isSupported) return proxy.result as (IPuluSong) -> CharSequence
		}
		return singerFormatter
	}

	@JvmStatic
	fun getDetailFormatter(): (IPuluSong) -> CharSequence {
		if (SwordSwitches.switches1 != null) {
			val proxy = SwordProxy.proxy0Arg(null, 3715146766344L)
			if (proxy.isSupported) return proxy.result as (IPuluSong) -> CharSequence
		}
		return detailFormatter
	}

	@JvmStatic
	fun getLegacyFormatter(): (IPuluSong) -> CharSequence {
		if (SwordSwitches.switches1 != null) {
			val proxy = SwordProxy.proxy0Arg(null, 3719441733641L)
			if (proxy.isSupported) return proxy.result as (IPuluSong) -> CharSequence
		}
		return legacyFormatter
	}

	@JvmStatic
	fun getTuneFormatter(): (IPuluSong) -> CharSequence {
		if (SwordSwitches.switches1 != null) {
			val proxy = SwordProxy.proxy0Arg(null, 3723736700938L)
			if (proxy.isSupported) return proxy.result as (IPuluSong) -> CharSequence
		}
		return tuneFormatter
	}

	/** The file lists' subtitle: watch count, tune, transpose flag, level and singer (countFormatter). */
	@JvmStatic
	fun getFileFormatter(): (IPuluSong) -> CharSequence {
		// Unlike the other getters, this one runs no proxy check.
		return countFormatter
	}

	// 创建难度标签 TextView
	@JvmStatic
	fun createLevelView(context: Context, level: Int): KGUITextView {
		if (SwordSwitches.switches1 != null) {
			val proxy = SwordProxy.proxy2Arg(context, level, null, 3749506505224L)
			if (proxy.isSupported) return proxy.result as KGUITextView
		}
		// Text and color come from getLevelLabel, so an unknown level renders as 基础. The
		// background reuses the text color, passed through ColorUtil.getReplacedAlphaColor with
		// 0.09.
		val tv = KGUITextView(context).apply {
			setCorner(3f)
			//字符内容
			val levelInfo = getLevelLabel(level)
			text = levelInfo.first

			//字符颜色、背景颜色设置
			val color = levelInfo.second
			setTextColor(color)
			val bgColor = ColorUtil.getReplacedAlphaColor(color, 0.09f)
			setBackgroundColor(bgColor)

			//字体大小设置
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
			setSingleLine()
			setIncludeFontPadding(false)
			gravity = Gravity.CENTER_VERTICAL

			//间隔大小设置
			val paddingH: Int = SystemUtils.dip2px(4f)
			setPadding(paddingH, 0, paddingH, 0)
		}
		return tv
	}
	/**
	 * 根据 level 返回对应的 (文本, 颜色) 对。
	 */
	@JvmStatic
	fun getLevelLabel(level: Int): Pair<String, Int> {
		if (SwordSwitches.switches1 != null) {
			val proxy = SwordProxy.proxy1Arg(level, null, 3762391407115L)
			if (proxy.isSupported) return proxy.result as Pair<String, Int>
		}
		// Levels 1 and 2 share the orange color. Every other value, negatives included, falls to
		// 基础 in blue.
		return when(level){
			1 ->  Pair("进阶", ColorUtil.parseColorOrDefault("#FF7C00", Color.YELLOW))
			2 ->  Pair("中级", ColorUtil.parseColorOrDefault("#FF7C00", Color.YELLOW))
			else -> Pair("基础", ColorUtil.parseColorOrDefault("#FF00BAFF", Color.BLUE))
		}
	}

	// 创建 AI 谱标签 TextView（与难度标签同样式）
	@JvmStatic
	fun createAiTag(context: Context): KGUITextView {
		if (SwordSwitches.switches1 != null) {
			val proxy = SwordProxy.proxy1Arg(context, null, 3753801472521L)
			if (proxy.isSupported) return proxy.result as KGUITextView
		}
		// Uses the same corner, size, padding and alpha styling as createLevelView, with fixed
		// text and the orange used for levels 1 and 2.
		val tv = KGUITextView(context).apply {
			setCorner(3f)
			//字符内容
			text = "AI谱"
			//字符颜色、背景颜色设置
			val txtColorStr = "#FF7C00"
			val color = ColorUtil.parseColorOrDefault(txtColorStr, Color.YELLOW)
			setTextColor(color)
			val bgColor = ColorUtil.getReplacedAlphaColor(color, 0.09f)
			setBackgroundColor(bgColor)
			//字体大小设置
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
			setSingleLine()
			setIncludeFontPadding(false)
			gravity = Gravity.CENTER_VERTICAL
			//间隔大小设置
			val paddingH: Int = SystemUtils.dip2px(4f)
			setPadding(paddingH, 0, paddingH, 0)
		}
		return tv
	}

	// 根据 level 返回难度名称，未知 level 返回空串
	@JvmStatic
	fun getLevelName(context: Context, gridUnitId: Int, level: Int): String {
		if (SwordSwitches.switches1 != null) {
			val proxy = SwordProxy.proxy3Arg(context, gridUnitId, level, null, 3758096439818L)
			if (proxy.isSupported) return proxy.result as String
		}
		// The names match getLevelLabel for 0, 1 and 2, but other levels get no name here instead
		// of 基础.
		return when(level){
			1 -> return "进阶"
			0 -> return "基础"
			2 -> return "中级"
			else -> ""
		}
	}
}
