/*
 * Shows a profile's collected items as three switchable lists: songs, videos and imported lists.
 * Each tab has a count badge. On the user's own profile it listens to the shared PuluListManager
 * view models and converts their raw lists into adapter items with toSongItems, toVideoItems and
 * toImportItems. For another user it creates one presenter per tab and passes their states on
 * almost unchanged. Both paths end in CustomListView.setViewState plus a count from countTotal or
 * countOf. The owner calls setActive to show or clear content and release to detach; selectTab and
 * the tab clicks choose the visible list and what getContent returns.
 */
package com.zaltatro.pulu.userinfo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bravaro.MarginItemDecoration;
import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.database.pulu.ICollectVideo;
import com.zaltatro.pulu.main.bean.ICollectList;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.zaltatro.pulu.main.view.CustomListView;
import com.zaltatro.pulu.main.view.MineCollectVideoView;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.zaltatro.pulu.video_collect.manager.CollectVideoExtraInfoHelper;

import app.zalnelor.ui.SpaceItemDecoration;
import exposure.OperaExposureTracker;
import exposure.SpecialExposureTracker;
import exposure.VideoExposureTracker;
import app.feed.CustomListPresenter;
import app.feed.VideoFeedPresenter;
import app.mine.model.PuluVideoItem;
import paging.PageData;
import user.profile.GuestCollectSongsProvider;
import user.profile.GuestImportListProvider;
import taldafen.TrackingReporter;
import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Loading;
import app.result.Success;
import app.result.ViewState;
import video2.MvVideoItem;
import video2.UserVideoProvider;
import video2.VideoPage;
import pulu.viewmodel.PuluListManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also observes CollectVideoExtraInfoHelper, so the video list can be rebuilt when play and like
 * numbers for collected videos change.
 */
