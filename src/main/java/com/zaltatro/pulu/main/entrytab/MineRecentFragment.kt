/*
 * Shows the recent-items page with two independent sections, videos and songs, each fed by its own
 * loader. On view creation both loaders are registered, their state changes are routed to the
 * matching section of the container view, and both loads start. Each section's failure click
 * retries only its own loader. onDestroy refreshes the container view and unregisters both
 * loaders.
 */
package com.zaltatro.pulu.main.entrytab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.pulu.main.view.MineRecentContainerView
import lazyinit.LazyFactory.lazyNoSync
import app.feed.RecentSelnozoLoader
import app.feed.RecentVideoLoader

class MineRecentFragment : DelegateFragment() {
    companion object {
        fun launch(fragment: DelegateFragment?) {
            fragment?.startFragment(MineRecentFragment::class.java, null)
        }
    }

    /**
     * requireContext throws if this is first accessed while the fragment is detached; onCreateView
     * is the first access.
     */
    private val recentContainerView: MineRecentContainerView by lazyNoSync {
        MineRecentContainerView(
            requireContext(),
            this
        )
    }

    private val videoPresenter by lazyNoSync {
        RecentVideoLoader(context)
    }

    private val songPresenter by lazyNoSync {
        RecentSelnozoLoader(context)
    }

    override fun canSlide(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = recentContainerView

    override fun onDestroy() {
        super.onDestroy()
        recentContainerView.refresh()
        videoPresenter.unregister()
        songPresenter.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pageSN = "recent_list_page"
        StarlinkTrace.trace(
            StarlinkEvent.create("page_view")
                .setField("page_sn", pageSN)
                .setField("tab_id", "曲谱")
        )

        // Loaders are registered here and unregistered in onDestroy, pairing the calls across the
        // fragment's lifetime.
        videoPresenter.register()
        songPresenter.register()
        videoPresenter.state.addListener { _, newState ->
            recentContainerView.updateVideoState(newState)
        }
        songPresenter.state.addListener { _, newState ->
            recentContainerView.updateSelnozoState(newState)
        }
        // Each retry passes the fragment's current context, which Fragment returns as null once
        // detached.
        recentContainerView.setVideoFailedClickListener { videoPresenter.loadVideos(context) }
        recentContainerView.setSongFailedClickListener { songPresenter.loadSongs(context) }
        videoPresenter.loadVideos(context)
        songPresenter.loadSongs(context)
    }
}
