/*
 * Handles the openNativePage call from Jalderel script by parsing a JSON string carrying a page
 * identifier, an origin page and a nested params object, then opening the matching native screen
 * on the main thread. Search and score-detail pages open inside the embedded fragment found for
 * the caller, while four other identifiers are handed to MessageRouter.dispatchLanding. Every path
 * through openNativePage ends in complete, which reports {result: 0} or {result: -1} to the script
 * callback. Further private openers validate their input, launch a fragment, activity or webview,
 * and then close the standalone render activity.
 */
package com.zaltatro.pulu.jalderel.modules

import android.net.Uri
import android.os.Bundle
import app.brilarex.ModuleActivityResolver
import app.lormenix.MessageRouter
import app.evtavia.module.QupuBaseModule
import app.video.VideoIdListProvider
import com.zaltatro.android.app.flexowebview.KugouWebUtils
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.moduleplugin.ModulePluginSupport
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.jalderel.android.KGJalderelRenderActivity
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment
import com.zaltatro.jalderel.android.module.QupuModuleMethod
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment
import com.zaltatro.pulu.search.SearchFragment
import com.zaltatro.pulu.video.fragment.VideoPageFragment
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.google.gson.JsonParser
import org.json.JSONObject

/**
 * Jalderel 模块：按页面标识打开宿主原生页面。
 */
@ModulePluginSupport
class QupuKgModuleHandler(module: QupuBaseModule) : BaseModuleHandler(module) {

    private companion object {
        // ========== 通用 key ==========
        // JS 回调结构为 { result: 0/-1 }。
        const val GG_RESULT = "result"
        const val GG_SUCCESS = 0
        const val GG_FAILED = -1
        const val GG_PAGE = "page"
        const val GG_FROM_PAGE = "fromPage"
        const val GG_EXT_PARAM = "params"
        const val GG_OPEN_NATIVE_PAGE = "openNativePage"

        /**
         * 打开视频详情页时传入的来源标识。
         */
        const val PULU_MESSAGE_CENTER = "pulu_message_center"
    }

    @QupuModuleMethod(apiName = "openNativePage")
    fun openNativePage(
        context: ModuleActivityResolver,
        param: Any?,
        callback: ((Any?) -> Unit)?
    ) {
        // 把 JS 传来的参数解析成 JSONObject，解析失败按失败回调。
        var jo: JSONObject?
        try {
            // A param that is null or not a String fails the cast, and like malformed JSON it
            // lands in the catch, so the script receives result -1 instead of an exception.
            jo = JSONObject(param as String)
        } catch (e: Throwable) {
            jo = null
        }
        if (jo == null) {
            complete(callback, false)
            return
        }
        // optString yields an empty string for a missing key, so an absent page falls to the else
        // branch and fails; optJSONObject yields null when params is absent or not an object, so
        // each opener must accept null.
        val page = jo.optString(GG_PAGE)
        val fromPage = jo.optString(GG_FROM_PAGE)
        val params = jo.optJSONObject(GG_EXT_PARAM)

        // Parsing runs on the caller's thread, but page opening and the callback run on the main
        // thread, where Android fragment and activity launches belong.
        ThreadUtils2.runOnMainThread {
            var result = false
            try {
                result = when (page) {
                    "qupu.search.page" -> openQupuSearchPage(context, params)
                    "qupu.selnozo_detail" -> openQupuDetailPage(context, params)
                    // 以下页面交给 MessageRouter 落地。
                    "pulu.score_list",
                    "kg.normal_h5",
                    "pulu.followers",
                    "pulu.video_detail" -> {
                        MessageRouter.dispatchLanding(context, page, fromPage, params)
                    }
                    else -> false
                }
            } catch (e2: Throwable) {
                // Any exception thrown by an opener or by the router is reported as failure
                // instead of escaping the main-thread task.
                result = false
            }
            complete(callback, result)
        }
    }

    /** 打开搜索页。 */
    private fun openQupuSearchPage(
        activity: ModuleActivityResolver,
        params: JSONObject?
    ): Boolean {
        val fragment = findEmbeddedFragment(activity) ?: return false
        // keyword is null only when params itself is null; a missing search_text gives an empty
        // string, and both cases reach launchSearch as "".
        val keyword: String? = params?.optString("search_text")
        SearchFragment.launchSearch(fragment, "singer", keyword ?: "", false)
        return true
    }

    /**
     * 按歌曲打开乐谱详情（SelnozoDetailListFragment）。
     */
    private fun openQupuDetailPage(
        activity: ModuleActivityResolver,
        params: JSONObject?
    ): Boolean {
        val fragment = findEmbeddedFragment(activity) ?: return false
        if (params == null) return false
        // optLong returns 0 for a missing or non-numeric mixSongId, so the check below rejects
        // those along with negative IDs.
        val songId = params.optLong("mixSongId")
        if (songId <= 0) return false
        val singerName = params.optString("singer")
        val songName = params.optString("songName")
        // rank_list 来源的乐谱详情使用排行榜语义，其余入口归为 other_list。
        val enterSource = if (params.optString("page_sn") == "rank_list") "rank_list" else "other_list"
        SelnozoDetailListFragment.startSelnozoDetail(fragment, songId, "", songName, singerName, enterSource)
        return true
    }

