/*
 * A FrameLayout that switches between login prompt, empty, loading, failed and list panels
 * according to a ViewState, and shows IItem rows through an inner adapter whose row views come
 * from the supplied IItemViewCreator. setViewState is the single entry point for data: it ends any
 * pull-to-refresh, hides every panel, clears pageData, then shows one panel and fills or appends
 * adapter rows. The stored pageData then gates automatic load-more, which calls the caller's
 * loadMoreListener while scrolling down near the list end. Visible rows are reported to the
 * optional IItemExposeTracker when scrolling settles and shortly after a successful page is shown.
 */
package com.zaltatro.pulu.main.view;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerViewFrame;
import com.zaltatro.ktv.android.common.widget.KG11RefreshingLoadingView;
import com.zaltatro.ktv.android.common.widget.PullToUpperLoadingViewProxy;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.main.custom.IItemExposeTracker;
import com.zaltatro.pulu.main.custom.IItemViewCreator;
import com.zaltatro.pulu.main.custom.IListOperator;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerBaseView;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;

import java.util.ArrayList;
import java.util.List;

import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Loading;
import app.result.Success;
import app.result.ViewState;

import rx.functions.Func0;

import paging.PageData;

import user.EnvManager;

/**
 * 自定义列表视图。
 */
public class CustomListView extends FrameLayout {

    /**
     * Empty-panel text restored by setViewState for Idle, for a Success that is not PageData, and
     * for a PageData with no items.
     */
    private final CharSequence defaultEmptyText;
    @NonNull
    private final IItemViewCreator itemViewCreator;
    private final IItemExposeTracker exposeTracker;
    private final boolean pullToRefreshEnabled;
    private final Func0<Boolean> visibilityChecker;
    private View.OnClickListener refreshListener;
    private View.OnClickListener loadMoreListener;
    private KG11PullToRefreshRecyclerViewFrame pullToRefreshFrame;
    private KG11PullToRefreshRecyclerView pullToRefreshView;
    private KGRecyclerView recyclerView;
    private View failedView;
    private View loadingView;
    private View unloginView;
    private View emptyView;
    private View successView;
    private View loadingRefreshView;
    private TextView emptyTextView;
    private ImageView emptyIconView;
    private TextView unloginTextView;
    private TextView emptyActionView;
    /**
     * Fallback icon used at startup and when setEmptyIcon receives 0.
     */
    private int defaultEmptyIcon = R.drawable.pulu_icon_goto_collect;
    /**
     * Icon chosen by the caller; the Empty state shows its own icon without changing this field,
     * so a later Idle or empty Success shows this one again.
     */
    private int emptyIcon = defaultEmptyIcon;
    /**
     * Read at click time by the wrapper set in initView, so replacing it takes effect without
     * registering a new click listener.
     */
    private View.OnClickListener emptyActionClickListener;
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * Non-null only after setViewState has received a Success holding a PageData; every other
     * state clears it, which turns off load-more until the next page arrives.
     */
    private PageData pageData;
    /**
     * When true, an Idle state shows the login prompt instead of the empty panel for a user who is
     * not logged in.
     */
    private boolean showUnloginWhenEmpty = true;

    public CustomListView(@NonNull Context context,
                          CharSequence defaultEmptyText,
                          @NonNull IItemViewCreator itemViewCreator,
                          boolean pullToRefreshEnabled,
                          IItemExposeTracker exposeTracker,
                          Func0<Boolean> visibilityChecker) {
        // The fields are assigned before initView because initView reads defaultEmptyText and
        // pullToRefreshEnabled.
        super(context);
        this.defaultEmptyText = defaultEmptyText;
        this.visibilityChecker = visibilityChecker;
        // Checked at runtime as well, since the adapter calls itemViewCreator for every row and
        // would fail later without it.
        if (itemViewCreator == null) {
            throw new IllegalArgumentException("itemViewCreator == null");
        }
        this.itemViewCreator = itemViewCreator;
        this.exposeTracker = exposeTracker;
        this.pullToRefreshEnabled = pullToRefreshEnabled;
        initView();
    }

