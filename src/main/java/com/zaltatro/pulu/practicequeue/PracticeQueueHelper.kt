/*
 * Wraps CollectSyncManager to add, insert, reorder, remove and bulk-copy items in one practice
 * list. Most operations are RxJava chains that follow the same path. They resolve a positive list
 * id through requestListId, do reads and checks on the io scheduler, and call the manager's async
 * add, delete or sort methods through Observable.create. Results and errors reach Action1
 * callbacks on the main thread. The order value for a new item comes from OrderCalc.midpoint over
 * its neighbours' progress. When that value has too many decimals, the whole list is re-sorted
 * first and the value is recomputed. Shared state is a counter bumped after successful changes, a
 * set of ids with adds in flight, a flag that allows one full copy at a time, and a list of
 * mutation listeners.
 */
package com.zaltatro.pulu.practicequeue

import android.content.Context
import rx.functions.Action1
import app.collect.sync.CollectSyncManager
import app.collect.sync.ImportSyncListenerAdapter
import android.app.Activity
import android.content.ContextWrapper
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import app.misc.SelnozoJsonBuilder
import app.misc.OrderCalc
import app.misc.PracticeConfig
import rx.Subscriber
import pulu.recent.ListenerGroupHelper
import com.zaltatro.android.R
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.common.utils.ToastUtil
import media.sort.FileFsort
import sword.errors.DefaultMessageException
import sword.errors.NetworkFailureException
import sword.errors.ParseFailureException
import sword.errors.ProxyFailureException
import app.collect.sync.CollectToggler
import app.collect.db.CollectList2
import app.collect.db.VideoPublishDetail
import org.json.JSONObject
import retrofit2.HttpException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import user.EnvManager
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 待练队列操作辅助类：练习队列相关工具。
 */
object PracticeQueueHelper {

    /**
     * In-memory counter that restarts at 0 with the process. nextLocalListId bumps it after
     * successful queue changes, and getLastListId reads the latest value without changing it.
     */
    private val idCounter = AtomicLong(0)

    @JvmStatic
    fun nextLocalListId(): Long = idCounter.incrementAndGet()

    @JvmStatic
    fun getCurrentListId(): Long = CollectSyncManager.getInstance().getDefaultListId()

    @JvmStatic
    fun getLastListId(): Long = idCounter.get()

    /**
     * A null or empty id answers false without asking the manager.
     */
    @JvmStatic
    fun hasLocalFile(selnozoId: String?): Boolean {
        if (selnozoId.isNullOrEmpty()) return false
        return CollectSyncManager.getInstance().isFileSynced(selnozoId)
    }

    @WorkerThread
    @JvmStatic
    fun getSelnozoIds(context: Context): List<String> {
        return CollectSyncManager.getInstance().getAllFileIds(context) ?: emptyList()
    }

    @WorkerThread
    @JvmStatic
    fun getListPage2Full(context: Context): List<VideoPublishDetail> {
        return CollectSyncManager.getInstance().getAllCollectFiles(context) ?: emptyList()
    }

    @WorkerThread
    @JvmStatic
    fun getFavCountSafe(context: Context): Int {
        return CollectSyncManager.getInstance().getCollectFileCount(context)
    }

    /**
     * Returns whatever getFileCount gives for this id, or -1 for a null or empty id. Callers treat
     * any value of 0 or more as the id being present.
     */
    @WorkerThread
    @JvmStatic
    fun indexOfSelnozo(context: Context, selnozoId: String?): Int {
        if (selnozoId.isNullOrEmpty()) return -1
        return CollectSyncManager.getInstance().getFileCount(context, selnozoId)
    }

    @WorkerThread
    @JvmStatic
    fun getQueueJson(context: Context?, currentSelnozoId: String?): JSONObject {
        // Without a context, or with an empty list, the same empty window is returned: count 0, no
        // items, start 0, index 0.
        if (context == null) {
            return SelnozoJsonBuilder.buildWindowJson(0, emptyList(), 0, 0)
        }
        val c = getFavCountSafe(context)
        if (c <= 0) {
            return SelnozoJsonBuilder.buildWindowJson(0, emptyList(), 0, 0)
        }
        var i = indexOfSelnozo(context, currentSelnozoId)
        if (i < 0) i = 0
        // The window holds at most 5 items, starting at the index SelnozoJsonBuilder chooses around
        // the current selnozo. An selnozo that is unknown or null is treated as index 0.
        val s = SelnozoJsonBuilder.getExternalWindowStart(c, i)
        // The page size is 5 capped by the total count, so a list of 3 items asks for 3 from the
        // window start.
        val list = getListPage(context, s, minOf(5, c))
        return SelnozoJsonBuilder.buildWindowJson(c, list, s, i)
    }

    @JvmStatic
    fun getCurrentListInfo(context: Context): CollectList2? {
        return CollectSyncManager.getInstance().getDefaultList(context)
    }

    /**
     * Starts an add and does not report back. It does nothing without a context, an id or a login,
     * and it skips items whose source is MY_FAV_SOURCE. Success notifies the mutation listeners
     * with this id. Failure shows a toast only for ListFullException or DefaultMessageException
     * and is otherwise silent.
     */
    @JvmStatic
    @JvmOverloads
    fun addLocalFile(context: Context?, selnozoId: String?, title: String?, sourceType: String? = null) {
        if (context == null || selnozoId.isNullOrEmpty() || !isLoggedIn()) return
        if (MY_FAV_SOURCE == sourceType) return
        val act = findActivity(context)
        // The detail built here travels through addSelnozoToQueue as the anchor detail handed to
        // addFilesToList.
        val detail = ListenerGroupHelper.createItem(selnozoId, title, System.currentTimeMillis())
        addSelnozoToQueue(context, selnozoId, { ids -> notifyListChanged(selnozoId, ids) }, { e -> showSyncError(act, e) }, detail)
    }

