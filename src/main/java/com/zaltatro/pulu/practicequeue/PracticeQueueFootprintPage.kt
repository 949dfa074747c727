/*
 * Runs the footprint tab of the practice queue sheet. bindView sets up a RecyclerView and an
 * adapter whose callbacks send delete, insert and favorite actions to the host or to
 * PracticeFootprintManager. onTabSelected, refreshLocal and reload all lead to loadFootprints,
 * which reads footprints on the IO scheduler and binds them on the main thread. A result is bound
 * only if it belongs to the latest load and the host sheet is showing. loaded, loadToken and
 * loadOffset hold the session state, and resetSession clears it so the next selection starts a
 * fresh load.
 */
package com.zaltatro.pulu.practicequeue

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltatro.android.R
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.pulu.main.manager.PracticeFootprintManager
import app.collect.db.VideoPublishDetail
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Encapsulates the footprint tab's list wiring and async loading of footprints.
 * The host still owns the visible sheet, while this page owns cache state and refresh behavior.
 */
internal class PracticeQueueFootprintPage(
    private val host: PracticeQueueSheetHost
) {
    private var emptyView: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: PracticeQueueFootprintAdapter? = null

    /**
     * Set as soon as the first load starts, not when it finishes, so a second ensureLoaded during
     * that load only updates the empty state.
     */
    private var loaded = false
    // Bumped for every load and on reset so that results of older loads are dropped.
    private var loadToken = 0L
    /**
     * -1 means nothing has been bound this session. Otherwise it holds the offset returned with
     * the last bound result, which non-forced loads reuse.
     */
    private var loadOffset = -1L

    fun isLoaded(): Boolean = loaded

    fun getRecyclerView(): RecyclerView? = recyclerView

    fun bindView(pageView: View) {
        emptyView = pageView.findViewById(R.id.ll_footprint_empty)
        recyclerView = pageView.findViewById(R.id.rv_footprint_list)
        adapter = PracticeQueueFootprintAdapter(object : PracticeQueueFootprintAdapter.Callbacks {
            override fun onDelete(
                item: VideoPublishDetail,
                position: Int
            ) {
                // deleteFootprint returns at once for items whose title is null or empty.
                deleteFootprint(item)
            }

            override fun isFavorite(item: VideoPublishDetail): Boolean {
                // The favorite state comes from PracticeQueueHelper.hasLocalFile on the item's
                // coverUrl, not from a stored flag.
                return PracticeQueueHelper.hasLocalFile(item.coverUrl)
            }

            override fun onItemClick(
                item: VideoPublishDetail,
                position: Int
            ) {
                ToastUtil.showToast(
                    resolveContext(),
                    resolveContext().getString(R.string.pulu_practice_queue_insert_toast)
                )
            }

            override fun onInsert(
                item: VideoPublishDetail,
                position: Int
            ) {
                log("[Footprint] click insert selnozoId=${item.coverUrl} index=$position")
                host.insertFromFootprint(item)
            }

            override fun onFavoriteToggle(
                item: VideoPublishDetail,
                position: Int
            ) {
                host.addToQueue(item)
            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(resolveContext())
        recyclerView?.adapter = adapter
    }

    fun onTabSelected() {
        log("[Footprint] onTabSelected loaded=$loaded ot=$loadOffset")
        ensureLoaded()
        // The list is handed to the host right away, while the async load started above may still
        // be running.
        host.setCustomView(recyclerView)
    }

    fun onTabWillLeave(`continue`: () -> Unit) {
        log("[Footprint] onTabWillLeave")
        // The tab keeps no state to save, so the continuation runs at once.
        `continue`.invoke()
    }

    fun refreshLocal(keepExistingOnEmpty: Boolean = false) {
        log("[Footprint] refreshLocal ot=$loadOffset expand=$keepExistingOnEmpty")
        // A negative offset means no result was bound yet, so this falls back to the first-load
        // path. Otherwise keepExistingOnEmpty is passed on as forceRefresh.
        if (loadOffset < 0L) {
            ensureLoaded()
        } else {
            loadFootprints(forceRefresh = keepExistingOnEmpty)
        }
    }

    private fun ensureLoaded() {
        if (loaded) {
            log("[Footprint] ensureLoaded hit ot=$loadOffset")
            updateEmptyState()
            return
        }
        log("[Footprint] ensureLoaded beginSession")
        loaded = true
        loadFootprints(forceRefresh = true)
    }

    fun reload() {
        // This is the cold case: no load has started and no offset is stored.
        if (!loaded && loadOffset < 0L) {
            log("[Footprint] reload → ensureLoaded (cold)")
            ensureLoaded()
            return
        }
        log("[Footprint] reload ot=$loadOffset")
        loadFootprints(forceRefresh = false)
    }

    fun resetSession() {
        log("[Footprint] resetSession loaded=$loaded")
        // Bumping the token makes any load still in flight drop its result. Clearing loaded and
        // the offset makes the next ensureLoaded start a forced load.
        loadToken += 1L
        loaded = false
        loadOffset = -1L
    }

    fun syncAdapterState() {
        adapter?.setSelectedKey(host.currentSelnozoId)
    }

    fun removeItem(selnozoId: String) {
        adapter?.removeItemById(selnozoId)
    }

    private fun deleteFootprint(item: VideoPublishDetail) {
        val title = item.title
        if (title.isNullOrEmpty()) return
        // When coverUrl is null, the title is used as the delete key.
        val selnozoId = item.coverUrl ?: title
        log("[Footprint] delete selnozoId=$selnozoId")
        host.beginLoading()
        PracticeFootprintManager.getInstance().deleteAsync(
            resolveContext(),
            selnozoId,
            {
                host.endLoading()
                // refreshLocal with its default keeps the stored offset, or does a first load if
                // none is stored yet.
                refreshLocal()
            },
            { t ->
                host.endLoading()
                PracticeQueueHelper.showErrorMessage(
                    resolveContext(),
                    t,
                    R.string.pulu_practice_queue_delete_retry_later
                )
            }
        )
    }

    private fun loadFootprints(forceRefresh: Boolean) {
        // Any later load or reset increments loadToken. For example, if load A takes token 3 and
        // load B then takes 4, A's result fails the 3 == 4 check and is dropped.
        val requestToken = ++loadToken
        // The offset and an application context are captured on the main thread before the
        // background callable runs.
        val offset = loadOffset
        val context = resolveContext().applicationContext
        Observable.fromCallable<Pair<Long, List<VideoPublishDetail>>> {
            var ot = offset
            // Forced and first loads recompute the offset from the local count. Other loads reuse
            // the stored one. Items are then requested from index 0 with an Int.MAX_VALUE limit.
            if (forceRefresh || ot < 0L) {
                ot = getFootprintManager().getLocalCount(context)
            }
            val items = getFootprintManager().getFootprints(context, 0, Int.MAX_VALUE, ot)
            ot to items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair ->
                    val nextOt = pair.first
                    val items = pair.second
                    if (requestToken != loadToken) {
                        log("[Footprint] load drop stale token")
                    } else if (!host.isSheetShowing()) {
                    } else {
                        // The offset is stored only when the result is bound. If the sheet is
                        // hidden, the result is discarded and loadOffset stays unchanged.
                        loadOffset = nextOt
                        log("[Footprint] bind size=${items.size} ot=$loadOffset")
                        adapter?.setFiles(items, host.currentSelnozoId)
                        updateEmptyState()
                    }
                },
                { throwable ->
                    log("[Footprint] load fail ${throwable?.message}")
                    // There is no token check here, so a failed stale load still shows its error
                    // while the sheet is visible.
                    if (host.isSheetShowing()) {
                        PracticeQueueHelper.showErrorMessage(
                            resolveContext(),
                            throwable,
                            R.string.pulu_practice_queue_load_retry_later
                        )
                    }
                }
            )
    }

    private fun updateEmptyState() {
        // This is true only when an adapter exists and reports 0 items. With a null adapter, the
        // list view is shown.
        val isEmpty = adapter?.countItems() == 0
        emptyView?.isVisible = isEmpty
        recyclerView?.isVisible = !isEmpty
    }

    private fun resolveContext(): Context {
        return host.uiContext
    }

    private fun log(message: String) {
        if (DebugLog.isLoggingActive) {
            DebugLog.logDebugWithPrefix("PracticeQueuePage", message)
        }
    }

    private fun getFootprintManager(): PracticeFootprintManager {
        return PracticeFootprintManager.getInstance()
    }
}
