/*
 * Displays one tab's score list as a FrameLayout that switches between three inflated child views:
 * a failure/empty view, a loading view and a content container holding the recycler list. Each
 * show method first hides all three through updateVisibility, then makes exactly one visible.
 * bindData hands items to the adapter and picks the empty or content state. Visible-item exposure
 * is reported when scrolling settles and 100 ms after each bind. The views and adapter are
 * resolved lazily, so inflation must come first and tabConfig must be set before the adapter is
 * first touched.
 */
package com.zaltatro.pulu.operndetaillist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bravaro.MarginItemDecoration
import com.zaltatro.android.R
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.common.widget.KGLoadFailureCommonView1
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.common.widget.recyclerview.KGRecyclerView
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo
import com.zaltatro.pulu.operndetaillist.tabs.TabConfig
import app.zalnelor.selnozo.SelnozoListAdapter
import app.zalnelor.ui.SpaceItemDecoration

class SelnozoDetailSubView @JvmOverloads constructor(
    context: Context,
    delegateFragment: DelegateFragment,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val delegateFragment = delegateFragment
    lateinit var tabConfig: TabConfig
    /**
     * The lookups are lazy because findViewById only finds these children after the layout is
     * inflated in init.
     */
    private val mViewRefresher by lazy { findRefresher(this) }
    private val mLoadingView by lazy { findLoadingView(this) }
    private val contentView by lazy { findContentView(this) }
    val mRvCollect by lazy { findRecyclerView(this) }
    /**
     * The adapter is built from tabConfig's name and instrument on first access, so touching it
     * before tabConfig is assigned throws for the uninitialized lateinit.
     */
    val adapter by lazy { createAdapter(this) }

    init {
        // Inflation has to run before mRvCollect is first read below; otherwise the lookup would
        // find no child.
        LayoutInflater.from(context).inflate(R.layout.pulu_selnozo_detail_sub_view, this)
        mRvCollect.overScrollMode = View.OVER_SCROLL_NEVER
        mRvCollect.setIgnoreExtraArea(true)
        mRvCollect.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        mRvCollect.addItemDecoration(
            MarginItemDecoration(
                SystemUtils.dip2px(20f),
                SystemUtils.dip2px(20f),
                DisplayUtils.dip2px(context, 12f),
                0
            )
        )
        mRvCollect.addItemDecoration(SpaceItemDecoration(SystemUtils.dip2px(20f)))
        mViewRefresher.setOnClickListener {
            // A tap retries loading only for the network-error state, because an empty result
            // shows the no-content image. The reload also only happens when the host is a
            // SelnozoDetailListFragment.
            if (mViewRefresher.failImgId != com.zaltatro.common.R.drawable.img_defaultimg_nocontent) {
                (delegateFragment as? SelnozoDetailListFragment)?.loadCurrentTab()
            }
        }
        mRvCollect.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is reported only once scrolling stops, not on every intermediate scroll
                // state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.reportVisibleExposure(recyclerView)
                }
            }
        })
    }

    private fun refreshScrollState() {
        adapter.reportVisibleExposure(mRvCollect)
    }

    fun hasData(): Boolean {
        return adapter.itemCount != 0
    }

    fun prepare() {
    }

    fun showContent() {
        updateVisibility()
        // The adapter is attached only the first time content is shown, so later calls do not
        // reset the list.
        if (mRvCollect.adapter != adapter) {
            mRvCollect.adapter = adapter
        }
        contentView.visibility = View.VISIBLE
    }

    fun showEmpty() {
        updateVisibility()
        mViewRefresher.visibility = View.VISIBLE
        mViewRefresher.showFailure(com.zaltatro.common.R.drawable.img_defaultimg_nocontent, "没有相关曲谱")
    }

    fun showNetworkError() {
        updateVisibility()
        mViewRefresher.visibility = View.VISIBLE
        mViewRefresher.showFailure(com.zaltatro.common.R.drawable.img_defaultimg_nonetwork, "")
    }

    fun showLoading() {
        updateVisibility()
        mLoadingView.visibility = View.VISIBLE
    }

    /**
     * An empty list still replaces the adapter's items before the empty state is shown.
     */
    fun bindData(list: List<MusicalScoreSelnozo>) {
        adapter.setItems(list)
        if (list.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
        // The exposure report runs 100 ms after binding rather than immediately.
        ThreadUtils2.postDelayed({ refreshScrollState() }, 100)
    }

    private fun updateVisibility() {
        // Every state method depends on this reset so that only the view it then shows stays
        // visible.
        ViewUtils.hideAll(mViewRefresher, mLoadingView, contentView)
    }

    companion object {
        private fun findRefresher(view: SelnozoDetailSubView): KGLoadFailureCommonView1 {
            return view.findViewById(R.id.refresh_bar)
        }

        private fun findLoadingView(view: SelnozoDetailSubView): View {
            return view.findViewById(R.id.loading_bar)
        }

        private fun findRecyclerView(view: SelnozoDetailSubView): KGRecyclerView {
            return view.findViewById(android.R.id.list)
        }

        private fun findContentView(view: SelnozoDetailSubView): View {
            return view.findViewById(R.id.fl_sucs)
        }

        private fun createAdapter(view: SelnozoDetailSubView): SelnozoListAdapter {
            return SelnozoListAdapter(
                view.delegateFragment,
                view.tabConfig.getName(),
                view.tabConfig.getInstrument().value
            )
        }
    }
}