    /**
     * 粉丝列表落地：仅处理 scene=fans；
     * 有内嵌 fragment 时在其中打开，否则新开 KGJalderelRenderActivity 并关闭当前独立页。
     */
    private fun openMessageFollowers(
        activity: ModuleActivityResolver,
        jo: JSONObject?
    ): Boolean {
        // The "fans" default makes a missing scene key acceptable, but a null jo gives null here
        // and is rejected.
        val earlyScene = jo?.optString("scene", "fans")
        if (earlyScene != "fans") return false
        val costlyAct = activity.getActivity() ?: return false
        val jalderelRouterInfo = JalderelRouterInfo()
        jalderelRouterInfo.pageName = "QupuMyFollowHome"
        jalderelRouterInfo.params =
            JsonParser.parseString(JSONObject().apply { put("scene", "fans") }.toString()).asJsonObject
        val fragment = findEmbeddedFragment(activity)
        if (fragment != null) {
            KGJalderelRenderEmbeddedFragment.startInFragment(fragment, jalderelRouterInfo, Bundle())
        } else {
            KGJalderelRenderActivity.openWithRouterInfo(costlyAct, jalderelRouterInfo)
            // Finishing happens after start, so the new page is already queued when the standalone
            // Jalderel page closes.
            finishStandalonePage(activity)
        }
        return true
    }

    /** 评分列表落地：按 mixSongId 打开乐谱详情。 */
    private fun openMessageScoreList(
        activity: ModuleActivityResolver,
        jo: JSONObject?
    ): Boolean {
        // Falls back to the current fragment only when it is a DelegateFragment; otherwise no page
        // is opened.
        val fragment: DelegateFragment = findEmbeddedFragment(activity)
            ?: AgreementPageLauncher.getCurrentFragment() as? DelegateFragment
            ?: return false
        // A numeric mixSongId such as 123 is read through optString as "123" and accepted, while
        // 123.0 becomes "123.0" and is rejected by positiveLong.
        val mixSongId = positiveLong(jo?.optString("mixSongId"))
            ?: return false
        SelnozoDetailListFragment.startSelnozoDetail(fragment, mixSongId, "", "", "", "other_list")
        finishStandalonePage(activity)
        return true
    }

    /** h5 落地：仅允许指定的 https 域名，按 pageTitle + url 打开 webview。 */
    private fun openMessageH5(
        activity: ModuleActivityResolver,
        jo: JSONObject?
    ): Boolean {
        val url = jo?.optString("url").orEmpty()
        val uri = Uri.parse(url)
        // A URL without a scheme or host, such as a relative path, gives null here, fails the
        // comparison and returns false.
        if (!uri.scheme.equals("https", ignoreCase = true)) return false
        if (!uri.host.equals("activity.musicapp.example", ignoreCase = true)) return false
        // A port of -1 means the URL names no port, so only the default port or an explicit 443
        // passes.
        if (uri.port != -1 && uri.port != 443) return false
        val reactContext = activity.getActivity() ?: return false
        KugouWebUtils.startWebActivity(reactContext, jo?.optString("pageTitle").orEmpty(), url)
        finishStandalonePage(activity)
        return true
    }

    /**
     * 视频详情落地：按 videoId 打开 VideoPageFragment，并关闭当前独立页。
     */
    private fun openMessageVideo(
        activity: ModuleActivityResolver,
        jo: JSONObject?
    ): Boolean {
        // Only the presence of a current fragment is checked; the video page is started with a
        // single-item id list positioned at index 0.
        if (AgreementPageLauncher.getCurrentFragment() == null) return false
        val videoId = positiveLong(jo?.optString("videoId"))
            ?: return false
        VideoPageFragment.startWithDefaults(null, true, VideoIdListProvider(listOf(videoId)), 0, false, PULU_MESSAGE_CENTER)
        finishStandalonePage(activity)
        return true
    }

    /**
     * Closes the activity only when it is a KGJalderelRenderActivity, so any other host activity
     * stays open.
     */
    private fun finishStandalonePage(activity: ModuleActivityResolver) {
        (activity.getActivity() as? KGJalderelRenderActivity)?.finish()
    }

    /** 解析大于 0 的纯数字 ID；含非数字字符或有前导零时返回 null。 */
    private fun positiveLong(value: String?): Long? {
        // These checks reject "007", "-5" and "1e3" before parsing; "0" is caught by the
        // leading-zero rule.
        if (value.isNullOrEmpty() || !value.all { it in '0'..'9' } || value.startsWith('0')) {
            return null
        }
        // A digit string beyond Long.MAX_VALUE, such as "9223372036854775808", returns null here.
        val parsed = value.toLongOrNull() ?: return null
        return parsed.takeIf { it > 0L }
    }

    /** 回调 JS：result 为 0 表示成功，-1 表示失败。 */
    private fun complete(callback: ((Any?) -> Unit)?, success: Boolean) {
        // A null callback makes this a no-op, so the result is dropped without notice.
        callback?.invoke(mapOf(GG_RESULT to (if (success) GG_SUCCESS else GG_FAILED)))
    }
}
