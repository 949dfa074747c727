/*
 * Shows a bottom-sheet dialog with two swipeable tabs, a practice queue list and a footprint list,
 * each run by a presenter that gets this sheet as its host for loading, selection, dialogs and
 * listener callbacks. show() inflates the views once, resets to the practice tab, registers for
 * footprint changes and calls loadContent, which reloads the practice list and then reloads it
 * again once a list id request finishes. The loading indicator is reference counted through
 * beginLoading/endLoading and uses the activity's progress dialog when a live AbsBaseActivity is
 * found, or the in-sheet bar otherwise. Tab changes pass through the leaving presenter's
 * onTabWillLeave before applyTab commits them. Sheet size and corner clipping come from
 * BaseDialogControl and are applied again on configuration changes while the window is attached.
 */
package com.zaltatro.pulu.practicequeue

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.collect.db.VideoPublishDetail
import app.dialog2.MessageDialog
import app.misc.PracticeConfig
import app.misc.PracticeStatReporter
import app.zalnelor.ui.JobGroup
import com.zaltatro.android.R
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.common.base.ViewPager
import com.zaltatro.common.dialog.control.BaseDialogControl
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.swipeTab.MutilSwipeViewPage
import com.zaltatro.common.swipeTab.SwipeTabView
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.common.utils.ViewFlagUtils
import com.zaltatro.common.widget.KG11MessageLoadingView
import com.zaltatro.common.widget.base.NavigationBarCompat
import com.zaltatro.pulu.main.manager.PracticeFootprintManager
import com.zaltatro.pulu.widget.bottomsheet.SimpleBottomSheetDialog
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 陪练队列底部面板（tab 承载容器）。
 */