    private fun showSyncError(context: Context, e: Throwable) {
        if (e is ListFullException || e is DefaultMessageException) {
            ToastUtil.showToast(context, PracticeConfig.fullListMessage())
        }
    }

    /**
     * When the context resolves to an AbsBaseActivity, CollectToggler.toggleCollect does the work,
     * and the callback gets true only when the result pair's first value is true. On the toggler's
     * failure path, or with no such activity, the callback gets hasLocalFile for the name. A null
     * or empty name returns without calling the callback.
     */
    @JvmStatic
    fun confirmAndSave(context: Context, newName: String?, callback: Action1<Boolean>?) {
        if (newName.isNullOrEmpty()) return
        val act = findActivity(context)
        if (act is AbsBaseActivity) {
            CollectToggler.toggleCollect(act, newName,
                { pair ->
                    val needCreate = if (pair != null) pair.first == true else false
                    callback?.call(needCreate)
                },
                {
                    callback?.call(hasLocalFile(newName))
                }
            )
            return
        }
        callback?.call(hasLocalFile(newName))
    }

    /**
     * Inserts after afterIndex, where a negative value means at the head. The chain resolves a
     * list id, builds an InsertPrep with the midpoint order on io, and adds the id with that
     * order, re-sorting first if needed. It then bumps the counter and reads the list again to
     * report the inserted item and its index.
     */
    @JvmStatic
    fun insertAtIndex(
        context: Context, selnozoId: String, afterIndex: Int,
        onSuccess: Action1<Pair<VideoPublishDetail, Int>>?,
        onError: Action1<Throwable>?,
    ) {
        val act = findActivity(context)
        val appCtx = act.applicationContext
        subscribeOnMain(
            observeListIds(act)
                .flatMap { listId -> listIdObservableFor(listId) }
                .flatMap { listId -> waitForListSync2(appCtx, selnozoId, afterIndex, listId) }
                .flatMap { prep -> insertAndSync(act, appCtx, selnozoId, prep) }
                .doOnNext { finishInsert() }
                .flatMap { pair -> insertFavPairs(appCtx, pair) },
            onSuccess, onError
        )
    }

    private fun insertAndSync(
        act: Context, appCtx: Context, selnozoId: String, prep: InsertPrep,
    ): Observable<Pair<InsertPrep, List<String>>> {
        // When fsortOrFallback re-sorts, computeInsertFsort recomputes the order from a fresh
        // read. The prep stays in the pair so insertIntoList can fall back to afterIndex.
        return fsortOrFallback(act, appCtx, prep.listId, prep.fsort) { computeInsertFsort(appCtx, prep) }
            .flatMap { fsort -> fetchSelnozoIdsInner(act, prep.listId, selnozoId, fsort, null) }
            .map { list -> prep to list }
    }

    /**
     * Adds the ids in batches of 100 through syncChunkList. onSuccess receives every id the
     * manager returned, concatenated in batch order.
     */
    @JvmStatic
    fun addFileIdsToQueue(
        context: Context, fileIds: List<String>,
        onSuccess: Action1<List<String>>?, onError: Action1<Throwable>?,
    ) {
        val act = findActivity(context)
        val appCtx = act.applicationContext
        subscribeOnMain(
            observeListIds(act)
                .flatMap { listId -> listIdObservableFor(listId) }
                .flatMap { listId -> listObservableForIdOrNull(appCtx, listId) }
                .flatMap { pair -> addListItemsAsync(act, fileIds, pair) }
                .doOnNext { _ -> nextLocalListId() },
            onSuccess, onError
        )
    }

    /**
     * Copies the current list files' coverUrl ids into the practice list, up to the room left
     * under PracticeConfig.maxItems. Errors first show a toast, with the full-list text for
     * DefaultMessageException, and then reach onError.
     */
    @JvmStatic
    @JvmOverloads
    fun startFullSync(
        context: Context?,
        onSuccess: Action1<InsertMyFavResult>? = null,
        onError: Action1<Throwable>? = null,
    ) {
        if (context == null) {
            onError?.call(IllegalArgumentException("context is null")); return
        }
        // compareAndSet checks and sets in one step. A call made while a run is active returns at
        // once with neither callback, and doAfterTerminate clears the flag after success or error.
        if (!syncRunning.compareAndSet(false, true)) return
        val act = findActivity(context)
        val appCtx = act.applicationContext
        subscribeOnMain(
            observeListIds(act)
                .flatMap { listId -> listIdObservableFor(listId) }
                .flatMap { listId -> loadFavPrepAsync(appCtx, listId) }
                .flatMap { prep -> insertFavObservable(act, prep) }
                .doOnNext { res -> finishInsertFav(act, res) }
                .doAfterTerminate { clearSyncFlag() },
            onSuccess,
        ) { e -> failModCollect2(act, onError, e) }
    }