    /**
     * 查找布局管理器里当前最后一个可见项的位置。
     */
    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // Linear layouts, and subclasses of LinearLayoutManager, report a single last visible
        // position.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last visible position per span; the largest wins, for
            // example spans at 7 and 9 give 9.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            if (positions == null) {
                return RecyclerView.NO_POSITION;
            }

            int lastVisiblePosition = RecyclerView.NO_POSITION;
            for (int position : positions) {
                if (position > lastVisiblePosition) {
                    lastVisiblePosition = position;
                }
            }
            return lastVisiblePosition;
        }

        // Any other layout manager yields NO_POSITION, which makes the load-more listener skip
        // that scroll event.
        return RecyclerView.NO_POSITION;
    }

    private void initView() {
        // 初始化内部的空、加载、失败和列表内容容器。
        LayoutInflater.from(getContext()).inflate(R.layout.custom_list_view, this);
        failedView = findViewById(R.id.refresh_bar);
        loadingView = findViewById(R.id.loading_bar);
        unloginView = findViewById(R.id.ll_unlogin_collect);
        emptyView = findViewById(R.id.fl_empty);
        successView = findViewById(R.id.fl_sucs);
        loadingRefreshView = findViewById(R.id.fl_loading_refresh);
        emptyIconView = findViewById(R.id.iv_empty_icon);

        pullToRefreshFrame = findViewById(R.id.pull_to_refresh_view);
        // The frame wraps the pull-to-refresh widget, which in turn wraps the RecyclerView; both
        // are unwrapped once and kept in fields.
        pullToRefreshView = (KG11PullToRefreshRecyclerView) pullToRefreshFrame.getKg11PullToRefreshBase();
        recyclerView = (KGRecyclerView) pullToRefreshView.getRefreshableView();

        emptyTextView = findViewById(R.id.tv_empty);
        unloginTextView = findViewById(R.id.tv_unlogin);
        emptyActionView = findViewById(R.id.tv_goto_collect);

        unloginTextView.setText(R.string.pulu_custom_list_unlogin);
        emptyTextView.setText(defaultEmptyText);
        emptyIconView.setImageResource(defaultEmptyIcon);
        emptyActionView.setText(R.string.pulu_custom_list_empty_action);

        // Default action starts login from the current MediaActivity; setUnloginClickListener
        // replaces this listener entirely.
        unloginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
            }
        });
        emptyActionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyActionClickListener != null) {
                    emptyActionClickListener.onClick(v);
                }
            }
        });
        // The action button stays hidden until both a non-empty text and a click listener exist.
        updateEmptyActionVisibility();

        recyclerView.setIgnoreExtraArea(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Linear by default; setLayoutManager can swap it, but reportExposure works through
        // KGRecyclerView's linear manager and returns early when that is null.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        initRefresh();
        initLoadMore();

        // Reporting when the scroll state changes collects rows that came into view during a drag
        // or fling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                reportExposure();
            }
        });
    }

    /**
     * 初始化下拉刷新能力。
     */
    private void initRefresh() {
        // With the flag off, pulling is disabled, and the refresh callback below also checks the
        // flag.
        pullToRefreshView.setMode(pullToRefreshEnabled
                ? Mode.PULL_FROM_START
                : Mode.DISABLED);
        pullToRefreshView.setOnRefreshListener(new KGUIPullToRefreshBase.OnRefreshListener2<KGUIRecyclerBaseView>() {
            @Override
            public boolean onPullDownToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> refreshView) {
                // The listener receives the RecyclerView as its click source; the spinner stays
                // until setViewState or finishRefresh ends it.
                if (pullToRefreshEnabled && refreshListener != null) {
                    refreshListener.onClick(recyclerView);
                    return true;
                }
                // 没有可用的刷新回调时直接收起下拉态。
                pullToRefreshView.onRefreshComplete();
                return true;
            }

            @Override
            public boolean onPullUpToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> refreshView) {
                // Returning false leaves pull-up refresh unused; more pages come from the scroll
                // listener in initLoadMore.
                return false;
            }
        });
        pullToRefreshView.setPullScrollListener(new KGUIPullToRefreshBase.OnPullScrollListener() {
            @Override
            public void onHeadScroll(int headViewScroll, boolean isHeadReachEdge) {
                updateLoadingRefreshVisibility(headViewScroll);
            }
        });

        KG11RefreshingLoadingView refreshingLoadingView = findViewById(R.id.plv_loading_refresh);
        // The header loading view and the pull widget are linked both ways so the widget can drive
        // the loading animation shown in the header.
        refreshingLoadingView.setPullToRefreshBase(pullToRefreshView);
        pullToRefreshView.setProxyCallback(new PullToUpperLoadingViewProxy.Callback() {
            @Override
            public KG11RefreshingLoadingView getPullToUpperLoadingView() {
                return refreshingLoadingView;
            }
        });
    }

    /**
     * 初始化自动加载更多逻辑。
     */
    private void initLoadMore() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count, and only when a listener and a loaded page exist.
                if (dy <= 0 || loadMoreListener == null || pageData == null) {
                    return;
                }

                // No request while the page has no more data, one is already in flight, or the
                // last one failed, so a failed page needs a new state before loading again.
                if (!pageData.hasMore() || pageData.isLoadingMore() || pageData.isLoadMoreFailed()) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisiblePosition = findLastVisiblePosition(layoutManager);
                if (lastVisiblePosition < 0) {
                    return;
                }

                // Fires within six rows of the end: with 50 rows, it triggers once the last
                // visible position reaches 44 or more, and again on each later downward scroll
                // until pageData reports loading.
                if (lastVisiblePosition < layoutManager.getItemCount() - 6) {
                    return;
                }

                loadMoreListener.onClick(recyclerView);
            }
        });
    }

    /**
     * 根据文案和点击回调刷新空页面按钮的显隐。
     */
    private void updateEmptyActionVisibility() {
        // Both conditions are needed, so setting only the text or only the listener keeps the
        // button hidden.
        boolean show = !TextUtils.isEmpty(emptyActionView.getText()) && emptyActionClickListener != null;
        emptyActionView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据下拉位移控制顶部加载态的显隐。
     */
    private void updateLoadingRefreshVisibility(int headViewScroll) {
        // Positive offsets leave the current visibility as it is.
        if (headViewScroll > 0) {
            return;
        }

        int scrollDistance = Math.abs(headViewScroll);
        // Zero hides the header loading view; a pull of -40 gives a distance of 40 and shows it.
        loadingRefreshView.setVisibility(scrollDistance > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取底层真实的 RecyclerView。
     */
    /** The page goes away: the list lets go of its adapter and so of its rows. */
    public void release() {
        // After this the list shows no rows; setting an adapter again is left to the caller.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    public RecyclerView getContent() {
        return recyclerView;
    }

    /**
     * 给列表追加分隔装饰。
     */
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // A null decoration is ignored.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * 结束下拉刷新状态并清空列表数据。
     */
    public void finishRefresh() {
        // Unlike setViewState, this also empties the adapter without changing which panel is
        // shown.
        pullToRefreshView.onRefreshComplete();
        adapter.setItems(null);
    }

    public void setEmptyActionClickListener(View.OnClickListener emptyActionClickListener) {
        this.emptyActionClickListener = emptyActionClickListener;
        updateEmptyActionVisibility();
    }

    public void setEmptyActionText(CharSequence text) {
        emptyActionView.setText(text);
        updateEmptyActionVisibility();
    }

    /**
     * 设置空页面图标，传 0 时恢复默认图标。
     */
    public void setEmptyIcon(int emptyIcon) {
        // Zero is treated as no icon and mapped to the default.
        if (emptyIcon == 0) {
            emptyIcon = defaultEmptyIcon;
        }
        this.emptyIcon = emptyIcon;
        emptyIconView.setImageResource(emptyIcon);
    }

    public void setEmptyText(CharSequence text) {
        emptyTextView.setText(text);
    }

    public void setFailedClickListener(View.OnClickListener listener) {
        failedView.setOnClickListener(listener);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setLoadMoreListener(View.OnClickListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setRefreshListener(View.OnClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setShowUnloginWhenEmpty(boolean showUnloginWhenEmpty) {
        this.showUnloginWhenEmpty = showUnloginWhenEmpty;
    }

    public void setUnloginClickListener(View.OnClickListener listener) {
        unloginView.setOnClickListener(listener);
    }

    public void setUnloginText(CharSequence text) {
        unloginTextView.setText(text);
    }

    /**
     * 主动收集当前可见区域内的曝光项。
     */
    public void reportExposure() {
        // Nothing is reported while this view or the caller's visibility check says the list is
        // not shown, or when no tracker was given.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (visibilityChecker != null && !visibilityChecker.call()) {
            return;
        }
        if (exposeTracker == null) {
            return;
        }

        LinearLayoutManager layoutManager = recyclerView.getLinearLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // Each position in the visible range is checked; rows without a bound holder or with no
        // on-screen area, per getGlobalVisibleRect, are skipped.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        List<IItem> visibleItems = new ArrayList<>();
        Rect rect = new Rect();

        for (int position = firstVisible; position <= lastVisible; position++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null || !holder.itemView.getGlobalVisibleRect(rect)) {
                continue;
            }
            IItem item = adapter.getItem(position);
            if (item != null) {
                visibleItems.add(item);
            }
        }

        // The tracker is called only with at least one item, in adapter order.
        if (visibleItems.isEmpty()) {
            return;
        }

        exposeTracker.onItemsExposed(visibleItems);
    }

    /**
     * 根据视图状态切换当前展示页面。
     */
    public void setViewState(ViewState state) {
        // 收起下拉状态，并先隐藏所有状态视图。
        pullToRefreshView.onRefreshComplete();
        // Cleared before branching, so Loading and Error leave load-more off while the old rows
        // stay in the adapter.
        pageData = null;
        ViewUtils.hideAll(failedView, loadingView, successView, unloginView, emptyView);

        if (state instanceof Idle) {
            // Idle drops all rows and restores the default text, the chosen icon and the action
            // button.
            adapter.setItems(new ArrayList<>());
            emptyTextView.setText(defaultEmptyText);
            emptyIconView.setImageResource(emptyIcon);
            updateEmptyActionVisibility();
            if (showUnloginWhenEmpty) {
                if (!EnvManager.isLoggedIn()) {
                    unloginView.setVisibility(VISIBLE);
                } else {
                    emptyView.setVisibility(VISIBLE);
                }
            } else {
                emptyView.setVisibility(VISIBLE);
            }
        } else if (state instanceof Empty) {
            adapter.setItems(new ArrayList<>());
            // The Empty state always uses a fixed text and icon and hides the action button
            // whatever listener is set.
            emptyTextView.setText(R.string.pulu_mine_forbid_text);
            emptyActionView.setVisibility(View.GONE);
            emptyView.setVisibility(VISIBLE);
            emptyIconView.setImageResource(R.drawable.pulu_icon_mine_forbid);
        } else if (state instanceof Loading) {
            // Loading and Error only switch panels and keep the adapter rows.
            loadingView.setVisibility(VISIBLE);
        } else if (state instanceof Error) {
            failedView.setVisibility(VISIBLE);
        } else {
            // The remaining case is handled as Success; a value that is not PageData shows the
            // default empty panel.
            Object value = ((Success) state).getValue();
            if (!(value instanceof PageData)) {
                adapter.setItems(new ArrayList<>());
                emptyTextView.setText(defaultEmptyText);
                emptyIconView.setImageResource(emptyIcon);
                updateEmptyActionVisibility();
                emptyView.setVisibility(VISIBLE);
                return;
            }

            PageData pageDataResult = (PageData) value;
            // Stored even when empty, so the load-more checks can read hasMore and loading flags
            // of this page.
            this.pageData = pageDataResult;
            List<IItem> items = pageDataResult.getItems();
            if (items == null || items.isEmpty()) {
                adapter.setItems(new ArrayList<>());
                emptyTextView.setText(defaultEmptyText);
                emptyIconView.setImageResource(emptyIcon);
                updateEmptyActionVisibility();
                emptyView.setVisibility(VISIBLE);
            } else {
                successView.setVisibility(VISIBLE);
                // An append result goes through appendItems, which expects the whole list so far
                // rather than only the new page.
                if (pageDataResult.isAppend()) {
                    adapter.appendItems(items);
                } else {
                    adapter.setItems(items);
                }
                // The delay gives the list time to lay out the new rows before the visible range
                // is measured for exposure.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportExposure();
                    }
                }, 300);
            }
        }
    }

    /**
     * 列表内部使用的适配器。
     */
    private final class ItemAdapter extends KGRecyclerView.Adapter implements IListOperator {

        /**
         * Holds the rows shown; setItems and appendItems replace its contents and then notify the
         * RecyclerView.
         */
        private final List<IItem> items = new ArrayList<>();

        ItemAdapter() {
            // Stable ids come from IItem.getItemId, letting the RecyclerView match rows across
            // notifyDataSetChanged.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            IItem item = items.get(position);
            // A null row gets NO_ID.
            return item == null ? RecyclerView.NO_ID : item.getItemId();
        }

        @Override
        public List<IItem> getItems() {
            return items;
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            // Row types come from the creator with the item itself, which may be null.
            return itemViewCreator.getItemViewType(items.get(position), position);
        }

        @Override
        public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
            IItem item = items.get(position);
            // Null rows are left unbound; the creator also receives this adapter as the list
            // operator.
            if (item != null) {
                itemViewCreator.bindViewHolder(holder, item, position, this);
            }
        }

        @Override
        public KGRecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return itemViewCreator.createViewHolder(parent, viewType);
        }

        public IItem getItem(int position) {
            return items.get(position);
        }

        /**
         * 直接替换当前整个列表数据。
         */
        void setItems(List<IItem> newItems) {
            items.clear();
            // A null list just empties the rows.
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        /**
         * 把新页数据追加到尾部。
         */
        void appendItems(List<IItem> appendedItems) {
            if (appendedItems == null || appendedItems.isEmpty()) {
                return;
            }

            // The incoming list is treated as the full list including rows already shown: 20 old
            // rows and 30 incoming ones insert 10 rows at position 20.
            int oldCount = items.size();
            if (appendedItems.size() < oldCount || oldCount == 0) {
                // 新数据比原列表短或原列表为空时，直接整表替换。
                setItems(appendedItems);
                return;
            }

            int appendCount = appendedItems.size() - oldCount;
            // Equal lengths give zero new rows, so the whole list is replaced and redrawn.
            if (appendCount <= 0) {
                setItems(appendedItems);
                return;
            }

            items.clear();
            items.addAll(appendedItems);
            // The row before the inserted range is refreshed as well, then only the new range is
            // inserted, so rows already on screen are not rebound.
            notifyItemChangedSafely(oldCount - 1, false);
            notifyItemRangeInserted(oldCount, appendCount);
        }
    }
}
