/*
 * Shows a user's profile page, either the signed-in user's own page or another user's, with a
 * header, a weekly practice card and two swipeable tabs: collections at index 0 and works at index
 * 1. The companion starts the page after a login check and passes the user id and starting tabs as
 * arguments, which onCreate reads. onViewCreated wires the views and relation-event streams, then
 * listens to a header data provider. Each ViewState the provider emits goes through
 * handleProfileState to the loading, error or profile display, and the first allowed profile sets
 * up the tabs and loads content once. Own-profile pages reuse shared presenters from
 * LibraryRefreshManager and close after logout, while pages for other users own per-user
 * presenters that onDestroy releases. Each method first asks SwordProxy whether the call is
 * handled there and, if so, returns early or returns the proxy's result.
 */
package com.zaltatro.pulu.userinfo.fragment

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zaltatro.android.R
import com.zaltatro.android.app.MediaActivity
import com.zaltatro.android.app.NavigationUtils
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.android.common.widget.ScrollableRecyclerHelper
import com.zaltatro.android.common.widget.SingerScrollableLayout
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.ViewPager
import com.zaltatro.common.swipeTab.MutilSwipeViewPage
import com.zaltatro.common.swipeTab.SwipeTabView
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.NetworkUtils
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.ktv.android.common.widget.ScrollableHelper
import com.zaltatro.pulu.main.bean.ListenableValue
import com.zaltatro.pulu.main.entrytab.MineTabFragment
import com.zaltatro.pulu.main.view.MineUserInfoHeaderView
import com.zaltatro.pulu.main.view.PracticeDurCardView
import com.zaltatro.pulu.setting.SettingMainFragment
import com.zaltatro.pulu.setting.SettingMainWrapperFragment
import com.zaltatro.pulu.userinfo.provider.IUserInfoHeaderDataProvider
import com.zaltatro.pulu.userinfo.view.UserInfoCollectContainerView
import com.zaltatro.pulu.userinfo.view.UserInfoWorkContainerView
import com.zalnelor.common.relation.entity.RelationUserIdDataEntity
import com.zalnelor.common.useraccount.profile.UserProfileEditActivity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

import app.AppContext
import app.util.DisplayUtils
import app.feed.UgcWorksPresenter
import app.feed.VideoFeedPresenter
import app.feed.WeeklyStats
import app.quarolin.QuaroLinPageInfo
import app.share2.ShareUserDialog
import app.relation2.RelationApi
import app.lifecycle.FragmentLifecycleEvent
import app.merchant.contact.MineWebNotice
import app.zalnelor.ui.JobGroup
import app.collect.delete.PracticeUtils
import user.profile.UserInfoData
import user.profile.UserInfoHeaderProvider
import taldafen.ProfileStats
import taldafen.TrackingReporter
import app.relation.RelationAction
import app.relation.RelationChangeEvent
import app.relation.RelationEventBus
import app.relation.RelationType
import app.result.Empty
import app.result.Error
import app.result.Loading
import app.result.Ready
import app.result.Success
import app.result.ViewState
import rx.android.schedulers.AndroidSchedulers
import user.EnvManager
import video2.UserVideoProvider
import pulu.viewmodel.LibraryRefreshManager
import pulu.viewmodel.SelfProfileRepository

/**
 * 用户个人主页（自己或他人），展示头部信息、练习卡片以及收藏/作品两个 Tab。
 */
class UserInfoFragment : DelegateFragment(), ScrollableHelper.ScrollableContainer {

