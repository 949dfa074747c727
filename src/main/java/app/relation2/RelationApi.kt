package app.relation2

import app.relation.RelationAction
import app.relation.RelationChangeEvent
import app.relation.RelationEventBus
import app.relation.RelationType
import com.zalnelor.common.relation.entity.RelationActionEntity
import com.zalnelor.common.relation.entity.RelationListEntity
import com.zalnelor.common.relation.entity.RelationStatusEntity
import com.zalnelor.common.relation.entity.RelationUserIdDataEntity
import org.json.JSONObject
import relationlist.RelationListType
import rx.Observable

/**
 * The relation service's calls: follow, unfollow, block and unblock a user, the status and counts
 * of a relation, and the relation lists, each on its protocol under the service's path.
 * The source is the page the call comes from (RelationListType's code); null sends none.
 */
object RelationApi {

    /**
     * All ten paths sit under /v2/relation. The other-user lists reuse the own-list paths and
     * differ only by carrying t_userid.
     */
    private const val PATH_FOLLOW = "/v2/relation/follow"
    private const val PATH_UNFOLLOW = "/v2/relation/unfollow"
    private const val PATH_BLOCK = "/v2/relation/block"
    private const val PATH_UNBLOCK = "/v2/relation/unblock"
    private const val PATH_STATUS = "/v2/relation/status"
    private const val PATH_INFO = "/v2/relation/info"
    private const val PATH_FOLLOW_LIST = "/v2/relation/follow_list"
    private const val PATH_FANS_LIST = "/v2/relation/fans_list"
    private const val PATH_FRIEND_LIST = "/v2/relation/friend_list"
    private const val PATH_BLACK_LIST = "/v2/relation/black_list"

    /**
     * Only follow goes through FollowActionProtocol. Unfollow, block and unblock share
     * RelationActionProtocol, each with its own path. All four are wrapped by told, so results are
     * toasted and successes posted.
     */
    @JvmStatic
    fun followUser(userId: Long, singerId: Long, source: Int?): Observable<RelationActionEntity> =
        told(RelationAction.FOLLOW, userId, singerId, source, FollowActionProtocol(null, PATH_FOLLOW).requestAction(pair(userId, singerId, source)))

    @JvmStatic
    fun unfollowUser(userId: Long, singerId: Long, source: Int?): Observable<RelationActionEntity> =
        told(RelationAction.UNFOLLOW, userId, singerId, source, RelationActionProtocol(null, PATH_UNFOLLOW).requestAction(pair(userId, singerId, source)))

    /**
     * Block and unblock send only t_userid and source. told gets singerId 0, and the event carries
     * that 0.
     */
    @JvmStatic
    fun blockUser(userId: Long, source: Int?): Observable<RelationActionEntity> =
        told(RelationAction.ADD_BLACK, userId, 0L, source, RelationActionProtocol(null, PATH_BLOCK).requestAction(target(userId, source)))

    /**
     * Sends the list type's code as the source. A null type sends no source, as with the Int
     * overload.
     */
    @JvmStatic
    fun blockUser(userId: Long, source: RelationListType?): Observable<RelationActionEntity> =
        blockUser(userId, source?.value)

    @JvmStatic
    fun unblockUser(userId: Long, source: Int?): Observable<RelationActionEntity> =
        told(RelationAction.CANCEL_BLACK, userId, 0L, source, RelationActionProtocol(null, PATH_UNBLOCK).requestAction(target(userId, source)))

    @JvmStatic
    fun getRelationStatus(userId: Long, source: Int?): Observable<RelationStatusEntity> =
        RelationStatusRequest(null, PATH_STATUS).fetchStatus(target(userId, source))

    @JvmStatic
    fun getRelationStatus(userId: Long, source: RelationListType?): Observable<RelationStatusEntity> =
        getRelationStatus(userId, source?.value)

    /** The user's follow and fans totals. */
    @JvmStatic
    fun getRelationInfo(userId: Long): Observable<RelationUserIdDataEntity> =
        RelationUserIdRequest(null, PATH_INFO).fetchUserIds(target(userId, null))

