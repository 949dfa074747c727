/*
 * Hosts a vertically paged video feed in a RecyclerView, where a PagerSnapHelper snaps one item
 * per page and a VideoPageLoader supplies the data. Each ViewState change from the loader drives
 * updateLoadState. Two indices track the loaded window, so scrolling near either end requests the
 * neighbouring block of 20 entries and appends or prepends it while keeping the visible item in
 * place. Whenever the list settles, onPageSnapChanged finds the centred item, deactivates the
 * previous holder, activates and plays the new one, and reports it. A VideoFullscreenController
 * handles fullscreen and landscape through a Host that reaches these views; rotation,
 * configuration changes and pause/resume decide when it enters or leaves.
 */
package com.zaltatro.pulu.video.fragment;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.merchant.contact.LoginGuard;
import app.merchant.contact.MerchantContactHelper;
import app.merchant.contact.UgcPageLauncher;
import app.merchant.contact.VideoFeedbackHelper;
import app.merchant.contact.VideoShareHelper;

import app.follow.FollowStatusManager;
import feed.VideoPageLoader;
import app.share3.ShareChannel;
import app.throttle2.Throttle;
import app.dialog3.ListMoreDialog;
import app.relation2.RelationApi;
import app.subscriber.EmptySubscriber;
import app.video.ProtocolVideoProvider;
import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;
import app.util.DisplayUtils;
import app.videocollect.VideoCollectCache;
import app.videocollect.VideoCollectHelper;
import user.EnvManager;

import pulu.recent.RecentVideoManager;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.utils.AudioFocusHelper;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.KG11CommLoadingView;
import com.zaltatro.common.widget.KG11MessageLoadingView;
import com.zaltatro.common.widget.KGLoadFailureCommonView1;
import com.zaltatro.common.widget.KGV20LoadingColorHelper;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerViewFrame;
import com.zaltatro.ktv.android.common.widget.KG11RefreshingLoadingView;
import com.zaltatro.ktv.android.common.widget.PullToUpperLoadingViewProxy;
import com.zaltatro.ktv.android.common.widget.ScrollableHelper;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.entrytab.VideoTabFragment;
import com.zaltatro.pulu.main.protocol.VideoReportProtocol;
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment;
import com.zaltatro.pulu.userinfo.fragment.UserInfoFragment;
import com.zaltatro.pulu.video.adapter.VideoAdapter;
import com.zaltatro.pulu.video.bean.IRelSong;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.bean.IVideoSelnozo;
import com.zaltatro.pulu.video.fullscreen.controller.VideoFullscreenController;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.zaltatro.pulu.video.fullscreen.state.VideoOrientationUtils;
import com.zaltatro.pulu.video.fullscreen.state.ViewportMetrics;
import com.zaltatro.pulu.video.provider.IVideoListDataProvider;
import com.zaltatro.pulu.video_collect.manager.CollectVideoExtraInfoHelper;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerBaseView;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;
import com.zalnelor.common.relation.entity.RelationActionEntity;

import taldafen.LikeTracker;
import taldafen.VideoTracker;

import fitmode.DefaultFitModeProvider;

import like.VideoLikeHelper;

import velvirio.SheetUrlHelper;

import app.AppContext;

import trace.values.LongHolder;

import video.VideoPage;

import relationlist.RelationListType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 视频 Feed 的分页列表页面，负责分页加载、当前播放项切换与横竖屏全屏处理。
 */
