package com.zaltatro.pulu.main.helper

import com.google.gson.JsonObject
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment

/**
 * Opens the chord assistant page over the host fragment, as the discovery page's other quick
 * entries open theirs: from the assistant entry, or from one hot chord progression by its name.
 * After release it opens nothing.
 */
class EntryRouter(hostFragment: AbsFrameworkFragment) {

    enum class EntrySource(val value: String) {
        ASSISTANT("assistant"),
        CHORD_PROGRESSION("chord_progression")
    }

    /**
     * Nullable so that release() drops the fragment; from then on navigate returns at once.
     */
    private var hostFragment: AbsFrameworkFragment? = hostFragment

    fun navigate(source: EntrySource, chordName: String?) {
        val fragment = hostFragment ?: return
        // A fragment that is not attached has no context, and nothing is opened.
        if (fragment.context == null) return
        val params = JsonObject()
        params.addProperty("source", source.value)
        // "source" is always sent; chordName only when it is neither null nor empty.
        if (!chordName.isNullOrEmpty()) {
            params.addProperty("chordName", chordName)
        }
        val info = JalderelRouterInfo()
        info.pageName = "QupuChordAssistant"
        info.params = params
        KGJalderelRenderEmbeddedFragment.startInFragment(fragment, info)
    }

    fun release() {
        hostFragment = null
    }
}
