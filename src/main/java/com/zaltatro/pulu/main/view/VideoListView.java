/*
 * Displays a user's uploaded videos as a pull-to-refresh list with separate login, empty, loading
 * and retry panels, and routes taps on each row to playback or to an action menu. The host feeds
 * it results through showState and supplies refresh, load-more and retry listeners; the view calls
 * them back from pull gestures, downward scrolling and the retry bar. Rows are either local
 * uploads still in the publish queue or published videos, and each kind has its own click and menu
 * path. Exposure tracking runs when scrolling stops, shortly after a page is shown and when
 * onVisible is called, and all three share one set of already reported ids.
 */
package com.zaltatro.pulu.main.view;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.merchant.contact.UgcPageLauncher;
import app.merchant.contact.VideoShareHelper;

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
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerViewFrame;
import com.zaltatro.ktv.android.common.widget.KG11RefreshingLoadingView;
import com.zaltatro.ktv.android.common.widget.PullToUpperLoadingViewProxy;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.zaltatro.pulu.video.fragment.VideoPageFragment;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerBaseView;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import video2.LocalVideoItem;
import video2.PuluVideoItem;
import video2.VideoPage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.video.VideoIdListProvider;
import app.video.publish.VideoPublishManager;
import app.video2.VideoPublishHelper;
import app.dialog2.MessageDialog;
import app.dialog3.ListMoreDialog;
import app.dialog3.ListMoreDialog.ListAction;
import app.zalnelor.ui.SpaceItemDecoration;
import app.zalnelor.ui.VideoListAdapter;
import app.videocollect.VideoCollectCache;
import app.videocollect.VideoCollectHelper;
import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;
import taldafen.VideoTracker;
import user.EnvManager;
import pulu.viewmodel.LibraryRefreshManager;
import bravaro.MarginItemDecoration;
import event.VideoDeleteEvent;

import rx.functions.Action1;

public class VideoListView extends FrameLayout {

    /**
     * Built in a field initializer with method references to onItemAction and onItemClick, so row
     * taps and row menu buttons reach this view. Its item list is what reportExposure and
     * openVideoPage read and what showState and clearList replace.
     */
    private final VideoListAdapter adapter = new VideoListAdapter(
            this::onItemAction, this::onItemClick
    );
    /**
     * Video ids already sent in an exposure report. Nothing in this class removes entries, so an
     * id is reported at most once for the life of this view, even across refreshes and state
     * changes.
     */
    private final Set<Long> reportedIds = new HashSet<>();
    private final DelegateFragment fragment;
    /**
     * When false, initRefresh disables pulling and a pull never reaches refreshListener.
     */
    private final boolean refreshable;
    /**
     * Passed on to the video page opened by openVideoPage; the tracking calls read the page SN
     * from the fragment instead.
     */
    private final String pageSN;

    private KG11PullToRefreshRecyclerViewFrame pullToRefreshFrame;
    private KG11PullToRefreshRecyclerView pullToRefreshView;

    /**
     * showState hides the first five panels and then shows one of them; refreshLoadingView is
     * driven only by updateHeadVisibility from the pull offset.
     */
    private View refreshBar, loadingBar, unloginView, emptyView, successView, refreshLoadingView;

    private KGRecyclerView recyclerView;

    private TextView emptyText, unloginText;

    private View uploadButton;

    /**
     * Supplied by the host through the setters below. refreshListener runs on pull-down and
     * loadMoreListener on downward scrolling near the end, both with the recycler view as the
     * click target; while null, those gestures do nothing beyond closing the refresh indicator.
     */
    private View.OnClickListener refreshListener;
    private View.OnClickListener loadMoreListener;

    /**
     * Last page delivered through a Success state. showState clears it first on every call, so
     * load-more is possible only while the latest state was a Success carrying a VideoPage.
     */
    private VideoPage pageData;

    /**
     * Layout is inflated and wired inside the constructor, so the public methods can be used as
     * soon as construction returns.
     */
    public VideoListView(@NonNull Context context, DelegateFragment fragment, boolean refreshable, String pageSN) {
        super(context);
        this.fragment = fragment;
        this.refreshable = refreshable;
        this.pageSN = pageSN;
        initViews();
    }

