/*
 * Keeps the friend, follow and fans tab lists for one owner, loading them page by page through the
 * repository and patching them locally after follow, unfollow, block and unblock. Each tab has its
 * own TabState, returned by getTabState. A load runs loadTab, then repository.fetchFollowList,
 * then onLoadResult, which fills the state and reports Loading, Success or Error to the single
 * event listener. Per-user operations check the target id and login, then send a request with the
 * tab's pageSource and a path built from the owner id. Their callbacks edit only the current tab
 * and report through the toast listener, while handleAction applies an action to every loaded tab.
 */
package app.follow2

import app.jalderel.common.NumberFormatter
import com.zaltatro.jalderel.pages.qupu.repository.follow.QupuMyFollowRepository
import app.evtavia.follow.RelationPageResult
import app.evtavia.follow.RelationUserPayload

/**
 * 关注列表管理器.
 *
 * 统一管理好友 / 关注 / 粉丝三个 Tab 的数据加载、刷新与操作.
 */
class FollowManager(
    private val repository: QupuMyFollowRepository,
) {

    /** Tab 加载事件 */
    sealed class TabEvent {
        /**
         * append is true for next-page loads and false for first-page loads, so a listener can
         * tell a page append from a refresh.
         */
        data class Loading(val tab: TabType, val append: Boolean) : TabEvent()
        data class Success(val tab: TabType, val append: Boolean) : TabEvent()
        data class Error(val tab: TabType, val message: String, val append: Boolean) : TabEvent()
    }

    /** Toast 事件 */
    sealed class ToastEvent {
        data class Toast(val message: String) : ToastEvent()
    }

    // 禁用的 Tab 集合, 由外部通过 setEnabledTabs 注入
    private val disabledTabs = mutableSetOf<TabType>()

    // 用户 ID, 由外部通过 setUserId 注入
    private var userId: Long? = null

    // 各 Tab 的完整状态
    private val friendTab = TabState(TabType.FRIEND)
    private val followTab = TabState(TabType.FOLLOW)
    private val fansTab = TabState(TabType.FANS)

    // 事件监听
    private var eventListener: ((TabEvent) -> Unit)? = null
    private var toastListener: ((ToastEvent) -> Unit)? = null

    /** 格式化数值, 结果为空时返回原数值 */
    fun formatCount(value: Long, fallback: String?): String {
        // Whatever formatCountOr returns is used as is unless it is empty.
        val formatted = NumberFormatter.formatCountOr(value, fallback)
        // Worked case: if the formatter gives "" for 5, the result is "5".
        return formatted.ifEmpty { value.toString() }
    }
    /**
     * 禁用指定 Tab.
     *
     * 注意: 禁用后 refreshTab / loadMore / reloadTab 都会跳过该 Tab.
     */
    fun setEnabledTabs(tabs: Set<TabType>) {
        // Clearing first makes each call replace the set, and the tabs passed in become the
        // disabled ones, so passing setOf(FANS) turns refreshTab(FANS) into a no-op.
        disabledTabs.clear()
        disabledTabs.addAll(tabs)
    }

    /** 检查 Tab 是否被禁用 */
    fun isTabDisabled(type: TabType): Boolean = type in disabledTabs

    /**
     * 设置用户 ID, 非正数时置空.
     */
    fun setUserId(userId: Long?) {
        // Null, 0 and -3 all store null; 42 stores 42.
        this.userId = userId?.takeIf { it > 0L }
    }
    /** 获取指定 Tab 的列表数据 */
    fun getItems(type: TabType) = getTabState(type).items

    /** 获取指定 Tab 的标题 */
    fun getTabTitle(type: TabType): String {
        val state = getTabState(type)
        // The count is formatted, then joined with "位" and the tab label.
        return "${formatCount(state.count, "0")}位${type.label}"
    }

    /**
     * [Tab 单项操作] 关注用户.
     *
     * @param userId 被关注用户 ID
     * @param tabType 当前所在的 Tab 类型 (决定 pageSource 和 packId)
     */
    fun followUser(userId: Long, tabType: TabType) {
        // Ids of zero or less return silently, with no toast.
        if (userId <= 0L) return
        // When not logged in, isLoggedIn has already cleared the repository's follow cache, and
        // this call ends without a toast.
        if (!isLoggedIn()) return
        // this.userId is the manager's owner id, not the target, because the parameter shadows the
        // field.
        val packId = tabType.pathFor(this.userId)
        // The request goes through repository.fetchFollowers, and its result reaches
        // onFollowResult, which touches only tabType's list.
        repository.fetchFollowers(userId, tabType.pageSource, packId) { result ->
            onFollowResult(tabType, userId, result)
        }
    }

    /** [Tab 单项操作] 关注列表项对应的用户 */
    fun followItem(item: UserInfo2, tabType: TabType) {
        followUser(item.userId, tabType)
    }

    /**
     * [Tab 单项操作] 取消关注用户.
     *
     * @param userId 被操作用户 ID
     * @param tabType 当前所在的 Tab 类型
     */
    fun unfollowUser(userId: Long, tabType: TabType) {
        if (userId <= 0L) return
        if (!isLoggedIn()) return
        val packId = tabType.pathFor(this.userId)
        // The result reaches onUnfollowResult, which handles the FANS tab differently from the
        // other tabs.
        repository.unfollowUser(userId, tabType.pageSource, packId) { result ->
            onUnfollowResult(tabType, userId, result)
        }
    }
    /** 刷新单个 Tab */
    fun refreshTab(type: TabType, force: Boolean) {
        if (isTabDisabled(type)) return
        val state = getTabState(type)
        // The isLoading check stops a second first-page request while one is outstanding.
        if (state.isLoading) return
        // Without force, a tab that has loaded once is left as it is.
        if (!force && state.hasLoaded) return
        loadTab(type, page = 1, isAppend = false)
    }
    /**
     * [Tab 单项操作] 拉黑用户.
     *
     * @param userId 被拉黑用户 ID
     * @param tabType 当前所在的 Tab 类型
     */
    fun blockUser(userId: Long, tabType: TabType) {
        if (userId <= 0L) return
        if (!isLoggedIn()) return
        val packId = tabType.pathFor(this.userId)
        // Blocking is sent through repository.followUser, and onBlockResult removes the user from
        // this tab only.
        repository.followUser(userId, tabType.pageSource, packId) { result ->
            onBlockResult(tabType, userId, result)
        }
    }

    /** 加载下一页 */
    fun loadMore(type: TabType) {
        if (isTabDisabled(type)) return
        val state = getTabState(type)
        if (state.isLoading) return
        if (!state.hasMore) {
            // No request is made, but the listener still gets an append Success as a closing
            // event.
            eventListener?.invoke(TabEvent.Success(type, true))
            return
        }
        // Example: after page 2 has loaded, this requests page 3.
        val nextPage = state.currentPage + 1
        loadTab(type, nextPage, isAppend = true)
    }

    /**
     * [Tab 单项操作] 取消拉黑用户.
     *
     * @param userId 被取消拉黑用户 ID
     * @param tabType 当前所在的 Tab 类型
     */
    fun unblockUser(userId: Long, tabType: TabType) {
        if (userId <= 0L) return
        if (!isLoggedIn()) return
        val packId = tabType.pathFor(this.userId)
        // Unblocking is sent through repository.fetchFollowing.
        repository.fetchFollowing(userId, tabType.pageSource, packId) { result ->
            onUnblockResult(tabType, userId, result)
        }
    }
    /** 清空所有监听器 */
    fun clearListeners() {
        // Callbacks still in flight keep updating tab state, but their events and toasts go
        // nowhere.
        eventListener = null
        toastListener = null
    }

    /** 设置 Tab 事件监听 */
    fun setOnEventListener(listener: ((TabEvent) -> Unit)?) {
        eventListener = listener
    }

    /** 设置 Toast 事件监听 */
    fun setOnToastListener(listener: ((ToastEvent) -> Unit)?) {
        toastListener = listener
    }

    /** [Tab 单项操作] 删除列表项 */
    fun deleteItem(type: TabType, item: UserInfo2) {
        // Only the repository is told, and the local list and count stay unchanged here.
        repository.removeFollower(type.pathFor(userId), item.userId)
    }

    /** 清除缓存 */
    fun clearCache() {
        // Tab state and lists are left untouched.
        repository.refreshFollowList()
    }

    /** 批量刷新非指定 Tab 的列表 */
    fun refreshOtherTabs(excludedTab: TabType?) {
        listOf(TabType.FRIEND, TabType.FOLLOW, TabType.FANS).forEach { type ->
            if (type != excludedTab && !isTabDisabled(type) && getTabState(type).hasLoaded) {
                // force bypasses the hasLoaded guard, but a tab that is already loading is still
                // skipped.
                refreshTab(type, force = true)
            }
        }
    }

    /** 重新加载指定 Tab 的第一页 */
    fun reloadTab(type: TabType) {
        if (isTabDisabled(type)) return
        // Unlike refreshTab, this checks neither isLoading nor hasLoaded, so it can start while
        // another load is outstanding.
        loadTab(type, page = 1, isAppend = false)
    }

    /** 根据操作类型同步各 Tab 的本地列表 */
    fun handleAction(action: FollowAction, userId: Long) {
        // Every tab that has loaded is updated, not just the one the action came from, and
        // CANCEL_BLACK leaves the lists as they are.
        when (action) {
            FollowAction.FOLLOW -> markFollowedInAllTabs(userId)
            FollowAction.UNFOLLOW -> unfollowInAllTabs(userId)
            FollowAction.ADD_BLACK -> removeFromAllTabs(userId)
            FollowAction.CANCEL_BLACK -> cancelBlack(userId)
        }
    }
    /** 加载指定 Tab 的数据 */
    private fun loadTab(type: TabType, page: Int, isAppend: Boolean) {
        if (isTabDisabled(type)) return
        val state = getTabState(type)
        // This is set before the request, so refreshTab and loadMore refuse overlapping calls
        // until onLoadResult clears it.
        state.isLoading = true
        // An append keeps any earlier error text until its own result arrives.
        if (!isAppend) state.errorMsg = ""

        eventListener?.invoke(TabEvent.Loading(type, isAppend))
        // Requests fixed 60-item pages, passing the owner id, possibly null, as both the path
        // source and the cursor.
        repository.fetchFollowList(
            listId = type.pathFor(userId),
            pageNum = page,
            pageSize = 60,
            cursor = userId,
        ) { result ->
            onLoadResult(state, page, isAppend, type, result)
        }
    }

    /** 处理加载结果 */
    private fun onLoadResult(state: TabState, page: Int, isAppend: Boolean, type: TabType, result: Result<RelationPageResult>) {
        // The flag is cleared before either branch runs, so both success and failure reopen the
        // tab for loading.
        state.isLoading = false
        result.onSuccess { entity ->
            state.count = entity.count
            state.currentPage = page
            state.hasMore = entity.hasMore
            state.hasLoaded = true
            state.errorMsg = ""

            val newItems = entity.items.map { it.toUserInfo2() }
            // A first-page load replaces the list, and an append adds to it without filtering
            // duplicates across pages.
            if (!isAppend) state.items.clear()
            state.items.addAll(newItems)

            eventListener?.invoke(TabEvent.Success(type, isAppend))
        }.onFailure { error ->
            state.errorMsg = error.message ?: "加载失败，轻触屏幕重试"
            eventListener?.invoke(TabEvent.Error(type, state.errorMsg, isAppend))
        }
    }

    /** 更新本地列表中指定用户的状态 (原地修改) */
    private fun updateItem(type: TabType, userId: Long, transform: (UserInfo2) -> UserInfo2) {
        val state = getTabState(type)
        // Only the first item with a matching id is affected.
        val index = state.items.indexOfFirst { it.userId == userId }
        if (index >= 0) {
            // The returned value is discarded, so transform must change the item in place, as the
            // mark functions do.
            transform(state.items[index])
        }
    }

    /** 从本地列表中移除指定用户 (如取消关注/拉黑后在关注/粉丝 Tab 移除) */
    private fun removeItem(type: TabType, userId: Long) {
        val state = getTabState(type)
        val index = state.items.indexOfFirst { it.userId == userId }
        if (index >= 0) {
            state.items.removeAt(index)
            // Floored at zero, so a count of 0 stays 0 rather than going to -1.
            state.count = maxOf(state.count - 1, 0L)
        }
    }

    /** 更新用户关注状态 */
    private fun markFollowed(info: UserInfo2): UserInfo2 {
        info.isFollow = 1
        // isFriend 1 gives state 3, and any other value gives 1.
        info.state = if (info.isFriend == 1) 3 else 1
        return info
    }

    /** 更新用户未关注状态 (用于粉丝列表取消关注) */
    private fun markUnfollowed(info: UserInfo2): UserInfo2 {
        info.isFollow = 0
        // isFriend 1 gives state 2, and any other value gives 0.
        info.state = if (info.isFriend == 1) 2 else 0
        return info
    }

    /** 取消拉黑后恢复目标用户状态 */
    private fun resetBlockState(info: UserInfo2): UserInfo2 {
        // isFollow is read from the old state before state is overwritten, so these two steps
        // cannot swap: old state 3 gives isFollow 1, and 2 gives 0.
        info.isFollow = if (info.state == 3 || info.state == 1) 1 else 0
        info.state = when {
            info.isFriend == 1 -> 3
            info.isConnected -> 1
            else -> 0
        }
        return info
    }

    /** 从所有 Tab 中移除指定用户 (如拉黑后) */
    private fun removeFromAllTabs(userId: Long) {
        listOf(TabType.FRIEND, TabType.FOLLOW, TabType.FANS).forEach { type ->
            if (getTabState(type).hasLoaded) {
                removeItem(type, userId)
            }
        }
    }

    /** 在所有 Tab 中标记指定用户为已关注 */
    private fun markFollowedInAllTabs(userId: Long) {
        listOf(TabType.FRIEND, TabType.FOLLOW, TabType.FANS).forEach { type ->
            if (getTabState(type).hasLoaded) {
                updateItem(type, userId) { info -> markFollowed(info) }
            }
        }
    }

    /** 在所有 Tab 中标记指定用户为已取消关注 */
    private fun unfollowInAllTabs(userId: Long) {
        listOf(TabType.FRIEND, TabType.FOLLOW, TabType.FANS).forEach { type ->
            if (!getTabState(type).hasLoaded) return@forEach
            when (type) {
                // The friend and follow lists drop the user, while the fans list keeps the entry
                // and only its follow fields are reset.
                TabType.FRIEND, TabType.FOLLOW -> removeItem(type, userId)
                TabType.FANS -> updateItem(type, userId) { info -> markUnfollowed(info) }
            }
        }
    }

    /** 取消拉黑无需更新本地列表 */
    private fun cancelBlack(userId: Long) {
    }

    /**
     * 检查登录状态.
     * 未登录时会调用 repository.clearFollowCache().
     * @return true 表示已登录, false 表示未登录 (本次请求应被跳过).
     */
    private fun isLoggedIn(): Boolean {
        // Login is judged by repository.hasMore(), and a false result also clears the follow cache
        // as a side effect.
        if (repository.hasMore()) return true
        repository.clearFollowCache()
        return false
    }

    /** 将 RelationUserPayload 转为 UserInfo2 */
    private fun RelationUserPayload.toUserInfo2(): UserInfo2 {
        return UserInfo2(
            userId = userId,
            nickNameValue = nickName,
            avatarValue = avatar,
            descValue = desc.ifEmpty { "这个人很懒什么都没有留下" },
            stateValue = state,
            isFriendValue = isFriend,
            isFollowValue = isFollow,
        )
    }

    /** 关注结果回调 */
    private fun onFollowResult(tab: TabType, userId: Long, result: Result<Unit>) {
        result.onSuccess {
            // Only the tab the action came from is updated, and handleAction covers the other
            // tabs.
            updateItem(tab, userId) { markFollowed(it) }
            showToast("关注成功")
        }.onFailure { showToast(it.message?.takeIf { msg -> msg.isNotEmpty() } ?: "操作失败，请稍后重试") }
    }

    /** 取消关注结果回调 */
    private fun onUnfollowResult(tab: TabType, userId: Long, result: Result<Unit>) {
        result.onSuccess {
            // On the fans tab the follower stays listed, and on other tabs the user is removed and
            // the count drops by one.
            if (tab == TabType.FANS) {
                updateItem(tab, userId) { markUnfollowedFans(it) }
            } else {
                removeItem(tab, userId)
            }
            showToast("已取消关注")
        }.onFailure { showToast(it.message?.takeIf { msg -> msg.isNotEmpty() } ?: "操作失败，请稍后重试") }
    }

    /** 拉黑结果回调, 拉黑成功后从当前 Tab 移除列表项并 toast */
    private fun onBlockResult(tab: TabType, userId: Long, result: Result<Unit>) {
        result.onSuccess {
            removeItem(tab, userId)
            showToast("已拉黑")
        }.onFailure { showToast(it.message?.takeIf { msg -> msg.isNotEmpty() } ?: "操作失败，请稍后重试") }
    }

    /** 粉丝列表取消关注成功后, 只清空本人关注状态, 不直接移除粉丝项. */
    private fun markUnfollowedFans(info: UserInfo2): UserInfo2 {
        // The fields set here match markUnfollowed.
        info.isFollow = 0
        info.state = if (info.isFriend == 1) 2 else 0
        return info
    }

    /** 取消拉黑结果回调, 成功后在当前 Tab 恢复目标用户状态 */
    private fun onUnblockResult(tab: TabType, userId: Long, result: Result<Unit>) {
        result.onSuccess {
            // The state is restored only in the current tab, and a user already removed from it is
            // not added back.
            updateItem(tab, userId) { resetBlockState(it) }
            showToast("已取消拉黑")
        }.onFailure { showToast(it.message?.takeIf { msg -> msg.isNotEmpty() } ?: "操作失败，请稍后重试") }
    }

    private fun showToast(msg: String) {
        // Does nothing when no toast listener is set.
        toastListener?.invoke(ToastEvent.Toast(msg))
    }

    /**
     * Public, and returns the live mutable state, so callers see and can change the same object
     * the manager uses.
     */
    fun getTabState(type: TabType): TabState {
        return when (type) {
            TabType.FRIEND -> friendTab
            TabType.FOLLOW -> followTab
            TabType.FANS -> fansTab
        }
    }

    companion object
}
