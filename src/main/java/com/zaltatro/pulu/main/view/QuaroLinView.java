/*
 * A FrameLayout that shows a paged list of TrackInfo rows from a UgcWorksPresenter and switches
 * between a login prompt, an empty view, a loading bar, a retry bar and the list, depending on the
 * ViewState passed to updateContent. Pull-down refresh and scroll-near-end paging call back into
 * the presenter, and row menus offer share and delete, with delete also going through the
 * presenter. Visible rows are reported once each as exposure events, and taps are tracked before
 * they navigate. A pending value set from outside makes the view wait until a row whose timestamp
 * reaches it is fully on screen. It then briefly dims those rows through HighlightDecoration,
 * driven by a pre-draw listener and the fields pendingSelnozoId, lastHighlightId, lastUserId and
 * preDrawAttached.
 */
package com.zaltatro.pulu.main.view;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.merchant.contact.ImageThenActionLoader;
import app.merchant.contact.UgcPageLauncher;
import app.dialog2.MessageDialog;
import app.dialog3.ListMoreDialog;
import app.feed.UgcWorksPresenter;
import app.quarolin.QuaroLinPageInfo;
import app.quarolin.TrackInfo;
import app.zalnelor.menu.SongListActionsKt;
import app.zalnelor.ui.SpaceItemDecoration;
import app.res.ResIdsGroup1;
import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Loading;
import app.result.Success;
import app.result.ViewState;
import app.throttle2.Throttle;
import bravaro.MarginItemDecoration;
import velvirio.SheetUrlHelper;
import user.EnvManager;

import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerViewFrame;
import com.zaltatro.ktv.android.common.widget.KG11RefreshingLoadingView;
import com.zaltatro.ktv.android.common.widget.PullToUpperLoadingViewProxy;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerBaseView;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func0;

/**
 * initViews runs from the constructor, so every view field is set before any public method can be
 * called. The presenter stays null until setPresenter is called, and refresh, paging and delete
 * all check for that.
 */
public class QuaroLinView extends FrameLayout {

    private final DelegateFragment fragment;
    private UgcWorksPresenter presenter;
    /**
     * Consulted by reportExposure before any reporting; a null check always allows it, and a false
     * result skips the whole report.
     */
    private final Func0<Boolean> visibilityCheck;
    /**
     * When false, canShowMore returns false for every row, so no row shows the more button.
     */
    private final boolean menuEnabled;
    /**
     * When set, a row tap goes only here, so handleClick and its click event are skipped.
     */
    private final Action1<TrackInfo> itemClickAction;
    private final Action1<TrackInfo> itemActionListener;

    private KG11PullToRefreshRecyclerViewFrame pullToRefreshFrame;
    private KG11PullToRefreshRecyclerView pullToRefreshView;
    private KGRecyclerView recyclerView;
    private WorksAdapter adapter;
    private HighlightDecoration highlightDecoration;

    private View refreshBar;
    private View loadingBar;
    private View successView;
    private View unloginView;
    private View emptyView;
    private View refreshLoadingView;
    private View createButton;
    private TextView emptyText;
    private ImageView emptyIcon;

    /**
     * Image-url keys already sent by reportExposure. Nothing in this class removes entries, so
     * each key is reported at most once for the life of this view, across refreshes and resets.
     */
    private final Set<String> exposedIds = new HashSet<>();

    /**
     * The value waiting to be highlighted; zero or less means nothing is pending. It is compared
     * against each row's getTimestamp(), so a row matches when its timestamp is equal to or later
     * than this value.
     */
    private long pendingSelnozoId;
    /**
     * Together with lastUserId, this records the last value actually highlighted and the user at
     * that moment, so setPendingSelnozoId can ignore a repeat.
     */
    private long lastHighlightId;
    private long lastUserId;
    /**
     * Mirrors whether preDrawListener is registered, so the listener is never added twice and is
     * only removed after it was added.
     */
    private boolean preDrawAttached;


    public QuaroLinView(@NonNull Context context,
                         @NonNull DelegateFragment fragment,
                         boolean showCreateButton,
                         Func0<Boolean> visibilityCheck,
                         boolean menuEnabled,
                         Action1<TrackInfo> itemClickAction,
                         Action1<TrackInfo> itemActionListener) {
        super(context);
        this.fragment = fragment;
        this.visibilityCheck = visibilityCheck;
        this.menuEnabled = menuEnabled;
        this.itemClickAction = itemClickAction;
        this.itemActionListener = itemActionListener;
        initViews(showCreateButton);
    }