    /**
     * Adds one id. buildAddPrep, on io, rejects duplicates and a full list and derives the order
     * from the first item's progress through OrderCalc.midpoint(null, ...). The add then goes
     * through addFilesToList, and the callback receives the ids the manager returned.
     */
    @JvmStatic
    @JvmOverloads
    fun addSelnozoToQueue(
        context: Context, selnozoId: String,
        callback: Action1<List<String>>?, failCallback: Action1<Throwable>?,
        localFile: VideoPublishDetail? = null,
    ) {
        // The add only goes ahead if the selnozo id is not already pending, so two taps on the same
        // selnozo start only one request. The id is removed in doAfterTerminate, on success and on
        // failure alike.
        if (!pendingSelnozoIds.add(selnozoId)) {
            // A repeated add fails at once and never touches the pending set, so the first request
            // still owns the id and is the one that removes it.
            failCallback?.call(AlreadyInListException()); return
        }
        val act = findActivity(context)
        val appCtx = act.applicationContext
        subscribeOnMain(
            observeListIds(act)
                .flatMap { listId -> listIdObservableFor(listId) }
                .flatMap { listId ->
                    Observable.fromCallable { buildAddPrep(appCtx, selnozoId, listId) }
                        .subscribeOn(Schedulers.io())
                }
                .flatMap { prep -> addPrepSync(act, appCtx, selnozoId, localFile, prep) }
                .doOnNext { _ -> nextLocalListId() }
                .doAfterTerminate { removeSelnozoIdCached(selnozoId) },
            callback, failCallback
        )
    }

    private fun addPrepSync(
        act: Context, appCtx: Context, selnozoId: String,
        localFile: VideoPublishDetail?, prep: AddPrep,
    ): Observable<List<String>> {
        val prepListId = prep.listId
        // If this order needs re-sorting, computeAddFsort reads the first item again after the
        // re-sort, so the new order is based on the renumbered list.
        val fallbackTimeSec = prep.fsort
        return fsortOrFallback(
            act, appCtx, prepListId, fallbackTimeSec,
        ) { computeAddFsort(appCtx) }
            .flatMap { fsort -> fetchSelnozoIdsInner(act, prepListId, selnozoId, fsort, localFile) }
    }

    /**
     * Runs on io, so its throws become the chain's onError. For example, with a limit of 200 and
     * 200 items present, ListFullException is thrown.
     */
    private fun buildAddPrep(context: Context, selnozoId: String, listId: Long?): AddPrep {
        val existing = indexOfSelnozo(context, selnozoId)
        if (existing >= 0) {
            throw AlreadyInListException()
        }
        if (getFavCountSafe(context) >= PracticeConfig.maxItems()) {
            throw ListFullException()
        }
        val l = getListPage(context, 0, 1).firstOrNull()
        var maxFsort: Double? = null
        maxFsort = l?.progress

        var prepFsort = OrderCalc.midpoint(null, maxFsort)
        // listId cannot be null here, because listIdObservableFor lets only positive ids through.
        return AddPrep(listId!!, prepFsort)
    }

    /**
     * Picks neighbours for the midpoint. With afterIndex 2 the order falls between items 2 and 3.
     * With a negative afterIndex it falls between nothing and the first item. Past the end of the
     * list, getOrNull gives a null bound.
     */
    private fun buildInsertPrep(context: Context, selnozoId: String, afterIndex: Int, listId: Long?): InsertPrep {
        val idx = indexOfSelnozo(context, selnozoId)
        if (idx >= 0) {
            throw AlreadyInListException()
        }
        if (getFavCountSafe(context) >= PracticeConfig.maxItems()) {
            throw ListFullException()
        }
        val items = getListPage2Full(context)
        var startFsort: Double? = null
        startFsort = if (afterIndex >= 0) items.getOrNull(afterIndex)?.progress else null

        var endFsort: Double? = null
        endFsort = if (afterIndex < 0) items.firstOrNull()?.progress else items.getOrNull(afterIndex + 1)?.progress

        val prepFsort = OrderCalc.midpoint(startFsort, endFsort)
        return InsertPrep(listId!!, prepFsort, afterIndex)
    }

