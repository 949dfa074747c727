/*
 * Shows one textbook's items as a paged list under a header that collapses as the page scrolls.
 * The arguments written by start fill the header first (title, count and cover). onViewCreated
 * then wires the views, the list and the scroll layout, subscribes to the view model's state and
 * asks for the first page. Each state change decides which one of the loading, retry, empty or
 * list views is shown. A success rebinds the header from server data and resets paging, after
 * which onLoadMore appends further pages. When the list comes to rest, a delayed exposure report
 * runs, and the header's scroll range follows the top of the list-state container.
 */
package com.zaltatro.pulu.examdetail.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.LoadMoreBottomView;
import com.zaltatro.android.common.widget.LoadMoreRecyclerView;
import com.zaltatro.android.common.widget.SingerScrollableLayout;
import com.zaltatro.android.common.widget.ScrollableRecyclerHelper;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.ktv.android.common.widget.KtvScrollableLayout;
import com.zaltatro.pulu.examdetail.adapter.ExamSelnozoRowHolder;
import com.zaltatro.pulu.examdetail.adapter.ExamSelnozoAdapter;
import com.zaltatro.pulu.main.bean.ExamSelnozo;
import com.zaltatro.pulu.main.bean.ExamSelnozoList;
import com.zaltatro.pulu.main.bean.ExamTextbookDetail;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.viewmodel.ExamSelnozoListViewModel;

import java.util.HashSet;
import java.util.Set;

import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;

import app.exam.track.RepertoireTracker;

import app.imagetransform.ShapeCropTransform;

import velvirio.SheetUrlHelper;

/**
 * Implements LoadMoreListener so the list can call onLoadMore when it wants the next page.
 */
