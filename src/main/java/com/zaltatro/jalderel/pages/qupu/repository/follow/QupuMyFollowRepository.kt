/*
 * Declares follow-relation operations for a user: fetching, following and unfollowing report
 * through a Result callback, while removeFollower, refreshFollowList and clearFollowCache return
 * nothing and hasMore answers directly.
 */
package com.zaltatro.jalderel.pages.qupu.repository.follow

import app.evtavia.follow.RelationPageResult
import app.follow2.PageSource

interface QupuMyFollowRepository {

    /**
     * The four user calls accept a nullable PageSource and cleft and yield Result<Unit>, so only
     * success or failure comes back.
     */
    fun fetchFollowers(
        userId: Long, app: PageSource?, cleft: String?, callback: (Result<Unit>) -> Unit
    )

    fun fetchFollowing(
        userId: Long, app: PageSource?, cleft: String?, callback: (Result<Unit>) -> Unit
    )

    fun followUser(
        userId: Long, app: PageSource?, cleft: String?, callback: (Result<Unit>) -> Unit
    )

    fun unfollowUser(
        userId: Long, app: PageSource?, cleft: String?, callback: (Result<Unit>) -> Unit
    )

    fun removeFollower(
        listId: String, userId: Long
    )

    fun hasMore(): Boolean

    fun refreshFollowList()

    fun clearFollowCache()

    // 加载更多用户关注/粉丝列表
    fun fetchFollowList(
        listId: String,
        pageNum: Int,
        pageSize: Int,
        cursor: Long?,
        callback: (Result<RelationPageResult>) -> Unit
    )

}
