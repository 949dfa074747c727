/*
 * Drives the discovery tab. The tab is a collapsing header with an instrument picker, a looping
 * banner pager, a horizontal row of quick-access icons and a swipeable set of tag pages, all
 * stacked inside one scrollable layout. onViewCreated wires the clicks and the scroll listener,
 * then calls initTabView, initTags and initBanner. The tag loader and banner presenter report
 * through value listeners, which rebuild the tab pages and the banner pager. Banner auto-scroll is
 * a main-thread runnable gated by canAutoScrollBanner, which ties it to the banner count, the
 * resume state, the bottom-tab type and whether a view exists. Instrument and account events
 * arrive through EventBus and reload tags, banners and header views, while the icon row switches
 * between fixed-width scrolling and an evenly stretched layout from layout callbacks.
 */
package com.zaltatro.pulu.main.entrytab

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity
import account.AccountSyncEvent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cache.ResourceCache
import com.zaltatro.android.R
import com.zaltatro.android.app.NavigationUtils
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.android.common.delegate.SwipeDelegateBase
import com.zaltatro.android.common.delegate.SwipeTabDelegate
import com.zaltatro.android.common.widget.ScrollableRecyclerHelper
import com.zaltatro.android.common.widget.SingerScrollableLayout
import com.zaltatro.android.common.widget.SwipeTabViewScrollContainer
import com.zaltatro.android.notify.PuluNotificationGuide
import com.zaltatro.common.apm.ApmDataEnum
import com.zaltatro.common.apm.ApmMgrDelegate
import com.zaltatro.common.base.OnMainTypeChangedListener
import com.zaltatro.common.base.PuluBaseTabFragment
import com.zaltatro.common.base.ViewPager
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.swipeTab.SwipeTabView
import com.zaltatro.common.swipeTab.SwipeViewPage
import com.zaltatro.common.utils.ColorUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.datacollect.KGConfigure
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.zaltatro.ktv.android.common.widget.KtvScrollableLayout
import com.zaltatro.ktv.android.common.widget.ScrollableHelper
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment
import com.zaltatro.pulu.main.bean.ListenableValue
import com.zaltatro.pulu.main.bean.MusicTag
import com.zaltatro.pulu.main.helper.ChordAssistantEntry
import com.zaltatro.pulu.main.protocol.BannerProtocol
import com.zaltatro.pulu.search.SearchFragment
import com.zaltatro.pulu.setting.SettingMainWrapperFragment
import com.zalnelor.common.useraccount.MemberStatusManager
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import app.zalnelor.ui.BannerPagerAdapter
import app.zalnelor.ui.NoMoreViewHolder
import event.InstrumentChangedEvent
import app.collect.delete.PracticeUtils
import app.feed.BannerPresenter
import app.feed.MusicTagLoader
import app.mine.model.InstrumentType
import app.mine.model.MusicTagHolder
import maintab.MainTabTracker
import observer.DiscoveryObserver
import com.google.gson.JsonObject
import app.ui.pager.LoopPagerAdapter
import preload.Preloader
import report.DiscoveryApmReporter
import app.result.Success
import app.result.ViewState
import selection.TagSelection
import app.throttle2.Throttle
import app.boot.MusicToolLauncher
import app.merchant.contact.UgcPageLauncher
import user.EnvManager
import config3.ConfigManager2

/**
 * Acts as the scroll layout's ScrollableContainer by handing it the current tab page's view, and
 * as an OnMainTypeChangedListener that starts or stops banner auto-scroll and reports bottom-tab
 * clicks.
 */
