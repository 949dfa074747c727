/*
 * Displays a song header (cover, name, singer) above a swipeable row of instrument tabs, where
 * each tab lists the entries of a MusicalScore that MusicalScoreViewModel loads for the song's
 * KEY_MIX_SONG_ID. The companion's buildArgs or startSelnozoDetail fills the arguments, which pick
 * the song, the source tag and optionally the starting instrument. onCreate resolves the starting
 * tab and requests its data. onViewCreated wires the views and observes the view model state, and
 * dispatchState routes each Success, Error or Empty result to the tab whose instrument matches the
 * result's request. currentTabIndex is shared by the tab strip, the pager, tab loading and the
 * swipe limits. When the page is opened with KEY_FROM_CMD_1120019 and a result for the initial
 * instrument holds exactly one entry, the page can replace itself with a web page for that entry.
 */
package com.zaltatro.pulu.operndetaillist

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.zaltatro.android.R
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.android.common.widget.ScrollableRecyclerHelper
import com.zaltatro.android.common.widget.SingerScrollableLayout
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.base.ViewPager
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.swipeTab.MutilSwipeViewPage
import com.zaltatro.common.swipeTab.SwipeTabView
import com.zaltatro.common.swipeTab.SwipeViewPage
import com.zaltatro.common.utils.ColorUtils
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.SpanTextBuilder
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.zaltatro.ktv.android.common.widget.KtvScrollableLayout
import com.zaltatro.ktv.android.common.widget.ScrollableHelper
import com.zaltatro.pulu.main.bean.MusicalScore
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo
import com.zaltatro.pulu.operndetaillist.tabs.TabConfig
import com.zaltatro.pulu.search.SearchFragment
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import app.selnozo.Request
import app.selnozo.SelnozoDetailResult
import app.selnozo.pager.TabPagerAdapter
import app.zalnelor.tabs.MusicalInstrumentTabs
import score.MusicalScoreViewModel
import velvirio.SheetUrlHelper
import user.EnvManager
import webload.PageLoadListener

@PageInfoAnnotation(id = 652107058)
class SelnozoDetailListFragment : DelegateFragment(), ScrollableHelper.ScrollableContainer {
    /**
     * Tag for the DebugLog lines written by replaceWithWebFragment and logCmdResult.
     */
    private val logTag = "SelnozoDetailListFragment"

    // ─── Tab 配置 ────────────────────────────────────────────

    private val tabConfigs: List<TabConfig> = MusicalInstrumentTabs.getTabConfigs()

    /**
     * Index into tabConfigs of the tab being shown. onCreate, onTabSelected and selectTab write
     * it. loadCurrentTab, the swipe callbacks, getScrollableView and the tracing code read it, so
     * it must stay within 0 until tabConfigs.size.
     */
    private var currentTabIndex = 0

    // ─── 懒初始化组件 ─────────────────────────────────────────

