/*
 * Keeps the signed-in user's profile header as a ListenableValue of ViewState and refreshes it
 * with UserInfoHeaderProtocol.getUserPage2 on the io scheduler, delivering the result on the main
 * thread. init and refreshProfile switch to the current user and seed a placeholder profile from
 * EnvManager and settings when the cached one belongs to another user, then fetch. A non-forced
 * fetch is skipped while a cached profile is less than 30 seconds old. refreshVersion and userId
 * together tag each request, so ProfileCallback drops results from a cancelled request or a
 * previous user. Only one request runs at a time; a forced fetch asked for meanwhile is remembered
 * and issued when the running one finishes.
 */
package pulu.viewmodel

import account.UserInfoChangedEvent
import android.content.Context
import app.result.Ready
import app.result.Success
import app.result.ViewState
import app.rx.SubscriptionHelper
import app.subscriber.EmptySubscriber
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.pulu.main.bean.BaseResult
import com.zaltatro.pulu.main.bean.ListenableValue
import com.zaltatro.pulu.userinfo.protocol.UserInfoHeaderProtocol
import com.zaltatro.pulu.userinfo.provider.IUserInfoHeaderDataProvider
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import user.EnvManager
import user.profile.UserInfoData
import user.profile.UserInfoHeaderProvider2

object SelfProfileRepository : IUserInfoHeaderDataProvider {
    /**
     * Throttle window in milliseconds for non-forced fetches, measured from the last successful
     * response.
     */
    private const val PROFILE_REFRESH_INTERVAL = 30_000L

    private val profileValue = ListenableValue<ViewState>()
    private var refreshSubscription: Subscription? = null
    private var userId: Long = 0L
    /**
     * Bumped by clearProfile and switchUser; each callback compares its captured copy with this
     * value to tell whether it is stale.
     */
    private var refreshVersion: Long = 0L
    private var lastRefreshTime: Long = 0L
    /**
     * Set when a forced fetch is requested while another request is running, and consumed by
     * refreshIfPending.
     */
    private var refreshPending = false

    private val refreshRunnable = Runnable {
        refreshProfile()
    }

    override fun init(context: Context) {
        registerBus()
        if (!EnvManager.isLoggedIn()) {
            clearProfile()
            return
        }

        val currentUserId = EnvManager.getUserId()
        switchUser(currentUserId)
        resetProfileFor(currentUserId)
        val current = profileValue.getValue()
        if (current != null) {
            profileValue.updateValue(current, true)
        }
        fetchProfile(false)
    }

    fun onEnter(context: Context) {
        init(context)
        // If init's fetch was skipped because the cache is fresh, this forces a fetch; if any
        // request is already running, no fetch starts and no pending flag is set.
        if (refreshSubscription == null) {
            fetchProfile(true)
        }
    }

    override fun getHeaderInfo(): ListenableValue<ViewState> = profileValue

    override fun release() = Unit

    fun refreshProfile() {
        registerBus()
        if (!EnvManager.isLoggedIn()) {
            clearProfile()
            return
        }

        val currentUserId = EnvManager.getUserId()
        switchUser(currentUserId)
        resetProfileFor(currentUserId)
        fetchProfile(true)
    }

