/*
 * Maps instrument ids to localized labels, dropping unknown ids before capping at four, so ids [9,
 * 1, 3] yield the guitar and piano labels.
 */
package app.feed

import android.content.Context
import androidx.annotation.StringRes
import com.zaltatro.common.R

object InstrumentLabels {
    @JvmStatic
    fun instrumentLabels(context: Context, instrumentIds: List<Int>?): List<String> {
        return (instrumentIds ?: emptyList())
            .mapNotNull { it.instrumentLabelRes() }
            .take(4) // 乐器固定展示前四项。
            .map { context.getString(it) }
    }

    /**
     * Only ids 1 to 4 have a label; any other id returns null.
     */
    @StringRes
    /**
     * 将乐器id进行转换
     */
    private fun Int.instrumentLabelRes(): Int? = when (this) {
        1 -> R.string.pulu_musical_instrument_guitar
        2 -> R.string.pulu_musical_instrument_ukelili
        3 -> R.string.pulu_musical_instrument_piano
        4 -> R.string.pulu_musical_instrument_other
        else -> null
    }
}