    private void updatePrivacy(PuluVideoItem video, int privacy) {
        // Like most methods here, the body runs only when SwordSwitches.switches1 is null or
        // SwordProxy reports the call unsupported; otherwise the proxy takes the call and, for
        // methods with a result, its result is returned instead.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(video, privacy, this, 37297496553995L).isSupported) {
            // On success the local item, its adapter row and LibraryRefreshManager all get the new
            // privacy value. The failure callback is empty, so a failed request leaves the item
            // and the row unchanged.
            VideoPublishHelper.setVideoPrivacy(fragment, video.getPluVideoId(), privacy, result -> {
                video.setPrivacy(privacy);
                adapter.refreshItem(video);
                LibraryRefreshManager.INSTANCE.onVideoProgress(video.getPluVideoId(), privacy);
            }, (e -> {
            }));
        }
    }

    // Reports each newly visible published video once
    private void reportExposure() {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 37306086488589L).isSupported) && getVisibility() == View.VISIBLE) {
            // Visible positions come from LinearLayoutManager, so any other layout manager skips
            // reporting entirely.
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (!(lm instanceof LinearLayoutManager)) {
                return;
            }

            List<IVideoItem> items = adapter.getItems();
            if (items == null || items.isEmpty()) {
                return;
            }

            JSONArray arr = new JSONArray();
            Rect r = new Rect();
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int start = llm.findFirstVisibleItemPosition();
            int end = llm.findLastVisibleItemPosition();
            // Nothing is reported when no row is laid out, where the visible positions are
            // RecyclerView.NO_POSITION.
            if (start < 0 || end < start) {
                return;
            }

            for (int i = start; i <= end; i++) {
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
                if (vh == null) {
                    continue;
                }
                // Rows that are bound but have no on-screen area, for example clipped away by a
                // parent, are skipped and can still be reported on a later pass.
                if (!vh.itemView.getGlobalVisibleRect(r)) {
                    continue;
                }
                if (i < 0 || i >= items.size()) {
                    continue;
                }
                IVideoItem item = items.get(i);
                // Local upload rows are never reported, and ids of zero or below are skipped.
                if (!(item instanceof PuluVideoItem)) {
                    continue;
                }
                if (item.getVideoId() <= 0L || reportedIds.contains(item.getVideoId())) {
                    continue;
                }
                reportedIds.add(item.getVideoId());
                JSONObject jo = new JSONObject();
                try {
                    // Each entry carries the id as a string. Example: visible published ids 12 and
                    // 34 that were not yet reported give [{"mvid":"12"},{"mvid":"34"}], sent in
                    // one tracking call.
                    jo.put("mvid", String.valueOf(item.getVideoId()));
                } catch (Exception ignored) {
                    return;
                }
                arr.put(jo);
            }

            // Nothing is sent when every visible row was filtered out or already reported.
            if (arr.length() <= 0) {
                return;
            }
            VideoTracker.trackWorksListExposure(arr.toString(), fragment.getPageSN());
        }
    }

    /**
     * Negatives give an empty string and values below 10000 are printed as is; larger values are
     * divided by 10000 and shown with one decimal and a W suffix, using the device locale's
     * decimal separator. Example: 9999 gives "9999", 15000 gives "1.5W", and 99999 gives 9.9999,
     * which rounds to "10.0W".
     */
    public static String formatCount(long count) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(count, null, 37310381455886L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }

        if (count < 0) {
            return "";
        }
        if (count >= 10000L) {
            return String.format(Locale.getDefault(), "%.1fW", count / 10000.0f);
        }
        return String.valueOf(count);
    }

    private void initViews() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 37228777076235L).isSupported) {
            // Inflating into this layout must come first, since every findViewById below resolves
            // against it.
            LayoutInflater.from(getContext()).inflate(R.layout.video_list_view, this);

            refreshBar = findViewById(R.id.refresh_bar);
            loadingBar = findViewById(R.id.loading_bar);

            unloginView = findViewById(R.id.ll_unlogin_collect);
            emptyView = findViewById(R.id.fl_empty);
            uploadButton = findViewById(R.id.tv_goto_upload);
            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the upload flow through UgcPageLauncher.
                    UgcPageLauncher.checkPermissionAndPreSubmit();
                }
            });
            successView = findViewById(R.id.fl_sucs);
            refreshLoadingView = findViewById(R.id.fl_loading_refresh);

            pullToRefreshFrame = findViewById(R.id.pull_to_refresh_view);
            // The recycler view is not looked up from the layout directly: it is taken from the
            // frame's pull-to-refresh widget, so these three lookups must stay in this order.
            pullToRefreshView = (KG11PullToRefreshRecyclerView) pullToRefreshFrame.getKg11PullToRefreshBase();

            recyclerView = (KGRecyclerView) pullToRefreshView.getRefreshableView();

            emptyText = findViewById(R.id.tv_empty);
            unloginText = findViewById(R.id.tv_unlogin);
            unloginText.setText(R.string.pulu_works_unlogin);
            emptyText.setText(R.string.pulu_mine_work_video_empty);
            unloginView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the logged-out panel opens the login screen from the current media
                    // activity.
                    UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
                }
            });

            recyclerView.setIgnoreExtraArea(true);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(lm);

            // Margins and spacing are given in dp and converted to pixels here.
            recyclerView.addItemDecoration(new MarginItemDecoration(
                    SystemUtils.dip2px(20.0F), SystemUtils.dip2px(20.0F), SystemUtils.dip2px(8.0F), SystemUtils.dip2px(8.0F)
            ));
            recyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtils.dip2px(100.0F)));

            recyclerView.setAdapter(adapter);

            // Both helpers use pullToRefreshView and recyclerView, so they must run after the
            // lookups above.
            initRefresh();
            initScroll();
        }
    }

    private void initRefresh() {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 37233072043532L).isSupported)) {
            // Only pulling from the start is ever enabled; loading further pages is handled by the
            // scroll listener in initScroll.
            pullToRefreshView.setMode(refreshable ? Mode.PULL_FROM_START : Mode.DISABLED);
            pullToRefreshView.setOnRefreshListener(new KGUIPullToRefreshBase.OnRefreshListener2<KGUIRecyclerBaseView>() {
                @Override
                public boolean onPullDownToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> kgRefreshView) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxy = SwordProxy.proxy1Arg(kgRefreshView, this, 36945309230601L);
                        if (proxy.isSupported) {
                            return (Boolean) proxy.result;
                        }
                    }

                    // With refreshing off or no listener set, the indicator is closed at once so
                    // it does not stay open. showState and clearList both call onRefreshComplete,
                    // which is what ends a refresh started here.
                    if (refreshable && refreshListener != null) {
                        refreshListener.onClick(recyclerView);
                        return true;
                    }
                    pullToRefreshView.onRefreshComplete();
                    return true;
                }

                @Override
                public boolean onPullUpToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> kgRefreshView) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxy = SwordProxy.proxy1Arg(kgRefreshView, this, 36949604197898L);
                        if (proxy.isSupported) {
                            return (Boolean) proxy.result;
                        }
                    }
                    // Pulling up never triggers loading here.
                    return false;
                }
            });
            pullToRefreshView.setPullScrollListener(new KGUIPullToRefreshBase.OnPullScrollListener() {
                @Override
                public void onHeadScroll(int i, boolean b) {
                    // Header offsets are forwarded to updateHeadVisibility to show or hide the
                    // refreshing loader.
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(Integer.valueOf(i), Boolean.valueOf(b), this, 37499360019978L).isSupported) {
                        updateHeadVisibility(i);
                    }
                }
            });
            // The same loader view is given the pull widget and is returned from the proxy
            // callback, tying its animation to this list's pulls.
            KG11RefreshingLoadingView loadingView = findViewById(R.id.plv_loading_refresh);
            loadingView.setPullToRefreshBase(pullToRefreshView);
            pullToRefreshView.setProxyCallback(new PullToUpperLoadingViewProxy.Callback() {
                @Override
                public KG11RefreshingLoadingView getPullToUpperLoadingView() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 37095633088012L);
                        if (proxy.isSupported) {
                            return (KG11RefreshingLoadingView) proxy.result;
                        }
                    }

                    return loadingView;
                }
            });
        }
    }

    private void initScroll() {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 37271726749709L).isSupported)) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(recyclerView, Integer.valueOf(newState), this, 36743445764618L).isSupported) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Exposure is reported only when scrolling settles, not on every scroll
                        // frame.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            reportExposure();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy3Arg(recyclerView, Integer.valueOf(dx), Integer.valueOf(dy), this, 36747740731915L).isSupported) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Only downward scrolling (positive dy) can trigger load-more, and only
                        // with a listener set and a current page that came from the network and
                        // whose isLoaded and isCached are both false.
                        if (dy > 0) {
                            if (loadMoreListener == null || pageData == null || !pageData.isFromNetwork()
                                    || pageData.isLoaded() || pageData.isCached()) {
                                return;
                            }

                            // The cast relies on the LinearLayoutManager set in initViews.
                            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (lm == null) {
                                return;
                            }

                            // Load more once the last visible item is within six of the end
                            int last = lm.findLastVisibleItemPosition();
                            // Example: with 20 items the listener fires once the last visible
                            // position reaches 14, but not at 13. The check runs on every downward
                            // scroll event, so the listener can be called many times before a new
                            // state arrives and must tolerate repeats.
                            if (last < (lm.getItemCount() - 6)) {
                                return;
                            }
                            loadMoreListener.onClick(recyclerView);
                        }
                    }
                }
            });
        }
    }

    private void updateHeadVisibility(int offset) {
        // Only offsets of zero or below are handled: -30 makes the loader visible, 0 hides it, and
        // a positive offset leaves it as it was.
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(offset), this, 37237367010829L).isSupported) && offset <= 0) {
            offset = Math.abs(offset);

            refreshLoadingView.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void showState(ViewState state) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(state, this, 37254546880521L).isSupported) {
            // Any open refresh indicator is closed and the previous page is dropped before the new
            // state is applied, so load-more stays off unless this state is a Success carrying a
            // VideoPage.
            pullToRefreshView.onRefreshComplete();
            pageData = null;
            // All five panels are hidden first, and each branch below then shows exactly one.
            ViewUtils.hideAll(refreshBar, loadingBar, successView, unloginView, emptyView);
            // Idle clears the list and shows the login prompt for a logged-out user, otherwise the
            // empty panel.
            if (state instanceof Idle) {
                adapter.replaceItems(new ArrayList<>());
                if (!EnvManager.isLoggedIn()) {
                    unloginView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (state instanceof Empty) {
                // Empty shows the loading bar; Error shows the retry bar, whose click listener
                // comes from setFailedClickListener.
                loadingBar.setVisibility(View.VISIBLE);
            } else if (state instanceof Error) {
                refreshBar.setVisibility(View.VISIBLE);
            } else {
                // Any state other than Idle, Empty or Error is cast to Success, so the state must
                // be one of these four types and not null.
                Object value = ((Success) state).getValue();
                if (value instanceof VideoPage) {
                    VideoPage pageData = (VideoPage) value;
                    this.pageData = pageData;
                    List<IVideoItem> items = pageData.getItems();
                    if (items == null || items.isEmpty()) {
                        adapter.replaceItems(new ArrayList<>());
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        successView.setVisibility(View.VISIBLE);
                        // A load-more page goes to the adapter's setItems and any other page to
                        // replaceItems.
                        if (pageData.isLoadMore()) {
                            adapter.setItems(items);
                        } else {
                            adapter.replaceItems(items);
                        }
                        // Exposure is reported after a 300 ms delay so the new rows have been laid
                        // out and their visible positions can be read.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reportExposure();
                            }
                        },300);
                    }
                } else {
                    // A Success value that is not a VideoPage shows the empty panel but leaves the
                    // current rows in the adapter.
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 37258841847818L);
            if (proxy.isSupported) {
                return (RecyclerView) proxy.result;
            }
        }
        return recyclerView;
    }

    public void openVideoPage(PuluVideoItem video) {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(video, this, 37280316684303L).isSupported)) {
            // The click is tracked before the review checks, so taps that are then blocked are
            // tracked as well.
            VideoTracker.trackWorksClick(video.getVideoId(), fragment.getPageSN());

            // Review statuses 2 and 0 each show a toast and stop; any other status goes on to open
            // the page.
            if (video.getReviewStatus() == 2) {
                ToastUtil.show(getContext(), "审核不通过，请重新上传");
                return;
            }

            if (video.getReviewStatus() == 0) {
                ToastUtil.show(getContext(), "审核中，暂不支持查看");
                return;
            }

            List<IVideoItem> items = adapter.getItems();

            // The playlist holds published rows with review status 1 only, and start is the
            // clicked video's index in that filtered list. Example: rows [local, A(1), B(0), C(1)]
            // with a tap on C give ids [A, C] and start 1. If the clicked video is not in the
            // filtered list, start stays 0; with duplicate ids the last match wins.
            List<Long> result = new ArrayList<>();
            int start = 0;
            for (int i = 0; i < items.size(); i++) {
                IVideoItem item = items.get(i);
                if (!(item instanceof PuluVideoItem)) {
                    continue;
                }
                if (((PuluVideoItem) item).getReviewStatus() != 1) {
                    continue;
                }
                if (item.getVideoId() == video.getVideoId()) {
                    start = result.size();
                }
                result.add(item.getVideoId());
            }

            // The video page receives only the id list, the start index and pageSN, not the row
            // objects.
            VideoPageFragment.startWithDefaults(fragment, true, new VideoIdListProvider(result), start, false, pageSN);
        }
    }

    public void showVideoMenu(IVideoItem item) {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(item, this, 37293201586698L).isSupported)) {
            // The item must be a PuluVideoItem; onItemAction sends only non-local rows here.
            PuluVideoItem video = (PuluVideoItem) item;
            VideoTracker.trackWorksListMoreClick(video.getVideoId(), fragment.getPageSN());
            List<ListAction> actions = new ArrayList<>();

            // Collect, share and privacy actions are offered only for review status 1; delete is
            // always added, and always last.
            if (video.getReviewStatus() == 1) {
                // Label and icon follow the collect cache at the moment the menu opens; both
                // actions call the same toggleCollect.
                if (VideoCollectCache.getInstance().isCollected(item.getVideoId())) {
                    actions.add(new ListAction("取消收藏", R.drawable.pulu_icon_menu_com_uncollect, new Action1<DelegateFragment>() {
                        @Override
                        public void call(DelegateFragment fragment) {
                            // The callback's fragment parameter shadows the field, so page SN
                            // lookups go through VideoListView.this.fragment.
                            if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(fragment, this, 37314676423183L).isSupported) {
                                VideoTracker.trackWorksPopupClick("取消收藏", video.getVideoId(), VideoListView.this.fragment.getPageSN());
                                VideoCollectHelper.toggleCollect(fragment.getContext(), item.getVideoId(), null, null);
                            }
                        }
                    }));
                } else {
                    actions.add(new ListAction("收藏", R.drawable.pulu_icon_menu_com_collect, new Action1<DelegateFragment>() {
                        @Override
                        public void call(DelegateFragment fragment) {
                            if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(fragment, this, 37881612114955L).isSupported) {
                                VideoTracker.trackWorksPopupClick("收藏", video.getVideoId(), VideoListView.this.fragment.getPageSN());
                                VideoCollectHelper.toggleCollect(fragment.getContext(), item.getVideoId(), null, null);
                            }
                        }
                    }));
                }

                // Privacy 0 offers share and a make-private action that sets privacy 1; any other
                // value offers only a make-public action that sets privacy 0.
                if (video.getPrivacy() == 0) {
                    actions.add(new ListAction("分享", R.drawable.pulu_icon_menu_com_share, new Action1<DelegateFragment>() {
                        @Override
                        public void call(DelegateFragment fragment) {
                            if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(fragment, this, 36923834393612L).isSupported) {
                                VideoTracker.trackWorksPopupClick("分享", video.getVideoId(), VideoListView.this.fragment.getPageSN());
                                String shareUrl = VideoShareHelper.getVideoShareUrl(item.getVideoId());
                                String shareText = VideoListView.this.fragment.getString(R.string.pulu_video_share_format,
                                        item.getTitle(), shareUrl);
                                VideoShareHelper.shareVideo(
                                        VideoListView.this.fragment, item.getTitle(),
                                        VideoListView.this.fragment.getString(R.string.pulu_share_video_content_default),
                                        ImageUrlUtils.getResizedUrl(item.getCoverUrl(), 200), shareUrl, shareText
                                );
                            }
                        }
                    }));
                    actions.add(new ListAction("设为私密", R.drawable.pulu_icon_menu_com_privacy, new Action1<DelegateFragment>() {
                        @Override
                        public void call(DelegateFragment fragment) {
                            if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(fragment, this, 37181532435464L).isSupported) {
                                VideoTracker.trackWorksPopupClick("设置私密", video.getVideoId(), VideoListView.this.fragment.getPageSN());
                                updatePrivacy(video, 1);
                            }
                        }
                    }));
                } else {
                    actions.add(new ListAction("设为公开", R.drawable.pulu_icon_menu_com_unprivacy, new Action1<DelegateFragment>() {
                        @Override
                        public void call(DelegateFragment fragment) {
                            if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(fragment, this, 37628209040904L).isSupported) {
                                VideoTracker.trackWorksPopupClick("设置公开", video.getVideoId(), VideoListView.this.fragment.getPageSN());
                                updatePrivacy(video, 0);
                            }
                        }
                    }));
                }
            }
            actions.add(new ListAction("删除", R.drawable.pulu_icon_menu_com_delete, new Action1<DelegateFragment>() {
                @Override
                public void call(DelegateFragment fragment) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(fragment, this, 37318971390984L).isSupported) {
                        VideoTracker.trackWorksPopupClick("删除作品", video.getVideoId(), VideoListView.this.fragment.getPageSN());
                        MessageDialog dialog = new MessageDialog(getContext());
                        dialog.setTitle(R.string.pulu_work_delete_confirm);
                        dialog.getMessageView().setVisibility(GONE);
                        // Only the positive button acts; the option and negative callbacks do
                        // nothing beyond the proxy call.
                        dialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                            @Override
                            public void onOptionClick(PopDialogOptions options) {
                                if (SwordSwitches.switches1 != null) {
                                    SwordProxy.proxy1Arg(options, this, 36567352102921L);
                                }
                            }

                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // After a successful delete a VideoDeleteEvent is posted on the
                                // default EventBus and the list itself is not changed here; a
                                // failure is ignored.
                                VideoPublishHelper.deleteVideo(VideoListView.this.fragment, video.getPluVideoId(), result -> {
                                    EventBus.getDefault().post(new VideoDeleteEvent(video.getPluVideoId()));
                                }, (e -> {
                                }));
                            }

                            @Override
                            public void onNegativeClick() {
                                if (SwordSwitches.switches1 != null) {
                                    SwordProxy.proxy0Arg(this, 36571647070218L);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }));

            ListMoreDialog dialog;
            // The detailed menu header with title, upload time and cover is used only for review
            // status 1.
            if (video.getReviewStatus() == 1) {
                String publishTime = "";
                if (video.getExtra() != null && video.getExtra().containsKey("publishTime")) {
                    // The extra value must be a String. A non-empty value keeps its first ten
                    // characters plus a suffix, so it must be at least ten characters long or
                    // substring throws.
                    publishTime = (String) video.getExtra().get("publishTime");
                    if (!TextUtils.isEmpty(publishTime)) {
                        publishTime = publishTime.substring(0, 10) + "上传";
                    }
                }
                dialog = new ListMoreDialog(fragment, actions, video.getTitle(), publishTime, video.getCoverUrl());

            } else {
                dialog = new ListMoreDialog(fragment, actions);
            }
            dialog.show();
        }
    }

    public void setFailedClickListener(View.OnClickListener listener) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(listener, this, 37241661978126L).isSupported) {
            // Unlike the other two setters, this one attaches the listener to the retry bar
            // immediately instead of storing it.
            refreshBar.setOnClickListener(listener);
        }
    }

    public void setLoadMoreListener(View.OnClickListener listener) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(listener, this, 37250251913224L).isSupported) {
            loadMoreListener = listener;
        }
    }

    public void setRefreshListener(View.OnClickListener listener) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(listener, this, 37245956945423L).isSupported) {
            refreshListener = listener;
        }
    }

    public void showUploadFailed(LocalVideoItem item) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(item, this, 37276021717006L).isSupported) {
            // Publish status is looked up by the item's rank; status 6 and any other value show
            // different toasts.
            if (VideoPublishManager.getInstance().getPublishStatus(getContext(), item.getRank()) == 6) {
                ToastUtil.show(getContext(), "上传失败，请重新上传");
            } else {
                ToastUtil.show(getContext(), "上传中，暂不支持查看");
            }
        }
    }

    public void showUploadMenu(LocalVideoItem item) {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(item, this, 37288906619401L).isSupported)) {
            List<ListAction> actions = new ArrayList<>();
            // Delete asks for confirmation, then cancels the publish job for this rank.
            actions.add(new ListAction("删除", R.drawable.pulu_icon_menu_com_delete, new Action1<DelegateFragment>() {
                @Override
                public void call(DelegateFragment fragment) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(fragment, this, 37623914073103L).isSupported) {
                        MessageDialog dialog = new MessageDialog(getContext());
                        dialog.setTitle(R.string.pulu_work_delete_confirm);
                        dialog.getMessageView().setVisibility(View.GONE);
                        dialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                            @Override
                            public void onOptionClick(PopDialogOptions options) {
                                if (SwordSwitches.switches1 != null) {
                                    SwordProxy.proxy1Arg(options, this, 37185827402761L);
                                }
                            }

                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                VideoPublishManager.getInstance().cancelPublish(getContext(), item.getRank());
                            }

                            @Override
                            public void onNegativeClick() {
                                if (SwordSwitches.switches1 != null) {
                                    SwordProxy.proxy0Arg(this, 37190122370058L);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }));
            // Retry is offered only when the publish status is 6 at the moment the menu opens; it
            // restarts publishing for the same rank.
            if (VideoPublishManager.getInstance().getPublishStatus(getContext(), item.getRank()) == 6) {
                actions.add(new ListAction("重试", R.drawable.pulu_icon_menu_com_retry, new Action1<DelegateFragment>() {
                    @Override
                    public void call(DelegateFragment fragment) {
                        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(fragment, this, 37465000281098L).isSupported) {
                            VideoPublishManager.getInstance().startPublish(getContext(), item.getRank());
                        }
                    }
                }));
            }
            new ListMoreDialog(fragment, actions).show();
        }
    }

    public void onVisible() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 37263136815115L).isSupported) {
            // reportExposure itself skips when this view is not VISIBLE, so calling onVisible
            // while hidden sends nothing.
            reportExposure();
        }
    }

    public void onItemClick(IVideoItem item) {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(item, this, 37284611652104L).isSupported)) {
            // Local uploads only show a status toast; every other item is cast to PuluVideoItem
            // and opened.
            if (item instanceof LocalVideoItem) {
                showUploadFailed((LocalVideoItem) item);
            } else {
                openVideoPage((PuluVideoItem) item);
            }
        }
    }

    public void onItemAction(IVideoItem item) {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(item, this, 37301791521292L).isSupported)) {
            if (item instanceof LocalVideoItem) {
                // Menus follow the same split: local uploads get the upload menu, every other item
                // the published video menu.
                showUploadMenu((LocalVideoItem) item);
            } else {
                showVideoMenu(item);
            }
        }
    }

    public void clearList() {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 37267431782412L).isSupported)) {
            // Closes any open refresh indicator and empties the adapter; pageData and the status
            // panels are left as they are, so the load-more checks still use the last page.
            pullToRefreshView.onRefreshComplete();
            adapter.replaceItems(null);
        }
    }
}
