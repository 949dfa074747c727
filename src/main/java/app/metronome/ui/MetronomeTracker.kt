package app.metronome.ui

import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent

/**
 * Statistics of the metronome page: its page view and the clicks on its controls, by name.
 */
class MetronomeTracker {
    fun trackPageView() {
        StarlinkTrace.trace(StarlinkEvent.create("page_view").setField("page_sn", "metronome"))
    }

    /**
     * Every control click shares one element id, and only the name tells them apart. Keep names
     * stable.
     */
    fun trackBeatClick(name: String) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", "metronome")
                .setField("element_id", "icon_metronome")
                .setField("name", name)
        )
    }
}
