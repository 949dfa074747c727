/*
 * Kuikly module bound to the native name KKYSModule that sends page-open and play requests to
 * native code. Each request is built as a JsonObject2, turned into a string and handed to toNative
 * under a fixed method name, together with the optional callback for the native reply. play is a
 * shortcut to clickPlay that sends only the playing flag, with every other argument null or empty.
 */
package app.jalderel.module

import app.json.JsonObject2
import app.util.toInt

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.Module

class MusicPlayerModule : Module() {
    override fun moduleName(): String {
        return "KKYSModule"
    }

    fun openNativePage(
        page: String,
        params: JsonObject2? = null,
        fromPage: String = "",
        function: (JsonObject2.() -> Unit)? = null
    ) {
        // An empty page name never reaches native code: the callback is invoked at once with code
        // -1 and an error message, and nothing is sent.
        if (page.length == 0) {
            val call = JsonObject2()
            call.putInt("code", -1)
            call.put("ms", "Invalid parameters")
            function?.invoke(call)
            return
        }
        val pageArgs = JsonObject2()
        pageArgs.put("page", page)
        pageArgs.put("fromPage", fromPage)
        pageArgs.put("params", params)
        toNative(
            false,
            "method_open_native_page",
            pageArgs.toString(),
            function,
            false
        )
    }

    fun play(playing: Boolean, callback: (JsonObject2.() -> Unit)? = null) {
        this.clickPlay(
            playing,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            "",
            callback
        )
    }

    fun clickPlay(
        ktvPlaying: Boolean,
        ktvOpusId: Long?,
        ktvOpusHash: String?,
        ktvOpusName: String?,
        ktvSongId: Long?,
        ktvSongHash: String?,
        climaxStart: Long?,
        climaxEnd: Long?,
        climaxDuration: Long?,
        kugouId: String,
        callback: (JsonObject2.() -> Unit)? = null
    ) {
        val playArgs = JsonObject2()
        playArgs.putInt("ktvPlaying", ktvPlaying.toInt())
        // Null ids become 0 and null strings become empty, so every key is always present in the
        // payload.
        playArgs.putLong("ktvOpusId", ktvOpusId ?: 0L)
        playArgs.put("ktvOpusHash", ktvOpusHash ?: "")
        playArgs.put("ktvOpusName", ktvOpusName ?: "")
        playArgs.putLong("ktvSongId", ktvSongId ?: 0L)
        playArgs.put("ktvSongHash", ktvSongHash ?: "")
        // Missing climax timings are sent as -1, unlike the ids above, which fall back to 0.
        playArgs.putLong("climaxStart", climaxStart ?: -1L)
        playArgs.putLong("climaxEnd", climaxEnd ?: -1L)
        playArgs.putLong("climaxDuration", climaxDuration ?: -1L)
        playArgs.put("kugouId", kugouId)

        KLog.d("jdoe", "play inner $playArgs")

        toNative(
            false,
            "method_click_play",
            playArgs.toString(),
            callback,
            false
        )
    }

    companion object
}
