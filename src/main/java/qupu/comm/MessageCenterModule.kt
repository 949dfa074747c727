/*
 * Bridges page code to the native module registered as "QupuCommModule". It covers inbox and
 * message queries, read marks, follow, block and relation actions, alerts, reporting, notification
 * settings, exposure and click events, and login. Most methods fill a JsonObject2 with parameters
 * and pass it with a method name to BridgeCalls.callMethod, handing the raw reply to a callback.
 * fetchBlackList, removeBlackUser and showAlert go through toNative with string or null params,
 * and reportUser goes through callMethod; all four turn the reply into a Result.
 * getInstrumentLevels and isUserLoggedIn read a synchronous result through callMethodForResult.
 */
package qupu.comm

import app.json.JsonObject2
import app.media.util.BridgeCalls
import com.tencent.kuikly.core.module.Module

class MessageCenterModule : Module() {
    /**
     * The native side is addressed by this string, not by the class name.
     */
    override fun moduleName(): String = "QupuCommModule"

    fun queryInbox(callback: (JsonObject2) -> Unit) {
        BridgeCalls.callMethod(this, "queryInbox", null, callback)
    }

    fun syncMessageCenter(callback: (JsonObject2) -> Unit) {
        BridgeCalls.callMethod(this, "syncMessageCenter", null, callback)
    }

    /**
     * A null cursor leaves the key out of the params entirely rather than sending a null value.
     */
    fun queryMessages(categoryId: String, cursor: String?, pageSize: Int, callback: (JsonObject2) -> Unit) {
        val params = JsonObject2().apply {
            putString("categoryId", categoryId)
            putInt("pageSize", pageSize)
            cursor?.let { putString("cursor", it) }
        }
        BridgeCalls.callMethod(this, "queryMessages", params, callback)
    }

    fun markCategoryRead(categoryId: String, readCursor: String, callback: (JsonObject2) -> Unit) {
        val params = JsonObject2().apply {
            putString("categoryId", categoryId)
            putString("readCursor", readCursor)
        }
        BridgeCalls.callMethod(this, "markCategoryRead", params, callback)
    }

    /**
     * Blocking call through callMethodForResult. The pair is (instrument, selnozo_level), each read
     * with optInt, so a missing key yields optInt's default.
     */
    fun getInstrumentLevels(): Pair<Int, Int> {
        val result = BridgeCalls.callMethodForResult(this, "userInstrumentInfo", null, null)
        val json = JsonObject2(result)
        return json.optInt("instrument") to json.optInt("selnozo_level")
    }

    /**
     * Only scene, page and pageSize are always sent. Each nullable argument is added only when
     * non-null, and includeFollowState is stored with putObject.
     */
    fun getRelationList(
        scene: String,
        page: Int,
        pageSize: Int,
        targetUserId: Long? = null,
        includeFollowState: Boolean? = null,
        sort: Int? = null,
        callback: ((JsonObject2) -> Unit)? = null,
    ) {
        val params = JsonObject2().apply {
            putString("scene", scene)
            putInt("page", page)
            putInt("pageSize", pageSize)
            targetUserId?.let { putLong("targetUserId", it) }
            includeFollowState?.let { putObject("includeFollowState", it) }
            sort?.let { putInt("sort", it) }
        }
        BridgeCalls.callMethod(this, "getRelationList", params, callback)
    }

    fun followRelationUser(
        userId: Long,
        singerId: Long = 0L,
        source: Int? = null,
        scene: String? = null,
        callback: ((JsonObject2) -> Unit)? = null,
    ) {
        // Follow and unfollow share buildRelationParams. The default singerId of 0 is therefore
        // left out of the params.
        BridgeCalls.callMethod(this, "followRelationUser", buildRelationParams(userId, singerId, source, scene), callback)
    }

    fun unfollowRelationUser(
        userId: Long,
        singerId: Long = 0L,
        source: Int? = null,
        scene: String? = null,
        callback: ((JsonObject2) -> Unit)? = null,
    ) {
        BridgeCalls.callMethod(this, "unfollowRelationUser", buildRelationParams(userId, singerId, source, scene), callback)
    }

    fun addRelationBlack(userId: Long, source: Int?, scene: String?, callback: ((JsonObject2) -> Unit)?) {
        // Blocking passes no singerId, so only userId, source and scene can appear in the params.
        BridgeCalls.callMethod(this, "addRelationBlack", buildRelationParams(userId, source = source, scene = scene), callback)
    }

    fun cancelRelationBlack(userId: Long, source: Int?, scene: String?, callback: ((JsonObject2) -> Unit)?) {
        BridgeCalls.callMethod(this, "cancelRelationBlack", buildRelationParams(userId, source = source, scene = scene), callback)
    }

    /**
     * Sends no callback, so the reply is never seen by the caller.
     */
    fun removeFollower(scene: String, userId: Long) {
        val params = JsonObject2().apply {
            putString("scene", scene)
            putLong("userId", userId)
        }
        BridgeCalls.callMethod(this, "removeFollower", params, null)
    }

    fun refreshFollowList() {
        BridgeCalls.callMethod(this, "refreshFollowList", null, null)
    }

    fun openMyFollowSettings() {
        BridgeCalls.callMethod(this, "openMyFollowSettings", null, null)
    }

    fun openRelationUserProfile(scene: String, userId: Long) {
        val params = JsonObject2().apply {
            putString("scene", scene)
            putLong("userId", userId)
        }
        BridgeCalls.callMethod(this, "openRelationUserProfile", params, null)
    }