@PageInfoAnnotation(id = 661004247)
class DiscoveryTabFragment : PuluBaseTabFragment(), ScrollableHelper.ScrollableContainer,
    OnMainTypeChangedListener {

    // Number of banner items currently bound to the pager
    private var bannerCount = 0
    /**
     * Set in onFragmentResume and cleared in onFragmentPause; canAutoScrollBanner checks it, so
     * auto-scroll never runs while the page is paused.
     */
    private var isPageResumed = false
    /**
     * Created and bound in onViewCreated, then unbound and cleared in onDestroyView; while it is
     * null, getIconViews leaves the chord view out and updateInstrumentViews skips its visibility
     * toggle.
     */
    private var chordAssistantEntry: ChordAssistantEntry? = null
    /**
     * Icon-row views cached by initIconsScroll with safe casts, so each may stay null if a lookup
     * fails or the type differs; every user checks for null, and onDestroyView clears them all.
     */
    private var iconsScrollView: HorizontalScrollView? = null
    private var iconsLayout: LinearLayout? = null
    private var iconsStartSpacer: View? = null
    private var iconsScrollIndicator: View? = null
    private var iconsScrollThumb: View? = null
    /**
     * These flags live on the fragment rather than the view, so when the view is recreated,
     * initBanner and initTags do not attach a second listener to the same lazily created presenter
     * or loader.
     */
    private var bannerListenerAdded = false
    private var tagListenerAdded = false

    /**
     * Each getter repeats the lookup on every access instead of caching a reference; the getters
     * cast with as fail outright if the lookup yields null.
     */
    private val rootLayout get() = findViewById(R.id.fl_root_discovery) as FrameLayout
    private val scrollableLayout get() = findViewById(R.id.kg_discovery_layout) as SingerScrollableLayout
    private val tabBgView get() = findViewById(R.id.v_discovery_tab_bg)
    private val searchHeadView get() = findViewById(R.id.fl_search_head)
    private val createSelnozoView get() = findViewById(R.id.iv_create_selnozo)
    private val searchView get() = findViewById(R.id.fl_search)
    private val openSlideIcon get() = findViewById(R.id.iv_open_slide) as ImageView
    private val instrumentText get() = findViewById(R.id.tv_selected_musical_instrument) as TextView
    private val instrumentIcon get() = findViewById(R.id.iv_selected_musical_instrument) as ImageView
    private val audioScoreView get() = findViewById(R.id.ll_audio_score)
    private val importPlaylistView get() = findViewById(R.id.ll_import_playlist)
    private val toneAdjusterView get() = findViewById(R.id.ll_tone_adjuster)
    private val metronomeView get() = findViewById(R.id.ll_metronome)
    private val singerView get() = findViewById(R.id.ll_singer)
    private val pianoRankView get() = findViewById(R.id.ll_piano_rank)
    private val rankListView get() = findViewById(R.id.ll_ranklist)
    private val tabViewContainer get() = findViewById(R.id.tab_view_container) as SwipeTabViewScrollContainer
    private val tabView get() = findViewById(R.id.tab_view) as SwipeTabView

    /**
     * Held in fields so onDestroyView can pass the same instances to the remove calls; the scroll
     * listener moves the thumb, and the global layout listener re-runs the icon sizing whenever
     * the tree lays out.
     */
    private val iconsScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        updateIconsScrollIndicator()
    }
    private val iconsGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateIconsLayout()
    }

    private val defaultTextView get() = findViewById(R.id.iv_default_text)
    private val headerView get() = findViewById(R.id.fl_header)
    private val bannerPager get() = findViewById(R.id.svp_banner) as SwipeViewPage
    private val bannerIndicatorLayout get() = findViewById(R.id.ll_banner_indicator) as LinearLayout
    /**
     * Lazy, so one presenter serves every view this fragment creates; its bannerState listener is
     * attached only once, through bannerListenerAdded.
     */
    private val bannerPresenter by lazy { BannerPresenter() }
    /**
     * Bound to the main looper so the auto-scroll runnable touches views on the UI thread;
     * bannerAutoScrollRunnable is the only thing posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Advances the banner one page and reschedules itself. This forms a 5-second loop that ends as
     * soon as canAutoScrollBanner fails, the adapter is missing, or the pager has one page or
     * none.
     */
    private val bannerAutoScrollRunnable = object : Runnable {
        override fun run() {
            if (!canAutoScrollBanner()) {
                return
            }
            // The pager is looked up from the current view instead of through bannerPager, whose
            // cast would throw once the view is destroyed. Then this returns null and the runnable
            // stops quietly.
            val pager: ViewPager = view?.findViewById<SwipeViewPage>(R.id.svp_banner) ?: return
            val adapter = pager.adapter ?: return
            val count = adapter.count
            if (count <= 1) {
                return
            }
            // Wraps to the first page after the last one: with a count of 100 and a current item
            // of 99, (99 + 1) % 100 gives 0.
            pager.setCurrentItem((pager.currentItem + 1) % count, true)
            scheduleBannerAutoScroll()
        }
    }

    /**
     * Lazy and shared across view recreations; its pending load is cancelled only in onDestroy.
     */
    private val tagLoader by lazy { MusicTagLoader() }
    private val discoveryObserver by lazy { DiscoveryObserver() }
    /**
     * Stored in a field so the same lambda instance is passed to both addObserver and
     * removeObserver.
     */
    private val vipStateListener: (Boolean) -> Unit = { isVip -> updateVipEntry(isVip) }
    /**
     * Read by getPianoRankUrl; an empty configured value falls back to a built-in address.
     */
    private val pianoRankUrlKey = ConfigKey("pulu.discovery.url.piano_rank_url_v2")

    // Tags of this type open the exam page instead of the recommendation list
    private val examTagType = 1
    /**
     * Last bottom-tab type passed to onMainTypeChanged. It starts as "ting", the only value under
     * which the banner auto-scrolls, and it is read before being overwritten so click reports
     * carry the page being left.
     */
    private var mainType = "ting"

    /**
     * On an instrument change, this refreshes the header views, restarts the APM mark and clears
     * the remembered tag selection. After 100 ms it reloads tags for the new instrument and level,
     * and reloads banners; the listeners from initTags and initBanner rebuild the pages when
     * results arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: InstrumentChangedEvent) {
        updateInstrumentViews()
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_DISCOVERY_UP, -2L)
        DiscoveryApmReporter.onTabIndex(swipeDelegate.getCurrentPosition())
        TagSelection.setSelected(null)
        ThreadUtils2.postDelayed({
            tagLoader.loadTags(
                activity,
                SettingPrefs.getInstance().getMusicalInstrument(),
                SettingPrefs.getInstance().getMusicalLevel(),
                false
            )
            bannerPresenter.loadBanners(context, false)
        }, 100L)
    }

    /**
     * Only account sync events with type 1 trigger a header refresh; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AccountSyncEvent) {
        if (event.type == 1) {
            refreshHeaderState()
        }
    }

    /**
     * Rebuilds the banner pager and its dot indicator from a non-empty list; an empty list returns
     * early and leaves the previous banners on screen.
     */
    private fun showBanners(data: BannerProtocol.BannerData) {
        val list = data.getList()
        if (list.isEmpty()) {
            return
        }
        bannerCount = list.size
        // Any pending auto-scroll is cancelled before the adapter swap, so an old post cannot
        // advance the new pager; it is rescheduled at the end, once the new count is in place.
        cancelBannerAutoScroll()
        bannerIndicatorLayout.removeAllViews()
        // Dots appear only for two or more banners. Each dot is a 3 dp square with a 6 dp right
        // margin, and the first one is marked selected.
        if (list.size > 1) {
            bannerIndicatorLayout.visibility = View.VISIBLE
            for (i in 0 until list.size) {
                val dot = View(context)
                val params = LinearLayout.LayoutParams(SystemUtils.dip2px(3.0f), SystemUtils.dip2px(3.0f))
                params.rightMargin = SystemUtils.dip2px(6.0f)
                dot.setBackgroundResource(R.drawable.pulu_banner_indicator_unchecked)
                bannerIndicatorLayout.addView(dot, params)
            }
            selectBannerIndicator(0)
        } else {
            bannerIndicatorLayout.visibility = View.GONE
        }
        val adapter = LoopPagerAdapter(BannerPagerAdapter(context, data))
        bannerPager.adapter = adapter
        if (data.getList().size > 1) {
            bannerPager.setDisableVertical(true)
        } else {
            bannerPager.setDisableVertical(false)
        }
        bannerPager.setOnPageChangeListener(BannerPageListener(list, this))
        // Starts near the middle of the loop adapter, leaving about half its positions on each
        // side, rounded down to a multiple of the list size so the remainder matches dot 0
        // selected above. For example, an adapter count of 600 with 7 banners gives a middle of
        // 300; 300 % 7 is 6, so the pager starts at 294.
        val middle = adapter.count / 2
        bannerPager.setCurrentItem(middle - middle % list.size, false)
        scheduleBannerAutoScroll()
        // Reports exposure of the first banner only, and does so on every rebuild.
        StarlinkTrace.trace(
            StarlinkEvent.create("element_exposure").setField("page_sn", "discover")
                .setField("element_id", "resource_home_banner")
                .setField("instrument_user", SettingPrefs.getInstance().getMusicalInstrument().toString())
                .setField("content_name", list[0].getTitle())
                .setField("content_id", list[0].getBannerId().toString())
        )
    }

    /**
     * Sends logged-out users to the login screen and stops there. Logged-in users get the member
     * page built by MemberStatusManager, hosted in the settings wrapper on large screens and in a
     * plain web view otherwise.
     */
    private fun openMemberPage() {
        if (!EnvManager.isLoggedIn()) {
            activity?.let { UserLoginAndRegActivity.start(it, "手动登录", null) }
            return
        }
        val url = MemberStatusManager.buildVipUrl("discover", "member_icon")
        if (SystemUtils.isLargeScreen()) {
            val bundle = Bundle()
            bundle.putString("web_title", "\u4f1a\u5458")
            bundle.putString("web_url", url)
            bundle.putBoolean("felxo_fragment_has_playing_bar", false)
            bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false)
            SettingMainWrapperFragment.openWithContent(this, KGFelxoWebFragment::class.java, bundle)
        } else {
            NavigationUtils.openWebView(this, "\u4f1a\u5458", url, null)
        }
    }

    /**
     * Lists the quick-access entry views in a fixed order, adding the chord assistant view only
     * while an entry exists, so the list has seven or eight items; visibility is not filtered
     * here.
     */
    private fun getIconViews(): List<View> {
        val views = mutableListOf(audioScoreView, importPlaylistView)
        chordAssistantEntry?.getEntryView()?.let { views.add(it) }
        views.addAll(listOf(toneAdjusterView, metronomeView, singerView, rankListView, pianoRankView))
        return views
    }

    /**
     * Uses the configured address unless it is empty, then appends the discover and
     * btn_quick_access source parameters to whichever address was chosen.
     */
    private fun getPianoRankUrl(): String {
        val configUrl = ConfigManager2.getInstance().getString(pianoRankUrlKey)
        return PracticeUtils.appendSourceParams(
            if (TextUtils.isEmpty(configUrl)) "https://activity.example/report/v-35af49dd/rankv2.html" else configUrl,
            "discover",
            "btn_quick_access"
        )
    }

    /**
     * A thin guard over showBanners, which repeats the same empty check.
     */
    private fun updateBanner(data: BannerProtocol.BannerData) {
        if (data.getList().isEmpty()) {
            return
        }
        showBanners(data)
    }

    /**
     * Marks exactly one dot checked and the rest unchecked. An index outside the current dot count
     * leaves every dot as it is, which includes any index when a single banner produced no dots.
     */
    internal fun selectBannerIndicator(index: Int) {
        if (index >= 0 && index < bannerIndicatorLayout.childCount) {
            for (i in 0 until bannerIndicatorLayout.childCount) {
                val child = bannerIndicatorLayout.getChildAt(i) ?: continue
                if (i == index) {
                    child.setBackgroundResource(R.drawable.pulu_banner_indicator_checked)
                } else {
                    child.setBackgroundResource(R.drawable.pulu_banner_indicator_unchecked)
                }
            }
        }
    }

    /**
     * Attaches the state listener once, then starts a load whose second argument is true only for
     * logged-in users.
     */
    private fun initBanner() {
        if (!bannerListenerAdded) {
            bannerListenerAdded = true
            bannerPresenter.bannerState.addListener { _, newValue -> onBannerStateChanged(newValue) }
        }
        if (!EnvManager.isLoggedIn()) {
            bannerPresenter.loadBanners(context, false)
        } else {
            bannerPresenter.loadBanners(context, true)
        }
    }

    /**
     * Any state other than a Success carrying a non-empty BannerData hides the pager and dots,
     * stops auto-scroll and shows the fallback background, icon and text; loading and error states
     * fall into this branch too.
     */
    private fun onBannerStateChanged(newValue: ViewState?) {
        // Results can arrive after the view is destroyed; this return keeps the view getters below
        // from being used with no view.
        if (view == null) return
        val data = (newValue as? Success<*>)?.value as? BannerProtocol.BannerData
        if (data != null && data.getList().isNotEmpty()) {
            ViewUtils.showAll(bannerPager)
            ViewUtils.hideAll(tabBgView, instrumentIcon, defaultTextView)
            updateBanner(data)
        } else {
            // Zeroing the count makes canAutoScrollBanner false, so later calls to
            // scheduleBannerAutoScroll post nothing.
            bannerCount = 0
            cancelBannerAutoScroll()
            ViewUtils.hideAll(bannerPager, bannerIndicatorLayout)
            ViewUtils.showAll(tabBgView, instrumentIcon, defaultTextView)
        }
    }

    /**
     * Caches the icon-row views and hooks their scroll and layout events; the post runs the first
     * sizing once the row has been measured and its width is known.
     */
    private fun initIconsScroll() {
        iconsScrollView = findViewById(R.id.sv_icons) as? HorizontalScrollView
        iconsLayout = findViewById(R.id.ll_icons) as? LinearLayout
        iconsStartSpacer = findViewById(R.id.v_icons_start_spacer)
        iconsScrollIndicator = findViewById(R.id.fl_icons_scroll_indicator)
        iconsScrollThumb = findViewById(R.id.v_icons_scroll_thumb)
        iconsScrollView?.viewTreeObserver?.addOnScrollChangedListener(iconsScrollChangedListener)
        iconsScrollView?.viewTreeObserver?.addOnGlobalLayoutListener(iconsGlobalLayoutListener)
        iconsScrollView?.post { updateIconsLayout() }
    }

    /**
     * Restarts the APM mark, attaches the tag state listener once, then loads tags for the stored
     * instrument and level.
     */
    private fun initTags() {
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_DISCOVERY_UP, -2L)
        DiscoveryApmReporter.onTabIndex(swipeDelegate.getCurrentPosition())
        if (!tagListenerAdded) {
            tagListenerAdded = true
            tagLoader.getStateValue().addListener(object : ListenableValue.IValueListener<ViewState> {
                override fun onValueChanged(oldValue: ViewState?, newValue: ViewState?) {
                    // Non-success states leave the existing pages in place; a Success is expected
                    // to carry a MusicTagHolder, and the cast throws otherwise.
                    if (newValue !is Success<*>) {
                        return
                    }
                    val tab = newValue.value as MusicTagHolder
                    showTabs(tab)
                }
            })
        }
        tagLoader.loadTags(
            activity,
            SettingPrefs.getInstance().getMusicalInstrument(),
            SettingPrefs.getInstance().getMusicalLevel(),
            true
        )
    }

    /**
     * Rebuilds every tab page from the loaded tags while keeping the user on the same tag whenever
     * it still exists.
     */
    private fun showTabs(tab: MusicTagHolder) {
        val tags = tab.getTags()
        if (context == null || view == null) {
            return
        }
        // Reads the tag id of the page now shown so the rebuild can reselect it. For tags with ids
        // 5, 8 and 12 and a current page holding 8, index 1 is selected; a current id missing from
        // the list, or 0 from an unknown fragment type, falls back to index 0.
        val currentIndex = swipeDelegate.getCurrentPosition()
        val selectedTagId = if (swipeDelegate != null && swipeDelegate.getAdapter() != null &&
            swipeDelegate.getAdapter().getFragments() != null &&
            currentIndex < swipeDelegate.getAdapter().getFragments().size
        ) {
            when (val item = swipeDelegate.getAdapter().getItem(currentIndex)) {
                is DiscoveryRecFragment -> item.getTagId()
                is ExamRecFragment -> item.getTagId()
                else -> 0
            }
        } else {
            0
        }
        var selected = tags.indexOfFirst { it.getTagid() == selectedTagId }
        if (selected < 0) {
            selected = 0
        }
        val items = SwipeTabDelegate.TabItems()
        // Keeps every tag page alive off screen, so switching tabs does not recreate them.
        swipeDelegate.setOffscreenPageLimit(tags.size)
        for (i in 0 until tags.size) {
            val tag = tags[i]
            // Only the selected page is created with autoRefresh, and only when the holder is
            // enabled; exam pages never receive the flag.
            items.addTab(
                createTabFragment(tag, i, selected == i && tab.isEnabled()),
                tag.getTagname(),
                tag.getTagid().toString()
            )
        }
        // The old fragments are cleared before the new set is installed and selected without
        // animation.
        swipeDelegate.getAdapter().clear()
        swipeDelegate.setTabs(items, selected)
        swipeDelegate.selectPage(selected, false)
        // The tab strip scrolls to the selection after a short delay, and only if the view still
        // exists by then.
        tabViewContainer.postDelayed({ if (view != null) tabViewContainer.scrollToTabInstant(tabView, selected, 0.0f) }, 100L)
    }

    // The icon row only scrolls when it is laid out and has more than five visible entries
    private fun canIconsScroll(scrollView: HorizontalScrollView, visibleCount: Int): Boolean {
        return scrollView.width > 0 && visibleCount > 5
    }

    /**
     * Removes any pending post first, so at most one run is queued, then posts a run in 5 seconds
     * when the gate allows it; repeated calls simply restart the delay.
     */
    internal fun scheduleBannerAutoScroll() {
        handler.removeCallbacks(bannerAutoScrollRunnable)
        if (canAutoScrollBanner()) {
            handler.postDelayed(bannerAutoScrollRunnable, 5000L)
        }
    }

    internal fun cancelBannerAutoScroll() {
        handler.removeCallbacks(bannerAutoScrollRunnable)
    }

    /**
     * Counts only VISIBLE entries; INVISIBLE and GONE entries are both left out.
     */
    private fun visibleIconCount(): Int {
        return getIconViews().count { it.visibility == View.VISIBLE }
    }

    /**
     * Reports the clicked tab's name, skipping any index beyond the known names.
     */
    private fun reportTabClick(index: Int) {
        if (swipeDelegate != null && swipeDelegate.getTabView() != null &&
            swipeDelegate.getTabView().itemTabNames != null &&
            index < swipeDelegate.getTabView().itemTabNames.size
        ) {
            val name = swipeDelegate.getTabView().itemTabNames[index]
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "tab_selnozo_tag").setField("name", name)
            )
        }
    }

    /**
     * Shows the audio score entry only while the UGC feature is enabled. The early return avoids a
     * needless relayout, and the post re-sizes the row because the visible count changed.
     */
    private fun updateAudioScoreEntry() {
        val visibility = if (UgcPageLauncher.isFeatureEnabled()) View.VISIBLE else View.GONE
        if (audioScoreView.visibility == visibility) {
            return
        }
        audioScoreView.visibility = visibility
        audioScoreView.post { updateIconsLayout() }
    }

    /**
     * Styles the tab strip as scrollable, wrap-width tabs with no background or bottom line, sizes
     * 17 selected and 16 unselected, black selected text and a rounded 2 dp black indicator;
     * clicks go to reportTabClick. With no context nothing is styled.
     */
    private fun initTabView() {
        val activityContext = context ?: return
        swipeDelegate.getTabView().setHScrollTab(true)
        swipeDelegate.setAdapterPlaceholderEnabled(true)
        swipeDelegate.setSmoothScrollEnabled(true)
        swipeDelegate.getTabView().setUseDefaultMode(false)
        swipeDelegate.getTabView().setBottomLineVisible(false)
        swipeDelegate.getTabView().setAutoSetBg(false)
        swipeDelegate.getTabView().setForbiddenSetBackground(false)
        swipeDelegate.getTabView().setBackgroundColor(0)
        swipeDelegate.getTabView().setCurrentUiType(0)
        swipeDelegate.getTabView()
            .setNormalTextColor(activityContext.resources.getColor(com.zaltatro.common.R.color.color_black_50))
        swipeDelegate.getTabView()
            .setSelectedTextColor(activityContext.resources.getColor(com.zaltatro.common.R.color.black))
        swipeDelegate.getTabView().setMarginH(SystemUtils.dip2px(10.0f))
        swipeDelegate.getTabView().setWrapWidth(true)
        swipeDelegate.getTabView().setSelectedTabSize(17.0f)
        swipeDelegate.getTabView().setUnSelectedTabSize(16.0f)
        swipeDelegate.getTabView().setIndicatorHeight(SystemUtils.dip2px(2.0f))
        swipeDelegate.getTabView().setTabIndicatorVisible(true)
        swipeDelegate.getTabView().setIndicatorPaddingH(SystemUtils.dip2px(1.0f))
        swipeDelegate.getTabView().setIndicatorPaddingBottom(SystemUtils.dip2px(5.0f))
        swipeDelegate.getTabView().setIndicatorInSelectViewWidth(true)
        swipeDelegate.getTabView().setIndicatorConerRadius(SystemUtils.dip2px(5.0f))
        swipeDelegate.getTabView().setTabIndicatorColor(Color.BLACK)
        swipeDelegate.setOnTabClickListener { index -> reportTabClick(index) }
    }

    /**
     * Gives every entry the same width and weight, and strips the left and right padding.
     */
    private fun setIconsWidth(width: Int, weight: Float = 0.0f) {
        for (view in getIconViews()) {
            // An entry whose params are not LinearLayout params gets fresh params with
            // WRAP_CONTENT height, dropping any margins it had.
            var params = view.layoutParams as? LinearLayout.LayoutParams
            if (params == null) {
                params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // Params are reassigned only on change, because setting layoutParams requests a
            // layout, which fires the global layout listener that calls back into this path.
            if (params.width != width || params.weight != weight) {
                params.width = width
                params.weight = weight
                view.layoutParams = params
            }
            if (view.paddingLeft == 0 && view.paddingRight == 0) {
                continue
            }
            view.setPadding(0, view.paddingTop, 0, view.paddingBottom)
        }
    }

    /**
     * Chooses among three layouts: nothing visible, more than five visible on a measured row, or
     * five or fewer.
     */
    private fun updateIconsLayout() {
        val scrollView = iconsScrollView ?: return
        val layout = iconsLayout ?: return
        val visibleCount = visibleIconCount()
        // With no visible entries, the indicator is hidden and both the row and the entries wrap
        // their content.
        if (visibleCount <= 0) {
            iconsScrollIndicator?.visibility = View.GONE
            iconsScrollThumb?.translationX = 0.0f
            setLayoutWidth(layout, ViewGroup.LayoutParams.WRAP_CONTENT)
            setIconsWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            return
        }
        val scrollable = canIconsScroll(scrollView, visibleCount)
        iconsStartSpacer?.visibility = View.GONE
        scrollView.overScrollMode =
            if (scrollable) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
        // In the scrollable case, each entry takes a fifth of the row's visible width, so five fit
        // on screen. A 1000 px row with 7 visible entries gives 200 px each and a 1400 px content
        // row, and the indicator is updated after that layout.
        if (scrollable) {
            setIconsWidth(scrollView.width / 5)
            setLayoutWidth(layout, ViewGroup.LayoutParams.WRAP_CONTENT)
            scrollView.post { updateIconsScrollIndicator() }
            return
        }
        iconsScrollIndicator?.visibility = View.GONE
        iconsScrollThumb?.translationX = 0.0f
        // The non-scrollable case resets the scroll position and the thumb first.
        scrollView.scrollTo(0, 0)
        if (scrollView.width > 0) {
            // Few icons: stretch them evenly over the available width
            setLayoutWidth(layout, scrollView.width)
            // Width 0 with weight 1 splits the row evenly: 4 visible entries in a 1000 px row get
            // 250 px each.
            setIconsWidth(0, 1.0f)
        } else {
            // Before the row is measured its width is 0, so entries wrap their content until the
            // global layout listener calls this again with a real width.
            setIconsWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Sets the row's width, creating plain params if it has none; like setIconsWidth, it reassigns
     * only on change to avoid a layout loop with the global layout listener.
     */
    private fun setLayoutWidth(layout: LinearLayout, width: Int) {
        var params = layout.layoutParams
        if (params == null) {
            params = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (params.width != width) {
            params.width = width
            layout.layoutParams = params
        }
    }

    /**
     * Moves the thumb across the indicator in proportion to the scroll position, and hides both
     * when the row cannot scroll or either range is not positive.
     */
    private fun updateIconsScrollIndicator() {
        val scrollView = iconsScrollView ?: return
        val indicator = iconsScrollIndicator ?: return
        val thumb = iconsScrollThumb ?: return
        if (!canIconsScroll(scrollView, visibleIconCount())) {
            indicator.visibility = View.GONE
            thumb.translationX = 0.0f
            return
        }
        val content = scrollView.getChildAt(0) ?: return
        // For example, 1400 px of content in a 1000 px view gives a scroll range of 400, and a 60
        // px track with a 20 px thumb gives 40. At scrollX 200 the fraction is 0.5, so the thumb
        // moves 20 px; the clamp keeps overscroll from pushing it past either end.
        val scrollRange = content.width - scrollView.width
        val thumbRange = indicator.width - thumb.width
        if (scrollRange > 0 && thumbRange > 0) {
            indicator.visibility = View.VISIBLE
            thumb.translationX = thumbRange * (scrollView.scrollX.toFloat() / scrollRange).coerceIn(0.0f, 1.0f)
            return
        }
        indicator.visibility = View.GONE
        thumb.translationX = 0.0f
    }

    private fun updateVipEntry(isVip: Boolean) {
        val vipEntry = findViewById(R.id.iv_vip_entry)
        vipEntry?.visibility = View.VISIBLE
    }

    /**
     * Reads the stored instrument, defaulting to guitar when none is stored, and sets the header
     * label and picture; the chord entry is hidden first and shown again only for guitar.
     */
    private fun updateInstrumentViews() {
        val instrument = InstrumentType.fromValue(
            SettingPrefs.getInstance().readInt("KEY_CUR_MUSICAL_INSTRUMENT", InstrumentType.GUITAR.getValue())
        )
        chordAssistantEntry?.setVisible(false)
        when (instrument) {
            InstrumentType.GUITAR -> {
                instrumentText.setText(com.zaltatro.common.R.string.pulu_musical_instrument_guitar)
                instrumentIcon.setImageResource(R.drawable.pulu_icon_musical_instrument_guitar_people)
                chordAssistantEntry?.setVisible(true)
            }
            InstrumentType.UKELILI -> {
                instrumentText.setText(com.zaltatro.common.R.string.pulu_musical_instrument_ukelili)
                instrumentIcon.setImageResource(R.drawable.pulu_icon_musical_instrument_ukelili_people)
            }
            InstrumentType.PIANO -> {
                instrumentText.setText(com.zaltatro.common.R.string.pulu_musical_instrument_piano)
                instrumentIcon.setImageResource(R.drawable.pulu_icon_musical_instrument_piano_people)
            }
            else -> {
                instrumentText.setText(com.zaltatro.common.R.string.pulu_musical_instrument_other2)
                instrumentIcon.setImageResource(R.drawable.pulu_icon_musical_instrument_other_people)
            }
        }
        // The chord entry's visibility changes the visible icon count, so the row is re-sized once
        // that change is laid out.
        iconsScrollView?.post { updateIconsLayout() }
    }

    // Forwards header touches received by the scroll layout to the header view
    private fun dispatchTouchToHeader(location: IntArray, event: MotionEvent): Boolean {
        // A copy is needed because setLocation changes an event in place and the caller's event
        // must keep its own coordinates; the copy is recycled after dispatch.
        val copy = MotionEvent.obtain(event)
        headerView.getLocationOnScreen(location)
        // Converts screen coordinates into the header's own: a raw point at (300, 500) with the
        // header at (0, 200) on screen becomes (300, 300).
        copy.setLocation(event.rawX - location[0], event.rawY - location[1])
        val handled = headerView.dispatchTouchEvent(copy)
        copy.recycle()
        return handled
    }

    // Intentionally empty hook, invoked on account and view state changes
    private fun refreshHeaderState() {
    }

    /**
     * All four conditions must hold: more than one banner, the page resumed, the "ting" bottom tab
     * selected and a live view.
     */
    private fun canAutoScrollBanner(): Boolean {
        return bannerCount > 1 && isPageResumed && mainType == "ting" && view != null
    }

    /**
     * Tags whose type equals examTagType become exam pages without autoRefresh; every other type
     * becomes a recommendation page.
     */
    private fun createTabFragment(tag: MusicTag, index: Int, autoRefresh: Boolean): DelegateFragment {
        val fragment: DelegateFragment
        if (tag.getTagType() == examTagType) {
            fragment = ExamRecFragment.newInstance(tag, index)
        } else {
            fragment = DiscoveryRecFragment.newInstance(tag, index, autoRefresh)
        }
        return fragment
    }

    /**
     * Reports a page view when entering "ting", then a bottom-tab click, then stores the new type
     * and starts or stops banner auto-scroll to match.
     */
    override fun onMainTypeChanged(type: String) {
        val isTing = type == "ting"
        // pageSn describes the page being left, because mainType still holds the previous type
        // here. Going from "mine" to "ting" reports page "mine" with the "ting" tab name; any
        // previous type other than "mine" or "video" reports "discover".
        var pageSn = "discover"
        if (isTing) {
            StarlinkTrace.trace(StarlinkEvent.create("page_view").setField("page_sn", "discover"))
        }
        if (mainType != "ting") {
            if (mainType == "mine") {
                pageSn = "mine"
            } else if (mainType == "video") {
                pageSn = "mv_page"
            }
        }
        // Any type other than "video" and "mine" maps to the third tab name.
        val tabName = when (type) {
            "video" -> "\u89c6\u9891"
            "mine" -> "\u6211\u7684"
            else -> "\u53d1\u73b0"
        }
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click").setField("page_sn", pageSn).setField("element_id", "tab_btm")
                .setField("name", tabName)
        )
        mainType = type
        if (type == "ting") {
            // Scheduling still needs the page to be resumed, so a switch made while paused posts
            // nothing.
            scheduleBannerAutoScroll()
        } else {
            cancelBannerAutoScroll()
        }
        MainTabTracker.getInstance().setCurrentType(type)
    }

    /**
     * Maps the header fade fraction to a tint. -1 is the all-ones ARGB value, white, and its alpha
     * argument falls from 1 at fraction 0 to 0 at 0.5; black's argument then rises to 1 at
     * fraction 1. For example, 0.25 gives white with 0.5 and 0.75 gives black with 0.5.
     */
    fun getHeaderTintColor(fraction: Float): Int {
        if (fraction <= 0.5f) {
            return ColorUtils.applyAlpha(-1, (0.5f - fraction) * 2)
        }
        return ColorUtils.applyAlpha(Color.BLACK, (fraction - 0.5f) * 2)
    }

    /**
     * Gives the scroll layout the current tab page's scrollable view; a page of any other fragment
     * type yields null.
     */
    override fun getScrollableView(): View? {
        val currentItem = swipeDelegate.getTabView().currentItem
        val fragment = swipeDelegate.getAdapter().getFragment(currentItem)
        return when (fragment) {
            is DiscoveryRecFragment -> fragment.getScrollableView()
            is ExamRecFragment -> fragment.getScrollableView()
            else -> null
        }
    }

    /**
     * On login, refreshes the header, sets the collected user id to the account id, and reloads
     * banners with false as the second argument.
     */
    override fun onUserLogin() {
        refreshHeaderState()
        KGConfigure.setUserId("" + EnvManager.getUserId())
        bannerPresenter.loadBanners(context, false)
    }

    /**
     * On logout, refreshes each recommendation page (exam pages are not refreshed) and resets the
     * collected user id to "0".
     */
    override fun onUserLogout() {
        refreshHeaderState()
        val fragments = swipeDelegate?.getAdapter()?.getFragments() ?: return
        for (fragment in fragments) {
            if (fragment is DiscoveryRecFragment) {
                fragment.refresh()
            }
        }
        KGConfigure.setUserId("0")
    }

    /**
     * Registers for EventBus events and member status changes, wires the VIP entry and starts the
     * discovery observer; the matching removals happen in onDestroyView. Preloading and resource
     * prefetching run 2 seconds later.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        MemberStatusManager.addObserver(vipStateListener)
        MemberStatusManager.refresh()
        val vipEntry = findViewById(R.id.iv_vip_entry) as? ImageView
        vipEntry?.setOnClickListener { openMemberPage() }
        updateVipEntry(MemberStatusManager.isVip())
        discoveryObserver.register(requireContext())
        ThreadUtils2.postDelayed({
            Preloader.getInstance().preload()
            ResourceCache.getInstance().prefetch()
        }, 2000L)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.discovery_tab_fragment, container, false)
    }

    /**
     * The tag load is cancelled at fragment destruction rather than view destruction, since the
     * loader outlives individual views.
     */
    override fun onDestroy() {
        super.onDestroy()
        tagLoader.cancelLoad()
    }

    /**
     * Stops auto-scroll and tears down everything tied to this view: the chord entry, the icon-row
     * listeners and references, and the event and status registrations.
     */
    override fun onDestroyView() {
        cancelBannerAutoScroll()
        bannerCount = 0
        chordAssistantEntry?.unbind()
        chordAssistantEntry = null
        val observer = iconsScrollView?.viewTreeObserver
        // Removing listeners from a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, so only a live observer is touched.
        if (observer != null && observer.isAlive) {
            observer.removeOnScrollChangedListener(iconsScrollChangedListener)
            observer.removeOnGlobalLayoutListener(iconsGlobalLayoutListener)
        }
        iconsScrollView = null
        iconsLayout = null
        iconsStartSpacer = null
        iconsScrollIndicator = null
        iconsScrollThumb = null
        EventBus.getDefault().unregister(this)
        MemberStatusManager.removeObserver(vipStateListener)
        discoveryObserver.unregister()
        super.onDestroyView()
    }

    /**
     * Pausing stops auto-scroll and tells the notification guide that its host stopped.
     */
    override fun onFragmentPause() {
        isPageResumed = false
        cancelBannerAutoScroll()
        context?.let { PuluNotificationGuide.onGuideHostStopped(it) }
        super.onFragmentPause()
    }

    /**
     * Resuming restarts auto-scroll (still subject to the gate), may show the permission guide,
     * rechecks the audio score entry and marks "ting" as the current type.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        isPageResumed = true
        scheduleBannerAutoScroll()
        context?.let { PuluNotificationGuide.tryShowPermissionGuide(it) }
        updateAudioScoreEntry()
        MainTabTracker.getInstance().setCurrentType("ting")
    }

    /**
     * Builds the tab in a set order. The chord entry is bound before updateInstrumentViews toggles
     * it and before the icon row is sized, initIconsScroll runs before its scroll view is added to
     * the scroll layout, and the tab strip is styled before tags load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageSN("discover")
        val chordView = view.findViewById<View>(R.id.ll_chord_ass)
        val entry = ChordAssistantEntry(chordView, this)
        entry.bind()
        chordAssistantEntry = entry
        StarlinkTrace.trace(StarlinkEvent.create("page_view").setField("page_sn", "discover"))
        // Both tab selection and page selection keep the tab strip scrolled to the current tab.
        enableSwipeDelegate(object : SwipeDelegateBase.OnSwipeTabSelectedListener {
            override fun onTabSelected(index: Int) {
                tabViewContainer.scrollToTabInstant(tabView, index, 0.0f)
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                tabViewContainer.scrollToTabInstant(tabView, position, 0.0f)
            }
        })
        initDelegates()
        titleDelegate?.setTitleBarVisible(false)
        updateAudioScoreEntry()
        updateInstrumentViews()
        initIconsScroll()
        // The root, the fallback text and the banner dots are pushed below the status bar, and the
        // instrument icon gets a top margin equal to the status bar height.
        SystemUtils.adjustForStatusBar(rootLayout, context, false)
        SystemUtils.adjustForStatusBar(defaultTextView, context, defaultTextView.parent)
        SystemUtils.adjustForStatusBar(bannerIndicatorLayout, context, bannerIndicatorLayout.parent)
        val params = instrumentIcon.layoutParams as FrameLayout.LayoutParams
        params.topMargin = SystemUtils.getStatusBarHeight()
        instrumentIcon.layoutParams = params
        searchView.setOnClickListener {
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "input_search")
            )
            SearchFragment.start(this, "discover", "")
        }
        searchHeadView.setOnClickListener {
            // The collapsed search bar is only clickable once it has faded in
            if (searchHeadView.alpha < 0.2) {
                return@setOnClickListener
            }
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "input_search")
            )
            SearchFragment.start(this, "discover", "")
        }
        openSlideIcon.setOnClickListener {
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_instrument").setField("name", instrumentText.text.toString())
            )
            delegate?.setLeftMenuEnabled(true)
        }
        instrumentText.setOnClickListener {
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_instrument").setField("name", instrumentText.text.toString())
            )
            delegate?.setLeftMenuEnabled(true)
        }
        // Quick-access taps that come within 300 ms of a previous tap are dropped by Throttle
        // before tracking and navigation happen.
        audioScoreView.setOnClickListener {
            if (Throttle.isRapidTap(300)) {
                return@setOnClickListener
            }
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_quick_access").setField("name", "\u97f3\u9891\u8f6c\u8c31")
            )
            UgcPageLauncher.openActivityPage()
        }
        importPlaylistView.setOnClickListener {
            if (Throttle.isRapidTap(300)) {
                return@setOnClickListener
            }
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_quick_access").setField("name", "\u6b4c\u5355\u5bfc\u5165")
            )
            NoMoreViewHolder.openImportPage(this)
        }
        toneAdjusterView.setOnClickListener {
            if (Throttle.isRapidTap(300)) {
                return@setOnClickListener
            }
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_quick_access").setField("name", "\u8c03\u97f3\u5668")
            )
            MusicToolLauncher.openTuner(this)
        }
        metronomeView.setOnClickListener {
            if (Throttle.isRapidTap(300)) {
                return@setOnClickListener
            }
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_quick_access").setField("name", "\u8282\u62cd\u5668")
            )
            MusicToolLauncher.openMetronome(this)
        }
        pianoRankView.setOnClickListener {
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_quick_access").setField("name", "\u7ec3\u7434\u699c")
            )
            // Piano rank needs an activity, a network connection and a logged-in user, checked in
            // that order; each failure stops with a toast or the login screen.
            val activity = activity ?: return@setOnClickListener
            if (!SystemUtils.isNetworkAvailable(activity)) {
                ToastUtil.show(activity, activity.getString(com.zaltatro.common.R.string.no_network))
                return@setOnClickListener
            }
            if (!EnvManager.isLoggedIn()) {
                UserLoginAndRegActivity.start(activity, "手动登录", null)
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putBoolean("felxo_fragment_has_playing_bar", false)
            bundle.putBoolean("is_show_title_back_arrow", false)
            bundle.putBoolean("extra_ktv_vip_page", true)
            NavigationUtils.openWebFragment(this, "", getPianoRankUrl(), bundle)
        }
        singerView.setOnClickListener {
            if (Throttle.isRapidTap(300)) {
                return@setOnClickListener
            }
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_quick_access").setField("name", "\u6b4c\u624b")
            )
            // The singer and rank list pages open through the embedded renderer with an empty JSON
            // params object; the rank list also passes whether the device is a pad.
            if (context != null) {
                val info = JalderelRouterInfo()
                info.pageName = "QupuSingerHome"
                info.params = JsonObject()
                KGJalderelRenderEmbeddedFragment.startInFragment(this, info)
            }
        }
        rankListView.setOnClickListener {
            if (Throttle.isRapidTap(300)) {
                return@setOnClickListener
            }
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_quick_access").setField("name", "\u6392\u884c\u699c")
            )
            if (context != null) {
                val info = JalderelRouterInfo()
                info.pageName = "QupuRankHome"
                info.isIPad = SystemUtils.isPad()
                info.params = JsonObject()
                KGJalderelRenderEmbeddedFragment.startInFragment(this, info)
            }
        }
        refreshHeaderState()
        val maxScrollY = SystemUtils.dip2px(251.0f)
        // The scroll layout can travel 251 dp. Below, the banner pager is its top view, the search
        // bar and icon row are bottom views, this fragment is the current scroll container, and
        // header touches are forwarded.
        scrollableLayout.setHelper(ScrollableRecyclerHelper())
        scrollableLayout.setDispatchEventEnable(true)
        scrollableLayout.setMaxY(maxScrollY, true)
        scrollableLayout.setOnScrollListener(object : KtvScrollableLayout.OnScrollListener {
            override fun onAction(event: MotionEvent?, action: Int, currentY: Int, maxY: Int) {}

            override fun onScroll(currentY: Int, maxY: Int, delta: Int) {
                // The header fades out over the first two fifths of the scroll range
                val fadeDistance = maxY * 2 / 5
                // With maxY at 750 px the fade distance is 300. At currentY 150 the fraction is
                // 0.5, so the header is half transparent and moved up 150 px, and the collapsed
                // search bar appears once currentY passes 468.75.
                val scrollY = currentY.toFloat()
                var fraction = scrollY / fadeDistance
                if (fraction > 1.0f) {
                    fraction = 1.0f
                }
                if (fraction < 0.0f) {
                    fraction = 0.0f
                }
                headerView.alpha = 1.0f - fraction
                headerView.translationY = -scrollY
                // Past five eighths of the range, the collapsed search bar shows and the create
                // button hides; below that point they swap back.
                if (scrollY / maxY > 0.625) {
                    searchHeadView.alpha = 1.0f
                    createSelnozoView.visibility = View.GONE
                } else {
                    searchHeadView.alpha = 0.0f
                    createSelnozoView.visibility = View.VISIBLE
                }
                val color = getHeaderTintColor(fraction)
                instrumentText.setTextColor(color)
                openSlideIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        })
        scrollableLayout.helper.setCurrentScrollableContainer(this)
        scrollableLayout.addTopView(bannerPager)
        scrollableLayout.addBottomView(searchView)
        iconsScrollView?.let { scrollableLayout.addBottomView(it) }
        // One array is reused for every forwarded touch, so dispatchTouchToHeader needs no new
        // location array per event.
        val location = IntArray(2)
        scrollableLayout.setOnRollViewTouchListener { event -> dispatchTouchToHeader(location, event) }
        initTabView()
        initTags()
        initBanner()
        StarlinkTrace.trace(
            StarlinkEvent.create("element_exposure").setField("page_sn", "discover")
                .setField("element_id", "add_ugc_upload")
        )
        // The upload button is throttled like the quick-access entries, tracked, and then opens
        // the default work page.
        createSelnozoView.setOnClickListener {
            if (Throttle.isRapidTap(300)) {
                return@setOnClickListener
            }
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click").setField("page_sn", "discover")
                    .setField("element_id", "btn_upload_score").setField("name", "\u4e0a\u4f20\u66f2\u8c31")
            )
            UgcPageLauncher.openDefaultWorkPage()
        }
    }

    companion object
}
