/*
 * Turns raw push payloads into MsgEntity records and sends them to one of four landing pages: a
 * detail list chosen by numeric id, an in-app web page limited to one https activity host, a
 * followers page with scene "fans", or a video detail page. parseMessage checks and builds the
 * entity. canHandle and handleMessage both call buildLanding, which parses entity.message again
 * and maps its msgtype to a Landing. dispatchLanding reaches the same routes from an explicit page
 * name and params through buildLandingFor. Every function first asks SwordProxy when
 * SwordSwitches.switches1 is set and returns the proxied result if it reports isSupported;
 * otherwise it runs the local logic.
 */
package app.lormenix

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zaltatro.android.app.flexowebview.KugouWebUtils
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.msgcenter.entity.MsgEntity
import com.zaltatro.jalderel.android.KGJalderelRenderActivity
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment
import com.zaltatro.pulu.video.fragment.VideoPageFragment
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import message.inbox.PushFilter
import app.brilarex.ModuleActivityResolver
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.JsonParser
import app.video.VideoIdListProvider

object MessageRouter {

    /**
     * Returns true exactly when buildLanding yields a Landing, so it agrees with handleMessage on
     * which messages can be routed. handleMessage can still return false later when it finds no
     * activity or no current fragment.
     */
    @JvmStatic
    fun canHandle(entity: MsgEntity?): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(entity, null, 3607772581903L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
        }
        return buildLanding(entity) != null
    }

    /**
     * "message" may be a nested object or a JSON-encoded string; any other type makes the whole
     * function return null. Any JSON error also gives null through runCatching. Example:
     * {"tag":"t","message":"{\"msgtype\":2101}","msgid":"42"} yields msgtype 2101, pushtype -1 and
     * msgid 42, provided PushFilter accepts it.
     */
    @JvmStatic
    fun parseMessage(raw: String?): MsgEntity? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(raw, null, 3616362517001L)
            if (proxyResult.isSupported) {
                return proxyResult.result as MsgEntity?
            }
        }
        if (raw.isNullOrBlank()) {
            return null
        }
        return runCatching {
            val pushJson = JSONObject(raw)
            val tag = pushJson.optString("tag")
            val msgObj = when (val m = pushJson.opt("message")) {
                is JSONObject -> m
                is String -> JSONObject(m)
                else -> return null
            }
            val msgType = msgObj.parseMsgType() ?: return null
            if (!PushFilter.isKnownMessage(tag, msgObj)) return null
            MsgEntity().apply {
                this.tag = tag
                // The inner message object is stored, not the outer envelope, so buildLanding
                // later parses the same object that produced msgtype.
                this.message = msgObj.toString()
                this.msgtype = msgType
                this.pushtype = msgObj.optInt("pushtype", -1)
                // A missing, zero, negative or malformed msgid becomes 0L rather than rejecting
                // the message.
                this.msgid = pushJson.opt("msgid").parseLongId() ?: 0L
            }
        }.getOrNull()
    }

    /**
     * A non-Activity context falls back to the current fragment's activity. Returns true only once
     * a page has been started.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun handleMessage(context: Context, entity: MsgEntity?): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy2Arg(context, entity, null, 3603477614606L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
        }
        val target = buildLanding(entity) ?: return false
        val activity = when (context) {
            is Activity -> context
            else -> AgreementPageLauncher.getCurrentFragment()?.activity ?: return false
        }
        return when (target.route) {
            Route.SCORE_LIST -> {
                // Safe to convert here because buildLanding only puts values from parseLongId into
                // SCORE_LIST landings.
                val selnozoId = target.value.toLong()
                AgreementPageLauncher.startFragment(
                    SelnozoDetailListFragment::class.java,
                    SelnozoDetailListFragment.buildArgs(selnozoId, "", "", "", "other_list")
                )
                true
            }
            Route.NORMAL_H5 -> {
                KugouWebUtils.startWebActivity(activity, target.title, target.value)
                true
            }
            Route.FOLLOWERS -> {
                val info = JalderelRouterInfo().apply {
                    pageName = PAGE_FOLLOWERS
                    params = JsonParser.parseString(JSONObject().put("scene", "fans").toString()).asJsonObject
                }
                KGJalderelRenderActivity.openWithRouterInfo(activity, info)
                true
            }
            Route.VIDEO_DETAIL -> {
                // A current fragment is required even though the start call below does not take
                // it.
                AgreementPageLauncher.getCurrentFragment() ?: return false
                // Example: "v_123" gives 123. A plain "123" also gives 123 because
                // substringAfterLast returns the whole string when there is no '_'. "abc_" gives
                // null, so the method returns false.
                val id = target.value.parseTrailingId() ?: return false
                VideoPageFragment.startWithDefaults(
                    null, true, VideoIdListProvider(listOf(id)), 0, false, "pulu_message_center"
                )
                true
            }
            else -> false
        }
    }

    /**
     * Routes by page name instead of by message. fromPage is only checked for NORMAL_H5. After a
     * page starts, the render activity is finished, except when FOLLOWERS opens inside an embedded
     * fragment.
     */
    @Throws(JSONException::class)
    fun dispatchLanding(
        context: ModuleActivityResolver,
        page: String,
        fromPage: String,
        params: JSONObject?,
    ): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy4Arg(context, page, fromPage, params, this, 3612067549704L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
        }
        val target = buildLandingFor(page, fromPage, params) ?: return false
        when (target.route) {
            Route.SCORE_LIST -> {
                // Prefers the embedded render fragment in this activity, then the current fragment
                // if it is a DelegateFragment.
                val delegate = context.findDelegateFragment()
                    ?: AgreementPageLauncher.getCurrentFragment() as? DelegateFragment
                    ?: return false
                SelnozoDetailListFragment
                    .startSelnozoDetail(delegate, target.value.toLong(), "", "", "", "other_list")
                // The render activity is finished only after the next page is started, and only
                // when the context's activity is a KGJalderelRenderActivity.
                context.finishJalderelRender()
            }
            Route.NORMAL_H5 -> {
                val ctx = context.getActivity() ?: return false
                KugouWebUtils.startWebActivity(ctx, target.title, target.value)
                context.finishJalderelRender()
            }
            Route.FOLLOWERS -> {
                val ctx = context.getActivity() ?: return false
                val info = JalderelRouterInfo().apply {
                    pageName = PAGE_FOLLOWERS
                    this.params = JsonParser.parseString(JSONObject().put("scene", "fans").toString()).asJsonObject
                }
                val delegate = context.findDelegateFragment()
                // With an embedded fragment, the followers page opens inside it and the hosting
                // activity stays open.
                if (delegate != null) {
                    KGJalderelRenderEmbeddedFragment.startInFragment(delegate, info, Bundle())
                } else {
                    KGJalderelRenderActivity.openWithRouterInfo(ctx, info)
                    context.finishJalderelRender()
                }
            }
            Route.VIDEO_DETAIL -> {
                AgreementPageLauncher.getCurrentFragment() ?: return false
                val id = target.value.parseTrailingId() ?: return false
                VideoPageFragment.startWithDefaults(
                    null, true, VideoIdListProvider(listOf(id)), 0, false, "pulu_message_center"
                )
                context.finishJalderelRender()
            }
            else -> return false
        }
        return true
    }

    /**
     * Returns the first KGJalderelRenderEmbeddedFragment among the activity's fragments, cast to
     * DelegateFragment. Returns null when the activity is not a FragmentActivity, when there is no
     * such fragment, or when it is not a DelegateFragment.
     */
    private fun ModuleActivityResolver.findDelegateFragment(): DelegateFragment? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(this, this@MessageRouter, 3659312190475L)
            if (proxyResult.isSupported) {
                return proxyResult.result as DelegateFragment?
            }
        }
        val fragmentActivity = getActivity() as? FragmentActivity ?: return null
        return fragmentActivity.supportFragmentManager.fragments
            .firstOrNull { it is KGJalderelRenderEmbeddedFragment }
            ?.let { it as? DelegateFragment }
    }

    /**
     * Does nothing unless the resolver's activity is a KGJalderelRenderActivity. When the proxy
     * reports isSupported, it returns without finishing anything.
     */
    private fun ModuleActivityResolver.finishJalderelRender() {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(this, this@MessageRouter, 3663607157772L)
            if (proxyResult.isSupported) {
                return
            }
        }
        (getActivity() as? KGJalderelRenderActivity)?.finish()
    }

    /**
     * route is the page name and scheme is dispatchLanding's fromPage. Null params reject every
     * route.
     */
    private fun buildLandingFor(route: String, scheme: String, params: JSONObject?): Landing? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy3Arg(route, scheme, params, this, 3624952451595L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Landing?
            }
        }
        return when (route) {
            Route.SCORE_LIST -> {
                val id = params?.opt("mixSongId").parseLongId() ?: return null
                Landing(Route.SCORE_LIST, id.toString())
            }
            Route.NORMAL_H5 -> {
                if (scheme != SCHEME_PULU_MSG_CENTER) return null
                val url = params.extractUrl() ?: return null
                // The title is empty when pageTitle is missing.
                Landing(Route.NORMAL_H5, url, params?.optString("pageTitle").orEmpty())
            }
            Route.FOLLOWERS -> {
                // An absent scene defaults to "fans" and passes. With null params the safe call
                // gives null, which is not "fans", so the landing is rejected.
                if (params?.optString("scene", "fans") != "fans") return null
                Landing(Route.FOLLOWERS, "fans")
            }
            Route.VIDEO_DETAIL -> {
                // The video id is kept as raw text here. Its trailing number is only extracted at
                // dispatch time.
                val id = params?.opt("videoId").toText()
                if (id.isEmpty()) return null
                Landing(Route.VIDEO_DETAIL, id)
            }
            else -> null
        }
    }

    /**
     * route is one of the Route constants. value holds a numeric id, a URL, "fans" or a raw video
     * id. title is only read by the web route.
     */
    private data class Landing(
        val route: String,
        val value: String,
        val title: String = "",
    )

    private object Route {
        const val SCORE_LIST = "pulu.score_list"
        const val NORMAL_H5 = "kg.normal_h5"
        const val FOLLOWERS = "pulu.followers"
        const val VIDEO_DETAIL = "pulu.video_detail"
    }

    /**
     * Parses the stored message again and rejects the entity when its msgtype field disagrees with
     * the JSON or when PushFilter refuses the tag and message.
     */
    private fun buildLanding(entity: MsgEntity?): Landing? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(entity, this, 3620657484298L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Landing?
            }
        }
        entity ?: return null
        val raw = entity.message
        if (raw.isNullOrBlank()) return null
        val messageJson = runCatching { JSONObject(raw) }.getOrNull() ?: return null
        val msgtype = messageJson.parseMsgType() ?: return null
        if (msgtype != entity.msgtype) return null
        if (!PushFilter.isKnownMessage(entity.tag, messageJson)) return null
        // The title is the first non-blank of the three keys and is only used by web landings.
        val title = messageJson.firstNonBlank("pageTitle", "title", "notification_title")
        return when (msgtype) {
            1101 -> {
                // The camelCase key wins whenever it is present, even if its value is invalid.
                // Example: mixSongId "" with mix_song_id 5 gives a null songId, so the code falls
                // back to a web URL.
                val songId = (if (messageJson.has("mixSongId")) messageJson.opt("mixSongId") else messageJson.opt("mix_song_id")).parseLongId()
                when {
                    songId != null -> Landing(Route.SCORE_LIST, songId.toString())
                    else -> Landing(Route.NORMAL_H5, messageJson.extractUrl() ?: return null, title)
                }
            }
            // These types only ever land on a web page and need a URL that passes isActivityUrl.
            125, 1001 -> Landing(Route.NORMAL_H5, messageJson.extractUrl() ?: return null, title)
            2101 -> Landing(Route.FOLLOWERS, "fans")
            // Both types route to video only when object_type is "video" in any letter case and
            // object_id is non-empty text or a number.
            2001, 2201 -> {
                // 仅在 object_type 为 video 时跳转视频详情
                val objectType = messageJson.optString("object_type")
                if (!objectType.equals("video", ignoreCase = true)) return null
                val videoId = messageJson.opt("object_id").toText()
                if (videoId.isEmpty()) return null
                Landing(Route.VIDEO_DETAIL, videoId)
            }
            else -> null
        }
    }

    /**
     * Values are trimmed before checking. Non-string, non-number values count as blank. Returns ""
     * when no key matches.
     */
    private fun JSONObject.firstNonBlank(vararg keys: String): String {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy2Arg(this, keys, this@MessageRouter, 3650722255881L)
            if (proxyResult.isSupported) {
                return proxyResult.result as String
            }
        }
        keys.forEach { k ->
            val v = opt(k).toText().trim()
            if (v.isNotEmpty()) return v
        }
        return ""
    }

    /**
     * Only JSON numbers are accepted, so the string "2101" gives null. 2101.0 gives 2101. 2101.5
     * gives null because toInt truncates and the comparison fails. Values outside Int range also
     * fail the comparison.
     */
    private fun JSONObject.parseMsgType(): Int? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(this, this@MessageRouter, 3637837353486L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Int?
            }
        }
        val raw = opt("msgtype")
        val n = raw as? Number ?: return null
        val v = n.toInt()
        return if (n.toDouble() == v.toDouble()) v else null
    }

    /**
     * Only canonical positive decimals pass. "0", "007", "-5", "+5" and "12a" are rejected. The
     * number 12.0 becomes "12.0" and fails the digit check. Digit strings too long for Long make
     * toLongOrNull return null.
     */
    private fun Any?.parseLongId(): Long? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(this, this@MessageRouter, 3642132320783L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Long?
            }
        }
        val raw = toText()
        if (raw.isEmpty()) return null
        if (!raw.all { it in '0'..'9' } || raw.startsWith('0')) return null
        return raw.toLongOrNull()?.takeIf { it > 0 }
    }

    /**
     * Takes the digits after the last '_' and requires a positive Long.
     */
    private fun String.parseTrailingId(): Long? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(this, this@MessageRouter, 3646427288584L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Long?
            }
        }
        return substringAfterLast('_').toLongOrNull()?.takeIf { it > 0 }
    }

    /**
     * Booleans, JSONObject.NULL, nested objects and null all become "", which callers treat as
     * missing.
     */
    private fun Any?.toText(): String {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(this, this@MessageRouter, 3655017223178L)
            if (proxyResult.isSupported) {
                return proxyResult.result as String
            }
        }
        return when (this) {
            is String -> this
            is Number -> this.toString()
            else -> ""
        }
    }

    /**
     * Candidates are checked in this order: url, location, button (its url if it is an object,
     * else its own text), jump.url, jump.params.url, jump.params.Url. The first one that passes
     * isActivityUrl wins. A null receiver returns null.
     */
    private fun JSONObject?.extractUrl(): String? {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(this, this@MessageRouter, 3629247418892L)
            if (proxyResult.isSupported) {
                return proxyResult.result as String?
            }
        }
        this ?: return null
        val candidates = mutableListOf<String>().apply {
            add(opt("url").toText())
            add(opt("location").toText())
            (opt("button") as? JSONObject)?.let { b -> add(b.opt("url").toText()) }
                ?: add(opt("button").toText())
            // A jump value that is not an object adds no candidates.
            if (has("jump")) {
                val jumpObj = opt("jump") as? JSONObject
                if (jumpObj != null) {
                    add(jumpObj.opt("url").toText())
                    (jumpObj.opt("params") as? JSONObject)?.let { jp ->
                        add(jp.opt("url").toText())
                        add(jp.opt("Url").toText())
                    }
                }
            }
        }
        return candidates.firstOrNull { isActivityUrl(it) }
    }

    // 只接受 https、默认或 443 端口、指定活动域名的链接
    private fun isActivityUrl(url: String): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(url, this, 3633542386189L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
        }
        // Blank candidates come from missing keys through toText and are rejected before parsing.
        if (url.isBlank()) return false
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        val host = uri.host
        if (!scheme.equals("https", ignoreCase = true) || !host.equals("activity.vendor.example", ignoreCase = true)) return false
        // Uri.getPort returns -1 when no port is written, so a URL without a port passes, ":443"
        // passes and ":8443" fails.
        val port = uri.port
        return port == -1 || port == 443
    }

    /**
     * Page name used by both followers launches, in handleMessage and in dispatchLanding.
     */
    private const val PAGE_FOLLOWERS = "QupuMyFollowHome"
    /**
     * The fromPage value that dispatchLanding must receive before it opens a web landing.
     */
    private const val SCHEME_PULU_MSG_CENTER = "pulu_message_center"
}
