/*
 * Serves page requests about user relations (follow, fans, friends, block list) from JSON text,
 * opening screens or calling RelationApi and answering through an optional callback. Every public
 * method parses its data leniently: null or malformed text becomes an empty JSONObject, so missing
 * ids read as 0 and fail validation instead of throwing. Network calls are subscribed on the io
 * scheduler and observed on the Android main thread, and their entity results are mapped to
 * JSONObject payloads. Failures also produce a payload rather than an exception, using "success"
 * for list, status and action replies and "status" or "operation_value" for the block list
 * replies. handleRelationAction and handleRelationPair hold the shared parse, validate and
 * subscribe steps for single-target and user-plus-singer actions, and nothing is stored between
 * calls.
 */
package app.favorite

import android.app.Activity
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.android.setting.privacy.PuluPrivacySettingsFragment
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.pulu.setting.SettingMainWrapperFragment
import com.zaltatro.pulu.userinfo.fragment.UserInfoFragment
import com.zalnelor.common.relation.entity.RelationActionEntity
import com.zalnelor.common.relation.entity.RelationListEntity
import com.zalnelor.common.relation.entity.RelationStatusEntity
import com.zalnelor.common.relation.entity.RelationUserEntity
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity
import app.brilarex.ModuleActivityResolver
import org.json.JSONArray
import org.json.JSONObject
import app.relation2.RelationApi
import relationlist.RelationListTypeName
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import user.EnvManager
import app.util.DisplayUtils

/** What the relation module handler (QupuCommonRelationHandler) does for the pages. */
object RelationBridge {

/**
 * Answers synchronously with "1" when logged in and "0" otherwise; the callback is never invoked.
 */
fun loginState(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
): String {
    val logged = EnvManager.isLoggedIn()
    return if (logged) "1" else "0"
}

fun openPrivacySettings(
    resolver: ModuleActivityResolver,
    fragment: AbsFrameworkFragment,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    // Posts the navigation to the UI thread so callers on any thread can use it.
    ThreadUtils2.runOnUiThread { startPrivacySettings(fragment) }
}

fun openUserInfo(
    resolver: ModuleActivityResolver,
    fragment: AbsFrameworkFragment,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    // JSONObject rejects null (read as "") and malformed text, so both fall back to an empty
    // object whose optLong values are 0.
    val json = runCatching { JSONObject(data.orEmpty()) }.getOrElse { JSONObject() }
    val scene = RelationListTypeName.fromName(json.optString("scene"))
    val userId = json.optLong("userId")
    // A missing or non-positive userId ends the call silently, with no callback.
    if (userId <= 0L) {
        return
    }
    when (scene) {
        RelationListTypeName.FOLLOW,
        RelationListTypeName.FANS,
        RelationListTypeName.FRIEND,
        RelationListTypeName.BLACK,
        RelationListTypeName.TA_FOLLOW,
        RelationListTypeName.TA_FANS,
        RelationListTypeName.TA_FRIEND -> Unit
    }
    ThreadUtils2.runOnUiThread { startUserInfo(fragment, userId) }
}

fun openLogin(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    // Without an activity nothing is started and no callback is sent.
    val activity = resolver.getActivity() ?: return
    ThreadUtils2.runOnUiThread { startLoginActivity(activity) }
}

fun queryRelationList(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    val json = runCatching { JSONObject(data.orEmpty()) }.getOrElse { JSONObject() }
    val scene = RelationListTypeName.fromName(json.optString("scene"))
    // Page defaults to 1 and is clamped, so 0 or -3 become 1; pageSize defaults to 60 and 0
    // becomes 1.
    val page = json.optInt("page", 1).coerceAtLeast(1)
    val pageSize = json.optInt("pageSize", 60).coerceAtLeast(1)
    // Null when the field is absent or not positive; only the TA_ scenes need it.
    val targetUserId = json.optLong("targetUserId").takeIf { it > 0 }
    // Absent stays null, which the TA_FOLLOW and TA_FANS calls treat as false through the == true
    // check.
    val includeFollowState = if (json.has("includeFollowState")) json.optBoolean("includeFollowState") else null
    // Only the FOLLOW scene forwards sort; null means the field was absent.
    val sort = if (json.has("sort")) json.optInt("sort") else null
    // The when covers all seven scenes and picks the RelationApi call; own-list scenes use only
    // paging.
    val observable = when (scene) {
        RelationListTypeName.FANS -> RelationApi.getFansList(page, pageSize)
        RelationListTypeName.FOLLOW -> RelationApi.getFollowList(page, pageSize, sort)
        RelationListTypeName.BLACK -> RelationApi.getBlackList(page, pageSize)
        RelationListTypeName.TA_FOLLOW -> {
            if (targetUserId == null) {
                // Answers synchronously with an error payload and skips the request when a TA_
                // scene has no valid target id.
                callback?.invoke(invalidTargetResponse(scene, page, pageSize))
                return
            }
            RelationApi.getUserFollowList(targetUserId, page, pageSize, includeFollowState == true)
        }
        RelationListTypeName.TA_FANS -> {
            if (targetUserId == null) {
                callback?.invoke(invalidTargetResponse(scene, page, pageSize))
                return
            }
            RelationApi.getUserFansList(targetUserId, page, pageSize, includeFollowState == true)
        }
        RelationListTypeName.TA_FRIEND -> {
            if (targetUserId == null) {
                callback?.invoke(invalidTargetResponse(scene, page, pageSize))
                return
            }
            RelationApi.getUserFriendList(targetUserId, page, pageSize)
        }
        RelationListTypeName.FRIEND -> RelationApi.getFriendList(page, pageSize)
    }
    // Each outcome invokes the callback at most once, on the main thread.
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        Action1 { result ->
            val payload = relationListToJson(scene, page, pageSize, result)
            callback?.invoke(payload)
        },
        Action1 { error ->
            callback?.invoke(
                JSONObject().apply {
                    // The error payload carries no items, count or message, only the request echo.
                    put("success", false)
                    put("scene", scene.typeName())
                    put("page", page)
                    put("pageSize", pageSize)
                }
            )
        }
    )
}

