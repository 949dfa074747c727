/*
 * Turns a JSON payload describing a user report into a report page URL plus page arguments.
 * createReportResult parses the payload with parseRequest and rejects a missing or non-positive
 * target user id. Otherwise it builds the URL from a configurable base with buildReportUrl and
 * attaches the fixed Bundle from createReportArgs. Parsing never throws: malformed or null input
 * yields default values, which then fail the id check.
 */
package app.report5

import android.net.Uri
import android.os.Bundle
import com.zaltatro.common.config.ConfigKey
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2
import org.json.JSONObject

object ReportUrlBuilder {
    /**
     * Parsed report target; ugcContent is null when the payload had none or only whitespace.
     */
    data class UserReportRequest(
        val targetUserId: Long,
        val source: String,
        val ugcContent: String?,
    )

    /**
     * On failure only message is set; on success url and bundle are filled and message stays null.
     */
    data class ReportResult(
        val success: Boolean,
        val message: String? = null,
        val url: String = "",
        val bundle: Bundle? = null,
    )

    /**
     * The base URL is read through this key on every buildReportUrl call, so config changes apply
     * to the next report.
     */
    private val reportUrlKey = ConfigKey("pulu.url.user_report_base")
    private fun createReportArgs(): Bundle {
        if (SwordSwitches.switches1 != null) {
            val proxyZeroArg = SwordProxy.proxy0Arg(this, 43993350668298L)
            if (proxyZeroArg.isSupported) {
                return proxyZeroArg.result as Bundle
            }
        }
        /**
         * A new Bundle is built on each call, so a caller may modify it without affecting later
         * results.
         */
        return Bundle().apply {
            putBoolean("felxo_fragment_has_playing_bar", false)
            putBoolean("is_show_title_back_arrow", false)
            putBoolean("extra_ktv_vip_page", true)
        }
    }

    fun buildReportUrl(request: UserReportRequest): String {
        if (SwordSwitches.switches1 != null) {
            val proxyOneArg = SwordProxy.proxy1Arg(request, this, 43989055701001L)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as String
            }
        }
        // Fall back to the default report page when the configured URL is blank
        val baseUrl = ConfigManager2.getInstance().getString(reportUrlKey)
            .takeIf { it.isNotBlank() }
            ?: "https://h5.musicapp.example/report/v-f03fa5b0/index.html"
        // Query order is t_uid, optional ugc_content, source, then isHide=1. appendQueryParameter
        // encodes values, so spaces or ampersands in ugcContent do not split the query. Example:
        // id 42, source "profile" and no ugcContent give base?t_uid=42&source=profile&isHide=1
        // when the base has no query.
        return Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("t_uid", request.targetUserId.toString())
            .apply {
                // When ugcContent is null the parameter is left out entirely rather than sent
                // empty.
                request.ugcContent?.let {
                    appendQueryParameter("ugc_content", it)
                }
            }
            .appendQueryParameter("source", request.source)
            .appendQueryParameter("isHide", "1")
            .build()
            .toString()
    }

    fun parseRequest(data: String?): UserReportRequest {
        if (SwordSwitches.switches1 != null) {
            val proxyOneArg = SwordProxy.proxy1Arg(data, this, 43980465765903L)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as UserReportRequest
            }
        }
        // Null or unparsable input becomes an empty object, so the opt calls return 0 and empty
        // strings instead of throwing; for example, null input gives userId 0 and ugcContent null.
        val json = runCatching { JSONObject(data ?: "") }.getOrElse { JSONObject() }
        return UserReportRequest(
            targetUserId = json.optLong("userId"),
            source = json.optString("source"),
            ugcContent = json.optString("ugcContent").takeIf { it.isNotBlank() },
        )
    }

    fun createReportResult(data: String?): ReportResult {
        if (SwordSwitches.switches1 != null) {
            val proxyOneArg = SwordProxy.proxy1Arg(data, this, 43984760733704L)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as ReportResult
            }
        }
        val request = parseRequest(data)
        // A zero or negative id, including the 0 a missing userId parses to, ends in a failure
        // result with no URL or bundle.
        if (request.targetUserId <= 0L) {
            return ReportResult(
                success = false,
                message = "无效的用户",
            )
        }
        return ReportResult(
            success = true,
            url = buildReportUrl(request),
            bundle = createReportArgs(),
        )
    }
}
