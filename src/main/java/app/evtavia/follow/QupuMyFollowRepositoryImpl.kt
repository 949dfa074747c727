/*
 * Connects the follow repository interface to the message-center module. Four methods each pass a
 * user id, the page id from the optional page source, and the scene to a module call. Each of
 * those calls gets a JSON reply, which toResult turns into a Result for the caller's callback.
 * fetchFollowList asks for one page of relations, and parseRelationPage builds a
 * RelationPageResult from the reply. The class keeps no state beyond the module, and its other
 * methods hand straight off to that module.
 */
package app.evtavia.follow

import app.follow2.PageSource
import app.json.JsonArray2
import app.json.JsonObject2
import com.zaltatro.jalderel.pages.qupu.repository.follow.QupuMyFollowRepository
import qupu.comm.MessageCenterModule

class QupuMyFollowRepositoryImpl(
    private val qupuCommModule: MessageCenterModule,
) : QupuMyFollowRepository {
    override fun followUser(
        userId: Long,
        pageSource: PageSource?,
        scene: String?,
        callback: (Result<Unit>) -> Unit,
    ) {
        // A null pageSource sends a null page id, so callers may leave the source out.
        qupuCommModule.addRelationBlack(userId, pageSource?.pageId, scene) {
            completeFollow(callback, it)
        }
    }

    override fun unfollowUser(
        userId: Long,
        pageSource: PageSource?,
        scene: String?,
        callback: (Result<Unit>) -> Unit,
    ) {
        qupuCommModule.unfollowRelationUser(userId, source = pageSource?.pageId, scene = scene) {
            completeBlock(callback, it)
        }
    }

    override fun hasMore(): Boolean = qupuCommModule.isUserLoggedIn()

    override fun fetchFollowers(
        userId: Long,
        pageSource: PageSource?,
        scene: String?,
        callback: (Result<Unit>) -> Unit,
    ) {
        qupuCommModule.followRelationUser(userId, source = pageSource?.pageId, scene = scene) {
            completeUnfollow(callback, it)
        }
    }

    override fun fetchFollowing(
        userId: Long,
        pageSource: PageSource?,
        scene: String?,
        callback: (Result<Unit>) -> Unit,
    ) {
        qupuCommModule.cancelRelationBlack(userId, pageSource?.pageId, scene) {
            completeRemoveFan(callback, it)
        }
    }

    override fun clearFollowCache() {
        qupuCommModule.startPuluLogin()
    }

    override fun removeFollower(scene: String, userId: Long) {
        qupuCommModule.removeFollower(scene, userId)
    }

    override fun fetchFollowList(
        scene: String,
        page: Int,
        pageSize: Int,
        userId: Long?,
        callback: (Result<RelationPageResult>) -> Unit,
    ) {
        // A sort value of 1 is sent only when the scene is exactly "follow"; any other scene sends
        // a null sort.
        qupuCommModule.getRelationList(
            scene = scene,
            page = page,
            pageSize = pageSize,
            targetUserId = userId,
            sort = if (scene == "follow") 1 else null,
            callback = { json ->
                parseRelationPage(callback, json)
            },
        )
    }

    override fun refreshFollowList() {
        qupuCommModule.refreshFollowList()
    }

    /**
     * The four completion helpers have the same body, and all of them report through toResult.
     */
    private fun completeFollow(callback: (Result<Unit>) -> Unit, jsonData: JsonObject2?) {
        callback(toResult(jsonData))
    }

    private fun completeRemoveFan(callback: (Result<Unit>) -> Unit, jsonData: JsonObject2?) {
        callback(toResult(jsonData))
    }

    private fun completeUnfollow(callback: (Result<Unit>) -> Unit, jsonData: JsonObject2?) {
        callback(toResult(jsonData))
    }

    private fun completeBlock(callback: (Result<Unit>) -> Unit, jsonData: JsonObject2?) {
        callback(toResult(jsonData))
    }

    private fun parseRelationPage(
        callback: (Result<RelationPageResult>) -> Unit,
        json: JsonObject2?,
    ) {
        // A null reply, or one whose success flag is not true, fails the whole page with a fixed
        // message, and no items are parsed.
        if (json == null || !json.optBoolean("success")) {
            callback(Result.failure(Exception("load failed")))
            return
        }

        val items = ArrayList<RelationUserPayload>()
        // A missing items array counts as empty, so a successful reply with no items gives an
        // empty page rather than a failure.
        val array = json.optJSONArray("items") ?: JsonArray2()
        for (index in 0 until array.length()) {
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            val item = array.optJsonObject(index) ?: continue
            items.add(
                RelationUserPayload(
                    userId = item.optLong("userId"),
                    nickName = item.getString("nickName"),
                    avatar = item.getString("avatar"),
                    desc = item.getString("desc"),
                    state = item.optInt("state"),
                    isFriend = item.optInt("isFriend"),
                    isFollow = item.optInt("isFollow"),
                )
            )
        }

        // The count and hasMore values come from the reply's top level, not from the parsed items.
        // For example, a page of 20 items can report a count of 135.
        callback(
            Result.success(
                RelationPageResult(
                    count = json.optLong("count"),
                    hasMore = json.optBoolean("hasMore"),
                    items = items,
                )
            )
        )
    }

    private fun toResult(jsonData: JsonObject2?): Result<Unit> {
        if (jsonData != null && jsonData.optBoolean("success")) {
            return Result.success(Unit)
        }
        // The error field is used if it is there, or else the fixed fallback text passed as the
        // default. A null reply leaves the exception message null.
        val error = jsonData?.optString("error", "操作失败，请稍后重试")
        return Result.failure(Exception(error))
    }
}