fun queryRelationStatus(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    val json = runCatching { JSONObject(data.orEmpty()) }.getOrElse { JSONObject() }
    val userId = json.optLong("userId")
    // Source defaults to 1 here, while the action helpers pass null when it is absent.
    val source = if (json.has("source")) json.optInt("source") else 1
    // Only the user id is checked; this query has no login check before the request.
    if (userId <= 0L) {
        callback?.invoke(JSONObject().apply {
            put("success", false)
            put("message", "invalid user id")
        })
        return
    }
    RelationApi.getRelationStatus(userId, source)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Action1 { result -> callback?.invoke(relationStatusToJson(userId, result)) },
            Action1 { error ->
                callback?.invoke(JSONObject().apply {
                    put("success", false)
                    put("userId", userId)
                })
            }
        )
}

fun followSingerOrUser(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    // The pair helper validates that at least one of userId and singerId is positive before this
    // lambda runs.
    handleRelationPair(resolver, data, callback) { userId, singerId, source, scene ->
        RelationApi.followUser(userId, singerId, source)
    }
}

fun addToBlackList(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    handleRelationPair(resolver, data, callback) { userId, singerId, source, scene ->
        RelationApi.unfollowUser(userId, singerId, source)
    }
}

fun getBlackList(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    // Logged-out callers get the same shape as a failed load: status 0 and empty "list" and
    // "lists".
    if (!EnvManager.isLoggedIn()) {
        callback?.invoke(JSONObject().apply {
            put("status", 0)
            put("message", "\u8bf7\u5148\u767b\u5f55")
            put("data", JSONObject().apply {
                put("list", JSONArray())
                put("lists", JSONArray())
            })
        })
        return
    }
    // Loads page 1 with room for 1000 entries in one request; entries past that are not returned.
    RelationApi.getBlackList(1, 1000)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Action1 { result -> callback?.invoke(blackListToJson(result)) },
            Action1 { error ->
                callback?.invoke(JSONObject().apply {
                    put("status", 0)
                    // The throwable's message is preferred; the fixed text is used only when it is
                    // null.
                    put("message", error.message ?: "\u9ed1\u540d\u5355\u52a0\u8f7d\u5931\u8d25")
                    put("data", JSONObject().apply {
                        put("list", JSONArray())
                        put("lists", JSONArray())
                    })
                })
            }
        )
}

fun unfollowUser(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    handleRelationAction(resolver, data, callback) { userId, source, scene ->
        RelationApi.unblockUser(userId, source)
    }
}

