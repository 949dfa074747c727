/*
 * Shows one tag's musical scores as a pull-to-refresh vertical card list that loads more pages as
 * the user scrolls. onViewCreated resolves the views, registers one listener on the loader's state
 * value and requests page one. Each state change (Empty, Error or Success) hides the four state
 * views and shows one of them, replacing the cards on level 1 and appending them on later levels.
 * When the list comes to rest, recently exposed ids go into a static list shared by every
 * instance, and reported ids go into a per-fragment set. The tag, index and cache flag come from
 * the arguments Bundle that newInstance fills.
 */
package com.zaltatro.pulu.main.entrytab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.BarHeights;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerViewFrame;
import com.zaltatro.ktv.android.common.widget.KG11RefreshingLoadingView;
import com.zaltatro.ktv.android.common.widget.PullToUpperLoadingViewProxy;
import com.zaltatro.ktv.android.common.widget.ScrollableHelper;
import com.zaltatro.pulu.collect.manager.ICollectSyncListener;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.bean.MusicTag;
import com.zaltatro.pulu.main.bean.MusicalScore;
import com.zaltatro.pulu.main.helper.BravaRoEntryCoordinator;
import com.zaltatro.pulu.operncard.adapter.IExposedIdsProvider;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerBaseView;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;

import app.collect.sync.CollectSyncManager;
import app.collect.sync.ImportSyncListenerAdapter;

import bravaro.MarginItemDecoration;

import app.feed.MusicalScoreListLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;

import app.card.CardAdapter;

import app.selnozo.card.MusicalScoreSelnozoCard;

import app.selnozo.exposure.SelnozoExposure;

import app.zalnelor.ui.SpaceItemDecoration;

import app.mine.model.InstrumentType;
import app.mine.model.MusicalScoreSet;

import state.IntStore;

