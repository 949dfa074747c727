package com.zaltatro.pulu.main.entrytab

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.zaltatro.common.base.PuluBaseTabFragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.pulu.main.view.MineCollectContainerView
import com.zaltatro.pulu.main.view.MineOverviewCardView
import com.zaltatro.pulu.main.view.MineUserInfoHeaderView
import com.zaltatro.pulu.main.usercard.ShareCardFragment
import app.feed.RecentSummaryManager
import app.mine.model.MineHostHeaderUiModel
import user.EnvManager
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import app.collect.delete.PracticeUtils
import config3.ConfigManager2
import lazyinit.LazyFactory.lazyNoSync
import minetab.MineTabSwitchEvent

/**
 * The Mine tab of the main page: the user's header, the overview card that leads to the recent
 * and downloaded lists, and the collections (songs, videos, imports).
 */
@PageInfoAnnotation(id = 350369494)
class MineTabFragment : PuluBaseTabFragment() {
    companion object {
        /** The part the page shows when it opens: 0 the collections, 1 the recent list. */
        private var currentTab = 0

        /**
         * Static so a caller can set it before any instance of the page exists; the next resume of
         * any instance reads it.
         */
        @JvmStatic
        fun setCurrentTab(tab: Int) {
            currentTab = tab
        }

        private val practiceRecordUrlKey = ConfigKey("pulu.mine.url.practice_record")

        /** The practice record page, opened from the practice card of the page named by ffrom. */
        @JvmStatic
        fun getPracticeRecordUrl(ffrom: String): String {
            // An empty config value falls back to the built-in page.
            val configUrl = ConfigManager2.getInstance().getString(practiceRecordUrlKey)
            return PracticeUtils.appendSourceParams(
                if (TextUtils.isEmpty(configUrl)) "https://activity.musicapp.example/report/practice_record.html" else configUrl,
                ffrom,
                "btn_practice_overview"
            )
        }
    }

    /**
     * The views are built on first access and need an attached fragment, since requireContext
     * throws before attach.
     */
    private val headerView by lazyNoSync { MineUserInfoHeaderView(requireContext(), null) }
    private val overviewCard by lazyNoSync { MineOverviewCardView(requireContext(), null) }
    private val collectContainer by lazyNoSync { MineCollectContainerView(requireContext(), this) }

    /** The recent and downloaded counts that the overview card shows. */
    private val summaryManager by lazyNoSync {
        // The listener is added once, when the manager is first built, and always updates the same
        // overviewCard instance.
        RecentSummaryManager(requireContext()).apply {
            summaryState.addListener { _, summary -> overviewCard.updateOverview(summary) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(headerView)
            addView(overviewCard)
            addView(collectContainer)
        }
        return NestedScrollView(requireContext()).apply { addView(content) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageSN = "mine_page"
        StarlinkTrace.trace(StarlinkEvent.create("page_view").setField("page_sn", pageSN))
        overviewCard.setOnRecentClickListener { MineRecentFragment.launch(this) }
        overviewCard.setOnDownloadClickListener { MineDownloadFragment.launch(this) }
        // The host's own header: the signed-in user's QR code opens their share card.
        headerView.setHostFragment(this)
        headerView.setHostCompactMode(true)
        headerView.setOnQrcodeClickListener {
            if (EnvManager.isLoggedIn()) {
                ShareCardFragment.startShareCardForSelf(this)
            }
        }
        // Started here and stopped in onDestroyView, as the event bus registration below is undone
        // there.
        summaryManager.start()
        EventBus.getDefault().register(this)
    }

    private fun bindHeader() {
        if (EnvManager.isLoggedIn()) {
            headerView.bindOtherInfo(
                MineHostHeaderUiModel(
                    userId = EnvManager.getUserId(),
                    avatarUrl = EnvManager.getUserImage().orEmpty(),
                    nickname = EnvManager.getUserNickname().orEmpty()
                )
            )
        } else {
            // Logged out, the QR code is hidden; the header is refreshed in either case.
            headerView.setQrcodeVisible(View.GONE)
        }
        headerView.refresh()
    }

    override fun onDestroyView() {
        // Unregistered before super, the reverse of the order in onViewCreated.
        EventBus.getDefault().unregister(this)
        summaryManager.stop()
        super.onDestroyView()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        bindHeader()
        collectContainer.refreshData()
        summaryManager.init(requireContext())
        // The part asked for before the page showed is opened once.
        if (currentTab == 1) {
            // Reset before launching, so the resume that follows the return from the recent list
            // does not open it again.
            currentTab = 0
            MineRecentFragment.launch(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MineTabSwitchEvent) {
        // tabType 1 opens the recent list as its own page; any other value selects a part of the
        // collections.
        if (event.tabType == 1) {
            MineRecentFragment.launch(this)
        } else {
            collectContainer.selectTab(event.subTab)
        }
    }

    override fun onPageReload() {
        collectContainer.refreshData()
    }

    override fun onPageRefresh() {
        collectContainer.refreshCurrentTab()
    }

    /**
     * Login and logout both rebind the header and reload the collections, as the content depends
     * on the user.
     */
    override fun onUserLogin() {
        bindHeader()
        collectContainer.refreshData()
    }

    override fun onUserLogout() {
        bindHeader()
        collectContainer.refreshData()
    }
}