fun blockUser(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    handleRelationAction(resolver, data, callback) { userId, source, scene ->
        RelationApi.blockUser(userId, source)
    }
}

fun removeFromBlackList(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?
) {
    val json = runCatching { JSONObject(data.orEmpty()) }.getOrElse { JSONObject() }
    // "user_id" as text wins when numeric, e.g. "123" gives 123; otherwise a positive "userId"
    // number is used, else 0. "-5" in user_id yields -5 and is rejected below.
    val userId = json.optString("user_id").toLongOrNull() ?: json.optLong("userId").takeIf { it > 0 } ?: 0L
    if (userId <= 0L) {
        callback?.invoke(JSONObject().apply {
            put("operation_value", false)
            put("message", "\u65e0\u6548\u7684\u7528\u6237")
        })
        return
    }
    // The id check runs first, so an invalid id is reported even when logged out.
    if (!EnvManager.isLoggedIn()) {
        callback?.invoke(JSONObject().apply {
            put("operation_value", false)
            put("message", "\u8bf7\u5148\u767b\u5f55")
        })
        return
    }
    // No source is sent for this removal.
    RelationApi.unblockUser(userId, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Action1 { result ->
                callback?.invoke(
                    JSONObject().apply {
                        // operation_value and status both mirror isSuccess, and user_id is echoed
                        // back as a string.
                        put("operation_value", result.isSuccess)
                        put("status", if (result.isSuccess) 1 else 0)
                        put("message", if (result.isSuccess) "" else "\u89e3\u9664\u9ed1\u540d\u5355\u5931\u8d25")
                        put("user_id", userId.toString())
                        put("error", result.error ?: "")
                    }
                )
            },
            Action1 { error ->
                callback?.invoke(JSONObject().apply {
                    put("operation_value", false)
                    put("status", 0)
                    put("message", error.message ?: "\u89e3\u9664\u9ed1\u540d\u5355\u5931\u8d25")
                    put("user_id", userId.toString())
                })
            }
        )
}

/**
 * Shared path for single-user actions: parse, reject a non-positive userId, then require login,
 * and only then subscribe to the Observable built by action.
 */
private fun handleRelationAction(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?,
    action: (Long, Int?, String?) -> Observable<RelationActionEntity>
) {
    val json = runCatching { JSONObject(data.orEmpty()) }.getOrElse { JSONObject() }
    val userId = json.optLong("userId")
    val source = if (json.has("source")) json.optInt("source") else null
    // A blank or absent scene becomes null before it reaches action.
    val scene = json.optString("scene").takeIf { it.isNotBlank() }
    if (userId <= 0L) {
        callback?.invoke(JSONObject().apply {
            put("success", false)
            put("message", "invalid user id")
        })
        return
    }
    // Logged-out callers get needLogin true instead of a request.
    if (!EnvManager.isLoggedIn()) {
        callback?.invoke(JSONObject().apply {
            put("success", false)
            put("needLogin", true)
        })
        return
    }
    action(userId, source, scene)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Action1 { result -> callback?.invoke(actionResultToJson(userId, result)) },
            Action1 {
                // The throwable is dropped; the reply only echoes userId with success false.
                callback?.invoke(JSONObject().apply {
                    put("success", false)
                    put("userId", userId)
                })
            }
        )
}

/**
 * Same flow as handleRelationAction for actions that take a user id and a singer id, with both
 * echoed in every reply.
 */
private fun handleRelationPair(
    resolver: ModuleActivityResolver,
    data: String?,
    callback: ((Any?) -> Unit)?,
    action: (Long, Long, Int?, String?) -> Observable<RelationActionEntity>
) {
    val json = runCatching { JSONObject(data.orEmpty()) }.getOrElse { JSONObject() }
    val userId = json.optLong("userId")
    val singerId = json.optLong("singerId")
    val source = if (json.has("source")) json.optInt("source") else null
    val scene = json.optString("scene").takeIf { it.isNotBlank() }
    // Rejected only when both ids are non-positive, so userId 0 with singerId 42 proceeds with
    // userId 0.
    if (userId <= 0L && singerId <= 0L) {
        callback?.invoke(JSONObject().apply {
            put("success", false)
            put("message", "invalid relation target")
        })
        return
    }
    if (!EnvManager.isLoggedIn()) {
        callback?.invoke(JSONObject().apply {
            put("success", false)
            put("needLogin", true)
        })
        return
    }
    action(userId, singerId, source, scene)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Action1 { result -> callback?.invoke(pairResultToJson(userId, singerId, result)) },
            Action1 {
                callback?.invoke(JSONObject().apply {
                    put("success", false)
                    put("userId", userId)
                    put("singerId", singerId)
                })
            }
        )
}