    /**
     * Static helpers that take the fragment as an explicit parameter. Instance lambdas and
     * listeners forward to them, so they can read the fragment's private state and lazy views.
     */
    companion object {
        /** 启动用户主页界面 */
        fun startUserInfo(fragment: AbsFrameworkFragment?, userId: Long) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, userId, this, 1919850409486L).isSupported){
                return
            }
            // Opens on the collect tab (index 0) with sub-tab 0.
            startUserInfoWithTab(fragment, userId, 0, 0)
        }

        /** 启动用户主页并指定默认 Tab（tabIndex: 0 收藏 / 1 作品；subTabIndex: 子 Tab 索引） */
        fun startUserInfoWithTab(fragment: AbsFrameworkFragment?, userId: Long, tabIndex: Int, subTabIndex: Int) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy4Arg(fragment, userId, tabIndex, subTabIndex, this, 1924145376783L).isSupported){
                return
            }
            // Logged-out users are sent to the login screen instead. The fragment's activity is
            // preferred, with MediaActivity.current() as the fallback when the fragment or its
            // activity is null.
            if (!EnvManager.isLoggedIn()) {
                UserLoginAndRegActivity.start(fragment?.activity ?: MediaActivity.current(), "手动登录", null)
                return
            }
            // These keys are read back in onCreate. There, defaultTab is clamped to 0 when it is
            // outside 0..1, but defaultSubTab is passed through unchecked.
            val bundle = Bundle()
            bundle.putLong("guest_user_id", userId)
            bundle.putInt("defaultTab", tabIndex)
            bundle.putInt("defaultSubTab", subTabIndex)
            // A null fragment skips navigation silently, although the login check above has
            // already run.
            fragment?.startFragment(UserInfoFragment::class.java, bundle)
        }

        /**
         * Caps the scroll layout's maximum Y at the tab view's top offset, so the outer layout
         * scrolls until the tabs reach the top. A top of 0 or less leaves the previous cap
         * unchanged. It is called through updateScrollMaxLater so that the tab view has already
         * been laid out.
         */
        private fun updateScrollMax(fragment: UserInfoFragment) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(fragment, null, 2272037733384L).isSupported){
                return
            }
            fragment.tabView.let { tab ->
                if (tab.top > 0) {
                    fragment.scrollLayout.setMaxY(tab.top, true)
                }
            }
        }

        /**
         * Applies fan and follow totals from a relation-info response to the header. It is reached
         * only from handleRelationEvent's network call.
         */
        private fun updateFollowCounts(
            fragment: UserInfoFragment,
            entity: RelationUserIdDataEntity,
        ) {
            if (SwordSwitches.switches1!=null){
                if (SwordProxy.proxy2Arg(fragment, entity, null, 2263447798286L).isSupported)return
            }
            // Failed responses, responses without a target id, and responses for a different user
            // than the one shown are all ignored. For example, a reply for user 42 while
            // guestUserId is 7 changes nothing. Missing totals fall back to 0.
            if (!entity.isSuccess()) return
            val targetUserId = entity.data?.targetUserId ?: return
            if (targetUserId.toLong() != fragment.guestUserId) return
            fragment.headerView.updateCounts(entity.data?.targetFansTotal ?: 0L, entity.data?.targetFollowTotal ?: 0L)
        }

        private fun onBlackEventReceived(fragment: UserInfoFragment, event: RelationChangeEvent) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, event, null, 2233383026703L).isSupported){
                return
            }
            // Only an ADD_BLACK action on a BLACK-type event closes the page. Other relation
            // changes on the black stream are left to handleRelationEvent.
            if (event.type == RelationType.BLACK && event.action == RelationAction.ADD_BLACK) {
                fragment.finish()
            }
        }

        private fun onFollowEventReceived(fragment: UserInfoFragment, event: RelationChangeEvent) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, event, null, 2250562896395L).isSupported){
                return
            }
            // The header receives the event's user id and action and decides for itself whether
            // its follow state changes.
            fragment.headerView.onFollowChanged(event.userId, event.action)
        }

        /**
         * Listener target for the works presenter's state. It pushes the state to the works
         * container together with a song count.
         */
        private fun onSongsChanged(fragment: UserInfoFragment, oldValue: ViewState?, newValue: ViewState?) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy3Arg(fragment, oldValue, newValue, null, 2186138385932L).isSupported){
                return
            }
            fragment.workContainer.apply {
                setSongs(newValue)
                // The count is taken only from a Success that carries a QuaroLinPageInfo. Loading,
                // Error, or a success with any other payload shows 0.
                setSongCount(((newValue as? Success<*>)?.value as? QuaroLinPageInfo)?.totalCount ?: 0)
            }
        }

        private fun onVideosChanged(fragment: UserInfoFragment, oldValue: ViewState?, newValue: ViewState?) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy3Arg(fragment, oldValue, newValue, null, 2190433353229L).isSupported){
                return
            }
            // The video count is derived by the container's own countWorks from the same state
            // object.
            fragment.workContainer.setVideoData(newValue)
            fragment.workContainer.setVideoCount(UserInfoWorkContainerView.countWorks(newValue))
        }

        /**
         * Routes each header-provider state to a screen. Ready is treated as the logged-out
         * signal, Empty shows the loading bar, Error shows the refresh bar, and Success with
         * UserInfoData shows the profile.
         */
        private fun handleProfileState(fragment: UserInfoFragment, oldValue: ViewState?, newValue: ViewState?) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy3Arg(fragment, oldValue, newValue, null, 2199023287823L).isSupported){
                return
            }
            when (newValue) {
                Ready -> {
                    if (DebugLog.loggingActive)DebugLog.logDebugWithPrefix("UserInfoFragment","receive Unlogin status from SelfProfileRepository")
                    // finishAfterLogout itself ignores this on other users' pages and on repeated
                    // calls.
                    fragment.finishAfterLogout()
                }
                is Empty -> fragment.showEmptyState()
                is Error -> fragment.showErrorState()
                is Success<*> -> (newValue.value as? UserInfoData)?.let { data -> fragment.showProfile(data) }
                else -> {}
            }
        }

        /**
         * LibraryRefreshManager is a single shared object. It is initialised with this fragment's
         * context and returned as is, and the lazy delegate limits this to once per fragment
         * instance.
         */
        private fun createFollowManager(fragment: UserInfoFragment): LibraryRefreshManager {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2168958516744L)
                if (result.isSupported) return result.result as LibraryRefreshManager
            }
            LibraryRefreshManager.init(fragment.requireContext())
            return LibraryRefreshManager
        }

        private fun createFriendState(fragment: UserInfoFragment): VideoFeedPresenter {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2181843418635L)
                if (result.isSupported) return result.result as VideoFeedPresenter
            }
            // Own profile: the video presenter is the shared one owned by LibraryRefreshManager.
            // Other users: a new presenter over that user's videos, which onDestroy cancels.
            return if (fragment.isSelfProfile) {
                fragment.followManager.getVideoViewModel()
            } else {
                VideoFeedPresenter(UserVideoProvider(fragment.guestUserId, false), false)
            }
        }

        private fun createUserInfoState(fragment: UserInfoFragment): UgcWorksPresenter {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2177548451338L)
                if (result.isSupported) return result.result as UgcWorksPresenter
            }
            // Same split for the works presenter. The per-user one receives a lambda, so it reads
            // guestUserId when it needs it rather than capturing it once.
            return if (fragment.isSelfProfile) {
                fragment.followManager.getMainViewModel()
            } else {
                UgcWorksPresenter({ fragment.guestUserId })
            }
        }


        private fun createWorkContainer(fragment: UserInfoFragment): UserInfoWorkContainerView {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2164663548943L)
                if (result.isSupported) return result.result as UserInfoWorkContainerView
            }
            // The container receives a lambda instead of a fixed flag, so it can ask at any moment
            // whether the works tab is currently selected.
            return UserInfoWorkContainerView(
                fragment.requireContext(),
                fragment,
                { isWorkTabSelected(fragment) },
                fragment.isSelfProfile
            )
        }

        private fun isWorkTabSelected(fragment: UserInfoFragment) :Boolean{
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2160368581646L)
                if (result.isSupported) return result.result as Boolean
            }
            // Index 1 is the works page, matching the adapter order set in setupTabs.
            return fragment.tabIndex == 1
        }

        private fun createCollectContainer(fragment: UserInfoFragment): UserInfoCollectContainerView {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2156073614349L)
                if (result.isSupported) return result.result as UserInfoCollectContainerView
            }
            return UserInfoCollectContainerView(
                fragment.requireContext(),
                fragment,
                fragment.guestUserId,
                fragment.isSelfProfile
            )
        }

        private fun createDataProvider(fragment: UserInfoFragment): IUserInfoHeaderDataProvider {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2194728320526L)
                if (result.isSupported) return result.result as IUserInfoHeaderDataProvider
            }
            // Own profile uses the SelfProfileRepository singleton; any other user gets a header
            // provider bound to that id.
            return if (fragment.isSelfProfile) {
                SelfProfileRepository
            } else {
                UserInfoHeaderProvider(fragment.guestUserId)
            }
        }

        private fun onAvatarClick(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2203318255624L).isSupported){
                return
            }
            // Avatar editing opens only on the signed-in user's page. isSelf compares against the
            // current login id on every click.
            if (!fragment.isSelf()) return
            UserProfileEditActivity.start(fragment.getContext(), false)
        }

        private fun onProfileEditClick(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2207613222921L).isSupported){
                return
            }
            if (!fragment.isSelf()) return
            // The click is traced before navigating, tagged with this page's SN ("user_profile",
            // set in onViewCreated).
            StarlinkTrace.trace(
                StarlinkEvent
                    .create("element_click")
                    .setField("page_sn", fragment.getPageSN())
                    .setField("element_id", "btn_edit")
            )
            // Tablet layouts open the settings inside a wrapper fragment; other layouts start the
            // settings fragment directly.
            if (DisplayUtils.isTabletLayout()) {
                SettingMainWrapperFragment.openFromFragment(fragment)
            } else {
                SettingMainFragment.start(fragment)
            }
        }

        private fun onBackClick(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2211908190218L).isSupported){
                return
            }
            fragment.finish()
        }

        private fun onMoreClick(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2216203157515L).isSupported){
                return
            }
            // Reports the click before opening the share dialog, which itself may do nothing when
            // no user id is known.
            ProfileStats.reportMoreClick()
            fragment.showShareDialog()
        }

        private fun onRecordAction(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2220498124812L).isSupported){
                return
            }
            // Calls the instance onRecordAction, which re-fetches the header data. This is the
            // refresh bar's retry path, despite the name.
            fragment.onRecordAction()
        }

        private fun onRecordClick(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2293512569869L).isSupported){
                return
            }
            if (!fragment.isSelf()) return
            // The click is reported before the network check, so it is counted even when offline.
            // A missing context ends the handler there.
            ProfileStats.reportPracticeRecordClick(fragment.guestUserId)
            if (!NetworkUtils.checkNetworkAvailable(fragment.getContext() ?: return)) return
            // Extra flags for the web fragment that shows the practice-record page, with the URL
            // source tagged as "user_profile".
            val bundle = Bundle()
            bundle.putBoolean("felxo_fragment_has_playing_bar", false)
            bundle.putBoolean("is_show_title_back_arrow", false)
            bundle.putBoolean("extra_ktv_vip_page", true)
            NavigationUtils.startWebFragment(
                fragment,
                "",
                MineTabFragment.getPracticeRecordUrl("user_profile"),
                bundle
            )
        }

        private fun onRankClick(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2297807537166L).isSupported){
                return
            }
            // Prefers the id from the loaded profile and falls back to the page argument. An id of
            // 0 or less, for example when nothing is loaded and no id was passed, aborts. Unlike
            // the record link, this one is not restricted to the user's own page.
            val userId = fragment.profileData?.userId ?: fragment.guestUserId
            if (userId <= 0) return
            ProfileStats.reportPracticeRankClick(userId)
            if (!NetworkUtils.checkNetworkAvailable(fragment.getContext() ?: return)) return
            val link = PracticeUtils.buildRankUrl(userId, "user_profile", "rank_badge")
            PracticeUtils.openRankPage(link)
        }

        private fun onSongFailedClick(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2280627667978L).isSupported){
                return
            }
            // Retry for a failed song list, reloading the works presenter that belongs to this
            // page (shared or per-user).
            fragment.userInfoState.reload(fragment.getContext())
        }

        private fun onVideoFailedClick(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2284922635275L).isSupported){
                return
            }
            // Retry for a failed video list; on-demand paging uses loadMore below instead.
            fragment.friendState.refresh(fragment.getContext())
        }

        private fun onVideoLoadMore(fragment: UserInfoFragment, v: View) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, v, null, 2289217602572L).isSupported){
                return
            }
            fragment.friendState.loadMore(fragment.getContext())
        }

        /**
         * View lookups below run only through the lazy fields, which are first read from
         * onViewCreated onward, once the layout from onCreateView exists. Each view is then cached
         * for the lifetime of the fragment instance.
         */
        private fun createViewPage(fragment: UserInfoFragment): MutilSwipeViewPage {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2117418908172L)
                if (result.isSupported) return result.result as MutilSwipeViewPage
            }
            return fragment.findViewById(R.id.swipe_viewpage) as MutilSwipeViewPage
        }

        private fun createContentLayout(fragment: UserInfoFragment): LinearLayout {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2126008842766L)
                if (result.isSupported) return result.result as LinearLayout
            }
            return fragment.findViewById(R.id.ll_root) as LinearLayout
        }

        private fun createTabView(fragment: UserInfoFragment): SwipeTabView {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2113123940875L)
                if (result.isSupported) return result.result as SwipeTabView
            }
            return fragment.findViewById(R.id.tab_view) as SwipeTabView
        }

        private fun createLoadingBar(fragment: UserInfoFragment): View {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2134598777864L)
                if (result.isSupported) return result.result as View
            }
            return fragment.findViewById(R.id.loading_bar)
        }

        private fun createRefreshBar(fragment: UserInfoFragment): View {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2138893745161L)
                if (result.isSupported) return result.result as View
            }
            return fragment.findViewById(R.id.refresh_bar)
        }

        private fun createPageForbidLayout(fragment: UserInfoFragment): FrameLayout {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2143188712458L)
                if (result.isSupported) return result.result as FrameLayout
            }
            return fragment.findViewById(R.id.ll_page_forbid) as FrameLayout
        }

        private fun createPageForbidText(fragment: UserInfoFragment): TextView {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2151778647052L)
                if (result.isSupported) return result.result as TextView
            }
            return fragment.findViewById(R.id.tv_page_forbid) as TextView
        }

        private fun createPageForbidImage(fragment: UserInfoFragment): ImageView {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2147483679755L)
                if (result.isSupported) return result.result as ImageView
            }
            return fragment.findViewById(R.id.iv_page_forbid) as ImageView
        }

        private fun createPracticeCard(fragment: UserInfoFragment): PracticeDurCardView {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2121713875469L)
                if (result.isSupported) return result.result as PracticeDurCardView
            }
            return fragment.findViewById(R.id.overview_card_view) as PracticeDurCardView
        }

        private fun createHeaderView(fragment: UserInfoFragment): MineUserInfoHeaderView {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2108828973578L)
                if (result.isSupported) return result.result as MineUserInfoHeaderView
            }
            return fragment.findViewById(R.id.user_info_header_view) as MineUserInfoHeaderView
        }

        private fun createScrollLayout(fragment: UserInfoFragment): SingerScrollableLayout {
            if (SwordSwitches.switches1!=null){
                val result = SwordProxy.proxy1Arg(fragment, null, 2130303810063L)
                if (result.isSupported) return result.result as SingerScrollableLayout
            }
            return fragment.findViewById(R.id.fl_root_mine) as SingerScrollableLayout
        }

        /**
         * Handler for taps on the tab view. It stores the new index first, so isWorkTabSelected
         * and getScrollableView see it during the pager change.
         */
        private fun onTabSelected(fragment: UserInfoFragment, index: Int) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(fragment, index, null, 2302102504463L).isSupported){
                return
            }
            fragment.tabIndex = index
            // The pager is moved only when it is not already on that index, which avoids a loop
            // with onPageChanged calling back into the tab view.
            if (fragment.viewPage.currentItem != fragment.tabIndex) {
                fragment.viewPage.selectPage(fragment.tabIndex, false)
            }
            // Reported on every tab selection, including re-selecting the current tab.
            TrackingReporter.reportTabClick(
                fragment,
                fragment.tabIndex
            )
        }

        private fun finishFragment(fragment: UserInfoFragment) {
            if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(fragment, null, 2259152830989L).isSupported){
                return
            }
            fragment.finish()
        }
    }
    /**
     * Views and presenters are all lazy, so each is created on first use and then reused.
     */
    private val headerView by lazy { createHeaderView(this) }
    private val practiceCard by lazy { createPracticeCard(this) }
    private val pageForbidImage by lazy { createPageForbidImage(this) }
    private val pageForbidText by lazy { createPageForbidText(this) }
    private val pageForbidLayout by lazy { createPageForbidLayout(this) }
    private val refreshBar by lazy { createRefreshBar(this) }
    private val loadingBar by lazy { createLoadingBar(this) }
    private val tabView by lazy { createTabView(this) }
    private val contentLayout by lazy { createContentLayout(this) }
    private val viewPage by lazy { createViewPage(this) }
    private val scrollLayout by lazy { createScrollLayout(this) }
    private val collectContainer by lazy { createCollectContainer(this) }
    private val workContainer by lazy { createWorkContainer(this) }
    private val followManager by lazy { createFollowManager(this) }
    private val userInfoState by lazy { createUserInfoState(this) }
    private val friendState by lazy { createFriendState(this) }
    /**
     * Held as fields so onDestroy can remove the exact same listener instances that bindContent
     * added.
     */
    private val songFailedListener =
        ListenableValue.IValueListener<ViewState?> { oldValue, newValue -> onSongsChanged(this, oldValue, newValue) }
    private val videoFailedListener =
        ListenableValue.IValueListener<ViewState?> { oldValue, newValue -> onVideosChanged(this, oldValue, newValue) }
    /**
     * Non-null exactly while the logout broadcast receiver is registered; the register and
     * unregister methods check it to avoid doing their work twice.
     */
    private var logoutReceiver: BroadcastReceiver? = null
    /**
     * Set the first time a post-logout finish is scheduled, so later logout signals do not queue
     * more finishes.
     */
    private var finishRequested: Boolean = false

    /**
     * The notice view created by showNoticeView; null until one is shown, and reset when the
     * notice is closed or the fragment is destroyed.
     */
    private var guideView: View? = null

    /**
     * Id of the profile owner from the "guest_user_id" argument; 0 when the argument is missing.
     */
    private var guestUserId: Long = 0L
    /**
     * Last profile shown. It is cleared on error, so share and rank fall back to guestUserId.
     */
    private var profileData: UserInfoData? = null
    /**
     * Current top-level tab, where 0 is collect and 1 is works. Tab taps, pager callbacks and the
     * arguments all write it.
     */
    private var tabIndex: Int = 0
    private var subTabIndex: Int = 0

    /**
     * Fixed in onCreate and true only for a positive id equal to the logged-in id. isSelf()
     * instead compares with the current login on each call.
     */
    private var isSelfProfile: Boolean = false
    /**
     * Becomes true on the first profile that passes the page-visibility check, after which tabs
     * and content are bound only once. getScrollableView and onDestroy also branch on it.
     */
    private var contentInitialized: Boolean = false
    private val dataProvider: IUserInfoHeaderDataProvider by lazy { createDataProvider(this) }
    private val dataListener = ListenableValue.IValueListener<ViewState?> { oldValue, newValue -> handleProfileState(this, oldValue, newValue) }

    /**
     * Runs in doOnNext, before observeOn, so it executes on whatever thread emits the relation
     * event. Only events about the user shown on this page are handled.
     */
    private fun handleRelationEvent(event: RelationChangeEvent) {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(event, this, 2035814528521L).isSupported){
            return
        }
        if (event.userId == guestUserId) {
            val currentInfo = (dataProvider.getHeaderInfo().value as? Success<*>)?.value as? UserInfoData
            // 可见性为 2 或 3 时重新拉取头部数据，否则只刷新粉丝/关注数
            if (currentInfo?.visibleData?.info == 3 || currentInfo?.visibleData?.info == 2) {
                onRecordAction()
            }else{
                // Fetches fresh relation totals for the shown user. The subscription ends at
                // DESTROY_VIEW, and the counts are applied on the main thread.
                RelationApi.getRelationInfo(guestUserId).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe { updateFollowCounts(this, it) }
            }
        }
    }

    private fun hideGuide(){
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2052994397709L).isSupported){
            return
        }
        // Hides the notice without dropping it, so showNoticeView can make the same view visible
        // again.
        guideView?.visibility = View.GONE
    }

    private fun isSelf(): Boolean {
        if (SwordSwitches.switches1!=null){
            val result = SwordProxy.proxy0Arg(this, 2001454789641L)
            if (result.isSupported) return result.result as Boolean
        }
        // Compared with the current login at call time, so on a page opened for another user it
        // becomes true only if that user is the one logged in now.
        return guestUserId == EnvManager.getUserId()
    }

    private fun onRecordAction() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2031519561224L).isSupported){
            return
        }
        // Own profile: asks the shared repository to refresh. Other users: re-runs the per-user
        // provider's init, which reloads the header.
        if (isSelf()) {
            SelfProfileRepository.refreshProfile()
        } else {
            dataProvider.init(requireContext())
        }
    }

    private fun registerLogoutReceiver() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2018634658829L).isSupported){
            return
        }
        // Registration happens in onCreateView, which can run again for the same fragment. The
        // null check keeps a single receiver.
        if (logoutReceiver != null) {
            if (DebugLog.loggingActive)DebugLog.logDebugWithPrefix("UserInfoFragment","registerLogoutReceiver skipped: receiver already registered")
            return
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(context, intent, this, 2306397472264L).isSupported){
                    return
                }
                // Only the logout action in the filter below triggers the finish; the same action
                // string is used for registration.
                if (intent?.action == "com.zaltatro.android.user_logout") {
                    DebugLog.logInfoWithTag("UserInfoFragment","receive user logout broadcast")
                    finishAfterLogout()
                }
            }
        }
        // Stored before registering, so unregisterLogoutReceiver can find the receiver whichever
        // lifecycle callback runs first.
        logoutReceiver = receiver
        AppContext.registerReceiver(receiver,IntentFilter("com.zaltatro.android.user_logout"))
        if (DebugLog.loggingActive)DebugLog.logDebugWithPrefix("UserInfoFragment","registerLogoutReceiver success")

    }

    private fun updatePracticeCard(info: UserInfoData) {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(info, this, 2083059169292L).isSupported){
            return
        }
        // The scene follows the current login rather than isSelfProfile.
        practiceCard.setScene(if (isSelf()) {
            PracticeDurCardView.Scene.PROFILE_SELF
        } else {
            PracticeDurCardView.Scene.PROFILE_OTHER
        })
        // The weekly durations come from the profile's relation field.
        practiceCard.setData(WeeklyStats.toWeeklyDuration(info.relation))
    }

    private fun setupTabs() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2095944071183L).isSupported){
            return
        }
        // Without a context the tabs are not configured, because color and string lookups need it.
        val context = getContext() ?: return
        tabView.apply {
            setUseDefaultMode(false)
            setBottomLineVisible(false)
            setAutoSetBg(false)
            setForbiddenSetBackground(false)
            setBackgroundColor(0)
            // Visual setup for plain text tabs: black text when selected and 50% black otherwise,
            // sizes 17 and 16, and a 2 dp rounded black indicator as wide as the selected label.
            setCurrentUiType(0)
            setNormalTextColor(context.resources.getColor(
                com.zaltatro.common.R.color.color_black_50)
            )
            setSelectedTextColor(
                context.resources.getColor(com.zaltatro.common.R.color.black)
            )
            setMarginH(SystemUtils.dpToPx(12.5f))
            setWrapWidth(true)
            setSelectedTabSize(17f)
            setUnSelectedTabSize(16f)
            setIndicatorHeight(SystemUtils.dpToPx(2f))
            setTabIndicatorVisible(true)
            setIndicatorPaddingH(SystemUtils.dpToPx(1f))
            setIndicatorPaddingBottom(SystemUtils.dpToPx(5f))
            setIndicatorInSelectViewWidth(true)
            setIndicatorConerRadius(SystemUtils.dpToPx(5f))
            setTabIndicatorColor(Color.BLACK)
            addOnTabSelectedListener { index -> onTabSelected(this@UserInfoFragment, index) }
            // The tab order here must match the adapter order below (collect first, then works),
            // because indices are shared between the tab view and the pager.
            setTabArray(
                listOf(
                    context.getString(R.string.pulu_collect),
                    context.getString(R.string.pulu_works)
                )
            )
        }
        viewPage.apply {
            // The two containers are the pager's pages, so index 0 is collections and index 1 is
            // works.
            adapter = JobGroup(
                mutableListOf<View>(collectContainer, workContainer)
            )
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(position, this, 1915555442189L).isSupported){
                        return
                    }
                    tabIndex = position
                }
                override fun onPageChanged(position: Int, fromUser: Boolean) {
                    if (SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(position, fromUser, this, 1911260474892L).isSupported){
                        return
                    }
                    // Keeps the tab view in step when the page changes by swiping. onTabSelected's
                    // index check then stops this from looping back into the pager.
                    tabIndex = position
                    tabView.setCurrentItem(position)
                    tabView.setSelectedPosition(position)
                    // Entering the works page asks its current list to load more.
                    if (tabIndex == 1) workContainer.loadMoreCurrent()
                }
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (SwordSwitches.switches1!=null&&SwordProxy.proxy3Arg(position, positionOffset, positionOffsetPixels, this, 1906965507595L).isSupported){
                        return
                    }
                    // Moves the indicator continuously while the pages are being dragged.
                    tabView.updateIndicatorByCoordinate(position, positionOffset, positionOffsetPixels)
                }
            })
        }
        // The stored sub-tab is applied only to the container of the starting tab; the other
        // container keeps its own default.
        if (tabIndex == 1) {
            workContainer.selectTab(subTabIndex)
        } else {
            collectContainer.selectTab(subTabIndex)
        }
        // The pager, the selected tab and the tab view's current item are all set to the same
        // starting index.
        viewPage.selectPage(tabIndex, false)
        tabView.setSelectedPosition(tabIndex)
        tabView.setCurrentItem(tabIndex)
    }

    private fun bindCardClicks() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2087354136589L).isSupported){
            return
        }
        practiceCard.setOnRecordClickListener { v -> onRecordClick(this, v) }
        practiceCard.setOnRankClickListener { v -> onRankClick(this, v) }
    }

    private fun finishAfterLogout() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2027224593423L).isSupported){
            return
        }
        // Only pages opened as the user's own profile close on logout; other users' pages stay
        // open.
        if (!isSelfProfile) {
            if (DebugLog.loggingActive)DebugLog.logDebugWithPrefix("UserInfoFragment","skip finish after logout: not self profile")
            return
        }
        if (finishRequested) {
            if (DebugLog.loggingActive)DebugLog.logDebugWithPrefix("UserInfoFragment","skip finish after logout: already requested")
            return
        }
        finishRequested = true
        DebugLog.logInfoWithTag("UserInfoFragment","finish self profile after logout")
        // The finish runs 500 ms later through ThreadUtils2, not immediately.
        ThreadUtils2.postDelayed({finishFragment(this)},500L)
    }

    private fun setupScrollLayout() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2040109495818L).isSupported){
            return
        }
        // The helper must be in place before the fragment is set as its scrollable container.
        // Through getScrollableView, that container chooses which inner view takes over scrolling
        // once the outer layout reaches its cap.
        scrollLayout.setHelper(ScrollableRecyclerHelper())
        scrollLayout.setDispatchEventEnable(true)
        updateScrollMaxLater()
        scrollLayout.helper.setCurrentScrollableContainer(this)
    }

    /**
     * isActive says whether the works content may be shown. The container's retry and load-more
     * listeners are set either way.
     */
    private fun bindContent(isActive: Boolean) {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(isActive, this, 2078764201995L).isSupported){
            return
        }
        workContainer.setSongFilter(userInfoState)
        workContainer.setSongFailedClickListener { v -> onSongFailedClick(this, v) }
        workContainer.setVideoFailedClickListener { v -> onVideoFailedClick(this, v) }
        workContainer.setVideoLoadMoreListener { v -> onVideoLoadMore(this, v) }
        if (isActive) {
            userInfoState.state.addListener(songFailedListener)
            friendState.state.addListener(videoFailedListener)
            // Own profile: the shared presenters may already hold data, so their current states
            // are first replayed with a null old value to fill the container at once, and then
            // everything is reloaded.
            if (isSelfProfile) {
                (userInfoState.state.value as? ViewState)?.let {
                    songFailedListener.onValueChanged(null, it)
                }
                friendState.state.value?.let {
                    videoFailedListener.onValueChanged(null, it)
                }
                followManager.reloadAll(requireContext())
            } else {
                // Other users: the per-user presenters start empty, so both lists are fetched now.
                userInfoState.reload(getContext())
                friendState.refresh(getContext())
            }
        } else {
            // Inactive works content shows a Loading placeholder with zero counts, and no state
            // listeners are added.
            workContainer.setSongs(Loading)
            workContainer.setVideoData(Loading)
            workContainer.setSongCount(0)
            workContainer.setVideoCount(0)
        }
    }

    private fun showNoticeView() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2048699430412L).isSupported){
            return
        }
        // A hidden notice is shown again instead of building a second one.
        if (!MineWebNotice.shouldShowNotice()) return
        if (guideView != null) {
            guideView?.visibility = View.VISIBLE
            return
        }
        // Builds the notice against the scroll layout and the tab view; the lambda runs when the
        // user closes it.
        guideView = MineWebNotice.createNoticeView(
            scrollLayout, tabView,"user_profile"
        ) { handleNoticeClose(this) }
    }

    private fun handleNoticeClose(fragment: UserInfoFragment) {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(fragment, null, 2276332700681L).isSupported){
            return
        }
        // Dropping the reference lets a later showNoticeView build a new notice. The scroll cap is
        // then recomputed, so it follows the tab view's new position.
        fragment.guideView = null
        fragment.updateScrollMaxLater()
    }

    private fun showErrorState() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2065879300104L).isSupported){
            return
        }
        // Clearing the profile makes share and rank fall back to guestUserId. The refresh bar
        // shown here retries through onRecordAction.
        profileData = null
        loadingBar.visibility = View.GONE
        refreshBar.visibility = View.VISIBLE
        scrollLayout.visibility = View.GONE
        findViewById(R.id.btn_more).visibility = View.GONE
    }

    private fun showEmptyState() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2061584332303L).isSupported){
            return
        }
        // Shows only the loading bar. This is the initial screen set in onViewCreated and the
        // display for an Empty state.
        loadingBar.visibility = View.VISIBLE
        refreshBar.visibility = View.GONE
        scrollLayout.visibility = View.GONE
    }

    private fun showForbidden(info: UserInfoData) {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(info, this, 2074469234698L).isSupported){
            return
        }
        // Replaces the tabs and practice card with the forbidden notice, and disables event
        // dispatch so the outer layout stops handing scrolling to the inner lists.
        pageForbidImage.setImageResource(R.drawable.pulu_icon_mine_forbid)
        pageForbidText.setText(R.string.pulu_userinfo_page_forbid_text)
        pageForbidLayout.visibility = View.VISIBLE
        practiceCard.visibility = View.GONE
        tabView.visibility = View.GONE
        viewPage.visibility = View.GONE
        hideGuide()
        scrollLayout.setDispatchEventEnable(false)
    }

    /**
     * Shows a loaded profile. The header is bound before the visibility check, so a forbidden page
     * still shows who it belongs to.
     */
    private fun showProfile(info: UserInfoData) {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(info, this, 2070174267401L).isSupported){
            return
        }
        profileData = info
        findViewById(R.id.btn_more).visibility = View.VISIBLE
        loadingBar.visibility = View.GONE
        refreshBar.visibility = View.GONE
        scrollLayout.visibility = View.VISIBLE
        headerView.bindUserInfo(info)
        val visibleData = info.visibleData
        // Three visibility fields are each checked against the relation status and user id: info
        // for the whole page, collectlist for collections, and puluwork for works. A null
        // visibleData allows all three.
        if (visibleData != null && !PracticeUtils.isPlayAllowed(visibleData.info, info.relationStatus, info.userId)) {
            showForbidden(info)
            return
        }
        scrollLayout.setDispatchEventEnable(true)
        pageForbidLayout.visibility = View.GONE
        practiceCard.visibility = View.VISIBLE
        tabView.visibility = View.VISIBLE
        viewPage.visibility = View.VISIBLE
        updatePracticeCard(info)
        showNoticeView()
        updateScrollMaxLater()
        // The collect container's active flag is updated on every profile load, but works access
        // is decided only at the first bind. A page first shown forbidden returns above, before
        // this point, so tabs are set up on the first allowed load instead.
        val isCollectActive = visibleData == null || PracticeUtils.isPlayAllowed(visibleData.collectlist, info.relationStatus, info.userId)
        if (!contentInitialized) {
            contentInitialized = true
            setupTabs()
            bindContent(visibleData == null || PracticeUtils.isPlayAllowed(visibleData.puluwork, info.relationStatus, info.userId))
        }
        collectContainer.setActive(isCollectActive)
    }

    private fun updateScrollMaxLater() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2044404463115L).isSupported){
            return
        }
        // Posting to the tab view delays the calculation until after the pending layout pass, when
        // the tab view's top is final.
        tabView.post { updateScrollMax(this) }
    }

    private fun showShareDialog() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2091649103886L).isSupported){
            return
        }
        // No dialog when no positive user id is known. Extras are offered only on other users'
        // pages.
        val userId = profileData?.userId ?: guestUserId
        if (userId <= 0) return
        ShareUserDialog.show(
            this,
            userId,
            profileData?.nickname,
            profileData?.avatarUrl,
            showExtras = !isSelfProfile
        )
    }

    override fun canSlide(): Boolean {
        if (SwordSwitches.switches1!=null){
            val result = SwordProxy.proxy0Arg(this, 2057289365006L)
            if (result.isSupported) return result.result as Boolean
        }
        // Always false for this page.
        return false
    }

    override fun getScrollableView(): View {
        if (SwordSwitches.switches1!=null){
            val result = SwordProxy.proxy0Arg(this, 2104534006281L)
            if (result.isSupported) return result.result as View
        }
        // Before the content exists, the scroll layout itself is returned. After that, the inner
        // view of the current tab is returned, which requires that container's content to be
        // non-null.
        return if (!contentInitialized) scrollLayout else if (tabIndex == 1) workContainer.content!! else collectContainer.content!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(savedInstanceState, this, 2005749756938L).isSupported){
            return
        }
        super.onCreate(savedInstanceState)
        // Enabled before any bindUntilEvent call, which onViewCreated and handleRelationEvent rely
        // on to end their subscriptions.
        enableRxLifeDelegate()
        guestUserId = arguments?.getLong("guest_user_id") ?: 0L
        // Out-of-range tabs fall back to collect; for example, defaultTab 5 becomes 0.
        tabIndex = arguments?.getInt("defaultTab", 0)?.takeIf {
            it in 0..1
        } ?: 0
        subTabIndex = arguments?.getInt("defaultSubTab", 0) ?: 0
        // A missing id gives 0, which never counts as the user's own profile, even if the current
        // user id lookup were 0.
        isSelfProfile = guestUserId > 0 && guestUserId == EnvManager.getUserId()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (SwordSwitches.switches1!=null){
            val result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 2010044724235L)
            if (result.isSupported) return result.result as View?
        }
        // The receiver is registered here and unregistered in onDestroyView, and onDestroy calls
        // unregister again. The null check makes the second call a no-op.
        registerLogoutReceiver()
        return inflater.inflate(R.layout.userinfo_fragment, container, false)
    }

    override fun onDestroyView() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2014339691532L).isSupported){
            return
        }
        unregisterLogoutReceiver()
        super.onDestroyView()
    }

    private fun unregisterLogoutReceiver() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2022929626126L).isSupported){
            return
        }
        val receiver = logoutReceiver
        if (receiver == null) {
            if (DebugLog.loggingActive)DebugLog.logDebugWithPrefix("UserInfoFragment","unregisterLogoutReceiver skipped: receiver is null")
            return
        }
        // Unregistered from the same application context it was registered with, and the field is
        // then cleared for a later re-registration.
        AppContext.unregisterReceiver(receiver)
        logoutReceiver = null
        if (DebugLog.loggingActive)DebugLog.logDebugWithPrefix("UserInfoFragment","unregisterLogoutReceiver success")
    }

    override fun onDestroy() {
        if (SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this, 2100239038984L).isSupported){
            return
        }
        // Runs in case onDestroyView did not unregister the receiver; otherwise the null field
        // makes it a no-op.
        unregisterLogoutReceiver()
        guideView = null
        super.onDestroy()
        // Containers and presenters exist only if content was bound. Only per-user presenters are
        // released or cancelled, and the own-profile ones from LibraryRefreshManager keep running.
        if (contentInitialized) {
            collectContainer.release()
            userInfoState.state.removeListener(songFailedListener)
            friendState.state.removeListener(videoFailedListener)
            if (!isSelfProfile) {
                userInfoState.release()
                friendState.cancel()
            }
            workContainer.refreshLists()
        }
        // The header listener is always removed and the provider released, including the shared
        // SelfProfileRepository on the user's own page.
        dataProvider.getHeaderInfo().removeListener(dataListener)
        dataProvider.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageSN("user_profile")

        // Offsets the root content for the status bar.
        SystemUtils.adjustForStatusBar(contentLayout, getContext(), false)
        headerView.setHostFragment(this)
        headerView.setSelfProfileMode()
        headerView.setOnAvatarClickListener(View.OnClickListener { onAvatarClick(this, it) })
        headerView.setOnProfileEditClickListener { v -> onProfileEditClick(this, v) }
        findViewById(R.id.btn_back).setOnClickListener(View.OnClickListener { v -> onBackClick(this, v) })
        findViewById(R.id.btn_more).setOnClickListener { v -> onMoreClick(this, v) }
        setupScrollLayout()
        bindCardClicks()
        refreshBar.setOnClickListener(View.OnClickListener { onRecordAction(this, it) })
        // Each relation event is first handled by handleRelationEvent on the emitting thread and
        // then reaches the main-thread handler. Both subscriptions end at DESTROY_VIEW.
        RelationEventBus.observeBlackEvents().compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW)).doOnNext { event -> handleRelationEvent(event!!) }
            .observeOn(AndroidSchedulers.mainThread()).subscribe { event -> onBlackEventReceived(this, event) }
        RelationEventBus.observeFollowEvents().compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW))
            .doOnNext { event -> handleRelationEvent(event!!) }
            .observeOn(AndroidSchedulers.mainThread()).subscribe { event -> onFollowEventReceived(this, event) }
        // The loading bar shows until the provider delivers its first state. The listener is
        // attached before loading starts, so no state from init is missed.
        showEmptyState()
        dataProvider.getHeaderInfo().addListener(dataListener)
        // Own profile enters the shared repository; other users start their own provider.
        if (isSelfProfile) {
            SelfProfileRepository.onEnter(requireContext())
        } else {
            dataProvider.init(requireContext())
        }
        // Page view reported with the id from the arguments, which may be 0 if none was passed.
        ProfileStats.reportProfilePageView(guestUserId)
    }
}
