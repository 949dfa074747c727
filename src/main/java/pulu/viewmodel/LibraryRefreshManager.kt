/*
 * Keeps two process-wide feed presenters, one for the user's works and one for videos, and decides
 * when each one reloads. Callers get the presenters through the getters and call refreshOnResume
 * or reloadAll with a Context. Both of those run init first, which stores the application context
 * and registers for bus events and publish callbacks once. If the user id has changed since the
 * last full reload, both presenters are reset; otherwise only a presenter whose state is not
 * Success, Empty or Idle is reloaded. Publish callbacks and forceRefresh reload only the video
 * presenter, and they do nothing until init has stored a context.
 */
package pulu.viewmodel

import android.content.Context
import app.feed.UgcWorksPresenter
import app.feed.VideoFeedPresenter
import app.result.Empty
import app.result.Idle
import app.result.Success
import app.result.ViewState
import app.video.publish.PublishStateListener
import app.video.publish.VideoPublishManager
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import event.VideoDeleteEvent
import user.EnvManager
import video2.VideoFeedProvider

object LibraryRefreshManager {
    private var appContext: Context? = null
    private var registered = false

    /**
     * The presenter is given currentTimestamp, which returns the current user id from EnvManager
     * rather than a time.
     */
    private val mainViewModel = UgcWorksPresenter(::currentTimestamp)
    private val videoViewModel = VideoFeedPresenter(VideoFeedProvider(), true)
    /**
     * Holds the user id recorded by the last reloadAll; starting at Long.MIN_VALUE makes the first
     * refreshOnResume take the full reload path for any real user id.
     */
    private var lastDate: Long = Long.MIN_VALUE

    private val syncListener = object : PublishStateListener() {
        override fun onPublishCreated(taskId: Long) {
            refreshViews()
        }

        override fun onPublishRemoved(taskId: Long) {
            refreshViews()
        }

        override fun onPublishProgress(taskId: Long, state: Int, progress: Int, owner: String) {
            // Progress reports reload the list only when state is 5; every other state is ignored
            // here.
            if (state == 5) {
                refreshViews()
            }
        }
    }

    private fun currentTimestamp(): Long = EnvManager.getUserId()

    // Any state other than success, empty or idle needs a reload.
    private fun hasContent(state: ViewState) = when (state) {
        is Success<*>, is Empty, is Idle -> false
        else -> true
    }

    @Synchronized
    fun init(context: Context) {
        appContext = context.applicationContext
        // The context is replaced on every call, but bus and publish registration happen only on
        // the first call, so repeated init calls never add duplicate listeners.
        if (registered) {
            return
        }
        registered = true
        EventBus.getDefault().register(this)
        VideoPublishManager.getInstance().addListener(syncListener)
    }

    fun getMainViewModel(): UgcWorksPresenter = mainViewModel

    fun getVideoViewModel(): VideoFeedPresenter = videoViewModel

    fun refreshOnResume(context: Context) {
        init(context)
        val userId = EnvManager.getUserId()
        // A different user id means the cached presenters belong to someone else, so everything is
        // reset instead of refreshed selectively.
        if (lastDate != userId) {
            reloadAll(context)
            return
        }
        if (hasContent(mainViewModel.getState().value)) {
            mainViewModel.reload(context)
        }
        if (hasContent(videoViewModel.state.value)) {
            videoViewModel.refresh(context)
        }
    }

    fun forceRefresh() {
        refreshViews()
    }

    fun onVideoProgress(taskId: Long, progress: Int) {
        videoViewModel.updateItemProgress(taskId, progress)
    }

    fun reloadAll(context: Context) {
        init(context)
        mainViewModel.reset()
        videoViewModel.reset()
        val userId = EnvManager.getUserId()
        lastDate = userId
        // Both presenters are always reset, but they reload only for a logged-in user with a
        // positive id, so after logout they stay in their reset state.
        if (EnvManager.isLoggedIn() && userId > 0L) {
            mainViewModel.reload(context)
            videoViewModel.refresh(context)
        }
    }

    private fun refreshViews() {
        val context = appContext
        // Before init there is no context, so publish events that arrive early are dropped.
        if (context != null) {
            videoViewModel.reload(context)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMyVideo(event: VideoDeleteEvent) {
        videoViewModel.removeItem(event)
    }
}