public class UserInfoCollectContainerView extends FrameLayout
        implements CollectVideoExtraInfoHelper.ICollectVideoExtraInfoObserver {

    private LinearLayout songTab;
    private LinearLayout videoTab;
    private LinearLayout importTab;
    private TextView songLabel;
    private TextView videoLabel;
    private TextView importLabel;
    private TextView songCount;
    private TextView videoCount;
    private TextView importCount;
    /**
     * The three lists all stay attached to the same content frame; switching tabs only changes
     * their visibility.
     */
    private final CustomListView songList;
    private final CustomListView videoList;
    private final CustomListView importList;
    /**
     * Kept as a field because release must free this creator separately from the song list that
     * uses it.
     */
    private final PuluSongItemViewCreator operaAdapter;
    /**
     * 0 means songs, 1 videos and 2 imports; updateTabSelection and getContent both read it.
     */
    private int currentTab = 0;
    private final boolean isSelf;
    /**
     * Non-null exactly when the profile is the user's own; the three presenters below are non-null
     * exactly in the other case, and most methods branch on which side is set.
     */
    @Nullable
    private final PuluListManager mineCollectManager;
    @Nullable
    private final CustomListPresenter songHelper;
    @Nullable
    private final VideoFeedPresenter videoHelper;
    @Nullable
    private final CustomListPresenter importHelper;
    /**
     * Gates updateSongTab, updateVideoTab and updateImportTab on the own-profile path. It starts
     * false, so nothing is rendered there until setActive(true). The presenter path does not check
     * it.
     */
    private boolean active;
    private final DelegateFragment fragment;

    public UserInfoCollectContainerView(@NonNull Context context,
                                        @NonNull DelegateFragment fragment,
                                        long userId,
                                        boolean self) {
        super(context);
        this.fragment = fragment;
        this.isSelf = self;
        // Inflating with this as the root attaches the layout to the view, which is why the
        // findViewById calls below can find the tab views.
        LayoutInflater.from(context).inflate(R.layout.mine_tab_item_fragment_collect_container, this);
        songTab = this.findViewById(R.id.ll_collect_song);
        videoTab = this.findViewById(R.id.ll_collect_video);
        importTab = this.findViewById(R.id.ll_collect_import);
        songLabel = this.findViewById(R.id.tv_collect_song);
        videoLabel = this.findViewById(R.id.tv_collect_video);
        importLabel = this.findViewById(R.id.tv_collect_import);
        songCount = this.findViewById(R.id.tv_collect_song_count);
        videoCount = this.findViewById(R.id.tv_collect_video_count);
        importCount = this.findViewById(R.id.tv_collect_import_count);

        if (self) {
            // The singleton manager is shared, and it is initialised again with this context for
            // every own-profile view that is built.
            mineCollectManager = PuluListManager.INSTANCE;
            mineCollectManager.init(context);
            songHelper = null;
            videoHelper = null;
            importHelper = null;
        } else {
            mineCollectManager = null;
            // Each presenter is bound to the viewed user's id, so a guest view can only ever show
            // that one user's collections.
            songHelper = new CustomListPresenter(new GuestCollectSongsProvider(userId), false);
            videoHelper = new VideoFeedPresenter(new UserVideoProvider(userId, true), false);
            importHelper = new CustomListPresenter(new GuestImportListProvider(userId), false);
        }

        final FrameLayout content = this.findViewById(R.id.fl_collect_content);
        operaAdapter = new PuluSongItemViewCreator(fragment, self);
        songList = createSongList(context, operaAdapter);
        videoList = createVideoList(context, fragment, self);
        importList = createImportList(context, fragment, self);
        content.addView(songList, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(videoList, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(importList, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding must come after the three lists are created, because the listeners write into
        // them and set their failure handlers.
        if (self) {
            bindManagerObservers();
        } else {
            bindHelpers(context);
        }
        bindTabClicks();
        // Opening on the song tab also sets the selection styling, reports song-list exposure and
        // sends a tab-switch event.
        showSongTab();
    }

    private void bindTabClicks() {
        songTab.setOnClickListener(v -> onSongTabClick(v));
        videoTab.setOnClickListener(v -> onVideoTabClick(v));
        importTab.setOnClickListener(v -> onImportTabClick(v));
    }

    private void bindManagerObservers() {
        if (mineCollectManager == null) {
            return;
        }
        // All three retry handlers reload the whole manager, whichever tab failed.
        songList.setFailedClickListener(v -> onSongFailedClick(v));
        videoList.setFailedClickListener(v -> onVideoFailedClick(v));
        importList.setFailedClickListener(v -> onImportFailedClick(v));
        // The listeners are stored in fields so that release can remove these exact instances; a
        // fresh lambda here could not be removed later.
        mineCollectManager.getSongViewModel().loadState.addListener(songListener);
        mineCollectManager.getVideoViewModel().loadState.addListener(videoListener);
        mineCollectManager.getImportViewModel().state.addListener(importListener);
        CollectVideoExtraInfoHelper.getInstance().addObserver(this);
        // These first pushes do nothing during construction because active is still false.
        // setActive(true) repeats the same three calls.
        updateSongTab(mineCollectManager.getSongViewModel().loadState.getValue());
        updateVideoTab(mineCollectManager.getVideoViewModel().loadState.getValue());
        updateImportTab(mineCollectManager.getImportViewModel().state.getValue());
    }

    /**
     * Field initialisers run before the constructor body, so these listeners already exist when
     * bindManagerObservers registers them.
     */
    private final ListenableValue.IValueListener<ViewState> songListener =
            (oldValue, newValue) -> onSongValueChanged(oldValue, newValue);

    private final ListenableValue.IValueListener<ViewState> videoListener =
            (oldValue, newValue) -> onVideoValueChanged(oldValue, newValue);

    private final ListenableValue.IValueListener<ViewState> importListener =
            (oldValue, newValue) -> onImportValueChanged(oldValue, newValue);

    private void onVideoTabClick(View v) {
        showVideoTab();
    }

    private void onImportTabClick(View v) {
        showImportTab();
    }

    private void onSongTabClick(View v) {
        showSongTab();
    }

    /**
     * Registered only by bindManagerObservers, so mineCollectManager is non-null whenever this
     * runs.
     */
    private void onSongFailedClick(View v) {
        mineCollectManager.reload(v.getContext());
    }

    private void onVideoFailedClick(View v) {
        mineCollectManager.reload(v.getContext());
    }

    private void onImportFailedClick(View v) {
        mineCollectManager.reload(v.getContext());
    }

    /**
     * The previous state is ignored; each change re-renders the tab from the new state alone.
     */
    private void onSongValueChanged(ViewState oldValue, ViewState newValue) {
        updateSongTab(newValue);
    }

    private void onVideoValueChanged(ViewState oldValue, ViewState newValue) {
        updateVideoTab(newValue);
    }

    private void onImportValueChanged(ViewState oldValue, ViewState newValue) {
        updateImportTab(newValue);
    }

    /**
     * Presenter path: the state goes to the list as is, with no check of active. countTotal reads
     * its "total" parameter when it is PageData.
     */
    private void onSongsChanged(ViewState oldValue, ViewState newValue) {
        songList.setViewState(newValue);
        setSongCount(countTotal(newValue));
    }

    /**
     * Video presenter states hold a VideoPage, which toVideoPage turns into PageData for the list.
     * The badge uses countOf on the raw state instead.
     */
    private void onVideosChanged(ViewState oldValue, ViewState newValue) {
        videoList.setViewState(toVideoPage(newValue));
        setVideoCount(countOf(newValue));
    }

    private void onImportsChanged(ViewState oldValue, ViewState newValue) {
        importList.setViewState(newValue);
        setImportCount(countTotal(newValue));
    }

    private void bindHelpers(Context context) {
        // The constructor sets the three presenters together, so they are either all present or
        // all null.
        if (songHelper == null || videoHelper == null || importHelper == null) {
            return;
        }
        songList.setFailedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying uses the constructor's context captured by this anonymous listener, not
                // the clicked view's context.
                songHelper.loadData(context);
            }
        });
        songHelper.state.addListener((oldValue, newValue) -> onSongsChanged(oldValue, newValue));

        videoList.setFailedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoHelper.refresh(context);
            }
        });
        videoHelper.state.addListener((oldValue, newValue) -> onVideosChanged(oldValue, newValue));

        importList.setFailedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                importHelper.loadData(context);
            }
        });
        importHelper.state.addListener((oldValue, newValue) -> onImportsChanged(oldValue, newValue));
        // All three listeners are registered before the presenters are started. The video
        // presenter gets warmUp here, and its refresh comes later from setActive.
        songHelper.initialize();
        videoHelper.warmUp();
        importHelper.initialize();
    }

    /**
     * Only a Success holding a List is converted; Loading, Error and other states reach the list
     * unchanged and count as 0. The badge is counted from the converted state, not from the raw
     * one.
     */
    private void updateSongTab(@Nullable ViewState state) {
        if (active && state != null) {
            ViewState items = toSongItems(state);
            songList.setViewState(items);
            setSongCount(countTotal(items));
        }
    }

    private void updateVideoTab(@Nullable ViewState state) {
        if (active && state != null) {
            ViewState items = toVideoItems(state);
            videoList.setViewState(items);
            setVideoCount(countTotal(items));
        }
    }

    private void updateImportTab(@Nullable ViewState state) {
        if (active && state != null) {
            ViewState items = toImportItems(state);
            importList.setViewState(items);
            setImportCount(countTotal(items));
        }
    }

    /**
     * Used when the view is deactivated. A zero count hides each badge, the tabs are hidden, and
     * every list goes back to Idle.
     */
    private void clearAllTabs() {
        setSongCount(0);
        setVideoCount(0);
        setImportCount(0);
        songTab.setVisibility(GONE);
        videoTab.setVisibility(GONE);
        importTab.setVisibility(GONE);
        songList.setViewState(Idle.INSTANCE);
        videoList.setViewState(Idle.INSTANCE);
        importList.setViewState(Idle.INSTANCE);
    }

    /**
     * Exposure is reported only for the list being shown. The other two are just hidden.
     */
    private void showSongTab() {
        // Set before updateTabSelection, which styles the tabs from this index.
        currentTab = 0;
        songList.setVisibility(VISIBLE);
        songList.reportExposure();
        videoList.setVisibility(GONE);
        importList.setVisibility(GONE);
        updateTabSelection();
        // Sends a tab-switch event with this tab's label and the "user_profile" source.
        TrackingReporter.reportTabSwitch("\u6536\u85cf-\u66f2\u8c31", "user_profile");
    }

    /**
     * Same steps as showSongTab for index 1: only the video list is shown and reports exposure.
     */
    private void showVideoTab() {
        currentTab = 1;
        songList.setVisibility(GONE);
        videoList.setVisibility(VISIBLE);
        videoList.reportExposure();
        importList.setVisibility(GONE);
        updateTabSelection();
        TrackingReporter.reportTabSwitch("\u6536\u85cf-\u89c6\u9891", "user_profile");
    }

    /**
     * Same steps for index 2, the import list.
     */
    private void showImportTab() {
        currentTab = 2;
        songList.setVisibility(GONE);
        videoList.setVisibility(GONE);
        importList.setVisibility(VISIBLE);
        importList.reportExposure();
        updateTabSelection();
        TrackingReporter.reportTabSwitch("\u6536\u85cf-\u6b4c\u5355", "user_profile");
    }

    // Shows a positive count, hides the label otherwise
    private void setCount(TextView view, int count) {
        // A null view is skipped, so a layout without a count TextView does not crash here.
        if (view == null) {
            return;
        }
        if (count > 0) {
            view.setText(String.valueOf(count));
            view.setVisibility(VISIBLE);
        } else {
            // Zero and negative counts both clear the text and hide the badge; for example,
            // clearAllTabs passes 0 to hide all three.
            view.setText("");
            view.setVisibility(GONE);
        }
    }

    private void setSongCount(int count) {
        setCount(songCount, count);
    }

    private void setVideoCount(int count) {
        setCount(videoCount, count);
    }

    private void setImportCount(int count) {
        setCount(importCount, count);
    }

    /**
     * The selected tab gets full black text on the checked background. The other two get black at
     * 0.5 alpha on the unchecked background. Both the label and the count of each tab follow the
     * same rule.
     */
    private void updateTabSelection() {
        int tab = this.currentTab;
        boolean songSelected = tab == 0;
        boolean videoSelected = tab == 1;
        boolean importSelected = tab == 2;
        songTab.setSelected(songSelected);
        videoTab.setSelected(videoSelected);
        importTab.setSelected(importSelected);
        songLabel.setTextColor(songSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5F));
        videoLabel.setTextColor(videoSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5F));
        importLabel.setTextColor(importSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5F));
        songCount.setTextColor(songSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5F));
        videoCount.setTextColor(videoSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5F));
        importCount.setTextColor(importSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5F));
        songTab.setBackgroundResource(songSelected ? R.drawable.pulu_mine_collect_switch_checked_bg
                : R.drawable.pulu_mine_collect_switch_unchecked_bg);
        videoTab.setBackgroundResource(videoSelected ? R.drawable.pulu_mine_collect_switch_checked_bg
                : R.drawable.pulu_mine_collect_switch_unchecked_bg);
        importTab.setBackgroundResource(importSelected ? R.drawable.pulu_mine_collect_switch_checked_bg
                : R.drawable.pulu_mine_collect_switch_unchecked_bg);
    }

    /**
     * Builds the song list with its empty-state text, a creator shared with release and an opera
     * exposure tracker.
     */
    private CustomListView createSongList(Context context, PuluSongItemViewCreator creator) {
        CustomListView rv = new CustomListView(context,
                getContext().getString(R.string.pulu_empty_collect_selnozo),
                creator, false, new OperaExposureTracker(fragment), null);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new MarginItemDecoration(0, 0, SystemUtils.dp2px(12F), 0));
        rv.addItemDecoration(new SpaceItemDecoration(SystemUtils.dp2px(100F)));
        // songHelper is checked at click time; on the own-profile path it is null, so load-more
        // does nothing there.
        rv.setLoadMoreListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songHelper != null) {
                    songHelper.loadMore(v.getContext());
                }
            }
        });
        return rv;
    }

    /**
     * The video list also sets an empty-state icon, and it turns off the not-logged-in view that
     * would otherwise show when the list is empty.
     */
    private CustomListView createVideoList(Context context, DelegateFragment delegateFragment, boolean self) {
        MineCollectVideoCreator creator = new MineCollectVideoCreator(delegateFragment, false, self);
        CustomListView rv = new CustomListView(context,
                getContext().getString(R.string.pulu_empty_collect_video),
                creator, false, new VideoExposureTracker(fragment), null);
        rv.setEmptyIcon(R.drawable.pulu_icon_empty_video);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new MarginItemDecoration(
                SystemUtils.dp2px(20F), SystemUtils.dp2px(20F), SystemUtils.dp2px(8F), SystemUtils.dp2px(8F)));
        rv.addItemDecoration(new SpaceItemDecoration(SystemUtils.dp2px(100F)));
        rv.setShowUnloginWhenEmpty(false);
        rv.setLoadMoreListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoHelper != null) {
                    videoHelper.loadMore(v.getContext());
                }
            }
        });
        return rv;
    }

    /**
     * The import list uses a special exposure tracker, and its load-more listener also does
     * nothing unless a presenter exists.
     */
    private CustomListView createImportList(Context context, DelegateFragment delegateFragment, boolean self) {
        ImportCollectViewCreator creator = new ImportCollectViewCreator(delegateFragment, self);
        CustomListView rv = new CustomListView(context,
                getContext().getString(R.string.pulu_empty_collect_import),
                creator, false, new SpecialExposureTracker(fragment), null);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new MarginItemDecoration(
                SystemUtils.dp2px(20F), SystemUtils.dp2px(20F), SystemUtils.dp2px(12F), 0));
        rv.addItemDecoration(new SpaceItemDecoration(SystemUtils.dp2px(100F)));
        rv.setLoadMoreListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (importHelper != null) {
                    importHelper.loadMore(v.getContext());
                }
            }
        });
        return rv;
    }

    /**
     * Keeps only IPuluSong entries and wraps each as a SongItem. For example, a list of 3 entries
     * holding 2 songs becomes a PageData with 2 items and total 2. If a non-empty list has no
     * songs, the result is Empty.
     */
    private static ViewState toSongItems(ViewState state) {
        if (!(state instanceof Success)) {
            return state;
        }
        Object value = ((Success<?>) state).getValue();
        if (value instanceof List) {
            ArrayList<IItem> items = new ArrayList<>();
            for (Object v : (List<?>) value) {
                if (v instanceof IPuluSong) {
                    items.add(new PuluSongItemViewCreator.SongItem((IPuluSong) v));
                }
            }
            return items.isEmpty() ?
                    Empty.INSTANCE : wrapResult(items);
        }
        return state;
    }

    private static ViewState toVideoItems(ViewState state) {
        if (!(state instanceof Success)) {
            return state;
        }
        Object value = ((Success<?>) state).getValue();
        if (value instanceof List) {
            ArrayList<IItem> items = new ArrayList<>();
            ArrayList<Long> videoIds = new ArrayList<>();
            for (Object v : (List<?>) value) {
                // Entries that are not ICollectVideo, and PuluVideoItem entries, are skipped, so
                // neither appears in the list or in the count.
                if (!(v instanceof ICollectVideo) || (v instanceof PuluVideoItem)) {
                    continue;
                }
                ICollectVideo item = (ICollectVideo) v;
                long videoId = MineCollectVideoView.getVideoIdOf(item);
                String cover = TextUtils.isEmpty(item.getImageUrl())
                        ? item.getAuthorName() : item.getImageUrl();
                MvVideoItem mvItem = new MvVideoItem(
                        videoId,
                        cover,
                        item.getPlayUrl(),
                        item.getTitle(),
                        Math.max(0L, CollectVideoExtraInfoHelper.getInstance().getPlayNum(videoId)),
                        Math.max(0L, CollectVideoExtraInfoHelper.getInstance().getLikeNum(videoId)),
                        Collections.emptyMap()
                );
                items.add(new MineCollectVideoCreator.VideoItemWrapper(mvItem));
                videoIds.add(videoId);
            }
            if (items.isEmpty()) {
                return Empty.INSTANCE;
            }
            // The fetch request gets every kept video id. When data arrives, onInfoUpdated runs
            // this conversion again with the new numbers. An Empty result returns before this
            // point, so nothing is fetched then.
            CollectVideoExtraInfoHelper.getInstance().fetchMissing(videoIds);
            return wrapResult(items);
        }
        return state;
    }

    /**
     * Empty, Loading, Error and any other non-Success state, or a Success that does not hold a
     * VideoPage, is returned unchanged. Otherwise each page item is wrapped for the adapter, and a
     * null item list gives an empty PageData.
     */
    private static ViewState toVideoPage(ViewState viewState) {
        if ((viewState instanceof Empty)
                || (viewState instanceof Loading)
                || (viewState instanceof Error)) {
            return viewState;
        }
        if (!(viewState instanceof Success)) {
            return viewState;
        }
        Object value = ((Success<?>) viewState).getValue();
        if (!(value instanceof VideoPage)) {
            return viewState;
        }
        VideoPage page = (VideoPage) value;
        List<IVideoItem> items = page.getItems();
        ArrayList<IItem> adapterItems = new ArrayList<>();
        if (items != null) {
            for (IVideoItem item : items) {
                adapterItems.add(new MineCollectVideoCreator.VideoItemWrapper(item));
            }
        }
        Map<String, Object> params = new HashMap<>();
        // The page's offset is stored as "total", and the page's hasMore flag is kept, so the list
        // can still ask for more.
        params.put("total", page.getOffset());
        return new Success<>(new PageData(adapterItems, page.isHasMore(), 1,
                false, false, false, params));
    }

    /**
     * Same filtering as toSongItems, for ICollectList entries wrapped as CollectListItem. A list
     * with none of them becomes Empty.
     */
    private static ViewState toImportItems(ViewState state) {
        if (!(state instanceof Success)) {
            return state;
        }
        Object value = ((Success<?>) state).getValue();
        if (value instanceof List) {
            ArrayList<IItem> items = new ArrayList<>();
            for (Object v : (List<?>) value) {
                if (v instanceof ICollectList) {
                    items.add(new ImportCollectViewCreator.CollectListItem((ICollectList) v));
                }
            }
            return items.isEmpty() ?
                    Empty.INSTANCE : wrapResult(items);
        }
        return state;
    }

    /**
     * Uses the page offset when it is positive and falls back to the item count otherwise. For
     * example, offset 0 with 5 items gives 5, and offset 40 with 20 items gives 40.
     */
    private static int countOf(ViewState state) {
        if (!(state instanceof Success)) {
            return 0;
        }
        Object value = ((Success<?>) state).getValue();
        if (!(value instanceof VideoPage)) {
            return 0;
        }
        int total = ((VideoPage) value).getOffset();
        return (total <= 0) ? ((VideoPage) value).getItems().size() : total;
    }

    /**
     * Wraps a converted list as a single page with hasMore false and "total" set to the size. For
     * 4 items, countTotal then returns 4.
     */
    private static ViewState wrapResult(ArrayList<IItem> items) {
        Map<String, Object> params = new HashMap<>();
        params.put("total", items.size());
        return new Success<>(new PageData(items,
                false, 1, false, false, false, params));
    }

    /**
     * Reads "total" from the PageData params. A missing or 0 total falls back to the item count.
     * Non-Success states count as 0, which hides the label.
     */
    private static int countTotal(ViewState state) {
        if (!(state instanceof Success)) {
            return 0;
        }
        Object value = ((Success<?>) state).getValue();
        if (!(value instanceof PageData)) {
            return 0;
        }
        PageData result = (PageData) value;
        Map<String, Object> params = result.getParams();
        int total = 0;
        if ((params != null) && params.containsKey("total")) {
            // The stored value is unboxed as an int; the wrappers in this class always store
            // Integer values here. For example, total 0 with 3 items gives 3.
            total = (int) params.get("total");
        }
        return (total == 0) ?
                result.getItems().size() : total;
    }

    /**
     * true shows the tabs, then either re-renders the manager's current states or starts fresh
     * loads on all three presenters. false clears every tab. Each true call on the presenter path
     * loads everything again.
     */
    public void setActive(boolean active) {
        this.active = active;
        Context context = getContext();
        if (!active) {
            clearAllTabs();
        } else {
            songTab.setVisibility(VISIBLE);
            videoTab.setVisibility(VISIBLE);
            importTab.setVisibility(VISIBLE);
            if (isSelf) {
                if (mineCollectManager != null) {
                    updateSongTab(mineCollectManager.getSongViewModel().loadState.getValue());
                    updateVideoTab(mineCollectManager.getVideoViewModel().loadState.getValue());
                    updateImportTab(mineCollectManager.getImportViewModel().state.getValue());
                    // The cached states are rendered first, then the manager may refresh; any new
                    // state arrives through the listeners.
                    mineCollectManager.refreshIfDayChanged(context);
                }
            } else {
                if (songHelper != null && videoHelper != null && importHelper != null) {
                    songHelper.loadData(context);
                    videoHelper.refresh(context);
                    importHelper.loadData(context);
                }
            }
        }
    }

    /**
     * Own-profile views detach the same listeners and observer they added. Guest views cancel
     * their presenters' work. Both then release the lists and the song creator.
     */
    public void release() {
        if (mineCollectManager != null) {
            mineCollectManager.getSongViewModel().loadState.removeListener(songListener);
            mineCollectManager.getVideoViewModel().loadState.removeListener(videoListener);
            mineCollectManager.getImportViewModel().state.removeListener(importListener);
            CollectVideoExtraInfoHelper.getInstance().removeObserver(this);
        } else {
            if (songHelper != null) {
                songHelper.cancelLoading();
            }
            if (videoHelper != null) {
                videoHelper.cancel();
            }
            if (importHelper != null) {
                importHelper.cancelLoading();
            }
        }
        songList.release();
        operaAdapter.release();
        videoList.release();
        importList.release();
    }

    /**
     * 1 selects videos and 2 imports; any other value, such as 0, -1 or 5, falls back to songs.
     */
    public void selectTab(int which) {
        if (which == 1) {
            showVideoTab();
        } else if (which == 2) {
            showImportTab();
        } else {
            showSongTab();
        }
    }

    @Override
    public void onInfoUpdated(List<Long> videoIds) {
        if (isSelf) {
            if (mineCollectManager != null) {
                updateVideoTab(mineCollectManager.getVideoViewModel().loadState.getValue());
            }
        }
    }

    /**
     * Returns the RecyclerView of the tab recorded in currentTab; any value other than 1 or 2
     * gives the song list.
     */
    public RecyclerView getContent() {
        if (currentTab == 1) {
            return videoList.getContent();
        } else if (currentTab == 2) {
            return importList.getContent();
        }
        return songList.getContent();
    }
}
