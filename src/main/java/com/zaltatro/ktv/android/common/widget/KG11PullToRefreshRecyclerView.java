/*
 * Provides a vertical pull-to-refresh wrapper around a KGRecyclerView and decides when a pull may
 * start at the top or at the bottom. createRefreshableView builds the list, and the two readiness
 * checks later read it back through mRefreshableView. Every method here first passes its call to
 * SwordProxy when SwordSwitches.switches2 is non-null. If the proxy result reports isSupported,
 * that result is returned, or for callRefreshing the call ends, and the local logic is skipped.
 */
package com.zaltatro.ktv.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerBaseView;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Config;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Orientation;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import scrollstate.RecyclerScrollState;

public class KG11PullToRefreshRecyclerView extends KG11PullToRefreshBase<KGUIRecyclerBaseView> {
    public KG11PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public KG11PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public KG11PullToRefreshRecyclerView(Context context, Mode mode, Config config) {
        super(context, mode, config);
    }

    public KG11PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public KGRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        if (SwordSwitches.switches2 != null) {
            // The context, attrs and this are forwarded, so a supported proxy result replaces the
            // whole view construction below.
            SwordProxyResult result = SwordProxy.proxy2Arg(context, attrs, this, 198320116311574L);
            if (result.isSupported) {
                return (KGRecyclerView) result.result;
            }
        }
        KGRecyclerView recyclerView;
        recyclerView = new KGRecyclerView(context, attrs);
        // A fixed framework id lets the list be looked up by android.R.id.list.
        recyclerView.setId(android.R.id.list);
        // Turns off the platform's own overscroll edge effect on the list.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198315821344277L);
            if (result.isSupported) {
                return (Orientation) result.result;
            }
        }
        // Pulls are always measured along the vertical axis unless the proxy answers first.
        return Orientation.VERTICAL;
    }

    public void callRefreshing() {
        // Public entry point that triggers onRefreshing from outside; a supported proxy result
        // skips it entirely.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198333001213969L).isSupported) {
            return;
        }
        onRefreshing();
    }

    @Override
    public boolean isReadyForPullEnd() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198328706246672L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Pull from the end is allowed only when the list is scrolled to its bottom.
        return RecyclerScrollState.isAtBottom(mRefreshableView);
    }

    @Override
    public boolean isReadyForPullStart() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198324411278871L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        RecyclerView.LayoutManager layoutManager = mRefreshableView.getLayoutManager();

        // Staggered grids return one position per span, so the generic top check is replaced by a
        // position comparison.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Ready only when the first completely visible item is the first one after the headers
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null);
            // Only the first span's entry is compared. With 2 headers and positions [2, 3],
            // into[0] == 2 and the result is true. If the view is not a KGRecyclerView, the header
            // count is taken as 0.
            return into != null && into.length > 0 && into[0] == (mRefreshableView instanceof KGRecyclerView ? ((KGRecyclerView) mRefreshableView).getHeaderCount() : 0);
        }
        // Every other layout manager uses the shared top-of-list test.
        return RecyclerScrollState.isAtTop(mRefreshableView);
    }
}