private fun startUserInfo(fragment: AbsFrameworkFragment, userId: Long) {
    UserInfoFragment.startUserInfo(fragment, userId)
}

private fun startPrivacySettings(fragment: AbsFrameworkFragment) {
    // In tablet layout the privacy screen opens inside the settings wrapper; the as? cast passes
    // null when the fragment is not a DelegateFragment.
    if (DisplayUtils.isTabletLayout()) {
        SettingMainWrapperFragment.openWithContent(
            fragment as? DelegateFragment,
            PuluPrivacySettingsFragment::class.java,
            null
        )
    } else {
        fragment.startFragment(PuluPrivacySettingsFragment::class.java, null)
    }
}

private fun startLoginActivity(activity: Activity) {
    UserLoginAndRegActivity.start(activity, "\u624b\u52a8\u767b\u5f55", null)
}

/**
 * Builds the list reply; items, count and hasMore are added only when the result reports success.
 */
private fun relationListToJson(
    scene: RelationListTypeName,
    page: Int,
    pageSize: Int,
    result: RelationListEntity
): JSONObject {
    val payload = JSONObject()
    payload.put("success", result.isSuccess)
    payload.put("scene", scene.typeName())
    payload.put("page", page)
    payload.put("pageSize", pageSize)
    if (result.isSuccess) {
        // Null data yields an empty item list but still a success payload.
        val entities = result.data?.lists.orEmpty()
        val totalCount = result.data?.total ?: 0
        // Uses the server total when positive, otherwise this page's size, e.g. total 0 with 15
        // entities gives 15.
        payload.put("count", if (totalCount > 0) totalCount else entities.size)
        // hasMore is false whenever data is null.
        payload.put("hasMore", result.data?.hasMore() == true)
        val items = JSONArray()
        entities.forEach { entity ->
            items.put(JSONObject().apply {
                // Nullable entity fields are written as 0 or "" so the page always sees every key.
                put("userId", entity.userId ?: 0L)
                put("nickName", entity.nickName.orEmpty())
                put("avatar", entity.pic.orEmpty())
                put("desc", entity.descri.orEmpty())
                // state, isFriend and isFollow are derived per scene, since entities may lack the
                // flags.
                put("state", relationFlag(scene, entity))
                put("isFriend", friendState(scene, entity))
                put("isFollow", followState(scene, entity))
                put("source", entity.source ?: 0)
                put("singerId", entity.singerId ?: 0L)
                put("identity", entity.identity ?: 0)
                put("publicSongCount", entity.publicSongCount ?: 0)
                put("fansCount", entity.fans ?: 0)
            })
        }
        payload.put("items", items)
    }
    return payload
}

/**
 * Same echo fields as the list error payload, plus a message naming the bad target.
 */
private fun invalidTargetResponse(scene: RelationListTypeName, page: Int, pageSize: Int): JSONObject {
    return JSONObject().apply {
        put("success", false)
        put("scene", scene.typeName())
        put("page", page)
        put("pageSize", pageSize)
        put("message", "invalid target user id")
    }
}

private fun relationStatusToJson(userId: Long, result: RelationStatusEntity): JSONObject {
    return JSONObject().apply {
        put("success", result.isSuccess)
        put("userId", userId)
        // With org.json, putting a null value removes the key, so "error" is absent when the
        // entity has none.
        put("errorCode", result.errorCode)
        put("error", result.error)
        // Missing data reads as relation 0 and isRisk 0 with an empty tip.
        put("relation", result.data?.relation ?: 0)
        put("isRisk", result.data?.isRisk ?: 0)
        put("riskTip", result.data?.riskTip.orEmpty())
    }
}

/**
 * Maps a single-user action result; no scene or source is echoed back.
 */
