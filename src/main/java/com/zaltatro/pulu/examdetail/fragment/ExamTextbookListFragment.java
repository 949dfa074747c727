/*
 * Shows the textbooks of one exam module under a header that fades as the content scrolls.
 * launchTextbookList packs the module's id, title, introduction and cover into the fragment
 * arguments. onViewCreated fills the header from those arguments, wires the views, then subscribes
 * to the presenter's state and starts the first load. Every state change goes through
 * dispatchState, which closes any pull-to-refresh, hides the four state views and shows one of
 * them. A reload can come from the retry bar, the empty view or a pull down, and onDestroy cancels
 * any load still running.
 */
package com.zaltatro.pulu.examdetail.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.SingerScrollableLayout;
import com.zaltatro.android.common.widget.ScrollableRecyclerHelper;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerViewFrame;
import com.zaltatro.ktv.android.common.widget.KG11RefreshingLoadingView;
import com.zaltatro.ktv.android.common.widget.KtvScrollableLayout;
import com.zaltatro.pulu.examdetail.adapter.ExamTextbookAdapter;
import com.zaltatro.pulu.main.bean.ExamModule;
import com.zaltatro.pulu.main.bean.ExamTextbookDetail;
import com.zaltatro.pulu.main.bean.ExamTextbookList;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerBaseView;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;

import java.util.Optional;

import app.image.ImageLoader;

import app.feed.ExamTextbookPresenter;

import app.result.ViewState;
import app.result.Success;
import app.result.Error;
import app.result.Empty;

import app.exam.track.ExamTextbookTracker;

import app.zalnelor.ui.SpaceItemDecoration;

public class ExamTextbookListFragment extends DelegateFragment {

    /**
     * Argument keys written by launchTextbookList and read back through getArgString and
     * getModuleId.
     */
    private static final String KEY_MODULE_ID = "KEY_MODULE_ID";
    private static final String KEY_MODULE_TITLE = "KEY_MODULE_TITLE";
    private static final String KEY_MODULE_SUBTITLE = "KEY_MODULE_SUBTITLE";
    private static final String KEY_MODULE_COVER = "KEY_MODULE_COVER";

    /**
     * Each fragment instance has its own presenter. Its state listener drives dispatchState, and
     * cancelLoad is called on it in onDestroy.
     */
    private final ExamTextbookPresenter presenter = new ExamTextbookPresenter();

    private TextView navTitleView;
    private SingerScrollableLayout scrollLayout;

    private View headerBgView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private KGRecyclerView recyclerView;
    private ExamTextbookAdapter adapter;

    private KG11PullToRefreshRecyclerViewFrame pullToRefreshFrame;
    private KG11PullToRefreshRecyclerView pullToRefreshView;

    private View refreshBar;
    private View loadingBar;
    private View successContainer;
    private View noResultView;


    /**
     * The module's introduction is stored under the subtitle key. moduleForm must not be null,
     * because its getters are called without a check.
     */
    public static void launchTextbookList(AbsFrameworkFragment from, ExamModule moduleForm) {
        Bundle bArgs = new Bundle();
        bArgs.putInt(KEY_MODULE_ID, moduleForm.getModuleId());
        bArgs.putString(KEY_MODULE_TITLE, moduleForm.getTitle());
        bArgs.putString(KEY_MODULE_SUBTITLE, moduleForm.getIntroduction());
        bArgs.putString(KEY_MODULE_COVER, moduleForm.getCover());
        from.startFragment(ExamTextbookListFragment.class, bArgs);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exam_textbook_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle s) {
        super.onViewCreated(view, s);
        setPageSN("exam_textbook_list");
        initHeader();
        bindViews();
        initDataObserver();
    }

    private void initDataObserver() {
        // The old value is ignored, and only the new state is rendered.
        presenter.getTextbookState().addListener((oldVal, newVal) -> {
            dispatchState(newVal);
        });
        // The listener is added before the load starts, so the state change from this first
        // request reaches dispatchState.
        presenter.loadTextbooks(getContext(), getModuleId());
    }

