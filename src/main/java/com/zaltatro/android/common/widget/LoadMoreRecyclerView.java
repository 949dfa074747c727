/*
 * A RecyclerView that asks a listener for the next page when the user scrolls to the last item,
 * and shows loading, error or end states in a footer view. onScrolled checks whether the last
 * adapter position is visible during a drag or fling and hands off to checkAutoLoad, which sets
 * the loading flag, tells the footer to show loading and calls the listener. The owner must then
 * report the result with setLoadMoreState or showLoadError. Both clear loading, so no new load
 * starts until one of them runs. After an error, the footer is bound to an inner listener that
 * routes to retryLoad.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zaltatro.common.widget.recyclerview.KGRecyclerView;

public class LoadMoreRecyclerView extends KGRecyclerView {
    /**
     * Holds the last state passed to onScrollStateChanged. It stays -1 until the first one
     * arrives, so onScrolled cannot start a load before any drag or fling is reported.
     */
    private int scrollState = -1;
    private LoadMoreView loadMoreView;
    private LoadMoreListener loadMoreListener;
    /**
     * 是否正在加载更多
     */
    private boolean loading = false;
    /**
     * 是否自动加载更多
     */
    private boolean autoLoadMore = true;
    /**
     * 分页页请求出错，等待重试
     */
    private boolean pendingRetry = false;
    private boolean hasMore = true;
    /**
     * 是否开启自动触发加载更多页
     */
    private boolean autoTriggerEnabled = false;
    /**
     * showLoadError is the only place this is bound to the footer. A retry from the error footer
     * therefore goes through retryLoad, which checks pendingRetry and loading, instead of calling
     * the page listener directly.
     */
    private final LoadMoreListener internalListener = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            retryLoad();
        }
    };

    public LoadMoreRecyclerView(Context context) {
        this(context, null, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sets every flag to the same value as its field initializer, so a new view starts with
        // autoLoadMore on and auto triggering off.
        resetState();
    }

    /**
     * Called from onScrolled once the last item is reached. With autoLoadMore off, it only hands
     * the page listener to the footer and starts nothing. Otherwise a load starts only when
     * loading is false, hasMore is false and autoTriggerEnabled is true. loading is set before the
     * listener runs, so further scroll callbacks at the bottom cannot fire it twice.
     */
    private void checkAutoLoad() {
        if (!autoLoadMore) {
            if (loadMoreView != null) {
                loadMoreView.bindListener(loadMoreListener);
            }
        } else if (!loading && !hasMore && autoTriggerEnabled) {
            loading = true;
            if (loadMoreView != null) {
                loadMoreView.showLoading();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    private void resetState() {
        scrollState = -1;
        loading = false;
        autoLoadMore = true;
        pendingRetry = false;
        hasMore = true;
        autoTriggerEnabled = false;
    }

    private void retryLoad() {
        // There is nothing to retry unless showLoadError left pendingRetry set, and a load already
        // running is not started a second time.
        if (!pendingRetry || loading) {
            return;
        }
        // Without a page listener the flags stay untouched, so pendingRetry remains set for a
        // later attempt.
        if (loadMoreListener != null) {
            pendingRetry = false;
            loading = true;
            if (loadMoreView != null) {
                loadMoreView.showLoading();
            }
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Ends the current load as failed. Clearing loading lets a new load start, and pendingRetry
     * arms retryLoad for the inner listener bound here.
     */
    public void showLoadError(int code, String errMsg) {
        loading = false;
        pendingRetry = true;
        if (loadMoreView != null) {
            loadMoreView.bindListener(internalListener);
            loadMoreView.showError(code, errMsg);
        }
    }

    /**
     * Called by the owner after a page result arrives; being final, it cannot be overridden. It
     * clears loading and any pending retry, stores whether more pages exist and whether automatic
     * triggering is on, and passes both values to the footer.
     */
    public final void setLoadMoreState(boolean hasMore, boolean autoLoad) {
        loading = false;
        pendingRetry = false;
        this.hasMore = hasMore;
        this.autoTriggerEnabled = autoLoad;
        if (loadMoreView != null) {
            loadMoreView.updateState(hasMore, autoLoad);
        }
    }

    /**
     * 设置默认的加载更多视图 (底部文字)
     */
    public void setDefaultLoadMoreView() {
        // The footer is both added to the list and registered as the load-more view, so it
        // receives the loading, error and state calls.
        LoadMoreBottomView loadMoreBottomView = new LoadMoreBottomView(getContext());
        addFooterView(loadMoreBottomView);
        setLoadMoreView(loadMoreBottomView);
    }

    /**
     * 获取加载更多的 View
     * @return 加载更多的 View
     */
    public View getLoadMoreView() {
        // The cast throws ClassCastException if the registered LoadMoreView is not a View, and the
        // method returns null when none is set.
        return (View) loadMoreView;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        scrollState = state;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // 向上滚动时不进行加载更多检测
        if (dy < 0) {
            return;
        }

        RecyclerView.LayoutManager lm = getLayoutManager();

        // Triggers when the adapter's last position is the last visible one while the list is
        // dragging or settling. For 20 items, findLastVisibleItemPosition must return 19. In the
        // idle state, nothing is triggered.
        if (lm != null && lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;

            int count = llm.getItemCount();
            if (count <= 0) {
                return;
            }

            int lastVisibleItem = llm.findLastVisibleItemPosition();
            int zeroBasedCount = count - 1;

            if (zeroBasedCount == lastVisibleItem &&
                    (scrollState == SCROLL_STATE_DRAGGING
                            || scrollState == SCROLL_STATE_SETTLING)) {
                checkAutoLoad();
            }
        } else if (lm != null && lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;

            int count = lm.getItemCount();
            if (count <= 0) {
                return;
            }

            // Passing null makes the layout manager allocate an array with one entry per span.
            // Only the last entry is compared, so the load fires when that span shows the final
            // item completely.
            int[] lastCompletelyVisibleItemPositions = sglm.findLastCompletelyVisibleItemPositions(null);
            int lastVisibleItem = lastCompletelyVisibleItemPositions[lastCompletelyVisibleItemPositions.length - 1];
            int zeroBasedCount = count - 1;

            if (zeroBasedCount == lastVisibleItem &&
                    (scrollState == SCROLL_STATE_DRAGGING
                            || scrollState == SCROLL_STATE_SETTLING)) {
                checkAutoLoad();
            }
        }
    }

    /**
     * 设置当滚动到底部时，是否自动显示加载更多的 Item 项。
     */
    public void setAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    /**
     * 当用户滚动到底部时，需要自动加载更多时的回调接口
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * 设置自定义加载更多的 Item 项
     */
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * 当用户滚动到底部时，需要加载更多时的回调接口
     */
    public interface LoadMoreListener {
        /**
         * 当底部，需要自动加载更多时，会调用接口方法
         */
        void onLoadMore();
    }

    /**
     * 自定义的加载更多的 Item
     */
    public interface LoadMoreView {
        /**
         * 设置当自动加载更多回调成功时，如果没有更多数据需要加载时，显示提示的文字
         */
        void updateState(boolean hasMore, boolean autoLoad);

        /**
         * 绑定加载更多回调接口对象
         */
        void bindListener(LoadMoreListener loadMoreListener);

        void showLoading();

        /**
         * 如果自动加载更多失败时，显示错误提示的文字，并让用户点击它可再次重试
         */
        void showError(int code, String errMsg);
    }
}
