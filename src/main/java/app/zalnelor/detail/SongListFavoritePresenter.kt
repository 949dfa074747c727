/*
 * Links a song list's favorite marks to the collect-sync service and reports changes through the
 * FavCallBack passed in. Creating an instance registers it as a sync listener, and refresh()
 * unregisters it, so sync events reach the callback only between those two calls. Toggles go
 * through CollectToggler with the current MediaActivity. Favorite state is read as whether
 * CollectSyncManager has the file synced.
 */
package app.zalnelor.detail

import androidx.core.util.Pair
import app.collect.db.CollectList2
import app.collect.sync.CollectSyncManager
import app.collect.sync.CollectToggler
import com.zaltatro.android.app.MediaActivity
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.pulu.collect.manager.ICollectSyncListener
import com.zaltatro.pulu.songlist.adapter.FavCallBack
import com.zaltatro.pulu.songlist.bussiness.FavRepository
import rx.functions.Action1

class SongListFavoritePresenter(private val callback: FavCallBack) : FavRepository,
    ICollectSyncListener {

    init {
        CollectSyncManager.getInstance().addSyncListener(this)
    }

    override fun refresh() {
        CollectSyncManager.getInstance().removeSyncListener(this)
    }

    /**
     * The result triple is (id, true, synced state read after the toggle). If there is no current
     * MediaActivity, it fails at once without calling the toggler.
     */
    override fun toggleFavorite(selnozoId: String, onResult: ((Result<Triple<String, Boolean, Boolean>>) -> Unit)?) {
        val activity = MediaActivity.current()
        if (activity == null) {
            log("toggleFavorite failed: MediaActivity unavailable, selnozoId=$selnozoId")
            onResult?.invoke(Result.failure(IllegalStateException("MediaActivity is unavailable")))
            return
        }

        log("toggleFavorite start, selnozoId=$selnozoId, favorite=${isFavorite(selnozoId)}")
        CollectToggler.toggleCollect(
            activity,
            selnozoId,
            Action1<Pair<Boolean, String>> { pair ->
                val latestFavorite = CollectSyncManager.getInstance().isFileSynced(selnozoId)
                log(
                    "toggleFavorite success, selnozoId=$selnozoId, " +
                        "targetFavorite=${pair.first}, latestFavorite=$latestFavorite"
                )
                // The second value is always true here; the favorite state comes from re-reading
                // sync state, not from pair.first.
                onResult?.invoke(Result.success(Triple(selnozoId, true, latestFavorite)))
            },
            Action1<Pair<Boolean, Throwable>> { pair ->
                log(
                    "toggleFavorite failed, selnozoId=$selnozoId, targetFavorite=${pair.first}, " +
                        "error=${pair.second?.javaClass?.simpleName}:${pair.second?.message}"
                )
                onResult?.invoke(Result.failure(pair.second!!))
            }
        )
    }

    override fun isFavorite(selnozoId: String): Boolean {
        return CollectSyncManager.getInstance().isFileSynced(selnozoId)
    }

    /**
     * Forwards only events for the list CollectSyncManager reports as current and ignores a null
     * fileIds. Each element is a file id despite the loop name, and each gets its own onFavResult
     * call.
     */
    override fun onSongsRemoved(
        listId: Long,
        fileIds: MutableList<String>?,
    ) {
        val collectId = CollectSyncManager.getInstance().currentListId
        log("collect delete event, listId=$listId, myFavListId=$collectId, fileIds=$fileIds")
        if (collectId == listId) {
            if (fileIds != null) {
                for (index in fileIds) {
                    callback.onFavResult(index)
                }
            }
        }
    }

    override fun onCollectRemoved(listId: Long) {}

    override fun onCollectDetail(listId: Long, collectList: CollectList2?) {
        //无需处理
    }

    override fun onSyncStart() {
        //无需处理
    }

    /**
     * A finished sync can change any item, so the whole list is notified once instead of per id.
     */
    override fun onSyncFinish() {
        log("collect sync completed: notify all items")
        callback.onFavStateChanged()
    }

    /**
     * Uses the same filter as onSongsRemoved, so adds and removes reach the callback through the
     * same onFavResult call.
     */
    override fun onSongsAdded(
        listId: Long,
        fileIds: List<String>?,
    ) {
        val currentListId = CollectSyncManager.getInstance().currentListId
        if (currentListId != listId) {
            return
        }
        if (fileIds == null) {
            return
        }

        for (fileId in fileIds) {
            callback.onFavResult(fileId)
        }

    }

    override fun onSyncError(throwable: Throwable?) {
        log("collect sync failed, error=${throwable?.javaClass?.simpleName}:${throwable?.message}")
    }

    /**
     * Output appears only while DebugLog.loggingActive is on, under a fixed prefix.
     */
    private fun log(message: String) {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("SelfSelnozoMore", message)
        }
    }

    private companion object
}
