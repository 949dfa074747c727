/*
 * Holds three collection loaders, for songs, videos and imported lists, built once from the
 * application context and shared across the process. Every public entry point except removeById
 * and removeBySelnozoId runs init first, because the loaders are lateinit and reading them before
 * init throws UninitializedPropertyAccessException. refreshIfDayChanged reloads all three loaders
 * when the user id differs from the one saved by reload. Otherwise it refreshes only the loaders
 * whose state is not Success, Empty or Idle. The two remove methods edit a cached Success list in
 * place without a network round trip.
 */
package pulu.viewmodel

import android.content.Context
import app.feed.CollectListLoader
import app.feed.SongCollectLoader
import app.feed.VideoCollectLoader
import app.mine.model.CollectListItem
import app.result.Empty
import app.result.Idle
import app.result.Success
import app.result.ViewState
import com.zaltatro.pulu.main.bean.ICollectList
import com.zaltatro.pulu.songlist.entity.IPuluSong
import user.EnvManager

object PuluListManager {
    private lateinit var songViewModel: SongCollectLoader
    private lateinit var videoViewModel: VideoCollectLoader
    private lateinit var importViewModel: CollectListLoader

    /**
     * Stores the user id saved by the last reload; despite its name it never holds a date.
     */
    private var lastDate: Long = Long.MIN_VALUE

    // Any state other than success, empty or idle needs a reload.
    private fun isContentState(state: ViewState) = when (state) {
        is Success<*>, is Empty, is Idle -> false
        else -> true
    }

    @Synchronized
    fun init(context: Context) {
        // songViewModel stands in as the initialized flag because all three loaders are assigned
        // together in this block.
        if (this::songViewModel.isInitialized) {
            return
        }
        val appContext = context.applicationContext
        songViewModel = SongCollectLoader(appContext)
        videoViewModel = VideoCollectLoader(appContext)
        importViewModel = CollectListLoader(appContext)
        songViewModel.start()
        videoViewModel.start()
        importViewModel.release()
    }

    /**
     * Calling any of these getters before init throws, because the backing properties are
     * lateinit.
     */
    fun getImportViewModel(): CollectListLoader = importViewModel

    fun getSongViewModel(): SongCollectLoader = songViewModel

    fun getVideoViewModel(): VideoCollectLoader = videoViewModel

    fun reload(context: Context) {
        init(context)
        lastDate = EnvManager.getUserId()
        songViewModel.refresh(context)
        videoViewModel.refresh(context)
        importViewModel.refresh(context)
    }

    fun refreshIfDayChanged(context: Context) {
        init(context)
        val userId = EnvManager.getUserId()
        if (lastDate != userId) {
            reload(context)
            return
        }
        if (isContentState(songViewModel.loadState.value)) {
            songViewModel.refresh(context)
        }
        if (isContentState(videoViewModel.loadState.value)) {
            videoViewModel.refresh(context)
        }
        if (isContentState(importViewModel.state.value)) {
            importViewModel.refresh(context)
        }
    }

    fun removeById(listId: Long) {
        // Before init there is no list to edit, so the call is a no-op rather than a crash.
        if (!this::importViewModel.isInitialized) {
            return
        }
        // Only a Success state that holds a List is edited; loading, error and idle states are
        // left alone.
        val list = (importViewModel.state.value as? Success<*>)?.value as? List<*> ?: return
        val updated = list
            .filterNot { it is CollectListItem && it.listId == listId }
            .filterIsInstance<ICollectList>()
        // For example, with three items and one matching listId, updated has two items and the
        // state is replaced; if nothing matches, the sizes are equal and listeners are not
        // notified.
        if (updated.size == list.size) {
            return
        }
        // An emptied list becomes Idle rather than Success with an empty list.
        if (updated.isEmpty()) {
            importViewModel.state.updateValue(Idle, true)
        } else {
            importViewModel.state.updateValue(Success(updated), true)
        }
    }

    fun removeBySelnozoId(selnozoId: String) {
        // An empty selnozoId is ignored so it cannot match songs with an empty id.
        if (!this::songViewModel.isInitialized || selnozoId.isEmpty()) {
            return
        }
        val list = (songViewModel.loadState.value as? Success<*>)?.value as? List<*> ?: return
        val updated = list
            .filterNot { it is IPuluSong && it.selnozoId == selnozoId }
            .filterIsInstance<IPuluSong>()
        if (updated.size == list.size) {
            return
        }
        if (updated.isEmpty()) {
            songViewModel.loadState.updateValue(Idle, true)
        } else {
            songViewModel.loadState.updateValue(Success(updated), true)
        }
    }
}