class PracticeQueueBottomSheet(
    context: Context,
    initialSelnozoId: String?,
    private val listener: Listener?
) : SimpleBottomSheetDialog(context, R.style.PracticeQueueBottomSheetTheme), PracticeQueueSheetHost {

    /**
     * Callbacks the sheet forwards to its owner; because listener is nullable, every forward is
     * skipped when no listener was given.
     */
    interface Listener {
        fun onItemSelected(item: VideoPublishDetail, index: Int)
        fun onQueueChanged()
        fun onQueueEmptied(closeDetail: Boolean)
        fun onSelnozoChanged(selnozoId: String, isInQueue: Boolean)
    }

    /**
     * Logical tab (0 practice, 1 footprint); applyTab sets it, and resetToPracticeTab and
     * switchTab compare it with the pager's currentItem to skip redundant work.
     */
    private var tabIndex: Int = TAB_PRACTICE
    private var tabView: SwipeTabView? = null
    private var contentPager: MutilSwipeViewPage? = null
    private var listPage: View? = null
    private var footprintPage: View? = null
    private var loadingBar: View? = null
    /**
     * Guards inflateContent so views are created and bound only once, although both onCreate and
     * show call it.
     */
    private var contentInflated = false
    /**
     * Set only by setLoading; endLoading reads it so the in-sheet bar stays visible while a
     * full-page load is on, even after the counted loads reach zero.
     */
    private var loading = false

    /**
     * Number of beginLoading calls not yet matched by endLoading; only the 0 to 1 step shows an
     * indicator and only the 1 to 0 step hides it, so begin, begin, end leaves depth 1 and the
     * indicator still shown.
     */
    private var loadingDepth = 0
    /**
     * Keeps registerComponentCallbacks and unregisterComponentCallbacks paired, so repeated attach
     * or detach does not register twice or unregister something not registered.
     */
    private var callbacksRegistered = false
    /**
     * Current selection exposed to presenters through currentSelnozoId; replaced by
     * setCurrentSelnozoId and updateCurrentSelnozoId.
     */
    private var selnozoId: String? = initialSelnozoId

    /**
     * Both presenters are created with this sheet as host; their views are attached later in
     * bindViews.
     */
    private val practicePresenter = PracticeQueuePage(this)
    private val footprintPresenter = PracticeQueueFootprintPage(this)

    /**
     * Refreshes only when the sheet is visible, the footprint tab is active and that tab has
     * loaded once, so footprint changes never load a tab the user has not opened.
     */
    private val footprintChangeListener = PracticeFootprintManager.FootprintChangeListener {
        if (isShowing() && tabIndex == TAB_FOOTPRINT && footprintPresenter.isLoaded()) {
            footprintPresenter.refreshLocal(keepExistingOnEmpty = true)
        }
    }

    /**
     * Registered on the application context while attached; applySizeLayout is posted to the
     * content view so it runs on a later main-thread pass instead of inside the callback.
     */
    private val configCallbacks: ComponentCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            if (isShowing() && contentInflated) {
                this@PracticeQueueBottomSheet.contentView?.post { applySizeLayout() }
            }
        }

        override fun onLowMemory() {}
    }

    override fun setCustomView(view: View?) = super.setCustomView(view)

    override val uiContext: Context get() = context

    /**
     * The first call prefers the activity's progress dialog and returns; the in-sheet bar is shown
     * only when no AbsBaseActivity is found or it is finishing. Nested calls only raise the count.
     */
    override fun beginLoading() {
        loadingDepth += 1
        if (loadingDepth > 1) {
            return
        }
        val base = currentActivityContext() as?  AbsBaseActivity
        if (base != null && !base.isFinishing()) {
            base.showProgressDialog(false)
            return
        }
        loadingBar?.visibility = View.VISIBLE
    }

    /**
     * Calls at depth 0 are ignored so the count never goes negative; when the last matching call
     * arrives, any activity progress dialog is dismissed and the bar hides unless setLoading(true)
     * is still in effect.
     */
    override fun endLoading() {
        if (loadingDepth <= 0) {
            return
        }
        loadingDepth -= 1
        if (loadingDepth > 0) {
            return
        }
        val base = currentActivityContext() as? AbsBaseActivity
        base?.dismissProgressDialog()
        if (!loading) loadingBar?.visibility = View.GONE
    }

    /**
     * Goes to the full-page setLoading, not to the counted indicator above.
     */
    override fun setLoadingVisible(visible: Boolean) = setLoading(visible)

    override val currentSelnozoId: String? get() = selnozoId

    override fun isSheetShowing(): Boolean = isShowing()

    /**
     * Lets a presenter stop or restore horizontal paging between the tabs; does nothing before the
     * pager is bound.
     */
    override fun setSwipeEnabled(enabled: Boolean) {
        if (enabled) {
            contentPager?.enableSwipe()
        } else {
            contentPager?.disableSwipe()
        }
    }

    /**
     * The notify methods log and forward to the listener unchanged; with no listener, the event is
     * dropped.
     */
    override fun notifyQueueChanged() {
        logDebug("[Sheet] notifyQueueChanged")
        listener?.onQueueChanged()
    }

    override fun notifySelect(item: VideoPublishDetail, index: Int) {
        logDebug("[Sheet] notifySelect selnozoId=${item.coverUrl} index=$index")
        listener?.onItemSelected(item, index)
    }

    override fun notifyQueueEmptied(closeDetail: Boolean) {
        logDebug("[Sheet] notifyQueueEmptied closeDetail=$closeDetail")
        listener?.onQueueEmptied(closeDetail)
    }

    /**
     * Acts on the bottom-sheet behavior's draggable flag.
     */
    override fun setFootprintEnabled(enabled: Boolean) = getBehavior().setDraggable(enabled)

    /**
     * Does nothing when the resolved context is an Activity that is finishing or destroyed.
     * onConfirm runs only from the positive button, after the dialog is dismissed; the negative
     * button, an outside tap or back does not call it.
     */
    override fun showConfirmDialog(
        title: String,
        message: String,
        onConfirm: () -> Unit
    ) {
        val activity = currentActivityContext()
        if (activity is Activity && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        val dlg = MessageDialog(activity)
        dlg.setButtonMode(2)
        dlg.setTitleVisible(true)
        dlg.setTitle(title)
        dlg.setPositiveHint(context.getString(R.string.pulu_practice_queue_confirm_ok))
        dlg.setNegativeHint(context.getString(R.string.pulu_practice_queue_confirm_cancel))
        dlg.setMessageText(message)
        // The message size is given in pixels, converted from 16sp for the sheet's context.
        dlg.setMessageTextSizePx(SystemUtils.sp2px(context, 16f).toFloat())
        dlg.setPrimaryText(true)
        dlg.setFixedWidth(true)
        dlg.setCanceledOnTouchOutside(true)
        dlg.setCancelable(true)
        dlg.setOnDialogClickListener(object : OnPopDialogClickListener {
            override fun onOptionClick(option: PopDialogOptions) = Unit
            override fun onPositiveClick() {
                dlg.dismiss()
                onConfirm()
            }
            override fun onNegativeClick() {
                dlg.dismiss()
            }
        })
        dlg.show()
    }

    /**
     * 优先取 owner Activity，其次沿 ContextWrapper 链查找 Activity，都没有时回退到 Dialog 的 context。
     */
    private fun currentActivityContext(): Context {
        // The dialog's own context is often a wrapper around the activity, so the loop walks
        // baseContext until an Activity turns up; with none, it returns the dialog context, which
        // is why callers use as? or an is-Activity check.
        var c: Context? = ownerActivity
        if (c is Activity) {
            return c
        }
        c = context
        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        return context
    }

    /**
     * Items without a coverUrl are ignored. hasLocalFile is read before the confirm so the stat
     * below can compare the before and after state of the item.
     */
    override fun addToQueue(item: VideoPublishDetail) {
        val targetId = item.coverUrl
        if (targetId.isNullOrEmpty()) return
        val hasLocalFile = PracticeQueueHelper.hasLocalFile(targetId)
        // The callback moves the selnozo into the practice list. It also removes it from the
        // footprint page, because an selnozo is expected to appear in only one of the two tabs.
        PracticeQueueHelper.confirmAndSave(context, targetId) { result ->
            practicePresenter.setSelectedSelnozoId(targetId)
            footprintPresenter.removeItem(targetId)
            // A null result counts as not in queue, both here and for finalResult.
            listener?.onSelnozoChanged(targetId, result == true)
            val finalResult = result == true
            // Reports only when the saved state changed; for example hasLocalFile false and result
            // true reports a collect of true, while false and null reports nothing.
            if (finalResult != hasLocalFile) {
                PracticeStatReporter.reportCollect(context, item, finalResult, tabIndex)
            }
        }
    }

    /**
     * Checks the queue on an IO thread; an item already queued is selected and the sheet closes,
     * otherwise it is inserted and then selected. Every exit path after beginLoading calls
     * endLoading exactly once.
     */
    override fun insertFromFootprint(item: VideoPublishDetail) {
        val targetId = item.coverUrl
        if (targetId.isNullOrEmpty()) {
            ToastUtil.show(context, "参数错误")
            return
        }
        // The application context is what the background callable captures, not the dialog's
        // context.
        val appCtx = context.applicationContext
        logDebug("[Sheet] insertFromFootprint enqueue selnozoId=$targetId")
        beginLoading()
        Observable.fromCallable { queryExistingIndex(appCtx, targetId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { pair ->
                    val (existing, existingItem) = pair
                    // If the sheet closed during the query, only the loading count is released and
                    // nothing is selected.
                    if (!isShowing()) {
                        endLoading()
                        return@Action1
                    }
                    logDebug("[Sheet] insertFromFootprint selnozoId=$targetId existing=$existing")
                    // A non-negative index whose item could not be read falls through to the
                    // insert path below.
                    if (existing >= 0 && existingItem != null) {
                        endLoading()
                        logDebug("[Sheet] insertFromFootprint hit existing \u2192 select+dismiss")
                        val resolvedId = existingItem.coverUrl
                        setCurrentSelnozoId(resolvedId)
                        listener?.onItemSelected(existingItem, existing)
                        dismiss()
                        return@Action1
                    }
                    // The insert result is a pair of added item and index; both must be valid for
                    // the success path, otherwise a retry toast is shown.
                    PracticeQueueHelper.insertAtIndex(
                        context = context,
                        selnozoId = targetId,
                        afterIndex = -1,
                        onSuccess = { insertResult ->
                            endLoading()
                            val addedItem = insertResult?.first
                            val resolvedIndex = insertResult?.second ?: -1
                            if (addedItem != null && resolvedIndex >= 0) {
                                logDebug("[Sheet] insertFromFootprint ok \u2192 idx=$resolvedIndex")
                                // The lists reload and the owner hears about the queue change
                                // before the new item becomes current and selected, then the sheet
                                // closes.
                                refresh(scrollToSelnozo = false)
                                listener?.onQueueChanged()
                                val resolvedId = addedItem.coverUrl
                                setCurrentSelnozoId(resolvedId)
                                listener?.onItemSelected(addedItem, resolvedIndex)
                                dismiss()
                                return@insertAtIndex
                            }
                            ToastUtil.show(context, context.getString(R.string.pulu_practice_queue_add_retry_later))
                        },
                        onError = { e ->
                            endLoading()
                            logDebug("[Sheet] insertFromFootprint fail ${e?.javaClass?.simpleName}")
                            when (e) {
                                is PracticeQueueHelper.ListFullException -> {
                                    ToastUtil.show(context, PracticeConfig.fullListMessage())
                                }
                                is PracticeQueueHelper.AlreadyInListException -> {
                                    ToastUtil.show(context, PracticeConfig.duplicateSongMessage())
                                }
                                else -> {
                                    PracticeQueueHelper.showErrorMessage(
                                        context,
                                        e,
                                        R.string.pulu_practice_queue_add_retry_later
                                    )
                                }
                            }
                        }
                    )
                },
                Action1 { e ->
                    endLoading()
                    logDebug("[Sheet] insertFromFootprint prep fail ${e?.message}")
                    PracticeQueueHelper.showErrorMessage(
                        context,
                        e,
                        R.string.pulu_practice_queue_add_retry_later
                    )
                }
            )
    }

    /**
     * This differs from updateCurrentSelnozoId in that the practice list also refreshes its current
     * row and scrolls to it. updateCurrentSelnozoId only resyncs the footprint adapter.
     */
    fun setCurrentSelnozoId(value: String?) {
        logDebug("[Sheet] setCurrentSelnozoId $selnozoId \u2192 $value footLoaded=${footprintPresenter.isLoaded()}")
        selnozoId = value
        // applyCurrent runs before scrollToCurrent so the scroll targets the row already marked as
        // current.
        practicePresenter.applyCurrent()
        footprintPresenter.syncAdapterState()
        practicePresenter.scrollToCurrent()
    }

    override fun updateCurrentSelnozoId(value: String?) {
        logDebug("[Sheet] updateCurrentSelnozoId $selnozoId \u2192 $value")
        selnozoId = value
        footprintPresenter.syncAdapterState()
    }

    override fun dismissSheet() {
        logDebug("[Sheet] dismissSheet")
        dismiss()
    }

    /**
     * Each call resets to the practice tab. If the sheet is already visible it only reloads
     * content; otherwise the dismiss listener is set to unregister footprint updates and leave
     * edit mode, and after super.show the content loads, the current tab's list becomes the custom
     * view and a popup stat is reported with the tab index.
     */
    override fun show() {
        logDebug("[Sheet] show isShowing=${isShowing()} selnozoId=$selnozoId tab=$tabIndex")
        inflateContent()
        resetToPracticeTab()
        PracticeFootprintManager.getInstance().addListener(footprintChangeListener)
        if (isShowing()) {
            loadContent()
            return
        }
        setOnDismissListener {
            logDebug("[Sheet] dismiss")
            PracticeFootprintManager.getInstance().removeListener(footprintChangeListener)
            practicePresenter.exitEditModeIfNeeded()
        }
        setHideable(true)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        super.show()
        loadContent()
        showCurrentPage()
        PracticeStatReporter.reportPopup(context, tabIndex)
    }

    /**
     * The window is dimmed to half behind the sheet; inflateContent is also called here in case
     * the dialog is created before show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setDimAmount(0.5f)
        inflateContent()
    }

    /**
     * Window styling needs the attached window, and config callbacks are tied to the attached
     * period and removed in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let { applyWindowStyle(it) }
        registerConfigCallbacks()
    }

    /**
     * Any outstanding loads are dropped at once and the activity progress dialog dismissed so it
     * does not stay after the sheet goes; the footprint listener is removed here as well as in the
     * dismiss listener.
     */
    override fun onDetachedFromWindow() {
        if (loadingDepth > 0) {
            loadingDepth = 0
            (currentActivityContext() as? AbsBaseActivity)?.dismissProgressDialog()
        }
        unregisterConfigCallbacks()
        PracticeFootprintManager.getInstance().removeListener(footprintChangeListener)
        super.onDetachedFromWindow()
    }

    /**
     * Always leaves edit mode first. Returns early when both the logical tab and the pager are on
     * practice, an unbound pager counting as practice; otherwise it jumps without animation and
     * applies the tab.
     */
    private fun resetToPracticeTab() {
        practicePresenter.exitEditModeIfNeeded()
        if (tabIndex == TAB_PRACTICE && (contentPager?.currentItem ?: 0) == TAB_PRACTICE) {
            return
        }
        logDebug("[Sheet] resetToPracticeTab from=$tabIndex")
        contentPager?.setCurrentItem(TAB_PRACTICE, false)
        applyTab(TAB_PRACTICE)
    }

    /**
     * Hands the active tab's RecyclerView to setCustomView; any index other than footprint picks
     * the practice list.
     */
    private fun showCurrentPage() {
        val view = when (tabIndex) {
            TAB_FOOTPRINT -> footprintPresenter.getRecyclerView()
            else -> practicePresenter.getRecyclerView()
        }
        setCustomView(view)
    }

    /**
     * The footprint tab reloads only if it has already loaded, so a tab not yet opened stays
     * unloaded.
     */
    fun refresh(scrollToSelnozo: Boolean) {
        logDebug("[Sheet] refresh scroll=$scrollToSelnozo footLoaded=${footprintPresenter.isLoaded()}")
        practicePresenter.reload(scrollToSelnozo)
        if (footprintPresenter.isLoaded()) {
            footprintPresenter.reload()
        }
    }

    /**
     * Each showing starts a new footprint session and shows the practice list right away. The list
     * id request then reloads again keeping scroll, whether it succeeds or fails, after
     * nextLocalListId; an error also shows a syncing message. Callbacks that arrive after the
     * sheet closes are ignored.
     */
    private fun loadContent() {
        logDebug("[Sheet] loadContent selnozoId=$selnozoId")
        footprintPresenter.resetSession()
        resetToPracticeTab()
        setLoading(true)
        practicePresenter.reload(true)
        val sheet = this
        PracticeQueueHelper.requestListId(
            context,
            onSuccess = {
                if (!sheet.isShowing) return@requestListId
                logDebug("[Sheet] ensureReady ok \u2192 bump+reload")
                PracticeQueueHelper.nextLocalListId()
                sheet.practicePresenter.reload(keepScroll = true)
            },
            onError = { err ->
                if (!sheet.isShowing) return@requestListId
                logDebug("[Sheet] ensureReady err=${err?.message} \u2192 bump+reload")
                PracticeQueueHelper.nextLocalListId()
                sheet.practicePresenter.reload(keepScroll = true)
                PracticeQueueHelper.showErrorMessage(
                    sheet.context,
                    err,
                    R.string.pulu_syncing_retry_later
                )
            }
        )
    }

    /**
     * The pager goes INVISIBLE rather than GONE, so it keeps its layout space while the bar is
     * shown; the edit UI is refreshed to match the new loading state.
     */
    override fun setLoading(value: Boolean) {
        loading = value
        loadingBar?.visibility = if (value) View.VISIBLE else View.GONE
        contentPager?.let {
            if (value) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
            }
        }
        practicePresenter.refreshEditUi()
    }

    /**
     * Ignores positions other than the two tabs. Choosing the tab already shown just runs applyTab
     * again. Otherwise the leaving presenter receives commit and decides when to run it. A tab tap
     * passes smooth true and animates the pager; a swipe passes false because the pager is already
     * on the page.
     */
    private fun switchTab(position: Int, smooth: Boolean) {
        if (position != TAB_PRACTICE && position != TAB_FOOTPRINT) return
        if (position == tabIndex && (contentPager?.currentItem ?: position) == position) {
            applyTab(position)
            return
        }
        logDebug("[Sheet] switchTab $tabIndex \u2192 $position animate=$smooth")
        val commit: () -> Unit = {
            if (smooth && (contentPager?.currentItem ?: position) != position) contentPager?.setCurrentItem(
                position,
                true
            )
            applyTab(position)
        }
        when (tabIndex) {
            TAB_FOOTPRINT -> footprintPresenter.onTabWillLeave(commit)
            TAB_PRACTICE -> practicePresenter.onTabWillLeave(commit)
            else -> commit()
        }
    }

    /**
     * Commits the tab: updates tabIndex and the tab header, tells the presenter, swaps the custom
     * view, and reports a popup stat only while showing, so the call from setupTabs during
     * inflation reports nothing.
     */
    private fun applyTab(position: Int) {
        if (position != TAB_PRACTICE && position != TAB_FOOTPRINT) return
        tabIndex = position
        logDebug("[Sheet] applyTab=$position")
        tabView?.setCurrentItem(position)
        tabView?.setSelectedPosition(position)
        when (position) {
            TAB_PRACTICE -> practicePresenter.onTabSelected()
            TAB_FOOTPRINT -> footprintPresenter.onTabSelected()
        }
        showCurrentPage()
        if (isShowing()) PracticeStatReporter.reportPopup(context, position)
    }

    /**
     * Returns silently if any of the four views is missing. Tab titles, pager pages and the TAB
     * constants share one order: practice at 0, footprint at 1.
     */
    private fun setupTabs() {
        val swipe = tabView ?: return
        val pager = contentPager ?: return
        val practice = listPage ?: return
        val footprint = footprintPage ?: return
        swipe.setUseDefaultMode(false)
        swipe.setBottomLineVisible(false)
        swipe.setAutoSetBg(false)
        swipe.setForbiddenSetBackground(false)
        swipe.setBackgroundColor(Color.TRANSPARENT)
        swipe.setCurrentUiType(0)
        swipe.setNormalTextColor(
            ContextCompat.getColor(
                context,
                R.color.practice_queue_tab_normal_text
            )
        )
        swipe.setSelectedTextColor(
            ContextCompat.getColor(
                context,
                R.color.practice_queue_primary_text
            )
        )
        swipe.setMarginH(SystemUtils.dp2px(12.5f))
        swipe.setWrapWidth(true)
        swipe.setSelectedTabSize(16f)
        swipe.setUnSelectedTabSize(16f)
        swipe.setIndicatorHeight(SystemUtils.dp2px(2f))
        swipe.setTabIndicatorVisible(true)
        swipe.setIndicatorPaddingH(SystemUtils.dp2px(1f))
        swipe.setIndicatorPaddingBottom(SystemUtils.dp2px(5f))
        swipe.setIndicatorInSelectViewWidth(true)
        swipe.setIndicatorConerRadius(SystemUtils.dp2px(5f))
        swipe.setTabIndicatorColor(
            ContextCompat.getColor(
                context,
                R.color.practice_queue_tab_indicator
            )
        )
        swipe.setTabArray(
            listOf(
                context.getString(R.string.pulu_practice_queue_tab_practice),
                context.getString(R.string.pulu_practice_queue_tab_footprint)
            )
        )
        swipe.addOnTabSelectedListener(object : SwipeTabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                switchTab(index, true)
            }
        })
        pager.setAdapter(JobGroup(listOf(practice, footprint)))
        // Scroll offsets keep the indicator following a drag; both onPageSelected overloads route
        // to switchTab without animation because the pager has already moved.
        pager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, offset: Float, offsetPx: Int) {
                swipe.updateIndicatorByCoordinate(position, offset, offsetPx)
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int, selected: Boolean) = switchTab(position, false)
            override fun onPageSelected(page: Int) = switchTab(page, false)
        })
        // Starts with swiping on and the practice tab shown, with no page animation.
        pager.enableSwipe()
        applyTab(TAB_PRACTICE)
        pager.setCurrentItem(TAB_PRACTICE, false)
    }

    /**
     * Sheet behavior and half-expanded ratio are set before the content; views are bound and tabs
     * built before setContentView, and sizing runs last because it needs contentView.
     */
    private fun inflateContent() {
        if (contentInflated) return
        contentInflated = true
        getBehavior().setSkipCollapsed(true)
        setHalfExpandedRatio(0.65f)
        val root = LayoutInflater.from(context).inflate(R.layout.practice_queue_bottom_sheet, null)
        bindViews(root)
        setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        applySizeLayout()
    }

    private fun bindViews(root: View) {
        tabView = root.findViewById(R.id.tab_view)
        contentPager = root.findViewById(R.id.swipe_viewpage)
        loadingBar = root.findViewById(R.id.loading_bar)
        (root.findViewById<View?>(com.zaltatro.common.R.id.progress_info) as? KG11MessageLoadingView)?.apply {
            setFixedSkinType(9)
            setNeedDelay(false)
        }
        val inflater = LayoutInflater.from(context)
        // Pages are inflated with the pager as parent only for layout params and are not attached
        // here; the pager adapter created in setupTabs receives them.
        listPage = inflater.inflate(R.layout.practice_queue_page_list, contentPager, false)
        footprintPage = inflater.inflate(R.layout.practice_queue_page_footprint, contentPager, false)
        val editBar = root.findViewById<View>(R.id.ll_edit_bottom_bar)
        // The layout must contain ll_edit_bottom_bar; without it the non-null assertion throws
        // during inflation.
        practicePresenter.bind(listPage!!, editBar!!)
        footprintPresenter.bindView(footprintPage!!)
        setupTabs()
    }

    /**
     * Two modes: with a positive dialog width and a positive margin from setCornerRadius, the
     * sheet gets that width and margin and rounded clipping; otherwise width -1, margin 0 and no
     * clipping. For example a width of 0 skips setCornerRadius, sets bottomMargin to -1 and takes
     * the phone branch.
     */
    private fun applySizeLayout() {
        val view = contentView ?: return
        val dialogWidth = BaseDialogControl.getDialogWidth(STAT_TAG)
        val bottomMargin = if (dialogWidth > 0) {
            BaseDialogControl.setCornerRadius(view, STAT_TAG)
        } else {
            -1
        }
        if (dialogWidth > 0 && bottomMargin > 0) {
            setSheetSize(dialogWidth, bottomMargin)
            applyRoundCorners(view, true)
            logDebug("[Sheet] size layout width=$dialogWidth bottomMargin=$bottomMargin")
        } else {
            setSheetSize(-1, 0)
            applyRoundCorners(view, false)
            logDebug("[Sheet] size layout phone")
        }
    }

    /**
     * Turning corners off restores the background outline; turning them on clips the view to an
     * 8dp rounded rectangle.
     */
    private fun applyRoundCorners(view: View, enable: Boolean) {
        if (!enable) {
            view.clipToOutline = false
            view.outlineProvider = ViewOutlineProvider.BACKGROUND
            return
        }
        val radius = SystemUtils.dp2px(8f).toFloat()
        view.outlineProvider = RoundRectOutlineProvider(radius)
        view.clipToOutline = true
    }

    /**
     * Translucent bar flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added so the bar
     * colors set below take effect. On Android R and later with a translucent navigation bar the
     * window goes edge to edge through setDecorFitsSystemWindows with contrast enforcement off;
     * otherwise the legacy layout flags are added. Both paths end with light navigation bar icons.
     */
    private fun applyWindowStyle(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val supportsNavIcon = NavigationBarCompat.isTranslucentNavigationBar()
        val needsContrastEnforcement = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        val color = ContextCompat.getColor(context, R.color.pulu_bg_color)
        if (supportsNavIcon && needsContrastEnforcement) {
            window.setDecorFitsSystemWindows(false)
            window.setStatusBarColor(Color.TRANSPARENT)
            window.setNavigationBarColor(color)
            window.setStatusBarContrastEnforced(false)
            window.setNavigationBarContrastEnforced(false)
        } else {
            window.setStatusBarColor(Color.TRANSPARENT)
            // LAYOUT_STABLE | LAYOUT_FULLSCREEN，沉浸式导航栏时再加 LAYOUT_HIDE_NAVIGATION
            val layoutFlags = if (supportsNavIcon) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION else View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.setNavigationBarColor(color)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or layoutFlags
        }
        val decorView = window.decorView
        ViewFlagUtils.updateSystemUiVisibility(
            decorView,
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR,
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        )
    }

    /**
     * Registration goes on the application context, so it must be undone in onDetachedFromWindow;
     * the flag makes both calls safe to repeat.
     */
    private fun registerConfigCallbacks() {
        if (callbacksRegistered) return
        context.applicationContext.registerComponentCallbacks(configCallbacks)
        callbacksRegistered = true
    }

    private fun unregisterConfigCallbacks() {
        if (!callbacksRegistered) return
        context.applicationContext.unregisterComponentCallbacks(configCallbacks)
        callbacksRegistered = false
    }

    /**
     * Logs only when DebugLog.isDebug is on, under the PracticeQueuePage prefix.
     */
    private fun logDebug(text: String) {
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("PracticeQueuePage", text)
        }
    }

    /**
     * Before layout the view has zero size, so an empty outline is given instead of a zero-sized
     * rounded rectangle.
     */
    private class RoundRectOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val width = view.width
            val height = view.height
            if (width > 0 && height > 0) {
                outline.setRoundRect(0, 0, width, height, radius)
            } else {
                outline.setEmpty()
            }
        }
    }

    /**
     * The tab constants double as pager page positions and tab header indices; STAT_TAG keys the
     * BaseDialogControl size and corner lookup.
     */
    companion object {
        private const val TAB_PRACTICE = 0
        private const val TAB_FOOTPRINT = 1
        private const val STAT_TAG = "D-PRACTICE-QUEUE"

        /**
         * 查询 selnozoId 在队列中的索引，命中时一并取出该条目；返回 `Pair<existingIdx, existingItem>`。
         */
        private fun queryExistingIndex(
            context: Context,
            selnozoId: String
        ): Pair<Int, VideoPublishDetail?> {
            // An index below zero means the selnozo is not queued. In that case no page is read and
            // the item is null.
            val existing = PracticeQueueHelper.indexOfSelnozo(context, selnozoId)
            val item = if (existing >= 0) {
                // Reads one entry starting at the found index, so item is the queued entry at that
                // position or null if the page comes back empty.
                PracticeQueueHelper.getListPage(context, existing, count = 1).firstOrNull()
            } else {
                null
            }
            return Pair(existing, item)
        }
    }
}
