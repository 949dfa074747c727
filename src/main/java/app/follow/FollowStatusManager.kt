/*
 * Keeps an in-memory cache of follow status per user id and broadcasts each change through one
 * listenable value. Construction subscribes to follow and block events from the relation event
 * bus, and those events overwrite cached entries on the main thread. followUser answers from the
 * cache, or starts one network lookup per user and stores the mapped result. Every store goes
 * through setFollowStatus, so the map and the broadcast stay in step. clear drops cached entries
 * and in-flight lookups and emits a clear-all change, while release also stops the event
 * subscriptions.
 */
package app.follow

import android.content.Context
import app.relation.RelationAction
import app.relation.RelationChangeEvent
import app.relation.RelationEventBus
import app.relation.RelationType
import app.relation2.RelationApi
import relationlist.RelationListType
import app.rx.SubscriptionHelper
import app.subscriber.EmptySubscriber
import com.zaltatro.pulu.main.bean.ListenableValue
import com.zalnelor.common.relation.entity.RelationStatusEntity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import user.EnvManager
import kotlin.jvm.JvmOverloads

class FollowStatusManager {
    /**
     * Listeners observe this value; each change carries a user id and a status, or the clear-all
     * flag with user id 0 and status -1.
     */
    private val statusChanges: ListenableValue<FollowStatusChange> = ListenableValue<FollowStatusChange>()

    /**
     * Cached status per user id, holding the RELATION_ constants; an absent key means unknown,
     * which is different from a stored RELATION_NONE.
     */
    private val followStatuses: MutableMap<Long?, Int?> = HashMap()

    /**
     * User ids with a lookup in flight, so repeated followUser calls for the same user start only
     * one request.
     */
    private val pendingUserIds: MutableSet<Long> = HashSet()

    private var followSubscription: Subscription? = null

    private var blackSubscription: Subscription? = null

    /**
     * In-flight lookup subscriptions by user id, kept so clear can cancel them; an entry is
     * removed when its lookup finishes or fails.
     */
    private val requestSubscriptions: MutableMap<Long, Subscription> = HashMap()

