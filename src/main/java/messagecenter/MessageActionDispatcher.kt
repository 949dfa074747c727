/*
 * Validates a message action against a required role and landing rules, then opens its landing
 * target and each fallback in turn through the injected native opener until one returns code 0.
 * Each dispatch holds a lock keyed by message id and action id until it succeeds, runs out of
 * candidates or times out, and only then calls its completion callback. Pending records carry the
 * generation and a sequence number from creation; native-open and timeout callbacks compare them,
 * so results of a dispatch cleared by reset or superseded by a later one for the same key are
 * dropped.
 */
package messagecenter

import host.AppHost
import app.json.JsonObject2
import scheduler.TaskScheduler
import java.util.Locale

/**
 * timeoutMs bounds the whole dispatch, not each candidate. openNative gets a route, its params, a
 * source tag and a callback whose code 0 means success.
 */
class MessageActionDispatcher(
    private val allowedH5Hosts: Set<String> = DEFAULT_ALLOWED_H5_HOSTS,
    private val timeoutMs: Int = 5000,
    private val scheduleTimeout: (Int, () -> Unit) -> Unit = {
        delay, callback -> scheduleCallback(delay, callback)
    },
    private val openNative: (String, JsonObject2, String, (Int) -> Unit) -> Unit,
) {
    // A data class, so a freshly built key with the same ids equals a stored one, which isLocked
    // and every map lookup rely on.
    private data class ActionLockKey(
        val messageId: String,
        val actionId: String,
    )

    private class RouteRequest(
        val route: String,
        val params: JsonObject2,
    )

    private class PendingDispatch(
        val candidates: List<LandingTarget>,
        val generation: Int,
        val sequence: Int,
        val completion: (Boolean) -> Unit,
    )

    // reset bumps this, so records from before a reset never match again.
    private var generation = 0
    // Incremented for each accepted dispatch, so two dispatches of one key in the same generation
    // still differ.
    private var sequence = 0
    private val pendingLocks: MutableMap<ActionLockKey, PendingDispatch> = LinkedHashMap()

    fun dispatch(
        messageId: String,
        action: MessageAction,
        requiredRole: ActionStyle,
        done: (Boolean) -> Unit,
    ) {
        val invalidReason = validateAction(action, requiredRole)
        // A rejected action takes no lock and calls done(false) before dispatch returns.
        if (invalidReason != null) {
            logClick(messageId, action.actionId, invalidReason)
            done(false)
            return
        }
        val key = ActionLockKey(messageId, action.actionId)
        // A duplicate is only logged and done is not called for it, so only the earlier dispatch's
        // completion fires.
        if (pendingLocks.containsKey(key)) {
            logClick(messageId, action.actionId, "ignored_locked")
            return
        }
        val pending = PendingDispatch(
            listOf(action.landing) + action.landing.fallback,
            generation,
            ++sequence,
            done,
        )
        // The record must be in the map before the first attempt, because tryNextCandidate and
        // complete look it up there.
        pendingLocks[key] = pending
        tryNextCandidate(key, 0, generation, pending.sequence)
        // The timeout carries this record's generation and sequence; if the dispatch has already
        // finished, or a later one holds the key, complete does nothing.
        scheduleTimeout(timeoutMs) {
            complete(
                key,
                pending.generation,
                pending.sequence,
                false,
                "timeout",
            )
        }
    }

    /**
     * 只检查 action 能否形成有效落点链，不构建路由或创建 pending 锁。
     * dispatch 内部仍会独立完成校验。
     */
    fun canDispatch(action: MessageAction, requiredRole: ActionStyle): Boolean {
        return validateAction(action, requiredRole) == null
    }

    fun isLocked(messageId: String, actionId: String): Boolean {
        return pendingLocks.containsKey(ActionLockKey(messageId, actionId))
    }

    fun reset() {
        generation += 1
        pendingLocks.clear()
    }

    /**
     * 返回 invalid reason；null 表示主落点及所有 fallback 都可处理。
     */
    private fun validateAction(action: MessageAction, requiredRole: ActionStyle): String? {
        if (action.role != requiredRole.value) return "role_mismatch"
        if (action.landing.landingType == "none") return "no_landing"
        // A fallback of type none passes canHandle here, and tryNextCandidate later treats it as
        // the end of the chain, with failure.
        for (target in listOf(action.landing) + action.landing.fallback) {
            if (!canHandle(target)) return "invalid_landing"
        }
        return null
    }

    private fun tryNextCandidate(
        key: ActionLockKey,
        index: Int,
        expectedGeneration: Int,
        expectedSequence: Int,
    ) {
        val pending = pendingLocks[key] ?: return
        if (expectedGeneration != pending.generation || expectedSequence != pending.sequence) return
        // Example: a landing with two fallbacks gives three candidates; after three nonzero codes
        // the index is 3, which ends as failed.
        if (index >= pending.candidates.size || pending.candidates[index].landingType == "none") {
            complete(
                key,
                expectedGeneration,
                expectedSequence,
                false,
                "failed",
            )
            return
        }
        val route = buildRoute(pending.candidates[index])
        openNative(route.route, route.params, "pulu_message_center") { code ->
            handleCandidateResult(
                key,
                index,
                expectedGeneration,
                expectedSequence,
                code,
            )
        }
    }

    private fun handleCandidateResult(
        key: ActionLockKey,
        index: Int,
        expectedGeneration: Int,
        expectedSequence: Int,
        code: Int,
    ) {
        val pending = pendingLocks[key] ?: return
        // This also checks the live generation counter, so a native result that arrives after
        // reset is dropped.
        if (expectedGeneration != generation ||
            expectedGeneration != pending.generation ||
            expectedSequence != pending.sequence
        ) return
        if (code == 0) {
            complete(
                key,
                expectedGeneration,
                expectedSequence,
                true,
                "success",
            )
        } else {
            tryNextCandidate(
                key,
                index + 1,
                expectedGeneration,
                expectedSequence,
            )
        }
    }

    private fun complete(
        key: ActionLockKey,
        expectedGeneration: Int,
        expectedSequence: Int,
        success: Boolean,
        result: String,
    ) {
        val pending = pendingLocks[key] ?: return
        // Timeout, failure and success can all reach this; the match check lets only the first one
        // for this dispatch act.
        if (expectedGeneration != pending.generation || expectedSequence != pending.sequence) return
        // The lock is removed before the completion runs, so the callback can dispatch the same
        // action again without being ignored.
        pendingLocks.remove(key)
        logClick(key.messageId, key.actionId, result)
        pending.completion(success)
    }

    private fun buildRoute(target: LandingTarget): RouteRequest {
        // native_product takes its route from routeId. routeId is left out of the copied params
        // for every type.
        val route = when (target.landingType) {
            "score_list" -> "pulu.score_list"
            "h5" -> "kg.normal_h5"
            "native_product" -> target.params["routeId"] ?: ""
            else -> ""
        }
        return RouteRequest(route, copyParamsExcept(target.params, "routeId"))
    }

    /**
     * 只接受 https scheme、端口为空或 443 的 URL，返回小写 host；其余情况返回 null。
     */
    private fun normalizeH5Url(value: String): String? {
        if (value.isEmpty()) return null
        if (value.any { it <= ' ' }) return null
        val schemeIndex = value.indexOf("://")
        if (schemeIndex <= 0 ||
            !value.substring(0, schemeIndex).equals("https", ignoreCase = true)
        ) return null
        val authorityStart = schemeIndex + 3
        val authorityEnd = value.indexOfFirst(authorityStart) { it.isUrlDelimiter() }.let {
            if (it < 0) value.length else it
        }
        val authority = value.substring(authorityStart, authorityEnd)
        if (authority.isEmpty() ||
            authority.contains('@') ||
            authority.contains('[') ||
            authority.contains(']')
        ) return null
        val colon = authority.indexOf(':')
        val host = if (colon >= 0) {
            if (colon != authority.lastIndexOf(':')) return null
            val portText = authority.substring(colon + 1)
            // 存在端口时只接受 HTTPS 默认端口。
            if (portText != "443") return null
            authority.substring(0, colon)
        } else {
            authority
        }
        // 拒绝空 host、含百分号或以点结尾的 host。
        if (host.isEmpty() || host.contains('%') || host.endsWith('.')) return null
        return host.lowercase(Locale.ROOT)
    }

    private fun String.indexOfFirst(
        startIndex: Int,
        predicate: (Char) -> Boolean,
    ): Int {
        for (index in startIndex until length) {
            if (predicate(this[index])) return index
        }
        return -1
    }

    private inline fun Char.isUrlDelimiter(): Boolean = this == '/' || this == '?' || this == '#'

    private fun isPositiveLong(value: String): Boolean {
        if (value.isEmpty()) return false
        for (ch in value) {
            if (ch !in '0'..'9') return false
        }
        // Only ASCII digits pass the loop. 000, and any value too large for Long, parse to 0 or
        // null; both return false.
        return (value.toLongOrNull() ?: 0L) > 0L
    }

    private fun canHandle(target: LandingTarget): Boolean {
        when (target.landingType) {
            "none" -> return true
            "score_list" -> return isPositiveLong(target.params["mixSongId"].orEmpty())
            "h5" -> {
                val host = normalizeH5Url(target.params["url"].orEmpty())
                return host != null && allowedH5Hosts.any { it.equals(host, ignoreCase = true) }
            }
            "native_product" -> {
                val routeId = target.params["routeId"]
                // Only these two routeIds pass. With legacyLikeObjectId, any non-empty videoId is
                // accepted.
                if (routeId == "pulu.followers") {
                    return target.params["scene"] == "fans"
                }
                if (routeId == "pulu.video_detail") {
                    val videoId = target.params["videoId"].orEmpty()
                    return if (target.legacyLikeObjectId) videoId.isNotEmpty() else isPositiveLong(videoId)
                }
                return false
            }
            else -> return false
        }
    }

    private fun copyParamsExcept(
        params: Map<String, String>,
        excludedKey: String,
    ): JsonObject2 {
        val copy = JsonObject2()
        for ((key, value) in params) {
            if (key != excludedKey) copy.put(key, value)
        }
        return copy
    }

    private fun logClick(messageId: String, actionId: String, result: String) {
        println(
            "$DIAGNOSTIC_PREFIX stage=click result=$result " +
                "msgid=$messageId action=$actionId",
        )
    }

    private companion object {
        val DEFAULT_ALLOWED_H5_HOSTS = setOf("promo.example")
        /**
         * Backs the default scheduleTimeout by handing the callback to TaskScheduler with
         * AppHost.current().
         */
        private fun scheduleCallback(delay: Int, callback: () -> Unit) {
            val task: () -> Unit = { callback() }
            TaskScheduler.schedule(AppHost.current(), delay, task)
        }
        private const val DIAGNOSTIC_PREFIX = "[PuluMessageCenter]"
    }
}