    private val adapterLazy: Lazy<TabPagerAdapter> = lazy { createPagerAdapter(this) }
    /**
     * Every proxied getter in this class follows one pattern. When SwordSwitches.switches1 is
     * non-null and SwordProxy reports isSupported, the proxy's result is cast and returned;
     * otherwise the backing lazy is read. The adapter is built from tabConfigs, so its page
     * positions match the tab indexes.
     */
    private val pagerAdapter: TabPagerAdapter
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2542620676623L)
                if (result.isSupported) {
                    return result.result as TabPagerAdapter
                }
            }
            return adapterLazy.value
        }

    private val viewModelLazy: Lazy<MusicalScoreViewModel> = lazy { createViewModel(this) }
    /**
     * ViewModelProvider scoped to this fragment returns the same MusicalScoreViewModel instance
     * for as long as the fragment's ViewModelStore lives, so loadCurrentTab and the state observer
     * in onViewCreated share it.
     */
    private val viewModel: MusicalScoreViewModel
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2546915644424L)
                if (result.isSupported) {
                    return result.result as MusicalScoreViewModel
                }
            }
            return viewModelLazy.value
        }

    /**
     * Declared var, unlike the argument lazies, so that onViewCreated can swap in a fresh lookup
     * for each new view.
     */
    private var scrollLayoutLazy: Lazy<SingerScrollableLayout> = lazy { findScrollableLayout(this) }
    private val scrollableLayout: SingerScrollableLayout
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2551210611721L)
                if (result.isSupported) {
                    return result.result as SingerScrollableLayout
                }
            }
            // The view lookups are lazy and keep their result until onViewCreated renews them. They
            // must not be read before onCreateView has returned a view.
            return scrollLayoutLazy.value
        }

    private var tabViewLazy: Lazy<SwipeTabView> = lazy { findTabView(this) }
    private val tabView: SwipeTabView
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2555505579018L)
                if (result.isSupported) {
                    return result.result as SwipeTabView
                }
            }
            return tabViewLazy.value
        }

    private var pagerLazy: Lazy<MutilSwipeViewPage> = lazy { findViewPager(this) }
    private val viewPager: MutilSwipeViewPage
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2559800546315L)
                if (result.isSupported) {
                    return result.result as MutilSwipeViewPage
                }
            }
            return pagerLazy.value
        }

    private var songImageLazy: Lazy<ImageView> = lazy { findSongImage(this) }
    private val songImageView: ImageView
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2564095513612L)
                if (result.isSupported) {
                    return result.result as ImageView
                }
            }
            return songImageLazy.value
        }

    private var songNameLazy: Lazy<TextView> = lazy { findSongName(this) }
    private val songNameView: TextView
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2568390480909L)
                if (result.isSupported) {
                    return result.result as TextView
                }
            }
            return songNameLazy.value
        }

    private var singerLazy: Lazy<TextView> = lazy { findSongSinger(this) }
    private val songSingerView: TextView
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2572685448206L)
                if (result.isSupported) {
                    return result.result as TextView
                }
            }
            return singerLazy.value
        }

    // ─── 自动跳转状态 ─────────────────────────────────────────

    private var hasAutoJumped = false

    // ─── 懒属性 ───────────────────────────────────────────────

    private val sourceFromLazy: Lazy<String> = lazy { readSourceFrom(this) }
    /**
     * Source tag from KEY_SOURCE_FROM, falling back to "other_list". onViewCreated sends it as
     * ffrom and adds search_id to the page trace only when it equals "search_result".
     */
    private val sourceFrom: String
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2576980415503L)
                if (result.isSupported) {
                    return result.result as String
                }
            }
            return sourceFromLazy.value
        }

    private val fromCmdLazy: Lazy<Boolean> = lazy { readFromCmd(this) }
    /**
     * True only when the arguments carry KEY_FROM_CMD_1120019 set to true. onScoreLoaded only
     * considers the single-result auto jump when this is true.
     */
    private val isFromCmd: Boolean
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2581275383304L)
                if (result.isSupported) {
                    return result.result as Boolean
                }
            }
            return fromCmdLazy.value
        }

    private val initialInstrumentsLazy: Lazy<Int?> = lazy { readInitialInstruments(this) }
    /**
     * Instrument value from KEY_INITIAL_INSTRUMENTS, or null when the key is missing, zero or
     * negative. onScoreLoaded only considers an auto jump for results whose request instrument
     * equals this value.
     */
    private val initialInstruments: Int?
        get() {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(this, 2585570350601L)
                if (result.isSupported) {
                    return result.result as Int?
                }
            }
            return initialInstrumentsLazy.value
        }

    // ─── 伴生对象 ─────────────────────────────────────────────

    companion object {
        /**
         * Builds the same argument bundle that startSelnozoDetail builds, but returns it instead
         * of opening the page. The cover, name and singer keys are left out when those values are
         * null.
         */
        @JvmOverloads
        fun buildArgs(
            mixSongId: Long,
            songCover: String? = null,
            songName: String? = null,
            songSinger: String? = null,
            sourceFrom: String = "other_list",
            function: ((Bundle) -> Unit)? = null
        ): Bundle {
            // The run block lets a proxied result leave through return@run, so both paths end in
            // the single return below.
            val proxyResult = run {
                if (SwordSwitches.switches1 != null) {
                    val proxy = SwordProxy.proxy6Arg(
                        mixSongId,
                        songCover,
                        songName,
                        songSinger,
                        sourceFrom,
                        function,
                        this,
                        2954937543183L
                    )
                    if (proxy.isSupported) {
                        return@run proxy.result as Bundle
                    }
                }
                val bundle = Bundle()
                bundle.putLong("KEY_MIX_SONG_ID", mixSongId)
                if (songCover != null) bundle.putString("KEY_SONG_COVER", songCover)
                if (songName != null) bundle.putString("KEY_SONG_NAME", songName)
                if (songSinger != null) bundle.putString("KEY_SONG_SINGER", songSinger)
                bundle.putString("KEY_SOURCE_FROM", sourceFrom)
                // The callback runs after the standard keys are written, so it can add extra keys
                // such as KEY_FROM_CMD_1120019 or KEY_INITIAL_INSTRUMENTS, or overwrite the
                // standard ones.
                function?.invoke(bundle)
                bundle
            }
            return proxyResult
        }

        /**
         * Opens the page with no extra-argument callback. It simply delegates to
         * startSelnozoDetail unless the proxy reports the call as handled.
         */
        @JvmOverloads
        fun launchSelnozoDetail(
            fragment: DelegateFragment?,
            mixSongId: Long,
            songCover: String? = null,
            songName: String? = null,
            songSinger: String? = null,
            sourceFrom: String = "other_list"
        ) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(
                    fragment,
                    mixSongId,
                    songCover,
                    songName,
                    songSinger,
                    sourceFrom,
                    this,
                    2959232510984L
                ).isSupported
            ) {
                return
            }
            startSelnozoDetail(fragment, mixSongId, songCover, songName, songSinger, sourceFrom)
        }

        @JvmOverloads
        fun startSelnozoDetail(
            fragment: DelegateFragment?,
            mixSongId: Long,
            songCover: String? = null,
            songName: String? = null,
            songSinger: String? = null,
            sourceFrom: String = "other_list",
            function: ((Bundle) -> Unit)? = null
        ) {
            // The proxy is checked first; when it reports isSupported, no bundle is built and no
            // page is opened.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy7Arg(
                    fragment,
                    mixSongId,
                    songCover,
                    songName,
                    songSinger,
                    sourceFrom,
                    function,
                    this,
                    2950642575886L
                ).isSupported
            ) {
                return
            }
            val bundle = Bundle()
            bundle.putLong("KEY_MIX_SONG_ID", mixSongId)
            if (songCover != null) bundle.putString("KEY_SONG_COVER", songCover)
            if (songName != null) bundle.putString("KEY_SONG_NAME", songName)
            if (songSinger != null) bundle.putString("KEY_SONG_SINGER", songSinger)
            bundle.putString("KEY_SOURCE_FROM", sourceFrom)
            function?.invoke(bundle)
            // With a host fragment the page is pushed through that fragment's startFragment; with
            // a null fragment the page is started through AgreementPageLauncher instead.
            if (fragment != null) {
                fragment.startFragment(
                    SelnozoDetailListFragment::class.java,
                    bundle
                )
            } else {
                launchHostActivity(bundle)
            }
        }

        private fun launchHostActivity(bundle: Bundle) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(bundle, null, 3002182184458L).isSupported
            ) {
                return
            }
            AgreementPageLauncher.startFragment(
                SelnozoDetailListFragment::class.java,
                bundle
            )
        }

        /**
         * The adapter receives this fragment and the same tabConfigs list, so adapter positions
         * and tab indexes refer to the same instruments.
         */
        private fun createPagerAdapter(fragment: SelnozoDetailListFragment): TabPagerAdapter {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2680059632143L)
                if (result.isSupported) {
                    return result.result as TabPagerAdapter
                }
            }
            return TabPagerAdapter(fragment, fragment.tabConfigs)
        }

        private fun createViewModel(fragment: SelnozoDetailListFragment): MusicalScoreViewModel {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2684354599944L)
                if (result.isSupported) {
                    return result.result as MusicalScoreViewModel
                }
            }
            return ViewModelProvider(fragment)[MusicalScoreViewModel::class.java]
        }

        /**
         * Posted from onViewCreated onto the pager's queue, so it runs after the setup code has
         * returned. It re-dispatches the latest state, if there is one, through the same path as
         * observed changes.
         */
        private fun replayLastState(fragment: SelnozoDetailListFragment) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(fragment, null, 2740189175309L).isSupported
            ) {
                return
            }
            val state = fragment.viewModel.getState().value
            if (state != null) {
                fragment.dispatchState(state)
            }
        }

        /**
         * Target of the typed observer that onViewCreated registers. Every observed state reaches
         * dispatchState through here unless the proxy reports the call as handled.
         */
        private fun handleStateChange(fragment: SelnozoDetailListFragment, state: SelnozoDetailResult) {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy2Arg(fragment, state, null, 2731599240715L)
                if (result.isSupported) {
                    return
                }
            }
            fragment.dispatchState(state)
        }

        /**
         * Bridges the untyped value handed to the observe callback to the typed lambda built in
         * onViewCreated.
         */
        private fun invokeObserver(function: Function1<SelnozoDetailResult, Unit>, value: Any?) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy2Arg(function, value, null, 2735894208012L).isSupported
            ) {
                return
            }
            // The observed value is cast without a check, so anything other than an
            // SelnozoDetailResult posted to the state would throw here.
            function.invoke(value as SelnozoDetailResult)
        }

        /**
         * Set as the title bar's back callback; it closes this page through finish.
         */
        private fun onBackClicked(fragment: SelnozoDetailListFragment, view: View) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy2Arg(fragment, view, null, 2727304273418L).isSupported
            ) {
                return
            }
            fragment.finish()
        }

        /**
         * Tab strip taps land here. currentTabIndex is written before the pager switches, so the
         * pager's page-change callback then reaches selectTab with an equal index and returns
         * early. That prevents a second load and a second click trace.
         */
        private fun onTabSelected(fragment: SelnozoDetailListFragment, position: Int) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy2Arg(fragment, position, null, 2744484142606L).isSupported
            ) {
                return
            }
            fragment.currentTabIndex = position
            // Loading and the click trace happen only when the pager is not already on that page;
            // the tab strip selection below is set in either case.
            if (fragment.viewPager.currentItem != position) {
                fragment.viewPager.switchPage(position, false)
                fragment.loadCurrentTab()
                StarlinkTrace.trace(
                    StarlinkEvent.create("element_click")
                        .setField("page_sn", "selnozo_list")
                        .setField("element_id", "tab_selnozo_list")
                        .setField(
                            "name",
                            fragment.tabConfigs[fragment.currentTabIndex].getName()
                        )
                )
            }
            fragment.tabView.setSelectedPosition(position)
        }

        /**
         * Runs 300 ms after openDetail, on the main thread. It starts the web page with the bundle
         * from buildDetailArgs and then finishes this page without animation, so the web page
         * takes this page's place.
         */
        private fun replaceWithWebFragment(fragment: SelnozoDetailListFragment, bundle: Bundle) {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy2Arg(fragment, bundle, null, 2748779109903L)
                if (result.isSupported) {
                    return
                }
            }
            if (DebugLog.isLogging) {
                DebugLog.e(
                    fragment.logTag,
                    "source=cmd1120019, action=replace_detail"
                )
            }
            fragment.startFragment(
                KGFelxoWebFragment::class.java,
                bundle,
                false
            )
            fragment.finishWithoutAnimation()
        }

        /**
         * Receives the action posted by openDetail; apart from the proxy check, it only invokes
         * that action.
         */
        private fun runDelayed(function: Function0<Unit>) {
            if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(function, null, 2753074077704L).isSupported
            ) {
                return
            }
            function.invoke()
        }

        // ─── 私有初始化方法 ──────────────────────────────────

        private fun readInitialInstruments(fragment: SelnozoDetailListFragment): Int? {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2723009306121L)
                if (result.isSupported) {
                    return result.result as Int?
                }
            }
            // A zero or negative KEY_INITIAL_INSTRUMENTS counts as absent. For example, 0 yields
            // null and 3 yields 3.
            val args = fragment.arguments
            return if (args != null) {
                val instrument = args.getInt("KEY_INITIAL_INSTRUMENTS", 0)
                if (instrument > 0) instrument else null
            } else {
                null
            }
        }

        private fun readFromCmd(fragment: SelnozoDetailListFragment): Boolean {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2718714338824L)
                if (result.isSupported) {
                    return result.result as Boolean
                }
            }
            val args = fragment.arguments
            // Missing arguments and a missing key both give false.
            return if (args != null) args.getBoolean("KEY_FROM_CMD_1120019", false) else false
        }

        /**
         * The view finders look up ids in the inflated layout. Each cast is to a non-null type, so
         * a missing id or a call before a view exists throws here, on first read of the matching
         * getter.
         */
        private fun findScrollableLayout(fragment: SelnozoDetailListFragment): SingerScrollableLayout {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2688649567241L)
                if (result.isSupported) {
                    return result.result as SingerScrollableLayout
                }
            }
            return fragment.findViewById(R.id.fl_root_scrollable_layout) as SingerScrollableLayout
        }

        private fun findSongImage(fragment: SelnozoDetailListFragment): ImageView {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2701534469132L)
                if (result.isSupported) {
                    return result.result as ImageView
                }
            }
            return fragment.findViewById(R.id.iv_song_image) as ImageView
        }

        private fun findSongName(fragment: SelnozoDetailListFragment): TextView {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2705829436429L)
                if (result.isSupported) {
                    return result.result as TextView
                }
            }
            return fragment.findViewById(R.id.tv_song_name) as TextView
        }

        private fun findSongSinger(fragment: SelnozoDetailListFragment): TextView {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2710124403726L)
                if (result.isSupported) {
                    return result.result as TextView
                }
            }
            return fragment.findViewById(R.id.tv_song_singer) as TextView
        }

        private fun readSourceFrom(fragment: SelnozoDetailListFragment): String {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2714419371023L)
                if (result.isSupported) {
                    return result.result as String
                }
            }
            val args = fragment.arguments
            return if (args != null) {
                // getString with a default covers a missing key; the elvis operator and the else
                // branch keep "other_list" as the fallback in every case.
                val result = args.getString("KEY_SOURCE_FROM", "other_list")
                result ?: "other_list"
            } else {
                "other_list"
            }
        }

        private fun findTabView(fragment: SelnozoDetailListFragment): SwipeTabView {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2692944534538L)
                if (result.isSupported) {
                    return result.result as SwipeTabView
                }
            }
            return fragment.findViewById(R.id.tab_view) as SwipeTabView
        }

        private fun findViewPager(fragment: SelnozoDetailListFragment): MutilSwipeViewPage {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(fragment, null, 2697239501835L)
                if (result.isSupported) {
                    return result.result as MutilSwipeViewPage
                }
            }
            return fragment.findViewById(R.id.swipe_viewpage) as MutilSwipeViewPage
        }
    }

    // ─── 详情页 ───────────────────────────────────────────────

    private fun buildDetailArgs(url: String): Bundle {
        // Arguments for the web page opened by an auto jump. The empty title, the hidden back
        // arrow and the absence of the playing bar are passed as flags, and a PageLoadListener
        // travels as a Serializable.
        val proxyResult = run {
            if (SwordSwitches.switches1 != null) {
                val proxy = SwordProxy.proxy1Arg(url, this, 2645699893263L)
                if (proxy.isSupported) {
                    return@run proxy.result as Bundle
                }
            }
            val bundle = Bundle()
            val args = this@SelnozoDetailListFragment.arguments
            if (args != null) {
                // A search_id of 0 or more in this page's arguments causes a search_id to be
                // forwarded; a missing key reads as -1 and forwards nothing.
                val searchId = args.getInt("search_id", -1)
                if (searchId >= 0) {
                    bundle.putInt("search_id", SearchFragment.searchCount)
                }
            }
            bundle.putString("web_title", "")
            bundle.putString("web_url", url)
            bundle.putBoolean("felxo_fragment_has_playing_bar", false)
            bundle.putBoolean("is_show_title_back_arrow", false)
            bundle.putBoolean("extra_ktv_vip_page", true)
            bundle.putSerializable("PARAM_ON_PAGE_LOAD_LISTENER", PageLoadListener())
            bundle
        }
        return proxyResult
    }

    private fun openDetail(bundle: Bundle) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(bundle, this, 2637109958669L).isSupported
        ) {
            return
        }
        // The replacement is posted 300 ms later on the main thread instead of running at once.
        // tryAutoJump has already set hasAutoJumped by then, so further one-entry results are
        // ignored during the wait.
        val action: () -> Unit = { replaceWithWebFragment(this, bundle) }
        ThreadPoolManager.postToMainThreadDelayed(
            { runDelayed(action) }, 300L
        )
    }

    // ─── 生命周期 ─────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(savedInstanceState, this, 2589865317898L).isSupported
        ) {
            return
        }
        // The title delegate is enabled here, before the view exists, because onViewCreated
        // configures titleDelegate.
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        // The starting instrument is KEY_INITIAL_INSTRUMENTS when it is positive, otherwise the
        // saved musicalInstrument preference. For example, an argument of 0 with a preference of 2
        // selects the first tab whose instrument value is 2.
        val targetInstrument: Int
        val targetArgs = arguments
        if (targetArgs != null) {
            val instrument = targetArgs.getInt("KEY_INITIAL_INSTRUMENTS", 0)
            val initialInstrumentValue = if (instrument > 0) instrument else null
            targetInstrument = initialInstrumentValue
                ?: SettingPrefs.getInstance().musicalInstrument
        } else {
            targetInstrument = SettingPrefs.getInstance().musicalInstrument
        }
        val index = tabConfigs.indexOfFirst {
            it.getInstrument().value == targetInstrument
        }
        // When no tab matches the chosen instrument, the first tab is used, so currentTabIndex
        // never starts out of range.
        currentTabIndex = if (index >= 0) index else 0
        // The data request for the starting tab is sent before any view exists. Its result is
        // bound later, through the observer and the replay that onViewCreated sets up.
        loadCurrentTab()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 2594160285195L)
            if (result.isSupported) {
                return result.result as View?
            }
        }
        // The layout must contain every id the finders look up; attachToRoot is false, so the
        // fragment machinery attaches the returned view.
        return inflater.inflate(
            R.layout.pulu_selnozo_detail_list_layout, container,
            false
        )
    }

    /**
     * Has no proxy check. The lazies are renewed first because setupScrollable, initSongInfo and
     * setupTabs below all read the view getters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollLayoutLazy = lazy { findScrollableLayout(this) }
        tabViewLazy = lazy { findTabView(this) }
        pagerLazy = lazy { findViewPager(this) }
        songImageLazy = lazy { findSongImage(this) }
        songNameLazy = lazy { findSongName(this) }
        singerLazy = lazy { findSongSinger(this) }
        // The page identifier set here matches the page_sn field used in every trace this class
        // sends.
        setPageSN("selnozo_list")
        initDelegates()
        // The scrollable root is sized to the screen height minus the status bar. For example, a
        // 2400 px screen with a 100 px status bar gives a 2300 px layout, whatever the content
        // height.
        SystemUtils.setViewHeight(
            scrollableLayout,
            SystemUtils.getScreenHeight().toInt() - SystemUtils.getStatusBarHeight()
        )
        // The title starts fully transparent after resetAlpha and has room for two lines.
        // updateSongInfo fills it with the name and the singer, and the scroll listener fades it
        // in.
        titleDelegate.setSearchVisible(false)
        titleDelegate.getTitleText().setPadding(
            SystemUtils.dip2px(40.0f), 0,
            SystemUtils.dip2px(30.0f), 0
        )
        titleDelegate.getTitleText().setMaxLines(2)
        titleDelegate.getTitleText().getPaint().setTypeface(Typeface.DEFAULT)
        titleDelegate.getTitleText().setLineSpacing(5.0f, 1.0f)
        titleDelegate.centerTitle()
        titleDelegate.resetAlpha()
        titleDelegate.setBackClickCallback { clickedView ->
            onBackClicked(this, clickedView)
        }
        titleDelegate.addVisible(false)
        // Order matters here: the scroll layout is configured first, then the header is filled
        // from the arguments, and then the tabs and pager are set up before any state is observed.
        setupScrollable()
        initSongInfo()
        setupTabs()
        val stateData = viewModel.getState()
        val lifecycleOwner = getViewLifecycleOwner()
        val observer: (SelnozoDetailResult) -> Unit = { handleStateChange(this, it) }
        // The observer is tied to the view lifecycle, so it stops with the view while the view
        // model, and its state, outlives a view recreation.
        stateData.observe(lifecycleOwner) { invokeObserver(observer, it) }
        viewPager.post { replayLastState(this) }
        // The page view trace carries the source tag and, in the final call, the name of the
        // starting tab.
        val pageTrace = StarlinkEvent.create("page_view")
            .setField("page_sn", "selnozo_list")
            .setField("ffrom", sourceFrom)
        if (sourceFrom == "search_result") {
            val args = arguments
            // Without arguments the search_id field becomes the text "null"; with arguments and no
            // key, getInt gives 0.
            pageTrace.setField(
                "search_id",
                (if (args != null) args.getInt("search_id") else null).toString()
            )
        }
        StarlinkTrace.trace(
            pageTrace.setField(
                "tab_id",
                tabConfigs[currentTabIndex].getName()
            )
        )
    }

    override fun onDestroy() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 2671469697549L).isSupported
        ) {
            return
        }
        super.onDestroy()
        // Calls releaseAll on the adapter after the base onDestroy has run.
        pagerAdapter.releaseAll()
    }

    // ─── 数据加载 ─────────────────────────────────────────────

    fun loadCurrentTab() {
        // Skips the request when the current tab's page already reports data, so switching back to
        // a loaded tab sends nothing.
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 2654289828361L).isSupported
        ) {
            return
        }
        val existingView = pagerAdapter.getSubView(currentTabIndex)
        if (existingView != null && existingView.hasData()) {
            return
        }
        // The request is built from the tab's instrument value and the musical level that
        // SettingPrefs resolves for that instrument, so each tab can ask for a different level.
        val config = tabConfigs[currentTabIndex]
        val args = arguments
        if (args != null) {
            // getLong returns 0 when KEY_MIX_SONG_ID is missing. buildArgs and startSelnozoDetail
            // always put it, but other callers may not.
            val mixSongId = args.getLong("KEY_MIX_SONG_ID")
            val level = SettingPrefs.getInstance()
                .resolveMusicalLevel(config.getInstrument().value)
            val request = Request(
                mixSongId,
                config.getInstrument().value,
                level
            )
            // The result arrives later through the observed state and is routed by dispatchState,
            // not returned here.
            viewModel.loadScore(request)
        }
    }

    private fun dispatchState(state: SelnozoDetailResult) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(state, this, 2598455252492L).isSupported
        ) {
            return
        }
        val request = state.request
        // Each result reaches the tab that matches state.request, not necessarily the current tab:
        // Success binds the list, Error shows the network error view and Empty shows the loading
        // view.
        when (state) {
            is SelnozoDetailResult.Success<*> -> onScoreLoaded(request, state.data as MusicalScore)
            is SelnozoDetailResult.Error -> resetTabView(request)
            is SelnozoDetailResult.Empty -> showTabLoading(request)
        }
    }

    private fun onScoreLoaded(
        request: Request,
        score: MusicalScore
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(request, score, this, 2628520024075L).isSupported
        ) {
            return
        }
        // The entry count decides the auto jump below; the list itself is what gets bound to the
        // tab.
        val operns = score.list
        val count = operns.size
        // The jump is only considered when the page was opened with the cmd flag and the result is
        // for the instrument named in KEY_INITIAL_INSTRUMENTS; results for any other tab are bound
        // normally.
        if (isFromCmd) {
            val instrument = request.instruments
            val init = initialInstruments
            if (init != null && instrument == init) {
                // Only a single entry triggers a jump attempt. Any other count, including zero, is
                // logged with jumped=false and falls through to normal binding.
                if (count == 1) {
                    // After one successful jump, later one-entry results return early without
                    // binding or logging.
                    if (hasAutoJumped) {
                        return
                    }
                    val targetSelnozo = operns.first()
                    // When the jump fails (empty URL, no login, or tryAddRequest refusing),
                    // hasAutoJumped stays false and the list is bound normally, so a later result
                    // can try again.
                    val jumped = tryAutoJump(request, targetSelnozo)
                    logCmdResult(request, count, jumped)
                    if (jumped) {
                        return
                    }
                } else {
                    logCmdResult(request, count, false)
                }
            }
        }
        // first throws NoSuchElementException when no tab has the request's instrument, so every
        // request must come from a tabConfigs entry.
        val tabConfig = tabConfigs.first {
            it.getInstrument().value == request.instruments
        }
        val targetView =
            pagerAdapter.getSubView(tabConfigs.indexOf(tabConfig))
        // getSubView can return null, for example before the pager has built that page; the data
        // is then simply not bound here.
        targetView?.bindData(operns)
        // The header is filled from the state's current value, not from the score argument. When
        // that value is not a Success holding a MusicalScore, all three values are null and
        // updateSongInfo changes nothing.
        val stateValue = viewModel.getState().value
        val successData = (stateValue as? SelnozoDetailResult.Success<*>)?.data as? MusicalScore
        updateSongInfo(
            successData?.songCover,
            successData?.songName,
            successData?.singerName
        )
    }

    /**
     * Shows the loading view on the tab that matches the request; a missing page is skipped
     * through the null-safe call.
     */
    private fun showTabLoading(request: Request) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(request, this, 2624225056778L).isSupported
        ) {
            return
        }
        val tabConfig = tabConfigs.first {
            it.getInstrument().value == request.instruments
        }
        val targetView =
            pagerAdapter.getSubView(tabConfigs.indexOf(tabConfig))
        targetView?.showLoading()
    }

    /**
     * Shows the network error view on the tab that matches the request; the same first lookup rule
     * as in onScoreLoaded applies.
     */
    private fun resetTabView(request: Request) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(request, this, 2619930089481L).isSupported
        ) {
            return
        }
        val tabConfig = tabConfigs.first {
            it.getInstrument().value == request.instruments
        }
        val targetView =
            pagerAdapter.getSubView(tabConfigs.indexOf(tabConfig))
        targetView?.showNetworkError()
    }

    // ─── 自动跳转 ─────────────────────────────────────────────

    private fun tryAutoJump(
        request: Request,
        selnozo: MusicalScoreSelnozo
    ): Boolean {
        // The checks run in order: URL, login, then the view model's tryAddRequest. Only when all
        // three pass is the flag set and the web page opened.
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy2Arg(request, selnozo, this, 2632814991372L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        val url = buildSelnozoUrl(request, selnozo)
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // A logged-out user is sent to login and nothing opens; because hasAutoJumped stays false,
        // a later one-entry result can retry.
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(activity)
            return false
        }
        // tryAddRequest is asked last, so a refused request leaves no other trace apart from the
        // return value.
        if (!viewModel.tryAddRequest(request)) {
            return false
        }
        // The flag is set before the delayed replacement is posted, which blocks a second jump in
        // the 300 ms gap.
        hasAutoJumped = true
        openDetail(buildDetailArgs(url))
        return true
    }

    private fun buildSelnozoUrl(
        request: Request,
        selnozo: MusicalScoreSelnozo
    ): String {
        // All entry fields plus the request's instrument are passed through to
        // SheetUrlHelper.getSheetUrl.
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy2Arg(request, selnozo, this, 2641404925966L)
            if (result.isSupported) {
                return result.result as String
            }
        }
        // An empty selnozo id yields an empty URL, which tryAutoJump treats as "no jump".
        if (TextUtils.isEmpty(selnozo.selnozoId)) {
            return ""
        }
        return SheetUrlHelper.getSheetUrl(
            selnozo.selnozoId,
            selnozo.selnozoSource,
            selnozo.useLevel,
            request.instruments,
            selnozo.selnozoFile,
            selnozo.openType
        )
    }

    private fun logCmdResult(
        request: Request,
        resultCount: Int,
        jumped: Boolean
    ) {
        // The line is only built when DebugLog.isLogging is set; the same jumped value is written
        // both as jumped and as replace.
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy3Arg(request, resultCount, jumped, this, 2649994861064L).isSupported
        ) {
            return
        }
        if (DebugLog.isLogging) {
            val sb = StringBuilder()
            sb.append("source=cmd1120019, ")
                .append("instrument=").append(request.instruments)
                .append(", result_count=").append(resultCount)
                .append(", jumped=").append(jumped)
                .append(", replace=").append(jumped)
            DebugLog.e(logTag, sb.toString())
        }
    }

    // Shortens the text with "..." so that it fits into maxWidth at the given text size
    private fun ellipsizeText(
        context: Context,
        text: String,
        maxWidth: Float,
        textSizeSp: Float
    ): String {
        // Measures with a fresh anti-aliased Paint at the size converted from sp. Text that
        // already fits is returned unchanged, without dots.
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy4Arg(context, text, maxWidth, textSizeSp, this, 2675764664846L)
            if (result.isSupported) {
                return result.result as String
            }
        }
        val textSizePx = SystemUtils.sp2px(context, textSizeSp)
        val paint = Paint()
        paint.textSize = textSizePx.toFloat()
        paint.isAntiAlias = true
        if (paint.measureText(text) <= maxWidth) {
            return text
        }
        // The room left for characters is maxWidth minus the width of "...". For example, with
        // maxWidth 100 and dots 12 px wide, 88 px remain; with 10 px characters, 8 characters fit,
        // the ninth brings the total to 90 and stops the loop, and the result is those 8
        // characters followed by "...".
        val widthBeforeDots = maxWidth - paint.measureText("...")
        val builder = StringBuilder()
        var usedWidth = 0.0f
        // Each character is measured alone, so kerning between pairs is ignored and the kept text
        // can differ slightly from a full-string measure.
        for (index in 0 until text.length) {
            val ch = text[index]
            usedWidth += paint.measureText(ch.toString())
            if (usedWidth > widthBeforeDots) {
                break
            }
            builder.append(ch)
        }
        return builder.append("...").toString()
    }

    // ─── UI 初始化 ────────────────────────────────────────────

    private fun setupScrollable() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 2602750219789L).isSupported
        ) {
            return
        }
        // The layout can scroll up by the title bar height plus 8 dp before the pages take over
        // scrolling.
        val maxY = SystemUtils.getTitleBarHeight() + SystemUtils.dip2px(8.0f)
        scrollableLayout.setHelper(ScrollableRecyclerHelper())
        scrollableLayout.setDispatchEventEnable(true)
        scrollableLayout.setMaxY(maxY, true)
        scrollableLayout.setOnScrollListener(object : KtvScrollableLayout.OnScrollListener {
            override fun onScroll(scrollY: Int, maxY: Int, state: Int) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy3Arg(scrollY, maxY, state, this, 2465311264269L).isSupported
                ) {
                    return
                }
                // The title alpha rises over the first three fifths of the scroll range, and the
                // divisor uses integer division. For example, with maxY 200 the divisor is 120:
                // scrollY 60 gives 0.5 and scrollY 150 gives 1.25, which is clamped to 1.
                var alpha = scrollY.toFloat() / ((maxY * 3) / 5)
                if (alpha > 1.0f) {
                    alpha = 1.0f
                }
                if (alpha < 0.0f) {
                    alpha = 0.0f
                }
                titleDelegate.setTitleAlpha(alpha)
            }

            override fun onAction(
                event: MotionEvent?,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
                // Only offers the event to the proxy; the result is ignored and nothing else
                // happens.
                if (SwordSwitches.switches1 != null) {
                    SwordProxy.proxy4Arg(event, arg1, arg2, arg3, this, 2469606231566L)
                }
            }
        })
    }

    private fun initSongInfo() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 2607045187086L).isSupported
        ) {
            return
        }
        // Each missing argument becomes an empty string, which updateSongInfo treats as nothing to
        // show, so the views keep their layout defaults until a Success result arrives.
        val songCoverStr: String
        val args = getArguments()
        songCoverStr = (if (args != null) args.getString("KEY_SONG_COVER") else null)
            ?: ""
        val args2 = getArguments()
        val songNameStr = (if (args2 != null) args2.getString("KEY_SONG_NAME") else null)
            ?: ""
        val args3 = getArguments()
        val songSingerStr = (if (args3 != null) args3.getString("KEY_SONG_SINGER") else null)
            ?: ""
        updateSongInfo(songCoverStr, songNameStr, songSingerStr)
    }

    private fun setupTabs() {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy0Arg(this, 2615635122184L).isSupported
        ) {
            return
        }
        // Without a context every step below is skipped, including the adapter and the pager
        // callbacks.
        val context = context ?: return
        tabView.setUseDefaultMode(false)
        tabView.setBottomLineVisible(false)
        tabView.setAutoSetBg(false)
        tabView.setForbiddenSetBackground(false)
        tabView.setBackgroundColor(0)
        tabView.setCurrentUiType(0)
        tabView.setNormalTextColor(
            context.getResources().getColor(
                com.zaltatro.common.R.color.color_black_50
            )
        )
        tabView.setSelectedTextColor(
            context.getResources().getColor(
                com.zaltatro.common.R.color.black
            )
        )
        tabView.setMarginH(SystemUtils.dip2px(10.0f))
        tabView.setWrapWidth(true)
        tabView.setSelectedTabSize(16.0f)
        tabView.setUnSelectedTabSize(16.0f)
        tabView.setIndicatorHeight(SystemUtils.dip2px(2.0f))
        tabView.setTabIndicatorVisible(true)
        tabView.setIndicatorPaddingH(SystemUtils.dip2px(1.0f))
        tabView.setIndicatorPaddingBottom(SystemUtils.dip2px(5.0f))
        tabView.setIndicatorInSelectViewWidth(true)
        tabView.setIndicatorConerRadius(SystemUtils.dip2px(5.0f))
        tabView.setTabIndicatorColor(Color.BLACK)
        // Taps go through onTabSelected, while swipes go through the pager listener and selectTab;
        // both paths update currentTabIndex.
        tabView.addOnTabSelectedListener { position -> onTabSelected(this, position) }
        tabView.setTabArray(tabConfigs.map { it.getName() })
        // Every tab starts with its plain name, since updateTabTitle with a count of 0 leaves out
        // the number.
        tabConfigs.forEach { updateTabTitle(it, 0) }
        // Registers this fragment as the scroll container, so the layout asks getScrollableView
        // for the current tab's view.
        scrollableLayout.getHelper().setCurrentScrollableContainer(this)
        viewPager.setAdapter(pagerAdapter)
        // onPageSelected and onPageChanged both go to selectTab. A second call for the same page
        // returns early there, so the tab is loaded only once.
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy1Arg(position, this, 2946347608589L).isSupported
                ) {
                    return
                }
                selectTab(position)
            }

            override fun onPageChanged(position: Int, isFromUser: Boolean) {
                if (SwordSwitches.switches1 != null &&
                    SwordProxy.proxy2Arg(position, isFromUser, this, 2942052641292L).isSupported
                ) {
                    return
                }
                selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(
                        position,
                        positionOffset,
                        positionOffsetPixels,
                        this,
                        2937757673995L
                    ).isSupported
                ) {
                    return
                }
                tabView.updateIndicatorByCoordinate(position, positionOffset, positionOffsetPixels)
            }
        })
        // The swipe limits follow currentTabIndex. With three tabs, index 0 blocks left swipes and
        // index 2 blocks right swipes.
        viewPager.setSwipeCallback(object : SwipeViewPage.SwipeCallback {
            override fun canLeftSwipe(): Boolean {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 2529735774732L)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                }
                return currentTabIndex > 0
            }

            override fun canRightSwipe(): Boolean {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 2534030742029L)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                }
                return currentTabIndex < tabConfigs.size - 1
            }
        })
        // Both the tab strip and the pager start on the tab chosen in onCreate, whose data was
        // already requested there.
        tabView.setCurrentItem(currentTabIndex)
        viewPager.setCurrentItem(currentTabIndex)
    }

    private fun selectTab(position: Int) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(position, this, 2662879762955L).isSupported
        ) {
            return
        }
        // A repeated report for the page already shown does nothing, which also absorbs the pager
        // callback after a tap in onTabSelected.
        if (currentTabIndex == position) {
            return
        }
        currentTabIndex = position
        // The tab is loaded and the click traced only when the tab strip is not already on this
        // position.
        if (tabView.getCurrentItem() != position) {
            tabView.setCurrentItem(position)
            loadCurrentTab()
            StarlinkTrace.trace(
                StarlinkEvent.create("element_click")
                    .setField("page_sn", "selnozo_list")
                    .setField("element_id", "tab_selnozo_list")
                    .setField(
                        "name",
                        tabConfigs[currentTabIndex].getName()
                    )
            )
        }
    }

    private fun updateSongInfo(
        coverUrl: String?,
        songName: String?,
        singerName: String?
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy3Arg(coverUrl, songName, singerName, this, 2611340154383L).isSupported
        ) {
            return
        }
        var coverUrl2 = coverUrl
        // The cover is requested at a resized URL of 200, with the default square image used as
        // both placeholder and error image; a null or empty URL leaves the current image in place.
        if (coverUrl2 != null && coverUrl2.length > 0) {
            Glide.with(getContext())
                .load(ImageUrlUtils.resizeUrl(coverUrl, 200))
                .error(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .placeholder(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .into(songImageView)
        }
        // Null or empty values leave the current text untouched, so a later call with missing
        // fields does not wipe what is shown.
        if (songName != null && songName.length > 0) {
            songNameView.text = songName
        }
        if (singerName != null && singerName.length > 0) {
            songSingerView.text = singerName
        }
        var songNameStr = songName
        if (songNameStr != null && songNameStr.length > 0) {
            // The width comes from the title frame, or from the screen width while the frame has
            // not been measured yet, minus 80 dp. For example, a 1080 px screen at density 3 gives
            // 1080 minus 240, which is 840 px.
            val titleTextWidthValue =
                titleDelegate.getTextFrame().width.takeIf { it > 0 }
            val availableWidth =
                (titleTextWidthValue ?: SystemUtils.getScreenWidth()) - SystemUtils.dip2px(80.0f)
            val singerViewContext = songSingerView.context
            songNameStr = songName
            // The song name goes on the first line, ellipsized at 18 sp and bold.
            val spanBuilder = SpanTextBuilder.create(
                ellipsizeText(
                    singerViewContext,
                    songNameStr,
                    availableWidth.toFloat(),
                    18.0f
                )
            ).setBold()
            // The singer is added as a second line only when a name was also given. It is
            // ellipsized at 10 sp within 30 dp less width and shown in half-transparent black.
            if (singerName != null && singerName.length > 0) {
                spanBuilder.setText(
                    "\n" + ellipsizeText(
                        singerViewContext,
                        singerName,
                        availableWidth.toFloat() - SystemUtils.dip2px(30.0f),
                        10.0f
                    )
                )
                    .setForegroundColor(ColorUtils.applyAlpha(Color.BLACK, 0.5f))
                    .setTextSize(SystemUtils.dip2px(10.0f))
            }
            // The title is replaced only when a song name is present; a singer alone changes only
            // songSingerView.
            titleDelegate.setTitle(spanBuilder.build())
        }
    }

    private fun updateTabTitle(config: TabConfig, itemCount: Int) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(config, itemCount, this, 2658584795658L).isSupported
        ) {
            return
        }
        // A positive count is appended after a slash, so a tab named A with 12 items reads A/12;
        // zero or less shows only the name.
        if (itemCount > 0) {
            val sb = StringBuilder()
            sb.append(config.getName()).append("/").append(itemCount)
            tabView.updateItemTabWithNum(
                tabConfigs.indexOf(config),
                sb.toString()
            )
        } else {
            tabView.updateItemTabWithNum(
                tabConfigs.indexOf(config),
                config.getName()
            )
        }
    }

    // ─── ScrollableContainer ──────────────────────────────────

    override fun getScrollableView(): View? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 2667174730252L)
            if (result.isSupported) {
                return result.result as View?
            }
        }
        // Returns the scrollable view of the page at currentTabIndex, which can be null when that
        // page has not been created.
        return pagerAdapter.getCollectView(currentTabIndex)
    }
}