    /**
     * sort goes into the request only when not null. page and pagesize are always sent as given,
     * with no range check.
     */
    @JvmStatic
    fun getFollowList(page: Int, pageSize: Int, sort: Int?): Observable<RelationListEntity> =
        fetchList(PATH_FOLLOW_LIST, list(page, pageSize).apply { if (sort != null) put("sort", sort) })

    @JvmStatic
    fun getFansList(page: Int, pageSize: Int): Observable<RelationListEntity> =
        fetchList(PATH_FANS_LIST, list(page, pageSize))

    @JvmStatic
    fun getFriendList(page: Int, pageSize: Int): Observable<RelationListEntity> =
        fetchList(PATH_FRIEND_LIST, list(page, pageSize))

    @JvmStatic
    fun getBlackList(page: Int, pageSize: Int): Observable<RelationListEntity> =
        fetchList(PATH_BLACK_LIST, list(page, pageSize))

    /** Another user's follow list; with followState each entry says whether this user follows it. */
    @JvmStatic
    fun getUserFollowList(targetUserId: Long, page: Int, pageSize: Int, followState: Boolean): Observable<RelationListEntity> =
        fetchList(PATH_FOLLOW_LIST, userList(targetUserId, page, pageSize).put("follow_state", if (followState) 1 else 0))

    /**
     * Same fields as getUserFollowList, on the fans path. follow_state is 1 or 0.
     */
    @JvmStatic
    fun getUserFansList(targetUserId: Long, page: Int, pageSize: Int, followState: Boolean): Observable<RelationListEntity> =
        fetchList(PATH_FANS_LIST, userList(targetUserId, page, pageSize).put("follow_state", if (followState) 1 else 0))

    /**
     * Unlike the follow and fans lists, the other user's friend list takes no follow_state.
     */
    @JvmStatic
    fun getUserFriendList(targetUserId: Long, page: Int, pageSize: Int): Observable<RelationListEntity> =
        fetchList(PATH_FRIEND_LIST, userList(targetUserId, page, pageSize))

    /**
     * Each action's result is toasted (FollowActionObserver), and a success goes out on the relation
     * event bus, where the pages showing that user (UserInfoFragment, FollowStatusManager) hear it.
     */
    private fun told(action: RelationAction, userId: Long, singerId: Long, source: Int?,
                     request: Observable<RelationActionEntity>): Observable<RelationActionEntity> =
        FollowActionObserver.observeResult(action, request)!!.doOnNext { result ->
            if (result.isSuccess) {
                // doOnNext runs before downstream subscribers get the result, so the bus post is
                // made first. A failed result posts nothing.
                val follow = action == RelationAction.FOLLOW || action == RelationAction.UNFOLLOW
                // FOLLOW and UNFOLLOW map to RelationType.FOLLOW and the follow channel. Block and
                // unblock map to BLACK and the black channel.
                val event = RelationChangeEvent(if (follow) RelationType.FOLLOW else RelationType.BLACK, action, null, userId, singerId, source)
                if (follow) RelationEventBus.postFollowEvent(event) else RelationEventBus.postBlackEvent(event)
            }
        }

    /**
     * t_userid is always sent. source is added only when given, so null omits the key rather than
     * sending a null.
     */
    private fun target(userId: Long, source: Int?) = JSONObject().apply {
        put("t_userid", userId)
        if (source != null) put("source", source)
    }

    /** Either id may be 0, for a user without a singer page or a singer addressed by singer id alone. */
    private fun pair(userId: Long, singerId: Long, source: Int?) = target(userId, source).put("singerid", singerId)

    private fun list(page: Int, pageSize: Int) = JSONObject().apply {
        put("page", page)
        put("pagesize", pageSize)
    }

    /**
     * With t_userid added, the same list paths serve another user's lists.
     */
    private fun userList(targetUserId: Long, page: Int, pageSize: Int) =
        list(page, pageSize).put("t_userid", targetUserId)

    /**
     * A new request object is built per call, with a null first argument, like every request here.
     */
    private fun fetchList(path: String, request: JSONObject): Observable<RelationListEntity> =
        RelationListRequest(null, path).fetchList(request)
}
