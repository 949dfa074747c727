/*
 * Shows a vertical list of exam modules for one music tag, which ExamHomePresenter loads and
 * ExamCardAdapter draws. onViewCreated finds the views and sets up the list and pull-to-refresh,
 * then observeData registers a listener on the presenter's state and starts the first load. Each
 * state change goes to showState, which ends any pull gesture, hides the four status views and
 * makes one visible again. A pull-down, a refresh-bar click and a no-result click all call
 * reloadData, and onDestroy cancels the presenter's pending load.
 */
package com.zaltatro.pulu.main.entrytab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerViewFrame;
import com.zaltatro.ktv.android.common.widget.KG11RefreshingLoadingView;
import com.zaltatro.ktv.android.common.widget.PullToUpperLoadingViewProxy;
import com.zaltatro.ktv.android.common.widget.ScrollableHelper;
import com.zaltatro.pulu.examcard.adapter.ExamCardAdapter;
import com.zaltatro.pulu.examdetail.fragment.ExamTextbookListFragment;
import com.zaltatro.pulu.main.bean.ExamHome;
import com.zaltatro.pulu.main.bean.ExamModule;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.bean.MusicTag;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerBaseView;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import bravaro.MarginItemDecoration;

import app.feed.ExamHomePresenter;

import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;

import app.zalnelor.ui.SpaceItemDecoration;

/*
 * 包含：考级的推荐页面
 * */