    private void initHeader() {
        View rootLayout = findViewById(R.id.ll_exam_detail_root);
        SystemUtils.adjustForStatusBar((LinearLayout) rootLayout, getContext(), false);

        findViewById(R.id.iv_back).setOnClickListener(v1 -> finish());

        // 设置页面标题
        String moduleTitle = getArgString(KEY_MODULE_TITLE);
        navTitleView = (TextView) findViewById(R.id.tv_nav_title);
        navTitleView.setText(moduleTitle);
        // The navigation title starts fully transparent. onScroll raises its alpha as the header
        // scrolls away.
        navTitleView.setAlpha(0f);

        titleView = (TextView) findViewById(R.id.tv_module_title);
        titleView.setText(moduleTitle);

        this.headerBgView = findViewById(R.id.v_exam_header_bg);
        headerBgView.setAlpha(1f);

        this.scrollLayout = (SingerScrollableLayout) findViewById(R.id.sl_exam_textbook_content);

        // 设置副标题
        subtitleView = (TextView) findViewById(R.id.tv_module_subtitle);
        String moduleSubtitle = getArgString(KEY_MODULE_SUBTITLE);
        subtitleView.setText(moduleSubtitle);
        // The subtitle is hidden when the introduction is empty, and also when it is missing,
        // because getArgString turns a missing value into "".
        subtitleView.setVisibility(TextUtils.isEmpty(moduleSubtitle) ? View.GONE : View.VISIBLE);

        // 设置图标
        iconView = (ImageView) findViewById(R.id.iv_module_icon);
        String moduleCover = getArgString(KEY_MODULE_COVER);
        ImageLoader.loadImage(iconView, moduleCover, 240, true);

    }

    private String getArgString(String key) {
        Bundle args = getArguments();
        // Returns "" instead of null when there are no arguments or the key is absent, so setText
        // and TextUtils.isEmpty always get a non-null string.
        return args == null ? "" : Optional.ofNullable(args.getString(key)).orElse("");
    }

    private int getModuleId() {
        Bundle args = getArguments();
        // Falls back to 0 when the arguments or the key are missing, and that 0 is passed to the
        // presenter unchanged.
        return args == null ? 0 : args.getInt(KEY_MODULE_ID, 0);
    }

    private void bindViews() {
        // Bind state views
        refreshBar = findViewById(R.id.refresh_bar);
        refreshBar.setOnClickListener(this::onRefreshClick);

        loadingBar = findViewById(R.id.loading_bar);
        successContainer = findViewById(R.id.fl_sucs);

        noResultView = findViewById(R.id.no_result_view);
        noResultView.setOnClickListener(this::onEmptyClick);

        pullToRefreshFrame = (KG11PullToRefreshRecyclerViewFrame) findViewById(R.id.pull_to_refresh_view);
        // Walks from the frame to its pull-to-refresh view, then to the refreshable view inside
        // it, which is the recycler used for the list.
        pullToRefreshView = (KG11PullToRefreshRecyclerView) pullToRefreshFrame.getKg11PullToRefreshBase();
        recyclerView = (KGRecyclerView) pullToRefreshView.getRefreshableView();
        initRecycler();
        initPullToRefresh();
        initScrollLayout();
    }

    /**
     * The retry bar and the empty view both reload the same module id.
     */
    private void onRefreshClick(View v) {
        presenter.loadTextbooks(getContext(), getModuleId());
    }

    private void onEmptyClick(View v) {
        presenter.loadTextbooks(getContext(), getModuleId());
    }