public class DiscoveryRecFragment extends DelegateFragment implements ScrollableHelper.ScrollableContainer,
        IExposedIdsProvider,
        BravaRoEntryCoordinator.Host {
    // 最近曝光的id
    private static final List<String> recentKeys = new ArrayList<>();

    static {
        // Runs once, when the class loads, seeding the list from the ids saved in settings.
        recentKeys.addAll(SettingPrefs.getInstance().getLastExposeMixIds());
    }
    private KG11PullToRefreshRecyclerViewFrame pullToRefreshFrame;
    private KG11PullToRefreshRecyclerView pullToRefreshView;
    private KGRecyclerView recyclerView;
    private CardAdapter adapter;
    private View loadingRefreshContainer;

    private View refreshBar;
    private View loadingBar;
    private View successContainer;
    private View noResultView;

    /**
     * Its state value is the single source for what this fragment shows; onDataStateChanged reacts
     * to every change.
     */
    private final MusicalScoreListLoader dataSource = new MusicalScoreListLoader();
    private final BravaRoEntryCoordinator chordCoordinator = new BravaRoEntryCoordinator(this, this);

    /**
     * Page number for the next request. loadFirstPage resets it to 1, and each Success sets it to
     * level + 1; after level 2 arrives, the next request asks for page 3.
     */
    private int pageIndex = 1;
    /**
     * Keeps initData from adding a second state listener when the view is created again for the
     * same fragment instance.
     */
    private boolean stateListenerAdded = false;
    /**
     * Registered in onViewCreated and removed in onDestroy; after a collect sync it rebinds every
     * row so the cards show the synced state.
     */
    private final ICollectSyncListener syncListener = new ImportSyncListenerAdapter() {
        @Override
        public void onSyncFinish() {
            super.onSyncFinish();
            // 同步完成后修改状态
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    };
    // 已曝光id列表
    private final Set<String> exposedIds = new HashSet<>();


    /**
     * 获取index
     */
    public int getIndex() {
        // Returns -1 when there are no arguments or no index; newInstance stores the index with
        // putSerializable, and getInt reads it back.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return -1;
        }
        return arguments.getInt("KEY_INDEX", -1);
    }


    /**
     * 重新加载第一页数据
     */
    public void refresh() {
        // Reloads only when the last state is Success. While loading (Empty) or after an Error it
        // does nothing, which leaves the retry views as the way back.
        ViewState data = dataSource.getStateValue().getValue();
        if (!(data instanceof Success)) {
            return;
        }
        loadFirstPage(1);
    }


    /**
     * 获取曝光页面sn
     */
    @Override
    public String getPageSn() {
        return this.getPageSN();
    }

    private void initPullToRefresh() {
        // Only pulling from the top refreshes, because paging is done by the scroll listener in
        // initRecyclerView.
        pullToRefreshView.setMode(Mode.PULL_FROM_START);
        pullToRefreshView.setOnRefreshListener(new KGUIPullToRefreshBase.OnRefreshListener2<KGUIRecyclerBaseView>() {
            @Override
            public boolean onPullDownToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> pullToRefreshBase) {
                // A visible loading bar means a first load is already running, so the pull is
                // ended at once instead of sending a second request.
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    pullToRefreshView.onRefreshComplete();
                    return true;
                }
                loadFirstPage(1);
                // Hot items exist only for the default tag (id 0), matching the load in
                // onViewCreated.
                if (isDefaultTag()) {
                    // 加载热门项目
                    chordCoordinator.loadHotItems(getContext());
                }
                return true;
            }

            @Override
            public boolean onPullUpToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> pullToRefreshBase) {
                return false;
            }
        });
        pullToRefreshView.setPullScrollListener(new KGUIPullToRefreshBase.OnPullScrollListener() {
            @Override
            public void onHeadScroll(int offset, boolean fromUser) {
                // The head offset only toggles loadingRefreshContainer; see onHeadScrollChanged.
                onHeadScrollChanged(offset);
            }
        });

        // The loading view is captured by the proxy callback below, so the same instance is
        // returned every time.
        KG11RefreshingLoadingView loadingView = (KG11RefreshingLoadingView) findViewById(R.id.plv_loading_refresh);
        loadingView.setPullToRefreshBase(pullToRefreshView);
        pullToRefreshView.setProxyCallback(new PullToUpperLoadingViewProxy.Callback() {
            @Override
            public KG11RefreshingLoadingView getPullToUpperLoadingView() {
                return loadingView;
            }
        });

    }

    private void initRecyclerView() {
        adapter = new CardAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setIgnoreExtraArea(true);
        // The margin decoration is added before the spacing decoration, so both apply to each item
        // in that order.
        recyclerView.addItemDecoration(new MarginItemDecoration(SystemUtils.dipToPx(20f), SystemUtils.dipToPx(20f), DisplayUtils.dpToPx(getContext(), 12f), 0));

        // 在绑定adapter后面设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtils.dipToPx(100f)));
        // Keeps up to 20 spare holders for view type 0, so fast scrolling through the cards
        // recreates fewer views.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Per-listener timestamp of the last failed network check; it decides which of the two
            // checks below runs.
            private long lastLoadTime = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is recorded only when scrolling stops, so items that merely fly past
                // are not counted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SelnozoExposure.saveRecentSelnozoIds(DiscoveryRecFragment.this, DiscoveryRecFragment.this.recyclerView, recentKeys, getTagName(), BarHeights.getBottomBarDebugHeight());
                    SelnozoExposure.reportSelnozoExposure(DiscoveryRecFragment.this, DiscoveryRecFragment.this.recyclerView, DiscoveryRecFragment.this.exposedIds, getTagName(), BarHeights.getBottomBarDebugHeight());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can ask for more, and only once a Success state holds a
                // score set.
                if (dy <= 0) {
                    return;
                }
                ViewState data = dataSource.getStateValue().getValue();
                if (!(data instanceof Success)) {
                    return;
                }
                MusicalScoreSet value = (MusicalScoreSet) ((Success) data).getValue();
                // Paging stops when the set reports isExpanded, or when isLooping is false.
                if (value.isExpanded() || !value.isLooping()) {
                    return;
                }
                AbsBaseActivity context = getContext();
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                // When more than 10 s have passed since the last failed check,
                // checkNetworkAvailable runs, and a failure stores the time and returns. Within
                // those 10 s only isNetworkConnected is used. lastLoadTime changes only on a
                // failure.
                if (System.currentTimeMillis() - lastLoadTime > 10 * 1000f) {
                    if (!NetworkUtils.checkNetworkAvailable(context)) {
                        lastLoadTime = System.currentTimeMillis();
                        return;
                    }
                } else {
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        return;
                    }
                }
                // Loads more once the last fully visible row is within 8 of the end. With 40 items
                // the threshold is 32, so position 32 triggers loadNextPage.
                int lastVisibleItem = lm.findLastCompletelyVisibleItemPosition();

                // 距离底部不足8个时执行加载更多操作
                if (lastVisibleItem >= lm.getItemCount() - 8) {
                    // 触发加载更多
                    loadNextPage();
                }

            }
        });
    }

    private void initViews() {
        // Both the error bar and the empty view retry by reloading page one with oper 1.
        refreshBar = findViewById(R.id.refresh_bar);
        refreshBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage(1);
            }
        });
        loadingBar = findViewById(R.id.loading_bar);
        successContainer = findViewById(R.id.fl_sucs);
        noResultView = findViewById(R.id.no_result_view);
        noResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage(1);
            }
        });
        // The recycler view sits inside the pull frame and must be resolved first, because
        // initRecyclerView and initPullToRefresh both use these fields.
        pullToRefreshFrame = (KG11PullToRefreshRecyclerViewFrame) findViewById(R.id.pull_to_refresh_view);
        pullToRefreshView = (KG11PullToRefreshRecyclerView) pullToRefreshFrame.getKg11PullToRefreshBase();
        recyclerView = (KGRecyclerView) pullToRefreshView.getRefreshableView();
        loadingRefreshContainer = findViewById(R.id.fl_loading_refresh);
        initRecyclerView();

        initPullToRefresh();
    }

    /**
     * False when there are no arguments or no tag; only a tag whose id is 0 counts as the default.
     */
    private boolean isDefaultTag() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }
        MusicTag serializable = (MusicTag) arguments.getSerializable("KEY_TAG");
        return serializable != null && serializable.getTagid() == 0;
    }

    /**
     * The stored musical level from settings, sent as the order argument of every request.
     */
    private int getStoredOrder() {
        return SettingPrefs.getInstance().getMusicalLevel();
    }

    /**
     * Defaults to true when the arguments or the flag are missing.
     */
    private boolean isCacheNeeded() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return true;
        }
        return arguments.getBoolean("KEY_NEED_CACHE", true);
    }

    /**
     * 获取谱面列表
     */
    private void loadFirstPage(int oper) {
        // Resets paging so the response replaces the list. The oper value is 0 for a cached first
        // load, 2 for a first load without cache, and 1 for user refreshes.
        pageIndex = 1;
        // Copies the shared list first, so subList is a view of the copy. With 130 ids, entries 30
        // to 129 are sent, and every page holds 20 items.
        List<String> keys = new ArrayList<>(recentKeys);
        if (keys.size() > 100) {
            keys = keys.subList(keys.size() - 100, keys.size());
        }
        dataSource.loadScores(getContext(), getTagId(), pageIndex, 20, getStoredMode(), getStoredOrder(), oper, keys);
    }

    /**
     * 获取谱面列表
     */
    private void loadNextPage() {
        // Same id trimming as loadFirstPage, but it keeps the current pageIndex and always passes
        // oper 1.
        List<String> keys = new ArrayList<>(recentKeys);
        if (keys.size() > 100) {
            keys = keys.subList(keys.size() - 100, keys.size());
        }
        dataSource.loadScores(getContext(), getTagId(), pageIndex, 20, getStoredMode(), getStoredOrder(), 1, keys);
    }

    private void onHeadScrollChanged(int offset) {
        // Positive offsets leave the container as it is; a negative offset shows it, and zero
        // hides it again.
        if (offset > 0) {
            return;
        }
        if (Math.abs(offset) > 0) {
            loadingRefreshContainer.setVisibility(View.VISIBLE);
        } else {
            loadingRefreshContainer.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The listener calls onDataStateChanged on this fragment, which reads the current view
        // fields, so it still works after the views are rebuilt.
        if (!stateListenerAdded) {
            stateListenerAdded = true;
            dataSource.getStateValue().addListener(new ListenableValue.IValueListener<ViewState>() {
                @Override
                public void onValueChanged(ViewState oldValue, ViewState newValue) {
                    onDataStateChanged(newValue);
                }
            });
        }
        // The first load passes 0 when caching is allowed and 2 when it is not.
        loadFirstPage(isCacheNeeded() ? 0 : 2);
    }

    private void onDataStateChanged(ViewState newValue) {
        // Any pending pull refresh is ended first; then all four state views are hidden so that
        // exactly one is shown below.
        pullToRefreshView.onRefreshComplete();
        ViewUtils.hideAll(refreshBar, loadingBar, successContainer, noResultView);
        // Empty stands for a load in progress and shows the full loading bar.
        if (newValue instanceof Empty) {
            loadingBar.setVisibility(View.VISIBLE);
            return;
        } else if (newValue instanceof Error) {
            // IntStore holds the index of the tab whose first result is being measured. Setting it
            // to -2 makes the APM phase record only once; an Error records the message with a
            // false flag.
            if (getIndex() == IntStore.getValue()) {
                IntStore.setValue(-2);
                ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_DISCOVERY_UP, "fs", ((Error) newValue).getError().getMessage());
                ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_DISCOVERY_UP, false);
                ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_DISCOVERY_UP, (long) -2);
            }
            refreshBar.setVisibility(View.VISIBLE);
            return;
        }

        // A success for the measured tab records a true flag and also clears the store to -2.
        if (getIndex() == IntStore.getValue()) {
            IntStore.setValue(-2);
            ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_DISCOVERY_UP, true);
            ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_DISCOVERY_UP, (long) -2);
        }

        MusicalScoreSet value = (MusicalScoreSet) ((Success) newValue).getValue();
        // The toast uses the same condition that stops paging in the scroll listener.
        if (!value.isExpanded() && !value.isLooping()) {
            ToastUtil.show(getContext(), R.string.pulu_share_no_more_data);
        }
        // An empty first page clears the cards and shows the retry view. An empty later page just
        // appends nothing.
        if (value.getLevel() == 1 && value.getScores().isEmpty()) {
            adapter.setCards(new ArrayList<ICard>());
            noResultView.setVisibility(View.VISIBLE);
        } else {
            successContainer.setVisibility(View.VISIBLE);

            List<ICard> cards = new ArrayList<>();
            for (MusicalScore musicalScore : value.getScores()) {
                cards.add(new MusicalScoreSelnozoCard(musicalScore, getTagName()));
            }
            if (value.getLevel() == 1) {
                adapter.setCards(cards);
                if (isDefaultTag()) {
                    chordCoordinator.onPageVisible();
                }
            } else {
                // After appending, the former last row (position count - 1, for example row 19
                // after 20 cards) is refreshed without a full rebind.
                int count = adapter.getDataCount();
                adapter.appendCards(cards);
                adapter.notifyItemChangedSafely(count - 1, false);
            }
            // For example, level 1 sets pageIndex to 2 for the next loadNextPage.
            pageIndex = value.getLevel() + 1;
            if (value.getLevel() == 1) {
                // Runs 300 ms later, once the new first page has been laid out, so exposure
                // reflects the rows actually on screen.
                ThreadUtils2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelnozoExposure.saveRecentSelnozoIds(DiscoveryRecFragment.this, DiscoveryRecFragment.this.recyclerView, recentKeys, getTagName(), BarHeights.getBottomBarDebugHeight());
                        SelnozoExposure.reportSelnozoExposure(DiscoveryRecFragment.this, DiscoveryRecFragment.this.recyclerView, DiscoveryRecFragment.this.exposedIds, getTagName(), BarHeights.getBottomBarDebugHeight());
                    }
                }, 300);
            }
        }
    }

    /**
     * Returns 0, the default tag id, when there are no arguments or no tag.
     */
    public int getTagId() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        MusicTag serializable = (MusicTag) arguments.getSerializable("KEY_TAG");
        if (serializable == null) {
            return 0;
        }
        return serializable.getTagid();
    }

    private int getStoredMode() {
        return SettingPrefs.getInstance().getMusicalInstrument();
    }

    /**
     * Returns an empty name when there are no arguments or no tag; the name is attached to every
     * card and exposure report.
     */
    public String getTagName() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return "";
        }
        MusicTag serializable = (MusicTag) arguments.getSerializable("KEY_TAG");
        if (serializable == null) {
            return "";
        }
        return serializable.getTagname();
    }

    /**
     * Puts the tag, the index and the cache flag into the arguments, so they are kept when the
     * fragment is recreated.
     */
    public static DiscoveryRecFragment newInstance(MusicTag musicTag, int index, boolean needCache) {
        DiscoveryRecFragment fragment = new DiscoveryRecFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_TAG", musicTag);
        args.putSerializable("KEY_INDEX", index);
        args.putBoolean("KEY_NEED_CACHE", needCache);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isFeatureEnabled() {
        // True only when the stored instrument code equals the guitar code.
        return getStoredMode() == InstrumentType.GUITAR.getCode();
    }

    @Override
    public CardAdapter getCardContainer() {
        return adapter;
    }

    @Override
    public Set<String> getExposedIds() {
        return exposedIds;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Stops any running load, releases the coordinator and removes the sync listener that
     * onViewCreated added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dataSource.cancelLoad();
        chordCoordinator.release();
        CollectSyncManager.getInstance().removeSyncListener(syncListener);
    }

    @Override
    public void onDestroyView() {
        // The coordinator is released here, when the view is torn down, and again in onDestroy.
        chordCoordinator.release();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page SN is set before any load, so getPageSn already returns it when exposure is
        // reported.
        setPageSN("discover");
        initViews();
        initData();
        if (isDefaultTag()) {
            // Hot items load only for the default tag, as on pull-down refresh.
            chordCoordinator.loadHotItems(getContext());
        }
        // 监听同步
        CollectSyncManager.getInstance().addSyncListener(syncListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DebugLog.loggingActive) DebugLog.logDebugWithPrefix("DiscoveryRecFragment", "onCreateView: ");
        return inflater.inflate(R.layout.discovery_rec_fragment, container, false);
    }
}