public class ExamRecFragment extends DelegateFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Argument keys written by newInstance; getTagId reads the tag back from KEY_TAG to choose
     * what to load.
     */
    private final static String KEY_TAG = "KEY_TAG";
    private final static String KEY_INDEX = "KEY_INDEX";

    private ExamCardAdapter adapter;
    /**
     * The loading bar's visibility doubles as the load-in-progress flag that onPullDownToRefresh
     * checks before starting another load.
     */
    private View loadingBar, refreshBar;
    private View contentView;
    private View noResultView;
    private KGRecyclerView recyclerView;
    private KG11PullToRefreshRecyclerViewFrame pullToRefreshFrame;
    private KG11PullToRefreshRecyclerView pullToRefreshView;

    /**
     * One presenter per fragment instance, so the state listener, reloads and the cancel in
     * onDestroy all act on the same loader.
     */
    private final ExamHomePresenter examHomePresenter = new ExamHomePresenter();

    /**
     * Puts the tag and index in the arguments Bundle rather than in fields, because Android keeps
     * fragment arguments when it recreates the fragment.
     */
    public static ExamRecFragment newInstance(MusicTag tag, int index) {
        // Every method opens with a guard like this: when SwordSwitches.switches1 is non-null and
        // the proxy reports isSupported, the method returns the proxy's result, or just returns if
        // it is void, and skips its own body.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, index, null, 38994008661006L);
            if (proxyResult.isSupported) {
                return (ExamRecFragment) proxyResult.result;
            }
        }

        ExamRecFragment fragment = new ExamRecFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TAG, tag);
        bundle.putInt(KEY_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs pullToRefreshView already resolved by initViews; only pull from start is enabled, so
     * the pull-up callback below does no loading.
     */
    private void initRefresh() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 39015483497995L).isSupported) {
            return;
        }


        pullToRefreshView.setMode(Mode.PULL_FROM_START);
        pullToRefreshView.setOnRefreshListener(new KGUIPullToRefreshBase.OnRefreshListener2<KGUIRecyclerBaseView>() {
            @Override
            public boolean onPullDownToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> refreshView) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(refreshView, this, 39062728138766L);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                }

                // 正在加载时不重复刷新
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    // The pull indicator is ended at once; the load already under way still
                    // reports through showState.
                    pullToRefreshView.onRefreshComplete();
                    return true;
                }

                // The indicator stays up until the next state reaches showState, which calls
                // onRefreshComplete.
                reloadData();
                return true;
            }

            @Override
            public boolean onPullUpToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> refreshView) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(refreshView, this, 39067023106063L);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                }
                // Returning false reports that a pull-up was not handled.
                return false;
            }
        });


        // Kept final so the anonymous callback below can return it, and linked to the pull view in
        // both directions: it is given the pull view here, and the callback hands it back to the
        // pull view.
        final KG11RefreshingLoadingView refreshingLoadingView = (KG11RefreshingLoadingView) findViewById(R.id.plv_loading_refresh);
        refreshingLoadingView.setPullToRefreshBase(pullToRefreshView);

        pullToRefreshView.setProxyCallback(new PullToUpperLoadingViewProxy.Callback() {
            @Override
            public KG11RefreshingLoadingView getPullToUpperLoadingView() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 38981123759115L);
                    if (proxyResult.isSupported) {
                        return (KG11RefreshingLoadingView) proxyResult.result;
                    }
                }
                return refreshingLoadingView;
            }
        });

    }

    private void initList() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 39011188530698L).isSupported) {
            return;
        }
        // The adapter is given this fragment as its host.
        adapter = new ExamCardAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setIgnoreExtraArea(true);
        // Two 20dp values, a 12dp value and 0 are converted to pixels, the 12dp one through the
        // context-based helper.
        recyclerView.addItemDecoration(new MarginItemDecoration(
                SystemUtils.dp2px((float) 20),
                SystemUtils.dp2px((float) 20),
                DisplayUtils.dip2px(this.getContext(), (float) 12),
                0));

        // The layout manager is set after the adapter and the first decoration, and a second 100dp
        // space decoration is added last.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtils.dp2px((float) 100)));
    }

    /**
     * The recycler view is reached through a chain: frame, then the pull view inside it, then its
     * refreshable view. initList and initRefresh must run after these lookups, because they use
     * the views found here.
     */
    private void initViews() {
        refreshBar = findViewById(R.id.refresh_bar);
        refreshBar.setOnClickListener(v -> onRefreshBarClick(v));
        loadingBar = findViewById(R.id.loading_bar);
        contentView = findViewById(R.id.fl_sucs);
        noResultView = findViewById(R.id.no_result_view);
        noResultView.setOnClickListener(v -> onNoResultClick(v));
        this.pullToRefreshFrame = (KG11PullToRefreshRecyclerViewFrame) findViewById(R.id.pull_to_refresh_view);
        this.pullToRefreshView = (KG11PullToRefreshRecyclerView) pullToRefreshFrame.getKg11PullToRefreshBase();
        this.recyclerView = (KGRecyclerView) pullToRefreshView.getRefreshableView();
        initList();
        initRefresh();
    }

    private void onRefreshBarClick(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 39049843236875L).isSupported) {
            return;
        }
        reloadData();
    }

    private void onNoResultClick(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 39045548269578L).isSupported) {
            return;
        }
        reloadData();
    }

    private void reloadData() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 39024073432589L).isSupported) {
            return;
        }
        // Nothing is returned here; the result reaches the fragment through the listener that
        // observeData registers. When the tag is missing, getTagId gives 0, so the load then runs
        // with tag id 0.
        examHomePresenter.loadExamHome(getContext(), getTagId());
    }

    private void observeData() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 39019778465292L).isSupported) {
            return;
        }

        // The listener is registered before the first reloadData, so state changes from that load
        // reach showState.
        examHomePresenter.getExamState().addListener(new ListenableValue.IValueListener<ViewState>() {
            @Override
            public void onValueChanged(ViewState oldValue, ViewState newValue) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(oldValue, newValue, this, 38882339509772L).isSupported) {
                    return;
                }

                showState(newValue);
            }
        });

        reloadData();
    }

    private void showState(ViewState viewState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewState, this, 39028368399886L).isSupported) {
            return;
        }

        // Runs for every state, so a pull gesture always ends even when a button click started the
        // load.
        pullToRefreshView.onRefreshComplete();

        ViewUtils.hideAll(
                refreshBar,
                loadingBar,
                contentView,
                noResultView
        );

        // Empty shows the loading bar, which also stops a new pull-down from starting another load
        // while that bar is visible.
        if (viewState instanceof Empty) {
            loadingBar.setVisibility(View.VISIBLE);
        } else if (viewState instanceof Error) {
            // Error leaves only the refresh bar visible; a click on it calls reloadData.
            refreshBar.setVisibility(View.VISIBLE);
        } else {
            // Any state other than Empty or Error is cast to Success holding an ExamHome; a state
            // of another type would fail this cast.
            ExamHome examHome = (ExamHome) ((Success) viewState).getValue();
            List<ExamModule> list = examHome.getList();
            // An empty list shows the no-result view, whose click retries, and leaves the
            // adapter's old items in place.
            if (list.isEmpty()) {
                noResultView.setVisibility(View.VISIBLE);
            } else {
                // The content view is shown before the adapter gets the new list.
                contentView.setVisibility(View.VISIBLE);
                adapter.setItems(list);
            }
        }
    }

    @Override
    public View getScrollableView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 38998303628303L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // Stays null until initViews has run in onViewCreated.
        return recyclerView;
    }

    /**
     * Returns 0 when there are no arguments or no tag in them; otherwise returns the tag's id.
     */
    public int getTagId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 39036958334984L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        MusicTag tag = (MusicTag) arguments.getSerializable(KEY_TAG);
        if (tag == null) {
            return 0;
        }
        return tag.getTagid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 39002598596104L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.exam_rec_fragment, container, false);
    }


    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 39006893563401L).isSupported) {
            return;
        }
        super.onDestroy();
        // The load is cancelled after super.onDestroy, so no state is produced for views that are
        // being torn down.
        examHomePresenter.cancelLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run before observeData, because observeData starts a load whose states go
        // to showState, which uses the views initViews finds.
        super.onViewCreated(view, savedInstanceState);
        setPageSN("discover");
        initViews();
        observeData();
    }

    /**
     * Opens the textbook list for the given module, with this fragment as the launching host.
     */
    public void openTextbookList(ExamModule musicTagEntry) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(musicTagEntry, this, 39032663367183L).isSupported) {
            return;
        }
        ExamTextbookListFragment.launchTextbookList(this, musicTagEntry);
    }
}
