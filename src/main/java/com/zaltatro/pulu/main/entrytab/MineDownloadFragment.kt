/*
 * Shows the downloaded-songs page. The view and the loader are created lazily on first use, and
 * the loader's state changes are pushed into the view. On view creation the fragment traces a
 * page_view, registers the loader, subscribes to its state and starts the first load. A failure
 * click on the view retries that load, and the loader is released in onDestroy.
 */
package com.zaltatro.pulu.main.entrytab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.pulu.main.view.MineDownloadView
import lazyinit.LazyFactory.lazyNoSync
import app.feed.SelnozoSongsLoader

class MineDownloadFragment : DelegateFragment() {
    companion object {
        fun launch(fragment: AbsFrameworkFragment?) {
            fragment?.startFragment(MineDownloadFragment::class.java, null)
        }
    }

    /**
     * context!! throws if the view is first touched while the fragment is detached; onCreateView
     * is its first access here.
     */
    private val downloadView by lazyNoSync {
        MineDownloadView(
            context!!,
            this
        )
    }

    private val downloadPresenter by lazyNoSync {
        SelnozoSongsLoader(
            context
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = downloadView

    override fun onDestroy() {
        super.onDestroy()
        downloadPresenter.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pageSN is set before the trace so the page_view event carries this page's id.
        pageSN = "download_list_page"
        StarlinkTrace.trace(
            StarlinkEvent.create("page_view")
                .setField("page_sn", pageSN)
                .setField("tab_id", "曲谱")
        )

        // The download manager ignores a listener it already holds, so a recreated view registers
        // the loader only once.
        downloadPresenter.registerListener()
        downloadPresenter.state.addListener { _, newState ->
            run {
                downloadView.showState(newState)
            }
        }
        downloadView.setFailedClickListener { downloadPresenter.refresh(context) }
        downloadPresenter.refresh(context)
    }
}