private fun actionResultToJson(userId: Long, result: RelationActionEntity): JSONObject {
    return JSONObject().apply {
        put("success", result.isSuccess)
        put("userId", userId)
        put("errorCode", result.errorCode)
        // A blank error text is replaced by the data payload as a string, or "" if that cannot be read
        put("error", result.error?.takeIf { it.isNotBlank() } ?: runCatching { result.data?.getAsString() }.getOrDefault(""))
    }
}

private fun pairResultToJson(userId: Long, singerId: Long, result: RelationActionEntity): JSONObject {
    return JSONObject().apply {
        put("success", result.isSuccess)
        put("userId", userId)
        put("singerId", singerId)
        put("errorCode", result.errorCode)
        // A blank error text is replaced by the data payload as a string, or "" if that cannot be read
        put("error", result.error?.takeIf { it.isNotBlank() } ?: runCatching { result.data?.getAsString() }.getOrDefault(""))
    }
}

/**
 * Builds the block list reply in snake_case, with the same JSONArray placed under both "list" and
 * "lists".
 */
private fun blackListToJson(result: RelationListEntity): JSONObject {
    val lists = JSONArray()
    // Null data leaves the array empty even when the result reports success.
    result.data?.lists?.forEach { entity ->
        val avatar = entity.pic.orEmpty()
        val name = entity.nickName.orEmpty()
        lists.put(JSONObject().apply {
            // user_id is a string, "0" when the entity has no id.
            put("user_id", entity.userId?.toString() ?: "0")
            put("nickname", name)
            put("name", name)
            put("pic", avatar)
            put("avatar", avatar)
            // addTime is preferred, then addTimeAlt, then 0.
            put("addtime", entity.addTime ?: entity.addTimeAlt ?: 0L)
        })
    }
    return JSONObject().apply {
        // status is 1 only on success; the message is blank then and a fixed failure text
        // otherwise.
        put("status", if (result.isSuccess) 1 else 0)
        put("message", if (result.isSuccess) "" else "\u9ed1\u540d\u5355\u52a0\u8f7d\u5931\u8d25")
        put("data", JSONObject().apply {
            put("list", lists)
            put("lists", lists)
        })
    }
}

/**
 * Returns a per-scene state code in the range 0 to 3, with 3 for friends. For FANS, isFollow 1
 * with isFriend 1 gives 3, isFollow 1 alone gives 1, and isFriend 1 alone gives 2.
 */
private fun relationFlag(scene: RelationListTypeName, entity: RelationUserEntity): Int {
    val isFriend = friendState(scene, entity)
    return when (scene) {
        // In FOLLOW every entry counts as followed, so only friendship changes the code.
        RelationListTypeName.FOLLOW -> if (isFriend == 1) 3 else 1
        RelationListTypeName.FANS -> {
            val isFollow = entity.isFollow ?: 0
            when {
                isFollow == 1 && isFriend == 1 -> 3
                isFollow == 1 -> 1
                isFriend == 1 -> 2
                else -> 0
            }
        }
        RelationListTypeName.FRIEND -> 3
        RelationListTypeName.BLACK -> 0
        // For another user's lists only the entity's isFollow flag decides, giving 1 or 0.
        RelationListTypeName.TA_FOLLOW -> if ((entity.isFollow ?: 0) == 1) 1 else 0
        RelationListTypeName.TA_FANS -> if ((entity.isFollow ?: 0) == 1) 1 else 0
        RelationListTypeName.TA_FRIEND -> 3
    }
}

/**
 * The entity's own isFriend wins; when it is null, only the FRIEND and TA_FRIEND scenes imply 1.
 */
private fun friendState(scene: RelationListTypeName, entity: RelationUserEntity): Int {
    return entity.isFriend ?: when (scene) {
        RelationListTypeName.FRIEND, RelationListTypeName.TA_FRIEND -> 1
        else -> 0
    }
}

/**
 * The entity's isFollow wins; otherwise FOLLOW implies 1, BLACK 0, and other scenes follow a
 * non-zero relationFlag. FANS with isFollow null and isFriend 1 gives flag 2 and so 1.
 * relationFlag reads friendState, not this method, so there is no recursion.
 */
private fun followState(scene: RelationListTypeName, entity: RelationUserEntity): Int {
    return entity.isFollow ?: when (scene) {
        RelationListTypeName.FOLLOW -> 1
        RelationListTypeName.BLACK -> 0
        else -> if (relationFlag(scene, entity) == 0) 0 else 1
    }
}
}