public class VideoPageFragment extends DelegateFragment
        implements ScrollableHelper.ScrollableContainer {

    /**
     * When true the adapter auto-plays and the upload exposure is not tracked; read from the
     * arguments in onCreate.
     */
    private boolean needBackButton;
    /**
     * Provider taken from the arguments; null makes getDataProviderOrDefault fall back to a
     * ProtocolVideoProvider. onNewBundle replaces it only when a different instance arrives.
     */
    private IVideoListDataProvider dataProvider;
    /**
     * Notified with the adapter position each time onPageSnapChanged switches to a new item;
     * cleared in onDestroy.
     */
    private OnPageChangedListener pageChangedListener;
    /**
     * 已加载区间的起始 index，向前加载时从这里往前取。
     */
    private int maxLoadedIndex = 1;

    /**
     * 已加载区间的末尾 index，向后加载时从这里往后取。
     */
    private int minLoadedIndex = 0;
    /**
     * Decides which child counts as the current page; both onPageSnapChanged and getCurrentHolder
     * read the centred view from it instead of trusting currentPosition.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Owns the data source; its ViewState value is observed through dataListener, and the last
     * Success value also serves as paging state for hasNextPage.
     */
    private final VideoPageLoader dataSourceHolder = new VideoPageLoader();
    /**
     * Shared with the adapter for author follow status; cleared on login or logout and released in
     * onDestroy.
     */
    private final FollowStatusManager authorHelper = new FollowStatusManager();
    /**
     * The Host gives the controller lazy access to this page's views, so its getters return null
     * until initViews has run.
     */
    private final VideoFullscreenController fullscreenController = new VideoFullscreenController(
            new VideoFullscreenController.Host() {
                @Override
                public AbsFrameworkFragment getFragment() {
                    // Returns whichever framework fragment is on top, which need not be this page.
                    return AgreementPageLauncher.getCurrentFragment();
                }

                @Override
                public View getPlayerView() {
                    return successView;
                }

                @Override
                public View getContentView() {
                    return recyclerView;
                }

                @Override
                public KG11PullToRefreshRecyclerView getPullRecyclerView() {
                    return refreshRecyclerView;
                }

                @Override
                public KG11PullToRefreshRecyclerViewFrame getRecyclerFrame() {
                    return refreshFrame;
                }

                @Override
                public VideoAdapter getAdapter() {
                    return adapter;
                }

                @Override
                public View getFullscreenView() {
                    Activity activity = VideoPageFragment.this.getActivity();
                    // The fullscreen container is looked up in the activity layout rather than in
                    // this fragment's view; null once the fragment has no activity.
                    return activity == null ? null : activity.findViewById(R.id.fl_video_tab_content);
                }

                @Override
                public Activity getActivity() {
                    return VideoPageFragment.this.getActivity();
                }

                @Override
                public ViewPagerFrameworkDelegate getViewPagerDelegate() {
                    return VideoPageFragment.this.getDelegate();
                }

                @Override
                public VideoAdapter.VideoViewHolder getCurrentItem() {
                    // Resolved from the snap view on every call, so it follows the centred item
                    // rather than currentPosition.
                    return getCurrentHolder();
                }
            });
    /**
     * Sends every ViewState change of the loader into updateLoadState; added in setupDataListeners
     * and removed in onDestroy.
     */
    private final ListenableValue.IValueListener<ViewState> dataListener = new ListenableValue.IValueListener<ViewState>() {
        @Override
        public void onValueChanged(ViewState oldValue, ViewState newValue) {
            updateLoadState(newValue);
        }
    };
    /**
     * Registered through AppContext in registerLoginReceiver and unregistered in onDestroy.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("com.zaltatro.android.user_login_success".equals(action) || "com.zaltatro.android.user_logout".equals(action)) {
                // Follow and collect data depend on the account, so cached follow status is
                // cleared and collect info is prefetched again for the loaded videos.
                authorHelper.clear();
                syncCollectInfo();
                // Only a visible page re-queries the current author; a hidden one waits for its
                // next idle scroll or first load.
                if (isPageVisible()) {
                    refreshCurrentAuthorFollow();
                }
            }
        }
    };
    /**
     * Passed to MerchantContactHelper when a merchant contact is opened, and reset in onDestroy.
     */
    private final LoginGuard exposureTracker = new LoginGuard();
    /**
     * Called with updated collect info; adapter is null until initViews, so earlier notifications
     * are dropped.
     */
    private final CollectVideoExtraInfoHelper.ICollectVideoExtraInfoObserver collectObserver = works -> {
        if (this.adapter != null) {
            this.adapter.refreshCollectStatus(works);
        }
    };
    /**
     * Set just before the author's user page opens, so that stopVideo pauses with
     * pauseForNavigation instead of pausePlayback; cleared in resumeVideoPlayback.
     */
    private boolean resumeFlag;
    /**
     * Supplies the adapter's item insets: the top comes from the provider (0 without one) and the
     * bottom from the bottom_margin argument.
     */
    private final VideoAdapter.HostWindowInset windowInsetHost = new VideoAdapter.HostWindowInset() {
        @Override
        public int getTopInset() {
            return dataProvider != null ? dataProvider.getTopInset() : 0;
        }

        @Override
        public int getBottomInset() {
            return getBottomMargin();
        }
    };

    /**
     * Adapter position of the active item, -1 (RecyclerView.NO_POSITION) until the first snap;
     * shifted by prepends in updateLoadState.
     */
    private int currentPosition = -1;
    /**
     * Set by shouldKeepFullscreen when the page pauses while the controller is fullscreen.
     * exitFullscreen consumes it on the next resume to restore the activity.
     */
    private boolean fullscreenPending;
    private KG11MessageLoadingView progressInfo;
    private View refreshBar;
    private View loadingBar;
    private View successView;
    private View loadingRefreshFrame;
    private KGRecyclerView recyclerView;
    private VideoAdapter adapter;
    private KG11PullToRefreshRecyclerViewFrame refreshFrame;
    private KG11PullToRefreshRecyclerView refreshRecyclerView;
    private KG11RefreshingLoadingView refreshingLoadingView;
    private OrientationEventListener orientationListener;
    private AudioFocusHelper audioFocusHelper;
    /**
     * Text for the end-of-list toast; when it is empty or null, no toast is shown.
     */
    private String noMoreToast;
    /**
     * 100dp used both as the custom refreshing height and as the loading view offset in
     * updateRefreshHeight.
     */
    private int bottomOffset = SystemUtils.dip2px(100.0f);

    /**
     * Handed to the adapter; onCreate substitutes DefaultFitModeProvider(1) when the arguments
     * carry none.
     */
    private IFitModeProvider fitModeProvider;
    /**
     * Time of the last scroll-triggered page request; onScrolled ignores further requests within
     * 500 ms of it.
     */
    private long lastLoadTime = 0;
    /**
     * Counts full list replacements made by first loads; appends and prepends leave it unchanged.
     */
    private int loadCount = 0;
    private long lastToastTime = 0;
    /**
     * handleOrientation compares each new category against this value.
     * unregisterOrientationListener resets it to -1, so the first reading after a resume is always
     * handled.
     */
    private int lastOrientation = -1; // 记录上次方向，避免重复处理
    private final AudioFocusHelper.OnAudioFocusChangeListener audioFocusListener = new AudioFocusHelper.OnAudioFocusChangeListener() {
        @Override
        public void onLoss() {
        }

        @Override
        public void onGain() {
        }

        @Override
        public void onTransientLoss() {
        }

        @Override
        public void onDuck() {
        }
    };
    /**
     * Id last passed to reportPlayAsync, so settling again on the same video does not report it
     * twice in a row.
     */
    private long lastReportedId = -1;
    /**
     * PagerSnapHelper 自动定位到居中项后，这里在布局稳定后补一次整页选中处理。
     */
    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted runnables may run after the views are gone.
            if (recyclerView == null) {
                return;
            }
            if (isDetached()) {
                return;
            }
            // false means an item that is already current resumes with resumePlayback instead of
            // restarting with requestPlay.
            onPageSnapChanged(recyclerView, false);
        }
    };

    /**
     * 创建播放列表页面。
     */
    public static VideoPageFragment newInstance(boolean needBackButton, @Nullable IVideoListDataProvider provider, boolean enablePullRefresh, int bottomMargin, String fromPageSN, IFitModeProvider iFitModeProvider, @Nullable String noMoreToast) {
        // Always opens at default index 0; startFragment accepts another index.
        VideoPageFragment fragment = new VideoPageFragment();
        fragment.setArguments(buildArguments(
                needBackButton,
                provider,
                0,
                enablePullRefresh,
                bottomMargin,
                fromPageSN,
                iFitModeProvider,
                noMoreToast
        ));
        return fragment;
    }

    /**
     * Packs every launch option into the argument keys read back by onCreate, onNewBundle,
     * hasPullRefresh, getBottomMargin and getDefaultIndex.
     */
    private static Bundle buildArguments(
            boolean needBackButton,
            @Nullable IVideoListDataProvider provider,
            int defaultIndex,
            boolean enablePullRefresh,
            int bottomMargin,
            String fromPageSN,
            IFitModeProvider iFitModeProvider,
            @Nullable String noMoreToast
    ) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_need_back_btn", needBackButton);
        bundle.putInt("arg_data_default_index", defaultIndex);
        bundle.putBoolean("arg_data_enable_pull_refresh", enablePullRefresh);
        bundle.putInt("bottom_margin", bottomMargin);
        bundle.putString("KEY_FROM_PAGE_SN", fromPageSN);
        bundle.putString("arg_no_more_toast_text", noMoreToast);
        bundle.putSerializable("arg_fit_mode_provider", iFitModeProvider);
        // Without a provider the key is absent, so onCreate leaves dataProvider null and the
        // default provider is used.
        if (provider != null) {
            bundle.putSerializable("arg_data_provider", provider);
        }
        return bundle;
    }

    public static void startFragment(
            @Nullable DelegateFragment fragment,
            boolean needBackButton,
            @Nullable IVideoListDataProvider provider,
            int defaultIndex,
            boolean enablePullRefresh,
            int bottomMargin,
            String fromPageSN,
            IFitModeProvider iFitModeProvider,
            @Nullable String noMoreToast
    ) {
        Bundle bundle = buildArguments(
                needBackButton,
                provider,
                defaultIndex,
                enablePullRefresh,
                bottomMargin,
                fromPageSN,
                iFitModeProvider,
                noMoreToast
        );
        // The page is pushed by the top framework fragment; when there is none, nothing is
        // started.
        AbsFrameworkFragment target = AgreementPageLauncher.getCurrentFragment();
        if (target != null) {
            target.startFragment(VideoPageFragment.class, bundle);
        }
    }

    /**
     * 使用默认底部间距（30dp）和默认适配模式启动。
     */
    public static void startWithDefaults(
            @Nullable DelegateFragment fragment,
            boolean needBackButton,
            @Nullable IVideoListDataProvider provider,
            int defaultIndex,
            boolean enablePullRefresh,
            String fromPageSN
    ) {
        // Also supplies the fixed end-of-list toast text that showNoMoreToast displays.
        startFragment(fragment, needBackButton, provider, defaultIndex, enablePullRefresh,
                SystemUtils.dip2px(30f), fromPageSN, new DefaultFitModeProvider(1), "暂无更多视频");
    }

    /* ------------------------------------------------------------------ */
    /*  Fragment 生命周期                                                     */
    /* ------------------------------------------------------------------ */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, which is why collectObserver checks adapter for null;
        // removed in onDestroy.
        CollectVideoExtraInfoHelper.getInstance().addObserver(collectObserver);
        Bundle args = getArguments();
        if (args != null) {
            needBackButton = args.getBoolean("arg_need_back_btn", false);

            noMoreToast = args.getString("arg_no_more_toast_text");
            Serializable serializable = args.getSerializable("arg_data_provider");
            // instanceof rejects both a missing key and a value of another type.
            if (serializable instanceof IVideoListDataProvider) {
                this.dataProvider = (IVideoListDataProvider) serializable;
            }
            Serializable fitProvider = args.getSerializable("arg_fit_mode_provider");
            if (fitProvider instanceof IFitModeProvider) {
                this.fitModeProvider = (IFitModeProvider) fitProvider;
            }
            if (fitModeProvider == null) {
                fitModeProvider = new DefaultFitModeProvider(1);
            }
        }
        // Focus is requested again whenever onPageSnapChanged activates an item, unless the user
        // paused that item.
        this.audioFocusHelper = new AudioFocusHelper(this.getContext(), this.audioFocusListener);
        // The loader gets its provider here, before setupDataListeners issues the first request.
        this.dataSourceHolder.setDataProvider(this.getDataProviderOrDefault());
    }

    @Override
    public String getPageSN() {
        return "mv_page";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.pulu_video_page_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setPageSN("mv_page");

        // Views must exist before setupDataListeners, because it starts a request at once and the
        // resulting states update these views.
        this.initViews();
        this.setupDataListeners();
        // The upload exposure is tracked only for the variant without a back button.
        if (!needBackButton) {
            VideoTracker.trackAddMvUgcUploadExposure();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orientation is watched only between onResume and onPause.
        registerOrientationListener();
        // Clears resumeFlag, restores a fullscreen left pending by the last pause, and posts a
        // re-snap so the centred item plays again.
        resumeVideoPlayback();
        UgcPageLauncher.publishPendingVideo(this);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Same restore path as onResume, without touching the orientation listener.
        resumeVideoPlayback();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Stops or keeps playback depending on shouldKeepFullscreen; unlike onPause, orientation
        // listening stays enabled.
        hideFullscreenOnPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterOrientationListener();
        // Rotation handling is switched off first, which also resets lastOrientation, and then the
        // same stop-or-keep logic as onFragmentPause runs.
        hideFullscreenOnPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        lastOrientation = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
        // The controller updates its own state first, so onConfigurationOrientation resets the
        // adapter only when the controller is no longer fullscreen.
        fullscreenController.onConfigurationChanged(newConfig);

        onConfigurationOrientation(newConfig);
        // Lets each attached player refresh its container and redraw a frame if paused, once the
        // new configuration has been laid out.
        refreshVisibleHolders();

        VideoAdapter.VideoViewHolder holder = getCurrentHolder();
        // Only an item shown as a normal feed item is re-laid out through applyFeedItem;
        // fullscreen modes are left to the controller.
        if (holder != null && holder.getDisplayMode() == DisplayMode.FEED_NORMAL) {
            fullscreenController.applyFeedItem(holder);
        }
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        this.noMoreToast = args.getString("arg_no_more_toast_text");
        Serializable serializable = args.getSerializable("arg_data_provider");
        // Reference comparison: passing the same provider instance again does not reload.
        if (serializable instanceof IVideoListDataProvider && serializable != this.dataProvider) {
            this.dataProvider = (IVideoListDataProvider) serializable;
            this.dataSourceHolder.setDataProvider(this.getDataProviderOrDefault());

            // Needs the view hierarchy, since recyclerView is dereferenced; the reload waits 100
            // ms and passes refresh=true to the loader.
            this.recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestVideoPage(true);
                }
            }, 100L);
        }
    }

    @Override
    public void onDestroy() {
        // Playback stops and the current holder is recycled before super.onDestroy, while
        // findHolder can still reach it through the list.
        this.exposureTracker.reset();
        stopVideo();
        releaseCurrentAdapterItem();
        super.onDestroy();
        this.pageChangedListener = null;
        // Once detached, later state changes from the loader no longer reach the views.
        this.dataSourceHolder.getState().removeListener(this.dataListener);
        this.dataSourceHolder.release();
        this.authorHelper.release();
        CollectVideoExtraInfoHelper.getInstance().removeObserver(collectObserver);
        AppContext.unregisterReceiver(this.loginReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever the controller reports that it handled the press; otherwise
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && fullscreenController.handleBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Follows the pull header: positive translations are ignored, any negative value shows the
     * loading frame, and exactly zero hides it.
     */
    private void updateRefreshBarVisibility(int translationY) {
        if (translationY > 0) {
            return;
        }
        this.loadingRefreshFrame.setVisibility(Math.abs(translationY) > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 切回竖屏且全屏控制器未在切换中时，把横屏状态收回普通 Feed。
     */
    private void onConfigurationOrientation(Configuration newConfig) {
        // Passes a null mode, so setFullscreenState resets the adapter to FEED_NORMAL only if the
        // adapter's display mode is still a landscape one.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (fullscreenController != null && fullscreenController.isFullscreenActive()) {
                return;
            }
            setFullscreenState(null);
        }
    }

    /**
     * Acts only when the given mode is not landscape, the controller is not fullscreen and the
     * adapter still reports a landscape mode; the adapter is then set to FEED_NORMAL with true as
     * the second argument. Example: mode PORTRAIT_IMMERSIVE, controller idle, adapter
     * LANDSCAPE_IMMERSIVE, so the adapter goes back to FEED_NORMAL; a landscape mode passed in
     * leaves it untouched.
     */
    private void setFullscreenState(DisplayMode mode) {
        if (adapter != null && !isLandscapeFullscreen(mode)) {
            if (fullscreenController == null || !fullscreenController.isFullscreenActive()) {
                if (!isLandscapeFullscreen(adapter.getDisplayMode())) {
                    return;
                }
                adapter.setDisplayMode(DisplayMode.FEED_NORMAL, true);
            }
        }
    }

    /**
     * Applies only if the holder at currentPosition is still laid out; with suppressFullscreen the
     * controller first returns it to the feed.
     */
    private void updateCurrentItem(boolean active, boolean suppressFullscreen) {
        VideoAdapter.VideoViewHolder holder = findHolder(currentPosition);
        if (holder == null) {
            return;
        }
        if (suppressFullscreen) {
            detachFromController(holder);
        }
        holder.setActive(active);
    }

    /**
     * 把切换到的视频记入最近播放。
     */
    private void openVideoDetail(int position) {
        // A negative position means nothing is current yet.
        if (position < 0) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        IVideo video = adapter.getVideo(position);
        if (video == null) {
            return;
        }
        // Called only when the snapped position changes, so staying on one item adds it once.
        RecentVideoManager.getInstance().addVideo(getContext(), video);
    }

    /**
     * Reports once per distinct video id in a row: settling again on the same item does not
     * report, but the sequence A, B, A reports A twice.
     */
    private void reportCurrentVideo() {
        if (adapter == null) {
            return;
        }
        IVideo video = adapter.getVideo(currentPosition);
        if (video != null && video.getId() != lastReportedId) {
            lastReportedId = video.getId();
            VideoReportProtocol.reportPlayAsync(video.getId());
        }
    }

    /**
     * 设置下拉刷新的自定义高度与加载视图偏移。
     */
    private void updateRefreshHeight() {
        // Either view may be absent; each is updated independently.
        if (this.refreshFrame != null) {
            this.refreshFrame.setCustomRefreshingHeight(bottomOffset);
        }
        if (refreshingLoadingView != null) {
            refreshingLoadingView.setOffsetCustom(bottomOffset);
        }
    }

    /* ------------------------------------------------------------------ */
    /*  列表初始化                                                           */
    /* ------------------------------------------------------------------ */

    private void initViews() {

        refreshBar = findViewById(R.id.refresh_bar);
        loadingBar = findViewById(R.id.loading_bar);
        // Fixed skin type 9 and the light palette whatever the refresh state.
        progressInfo = (KG11MessageLoadingView) findViewById(com.zaltatro.common.R.id.progress_info);
        progressInfo.setFixedSkinType(9);
        progressInfo.setFixedColorGetter(new KG11CommLoadingView.FixedColorsGetter() {
            @Override
            public int[] getColors(boolean refreshing) {
                return KGV20LoadingColorHelper.LIGHT_PALETTE;
            }
        });
        successView = findViewById(R.id.fl_sucs);
        loadingRefreshFrame = findViewById(R.id.fl_loading_refresh);
        // Both state bars get black backgrounds; the retry bar is cast to KGLoadFailureCommonView1
        // so that its text can be set to white.
        refreshBar.setBackgroundColor(Color.BLACK);
        loadingBar.setBackgroundColor(Color.BLACK);
        ((KGLoadFailureCommonView1) refreshBar).setTextColor(Color.WHITE);

        // The list sits inside two wrappers: the frame holds the pull-to-refresh widget, and that
        // widget holds the refreshable list.
        refreshFrame = (KG11PullToRefreshRecyclerViewFrame) findViewById(R.id.pull_to_refresh_view);
        refreshRecyclerView = (KG11PullToRefreshRecyclerView) refreshFrame.getKg11PullToRefreshBase();
        recyclerView = (KGRecyclerView) refreshRecyclerView.getRefreshableView();

        // Adapter setup needs recyclerView. Refresh setup creates refreshingLoadingView, which the
        // status-bar adjustment below relies on.
        this.setupAdapter();
        this.initRefreshAndLoading();
        // Tapping the retry bar reloads from the default index with refresh=false.
        refreshBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVideoPage(false);
            }
        });
        SystemUtils.adjustForStatusBar(refreshingLoadingView, getContext(), (ViewGroup) loadingRefreshFrame);
    }

    private void setupAdapter() {
        // authorHelper serves as the adapter's follow dependency and, just below, as its follow
        // status source.
        adapter = new VideoAdapter(
                windowInsetHost,
                authorHelper,
                fitModeProvider
        );
        adapter.setFollowStatusProvider(new VideoAdapter.FollowStatusProvider() {
            @Override
            public Integer queryFollowStatus(long authorId) {
                return authorHelper.getFollowStatus(authorId);
            }
        });
        // Auto-play follows the back-button flag.
        adapter.setAutoPlay(needBackButton);
        recyclerView.setAdapter(adapter);
        // Extra end-side layout space equal to the list height makes the manager lay out the
        // following page ahead of the snap.
        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                extraLayoutSpace[1] = recyclerView.getHeight();

            }
        };

        recyclerView.setLayoutManager(linearLayoutmanager);

        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setBackgroundColor(Color.BLACK);
        recyclerView.setIgnoreExtraArea(true);

        // Keeps up to three off-screen item views cached without rebinding.
        recyclerView.setItemViewCacheSize(3);

        // These handlers map adapter events to page actions. Each body, not the event name,
        // defines the action: for example, onShare opens the more menu and onVideoExpose starts a
        // share.
        adapter.setActionListener(new VideoAdapter.OnVideoActionListener() {
            @Override
            public void onPageExit() {
                exitPage();
            }

            @Override
            public void onPlayerTap() {
                onPublishEntryClick();
            }

            @Override
            public void onLikeChanged(IVideo video, boolean liked) {
                // Items that cannot play ignore this and the other guarded actions below.
                if (!video.isCanPlay()) {
                    return;
                }
                // Only the unliked case requests audio focus; both cases are tracked as a page
                // click.
                if (!liked && audioFocusHelper != null) {
                    audioFocusHelper.requestFocus();
                }
                trackVideoClick(video, "");
            }

            @Override
            public void onCollectChanged(IVideo video, boolean collected) {
                if (!video.isCanPlay()) {
                    return;
                }
                // The collected flag goes to toggleFollow, which follows or unfollows the author.
                toggleFollow(video, collected);
            }

            @Override
            public void onShare(IVideo video, VideoAdapter.VideoViewHolder holder) {
                showMoreMenu(video);
            }

            @Override
            public void onComment(IVideo video, VideoAdapter.VideoViewHolder holder) {
                // An author id of zero means there is no user page to open, so the event is
                // ignored.
                if (video != null && video.getAuthorId() != 0L) {
                    if (!video.isCanPlay()) {
                        return;
                    }
                    // Logged-out users are sent to login and the navigation is dropped; it does
                    // not resume after login.
                    if (!EnvManager.isLoggedIn()) {
                        UserLoginAndRegActivity.start(VideoPageFragment.this.getActivity(), "手动登录", null);
                        return;
                    }
                    // Makes later stopVideo calls use the navigation pause until the next resume
                    // clears the flag.
                    resumeFlag = true;
                    fullscreenController.pauseForNavigation(holder);
                    UserInfoFragment.Companion.startUserInfoWithTab(VideoPageFragment.this, video.getAuthorId(), 1, 1);
                    fullscreenController.postRestoreWindow();
                }
            }

            @Override
            public void onProgressSeek(IVideo video) {
                trackVideoClick(video, "");
            }

            @Override
            public void onDownload(IVideo video, VideoAdapter.VideoViewHolder holder) {
                fullscreenController.enterFullscreenItem(holder);
            }

            @Override
            public void onMoreClick(IVideo video, VideoAdapter.VideoViewHolder holder) {
                fullscreenController.exitFullscreenAnimated(holder);
            }

            @Override
            public void onFollowClick(IVideo video) {
                // Tracked with the 1-based current position before the contact is opened.
                VideoTracker.trackMerchantContactClick(video, getNextPosition());
                MerchantContactHelper.openMerchantContact(
                        VideoPageFragment.this,
                        video,
                        exposureTracker
                );
            }

            @Override
            public void onAuthorClick(IVideo video, VideoAdapter.VideoViewHolder holder) {
                fullscreenController.enterFullscreenSilently(video, holder);
            }

            @Override
            public void onRequestLogin(IVideo video, Action1<Boolean> callback) {
                if (!video.isCanPlay()) {
                    return;
                }
                // The target state is the inverse of the current like; tracking uses this value,
                // and the request below computes the same inverse.
                final boolean actionIsLike = !video.isLike();
                trackVideoClick(video, "");
                LikeTracker.reportLike(VideoPageFragment.this, actionIsLike, getSelnozoIdString(video), String.valueOf(video.getId()), getMixIdString(video), video.getAlgPath(), "");
                // The adapter's callback receives only the first value of the result pair; a null
                // callback is allowed.
                VideoLikeHelper.likeVideo(VideoPageFragment.this.getContext(), video.getId(), video.getAuthorId(), !video.isLike(), new Action1<Pair<Boolean, Long>>() {
                    @Override
                    public void call(Pair<Boolean, Long> booleanLongPair) {
                        if (callback != null) {
                            callback.call(booleanLongPair.first);
                        }
                    }
                }, null);
            }

            @Override
            public void onVideoExpose(IVideo video) {
                shareVideo(video, null);
            }

            @Override
            public void onRequestAction(IVideo video, Action0 callback) {
                if (!video.isCanPlay()) {
                    return;
                }
                // Collect state is read from the shared VideoCollectCache, and the request asks
                // for its inverse.
                boolean collect = !getCollectCache().isCollected(video.getId());
                trackVideoClick(video, "");
                VideoTracker.trackCollectMv(VideoPageFragment.this.getFromPageSN(), collect, video);
                VideoCollectHelper.doCollect(VideoPageFragment.this.getContext(), video.getId(), collect, new Action1<Pair<Boolean, LongHolder>>() {
                    @Override
                    public void call(Pair<Boolean, LongHolder> booleanLongHolderPair) {
                        // The callback fires on every result, whatever the Boolean in the pair.
                        if (callback != null) {
                            callback.call();
                        }
                    }
                }, null);
            }

            @Override
            public void onVideoRemoved(IVideo video) {
                if (video == null) {
                    return;
                }
                if (!video.isCanPlay()) {
                    return;
                }
                // A non-empty sheet id opens the sheet; otherwise a related song opens the detail
                // list with the related item's mix id. Playback stops before either navigation.
                IVideoSelnozo relatedSelnozo = video.getRelatedSelnozo();
                if (relatedSelnozo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(relatedSelnozo.getSelnozoId())) {
                    trackVideoClick(video, "");
                    stopVideo();
                    SheetUrlHelper.openSheet(VideoPageFragment.this, relatedSelnozo.getSelnozoId(), relatedSelnozo.getSelnozoSource(), SettingPrefs.getInstance().getMusicalLevel(), SettingPrefs.getInstance().getMusicalInstrument(), "", relatedSelnozo.getOpenType());
                    return;
                }
                IRelSong relSong = video.getRelSong();
                if (relSong == null) {
                    return;
                }
                trackVideoClick(video, "");
                stopVideo();
                // The song cover is requested at size 160.
                SelnozoDetailListFragment.Companion.startSelnozoDetail(VideoPageFragment.this, relatedSelnozo.getMixId(), ImageUrlUtils.withSize(relSong.getSongCover(), 160), relSong.getSongName(), relSong.getSongHash(), "video");
            }

            @Override
            public void onPlayStart(IVideo video, VideoAdapter.VideoViewHolder holder) {
                fullscreenController.enterImmersiveLandscape(video, holder);
            }

            @Override
            public void onShareChannelClick(IVideo video, ShareChannel shareTrackName) {
                shareVideo(video, shareTrackName);
            }
        });
        // Attached after the adapter and layout manager are in place.
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Per-gesture flags: scrolled records any movement since the drag began;
            // draggingAtLast records whether the active item was the last one when the drag
            // started.
            boolean scrolled = false;
            boolean draggingAtLast = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolled = true;
                // Visibility is checked before any early return, so a half-hidden current item is
                // handled even when no paging applies.
                updateCurrentVisibility(recyclerView);

                // Scrolling toward an end with nothing left to load skips paging; dy 0 passes both
                // checks.
                if (dy > 0 && !hasNextPage()) {
                    return;
                }
                if (dy < 0 && !hasPreviousPage()) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                long currentTime = System.currentTimeMillis();
                // At most one page request per 500 ms, shared by both directions.
                if (currentTime - lastLoadTime < 500) {
                    return;
                }

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Forward paging is checked first: being within 5 items of the end loads the next
                // block. Example: 40 items with last visible 35 gives 35 >= 35 and loads; 34 does
                // not.
                if (hasNextPage() && (lastVisibleItem >= totalItemCount - 5)) {
                    loadNextPage();
                    lastLoadTime = System.currentTimeMillis();
                    return;
                }

                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Backward paging when the first visible item is one of positions 0 to 5 and the
                // loaded range does not start at 0.
                if (hasPreviousPage() && (firstVisibleItem <= 5)) {
                    loadPrevPage();
                    lastLoadTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle: settle on the snapped item, refresh its author's follow status, then
                // decide on the end-of-list toast before the flags reset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPageSnapChanged(recyclerView, false);
                    refreshCurrentAuthorFollow();
                    // 在最后一项上拖动但列表没有滚动，说明已没有更多视频
                    if (!scrolled && draggingAtLast) {
                        showNoMoreToast();
                    }
                    scrolled = false;
                    draggingAtLast = false;
                } else {
                    // Any non-idle state rechecks the current item's visibility.
                    updateCurrentVisibility(recyclerView);
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolled = false;
                    // Compared with currentPosition, so it means the active item was the last
                    // loaded one when the drag began.
                    draggingAtLast = adapter.getDataCount() - 1 == currentPosition;
                }
            }
        });
    }

    private void initRefreshAndLoading() {
        // Pull-from-start refresh is on unless the arguments turn it off.
        if (this.hasPullRefresh()) {
            refreshRecyclerView.setMode(Mode.PULL_FROM_START);
            refreshRecyclerView.setOnRefreshListener(new KGUIPullToRefreshBase.OnRefreshListener2<KGUIRecyclerBaseView>() {
                @Override
                public boolean onPullDownToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> pullToRefreshBase) {
                    // While the loading bar is shown, a pull completes at once instead of starting
                    // another request.
                    if (loadingBar.getVisibility() == View.VISIBLE) {
                        refreshRecyclerView.onRefreshComplete();
                    } else {
                        requestVideoPage(false);
                    }
                    return true;
                }

                @Override
                public boolean onPullUpToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> pullToRefreshBase) {
                    return false;
                }
            });
            refreshRecyclerView.setPullScrollListener(new KGUIPullToRefreshBase.OnPullScrollListener() {
                @Override
                public void onHeadScroll(int translationY, boolean headScroll) {
                    updateRefreshBarVisibility(translationY);
                }
            });
        } else {
            refreshRecyclerView.setMode(Mode.DISABLED);
        }

        // The message text is white, and 0 for both backgrounds is a fully transparent color.
        refreshingLoadingView = (KG11RefreshingLoadingView) findViewById(R.id.plv_loading_refresh);
        refreshingLoadingView.setColorGetter(new KG11RefreshingLoadingView.CombinationColorGetter() {
            @Override
            public int[] getColors(boolean refreshing) {
                return KGV20LoadingColorHelper.LIGHT_PALETTE;
            }

            @Override
            public int getPositiveBackgroundColor() {
                return 0;
            }

            @Override
            public int getNegativeBackgroundColor() {
                return 0;
            }

            @Override
            public int getMessageTextColor() {
                return 0xFFFFFFFF;
            }
        });
        refreshingLoadingView.setFixedSkinType(9);
        // Linked to the pull widget before updateRefreshHeight sets its offset and before the
        // proxy callback hands it back to the widget.
        refreshingLoadingView.setPullToRefreshBase(refreshRecyclerView);

        updateRefreshHeight();

        refreshRecyclerView.setProxyCallback(new PullToUpperLoadingViewProxy.Callback() {
            @Override
            public KG11RefreshingLoadingView getPullToUpperLoadingView() {
                return refreshingLoadingView;
            }
        });
    }

    /**
     * Missing arguments or a missing key both mean pull refresh is on.
     */
    private boolean hasPullRefresh() {
        Bundle args = this.getArguments();
        return args == null || args.getBoolean("arg_data_enable_pull_refresh", true);
    }

    /* ------------------------------------------------------------------ */
    /*  OrientationEventListener                                            */
    /* ------------------------------------------------------------------ */

    /**
     * 页面可见时监听设备方向变化。
     */
    private void registerOrientationListener() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Created once with the application context and reused across resumes; enabled only when
        // canDetectOrientation reports a usable sensor.
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context.getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    handleOrientation(orientation);
                }
            };
        }
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    private void unregisterOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Reset so the first category after the next registration never matches a stale value.
        lastOrientation = -1;
    }

    /**
     * True when this page is the top fragment, or when the top is a MainFragmentContainer whose
     * current main fragment is a VideoTabFragment holding this very instance.
     */
    private boolean isPageVisible() {
        if (AgreementPageLauncher.getCurrentFragment() == VideoPageFragment.this) {
            return true;
        }
        if (AgreementPageLauncher.getCurrentFragment() instanceof MainFragmentContainer) {
            MainFragmentContainer host = (MainFragmentContainer) AgreementPageLauncher.getCurrentFragment();
            if (host.getMainCurrentFragment() instanceof VideoTabFragment
                    && ((VideoTabFragment) host.getMainCurrentFragment()).getVideoPageFragment() == VideoPageFragment.this) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理设备方向变化：转到横屏时尝试进入全屏，转回竖屏时尝试退出。
     */
    private void handleOrientation(int orientation) {
        // Unknown angles and dead zones map to -1 and are ignored, so the last category holds
        // between zones.
        int category = orientationToCategory(orientation);
        if (category == -1) {
            return;
        }

        int previous = lastOrientation;
        // Repeated readings in the same category are dropped; only a change acts.
        if (category == previous) {
            return;
        }
        lastOrientation = category;

        if (isSupportedOrientation(category)) {
            // When already fullscreen, turning from one landscape category to the other does
            // nothing here.
            if (isFullscreenEnabled()) {
                return;
            }
            enterLandscapeByRotation(category);
            return;
        }

        // Leaving for portrait passes the previous category, which canAutoRotate requires to be a
        // landscape one.
        if (category == 0) {
            exitLandscapeByRotation(previous);
        }
    }

    /**
     * 1、2 为两个横屏方向。
     */
    private boolean isSupportedOrientation(int orientation) {
        return orientation == 1 || orientation == 2;
    }

    /**
     * Only LANDSCAPE_FULLSCREEN and LANDSCAPE_IMMERSIVE count as landscape; PORTRAIT_IMMERSIVE
     * does not.
     */
    private boolean isLandscapeFullscreen(DisplayMode mode) {
        return mode == DisplayMode.LANDSCAPE_FULLSCREEN || mode == DisplayMode.LANDSCAPE_IMMERSIVE;
    }

    /**
     * 把角度归为 0（竖屏）、1（横屏）、2（反向横屏），其余返回 -1。
     */
    private int orientationToCategory(int orientation) {
        // The ranges leave 30-degree dead zones between categories. Examples: 10, 340 and 190 give
        // 0; 90 gives 1; 270 gives 2; 45 and 135 give -1.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return -1;
        }
        if ((orientation >= 0 && orientation <= 30)
                || orientation >= 330
                || (orientation >= 150 && orientation <= 210)) {
            return 0;
        }
        if (orientation >= 60 && orientation <= 120) {
            return 1;
        }
        if (orientation >= 240 && orientation <= 300) {
            return 2;
        }
        return -1;
    }

    /**
     * Category 2 maps to SCREEN_ORIENTATION_LANDSCAPE; anything else, in practice category 1, maps
     * to SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
     */
    private int orientationToScreenOrientation(int orientation) {
        if (orientation == 2) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    /* ------------------------------------------------------------------ */
    /*  PagerSnapHelper — 核心切视频逻辑                                     */
    /* ------------------------------------------------------------------ */

    private boolean shouldKeepFullscreen() {
        // Order matters. A portrait-immersive current item or an already pending fullscreen keeps
        // playback, and a finishing activity clears the pending flag. Otherwise, an active
        // controller sets fullscreenPending as a side effect, so the next resume restores it.
        VideoAdapter.VideoViewHolder holder = findHolder(currentPosition);
        if (holder != null && holder.getDisplayMode() == DisplayMode.PORTRAIT_IMMERSIVE) {
            return true;
        }
        if (fullscreenPending) {
            return true;
        }
        Activity activity = getActivity();
        if (activity != null && activity.isFinishing()) {
            fullscreenPending = false;
            return false;
        }
        if (!isFullscreenEnabled()) {
            return false;
        }
        fullscreenPending = true;
        return true;
    }

    private boolean isFullscreenEnabled() {
        return fullscreenController.isFullscreenActive();
    }

    /**
     * 吸附到新页面后切换当前播放项。
     */
    private void onPageSnapChanged(RecyclerView rv, boolean scrollToTopUp) {
        // Skipped unless isOnFragmentResumeInvoked reports true, and while another page is on top.
        if (!isOnFragmentResumeInvoked()) {
            return;
        }
        if (!isPageVisible()) {
            return;
        }

        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm == null) {
            return;
        }

        // The centred view, not the scroll offset, decides the target position.
        View snapView = snapHelper.findSnapView(lm);
        if (snapView == null) {
            return;
        }

        int snapPosition = lm.getPosition(snapView);
        if (snapPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // The controller state is read once and used both to reset the adapter and for every
        // holder update below.
        DisplayMode currentMode = getCurrentFullscreenState();
        setFullscreenState(currentMode);

        // Same item as before: reactivate and continue. After a first load (scrollToTopUp)
        // playback restarts with requestPlay; otherwise resumePlayback continues.
        if (snapPosition == currentPosition) {
            VideoAdapter.VideoViewHolder h = findHolder(snapPosition);
            if (h != null) {
                // Audio focus is not requested for an item the user paused.
                if (!h.isPausedByUser() && audioFocusHelper != null) {
                    audioFocusHelper.requestFocus();
                }

                h.setActive(true);
                applyFullscreenState(h, currentMode);

                if (scrollToTopUp) {
                    h.requestPlay();
                } else {
                    h.resumePlayback();
                }
            }
            // reportCurrentVideo deduplicates by id.
            reportCurrentVideo();
            return;
        }

        VideoAdapter.VideoViewHolder prevHolder = findHolder(currentPosition);
        if (prevHolder != null) {
            // The second argument is false when the controller's mode is landscape, true
            // otherwise.
            prevHolder.setActive(false, !isLandscapeFullscreen(currentMode));
            prevHolder.onViewDetached();
        }

        // currentPosition moves before the lookups and reports, so every later helper sees the new
        // item.
        currentPosition = snapPosition;
        adapter.resetPinchZoom();
        IVideo video = adapter.getVideo(snapPosition);

        // Tracking uses the 1-based index: position 0 is reported as 1.
        reportVideoShow(video, snapPosition);
        // The fullscreen view is tracked only when both the controller's mode and the adapter's
        // mode are landscape.
        reportLandscapeSwitch(video, currentMode, adapter.getDisplayMode());

        VideoAdapter.VideoViewHolder activeHolder = findHolder(snapPosition);

        if (activeHolder != null) {
            if (!activeHolder.isPausedByUser() && audioFocusHelper != null) {
                audioFocusHelper.requestFocus();
            }

            activeHolder.setActive(true);
            applyFullscreenState(activeHolder, currentMode);
            activeHolder.requestPlay();
        }
        reportCurrentVideo();

        openVideoDetail(snapPosition);
        if (pageChangedListener != null) {
            pageChangedListener.onPageSelected(snapPosition);
        }
    }

    private VideoAdapter.VideoViewHolder findHolder(int position) {
        // Covers currentPosition before the first snap; a position with no laid-out holder also
        // yields null.
        if (recyclerView == null || position == RecyclerView.NO_POSITION) {
            return null;
        }
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
        if (vh instanceof VideoAdapter.VideoViewHolder) {
            return (VideoAdapter.VideoViewHolder) vh;
        }
        return null;
    }

    private void hideFullscreenOnPause() {
        boolean keepFullscreen = shouldKeepFullscreen();
        if (!keepFullscreen) {
            stopVideo();
        }
        // Deactivates the current item and returns it to the feed only when fullscreen is not
        // kept.
        updateCurrentItem(false, !keepFullscreen);
    }

    private void resumeVideoPlayback() {
        resumeFlag = false;
        exitFullscreen();
        cancelPendingLayout();
    }

    private void exitFullscreen() {
        // There is nothing to restore unless the last pause kept fullscreen.
        if (!fullscreenPending) {
            return;
        }
        fullscreenPending = false;
        // The activity is restored first, then the holder re-enters whichever landscape mode the
        // controller still reports.
        fullscreenController.restoreActivity(getActivity());

        DisplayMode currentMode = getCurrentFullscreenState();
        if (!isLandscapeFullscreen(currentMode)) {
            return;
        }
        VideoAdapter.VideoViewHolder holder = findHolder(currentPosition);
        if (holder != null) {
            applyFullscreenState(holder, currentMode);
        }
    }

    private DisplayMode getCurrentFullscreenState() {
        return fullscreenController.getCurrentState();
    }

    private void stopVideo() {
        VideoAdapter.VideoViewHolder activeHolder = findHolder(currentPosition);
        // resumeFlag picks a navigation pause over a plain pause; findHolder may return null, and
        // that null is passed on as it is.
        if (resumeFlag) {
            fullscreenController.pauseForNavigation(activeHolder);
        } else {
            fullscreenController.pausePlayback(activeHolder);
        }
    }

    /**
     * Used at destroy: the holder leaves the controller and is then recycled.
     */
    private void releaseCurrentAdapterItem() {
        VideoAdapter.VideoViewHolder holder = findHolder(currentPosition);
        if (holder != null) {
            detachFromController(holder);
            holder.onRecycled();
        }
    }

    private void detachFromController(VideoAdapter.VideoViewHolder holder) {
        fullscreenController.exitToFeed(holder);
    }

    /**
     * Used before a full reload: the holder leaves the controller and stops playback, because the
     * list contents are about to be replaced.
     */
    private void releaseCurrentHolder() {
        VideoAdapter.VideoViewHolder holder = findHolder(currentPosition);
        if (holder != null) {
            detachFromController(holder);
            holder.stopPlayback();
        }
    }

    private void applyFullscreenState(VideoAdapter.VideoViewHolder holder, DisplayMode mode) {
        fullscreenController.switchFullscreenItem(holder, mode);
    }

    private void trackVideoClick(IVideo video, String disc) {
        VideoTracker.trackMvPageClick(video, getNextPosition(), disc);
    }

    /**
     * 推迟到布局稳定后再算一次“真正居中的那一项”。
     */
    private void cancelPendingLayout() {
        if (recyclerView == null) {
            return;
        }
        // Removing first keeps at most one pending layoutRunnable, so several resumes in a row run
        // the re-snap once.
        ThreadUtils2.removeCallbacks(layoutRunnable);
        ThreadUtils2.post(layoutRunnable);
    }

    private void refreshVisibleHolders() {
        if (recyclerView == null) {
            return;
        }
        // Posted so that the loop sees the children laid out for the new configuration.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView == null) {
                    return;
                }
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                    if (vh instanceof VideoAdapter.VideoViewHolder) {
                        VideoAdapter.VideoViewHolder vvh = (VideoAdapter.VideoViewHolder) vh;
                        // Only holders that have a player view are refreshed and redrawn.
                        if (vvh.getPlayerView() != null) {
                            vvh.requestContainerRefresh();
                            vvh.renderFrameWhenPaused();
                        }
                    }
                }
            }
        });
    }

    /* ------------------------------------------------------------------ */
    /*  数据加载                                                              */
    /* ------------------------------------------------------------------ */

    private void requestVideoPage(boolean refresh) {
        // Current playback stops first, because the reload replaces the list contents.
        releaseCurrentHolder();
        resetLoadedRange();
        // Requests 20 entries from the range start. Example: default index 25 resets the start to
        // 15 and requests 15..34; default index 3 gives 0..19.
        dataSourceHolder.loadPage(
                getContext(),
                maxLoadedIndex,
                maxLoadedIndex + 19,
                refresh
        );
    }

    /**
     * 以默认 index 往前 10 条作为首屏加载起点。
     */
    private void resetLoadedRange() {
        // minLoadedIndex set to start - 1 is the marker that makes updateLoadState treat the next
        // Success as a first load.
        maxLoadedIndex = getDefaultIndex() - 10;
        if (maxLoadedIndex < 0) {
            maxLoadedIndex = 0;
        }
        minLoadedIndex = maxLoadedIndex - 1;
    }

    /**
     * 当前项可见部分不足一半时停止播放。
     */
    private void updateCurrentVisibility(RecyclerView rv) {
        if (rv == null || currentPosition == RecyclerView.NO_POSITION) {
            return;
        }

        VideoAdapter.VideoViewHolder vh = findHolder(currentPosition);
        if (vh == null) {
            return;
        }
        View itemView = vh.itemView;
        // Zero height means the item is not laid out yet.
        int itemHeight = itemView.getHeight();
        if (itemHeight <= 0) {
            return;
        }
        int parentTop = 0;
        int parentBottom = rv.getHeight();
        int visibleTop = Math.max(itemView.getTop(), parentTop);
        int visibleBottom = Math.min(itemView.getBottom(), parentBottom);
        // Clipped to the list bounds. Example: item height 1000 with top -600 leaves 400 visible,
        // and 800 > 1000 fails, so the item detaches; 500 visible also detaches, since exactly
        // half is not more than half.
        int visibleHeight = Math.max(0, visibleBottom - visibleTop);
        // A fully off-screen item gets only onViewDetached, without the controller detach.
        if (visibleHeight <= 0) {
            vh.onViewDetached();
            return;
        }
        if (visibleHeight * 2 > itemHeight) {
            return;
        }

        // The controller detach happens only when it reports no display mode.
        if (getCurrentFullscreenState() == null) {
            detachFromController(vh);
        }
        vh.onViewDetached();
    }

    private void loadNextPage() {
        if (!hasNextPage()) return;
        // Next block of 20 after the loaded end. Example: minLoadedIndex 34 requests 35..54.
        dataSourceHolder.loadPage(this.getContext(), minLoadedIndex + 1, minLoadedIndex + 20, false);
    }

    private boolean hasNextPage() {
        // Reads isHasMore from the last Success page; any other current state returns false and
        // blocks forward paging.
        VideoPage data = getLoadedPage();
        if (data == null) {
            return false;
        }
        return data.isHasMore();
    }

    private VideoPage getLoadedPage() {
        ViewState state = this.dataSourceHolder.getState().getValue();
        if (!(state instanceof Success)) {
            return null;
        }
        return (VideoPage) ((Success) state).getValue();
    }

    private void loadPrevPage() {
        if (!hasPreviousPage()) return;
        // Block of 20 ending just before the loaded start. Example: maxLoadedIndex 40 requests
        // 20..39.
        dataSourceHolder.loadPage(this.getContext(), maxLoadedIndex - 20, maxLoadedIndex - 1, false);
    }

    private boolean hasPreviousPage() {
        // Only the range start matters here; no flag from the data is consulted for the backward
        // direction.
        return maxLoadedIndex > 0;
    }

    private void enterLandscapeByRotation(int orientation) {
        if (!shouldAutoFullscreen()) {
            return;
        }
        VideoAdapter.VideoViewHolder holder = getCurrentHolder();
        IVideo video = getCurrentVideo(holder);
        if (holder != null && video != null) {
            // The target screen orientation comes from the category through
            // orientationToScreenOrientation.
            fullscreenController.enterFullscreen(video, holder, orientationToScreenOrientation(orientation));
        }
    }

    /**
     * Finds the centred item through the snap helper; returns null before layout or when that
     * position has no bound holder.
     */
    private VideoAdapter.VideoViewHolder getCurrentHolder() {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return null;
        }
        View snapView = snapHelper.findSnapView(lm);
        if (snapView == null) {
            return null;
        }
        int position = lm.getPosition(snapView);
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        return findHolder(position);
    }

    private void exitLandscapeByRotation(int orientation) {
        if (!canAutoRotate(orientation)) {
            return;
        }
        fullscreenController.exitFullscreenAnimated(getCurrentHolder());
    }

    private boolean canAutoRotate(int orientation) {
        // Exit needs the controller active, system auto-rotate on, a saved window state to return
        // to, and a landscape previous category.
        ViewportMetrics insets = fullscreenController.getSavedWindowState();
        return isFullscreenEnabled()
                && isAutoRotateEnabled()
                && insets != null
                && isSupportedOrientation(orientation);
    }

    private boolean isAutoRotateEnabled() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        try {
            // ACCELEROMETER_ROTATION reads 1 when system auto-rotate is on; a missing setting
            // reads the default 0, and any exception counts as off.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Throwable ignore) {
            return false;
        }
    }

    private boolean shouldAutoFullscreen() {
        if (!isPageVisible()) {
            return false;
        }
        // Large devices and tablet layouts never enter fullscreen automatically.
        if (DisplayUtils.isLargeDevice() || (SystemUtils.isPad() && DisplayUtils.isTabletLayout())) {
            return false;
        }
        if (isFullscreenEnabled()) {
            return false;
        }
        if (!isAutoRotateEnabled()) {
            return false;
        }
        VideoAdapter.VideoViewHolder holder = getCurrentHolder();
        if (holder == null) {
            return false;
        }
        DisplayMode mode = holder.getDisplayMode();
        // Only feed or portrait-immersive items can rotate into fullscreen.
        if (mode != DisplayMode.FEED_NORMAL && mode != DisplayMode.PORTRAIT_IMMERSIVE) {
            return false;
        }
        IVideo video = getCurrentVideo(holder);
        // The video needs a valid size that VideoOrientationUtils classifies as landscape.
        return video != null && VideoOrientationUtils.hasValidSize(video) && VideoOrientationUtils.isLandscape(video);
    }

    private int getBottomMargin() {
        Bundle args = this.getArguments();
        return args == null ? 0 : args.getInt("bottom_margin", 0);
    }

    private int getDefaultIndex() {
        Bundle args = this.getArguments();
        return args == null ? 0 : args.getInt("arg_data_default_index", 0);
    }

    private void exitPage() {
        // The controller gets the first chance to consume the exit, as it does for the back key.
        if (fullscreenController.handleBackPressed()) {
            return;
        }
        finish();
    }

    private void onPublishEntryClick() {
        VideoTracker.trackAddMvUgcUploadClick();
        UgcPageLauncher.checkPermissionAndPreSubmit();
    }

    private void refreshCurrentAuthorFollow() {
        // -1 means no item is current yet; author ids of 0 or below are skipped.
        if (adapter != null && currentPosition != -1) {
            IVideo video = adapter.getVideo(currentPosition);
            if (video != null && video.getAuthorId() > 0L) {
                authorHelper.follow(getContext(), video.getAuthorId());
            }
        }
    }

    private void showMoreMenu(IVideo video) {
        if (video == null) {
            return;
        }
        if (!video.isCanPlay()) {
            return;
        }
        // Taps within 500 ms of the previous one are dropped.
        if (Throttle.isRapidTap(500)) {
            return;
        }
        List<ListMoreDialog.ListAction> items = new ArrayList<>();
        // The menu holds a single entry, with an empty label and the feedback icon, which opens
        // the feedback page for this video.
        items.add(new ListMoreDialog.ListAction("", R.drawable.pulu_icon_menu_com_feedback,
                new Action1<DelegateFragment>() {
                    @Override
                    public void call(DelegateFragment fragment) {
                        openVideoReport(video);
                    }
                }));
        new ListMoreDialog(this, items).show();
    }

    private void openVideoReport(IVideo video) {
        VideoFeedbackHelper.openVideoFeedback(this, VideoFeedbackHelper.getFeedbackUrl(video.getAuthorId(), video.getId()));
    }

    private void shareVideo(IVideo video, ShareChannel channel) {
        if (video == null) {
            return;
        }
        if (!video.isCanPlay()) {
            return;
        }
        Map<String, String> extra = video.getExtra();
        // A privacy extra that parses to 1 blocks sharing; a missing or unparsable value defaults
        // to 0 and allows it.
        if (extra != null && ImageUrlUtils.parseInt(extra.get("privacy"), 0) == 1) {
            ToastUtil.showToast(getContext(), "未公开视频不可分享");
            return;
        }
        trackVideoClick(video, "");
        // The share text is formatted from the title and share URL through a string resource.
        String shareText = getString(R.string.pulu_video_share_format, video.getTitle(), video.getShareUrl());
        Action1<ShareChannel> onChannelClick = new Action1<ShareChannel>() {
            @Override
            public void call(ShareChannel clicked) {
                VideoTracker.trackShareClick(VideoPageFragment.this.getPageSN(), video.getId(), video.getTitle(), clicked);
            }
        };
        Action1<ShareChannel> onShareSuccess = new Action1<ShareChannel>() {
            @Override
            public void call(ShareChannel shared) {
                VideoTracker.trackShareSuccess(VideoPageFragment.this.getPageSN(), video.getId(), video.getTitle(), shared);
            }
        };
        // Without a channel the general share flow opens; with one, sharing goes to that channel.
        // Both use a 200-size cover and the same two tracking callbacks.
        if (channel == null) {
            VideoShareHelper.shareVideoWithCover(this, video.getTitle(), getString(R.string.pulu_share_video_content_default),
                    ImageUrlUtils.withSize(video.getCoverUrl(), 200), video.getShareUrl(), shareText, onChannelClick, onShareSuccess);
            return;
        }
        VideoShareHelper.shareVideoWithCoverAsType(this, video.getTitle(), getString(R.string.pulu_share_video_content_default),
                ImageUrlUtils.withSize(video.getCoverUrl(), 200), video.getShareUrl(), shareText, channel, onChannelClick, onShareSuccess);
    }

    private void toggleFollow(IVideo video, boolean follow) {
        // Author ids of 0 or below are ignored.
        if (video != null && video.getAuthorId() > 0L) {
            if (!EnvManager.isLoggedIn()) {
                if (getActivity() != null) {
                    UserLoginAndRegActivity.start(getActivity(), "手动登录", null);
                }
                return;
            }
            if (getContext() == null) {
                return;
            }
            if (follow) {
                // EmptySubscriber discards the result; nothing on the page waits for it.
                RelationApi.followUser(video.getAuthorId(), 0L, RelationListType.VIDEO_MAIN_LIST.getValue())
                        .subscribe(new EmptySubscriber<RelationActionEntity>() {});
            } else {
                RelationApi.unfollowUser(video.getAuthorId(), 0L, RelationListType.VIDEO_MAIN_LIST.getValue())
                        .subscribe(new EmptySubscriber<RelationActionEntity>() {});
            }
        }
    }

    private String getMixIdString(IVideo video) {
        // The mix id becomes text only when it is positive; otherwise the result is empty.
        if (video != null && video.getRelatedSelnozo() != null && video.getRelatedSelnozo().getMixId() > 0L) {
            return String.valueOf(video.getRelatedSelnozo().getMixId());
        }
        return "";
    }

    private String getSelnozoIdString(IVideo video) {
        if (video != null && video.getRelatedSelnozo() != null) {
            return video.getRelatedSelnozo().getSelnozoId();
        }
        return "";
    }

    private VideoCollectCache getCollectCache() {
        return VideoCollectCache.getInstance();
    }

    @Override
    public boolean canSlide() {
        return false;
    }

    @Override
    public int getStatusBarActionType() {
        return 2;
    }

    @Override
    public View getScrollableView() {
        // Exposes the inner list to ScrollableHelper.
        return recyclerView;
    }

    private void reportVideoShow(IVideo video, int position) {
        // Trackers receive 1-based positions.
        int index = position + 1;
        VideoTracker.trackPageView(video, index);
        // Contact exposure is tracked only for videos that have a merchant contact.
        if (MerchantContactHelper.hasMerchantContact(video)) {
            VideoTracker.trackMerchantContactExposure(video, index);
        }
    }

    private void reportLandscapeSwitch(IVideo video, DisplayMode currentMode, DisplayMode previousMode) {
        if (isLandscapeFullscreen(currentMode) && isLandscapeFullscreen(previousMode)) {
            VideoTracker.trackFullscreenView(video);
        }
    }

    @Nullable
    private IVideo getCurrentVideo(@Nullable VideoAdapter.VideoViewHolder holder) {
        if (this.adapter == null) {
            return null;
        }
        // A holder without an adapter position falls back to currentPosition.
        int position = holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = this.currentPosition;
        }
        return this.adapter.getVideo(position);
    }

    public void syncCollectInfo() {
        if (adapter == null) {
            return;
        }
        // Prefetches collect info for every id currently in the adapter.
        CollectVideoExtraInfoHelper.getInstance().prefetch(this.adapter.getVideoIds());
    }

    public void refreshOnStatusChange() {
        ViewState state = this.dataSourceHolder.getState().getValue();
        // Error reloads from the default index; Success starts the pull widget's refreshing; other
        // states do nothing.
        if (state instanceof Error) {
            this.requestVideoPage(false);
        } else if (state instanceof Success) {
            this.refreshRecyclerView.callRefreshing();
        }
    }

    public boolean isFullscreenShowing() {
        // Delegates to the controller's back handling and returns its result.
        return fullscreenController.handleBackPressed();
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    private IVideoListDataProvider getDataProviderOrDefault() {
        // A new ProtocolVideoProvider is created on each call when none was passed.
        return dataProvider == null ? new ProtocolVideoProvider() : dataProvider;
    }

    /**
     * 当前播放项从 1 开始的序号，尚无播放项时为 0。
     */
    private int getNextPosition() {
        return currentPosition == RecyclerView.NO_POSITION ? 0 : currentPosition + 1;
    }

    private void showNoMoreToast() {
        // Empty text disables the toast, and repeats within 1500 ms are dropped.
        if (TextUtils.isEmpty(this.noMoreToast)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - this.lastToastTime < 1500) {
            return;
        }
        this.lastToastTime = now;
        ToastUtil.show(this.noMoreToast);
    }

    public List<IVideo> getVideosAfter(int position, int count) {
        List<IVideo> list = new ArrayList<>();
        if (adapter != null && position >= 0 && count > 0) {
            // Starts after position, skips null entries, and stops at the end of the data or once
            // count items are collected. Example: position 2, count 3 and 10 items give entries 3,
            // 4 and 5.
            while (true) {
                position++;
                if (position >= adapter.getDataCount() || list.size() >= count) {
                    return list;
                }
                IVideo video = adapter.getVideo(position);
                if (video != null) {
                    list.add(video);
                }
            }
        }
        return list;
    }

    public int getLoadCount() {
        return loadCount;
    }

    /**
     * 当前播放页变化时的回调。
     */
    public interface OnPageChangedListener {
        void onPageSelected(int position);
    }

    /* ------------------------------------------------------------------ */
    /*  Data 观察                                                            */
    /* ------------------------------------------------------------------ */

    private void setupDataListeners() {
        // The listener is attached before the first request so that no state change is missed.
        this.dataSourceHolder.getState().addListener(this.dataListener);
        this.registerLoginReceiver();

        // The first load starts 10 entries before the default index, clamped at 0.
        this.requestVideoPage(false);
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.user_login_success");
        filter.addAction("com.zaltatro.android.user_logout");
        AppContext.registerReceiver(loginReceiver, filter);
    }

    private void updateLoadState(ViewState state) {

        // Every state first ends any pull refresh and hides all three views, so at most one is
        // shown afterwards.
        refreshRecyclerView.onRefreshComplete();
        ViewUtils.hideAll(refreshBar, loadingBar, successView);

        if (state instanceof Empty) {
            // Empty shows the loading bar and Error shows the tappable retry bar.
            loadingBar.setVisibility(View.VISIBLE);

        } else if (state instanceof Error) {
            refreshBar.setVisibility(View.VISIBLE);

        } else if (state instanceof Success) {
            successView.setVisibility(View.VISIBLE);

            VideoPage page = (VideoPage) ((Success) state).getValue();

            if (page == null) {
                return;
            }

            int size = page.getVideos() == null ? 0 : page.getVideos().size();

            // With nothing received and nothing shown, the retry bar replaces the success view; an
            // empty block while data already exists falls through.
            if (size == 0 && this.adapter.getDataCount() == 0) {
                refreshBar.setVisibility(View.VISIBLE);
                successView.setVisibility(View.GONE);
                return;
            }

            // 首次加载：整体替换数据并定位到默认 index
            if (minLoadedIndex == maxLoadedIndex - 1) {
                // Replaces all data; minLoadedIndex takes the page's count as the new end of the
                // loaded range.
                adapter.setVideos(page.getVideos());
                loadCount++;
                minLoadedIndex = page.getCount();

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // The default index relative to the page start, clamped into the list.
                    // Example: default 25 with offset 15 gives item 10; with only 8 items it
                    // becomes 7.
                    int newIndex = (getDefaultIndex() - page.getOffset());
                    int count = adapter.getDataCount();
                    if (count > 0) {
                        layoutManager.scrollToPosition(Math.max(0, Math.min(newIndex, count - 1)));
                    }
                }
                // Posted so the snap runs after the scroll is laid out; true makes an
                // already-current item restart with requestPlay.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageSnapChanged(recyclerView, true);
                        refreshCurrentAuthorFollow();
                    }
                });

            } else {
                // 向后加载：接在末尾
                if (page.getOffset() == minLoadedIndex + 1) {
                    // Accepted only when the page starts right after the loaded end.
                    adapter.appendVideos(page.getVideos());
                    minLoadedIndex = page.getCount();
                }

                // 向前加载：插入到开头并保持当前可见位置
                if (page.getCount() == maxLoadedIndex - 1) {
                    // Reached when the page's count equals start - 1, meaning the block ends just
                    // before the loaded start.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int addedSize = 0;

                    int offset = 0;
                    int findFirstVisibleItemPosition = -1;
                    if (layoutManager != null) {
                        // The first visible item and its top offset are captured before the insert
                        // shifts positions.
                        findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        View view = layoutManager.findViewByPosition(findFirstVisibleItemPosition);
                        offset = view == null ? 0 : view.getTop();
                    }
                    addedSize = page.getVideos() == null ? 0 : page.getVideos().size();

                    adapter.prependVideos(page.getVideos());
                    // The range start moves to the page's offset.
                    maxLoadedIndex = page.getOffset();

                    if (currentPosition != RecyclerView.NO_POSITION) {
                        // currentPosition shifts by the inserted count so it still names the same
                        // video. Example: 20 inserted turns 2 into 22.
                        currentPosition += addedSize;
                    }

                    if (layoutManager != null && findFirstVisibleItemPosition != -1) {
                        // Puts the same item back at the same pixel offset: first visible 0 at top
                        // -30 becomes position 20 at -30.
                        layoutManager.scrollToPositionWithOffset(findFirstVisibleItemPosition + addedSize, offset);
                    }
                }

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // After an append or prepend the snap runs again with false, so an
                        // unchanged current item resumes rather than restarts.
                        onPageSnapChanged(recyclerView, false);
                    }
                });
            }
        }
    }
}
