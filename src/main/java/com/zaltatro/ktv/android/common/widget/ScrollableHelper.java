package com.zaltatro.ktv.android.common.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Tells a scrollable layout about the list inside it: whether the list is at its top (so pulling
 * down moves the header rather than the list), and hands on a fling that the layout could not
 * use up to the list.
 */
public class ScrollableHelper {

    /** A page whose list the layout scrolls with. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;
    private View scrollableView;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
        // The two setters clear each other, so the last one set is used.
        this.scrollableView = null;
    }

    public void setCurrentScrollableContainer(View view) {
        this.container = null;
        this.scrollableView = view;
    }

    public View getScrollableView() {
        // The container is asked at each call, so a page that swaps its list is followed.
        return container != null ? container.getScrollableView() : scrollableView;
    }

    /** Whether the list shows its first item from the top; no list counts as at the top. */
    public boolean isTop() {
        View view = getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AdapterView) {
            return isAdapterViewTop((AdapterView<?>) view);
        }
        if (view instanceof RecyclerView) {
            return isRecyclerViewTop((RecyclerView) view);
        }
        if (view instanceof ScrollView || view instanceof NestedScrollView || view instanceof WebView) {
            // These report their position by scrollY; 0 or below (overscroll) counts as the top.
            return view.getScrollY() <= 0;
        }
        // Any other view is at the top when it cannot scroll up any further.
        return !view.canScrollVertically(-1);
    }

    /** The list keeps its header hidden, so an upward drag must not move the layout. */
    public boolean hideUp() {
        return false;
    }

    protected boolean isAdapterViewTop(AdapterView<?> adapterView) {
        if (adapterView.getChildCount() == 0) {
            return true;
        }
        View first = adapterView.getChildAt(0);
        // Row 0 must be shown with its top at or below the padding. E.g. with padding 16, a top of
        // 16 is the top, and a top of 10 is 6 px scrolled.
        return adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= adapterView.getPaddingTop();
    }

    protected boolean isRecyclerViewTop(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return true;
        }
        int firstPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // One position per span is returned, and only the first span's is checked. Passing
            // null lets the manager make the array.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            firstPosition = positions.length == 0 ? 0 : positions[0];
        } else {
            // Other layout managers give no first position, so the view itself is asked.
            return !recyclerView.canScrollVertically(-1);
        }
        View first = layoutManager.getChildAt(0);
        // getChildAt may return null, which counts as not at the top.
        return firstPosition == 0 && first != null && first.getTop() >= recyclerView.getPaddingTop();
    }

    /** Hands the rest of a fling to the list: velocity in px/s, over distance px in duration ms. */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View view = getScrollableView();
        // Only a list view uses distance and duration; the others take velocity. Any other view
        // ignores the fling.
        if (view instanceof AbsListView) {
            ((AbsListView) view).smoothScrollBy(distance, duration);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocityY);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        }
    }
}