public class ExamSelnozoListFragment extends DelegateFragment
        implements LoadMoreRecyclerView.LoadMoreListener {

    /**
     * Argument keys written by start and read back through getIntArg and getStringArg; a missing
     * key reads as 0 or as an empty string.
     */
    private static final String KEY_TEXTBOOK_ID = "KEY_TEXTBOOK_ID";
    private static final String KEY_TEXTBOOK_TITLE = "KEY_TEXTBOOK_TITLE";
    private static final String KEY_TEXTBOOK_COVER = "KEY_TEXTBOOK_COVER";
    private static final String KEY_TEXTBOOK_SELNOZO_NUMS = "KEY_TEXTBOOK_SELNOZO_NUMS";

    /**
     * Width handed to ImageUrlUtils.getSizedUrl, so the cover is requested at a fixed size instead
     * of as the raw URL.
     */
    private static final int PAGE_COVER_WIDTH = 500;
    private static final float PAGE_COVER_RADIUS_DP = 4F;
    /**
     * Wait in milliseconds before an exposure check; every repost restarts the wait, so only a
     * pause of at least this long reports.
     */
    private static final long SCROLL_CHECK_DELAY = 300L;
    /**
     * The header fades over the first two fifths of the scrollable height; with height 500 the
     * fade completes at currentY 200.
     */
    private static final float HEADER_HEIGHT_RATIO_FOR_ALPHA = 2f / 5f;
    /**
     * The loading, retry and empty views are shifted up by this share of the header's scroll
     * range.
     */
    private static final float HALF_RATIO = 0.5F;
    private static final String DEFAULT_LOAD_ERROR = "加载失败";
    private static final float FULL_ALPHA = 1F;
    /**
     * Starting value of pageIndex; a successful first page replaces it with 2.
     */
    private static final int FIRST_PAGE_INDEX = 1;

    private ImageView textbookCover;
    private LoadMoreRecyclerView selnozoList;
    private TextView navTitle;
    private TextView textbookTitle;
    private TextView selnozoTotalCount;
    private View magicBgView;

    private SingerScrollableLayout scrollableLayout;
    private View listStateLayout;
    private View refreshBar;
    private View loadingBar;
    private View noResultView;

    private ExamSelnozoAdapter selnozoAdapter;

    /** 已加载封面 URL（加载成功后更新） */
    private String loadedCoverUrl = "";

    /** 正在加载中的封面 URL */
    private String pendingCoverUrl = "";

    /**
     * Created together with the fragment rather than from a lifecycle provider, so its requests
     * are cancelled by hand in onDestroyView and onDestroy.
     */
    private final ExamSelnozoListViewModel viewModel = new ExamSelnozoListViewModel();
    /**
     * Ids already reported for exposure, passed to trackExposure; cleared on every fresh first
     * page so those rows can report again.
     */
    private final Set<String> visitedSelnozoIds = new HashSet<String>();

    /**
     * Copies id, title, cover and count from the detail so the header can render before any
     * request returns; textbookDetail is dereferenced and must not be null.
     */
    public static void start(AbsFrameworkFragment fragment, ExamTextbookDetail textbookDetail) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TEXTBOOK_ID, textbookDetail.getTextbookId());
        bundle.putString(KEY_TEXTBOOK_TITLE, textbookDetail.getTitle());
        bundle.putString(KEY_TEXTBOOK_COVER, textbookDetail.getCover());
        bundle.putInt(KEY_TEXTBOOK_SELNOZO_NUMS, textbookDetail.getSelnozoNums());
        fragment.startFragment(ExamSelnozoListFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater
                .inflate(R.layout.exam_selnozo_list_fragment, viewGroup, false);
    }

    /**
     * Order matters: initScrollLayout needs scrollableLayout from initViews and selnozoList from
     * initSelnozoList, and subscribeAndLoad runs last because state callbacks touch all of these
     * views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageSN("repertoire_detail");
        RepertoireTracker.trackPageView(getTextbookId(), getStringArg(KEY_TEXTBOOK_TITLE));
        initViews();
        initSelnozoList();
        initScrollLayout();
        subscribeAndLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.cancelAll();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed first so that no state callback reaches views that are about to
        // be nulled; requests are cancelled here as well because the view model outlives the view.
        viewModel.getExamList().removeListener(stateListener);
        viewModel.cancelAll();
        ThreadUtils2.removeCallbacks(scrollCheckRunnable);
        if (listStateLayout != null) {
            listStateLayout.removeOnLayoutChangeListener(layoutChangeListener);
        }
        // Clearing the Glide request stops it from delivering the cover into an image view that is
        // being released.
        if (textbookCover != null) {
            Glide.clear(textbookCover);
        }
        magicBgView = null;
        scrollableLayout = null;
        navTitle = null;
        textbookCover = null;
        textbookTitle = null;
        selnozoTotalCount = null;
        noResultView = null;
        refreshBar = null;
        loadingBar = null;
        listStateLayout = null;
        selnozoList = null;
        selnozoAdapter = null;
        // Resetting both URLs lets a recreated view load the cover again instead of skipping it as
        // already loaded or pending.
        loadedCoverUrl = "";
        pendingCoverUrl = "";
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        // Requests page pageIndex. The index only advances on a non-empty success, so after a
        // failure the next attempt asks for the same page.
        viewModel.loadMoreExamList(getContext(), getTextbookId(), pageIndex, new ExamSelnozoListViewModel.MorePageCallback() {
            @Override
            public void onSuccess(ExamSelnozoList more) {
                // An empty page ends paging without advancing pageIndex; otherwise haveNextPage
                // equal to 1 keeps load-more enabled.
                if (more.getList().isEmpty()) {
                    selnozoList.setLoadMoreState(false, false);
                    return;
                }
                pageIndex++;
                selnozoAdapter.appendItems(more.getList());
                selnozoList.setLoadMoreState(false, more.getHaveNextPage() == 1);
                // Appended rows can become visible without any scroll, so the exposure check is
                // scheduled here too.
                postScrollCheck();
            }

            @Override
            public void onFailure() {
                selnozoList.showLoadError(0, DEFAULT_LOAD_ERROR);
            }
        });
    }

    private int getTextbookId() {
        return getIntArg(KEY_TEXTBOOK_ID);
    }

    /**
     * Returns 0 when there are no arguments or the key is absent, so getTextbookId gives 0 in
     * either case.
     */
    private int getIntArg(String key) {
        BaseBundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        return arguments.getInt(key, 0);
    }

    /**
     * Maps a missing or null value to an empty string, so callers never pass null to setText or
     * the URL checks.
     */
    private String getStringArg(String key) {
        BaseBundle arguments = getArguments();
        if (arguments == null) {
            return "";
        }
        String value = arguments.getString(key);
        return value != null ? value : "";
    }

    /**
     * The header is filled from the arguments so it shows at once; bindHeader later overwrites it
     * with server data. The nav title starts fully transparent and the colour background fully
     * opaque, and the scroll listener swaps them as the header scrolls away.
     */
    private void initViews() {
        SystemUtils.adjustForStatusBar((LinearLayout) findViewById(R.id.ll_exam_selnozo_root), getContext(), false);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        magicBgView = findViewById(R.id.v_magic_bg);
        scrollableLayout = (SingerScrollableLayout) findViewById(R.id.sl_exam_selnozo_content);
        textbookCover = (ImageView) findViewById(R.id.iv_textbook_cover);
        navTitle = (TextView) findViewById(R.id.tv_nav_title);
        textbookTitle = (TextView) findViewById(R.id.tv_textbook_title);
        selnozoTotalCount = (TextView) findViewById(R.id.tv_selnozo_total_count);

        String title = getStringArg(KEY_TEXTBOOK_TITLE);
        navTitle.setText(title);
        navTitle.setAlpha(0F);
        textbookTitle.setText(title);
        magicBgView.setAlpha(FULL_ALPHA);
        setSelnozoCount(getIntArg(KEY_TEXTBOOK_SELNOZO_NUMS));
        loadCover(getStringArg(KEY_TEXTBOOK_COVER));
    }

    /** 加载封面并提取颜色。onException 时将 pendingCoverUrl 置空允许下次重试。 */
    @SuppressWarnings("deprecation")
    private void loadCover(final String coverUrl) {
        // An empty URL clears both URL markers and the tinted background, then shows the
        // placeholder; clearing the markers means a later non-empty URL is not skipped.
        if (TextUtils.isEmpty(coverUrl)) {
            loadedCoverUrl = "";
            pendingCoverUrl = "";
            if (magicBgView != null) {
                magicBgView.setBackgroundDrawable(null);
            }
            textbookCover.setImageResource(R.drawable.exam_textbook_cover_placeholder);
            return;
        }
        // Skips a URL that is already shown or already loading; bindHeader often passes the same
        // cover that came in through the arguments.
        if (TextUtils.equals(coverUrl, loadedCoverUrl) || TextUtils.equals(coverUrl, pendingCoverUrl)) {
            return;
        }
        // Recording the pending URL before the request lets the callbacks tell whether they belong
        // to the newest request. A later call with another URL replaces it, and the older
        // callbacks then leave the state alone.
        pendingCoverUrl = coverUrl;
        if (magicBgView != null) {
            magicBgView.setBackgroundDrawable(null);
        }
        // Loads the sized URL as a bitmap, centre-crops it, then rounds the corners by 4 dp; the
        // placeholder is shown both while loading and on error.
        Glide.with(getContext())
                .load(ImageUrlUtils.getSizedUrl(coverUrl, PAGE_COVER_WIDTH))
                .asBitmap()
                .placeholder(R.drawable.exam_textbook_cover_placeholder)
                .error(R.drawable.exam_textbook_cover_placeholder)
                .transform(new CenterCrop(getContext()),
                        new ShapeCropTransform(getContext(), PAGE_COVER_RADIUS_DP, PAGE_COVER_RADIUS_DP))
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model,
                            Target<Bitmap> target, boolean isFirstResource) {
                        // Clears the pending marker only if it still names this URL, so a stale
                        // failure cannot undo the dedupe for a newer request. Returning false lets
                        // Glide show the error drawable.
                        if (TextUtils.equals(coverUrl, pendingCoverUrl)) {
                            pendingCoverUrl = "";
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String model,
                            Target<Bitmap> target, boolean isFromMemoryCache,
                            boolean isFirstResource) {
                        // A null bitmap is handled like a failure, so the same URL can be tried
                        // again.
                        if (bitmap == null) {
                            if (TextUtils.equals(coverUrl, pendingCoverUrl)) {
                                pendingCoverUrl = "";
                            }
                            return false;
                        }
                        // The colour is applied only for the newest request and only while the
                        // views exist. It paints a top-to-bottom gradient from the bitmap's
                        // average non-dark colour to that colour at alpha 0. Returning false lets
                        // Glide still put the bitmap into textbookCover.
                        if (TextUtils.equals(coverUrl, pendingCoverUrl)
                                && magicBgView != null && textbookCover != null) {
                            pendingCoverUrl = "";
                            loadedCoverUrl = coverUrl;
                            int color = ImageUtil.averageNonDarkColor(bitmap);
                            GradientDrawable shader = new GradientDrawable(
                                    GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[]{color, ColorUtils.applyAlpha(color, 0.0F)});
                            magicBgView.setBackgroundDrawable(shader);
                        }
                        return false;
                    }
                })
                .into(textbookCover);
    }

    private void initSelnozoList() {
        listStateLayout = findViewById(R.id.fl_selnozo_list_state);
        // Layout changes of this container drive updateHeaderOffset, keeping the header's scroll
        // range equal to its top.
        listStateLayout.addOnLayoutChangeListener(layoutChangeListener);
        refreshBar = findViewById(R.id.refresh_bar);
        //网络请求失败重试
        refreshBar.setOnClickListener(v -> loadFirstPage());
        loadingBar = findViewById(R.id.loading_bar);
        noResultView = findViewById(R.id.no_result_view);
        noResultView.setOnClickListener(v -> loadFirstPage());
        selnozoList = (LoadMoreRecyclerView) findViewById(R.id.rv_operns);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selnozoList.setLayoutManager(layoutManager);
        // A row tap is tracked first, then the sheet is opened with the item's fields and the
        // instrument stored in settings.
        selnozoAdapter = new ExamSelnozoAdapter(this, new ExamSelnozoRowHolder.OnSelnozoClickListener() {
            @Override
            public void onSelnozoClick(ExamSelnozo selnozo) {
                RepertoireTracker.trackSongClick(selnozo, getTextbookId());
                SheetUrlHelper.openSheet(ExamSelnozoListFragment.this,
                        selnozo.getSelnozoId(),
                        selnozo.getSelnozoSource(),
                        selnozo.getUseLevel(),
                        SettingPrefs.getInstance().getMusicalInstrument(),
                        selnozo.getSelnozoFile(),
                        selnozo.getOpenType());
            }
        });
        selnozoList.setAdapter(selnozoAdapter);
        // 没有更多数据时隐藏 footer
        LoadMoreBottomView loadMoreView = new LoadMoreBottomView(getContext()) {
            @Override
            public void updateState(boolean isLoadError, boolean hasMore) {
                super.updateState(isLoadError, hasMore);
                if (!hasMore) {
                    setVisibility(View.GONE);
                }
            }
        };
        selnozoList.addFooterView(loadMoreView);
        selnozoList.setLoadMoreView(loadMoreView);
        selnozoList.setLoadMoreListener(this);

        // Going idle schedules an exposure check and any other scroll state cancels it, so
        // exposure is reported only while the list is at rest.
        selnozoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    postScrollCheck();
                } else {
                    ThreadUtils2.removeCallbacks(scrollCheckRunnable);
                }
            }
        });
    }

    /**
     * Results are not returned here; they arrive through stateListener, which updates the screen.
     */
    private void loadFirstPage() {
        viewModel.loadExamList(getContext(), getTextbookId());
    }

    private void subscribeAndLoad() {
        // The listener is attached before the request so the first state change is not missed.
        viewModel.getExamList().addListener(stateListener);
        loadFirstPage();
    }

    /**
     * A title or cover is replaced only when the server sends a non-empty one, but the count is
     * always overwritten, and 0 hides it. The offset is recomputed afterwards because the header's
     * content may have changed its size.
     */
    private void bindHeader(ExamSelnozoList data) {
        if (!TextUtils.isEmpty(data.getTitle())) {
            textbookTitle.setText(data.getTitle());
            navTitle.setText(data.getTitle());
        }
        setSelnozoCount(data.getSelnozoNums());
        if (!TextUtils.isEmpty(data.getCover())) {
            loadCover(data.getCover());
        }
        updateHeaderOffset();
    }

    /**
     * A count of 0 or less uses INVISIBLE rather than GONE, so the view keeps its space in the
     * layout.
     */
    private void setSelnozoCount(int selnozoCount) {
        if (selnozoCount > 0) {
            selnozoTotalCount.setText(getString(R.string.pulu_exam_selnozo_total_count, selnozoCount));
            selnozoTotalCount.setVisibility(View.VISIBLE);
        } else {
            selnozoTotalCount.setVisibility(View.INVISIBLE);
        }
    }

    private void initScrollLayout() {
        scrollableLayout.setHelper(new ScrollableRecyclerHelper());
        scrollableLayout.setDispatchEventEnable(true);
        scrollableLayout.getHelper().setCurrentScrollableContainer(selnozoList);
        scrollableLayout.setOnScrollListener(new KtvScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int height, int maxY) {
                // The scroll position is turned into a progress value clamped to 0 to 1, with a
                // zero height giving 0. For example, height 500 and currentY 100 give 100 / 200 =
                // 0.5, so the background and the nav title both sit at alpha 0.5.
                float progress = height * HEADER_HEIGHT_RATIO_FOR_ALPHA == 0
                        ? 0F : currentY / (height * HEADER_HEIGHT_RATIO_FOR_ALPHA);
                if (progress > 1F) {
                    progress = 1F;
                } else if (progress < 0F) {
                    progress = 0F;
                }
                magicBgView.setAlpha(FULL_ALPHA - progress);
                navTitle.setAlpha(progress);
                // Scrolling the header moves rows in and out of view, so exposure is checked
                // again.
                postScrollCheck();
            }

            @Override
            public void onAction(MotionEvent ev, int lastDownY, int curY, int oldY) {
            }
        });
        updateHeaderOffset();
    }


    private void onStateChanged(ViewState state) {
        // All four views are hidden first, then exactly one is shown. Empty shows the loading bar,
        // Error shows the retry bar, and any other state is treated as a Success holding an
        // ExamSelnozoList.
        ViewUtils.hideAll(refreshBar, loadingBar, noResultView, selnozoList);
        if (state instanceof Empty) {
            loadingBar.setVisibility(View.VISIBLE);
            return;
        }
        if (state instanceof Error) {
            refreshBar.setVisibility(View.VISIBLE);
            return;
        }
        ExamSelnozoList data = (ExamSelnozoList) ((Success) state).getValue();
        // The header is bound even when the list comes back empty.
        bindHeader(data);

        if (data.getList().isEmpty()) {
            noResultView.setVisibility(View.VISIBLE);
            return;
        }

        selnozoList.setVisibility(View.VISIBLE);
        // Page 1 has just loaded, so the next load-more request asks for page 2; exposure history
        // restarts with the new list.
        pageIndex = 2;
        visitedSelnozoIds.clear();

        selnozoAdapter.setItems(data.getList());
        selnozoList.setLoadMoreState(false, data.getHaveNextPage() == 1);
        postScrollCheck();
    }

    /** 下一次加载更多请求的页码 */
    private int pageIndex = FIRST_PAGE_INDEX;

    /**
     * Kept in a field so onDestroyView can remove the same instance it added; the old value is
     * ignored.
     */
    private final ListenableValue.IValueListener<ViewState> stateListener =
            (oldValue, newValue) -> onStateChanged(newValue);

    private void postScrollCheck() {
        // Removing first collapses repeated calls into one pending check, and nothing is scheduled
        // while the list is moving or gone.
        ThreadUtils2.removeCallbacks(scrollCheckRunnable);
        if (selnozoList == null || selnozoList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        ThreadUtils2.postDelayed(scrollCheckRunnable, SCROLL_CHECK_DELAY);
    }

    // 列表静止后上报可见条目的曝光
    private final Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecked when it runs, because the view may be destroyed or scrolling may resume
            // during the delay.
            if (getView() == null || selnozoList == null
                    || selnozoList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            RepertoireTracker.trackExposure(selnozoList, visitedSelnozoIds, getTextbookId());
        }
    };

    private void updateHeaderOffset() {
        // Skipped until the list container has been laid out with a non-zero height, since its top
        // is not yet meaningful then.
        if (getView() == null || scrollableLayout == null
                || listStateLayout == null || listStateLayout.getHeight() == 0) {
            return;
        }
        // The header can scroll by the container's top, floored at 0. With top 600 the state views
        // are moved up by 300.
        int maxY = Math.max(0, listStateLayout.getTop());
        scrollableLayout.setMaxY(maxY, true);
        float refreshListMarginTop = -maxY * HALF_RATIO;
        loadingBar.setTranslationY(refreshListMarginTop);
        refreshBar.setTranslationY(refreshListMarginTop);
        noResultView.setTranslationY(refreshListMarginTop);
    }

    private final View.OnLayoutChangeListener layoutChangeListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // Only real bound changes trigger an update, so a layout pass that leaves the
                // container where it was does not reset the header's scroll range.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    updateHeaderOffset();
                }
            };

}