    /**
     * Maps a server relation code to followed or not: codes 1 (follow) and 3 (both) count as
     * followed, while 0 and 2 do not. When the proxy reports the call as supported, its result is
     * used instead.
     */
    private fun isFollowRelation(type: Int): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxyOneArg = SwordProxy.proxy1Arg(type, this, 2349347145738L)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as Boolean
            }
        }
        return type == RELATION_FOLLOW || type == RELATION_BOTH
    }

    /**
     * Subscriptions start at construction, so an instance tracks bus events from the moment it
     * exists until release.
     */
    init {
        subscribeFollowEvents()
        subscribeBlackEvents()
    }

    /**
     * Blocking a user ends any follow, so an ADD_BLACK event for a positive user id stores
     * RELATION_NONE; other black events are ignored.
     */
    private fun subscribeBlackEvents() {
        if (SwordSwitches.switches1 != null) {
            val proxyZeroArg = SwordProxy.proxy0Arg(this, 2340757211144L)
            if (proxyZeroArg.isSupported) {
                return
            }
        }
        blackSubscription = RelationEventBus.observeBlackEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptySubscriber<RelationChangeEvent?>() {
                override fun onNext(event: RelationChangeEvent?) {
                    if (SwordSwitches.switches1 != null) {
                        val proxyOneArg = SwordProxy.proxy1Arg(event, this, 2310692439561L)
                        if (proxyOneArg.isSupported) {
                            return
                        }
                    }
                    super.onNext(event)
                    if (event == null) return
                    if (event.type != RelationType.BLACK || event.userId <= 0 || event.action != RelationAction.ADD_BLACK) {
                        return
                    }
                    setFollowStatus(event.userId, RELATION_NONE)
                }
            })
    }

    private fun subscribeFollowEvents() {
        if (SwordSwitches.switches1 != null) {
            val proxyZeroArg = SwordProxy.proxy0Arg(this, 2336462243343L)
            if (proxyZeroArg.isSupported) {
                return
            }
        }
        followSubscription = RelationEventBus.observeFollowEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptySubscriber<RelationChangeEvent?>() {
                override fun onNext(event: RelationChangeEvent?) {
                    if (SwordSwitches.switches1 != null) {
                        val proxyOneArg = SwordProxy.proxy1Arg(event, this, 2392296819212L)
                        if (proxyOneArg.isSupported) {
                            return
                        }
                    }
                    super.onNext(event)
                    if (event == null) return
                    // Only FOLLOW-type events for a positive user id matter: FOLLOW stores
                    // RELATION_FOLLOW, UNFOLLOW stores RELATION_NONE, and any other action changes
                    // nothing.
                    if (event.type != RelationType.FOLLOW || event.userId <= 0) {
                        return
                    }
                    when (event.action) {
                        RelationAction.FOLLOW -> {
                            setFollowStatus(event.userId, RELATION_FOLLOW)
                            return
                        }
                        RelationAction.UNFOLLOW -> {
                            setFollowStatus(event.userId, RELATION_NONE)
                            return
                        }
                        else -> return
                    }
                }
            })
    }

    /**
     * Single write path for a user's status: it stores the value first, then emits a change with
     * isClearAll false.
     */
    private fun setFollowStatus(
        userId: Long,
        status: Int,
    ) {
        if (SwordSwitches.switches1 != null) {
            val proxyOneArg = SwordProxy.proxy2Arg(userId, status, this, 2345052178441L)
            if (proxyOneArg.isSupported) {
                return
            }
        }
        followStatuses[userId] = status
        statusChanges.updateValue(FollowStatusChange(userId, status, false), true)
    }

    /**
     * Forgets all cached statuses and cancels in-flight lookups but keeps the bus subscriptions
     * alive, so later events still fill the cache again.
     */
    fun clear() {
        if (SwordSwitches.switches1 != null) {
            val proxyZeroArg = SwordProxy.proxy0Arg(this, 2327872308749L)
            if (proxyZeroArg.isSupported) {
                return
            }
        }
        followStatuses.clear()
        // Pending ids must be dropped along with their requests; otherwise followUser would treat
        // those users as still loading and never request them again.
        pendingUserIds.clear()
        for (subscription in requestSubscriptions.values) {
            SubscriptionHelper.unsubscribe(subscription)
        }
        requestSubscriptions.clear()
        // Listeners recognise this emit by isClearAll; user id 0 matches no cached user, since
        // every other path rejects ids at or below 0.
        statusChanges.updateValue(FollowStatusChange(0, -1, true), true)
    }

    /**
     * Returns null when the user has not been resolved yet, for example after clear or before the
     * first lookup finishes.
     */
    fun getFollowStatus(userId: Long): Int? {
        if (SwordSwitches.switches1 != null) {
            val proxyOneArg = SwordProxy.proxy1Arg(userId, this, 2319282374155L)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as Int?
            }
        }
        return followStatuses[userId]
    }

    fun getStatusChanges(): ListenableValue<FollowStatusChange> {
        if (SwordSwitches.switches1 != null) {
            val proxyZeroArg = SwordProxy.proxy0Arg(this, 2314987406858L)
            if (proxyZeroArg.isSupported) {
                return proxyZeroArg.result as ListenableValue<FollowStatusManager.FollowStatusChange>
            }
        }
        return statusChanges
    }

    /**
     * @param context Context
     * @param userId id
     */
    @JvmOverloads
    fun follow(
        context: Context?,
        userId: Long,
    ) {
        if (SwordSwitches.switches1 != null) {
            val proxyMoreArgs = SwordProxy.proxy2Arg(context, userId, this, 2353642113035L)
            if (proxyMoreArgs.isSupported) {
                return
            }
        }
        // Delegates with isSuppressLoadingDialog false, so a cached status is re-emitted instead
        // of starting a new request.
        followUser(context, userId)
    }

    /**
     * @param context Context
     * @param userId id
     * @param isSuppressLoadingDialog 是否忽略已缓存的关注状态，重新请求
     */
    @JvmOverloads
    fun followUser(
        context: Context?,
        userId: Long,
        isSuppressLoadingDialog: Boolean = false,
    ) {
        if (SwordSwitches.switches1 != null) {
            val proxyMoreArgs = SwordProxy.proxy3Arg(context, userId, isSuppressLoadingDialog, this, 2323577341452L)
            if (proxyMoreArgs.isSupported) {
                return
            }
        }
        // Ids at or below 0 are ignored, with no emit.
        if (userId <= 0) {
            return
        }
        val currentUserId = EnvManager.getUserId()
        // The viewer's own id resolves to RELATION_SELF locally, with no request.
        if (currentUserId > 0 && currentUserId == userId) {
            setFollowStatus(userId, RELATION_SELF)
            return
        }
        // When logged out, nobody counts as followed, so RELATION_NONE is stored without a
        // request.
        if (!EnvManager.isLoggedIn()) {
            setFollowStatus(userId, RELATION_NONE)
            return
        }
        // On a cache hit the stored status is re-emitted, so a caller waiting on statusChanges
        // still gets an answer, and no request is made. With isSuppressLoadingDialog true the
        // cache is bypassed and a fresh lookup follows. The -1 fallback covers a key mapped to
        // null.
        if (!isSuppressLoadingDialog && followStatuses.containsKey(userId)) {
            statusChanges.updateValue(
                FollowStatusChange(
                    userId,
                    followStatuses[userId] ?: -1,
                    false
                ),
                true
            )
            return
        }
        // A lookup is already in flight for this user, and on success its result is emitted to
        // every listener, so a second one is not started.
        if (pendingUserIds.contains(userId)) {
            return
        }
        pendingUserIds.add(userId)
        requestSubscriptions[userId] = RelationApi.getRelationStatus(userId, RelationListType.VIDEO_MAIN_LIST)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptySubscriber<RelationStatusEntity?>() {
                override fun onNext(entity: RelationStatusEntity?) {
                    if (SwordSwitches.switches1 != null) {
                        val proxyOneArg = SwordProxy.proxy1Arg(entity, this, 2388001851915L)
                        if (proxyOneArg.isSupported) {
                            return
                        }
                    }
                    super.onNext(entity)
                    // Bookkeeping is removed before the result checks, so a null or unsuccessful
                    // response still lets the next followUser call retry; in that case nothing is
                    // emitted.
                    pendingUserIds.remove(userId)
                    requestSubscriptions.remove(userId)
                    if (entity == null) {
                        return
                    }
                    if (!entity.isSuccess) {
                        return
                    }
                    // A missing data or relation counts as RELATION_NONE. Example: relation 3
                    // (both) stores RELATION_FOLLOW and relation 2 stores RELATION_NONE, so
                    // RELATION_SELF is set only by the local own-id check.
                    val relation = entity.data?.relation ?: RELATION_NONE
                    val status = if (isFollowRelation(relation)) RELATION_FOLLOW else RELATION_NONE
                    setFollowStatus(userId, status)
                }

                // On error nothing is cached or emitted; the user stays unknown and a later call
                // retries.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    pendingUserIds.remove(userId)
                    requestSubscriptions.remove(userId)
                }
            })
    }

    /**
     * Stops both bus subscriptions and then clears, which also sends listeners a final clear-all
     * change.
     */
    fun release() {
        if (SwordSwitches.switches1 != null) {
            val proxyZeroArg = SwordProxy.proxy0Arg(this, 2332167276046L)
            if (proxyZeroArg.isSupported) {
                return
            }
        }
        SubscriptionHelper.unsubscribe(followSubscription)
        SubscriptionHelper.unsubscribe(blackSubscription)
        followSubscription = null
        blackSubscription = null
        clear()
    }

    /**
     * Emitted value: when isClearAll is true, every cached status was dropped and userId and
     * followStatus refer to no user.
     */
    data class FollowStatusChange(
        val userId: Long,
        val followStatus: Int,
        val isClearAll: Boolean,
    )

    /**
     * Status codes; RELATION_BOTH only comes from the server and is stored as RELATION_FOLLOW.
     */
    companion object {
        const val RELATION_NONE: Int = 0

        const val RELATION_FOLLOW: Int = 1

        const val RELATION_BOTH: Int = 3

        const val RELATION_SELF: Int = 2
    }
}