    fun clearProfile() {
        // Bumping the version makes a callback that is already queued ignore its result even after
        // unsubscribe.
        refreshVersion += 1
        SubscriptionHelper.unsubscribe(refreshSubscription)
        refreshSubscription = null
        ThreadUtils2.removeCallbacks(refreshRunnable)
        userId = 0L
        lastRefreshTime = 0L
        refreshPending = false
        // After logout the header shows Ready instead of the previous user's data.
        profileValue.updateValue(Ready, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChanged(event: UserInfoChangedEvent) {
        if (!EnvManager.isLoggedIn()) {
            return
        }
        when (event.type) {
            // Only event types 1, 2 and 3 lead to a refresh, and that refresh is debounced.
            1, 2, 3 -> {
                switchUser(EnvManager.getUserId())
                scheduleRefresh()
            }
        }
    }

    private fun fetchProfile(forceRefresh: Boolean) {
        val currentUserId = userId
        // Without a user id from switchUser, for example after clearProfile set it to 0, nothing
        // is fetched.
        if (currentUserId <= 0) {
            return
        }

        if (refreshSubscription != null) {
            // A forced request is never lost while another one runs; a non-forced request is
            // simply dropped.
            refreshPending = refreshPending || forceRefresh
            return
        }

        // For example, a non-forced fetch 10 s after a successful response with a cached profile
        // returns here, while one at 31 s goes ahead; after switchUser, lastRefreshTime is 0, so
        // the next fetch is never throttled.
        if (!forceRefresh &&
            getCachedProfile() != null &&
            System.currentTimeMillis() - lastRefreshTime < PROFILE_REFRESH_INTERVAL
        ) {
            return
        }

        // The version captured here is what ProfileCallback compares against when the result
        // arrives.
        val requestVersion = refreshVersion
        // The fallback is passed to buildUserInfo so a failed or partial response can still
        // produce a profile.
        val fallbackProfile = getCachedProfile() ?: buildProfile(currentUserId)
        refreshSubscription = UserInfoHeaderProtocol
            .getUserPage2(currentUserId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProfileCallback(requestVersion, currentUserId, fallbackProfile))
    }

    // Debounces refreshes triggered by user info changes.
    private fun scheduleRefresh() {
        ThreadUtils2.removeCallbacks(refreshRunnable)
        // Several events within 400 ms collapse into one refreshProfile call, because each event
        // cancels the previously posted runnable.
        ThreadUtils2.postDelayed(refreshRunnable, 400)
    }

    private fun refreshIfPending() {
        if (!refreshPending) {
            return
        }
        // The flag is cleared before fetching; the callback has already set refreshSubscription to
        // null, so the forced fetch starts right away.
        refreshPending = false
        fetchProfile(true)
    }

    private fun resetProfileFor(currentUserId: Long) {
        val cachedProfile = getCachedProfile()
        // A cached profile for the same user is kept as is; a missing cache or one for another
        // user is replaced by a placeholder.
        if (cachedProfile?.userId == currentUserId) {
            return
        }
        profileValue.updateValue(Success(buildProfile(currentUserId)), true)
    }

    private fun switchUser(currentUserId: Long) {
        // Same user means state, including any running request, is kept; a new user cancels the
        // request and resets timing and pending state.
        if (userId == currentUserId) {
            return
        }
        refreshVersion += 1
        SubscriptionHelper.unsubscribe(refreshSubscription)
        refreshSubscription = null
        ThreadUtils2.removeCallbacks(refreshRunnable)
        userId = currentUserId
        lastRefreshTime = 0L
        refreshPending = false
    }

    private fun registerBus() {
        // Checking the registration first lets init, refreshProfile and onEnter each call this any
        // number of times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun getCachedProfile(): UserInfoData? {
        return (profileValue.getValue() as? Success<*>)?.value as? UserInfoData
    }

    private fun buildProfile(currentUserId: Long): UserInfoData {
        val productSignt = CommonSettingPrefs
            .getInstance()
            .userSignature
            ?: ""
        return UserInfoData(
            currentUserId,
            EnvManager.getUserImage() ?: "",
            EnvManager.getAccountName() ?: "",
            productSignt,
            "0",
            "0",
            "0",
            0,
            0L,
            "--",
            null,
            0,
            false
        )
    }

    // Ignores results that belong to an outdated request or another user.
    private class ProfileCallback(
        private val refreshVersion: Long,
        private val userId: Long,
        private val cachedProfile: UserInfoData
    ) : EmptySubscriber<BaseResult<UserInfoHeaderProtocol.UserPageData>>() {

        override fun onNext(result: BaseResult<UserInfoHeaderProtocol.UserPageData>?) {
            if (refreshVersion != SelfProfileRepository.refreshVersion ||
                SelfProfileRepository.userId != userId
            ) {
                return
            }
            super.onNext(result)
            // The subscription is cleared before refreshIfPending so that the pending forced fetch
            // is not treated as running.
            SelfProfileRepository.refreshSubscription = null

            // lastRefreshTime advances only when status is 1 and data is present, so a failed
            // response is still published but does not throttle the next non-forced fetch.
            val success = result != null && result.status == 1 && result.data != null
            val profile = UserInfoHeaderProvider2.buildUserInfo(result, cachedProfile)
            if (success) {
                SelfProfileRepository.lastRefreshTime = System.currentTimeMillis()
            }
            SelfProfileRepository.profileValue.updateValue(Success(profile), true)
            SelfProfileRepository.refreshIfPending()
        }

        override fun onError(e: Throwable?) {
            if (refreshVersion != SelfProfileRepository.refreshVersion ||
                SelfProfileRepository.userId != userId
            ) {
                return
            }
            super.onError(e)
            // On error the published profile stays unchanged; only the subscription is cleared and
            // any pending forced fetch is started.
            SelfProfileRepository.refreshSubscription = null
            if (e == null) {
                DebugLog.logErrorWithTag("SelfProfileRepository", "refresh self profile failed")
            } else {
                DebugLog.logErrorFormatted("SelfProfileRepository", e, "refresh self profile failed")
            }
            SelfProfileRepository.refreshIfPending()
        }
    }
}