    private void initRecycler() {
        // A tap on an item is tracked first and then opens that textbook's detail list.
        adapter = new ExamTextbookAdapter(this, detail -> {
            ExamTextbookTracker.trackTextbookClick(detail);
            openTextbookDetail(detail);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        recyclerView.setIgnoreExtraArea(true);
        // Adds 20dp of space on each side, 20dp above the first item and 25dp above every later
        // item.
        recyclerView.addItemDecoration(new SpacingDecoration(SystemUtils.dip2px(20), SystemUtils.dip2px(20), SystemUtils.dip2px(25)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtils.dip2px(100)));
    }

    private void initPullToRefresh() {
        // Only pulling down from the top is enabled, and the pull-up callback returns false.
        pullToRefreshView.setMode(Mode.PULL_FROM_START);
        pullToRefreshView.setOnRefreshListener(new KGUIPullToRefreshBase.OnRefreshListener2<KGUIRecyclerBaseView>() {
            @Override
            public boolean onPullDownToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> refreshView) {
                // While the loading bar is visible, a pull is closed at once and no second request
                // is started.
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    pullToRefreshView.onRefreshComplete();
                    return true;
                }
                presenter.loadTextbooks(getContext(), getModuleId());
                return true;
            }

            @Override
            public boolean onPullUpToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> refreshView) {
                return false;
            }
        });
        KG11RefreshingLoadingView loadingView = (KG11RefreshingLoadingView) findViewById(R.id.plv_loading_refresh);
        loadingView.setPullToRefreshBase(pullToRefreshView);
        // The proxy callback hands the separate loading view to the pull-to-refresh view that this
        // loading view was just linked to.
        pullToRefreshView.setProxyCallback(() -> loadingView);
    }

    private void initScrollLayout() {
        int parallaxOffset = SystemUtils.dip2px(105f);
        scrollLayout.setHelper(new ScrollableRecyclerHelper());
        scrollLayout.setDispatchEventEnable(true);
        // The header can scroll up by 105dp at most. This maxY is what onScroll uses to fade the
        // header.
        scrollLayout.setMaxY(parallaxOffset, true);
        scrollLayout.getHelper().setCurrentScrollableContainer(this.recyclerView);

        scrollLayout.setOnScrollListener(new KtvScrollableLayout.OnScrollListener() {

            @Override
            public void onAction(MotionEvent event, int x, int y, int maxY) {

            }

            @Override
            public void onScroll(int currentY, int maxY, int dy) {
                // 随滚动渐隐头部背景并显示导航标题
                float factor = maxY * 2f / 5f;
                float progress = 0f == factor ? 0f : currentY / factor;
                // Clamps progress to the range 0 to 1 so both alphas stay valid.
                progress = progress > 1f ? 1f : progress < 0f ? 0f : progress;
                headerBgView.setAlpha(1f - progress);
                navTitleView.setAlpha(progress);
            }
        });
    }

    public void openTextbookDetail(ExamTextbookDetail textbookForm) {
        ExamSelnozoListFragment.start(this, textbookForm);
    }

    private void dispatchState(ViewState lastState) {
        // Closes the pull indicator on every state, whichever path started the load, so a pull
        // never stays stuck open.
        pullToRefreshView.onRefreshComplete();

        // Hides all four views first so that each branch below shows exactly one of them.
        ViewUtils.hideAll(
                refreshBar,
                loadingBar,
                successContainer,
                noResultView
        );

        if (lastState instanceof Empty) {
            // An Empty state shows the loading bar.
            loadingBar.setVisibility(View.VISIBLE);
        } else if (lastState instanceof Error) {
            refreshBar.setVisibility(View.VISIBLE);
        } else {
            // Any state that is neither Empty nor Error is cast to a Success holding an
            // ExamTextbookList.
            ExamTextbookList result = ((Success<ExamTextbookList>) lastState).getValue();
            // A successful result with no items shows the no-result view, which reloads when
            // tapped.
            if (result.getList().isEmpty()) {
                noResultView.setVisibility(View.VISIBLE);
            } else {
                // Title, introduction and cover from the result replace the values that initHeader
                // took from the arguments.
                navTitleView.setText(result.getTitle());
                titleView.setText(result.getTitle());

                subtitleView.setText(result.getIntroduction());
                subtitleView.setVisibility(TextUtils.isEmpty(result.getIntroduction()) ? View.GONE : View.VISIBLE);

                successContainer.setVisibility(View.VISIBLE);
                adapter.setItems(result.getList());
                //模块封面
                ImageLoader.loadImage(iconView, result.getCover(), 240, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running when the fragment is destroyed.
        presenter.cancelLoad();
    }


    /**
     * Sets per-item insets: equal left and right space, a separate top gap for the first item, and
     * no bottom space.
     */
    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int horizontalSpacing;
        private final int firstTopSpacing;
        private final int topSpacing;

        SpacingDecoration(int horizontalSpacing, int firstTopSpacing, int topSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.firstTopSpacing = firstTopSpacing;
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            // A view without an adapter position gets -1 here, which is not 0, so it receives the
            // regular top gap.
            int pos = parent.getChildAdapterPosition(view);
            int topSpacingValue = pos == 0 ? firstTopSpacing : topSpacing;
            // The bottom inset is 0, so the gap between two items comes only from the top inset of
            // the lower one.
            outRect.set(horizontalSpacing, topSpacingValue, horizontalSpacing, 0);
        }
    }

}
