/*
 * Supplies the tab titles and instrument types for the instrument tabs: guitar, piano, ukelili and
 * other. getTabConfigs returns either the proxy's list or a default list built once.
 */
package app.zalnelor.tabs

import app.AppState
import app.mine.model.InstrumentType
import com.zaltatro.common.R
import com.zaltatro.pulu.operndetaillist.tabs.TabConfig
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

object MusicalInstrumentTabs {
    /**
     * The labels are read from resources once, when the object is first used, and the same list is
     * reused afterwards. Guitar, piano and ukelili get "谱" added to their label. Other keeps its
     * plain label.
     */
    private val defaultConfigs = listOf(
        TabConfig(
            (AppState.getContext().getString(R.string.pulu_musical_instrument_guitar) +
                    "谱"), InstrumentType.GUITAR
        ),
        TabConfig(
            (AppState.getContext().getString(R.string.pulu_musical_instrument_piano) +
                    "谱"), InstrumentType.PIANO
        ),
        TabConfig(
            (AppState.getContext().getString(R.string.pulu_musical_instrument_ukelili) +
                    "谱"), InstrumentType.UKELILI
        ),
        TabConfig(
            AppState.getContext().getString(R.string.pulu_musical_instrument_other),
            InstrumentType.OTHER
        )
    )

    /**
     * When the proxy reports isSupported, its result is cast to List<TabConfig> without a check.
     * Otherwise every call returns the same shared defaultConfigs list.
     */
    @JvmStatic
    fun getTabConfigs(): List<TabConfig> {
        if (SwordSwitches.switches1 != null) {
            val proxyResult =
                SwordProxy.proxy0Arg(null, 2439541459983L)
            if (proxyResult.isSupported) {
                val data = proxyResult.result
                return data as List<TabConfig>
            }
        }
        return defaultConfigs
    }
}