    fun fetchBlackList(callback: ((Result<JsonObject2>) -> Unit)?) {
        // Success needs a non-null reply whose status is exactly 1; any other status fails. A
        // failure carries the reply's message, or the fixed fallback text when the message is
        // absent. With a null callback, every outcome is dropped.
        toNative(false, "fetchBlackList", null, { response ->
            if (response == null) {
                callback?.invoke(Result.failure(IllegalStateException("blacklist response is null")))
                return@toNative
            }
            if (response.optInt("status") != 1) {
                val message = response.optString("message", "黑名单加载失败")
                callback?.invoke(Result.failure(IllegalStateException(message)))
                return@toNative
            }
            callback?.invoke(Result.success(response))
        }, false)
    }

    fun removeBlackUser(
        userId: String,
        source: Int?,
        scene: String?,
        callback: ((Result<String>) -> Unit)?,
    ) {
        // The key here is user_id, unlike the userId key the relation methods use.
        val params = JsonObject2().apply {
            putString("user_id", userId)
            source?.let { putInt("source", it) }
            scene?.let { putString("scene", it) }
        }
        // Params go to toNative in string form, not as the JsonObject2 itself.
        toNative(false, "removeBlackUser", params.toString(), { response ->
            if (response == null) {
                callback?.invoke(Result.failure(IllegalStateException("remove blacklist response is null")))
                return@toNative
            }
            // On success the callback gets back the userId that was passed in, not data from the
            // reply.
            if (response.optBoolean("operation_value")) {
                callback?.invoke(Result.success(userId))
            } else {
                val message = response.optString("message", "解除黑名单失败")
                callback?.invoke(Result.failure(IllegalStateException(message)))
            }
        }, false)
    }

    fun showAlert(
        title: String,
        message: String,
        leftBtnTitle: String,
        rightBtnTitle: String,
        callback: ((Result<Boolean>) -> Unit)?,
    ) {
        val params = JsonObject2().apply {
            putString("title", title)
            putString("message", message)
            putString("leftBtnTitle", leftBtnTitle)
            putString("rightBtnTitle", rightBtnTitle)
        }
        toNative(false, "showAlert", params.toString(), { response ->
            if (response == null) {
                callback?.invoke(Result.failure(IllegalStateException("show confirm response is null")))
                return@toNative
            }
            // Only a null reply fails. Otherwise the alert yields success carrying whatever
            // boolean operation_value holds, false included.
            callback?.invoke(Result.success(response.optBoolean("operation_value")))
        }, false)
    }

    fun reportUser(
        userId: Long,
        source: Int,
        ugcContent: String? = null,
        callback: ((Result<Boolean>) -> Unit)? = null,
    ) {
        val params = JsonObject2().apply {
            putLong("userId", userId)
            // source is sent as a string here, whereas the relation methods use putInt.
            putString("source", source.toString())
            // A blank ugcContent, such as "  ", is omitted just like null.
            ugcContent?.takeIf { it.isNotBlank() }?.let { putString("ugcContent", it) }
        }
        BridgeCalls.callMethod(this, "reportUser", params) { response ->
            if (response == null) {
                callback?.invoke(Result.failure(IllegalStateException("report user response is null")))
                return@callMethod
            }
            if (response.optBoolean("operation_value")) {
                callback?.invoke(Result.success(true))
            } else {
                val message = response.optString("message", "打开举报页失败")
                callback?.invoke(Result.failure(IllegalStateException(message)))
            }
        }
    }

    fun openNotificationSettings(scene: String) {
        val params = JsonObject2().apply {
            putString("scene", scene)
        }
        BridgeCalls.callMethod(this, "openNotificationSettings", params, null)
    }

    fun reportNotificationGuideShown(scene: String) {
        val params = JsonObject2().apply {
            putString("scene", scene)
        }
        BridgeCalls.callMethod(this, "reportNotificationGuideShown", params, null)
    }

    /** Reports that the message centre's [scene] was shown (QupuScene's reportExposure). */
    fun reportExposure(scene: String) {
        BridgeCalls.callMethod(this, "reportExposure", JsonObject2().apply { putString("scene", scene) }, null)
    }

    /** Reports a tap in the message centre's [scene] (QupuScene's reportClick). */
    fun reportClick(scene: String) {
        BridgeCalls.callMethod(this, "reportClick", JsonObject2().apply { putString("scene", scene) }, null)
    }

    fun isUserLoggedIn(): Boolean {
        val result = BridgeCalls.callMethodForResult(this, "isUserLogin", null, null)
        // Logged in only when the synchronous result equals the string "1". Any other value, null
        // included, gives false.
        return result == "1"
    }

    fun startPuluLogin() {
        BridgeCalls.callMethod(this, "startPuluLogin", null, null)
    }

    /**
     * userId and singerId go in only when positive, and source and scene only when non-null. For
     * example, (42, 0, null, "feed") yields {userId: 42, scene: "feed"}.
     */
    private fun buildRelationParams(
        userId: Long,
        singerId: Long = 0L,
        source: Int? = null,
        scene: String? = null,
    ): JsonObject2 {
        return JsonObject2().apply {
            if (userId > 0L) {
                putLong("userId", userId)
            }
            if (singerId > 0L) {
                putLong("singerId", singerId)
            }
            source?.let { putInt("source", it) }
            scene?.let { putString("scene", it) }
        }
    }

    companion object
}