    public QuaroLinView(@NonNull Context context,
                         @NonNull DelegateFragment fragment,
                         boolean showCreateButton,
                         Func0<Boolean> visibilityCheck) {
        // Defaults to an enabled menu and no callbacks, so row taps fall through to handleClick.
        this(context, fragment, showCreateButton, visibilityCheck, true, null, null);
    }

    /**
     * Until this is called, pull-down completes at once, scrolling never pages and the delete
     * dialog does not open.
     */
    public void setPresenter(UgcWorksPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * refreshBar is the view updateContent shows for an Error state, so this listener acts as the
     * retry action.
     */
    public void setFailedClickListener(View.OnClickListener listener) {
        refreshBar.setOnClickListener(listener);
    }

    /**
     * Rows already in exposedIds are filtered out, so only newly visible rows are reported. The
     * pre-draw check is re-armed only when a highlight is pending.
     */
    public void refresh() {
        reportExposure();
        addPreDrawListener();
    }

    /**
     * Clears lastUserId along with the rest, so a later setPendingSelnozoId with the same value
     * highlights again.
     */
    public void reset() {
        resetPending();
    }

    public void setPendingSelnozoId(long selnozoId) {
        // Non-positive values never queue a highlight.
        if (selnozoId <= 0) {
            return;
        }
        long currentUserId = EnvManager.getUserId();
        // The same pending value only re-arms the check and does not reset anything.
        if (selnozoId == pendingSelnozoId) {
            addPreDrawListener();
            return;
        }
        // A value already highlighted for the current user is dropped so it does not flash twice.
        // Example: after 500 is highlighted for user 7, a second call with 500 does nothing, but
        // after a switch to user 8 it is queued again.
        if (selnozoId == lastHighlightId && currentUserId == lastUserId) {
            return;
        }
        pendingSelnozoId = selnozoId;
        addPreDrawListener();
    }

    /**
     * Forgets both the pending and the last-highlighted values, unregisters the frame check and
     * stops any running fade, so the next setPendingSelnozoId starts fresh.
     */
    private void resetPending() {
        pendingSelnozoId = 0;
        lastHighlightId = 0;
        lastUserId = 0;
        removePreDrawListener();
        if (highlightDecoration != null) {
            highlightDecoration.reset();
        }
    }

    private void initViews(boolean showCreateButton) {
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, which the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_item_fragment_works, this);

        refreshBar = findViewById(R.id.refresh_bar);
        loadingBar = findViewById(R.id.loading_bar);
        successView = findViewById(R.id.fl_sucs);
        unloginView = findViewById(R.id.ll_unlogin);
        emptyView = findViewById(R.id.fl_empty);
        emptyText = findViewById(R.id.tv_empty);
        emptyIcon = findViewById(R.id.iv_empty_icon);
        refreshLoadingView = findViewById(R.id.fl_loading_refresh);
        createButton = findViewById(R.id.tv_goto_create);

        pullToRefreshFrame = findViewById(R.id.pull_to_refresh_view);
        // The frame wraps the pull-to-refresh base, and that base wraps the KGRecyclerView used
        // everywhere else. Both casts assume those concrete types.
        pullToRefreshView = (KG11PullToRefreshRecyclerView) pullToRefreshFrame.getKg11PullToRefreshBase();
        recyclerView = (KGRecyclerView) pullToRefreshView.getRefreshableView();
        recyclerView.setIgnoreExtraArea(true);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The highlight decoration is added before the margin and spacing ones. Its onDraw paints
        // behind the row views, using each child's decorated bounds with margins.
        highlightDecoration = new HighlightDecoration();
        recyclerView.addItemDecoration(highlightDecoration);
        recyclerView.addItemDecoration(new MarginItemDecoration(
            SystemUtils.dip2px(20), SystemUtils.dip2px(20), SystemUtils.dip2px(8), SystemUtils.dip2px(8)));
        recyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtils.dip2px(100)));
        adapter = new WorksAdapter();
        recyclerView.setAdapter(adapter);

        // Both init steps need recyclerView and pullToRefreshView, which are assigned above.
        initRefresh();
        initLoadMore();

        // The create button's visibility is set only here and in the Loading branch of
        // updateContent, which hides it.
        if (showCreateButton) {
            createButton.setVisibility(View.VISIBLE);
            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportUploadClick();
                    UgcPageLauncher.openDefaultWorkPage();
                }
            });
        } else {
            createButton.setVisibility(View.GONE);
        }
        // Tapping the logged-out prompt opens the login screen from the current MediaActivity.
        unloginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
            }
        });
    }

    private void initRefresh() {
        // Only pull-down is enabled; onPullUpToRefresh returns false because paging is driven by
        // the scroll listener in initLoadMore.
        pullToRefreshView.setMode(Mode.PULL_FROM_START);
        pullToRefreshView.setOnRefreshListener(new KGUIPullToRefreshBase.OnRefreshListener2<KGUIRecyclerBaseView>() {
            @Override
            public boolean onPullDownToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> refreshView) {
                // With a presenter, the state update it produces reaches updateContent, which
                // completes the refresh. Without one nothing else would complete it, so it is
                // completed right away to stop the header.
                if (presenter != null) {
                    presenter.refreshForced(getContext());
                } else {
                    pullToRefreshView.onRefreshComplete();
                }
                return true;
            }

            @Override
            public boolean onPullUpToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> refreshView) {
                return false;
            }
        });
        pullToRefreshView.setPullScrollListener(new KGUIPullToRefreshBase.OnPullScrollListener() {
            @Override
            public void onHeadScroll(int scrollValue, boolean isPullingDown) {
                // Forwards the header offset so the separate refreshing view can follow it.
                updateLoadingVisibility(scrollValue);
            }
        });
        // The refreshing indicator is its own view in the layout. Linking it to the pull base and
        // returning it from the proxy callback lets the pull base drive it.
        final KG11RefreshingLoadingView loadingView = findViewById(R.id.plv_loading_refresh);
        loadingView.setPullToRefreshBase(pullToRefreshView);
        pullToRefreshView.setProxyCallback(new PullToUpperLoadingViewProxy.Callback() {
            @Override
            public KG11RefreshingLoadingView getPullToUpperLoadingView() {
                return loadingView;
            }
        });
        // Exposure is reported on every scroll state change, including when a fling settles, so
        // rows revealed by scrolling are counted.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                reportExposure();
            }
        });
    }

    private void initLoadMore() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) with a presenter set can trigger paging.
                if (dy <= 0 || presenter == null) {
                    return;
                }
                // The state is read fresh on each scroll event, and any state other than Success
                // blocks a new page request.
                ViewState state = (ViewState) presenter.getState().getValue();
                if (!(state instanceof Success)) {
                    return;
                }
                QuaroLinPageInfo pageInfo = (QuaroLinPageInfo) ((Success<?>) state).getValue();
                // Paging stops when there is no next page. It is also skipped for pages flagged
                // isMine or isPublic.
                if (pageInfo == null || !pageInfo.hasNextPage() || pageInfo.isMine() || pageInfo.isPublic()) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // Load the next page when close to the end of the list
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows, reaching position 14 or later calls loadMore. Nothing
                // here stops it from firing again on each further downward scroll event inside
                // that zone.
                if (lastVisibleItem >= layoutManager.getItemCount() - 6) {
                    presenter.loadMore(getContext());
                }
            }
        });
    }

    // True when an item at or after the given time is fully visible on screen
    private boolean isItemVisible(long selnozoTime) {
        // A hidden ancestor, a window that is not visible or a transparent list means a highlight
        // would not be seen, so the method reports false and the check waits.
        if (!isShown() || getWindowVisibility() != View.VISIBLE) {
            return false;
        }
        if (recyclerView == null || !recyclerView.isShown() || recyclerView.getAlpha() <= 0) {
            return false;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            // Out-of-range positions, including NO_POSITION for a child being removed, fail the
            // bounds check in isItemNewerThanAt and are skipped.
            if (!adapter.isItemNewerThanAt(position, selnozoTime)) {
                continue;
            }
            Rect rect = new Rect();
            if (!child.getGlobalVisibleRect(rect)) {
                continue;
            }
            // A clipped row yields a rect smaller than its own size, so only a fully shown row
            // counts. A row half past the screen edge keeps the check waiting.
            if (rect.width() < child.getWidth() || rect.height() < child.getHeight()) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs from the pre-draw listener and from posted callbacks. It consumes pendingSelnozoId only
     * when a qualifying row is fully visible, then records the value and the user and starts the
     * fade.
     */
    private void highlightPendingItem() {
        // With no rows loaded yet the listener stays registered, so the check repeats once
        // updateContent brings data.
        if (pendingSelnozoId <= 0 || adapter == null || adapter.getDataCount() == 0) {
            return;
        }
        // No loaded row reaches the pending time yet, so the pre-draw listener is dropped to stop
        // checking every frame; the next setPendingSelnozoId, refresh or successful update
        // re-attaches it.
        if (!adapter.hasItemNewerThan(pendingSelnozoId)) {
            removePreDrawListener();
            return;
        }
        if (!isItemVisible(pendingSelnozoId)) {
            return;
        }
        // The value is copied and pendingSelnozoId is cleared before the animation starts, so any
        // later pre-draw or posted call returns at the first check.
        long highlightId = pendingSelnozoId;
        pendingSelnozoId = 0;
        lastHighlightId = highlightId;
        // Recording the user lets the same id be highlighted again after an account switch, which
        // setPendingSelnozoId checks.
        lastUserId = EnvManager.getUserId();
        removePreDrawListener();
        highlightDecoration.startHighlight(recyclerView, highlightId);
    }

    /**
     * Positive offsets are ignored. A negative offset shows the refresh loading view and zero
     * hides it. Example: -40 shows it and 0 hides it again.
     */
    private void updateLoadingVisibility(int scrollValue) {
        if (scrollValue > 0) {
            return;
        }
        int abs = Math.abs(scrollValue);
        refreshLoadingView.setVisibility(abs > 0 ? View.VISIBLE : View.GONE);
    }

    private void removePreDrawListener() {
        if (!preDrawAttached || recyclerView == null) {
            return;
        }
        ViewTreeObserver observer = recyclerView.getViewTreeObserver();
        // A dead observer cannot be used. The flag is still cleared so that a later add fetches
        // the tree's current observer.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        preDrawAttached = false;
    }

    private void addPreDrawListener() {
        // Without a pending value there is nothing to look for, so no listener is registered and
        // no check is posted.
        if (pendingSelnozoId <= 0 || recyclerView == null) {
            return;
        }
        if (!preDrawAttached) {
            ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            // If the observer is not alive, the flag stays false and the next call tries again.
            if (observer.isAlive()) {
                observer.addOnPreDrawListener(preDrawListener);
                preDrawAttached = true;
            }
        }
        // A pre-draw callback only fires on the next frame, so a posted check also runs once after
        // the current layout pass, even if no new frame is drawn.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                highlightPendingItem();
            }
        });
    }

    /**
     * The share and delete conditions below match canShowMore, so a menu opened from the more
     * button has at least one action.
     */
    private void showItemMenu(final TrackInfo item) {
        // Repeated taps that Throttle.isRapidTap(500) flags open no second menu.
        if (Throttle.isRapidTap(500)) {
            return;
        }
        if (item == null) {
            return;
        }
        List<ListMoreDialog.ListAction> actions = new ArrayList<>();
        if (item.isStandard()) {
            actions.add(new ListMoreDialog.ListAction("分享", R.drawable.pulu_icon_menu_com_share, new Action1<DelegateFragment>() {
                @Override
                public void call(DelegateFragment fragment) {
                    shareItem(item);
                }
            }));
        }
        // Delete is offered only when getDuration() equals the current user id and that id is
        // non-zero, so a zero id never matches.
        if (item.getDuration() == EnvManager.getUserId() && EnvManager.getUserId() != 0) {
            actions.add(new ListMoreDialog.ListAction("删除", R.drawable.pulu_icon_menu_com_delete, new Action1<DelegateFragment>() {
                @Override
                public void call(DelegateFragment fragment) {
                    showDeleteDialog(item);
                }
            }));
        }
        new ListMoreDialog(fragment, actions).show();
    }

    private void showDeleteDialog(final TrackInfo item) {
        // Returns without a dialog if the fragment has no activity or no presenter is set.
        if (fragment.getActivity() == null || item == null || presenter == null) {
            return;
        }
        MessageDialog deleteDialog = new MessageDialog(getContext());
        deleteDialog.setButtonMode(2);
        deleteDialog.setPositiveHint("确认");
        deleteDialog.setNegativeHint("取消");
        deleteDialog.setMessageResId(R.string.pulu_my_work_delete_message);
        deleteDialog.setTitle("确认删除作品？");
        deleteDialog.setMessageTextSize(16);
        deleteDialog.setPrimaryText(true);
        deleteDialog.setFixedWidth(true);
        deleteDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
            @Override
            public void onPositiveClick() {
                // The progress dialog is shown before the request and dismissed in both the result
                // and the error callback, so every outcome closes it.
                fragment.showProgressDialog(false);
                presenter.removeWork(getContext(), item.getMediaId(), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        fragment.dismissProgressDialog();
                        // A null Boolean counts as failure.
                        if (Boolean.TRUE.equals(success)) {
                            ToastUtil.showToastRes(getContext(), R.string.pulu_selnozo_delete_sucs);
                        } else {
                            ToastUtil.showToastRes(getContext(), R.string.pulu_selnozo_delete_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fragment.dismissProgressDialog();
                        // A throwable with a non-empty message shows that message; otherwise the
                        // generic failure text is shown.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastUtil.showToastText(getContext(), throwable.getMessage());
                        } else {
                            ToastUtil.showToastRes(getContext(), R.string.pulu_selnozo_delete_failed);
                        }
                    }
                });
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onOptionClick(PopDialogOptions option) {
            }
        });
        deleteDialog.show();
    }

    private void shareItem(TrackInfo item) {
        if (getContext() == null || item == null || getContext() == null) {
            return;
        }
        // getGenre() is both the identifier handed to the loader and an argument of the share
        // subtitle. An empty value stops sharing before anything is loaded.
        String selnozo = item.getGenre();
        if (TextUtils.isEmpty(selnozo)) {
            return;
        }
        // The song name prefers getSubtitle() and falls back to getTitle() when the subtitle is
        // empty.
        String song = TextUtils.isEmpty(item.getSubtitle()) ? item.getTitle() : item.getSubtitle();
        String shareTitle = getContext().getString(R.string.pulu_share_content_default);
        String songTitle = SongListActionsKt.formatSongTitle(item.getCoverUrl(), song);
        String shareSubTitle = getContext().getString(R.string.pulu_share_content_format,
                songTitle, item.getGenre());
        // getAlbumName() goes through ImageUrlUtils.getSizedImageUrl with size 100 before it is
        // handed to the loader with the built texts.
        ImageThenActionLoader.loadBitmapAndNotify(fragment, getContext(), selnozo, songTitle, shareTitle, ImageUrlUtils.getSizedImageUrl(item.getAlbumName(), 100), shareSubTitle, null, null, null);
    }

    private void reportUploadClick() {
        // Only clicks on the page whose page sn matches this constant are tracked; clicks
        // elsewhere still open the work page.
        if (!TextUtils.equals(fragment.getPageSN(), "mv_binding_selnozo_page")) {
            return;
        }

        StarlinkTrace.trace(StarlinkEvent.create("element_click")
            .setField("page_sn", "mv_binding_selnozo_page")
            .setField("tab_id", "上传")
            .setField("element_id", "icon_list_upload_mv")
            .setField("name", "去上传"));
    }

    /**
     * Walks the rows between the first and last visible positions, keeps those whose view has a
     * visible rect and an unreported non-empty image url, and sends them together as a JSON array
     * in one element_exposure event.
     */
    public void reportExposure() {
        // A null check always allows reporting.
        if (visibilityCheck != null && !visibilityCheck.call()) {
            return;
        }
        LinearLayoutManager layoutManager = recyclerView.getLinearLayoutManager();
        if (layoutManager == null) {
            return;
        }
        JSONArray content = new JSONArray();
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        List<TrackInfo> curDataList = new ArrayList<>();
        Rect visibleRect = new Rect();
        for (int i = firstIndex; i <= lastIndex; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder == null || !holder.itemView.getGlobalVisibleRect(visibleRect)) {
                continue;
            }
            TrackInfo data = adapter.getItem(i);
            // The image url serves as the de-duplication key and is also sent as selnozo_id.
            if (data == null || TextUtils.isEmpty(data.getImageUrl()) || exposedIds.contains(data.getImageUrl())) {
                continue;
            }
            curDataList.add(data);
            exposedIds.add(data.getImageUrl());
            JSONObject item = new JSONObject();
            try {
                item.put("instrument", data.getQuality());
                item.put("selnozo_level", data.getLevel());
                item.put("selnozo_id", data.getImageUrl());
                // Source 6 matches the value sent by handleClick and passed to
                // openSheetWithParams.
                item.put("selnozo_source", 6);
            } catch (Exception e) {
                return;
            }
            content.put(item);
        }
        // No event is sent when every visible row was already reported or none had a visible rect.
        if (curDataList.isEmpty()) {
            return;
        }
        String contentString = content.toString();
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
            .setField("page_sn", fragment.getPageSN())
            .setField("tab_id", "曲谱")
            .setField("element_id", "list_selnozo")
            .setField("content_list", contentString));
    }

    public void updateContent(ViewState state) {
        // The pull-refresh is completed and all five state views are hidden first, so each branch
        // below shows exactly one of them.
        pullToRefreshView.onRefreshComplete();
        ViewUtils.hideAll(refreshBar, loadingBar, successView, unloginView, emptyView);

        // Idle clears the list. When logged out it also drops any pending highlight and shows the
        // login prompt; when logged in it shows the empty view with the works-empty text and icon.
        if (state instanceof Idle) {
            adapter.setItems(new ArrayList<TrackInfo>());
            if (!EnvManager.isLoggedIn()) {
                resetPending();
                unloginView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.pulu_works_empty);
                emptyIcon.setImageResource(R.drawable.pulu_icon_goto_collect);
            }
        } else if (state instanceof Loading) {
            adapter.setItems(new ArrayList<TrackInfo>());
            emptyText.setText(R.string.pulu_mine_forbid_text);
            emptyIcon.setImageResource(R.drawable.pulu_icon_mine_forbid);
            createButton.setVisibility(GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (state instanceof Empty) {
            loadingBar.setVisibility(View.VISIBLE);
        } else if (state instanceof Error) {
            refreshBar.setVisibility(View.VISIBLE);
        } else {
            // Any state not handled above is cast to Success, so a new ViewState type has to get
            // its own branch first.
            QuaroLinPageInfo pageData = (QuaroLinPageInfo) ((Success<?>) state).getValue();
            List<TrackInfo> items = pageData == null ? null : pageData.getItems();
            if (items == null || items.isEmpty()) {
                adapter.setItems(new ArrayList<TrackInfo>());
                emptyView.setVisibility(View.VISIBLE);
            } else {
                successView.setVisibility(View.VISIBLE);
                // For draft pages appendItems treats items as the whole list and animates only the
                // new tail; other pages replace the list outright.
                if (pageData.isDraft()) {
                    adapter.appendItems(items);
                } else {
                    adapter.setItems(items);
                }
                // New rows may reach a pending highlight, so the check is re-armed. Exposure is
                // delayed 300 ms to give the list time to lay out the new rows.
                addPreDrawListener();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportExposure();
                    }
                }, 300);
            }
        }
    }

    public RecyclerView getContent() {
        return recyclerView;
    }

    /**
     * Returning true lets every frame draw; the listener only runs the highlight check.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            highlightPendingItem();
            return true;
        }
    };

    /**
     * Keeps its own list of rows. getDataCount is the count the KGRecyclerView adapter works with,
     * and getItem and the timestamp checks index the same list.
     */
    private final class WorksAdapter extends KGRecyclerView.Adapter {
        private final List<TrackInfo> items = new ArrayList<>();

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
            ((WorkViewHolder) holder).bind(items.get(position));
        }

        @NonNull
        @Override
        public KGRecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pulu_mine_works_item, parent, false);
            return new WorkViewHolder(itemView);
        }

        /**
         * Copies into the internal list, so later changes to the caller's list do not reach the
         * adapter. A null argument clears it.
         */
        void setItems(List<TrackInfo> data) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * Treats data as the full list, not just the new page. A list that is no longer than the
         * current one, or an adapter that is empty, falls back to a full reset through setItems.
         */
        void appendItems(List<TrackInfo> data) {
            if (data == null || data.isEmpty()) {
                return;
            }

            int size = items.size();
            if (data.size() < size) {
                setItems(data);
                return;
            }
            if (size == 0) {
                setItems(data);
                return;
            }

            int added = data.size() - size;
            if (added <= 0) {
                setItems(data);
                return;
            }

            // The contents are replaced wholesale, and then only the change at the old last row
            // and the inserted tail are announced. Example: with 10 rows held and 15 given, row 9
            // is marked changed and 5 rows are inserted from position 10.
            items.clear();
            items.addAll(data);

            notifyItemChangedSafely(size - 1, false);
            notifyItemRangeInserted(size, added);
        }

        TrackInfo getItem(int position) {
            return items.get(position);
        }

        /**
         * True as soon as any row's getTimestamp() is at or past the value. A non-positive value
         * never matches, so no highlight is chased.
         */
        boolean hasItemNewerThan(long selnozoTime) {
            if (selnozoTime <= 0) {
                return false;
            }
            for (TrackInfo item : items) {
                if (item.getTimestamp() >= selnozoTime) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Bounds are checked before the list is read, so raw adapter positions from child views
         * can be passed in.
         */
        boolean isItemNewerThanAt(int position, long selnozoTime) {
            return position >= 0
                && position < items.size()
                && selnozoTime > 0
                && items.get(position).getTimestamp() >= selnozoTime;
        }
    }

    private final class WorkViewHolder extends KGRecyclerView.ViewHolder<TrackInfo> {
        private final View titleContainer;
        private final TextView titleView;
        private final TextView singerView;
        private final LinearLayout tagContainer;
        private final TextView scoreTypeView;

        private final LinearLayout statusContainer;
        private final View statusIcon;
        private final TextView statusView;

        private final LinearLayout statsContainer;
        private final TextView viewCountView;
        private final TextView likeCountView;

        private final View moreButton;

        /**
         * Looks up every view once, so bind only sets values and listeners.
         */
        WorkViewHolder(@NonNull View itemView) {
            super(itemView);
            titleContainer = itemView.findViewById(R.id.title_container);
            titleView = itemView.findViewById(R.id.tv_title);
            singerView = itemView.findViewById(R.id.tv_singer);
            scoreTypeView = itemView.findViewById(R.id.tv_score_type);
            tagContainer = itemView.findViewById(R.id.ll_tag_container);

            statusContainer = itemView.findViewById(R.id.ll_status_container);
            statusIcon = itemView.findViewById(R.id.iv_status);
            statusView = itemView.findViewById(R.id.tv_status);

            statsContainer = itemView.findViewById(R.id.ll_stats_container);
            viewCountView = itemView.findViewById(R.id.tv_view_count);
            likeCountView = itemView.findViewById(R.id.tv_like_count);

            moreButton = itemView.findViewById(R.id.iv_more);
            // Runs on each layout of the title row, so the singer limit follows width changes.
            titleContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int newWidth = right - left;
                    if (newWidth <= 0) {
                        return;
                    }
                    // The singer name may take at most 40% of the title row
                    int maxSingerWidth = Math.round(newWidth * 0.4f);
                    if (singerView.getMaxWidth() != maxSingerWidth) {
                        singerView.setMaxWidth(maxSingerWidth);
                    }
                }
            });
        }

        /**
         * Every listener is set again on each bind, so a recycled holder never acts on the item it
         * showed before.
         */
        void bind(final TrackInfo item) {
            titleView.setText(item.getTitle());
            titleView.requestLayout();
            singerView.setText(item.getCoverUrl());
            scoreTypeView.setText(item.getArtistName());
            bindTags(item.getTags());

            // Type-one rows show the stats row with view and like counts. All others show the
            // status row, with the icon visible only for type two.
            if (item.isTypeOne()) {
                statusContainer.setVisibility(GONE);
                statsContainer.setVisibility(VISIBLE);
                viewCountView.setText(item.getLyricUrl());
                likeCountView.setText(item.getSourceName());
            } else {
                statusContainer.setVisibility(VISIBLE);
                statsContainer.setVisibility(GONE);
                statusIcon.setVisibility(item.isTypeTwo() ? VISIBLE : GONE);
                statusView.setText(item.getExtra());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClickAction, when given, replaces handleClick entirely, including its
                    // tracking event.
                    if (itemClickAction != null) {
                        itemClickAction.call(item);
                    } else {
                        handleClick(item);
                    }
                }
            });
            // Rows that cannot show a menu hide the button, so a recycled holder does not keep a
            // previous row's button.
            if (canShowMore(item)) {
                moreButton.setVisibility(VISIBLE);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showItemMenu(item);
                    }
                });
            } else {
                moreButton.setVisibility(GONE);
            }
        }

        private void bindTags(List<String> tags) {
            // Old tag views are removed first because holders are reused.
            tagContainer.removeAllViews();
            if (tags == null || tags.isEmpty()) {
                return;
            }
            for (int index = 0; index < tags.size(); index++) {
                String text = tags.get(index);
                TextView tagView = new TextView(itemView.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    SystemUtils.dip2px(13)
                );
                // Example with three tags: the first has no left margin, the second and third get
                // 5dp on the left, and the third also gets 5dp on the right. A single tag gets
                // only the right margin.
                if (index > 0) {
                    layoutParams.leftMargin = SystemUtils.dip2px(5);
                }
                if (index == tags.size() - 1) {
                    layoutParams.rightMargin = SystemUtils.dip2px(5);
                }
                tagView.setPadding(SystemUtils.dip2px(3), 0, SystemUtils.dip2px(3), 0);
                tagView.setBackgroundResource(R.drawable.pulu_mine_work_tag_bg);
                tagView.setTextColor(tagView.getContext().getResources().getColor(ResIdsGroup1.resIdGroup1D));
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                tagView.setIncludeFontPadding(false);
                tagView.setText(text);
                tagView.setGravity(Gravity.CENTER);
                tagView.setSingleLine();
                tagContainer.addView(tagView, layoutParams);
            }
        }

        /**
         * Mirrors the two action conditions in showItemMenu and is gated by menuEnabled.
         */
        private boolean canShowMore(TrackInfo item) {
            if (!menuEnabled) {
                return false;
            }
            if (item.isStandard()) {
                return true;
            }
            if (item.getDuration() == EnvManager.getUserId()
                && EnvManager.getUserId() != 0) {
                return true;
            }
            return false;
        }

        private void handleClick(TrackInfo item) {
            if (item == null) {
                return;
            }

            // The click is tracked before branching, so every non-null tap that reaches here is
            // recorded.
            StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", fragment.getPageSN())
                .setField("element_id", "list_song_selnozo")
                .setField("tab_id", "曲谱")
                .setField("mixsongid", item.getFileSize() + "")
                .setField("instrument", item.getQuality() + "")
                .setField("selnozo_level", item.getLevel() + "")
                .setField("selnozo_source", "6")
                .setField("selnozo_id", item.getImageUrl()));

            // Type-two rows show a toast and open the work page by getFileUrl(). Otherwise normal
            // and type-three rows open the sheet with source 6 and a status taken from getType(),
            // and any other row only gets a toast.
            if (item.isTypeTwo()) {
                ToastUtil.showToastText(itemView.getContext(), "该曲谱未通过审核，可修改后重新提交");
                UgcPageLauncher.openWorkPage(item.getFileUrl());
            } else {
                Map<String, String> extraParams = new HashMap<>();
                extraParams.put("status", item.getType() + "");
                if (item.isNormal() || item.isTypeThree()) {
                    SheetUrlHelper.openSheetWithParams(fragment,
                        item.getImageUrl(), 6, item.getLevel(), item.getQuality(), item.getHint(),
                        item.getBitrate(), extraParams);
                } else {
                    ToastUtil.showToastText(itemView.getContext(), "该曲谱仍在审核中");
                }
            }
        }
    }

    // Briefly dims the newly added items, then fades the dimming out
    private final class HighlightDecoration extends RecyclerView.ItemDecoration {
        /**
         * Paint and rect are reused across onDraw calls to avoid allocating on every frame.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect rect = new Rect();
        /**
         * Rows whose timestamp is at or past this value are dimmed; zero turns the effect off.
         */
        private long highlightId;
        /**
         * Stays at 1 during the hold and falls to 0 over the fade.
         */
        private float alpha;
        private ValueAnimator animator;

        /**
         * Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
         * otherwise run the cleanup below for the old animator.
         */
        private void cancelAnimator() {
            if (animator == null) {
                return;
            }
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        void reset() {
            cancelAnimator();
            highlightId = 0;
            alpha = 0;
        }

        /**
         * Dims at once, holds for 1800 ms, then fades over 200 ms, about 2 s in all. A call during
         * a running highlight restarts the full cycle with the new value.
         */
        void startHighlight(final RecyclerView recyclerView, final long highlightId) {
            cancelAnimator();
            this.highlightId = highlightId;
            this.alpha = 1f;
            recyclerView.invalidate();

            animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setStartDelay(1800);
            animator.setDuration(200);;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the current value and redraws, so onDraw picks up the new
                    // alpha.
                    alpha = (float) animation.getAnimatedValue();
                    recyclerView.invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // An end that belongs to an animator since replaced, or to a different
                    // highlight value, is ignored so that it cannot clear a newer highlight.
                    if (animator != animation || highlightId != HighlightDecoration.this.highlightId) {
                        return;
                    }
                    HighlightDecoration.this.highlightId = 0;
                    alpha = 0;
                    animator = null;
                    recyclerView.invalidate();
                }
            });
            animator.start();
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Nothing is drawn when no highlight is set or once the fade has finished.
            if (highlightId <= 0 || alpha <= 0) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // Uses the same rule as isItemVisible, so the rows dimmed are the ones that
                // triggered the highlight.
                if (!adapter.isItemNewerThanAt(position, highlightId)) {
                    continue;
                }
                parent.getDecoratedBoundsWithMargins(child, rect);
                // At alpha 1 this gives a black overlay with alpha 5 of 255. At 0.5 Math.round
                // gives 3, so the dim stays faint throughout.
                int dimAlpha = Math.round(alpha * 5f);
                paint.setColor(Color.argb(dimAlpha, 0, 0, 0));
                // The band spans the full list width and the row's decorated height including
                // margins, so the gaps around each row are dimmed as well.
                c.drawRect(0, rect.top, parent.getWidth(), rect.bottom, paint);
            }
        }
    }
}