    /**
     * Prefers the manager's default id when it is positive, then the stored default list's id, and
     * otherwise -1. The callers here run it on io.
     */
    @JvmStatic
    fun resolveListIdFallback(context: Context): Long {
        val current = getCurrentListId()
        if (current > 0) return current
        val li = getCurrentListInfo(context)
        return li?.listId ?: -1L
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = EnvManager.isLoggedIn()

    /**
     * A caller that is not logged in gets a plain "unlogin" exception. When getSyncState returns
     * 2, a positive default id answers at once; otherwise ensureListId tries the fallback, and a
     * forced sync is awaited if that id is still not positive. State 1 waits for the running sync
     * without starting another, and any other state forces a sync. onSuccess can still receive -1
     * from RetrySubscriber, which is why the chains pass the id through listIdObservableFor.
     */
    @JvmStatic
    fun requestListId(context: Context, onSuccess: Action1<Long>?, onError: Action1<Throwable>?) {
        val act = findActivity(context)
        if (!isLoggedIn()) {
            onError?.call(Exception("unlogin"))
            return
        }
        val state = CollectSyncManager.getInstance().getSyncState()
        if (state == 2) {
            val cur = getCurrentListId()
            if (cur > 0L) {
                onSuccess?.call(cur)
                return
            }
            ensureListId(act) { listId ->
                if (listId > 0L) {
                    onSuccess?.call(listId)
                } else {
                    loadCurrentListId(act, true, onSuccess, onError)
                }
            }
            return
        }
        if (state == 1) {
            loadCurrentListId(act, false, onSuccess, onError)
            return
        }
        loadCurrentListId(act, true, onSuccess, onError)
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears, so a themed wrapper around an
     * Activity yields that Activity. If no Activity is found, the original context comes back, so
     * callers cannot assume an Activity.
     */
    private fun findActivity(context: Context): Context {
        if (context is Activity) return context
        var ctx = context
        while (ctx is ContextWrapper) {
            val base = ctx.baseContext
            if (base is Activity) return base
            ctx = base
        }
        return context
    }

    /**
     * Same order rule as buildAddPrep, but on a fresh read taken after a re-sort and without the
     * duplicate and size checks.
     */
    private fun computeAddFsort(context: Context): Double {
        val l = getListPage(context, 0, 1).firstOrNull()
        return OrderCalc.midpoint(null as Double?, l?.progress)
    }

    /**
     * Same neighbour rule as buildInsertPrep, applied to a fresh read taken after a re-sort.
     */
    private fun computeInsertFsort(context: Context, prep: InsertPrep): Double {
        val items = getListPage2Full(context)
        var startFsort: Double? = null
        startFsort = if (prep.afterIndex >= 0) items.getOrNull(prep.afterIndex)?.progress else null

        var endFsort: Double? = null
        endFsort = if (prep.afterIndex < 0) items.firstOrNull()?.progress else items.getOrNull(prep.afterIndex + 1)?.progress

        return OrderCalc.midpoint(startFsort, endFsort)
    }

    /**
     * Emits one id and completes, or fails, with a null error turned into
     * PracticeListNotReadyException. requestListId runs again on each subscription, and answers
     * that arrive after unsubscribing are dropped.
     */
    private fun observeListIds(context: Context): Observable<Long> {
        return Observable.create<Long> { emitter ->
            requestListId(
                context,
                { emitValue(emitter, it) },
                { err -> if (!emitter.isUnsubscribed()) emitter.onError(err ?: PracticeListNotReadyException()) }
            )
        }
    }

    /**
     * Turns a non-positive id, such as a -1 fallback, into PracticeListNotReadyException, which
     * buildErrorText shows as a retry-later message.
     */
    private fun listIdObservableFor(listId: Long): Observable<Long> =
        if (listId > 0) Observable.just(listId) else Observable.error(PracticeListNotReadyException())

    /**
     * Runs buildInsertPrep on the io scheduler, so its exceptions arrive as onError.
     */
    private fun waitForListSync2(context: Context, selnozoId: String, afterIndex: Int, knownListId: Long?): Observable<InsertPrep> {
        return Observable.fromCallable {
            buildInsertPrep(context, selnozoId, afterIndex, knownListId)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Calls back synchronously when the default id is positive. Otherwise it resolves the fallback
     * on io and calls back on the main thread, with -1 on any error.
     */
    private fun ensureListId(context: Context, callback: (Long) -> Unit) {
        val cur = getCurrentListId()
        if (cur > 0) { callback(cur); return }
        val appCtx = context.applicationContext
        Observable.fromCallable { resolveListIdFallback(appCtx) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listId -> callback(listId) }, { _ -> callback(-1L) })
    }

    // 注册回调等待列表 id；强制刷新或当前未在拉取时发起请求
    private fun loadCurrentListId(
        context: Context, forceRefresh: Boolean,
        onSuccess: Action1<Long>?, onError: Action1<Throwable>?,
    ) {
        val mgr = CollectSyncManager.getInstance()
        // The listener is registered before startSync, so a sync that finishes quickly still
        // reaches it.
        mgr.addSyncListener(RetrySubscriber(mgr, context, onSuccess, onError))
        if (forceRefresh || mgr.getSyncState() != 1) {
            mgr.startSync(context)
        }
    }

    @WorkerThread
    @JvmStatic
    fun getListPage(context: Context, start: Int, count: Int): List<VideoPublishDetail> {
        // The manager takes the count before the start, the reverse of this method's parameters.
        return CollectSyncManager.getInstance().getCollectFilesPage(context, count, start) ?: emptyList()
    }

    private fun insertFavPairs(context: Context, prep: Pair<InsertPrep, List<String>>): Observable<Pair<VideoPublishDetail, Int>> =
        Observable.fromCallable { insertIntoList(prep.second, context, prep.first) }.subscribeOn(Schedulers.io())

    /**
     * Looks up the first non-empty returned id by coverUrl in a fresh full read and reports the
     * match with its index.
     */
    private fun insertIntoList(listIds: List<String>, context: Context, prep: InsertPrep): Pair<VideoPublishDetail, Int> {
        val first = listIds.firstOrNull { !it.isNullOrEmpty() }
        val items = getListPage2Full(context)
        var foundIndex = -1
        if (!first.isNullOrEmpty() && items.isNotEmpty()) {
            for ((i, item) in items.withIndex()) {
                if (item.coverUrl == first) { foundIndex = i; break }
            }
        }
        if (foundIndex < 0 && items.isNotEmpty()) {
            // If the inserted selnozo cannot be found, the expected slot is reported instead. This
            // is the slot after afterIndex, capped at the last index, or 0 when inserting at the
            // head. For example, afterIndex 3 in a list of 4 items gives index 3.
            foundIndex = if (prep.afterIndex >= 0) minOf(prep.afterIndex + 1, items.lastIndex) else 0
        }
        // An empty list after the insert leaves the index at -1 and fails the chain with "insert
        // failed". isErrorMessage matches that text, so the user sees the fallback string instead.
        val item = items.getOrNull(foundIndex) ?: throw Exception("insert failed")
        return Pair(item, foundIndex)
    }

    private fun finishInsert() {
        nextLocalListId()
    }

    /**
     * Each message is read from PracticeConfig when the exception is constructed.
     */
    class AlreadyInListException : Exception(PracticeConfig.duplicateSongMessage())
    class ListFullException : Exception(PracticeConfig.fullListMessage())

    /**
     * Called when addLocalFile succeeds, with its id, and when startFullSync adds at least one
     * item, with null.
     */
    interface PracticeQueueMutationListener {
        fun onQueueChanged(selnozoId: String?)
    }

    class PracticeListNotReadyException : Exception("practice list not ready")

    private data class AddPrep(val listId: Long, val fsort: Double)

    /**
     * toAdd holds only ids not already in the practice list. listFull is true when the candidates
     * were cut or there was no room.
     */
    private data class InsertFavPrep(val listId: Long, val toAdd: List<String>, val listFull: Boolean)

    data class InsertMyFavResult(val addedCount: Int, val listFull: Boolean)

    private data class InsertPrep(val listId: Long, val fsort: Double, val afterIndex: Int)

    private const val MY_FAV_SOURCE = "my_fav"

    /**
     * An order that does not have too many decimals is used as is. Otherwise the list is re-sorted
     * from OrderCalc.toSortItems over the stored items and the order is recomputed. When there is
     * nothing to re-sort, it is recomputed without a sort. Only the sort's completion matters; its
     * boolean result is ignored.
     */
    private fun fsortOrFallback(
        act: Context, appCtx: Context, listId: Long, fallbackFsort: Double,
        recomputeProvider: () -> Double,
    ): Observable<Double> {
        if (!OrderCalc.hasManyDecimals(fallbackFsort)) return Observable.just(fallbackFsort)
        // Items are keyed by title here, not by coverUrl.
        val fileIds = getListPage2Full(appCtx).mapNotNull { it.title }
            .filter { it.isNotEmpty() }
        if (fileIds.isEmpty()) return Observable.just(recomputeProvider())
        return modFileFsort(act, listId, OrderCalc.toSortItems(fileIds))
            .map { recomputeProvider() }
    }

    /**
     * A concurrent set, because ids are added on the caller's thread and removed in
     * doAfterTerminate on whatever thread the chain ends on.
     */
    private val pendingSelnozoIds: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap())

    private val syncRunning = AtomicBoolean(false)

    private fun clearSyncFlag() { syncRunning.set(false) }

    private fun removeSelnozoIdCached(selnozoId: String) { pendingSelnozoIds.remove(selnozoId) }

    private fun notifyListChanged(selnozoId: String, listIds: List<String>?) {
        notifyListeners(selnozoId)
    }

    private fun notifyListeners(selnozoId: String?) {
        for (l in mutationListeners) l.onQueueChanged(selnozoId)
    }

    /**
     * Copy-on-write, so a listener can add or remove itself inside onQueueChanged without breaking
     * the loop in notifyListeners.
     */
    private val mutationListeners = CopyOnWriteArrayList<PracticeQueueMutationListener>()

    @JvmStatic
    fun addMutationListener(listener: PracticeQueueMutationListener?) {
        // addIfAbsent keeps one entry per listener, so a single remove undoes any number of adds.
        if (listener != null) mutationListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeMutationListener(listener: PracticeQueueMutationListener?) {
        if (listener != null) mutationListeners.remove(listener)
    }

    /**
     * Saves new orders locally, then sends them through modifyFileSortAsync when the list is ready
     * for sorting. An empty change list succeeds at once with true.
     */
    @JvmStatic
    @JvmOverloads
    fun applyQueueChanges(
        context: Context, queueItems: List<FileFsort>,
        originalIds: List<String>? = null, onSuccess: Action1<Boolean>? = null, onError: Action1<Throwable>? = null,
    ) {
        if (queueItems.isEmpty()) { onSuccess?.call(true); return }

        val act = findActivity(context)
        subscribeOnMain(
            syncFavChanges(act, queueItems, originalIds),
            onSuccess, onError
        )
    }

    /**
     * Drops items with an empty file id. If any remaining order has too many decimals, the whole
     * list is rebuilt from originalIds (distinct, non-empty), or from the stored items' titles
     * when those are absent. The local save runs on io and returns the id it used. A list id is
     * then requested, and if it differs, the items are also saved locally under that id.
     */
    private fun syncFavChanges(act: Context, changes: List<FileFsort>, fileIds: List<String>?): Observable<Boolean> {
        var items = changes.filter { it.getFileid().isNotEmpty() }
        if (items.isEmpty()) return Observable.just(true)
        // 任一 fsort 需要重排时，改用文件 id 列表重新生成排序项
        if (items.any { OrderCalc.hasManyDecimals(it.getFsort()) }) {
            var ids: List<String> = fileIds?.filter { it.isNotEmpty() }?.distinct() ?: emptyList()
            if (ids.isEmpty()) {
                ids = getListPage2Full(act.applicationContext).mapNotNull { it.title }
                    .filter { it.isNotEmpty() }
            }
            items = OrderCalc.toSortItems(ids)
        }
        if (items.isEmpty()) return Observable.just(true)
        val sortItems = items
        return Observable.fromCallable { saveChangesLocally(act, sortItems) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { savedListId -> observeListIds(act).map { current -> savedListId to current } }
            .flatMap { pair -> listIdObservableFor(pair.second).map { checked -> pair.first to checked } }
            .flatMap { pair -> addToFavIfNeeded(act, sortItems, pair) }
            .doOnNext { _ -> nextLocalListId() }
    }

    /**
     * Returns the id it saved under. When that id is not positive nothing is saved, and
     * addToFavIfNeeded then saves under the requested id.
     */
    @WorkerThread
    private fun saveChangesLocally(context: Context, items: List<FileFsort>): Long {
        val listId = resolveListIdFallback(context.applicationContext)
        if (listId > 0L) {
            CollectSyncManager.getInstance().modifyFileSortLocal(context, listId, items)
        }
        return listId
    }

    /**
     * Reads all current file ids on io and adds them to the list again in batches. An empty read
     * succeeds with an empty result without resolving a list id.
     */
    @JvmStatic
    fun fetchQueueIds(context: Context, onSuccess: Action1<List<String>>?, onError: Action1<Throwable>?) {
        val act = findActivity(context)
        val appCtx = act.applicationContext
        subscribeOnMain(
            Observable.fromCallable { loadQueueIds(appCtx) }.subscribeOn(Schedulers.io())
                .flatMap { ids -> addLocalFileList(act, appCtx, ids) },
            onSuccess, onError
        )
    }

    private fun loadQueueIds(context: Context): List<String> = getSelnozoIds(context)

    @JvmStatic
    fun removeFileIdsFromQueue(
        context: Context, fileIds: List<String>,
        onSuccess: Action1<List<String>>?, onError: Action1<Throwable>?,
    ) {
        // Success passes on the ids the manager returned, or an empty list when it returns null.
        val act = findActivity(context)
        subscribeOnMain(
            observeListIds(act)
                .flatMap { listId -> listIdObservableFor(listId) }
                .flatMap { listId ->
                    Observable.create<List<String>> { emitter ->
                        CollectSyncManager.getInstance().deleteFilesAsync(act, listId, 0, fileIds,
                            { res -> completeEmit(emitter, res) },
                            { err -> failDeleteFile(emitter, err) })
                    }
                }
                .doOnNext { _ -> nextLocalListId() },
            onSuccess, onError
        )
    }

    /**
     * Reads all ids, then removes them through removeFileIdsFromQueue. That call starts in the
     * success callback on the main thread, so clearQueue returns before anything is deleted.
     */
    @JvmStatic
    fun clearQueue(context: Context, onSuccess: Action1<List<String>>?, onError: Action1<Throwable>?) {
        val appCtx = context.applicationContext
        subscribeOnMain(
            Observable.fromCallable { loadQueueIds(appCtx) }.subscribeOn(Schedulers.io()),
            { ids -> if (ids.isEmpty()) onSuccess?.call(ids) else removeFileIdsFromQueue(context, ids, onSuccess, onError) },
            onError
        )
    }

    private fun addLocalFileList(act: Context, appCtx: Context, localIds: List<String>): Observable<List<String>> {
        if (localIds.isEmpty()) return Observable.just(emptyList())
        return observeListIds(act)
            .flatMap { listId -> listIdObservableFor(listId) }
            .flatMap { listId -> listObservableForIdOrNull(appCtx, listId) }
            .flatMap { pair -> addListItemsAsync(act, localIds, pair) }
            .doOnNext { _ -> nextLocalListId() }
    }

    /**
     * Adds one batch through addFiles. A null result becomes an empty list, and a null error
     * becomes a generic exception.
     */
    private fun syncChunk(context: Context, listId: Long, totalCount: Int, chunk: List<String>): Observable<List<String>> {
        return Observable.create<List<String>> { emitter ->
            CollectSyncManager.getInstance().addFiles(context, listId, chunk,
                { res -> completeEmit(emitter, res) },
                { err -> failDeleteFile(emitter, err) })
        }
    }

    /**
     * Moves results and errors to the main thread. The Subscription is not kept, so callers have
     * no handle to cancel a started chain.
     */
    private fun <T : Any> subscribeOnMain(
        o: Observable<T>, callback: Action1<T>?, failCallback: Action1<Throwable>?,
    ) {
        o.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value -> callback?.call(value) }, { e -> failCallback?.call(e) })
    }

    /**
     * DefaultMessageException shows the full-list text, and every other error goes through
     * showErrorMessage. onError is called in both cases.
     */
    private fun failModCollect2(context: Context, onError: Action1<Throwable>?, error: Throwable) {
        if (error is DefaultMessageException) {
            ToastUtil.showToast(context, PracticeConfig.fullListMessage())
        } else {
            showErrorMessage(context, error)
        }
        onError?.call(error)
    }

    private fun finishInsertFav(context: Context, result: InsertMyFavResult) {
        // Listeners are told of bulk additions with a null selnozo id, meaning no single item
        // changed.
        if (result.addedCount > 0) { nextLocalListId(); notifyListeners(null) }
        // This toast can appear even when some items were added, because listFull is set whenever
        // the candidates were cut.
        if (result.listFull) {
            ToastUtil.showToast(context, PracticeConfig.fullListMessage())
        }
    }

    private fun insertFavObservable(context: Context, prep: InsertFavPrep): Observable<InsertMyFavResult> {
        return fetchInsertedIds(context, prep.listId, prep.toAdd, null, null)
            .map { list -> mapInsertFavResult(prep, list) }
    }

    private fun mapInsertFavResult(prep: InsertFavPrep, result: List<String>): InsertMyFavResult =
        InsertMyFavResult(result.size, prep.listFull)

    /**
     * Each call starts batching with a fresh accumulator.
     */
    private fun addListItemsAsync(context: Context, ids: List<String>, prep: Pair<Long, Int>): Observable<List<String>> =
        syncChunkList(context, prep.first, prep.second, ids, mutableListOf())

    /**
     * Example: with maxItems 100 and 95 items present there is room for 5, so 8 candidates are cut
     * to the first 5 and listFull is true. Ids already in the practice list are removed after the
     * cut, so fewer than 5 may be added.
     */
    private fun buildInsertFavPrep(context: Context, listId: Long?): InsertFavPrep {
        val all = CollectSyncManager.getInstance().getCurrentListFiles(context)
        val toAdd = all.mapNotNull { it.coverUrl }.filter { it.isNotEmpty() }.distinct()
        val maxAdd = PracticeConfig.maxItems() - getFavCountSafe(context)
        val effectiveMax = maxOf(maxAdd, 0)
        val willTruncate = effectiveMax <= 0 || toAdd.size > effectiveMax
        val truncated = if (effectiveMax <= 0) emptyList() else toAdd.take(effectiveMax)
        val existing = getListPage2Full(context).mapNotNull { it.coverUrl }.toHashSet()
        return InsertFavPrep(listId!!, truncated.filter { it !in existing }, willTruncate)
    }

    private fun loadFavPrepAsync(context: Context, listId: Long?): Observable<InsertFavPrep> =
        Observable.fromCallable { buildInsertFavPrep(context, listId) }.subscribeOn(Schedulers.io())

    private fun listObservableForIdOrNull(context: Context, listId: Long): Observable<Pair<Long, Int>> {
        return Observable.fromCallable { buildListPrep(context, listId) }.subscribeOn(Schedulers.io())
    }

    /**
     * Pairs the id with the stored default list's count, or 0 when there is no list info.
     */
    private fun buildListPrep(context: Context, listId: Long): Pair<Long, Int> {
        val li = getCurrentListInfo(context)
        return listId to (li?.count ?: 0)
    }

    // 每批最多处理 100 条，结果逐批累加
    private fun syncChunkList(
        context: Context, listId: Long, totalCount: Int,
        allIds: List<String>, accumulated: MutableList<String>,
    ): Observable<List<String>> {
        // Runs one batch after another. 250 ids go as 100, 100 and 50, each batch starting only
        // after the previous add has returned. An error in any batch stops the rest, and the
        // accumulated ids are not delivered.
        if (allIds.isEmpty()) return Observable.just(accumulated.toList())
        val chunk = allIds.take(100)
        val remaining = allIds.drop(100)
        return syncChunk(context, listId, totalCount, chunk)
            .flatMap { chunkResult ->
                accumulated.addAll(chunkResult)
                syncChunkList(context, listId, totalCount, remaining, accumulated)
            }
    }

    /**
     * Nothing runs until subscription. It then emits true or false from modifyFileSortAsync's
     * result, or an error.
     */
    private fun modFileFsort(context: Context, listId: Long, items: List<FileFsort>): Observable<Boolean> {
        return Observable.create<Boolean> { emitter -> saveFavList(context, listId, items, emitter) }
    }

    private fun saveFavList(
        context: Context, listId: Long, items: List<FileFsort>,
        emitter: Subscriber<in Boolean>,
    ) {
        CollectSyncManager.getInstance().modifyFileSortAsync(
            context, listId, items,
            { ok -> emitValue(emitter, ok == true) },
            { err -> emitError(emitter, err ?: Exception("modCollectFileFsort failed")) }
        )
    }

    private fun fetchAndEmitIds(
        context: Context, listId: Long, ids: List<String>,
        anchorTri: Double?, anchorDetail: VideoPublishDetail?,
        emitter: Subscriber<in List<String>>,
    ) {
        CollectSyncManager.getInstance().addFilesToList(
            context, listId, ids, anchorTri, anchorDetail,
            { res -> completeEmit(emitter, res) },
            { err -> failAddCollect(emitter, err) }
        )
    }

    private fun completeEmit(emitter: Subscriber<in List<String>>, ids: List<String>?) {
        emitValue(emitter, ids ?: emptyList())
    }

    /**
     * When isReadyForSort is false, the remote sort is skipped and the chain still succeeds with
     * true.
     */
    private fun addToFavIfNeeded(
        context: Context, items: List<FileFsort>,
        listInfo: Pair<Long, Long>,
    ): Observable<Boolean> {
        val savedListId = listInfo.first
        val actualListId = listInfo.second
        val mgr = CollectSyncManager.getInstance()

        if (actualListId != savedListId) mgr.modifyFileSortLocal(context, actualListId, items)
        return if (!mgr.isReadyForSort(context, actualListId)) {
            Observable.just(true)
        } else {
            modFileFsort(context, actualListId, items)
        }
    }

    private fun failAddCollect(emitter: Subscriber<in List<String>>, err: Throwable?) {
        emitError(emitter, err ?: Exception("addCollectFile failed"))
    }

    private fun failDeleteFile(emitter: Subscriber<in List<String>>, err: Throwable?) {
        emitError(emitter, err ?: Exception("deleteCollectFile failed"))
    }

    /**
     * Emits one value and completes, and skips both when the subscriber has gone, so late manager
     * callbacks are dropped.
     */
    private fun <T> emitValue(emitter: Subscriber<in T>, value: T) {
        if (!emitter.isUnsubscribed()) {
            emitter.onNext(value)
            emitter.onCompleted()
        }
    }

    private fun emitError(emitter: Subscriber<*>, err: Throwable) {
        if (!emitter.isUnsubscribed()) emitter.onError(err)
    }

    private fun fetchSelnozoIdsInner(
        context: Context, listId: Long, selnozoId: String,
        fsort: Double?, detail: VideoPublishDetail?,
    ): Observable<List<String>> {
        return fetchInsertedIds(context, listId, listOf(selnozoId), fsort, detail)
    }

    /**
     * An empty id list gives an empty result without calling the manager, so startFullSync with
     * nothing to add reports addedCount 0.
     */
    private fun fetchInsertedIds(
        context: Context, listId: Long, fileIds: List<String>,
        anchorFsort: Double?, anchorDetail: VideoPublishDetail?,
    ): Observable<List<String>> {
        if (fileIds.isEmpty()) return Observable.just(emptyList())
        return Observable.create<List<String>> { emitter ->
            fetchAndEmitIds(context, listId, fileIds, anchorFsort, anchorDetail, emitter)
        }
    }

    @JvmStatic
    fun showErrorMessage(
        context: Context, err: Throwable?,
        @StringRes fallbackResId: Int = R.string.pulu_practice_queue_add_retry_later,
    ) {
        ToastUtil.showToast(context, buildErrorText(context, err, fallbackResId))
    }

    /**
     * Cases are checked in order and the first match wins. For a plain Exception("insert failed"),
     * the else branch finds an internal message and shows the fallback string; a message outside
     * those patterns is shown as is.
     */
    @JvmStatic
    fun buildErrorText(context: Context, err: Throwable?, @StringRes fallbackResId: Int): String = when {
        err is NetworkFailureException -> context.getString(R.string.pulu_no_net)
        err is ProxyFailureException -> context.getString(R.string.pulu_syncing_retry_later)
        err is ParseFailureException -> context.getString(R.string.pulu_syncing_login_first)
        err is PracticeListNotReadyException -> context.getString(R.string.pulu_syncing_retry_later)
        err is ListFullException || err is DefaultMessageException -> PracticeConfig.fullListMessage()
        err is AlreadyInListException -> err.message ?: context.getString(fallbackResId)
        err is IOException || err is HttpException -> context.getString(R.string.pulu_request_net_failed_retry_later)
        else -> {
            val msg = err?.message
            if (msg.isNullOrBlank() || isErrorMessage(msg)) context.getString(fallbackResId) else msg
        }
    }

    // 服务端返回的内部错误描述不直接展示给用户
    private fun isErrorMessage(message: String): Boolean {
        // Locale.ROOT keeps the lowercasing independent of the device locale. The regex works on
        // the original message with IGNORE_CASE.
        val lower = message.lowercase(Locale.ROOT)
        return lower.contains("modfile") || lower.contains("addfile") ||
            lower.contains("delfile") || lower.contains("exception") ||
            lower.contains("param error") || lower.contains("didnt find") ||
            lower.contains("list missing") || lower.contains("list not ready") ||
            lower.contains("insert failed") || lower.endsWith("modfilefsort") ||
            Regex("failed\\s+\\w*BaseCollectResult", RegexOption.IGNORE_CASE).containsMatchIn(message)
    }


    /**
     * 一次性 listener：finish 或 error 后先移除自身，再调一次 ensureListId，把结果回调出去。
     */
    class RetrySubscriber(
        private val manager: CollectSyncManager,
        private val context: Context,
        private val onSuccess: Action1<Long>?,
        private val onError: Action1<Throwable>?
    ) : ImportSyncListenerAdapter() {
        /**
         * The listener removes itself before calling ensureListId, so each instance delivers at
         * most one result, even if more sync events follow.
         */
        private fun unsubscribe() {
            manager.removeSyncListener(this)
        }

        /**
         * The result comes from ensureListId rather than from the sync event. After a finished
         * sync, onSuccess may therefore get -1 when no id is found, and onError is never called on
         * this path.
         */
        override fun onSyncFinish() {
            unsubscribe()
            ensureListId(context) { errCode ->
                deliverResult(onSuccess, errCode)
            }
        }

        /**
         * A failed sync still reports success when a positive id can be found afterwards.
         * Otherwise onError gets the sync's throwable, or PracticeListNotReadyException when that
         * is null.
         */
        override fun onSyncError(throwable: Throwable?) {
            unsubscribe()
            ensureListId(context) { errCode ->
                deliverError(onSuccess, onError, throwable, errCode)
            }
        }

        companion object {
            private fun deliverResult(
                onSuccess: Action1<Long>?,
                errCode: Long
            ) {
                // Any non-positive value, such as 0, reaches onSuccess as -1.
                if (errCode > 0) {
                    onSuccess?.call(errCode)
                } else {
                    onSuccess?.call(-1L)
                }
            }

            private fun deliverError(
                onSuccess: Action1<Long>?,
                onError: Action1<Throwable>?,
                throwable: Throwable?,
                errCode: Long
            ) {
                if (errCode > 0) {
                    onSuccess?.call(errCode)
                } else {
                    onError?.call(throwable ?: PracticeListNotReadyException())
                }
            }
        }
    }
}
