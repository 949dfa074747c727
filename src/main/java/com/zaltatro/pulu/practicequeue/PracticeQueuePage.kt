/*
 * Runs the practice-queue tab of a sheet. It binds the tab's views, fills a PracticeQueueAdapter
 * with queue items and switches between a normal mode and an edit mode where rows can be checked,
 * dragged into a new order, deleted in batch or cleared. Queue data is read through
 * PracticeQueueHelper on the io scheduler and applied on the main thread, and a generation counter
 * lets only the newest reload touch the UI. Deletes, clears and sort saves call
 * PracticeQueueHelper with success and failure callbacks, then reload and hand the new current
 * item to the host. The host holds the current selnozoId, the loading state, the dialogs and
 * whether the sheet shows, and bind must run before the view-related calls do anything.
 */
package com.zaltatro.pulu.practicequeue

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltatro.android.R
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import app.collect.db.VideoPublishDetail
import app.collect.sync.CollectSyncManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import state.PracticeEditState

/**
 * Each method here first checks SwordSwitches.switches1 and SwordProxy; when the proxy reports the
 * call supported, the method returns at once, with the proxy's result where one is needed, and the
 * body below does not run.
 */
class PracticeQueuePage(private val host: PracticeQueueSheetHost) {
    /**
     * Computed on each read from host.uiContext rather than stored, so every use gets the context
     * the host exposes at that moment.
     */
    private val context: Context
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 6292127182344L)
                if (result.isSupported) {
                    return result.result as Context
                }
            }
            return host.uiContext
        }

    /**
     * All view and helper references stay null until bind; later code reaches them through safe
     * calls or early returns, so calls made before bind change no views.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: PracticeQueueAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var editBottomBar: View? = null
    private var normalActions: View? = null
    private var editActions: View? = null
    private var selectAllIcon: ImageView? = null
    private var selectionCountText: TextView? = null
    private var songCountText: TextView? = null
    private var emptyView: View? = null

    /**
     * While true, rows show check state and may be dragged; enterEditMode and exitEditMode mirror
     * it into PracticeEditState.
     */
    private var editMode = false
    /**
     * Set only when a drag really moved a row; it is cleared on entering and on leaving edit mode,
     * and commitEdit saves an order only while it is true.
     */
    private var dirty = false
    /**
     * Decides whether the action rows may show and whether applyQueue installs the list as the
     * host's custom view.
     */
    private var tabSelected = false
    /**
     * Incremented by every reload; async results that captured an older value are dropped, so only
     * the latest request updates the page.
     */
    private var generation = 0L

    /**
     * Looks up the page views, builds the adapter and the drag helper, and wires the buttons;
     * editBottomBar is passed separately because the batch-delete button sits in it, outside
     * pageView.
     */
    fun bind(pageView: View, editBottomBar: View) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(pageView, editBottomBar, this, 6300717116938L).isSupported) {
            return
        }
        this.editBottomBar = editBottomBar
        normalActions = pageView.findViewById<View>(R.id.ll_normal_actions)
        editActions = pageView.findViewById<View>(R.id.ll_edit_actions)
        selectAllIcon = pageView.findViewById<ImageView>(R.id.iv_select_all)
        selectionCountText = pageView.findViewById<TextView>(R.id.tv_selection_count)
        songCountText = pageView.findViewById<TextView>(R.id.tv_song_count)
        emptyView = pageView.findViewById<View>(R.id.ll_practice_empty)
        recyclerView = pageView.findViewById<RecyclerView>(R.id.rv_practice_list)

        // Adapter events are routed back into this page: deletes, favourite state, taps, check
        // toggles and drag starts.
        adapter = PracticeQueueAdapter(object : PracticeQueueAdapter.Callbacks {
            override fun onDelete(item: VideoPublishDetail, index: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(item, index, this, 5089536321544L).isSupported) {
                    return
                }
                // deleteItem does nothing for an item whose getTitle() is null or empty.
                deleteItem(item)
            }

            override fun isFavorite(item: VideoPublishDetail): Boolean {
                if (SwordSwitches.switches1 != null) {
                    val result: SwordProxyResult = SwordProxy.proxy1Arg(item, this, 5111011158029L)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                }
                // The favourite mark is whether PracticeQueueHelper reports a local file for the
                // item's getCoverUrl() value.
                return PracticeQueueHelper.hasLocalFile(item.getCoverUrl())
            }

            override fun onFavoriteToggle(item: VideoPublishDetail, index: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(item, index, this, 5093831288841L).isSupported) {
                    return
                }
                host.addToQueue(item)
            }

            override fun onInsert(item: VideoPublishDetail, index: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(item, index, this, 5098126256138L).isSupported) {
                    return
                }
                ToastUtil.show(context, context.getString(R.string.pulu_practice_queue_insert_toast))
            }

            override fun onItemTap(item: VideoPublishDetail, index: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(item, index, this, 5085241353743L).isSupported) {
                    return
                }
                // A tap reports the row to the host and then makes the item's getCoverUrl() value
                // the host's current selnozoId.
                log("[Practice] click select selnozoId=" + item.getCoverUrl() + " index=" + index)
                host.notifySelect(item, index)
                host.updateCurrentSelnozoId(item.getCoverUrl())
            }

            override fun onCheckToggle(item: VideoPublishDetail, index: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(item, index, this, 5102421223435L).isSupported) {
                    return
                }
                // Selection is toggled by the item's getTitle() value; updateSelectionUi then
                // refreshes the count text and the select-all icon.
                adapter?.toggleSelection(item.getTitle())
                updateSelectionUi()
            }

            override fun onStartDrag(holder: RecyclerView.ViewHolder) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(holder, this, 5106716190732L).isSupported) {
                    return
                }
                // Dragging starts only through this call from the adapter, since
                // isLongPressDragEnabled below returns false.
                itemTouchHelper?.startDrag(holder)
            }
        })
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        recyclerView?.setAdapter(adapter)

        // Converted once from 8dp to pixels and reused for every lifted row.
        val dragElevation = SystemUtils.dp(context, 8f).toFloat()
        // UP or DOWN allows vertical dragging; the swipe flags are 0, so rows cannot be swiped
        // away.
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0,
        ) {
            override fun isLongPressDragEnabled(): Boolean {
                if (SwordSwitches.switches1 != null) {
                    val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 5042291680269L)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                }
                return false
            }

            override fun onMove(view: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                if (SwordSwitches.switches1 != null) {
                    val result: SwordProxyResult = SwordProxy.proxy3Arg(view, source, target, this, 5046586647566L)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                }
                // Outside edit mode a drag is refused, and the list order does not change.
                if (!editMode) {
                    return false
                }
                val from = source.getAdapterPosition()
                val to = target.getAdapterPosition()
                // The adapter decides whether the move happened; only a real move marks the order
                // dirty, so commitEdit skips saving when nothing moved.
                val moved = adapter?.moveItem(from, to) == true
                if (moved) {
                    dirty = true
                }
                return moved
            }

            // With no swipe directions enabled, this callback has nothing to do.
            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, direction, this, 5050881614863L).isSupported) {
                    return
                }
            }

            override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, state: Int) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, state, this, 5055176582664L).isSupported) {
                    return
                }
                super.onSelectedChanged(holder, state)
                // A dragged row gets the drag background and elevation; clearView removes both
                // once the row is dropped.
                if (state == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                    holder.itemView.setBackgroundResource(R.drawable.practice_queue_item_drag_bg)
                    ViewCompat.setElevation(holder.itemView, dragElevation)
                }
            }

            override fun clearView(view: RecyclerView, holder: RecyclerView.ViewHolder) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, holder, this, 5059471549961L).isSupported) {
                    return
                }
                super.clearView(view, holder)
                // Clears the drag background and drops the elevation back to 0 when the gesture
                // ends.
                holder.itemView.setBackground(null)
                ViewCompat.setElevation(holder.itemView, 0f)
            }
        })
        touchHelper.attachToRecyclerView(recyclerView)
        itemTouchHelper = touchHelper
        // Clipping is turned off on the list and its parent so a lifted row and its shadow are not
        // cut off at the list edges.
        recyclerView?.setClipChildren(false)
        recyclerView?.setClipToPadding(false)
        val parent = recyclerView?.getParent()
        if (parent is ViewGroup) {
            parent.setClipChildren(false)
        }

        // Select-all is reachable from both the text and the icon; both call toggleSelectAll.
        pageView.findViewById<View>(R.id.iv_edit)?.setOnClickListener(View.OnClickListener { enterEditMode() })
        pageView.findViewById<View>(R.id.iv_clear)?.setOnClickListener(View.OnClickListener { clearQueue() })
        pageView.findViewById<TextView>(R.id.tv_edit_done)?.setOnClickListener(View.OnClickListener { finishEdit() })
        pageView.findViewById<View>(R.id.tv_select_all)?.setOnClickListener(View.OnClickListener { toggleSelectAll() })
        selectAllIcon?.setOnClickListener(View.OnClickListener { toggleSelectAll() })
        editBottomBar.findViewById<View>(R.id.ll_batch_delete)?.setOnClickListener(View.OnClickListener { batchDelete() })
    }

    /**
     * Marks the tab active, shows the action rows that fit the current mode and hands the list to
     * the host as its custom view.
     */
    fun onTabSelected() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6305012084235L).isSupported) {
            return
        }
        log("[Practice] onTabSelected editMode=" + editMode)
        tabSelected = true
        updateEditUi()
        host.setCustomView(recyclerView)
    }

    /**
     * The callback runs at once in normal mode; in edit mode it runs only after commitEdit
     * finishes, which may come after an async save.
     */
    fun onTabWillLeave(`continue`: () -> Unit) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(`continue`, this, 6309307051532L).isSupported) {
            return
        }
        log("[Practice] onTabWillLeave editMode=" + editMode)
        if (!editMode) {
            tabSelected = false
            updateEditUi()
            `continue`()
            return
        }
        // Save the pending sort first, then leave the tab
        commitEdit {
            tabSelected = false
            updateEditUi()
            `continue`()
        }
    }

    fun getRecyclerView(): RecyclerView? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 6335076855818L)
            if (result.isSupported) {
                return result.result as RecyclerView?
            }
        }
        return recyclerView
    }

    /**
     * Loads the full queue off the main thread and applies it. If keepScroll is true, applyQueue
     * then scrolls to the current item.
     */
    fun reload(keepScroll: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(keepScroll, this, 6313602018829L).isSupported) {
            return
        }
        val playingId = host.currentSelnozoId
        // Request token: if reload runs again before this one returns, generation moves ahead and
        // this result is dropped. For example, calls with tokens 4 and 5 leave only 5 applied.
        val requestId = ++generation
        // Snapshot of the helper's last list id, taken so that a result loaded for another list
        // can be spotted.
        val gen = PracticeQueueHelper.getLastListId()
        log("[Practice] reload scroll=" + keepScroll + " selnozoId=" + playingId + " gen=" + gen)
        host.setLoading(true)
        val appContext = context.applicationContext
        Observable.fromCallable { PracticeQueueHelper.getListPage2Full(appContext) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { list ->
                    if (requestId != generation) {
                        log("[Practice] reload drop stale token=" + requestId)
                        return@Action1
                    }
                    // The list id changed while loading, so the result belongs to the old list and
                    // a new reload starts, which also gets a new token.
                    if (gen != PracticeQueueHelper.getLastListId()) {
                        log("[Practice] reload drop gen changed \u2192 retry")
                        reload(keepScroll)
                        return@Action1
                    }
                    // When the sheet is hidden, the result is discarded but the loading state is
                    // still cleared.
                    if (!host.isSheetShowing()) {
                        host.setLoading(false)
                        return@Action1
                    }
                    applyQueue(list, keepScroll)
                    host.setLoading(false)
                },
                Action1 { throwable ->
                    log("[Practice] reload fail " + throwable?.message)
                    // A stale failure leaves the loading state alone, because the newer request
                    // controls it.
                    if (requestId != generation) {
                        return@Action1
                    }
                    host.setLoading(false)
                    if (!host.isSheetShowing()) {
                        return@Action1
                    }
                    PracticeQueueHelper.showErrorMessage(context, throwable, R.string.pulu_practice_queue_load_retry_later)
                },
            )
    }

    /**
     * Leaves edit mode without reloading and without saving a dragged order.
     */
    fun exitEditModeIfNeeded() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6347961757709L).isSupported) {
            return
        }
        if (editMode) {
            exitEditMode(false)
        }
    }

    fun refreshEditUi() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6356551692303L).isSupported) {
            return
        }
        updateEditUi()
    }

    fun setSelectedSelnozoId(selnozoId: String) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(selnozoId, this, 6352256725006L).isSupported) {
            return
        }
        adapter?.setSelectedKey(selnozoId)
    }

    /**
     * Marks the host's current selnozoId as selected in the adapter, then runs onComplete if it is
     * given.
     */
    fun applyCurrent(onComplete: (() -> Unit)? = null) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(onComplete, this, 6317896986126L).isSupported) {
            return
        }
        val playingId = host.currentSelnozoId
        log("[Practice] applyCurrent selnozoId=" + playingId)
        adapter?.setSelectedKey(playingId)
        if (onComplete != null) {
            onComplete()
        }
    }

    /**
     * Scrolls so the current item sits 12dp below the top of the list; it does nothing before
     * bind, when the item is absent or when its index is out of range.
     */
    fun scrollToCurrent() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6322191953423L).isSupported) {
            return
        }
        val rv = recyclerView ?: return
        val index = findCurrentIndex()
        if (index < 0) {
            log("[Practice] scrollToCurrent miss selnozoId=" + host.currentSelnozoId)
            return
        }
        val count = adapter?.getItemCount() ?: 0
        if (index >= count) {
            log("[Practice] scrollToCurrent local=" + index + " >= count=" + count)
            return
        }
        log("[Practice] scrollToCurrent local=" + index)
        // Posted so the scroll runs after the list has handled the items just set on it.
        rv.post(Runnable {
            val manager = rv.getLayoutManager() as? LinearLayoutManager ?: return@Runnable
            manager.scrollToPositionWithOffset(index, SystemUtils.dp(context, 12f))
        })
    }

    /**
     * dirty is reset so only drags made in this session count toward a save.
     */
    private fun enterEditMode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6378026529292L).isSupported) {
            return
        }
        editMode = true
        PracticeEditState.setEditing(true)
        dirty = false
        adapter?.setSelectMode(true)
        updateEditUi()
        updateSelectionUi()
    }

    /**
     * When refresh is true, reload runs and applyQueue updates the UI once the data arrives; when
     * it is false, only the edit UI is updated right away.
     */
    private fun exitEditMode(refresh: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(refresh, this, 6390911431183L).isSupported) {
            return
        }
        editMode = false
        PracticeEditState.setEditing(false)
        dirty = false
        adapter?.setSelectMode(false)
        // A positive current list id triggers CollectSyncManager.resyncIfPending for that list; 0
        // or less skips it.
        val pendingListId = PracticeQueueHelper.getCurrentListId()
        if (pendingListId > 0L) {
            CollectSyncManager.getInstance().resyncIfPending(context, pendingListId)
        }
        if (refresh) {
            reload(false)
        } else {
            updateEditUi()
        }
    }

    private fun finishEdit() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6382321496589L).isSupported) {
            return
        }
        commitEdit()
    }

    /**
     * containedCurrent tells the host whether the emptied queue held the current item; the page
     * leaves edit mode first, so the empty page shows no edit controls.
     */
    private fun handleQueueEmpty(containedCurrent: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(containedCurrent, this, 6395206398984L).isSupported) {
            return
        }
        if (editMode) {
            exitEditMode(false)
        } else {
            updateEditUi()
        }
        host.notifyQueueEmptied(containedCurrent)
    }

    // Saves a changed sort order (if any), then leaves edit mode and runs onDone
    private fun commitEdit(onDone: (() -> Unit)? = null) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(onDone, this, 6386616463886L).isSupported) {
            return
        }
        // Rows in their displayed order, drags included; commitEdit sends this order to the
        // helper.
        val displayed = adapter?.getItems() ?: emptyList()
        // With no drag or no rows there is nothing to save, so this falls through to a plain exit
        // that reloads.
        if (dirty && displayed.isNotEmpty()) {
            val onSaved = {
                ToastUtil.show(context, context.getString(R.string.pulu_practice_queue_sort_saved))
                exitEditMode(true)
                host.notifyQueueChanged()
                onDone?.invoke()
            }
            val onFailed = { err: Throwable ->
                PracticeQueueHelper.showErrorMessage(context, err, R.string.pulu_practice_queue_sort_failed)
                exitEditMode(true)
                onDone?.invoke()
            }
            val reordered = adapter?.getChangedItems() ?: emptyList()
            // The adapter reports no changed items, so edit mode ends with a reload and no save
            // call.
            if (reordered.isEmpty()) {
                exitEditMode(true)
                onDone?.invoke()
                return
            }
            host.beginLoading()
            // Sends the changed items and the full order as non-null titles. onDone runs after
            // success and after failure alike, so a waiting tab switch always goes on.
            PracticeQueueHelper.applyQueueChanges(context, reordered, displayed.mapNotNull { it.getTitle() }, { _ ->
                host.endLoading()
                onSaved()
            }, { throwable ->
                host.endLoading()
                onFailed(throwable)
            })
            return
        }
        exitEditMode(true)
        onDone?.invoke()
    }

    // After items were removed, moves the current selection to the nearest remaining neighbour
    private fun selectNeighborAfterRemoval(
        before: List<VideoPublishDetail>,
        removedFileIds: Set<String>,
        after: List<VideoPublishDetail>,
    ): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy3Arg(before, removedFileIds, after, this, 6408091300875L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // Returns true only when a different neighbour became current; false means the current
        // item was kept or there was nothing to select.
        if (after.isEmpty()) {
            return false
        }
        val playingId = host.currentSelnozoId
        // The current item is looked up in the list from before the removal, matched on
        // getCoverUrl().
        val currentIndex = if (playingId.isNullOrEmpty()) -1 else before.indexOfFirst { it.getCoverUrl() == playingId }
        if (currentIndex < 0) {
            return false
        }
        val currentSelnozoId = before[currentIndex].getCoverUrl()
        // The current item survived the removal, so it is applied again and stays current.
        if (!currentSelnozoId.isNullOrEmpty() && after.indexOfFirst { it.getCoverUrl() == currentSelnozoId } >= 0) {
            host.updateCurrentSelnozoId(currentSelnozoId)
            applyCurrent()
            return false
        }
        var target: VideoPublishDetail? = null
        // Searches forward first, then backward, for the nearest item with a title that was not
        // removed. Example: before [A,B,C,D], current B, removed {B,C}: C is skipped and D is
        // chosen. With {B,C,D} removed, the backward pass picks A.
        for (i in currentIndex + 1 until before.size) {
            val item = before[i]
            val fileId = item.getTitle()
            if (!fileId.isNullOrEmpty() && !removedFileIds.contains(fileId)) {
                // The matching instance from the new list is preferred; the old item is the
                // fallback when the title is not found there.
                target = after.firstOrNull { it.getTitle() == fileId } ?: item
                break
            }
        }
        if (target == null) {
            for (i in currentIndex - 1 downTo 0) {
                val item = before[i]
                val fileId = item.getTitle()
                if (!fileId.isNullOrEmpty() && !removedFileIds.contains(fileId)) {
                    target = after.firstOrNull { it.getTitle() == fileId } ?: item
                    break
                }
            }
        }
        val neighbor = target ?: return false
        // The position in the new list is matched by getCoverUrl() first, then by getTitle(), and
        // falls back to 0.
        var targetIndex = after.indexOfFirst { it.getCoverUrl() == neighbor.getCoverUrl() }
        if (targetIndex < 0) {
            targetIndex = after.indexOfFirst { it.getTitle() == neighbor.getTitle() }
        }
        if (targetIndex < 0) {
            targetIndex = 0
        }
        val selected = if (targetIndex >= 0 && targetIndex < after.size) after[targetIndex] else neighbor
        // The chosen row becomes the current selnozoId, is marked in the adapter and is reported
        // to the host with its index.
        host.updateCurrentSelnozoId(selected.getCoverUrl())
        applyCurrent()
        host.notifySelect(selected, targetIndex)
        return true
    }

    /**
     * Messages are written only when DebugLog.DEBUG is on.
     */
    private fun log(msg: String) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, this, 6296422149641L).isSupported) {
            return
        }
        if (DebugLog.DEBUG) {
            DebugLog.e("PracticeQueuePage", msg)
        }
    }

    /**
     * After a removal, this reloads the page and then loads the queue a second time to decide
     * between the empty-queue path and a neighbour choice.
     */
    private fun reloadAfterMutation(
        before: List<VideoPublishDetail>,
        removedFileIds: Set<String>,
        notifyHost: Boolean = true,
    ) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(before, removedFileIds, notifyHost, this, 6412386268172L).isSupported) {
            return
        }
        reload(false)
        // Read right after reload incremented it, so it matches that reload. If any later reload
        // starts, including the retry inside reload, this result is dropped.
        val requestId = generation
        val gen = PracticeQueueHelper.getLastListId()
        val playingId = host.currentSelnozoId
        // Worked out from the list before the removal: whether the current item was in the queue
        // at all.
        val containedCurrent = !playingId.isNullOrEmpty() && before.any { it.getCoverUrl() == playingId }
        val appContext = context.applicationContext
        Observable.fromCallable { PracticeQueueHelper.getListPage2Full(appContext) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { after ->
                    if (requestId == generation && gen == PracticeQueueHelper.getLastListId()) {
                        if (!host.isSheetShowing()) {
                            return@Action1
                        }
                        // An empty queue goes to handleQueueEmpty rather than a neighbour search.
                        if (after.isEmpty()) {
                            handleQueueEmpty(containedCurrent)
                            return@Action1
                        }
                        if (notifyHost) {
                            // notifyHost defaults to true; when false, the host gets no
                            // queue-changed call, but a neighbour is still chosen.
                            host.notifyQueueChanged()
                        }
                        selectNeighborAfterRemoval(before, removedFileIds, after)
                        return@Action1
                    }
                    log("[Practice] afterMutation drop stale")
                },
                Action1 { throwable ->
                    log("[Practice] afterMutation fail " + throwable?.message)
                    if (!host.isSheetShowing()) {
                        return@Action1
                    }
                    PracticeQueueHelper.showErrorMessage(context, throwable, R.string.pulu_practice_queue_load_retry_later)
                },
            )
    }

    /**
     * Pushes a loaded list into the adapter and updates the count text, selection, empty view and
     * edit controls in that order. The edit UI comes after setItems because it reads the item
     * count.
     */
    private fun applyQueue(list: List<VideoPublishDetail>, keepScroll: Boolean) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(list, keepScroll, this, 6326486921224L).isSupported
        ) {
            return
        }
        adapter?.setItems(list, host.currentSelnozoId)
        songCountText?.setText(context.getString(R.string.pulu_practice_queue_song_count, list.size))
        updateSelectionUi()
        setEmptyVisible(list.isEmpty())
        updateEditUi()
        // The list is handed to the host only while this tab is active.
        if (tabSelected) {
            host.setCustomView(recyclerView)
        }
        if (keepScroll) {
            scrollToCurrent()
        }
    }

    /**
     * The count text gets two numbers: the selected count if all rows are selected, otherwise the
     * size of getItemNames(), and then the selected count. The icon shows checked whenever one or
     * more rows are selected.
     */
    private fun updateSelectionUi() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6403796333578L).isSupported) {
            return
        }
        val adapter = adapter ?: return
        val selected = adapter.getSelectedCount()
        val selectable = if (adapter.isAllSelected()) selected else adapter.getItemNames().size
        selectionCountText?.setText(context.getString(R.string.pulu_practice_queue_selection_count, selectable, selected))
        selectAllIcon?.setImageResource(
            if (adapter.isAllSelected() || adapter.getSelectedCount() > 0) R.drawable.practice_queue_checkbox_checked else R.drawable.practice_queue_checkbox_unchecked,
        )
    }

    /**
     * Action rows need the tab selected and at least one row. Footprint and swipe are disabled
     * whenever the tab is selected in edit mode, even when the list is empty.
     */
    private fun updateEditUi() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6369436594698L).isSupported) {
            return
        }
        val adapter = adapter
        val hasItems = adapter != null && adapter.getItemCount() != 0
        // The normal and edit action rows only show while this tab is selected and the queue has
        // at least one item. A tab switch or an empty queue hides both.
        val showNormal = tabSelected && !editMode && hasItems
        normalActions?.setVisibility(if (showNormal) View.VISIBLE else View.GONE)
        val showEdit = tabSelected && editMode && hasItems
        editActions?.setVisibility(if (showEdit) View.VISIBLE else View.GONE)
        editBottomBar?.setVisibility(if (showEdit) View.VISIBLE else View.GONE)
        updateBottomPadding(showEdit)
        if (tabSelected && editMode) {
            // Brings the bottom bar in front of its siblings so the list does not cover it while
            // editing.
            editBottomBar?.bringToFront()
            host.setFootprintEnabled(false)
            host.setSwipeEnabled(false)
        } else {
            host.setFootprintEnabled(true)
            host.setSwipeEnabled(true)
        }
    }

    /**
     * The empty view and the list are shown in turn, never together.
     */
    private fun setEmptyVisible(empty: Boolean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(empty, this, 6360846660104L).isSupported) {
            return
        }
        emptyView?.setVisibility(if (empty) View.VISIBLE else View.GONE)
        recyclerView?.setVisibility(if (empty) View.GONE else View.VISIBLE)
    }

    // Leaves room at the bottom of the list for the edit bottom bar
    private fun updateBottomPadding(editing: Boolean) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy1Arg(editing, this, 6373731561995L).isSupported
        ) {
            return
        }
        val rv = recyclerView ?: return
        // 64dp of bottom padding while editing, otherwise 0. An unchanged value returns early,
        // which avoids a needless layout request.
        val padding = if (editing) SystemUtils.dp(context, 64f) else 0
        if (rv.getPaddingBottom() == padding) {
            return
        }
        rv.setPadding(rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), padding)
    }

    /**
     * If any rows are selected, all are cleared; otherwise all are selected. Example: 0 of 5
     * selected gives all 5 selected, while 2 of 5 or 5 of 5 selected gives none.
     */
    private fun toggleSelectAll() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6399501366281L).isSupported) {
            return
        }
        val adapter = adapter
        var shouldSelect = adapter == null || !adapter.isAllSelected()
        if (adapter != null && adapter.getSelectedCount() > 0) {
            shouldSelect = false
        }
        adapter?.setSelectAll(shouldSelect)
        updateSelectionUi()
    }

    /**
     * When every row is selected, the full queue is read from PracticeQueueHelper and its titles
     * form the delete set. Otherwise the adapter's selected names are used, and an empty selection
     * shows a toast and stops.
     */
    private fun batchDelete() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6425271170063L).isSupported) {
            return
        }
        val allSelected = adapter?.isAllSelected() == true
        if (!allSelected) {
            val selected = adapter?.getSelectedNames()
            if (selected == null || selected.isEmpty()) {
                ToastUtil.show(context, context.getString(R.string.pulu_practice_queue_no_selection))
                return
            }
        }
        if (allSelected) {
            val appContext = context.applicationContext
            Observable.fromCallable { PracticeQueueHelper.getListPage2Full(appContext) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action1 { list ->
                        if (!host.isSheetShowing()) {
                            return@Action1
                        }
                        confirmBatchDelete(true, list)
                    },
                    Action1 { throwable ->
                        PracticeQueueHelper.showErrorMessage(context, throwable, R.string.pulu_practice_queue_load_retry_later)
                    },
                )
            return
        }
        confirmBatchDelete(false, emptyList())
    }

    /**
     * After the user confirms, the queue is loaded to learn whether it holds the current item, and
     * then everything is cleared. An empty adapter only shows a toast.
     */
    private fun clearQueue() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 6420976202766L).isSupported) {
            return
        }
        val itemCount = adapter?.getItemCount() ?: 0
        if (itemCount == 0) {
            ToastUtil.show(context, context.getString(R.string.pulu_practice_queue_empty_content))
            return
        }
        host.showConfirmDialog(
            context.getString(R.string.pulu_practice_queue_clear_title),
            context.getString(R.string.pulu_practice_queue_clear_confirm),
        ) {
            val appContext = context.applicationContext
            host.beginLoading()
            Observable.fromCallable { PracticeQueueHelper.getListPage2Full(appContext) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action1 { list ->
                        if (!host.isSheetShowing()) {
                            host.endLoading()
                            return@Action1
                        }
                        val playingId = host.currentSelnozoId
                        val containedCurrent = !playingId.isNullOrEmpty() && list.any { it.getCoverUrl() == playingId }
                        // On success the page reloads and handleQueueEmpty gets the flag computed
                        // from the list loaded just before the clear.
                        PracticeQueueHelper.clearQueue(context, { _ ->
                            host.endLoading()
                            reload(false)
                            handleQueueEmpty(containedCurrent)
                        }, { throwable ->
                            host.endLoading()
                            PracticeQueueHelper.showErrorMessage(context, throwable, R.string.pulu_practice_queue_clear_retry_later)
                        })
                    },
                    Action1 { throwable ->
                        host.endLoading()
                        PracticeQueueHelper.showErrorMessage(context, throwable, R.string.pulu_practice_queue_clear_retry_later)
                    },
                )
        }
    }

    /**
     * Builds the delete set, asks for confirmation with its size, removes those ids and then runs
     * reloadAfterMutation with the list from before.
     */
    private fun confirmBatchDelete(all: Boolean, loadedList: List<VideoPublishDetail>) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(all, loadedList, this, 6429566137864L).isSupported) {
            return
        }
        val selected: List<String> =
            if (all) loadedList.mapNotNull { song -> song.getTitle() }.filter { name -> name.length > 0 } else adapter?.getSelectedNames() ?: emptyList()
        if (selected.isEmpty()) {
            ToastUtil.show(context, context.getString(R.string.pulu_practice_queue_no_selection))
            return
        }
        val count = selected.size
        host.showConfirmDialog(
            context.getString(R.string.pulu_practice_queue_clear_title),
            context.getString(R.string.pulu_practice_queue_batch_delete_confirm, count),
        ) {
            // The before list is taken when the user confirms, after the dialog; the all-rows path
            // uses the list loaded earlier.
            val before = if (all) loadedList else adapter?.getItems() ?: emptyList()
            val removedFileIds = selected.toSet()
            host.beginLoading()
            PracticeQueueHelper.removeFileIdsFromQueue(context, selected, { _ ->
                host.endLoading()
                // Selection is cleared before the reload, so the new rows start unchecked.
                adapter?.setSelectAll(false)
                reloadAfterMutation(before, removedFileIds)
            }, { throwable ->
                host.endLoading()
                PracticeQueueHelper.showErrorMessage(context, throwable, R.string.pulu_practice_queue_delete_retry_later)
            })
        }
    }

    /**
     * Returns -1 for an empty list, an empty current id or no match; otherwise it returns the
     * adapter index whose getCoverUrl() equals the current selnozoId.
     */
    private fun findCurrentIndex(): Int {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 6365141627401L)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        val playingId = host.currentSelnozoId
        val list = adapter?.getItems() ?: emptyList()
        if (list.isEmpty()) {
            return -1
        }
        if (!playingId.isNullOrEmpty()) {
            val index = list.indexOfFirst { it.getCoverUrl() == playingId }
            return if (index >= 0) index else -1
        }
        return -1
    }

    /**
     * Removes one item by its getTitle() value and then lets reloadAfterMutation pick a new
     * current item if needed; a failure shows an error and the list is left as it was.
     */
    private fun deleteItem(item: VideoPublishDetail) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 6416681235469L).isSupported) {
            return
        }
        val fileId = item.getTitle()
        if (fileId == null || fileId.isEmpty()) {
            return
        }
        val before = adapter?.getItems() ?: emptyList()
        host.beginLoading()
        PracticeQueueHelper.removeFileIdsFromQueue(context, listOf(fileId), { _ ->
            host.endLoading()
            reloadAfterMutation(before, setOf(fileId))
        }, { throwable ->
            host.endLoading()
            PracticeQueueHelper.showErrorMessage(context, throwable, R.string.pulu_practice_queue_delete_retry_later)
        })
    }

    companion object
}
