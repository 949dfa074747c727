/*
 * A two-page picker screen: one page lists collected songs and the other lists the user's uploaded
 * tracks, shown in a swipeable pager under a tab strip. onViewCreated binds the views, sets up
 * scrolling, builds the page views and their loaders, sets up the tabs and then requests both
 * lists. Each loader's state listener passes the new ViewState to its page and reports exposure
 * once per tab. Tab taps and page swipes both go through selectTab, which records currentTab for
 * getScrollableView. Picking a valid item posts a SelnozoSelectEvent carrying the bizId from the
 * arguments, then closes the fragment.
 */
package com.zaltatro.pulu.videougc.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.ScrollableRecyclerHelper;
import com.zaltatro.android.common.widget.SingerScrollableLayout;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.swipeTab.MutilSwipeViewPage;
import com.zaltatro.common.swipeTab.SwipeTabView;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.ktv.android.common.widget.ScrollableHelper;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.zaltatro.pulu.videougc.view.SelectSelnozoCollectView;
import com.zaltatro.pulu.videougc.view.SelectSelnozoWorksView;

import taldafen.VideoTracker;

import de.greenrobot.event.EventBus;

import app.feed.SongCollectLoader;
import app.feed.UgcWorksPresenter;

import app.quarolin.QuaroLinPageInfo;
import app.quarolin.TrackInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.result.Idle;
import app.result.ViewState;
import app.result.Success;

import app.zalnelor.ui.JobGroup;

import user.EnvManager;

public class SelectSelnozoFragment extends DelegateFragment implements ScrollableHelper.ScrollableContainer {

    private SingerScrollableLayout scrollView;
    private LinearLayout rootLayout;
    private ImageView backButton;
    private SwipeTabView tabView;
    private MutilSwipeViewPage viewPager;

    /**
     * Index of the shown page, 0 for the collect list and 1 for uploads; getScrollableView and the
     * works view's visibility check read it.
     */
    private int currentTab = 0;
    /**
     * Starts at -1 so that the first selectTab(0) always differs from it and reports a page view.
     */
    private int lastTab = -1;
    /**
     * Set once the collect tab's exposure has been reported, so later load states for that tab are
     * not reported again.
     */
    private boolean collectReported;
    private boolean worksReported;

    private SelectSelnozoCollectView collectView;
    private SelectSelnozoWorksView worksView;

    private SongCollectLoader collectLoader;
    private UgcWorksPresenter worksLoader;

    /**
     * This must run after setupViews, because selectTab(0) calls collectView.reportVisibleItems
     * and would fail on a null collectView.
     */
    private void setupTabs() {
        if (getContext() == null) {
            return;
        }
        tabView.setUseDefaultMode(false);
        tabView.setBottomLineVisible(false);
        tabView.setAutoSetBg(false);
        tabView.setForbiddenSetBackground(false);
        tabView.setBackgroundColor(Color.TRANSPARENT);
        tabView.setCurrentUiType(0);
        tabView.setNormalTextColor(getResources().getColor(com.zaltatro.common.R.color.color_black_50));
        tabView.setSelectedTextColor(getResources().getColor(com.zaltatro.common.R.color.black));
        tabView.setMarginH(SystemUtils.dip2px(12.5f));
        tabView.setWrapWidth(true);
        tabView.setSelectedTabSize(17.0f);
        tabView.setUnSelectedTabSize(16.0f);
        tabView.setIndicatorHeight(SystemUtils.dip2px(2.0f));
        tabView.setTabIndicatorVisible(true);
        tabView.setIndicatorPaddingH(SystemUtils.dip2px(1.0f));
        tabView.setIndicatorPaddingBottom(SystemUtils.dip2px(5.0f));
        tabView.setIndicatorInSelectViewWidth(true);
        tabView.setIndicatorConerRadius(SystemUtils.dip2px(5.0f));
        tabView.setTabIndicatorColor(Color.BLACK);

        tabView.addOnTabSelectedListener(new SwipeTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                selectTab(position);
                // The pager is moved only when it is not already on the tapped page, so the pager
                // is not asked again for the page it already shows.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.selectPage(position, false);
                }
            }
        });

        // The tab order must match the pager's page order in setupViews: collect first, uploads
        // second.
        tabView.setTabArray(Arrays.asList(getString(R.string.pulu_collect), "上传"));
        selectTab(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * A null host does nothing. The bizId is stored under the key that getBizId reads back.
     */
    public static void start(AbsFrameworkFragment host, String bizId) {
        if (host == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bizId", bizId);
        host.startFragment(SelectSelnozoFragment.class, bundle);
    }

    /**
     * This reports at most once per tab, and only for Idle or Success states, so loading and error
     * states are skipped. An Idle state leaves emptyState true, so an Idle state on tab 0 is
     * reported as empty. Tab 0 counts as non-empty only when the Success value is a non-empty
     * List. Tab 1 needs a QuaroLinPageInfo with items, so an Idle state on tab 1 also counts as
     * empty.
     */
    private void reportExposure(int tab, ViewState viewState) {
        if (tab == 0 && collectReported) {
            return;
        }
        if (tab == 1 && worksReported) {
            return;
        }

        if (!(viewState instanceof Idle) && !(viewState instanceof Success)) {
            return;
        }

        boolean emptyState = true;
        if (tab == 0 && viewState instanceof Success) {
            Object o = ((Success<?>) viewState).getValue();
            emptyState = !(o instanceof List) || ((List<?>) o).isEmpty();
        } else if (tab == 1) {
            QuaroLinPageInfo pageInfo = extractCollectData(viewState);
            emptyState = pageInfo == null || pageInfo.getItems() == null || pageInfo.getItems().isEmpty();
        }

        if (tab == 0) {
            collectReported = true;
            VideoTracker.trackBindingSelnozoExposure(getTabName(tab), "list_collect_mv", emptyState);
        } else {
            worksReported = true;
            VideoTracker.trackBindingSelnozoExposure(getTabName(tab), "list_upload_mv", emptyState);
        }
    }

    /**
     * A switch can reach selectTab from both the tab strip and the pager listener, and comparing
     * with lastTab keeps that from tracking the same page twice in a row.
     */
    private void reportTabChange(int currentTab) {
        if (lastTab == currentTab) {
            return;
        }
        lastTab = currentTab;
        VideoTracker.trackBindingSelnozoView(getTabName(currentTab));
    }

    /**
     * Indexes other than 0 and 1 are ignored, so currentTab always stays a valid page index.
     */
    private void selectTab(int tabIndex) {
        if (tabIndex != 0 && tabIndex != 1) {
            return;
        }
        currentTab = tabIndex;
        tabView.setCurrentItem(tabIndex);
        tabView.setSelectedPosition(tabIndex);
        // Opening the uploads tab refreshes its works, while opening the collect tab reports the
        // items currently visible there.
        if (tabIndex == 1) {
            worksView.refreshWorks();
        } else {
            collectView.reportVisibleItems();
        }
        reportTabChange(tabIndex);
    }

    // Wraps a copy of the item list in a new successful result.
    private ViewState copyResultList(ViewState viewState) {
        // A non-Success state, or a page with no item list, is passed through unchanged. Otherwise
        // the new list holds the same TrackInfo objects, so only the list itself is new.
        QuaroLinPageInfo pageInfo = extractCollectData(viewState);
        if (pageInfo == null || pageInfo.getItems() == null) {
            return viewState;
        }
        List<TrackInfo> copy = new ArrayList<>();
        for (TrackInfo trackInfo : pageInfo.getItems()) {
            copy.add(trackInfo);
        }
        QuaroLinPageInfo copyPage = new QuaroLinPageInfo(
                copy,
                pageInfo.hasNextPage(),
                pageInfo.getPage(),
                pageInfo.isPublic(),
                pageInfo.isMine(),
                false,
                pageInfo.getTotalCount()
        );
        return new Success<>(copyPage);
    }

    private String getBizId() {
        Bundle bundle = getArguments();
        // Missing arguments or a missing key both give an empty string.
        return bundle == null ? "" : bundle.getString("bizId", "");
    }

    /**
     * Returns null unless the state is a Success whose value is a QuaroLinPageInfo, so callers can
     * treat null as "no page".
     */
    private QuaroLinPageInfo extractCollectData(ViewState viewState) {
        if (!(viewState instanceof Success)) {
            return null;
        }
        Object _raw = ((Success<?>) viewState).getValue();
        if (!(_raw instanceof QuaroLinPageInfo)) {
            return null;
        }
        return (QuaroLinPageInfo) _raw;
    }

    private String getTabName(int tab) {
        return tab == 1 ? "上传" : "收藏";
    }

    @Override
    public boolean canSlide() {
        return false;
    }

    /**
     * The scroll container follows whichever page is current. It falls back to the outer scroll
     * layout before the page views exist.
     */
    @Override
    public View getScrollableView() {
        if (currentTab == 1) {
            return worksView == null ? scrollView : worksView.getContent();
        }
        return collectView == null ? scrollView : collectView.getContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_selnozo, container, false);
    }

    /**
     * Each resource is null-checked because onDestroy can run without onViewCreated having created
     * them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (collectLoader != null) {
            collectLoader.stop();
        }
        if (worksLoader != null) {
            worksLoader.release();
        }
        if (collectView != null) {
            collectView.releaseAdapter();
        }
        if (worksView != null) {
            worksView.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageSN("mv_binding_selnozo_page");
        bindViews(view);
        SystemUtils.fitStatusBar(rootLayout, getContext(), false);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setupScrollable registers this fragment as the scrollable container, so
        // getScrollableView is used from then on.
        setupScrollable();
        setupViews();
        setupTabs();
        // Data is requested last, after the state listeners are attached in setupViews, so the
        // resulting states reach onCollectLoaded and onWorksLoaded.
        requestData();
    }

    private void bindViews(View view) {
        scrollView = view.findViewById(R.id.fl_root_mine);
        rootLayout = view.findViewById(R.id.ll_root);
        backButton = view.findViewById(R.id.btn_back);
        tabView = view.findViewById(R.id.tab_view);
        viewPager = view.findViewById(R.id.swipe_viewpage);
    }

    public void setupScrollable() {
        scrollView.setHelper(new ScrollableRecyclerHelper());
        scrollView.setDispatchEventEnable(true);
        // setMaxY(0, true) gives the outer layout no range to scroll itself.
        scrollView.setMaxY(0, true);
        scrollView.getHelper().setCurrentScrollableContainer(this);
    }

    private void setupViews() {
        // Picking a collected song posts its id, name, a "song-singer" label and the mix id parsed
        // as a long (0 when it cannot be parsed), then closes the picker.
        collectView = new SelectSelnozoCollectView(requireContext(), this, (IPuluSong song) -> {
            EventBus.getDefault().post(new selnozo.SelnozoSelectEvent(getBizId(),
                    song.getSelnozoId(), song.getSelnozoName(),
                    song.getSongName() + "-" + song.getSingerName(),
                    ImageUrlUtils.parseLong(song.getMixId(), 0L)));
            finish();
        });

        // The supplier lets the works view ask whether the uploads tab is the current one at the
        // moment it checks.
        worksView = new SelectSelnozoWorksView(requireContext(), this, () -> currentTab == 1, (TrackInfo trackInfo) -> {
            // A null, unplayable or abnormal track only shows a toast, and the picker stays open.
            if (trackInfo == null || !trackInfo.isPlayable() || !trackInfo.isNormal()) {
                ToastUtil.show(getContext(), "该曲谱当前不可绑定");
                return;
            }
            EventBus.getDefault().post(new selnozo.SelnozoSelectEvent(getBizId(),
                    trackInfo.getImageUrl(), trackInfo.getTitle(),
                    trackInfo.getLevel() + "-" + trackInfo.getCoverUrl(),
                    trackInfo.getFileSize()));
            finish();
        });

        collectLoader = new SongCollectLoader(getContext());
        // The user id is read through a supplier each time the presenter calls it, not captured
        // once here.
        worksLoader = new UgcWorksPresenter(() -> EnvManager.getUserId());

        collectLoader.start();
        worksView.setData(worksLoader);

        collectView.setFailedClickListener(v -> collectLoader.refresh(getContext()));
        worksView.setFailedClickListener(v -> worksLoader.reload(getContext()));
        collectLoader.loadState.addListener((oldValue, newValue) -> onCollectLoaded(oldValue, newValue));
        worksLoader.getState().addListener((oldValue, newValue) -> onWorksLoaded(oldValue, newValue));

        // Page 0 is the collect view and page 1 is the works view, which matches the tab array and
        // selectTab's index rule.
        viewPager.setAdapter(new JobGroup(Arrays.<View>asList(collectView, worksView)));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The tab indicator follows the drag offset, so it slides between tabs while the
                // user swipes.
                tabView.updateIndicatorByCoordinate(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageChanged(int position, boolean smoothScroll) {
                selectTab(position);
            }
        });
    }

    /**
     * The view is updated before exposure is reported, so reporting never delays what the user
     * sees.
     */
    private void onCollectLoaded(ViewState oldValue, ViewState newValue) {
        collectView.showState(newValue);
        reportExposure(0, newValue);
    }

    private void onWorksLoaded(ViewState oldValue, ViewState newValue) {
        // The works view gets the copied state, and exposure is judged from that same copy.
        ViewState copiedState = copyResultList(newValue);
        worksView.showWorksState(copiedState);
        QuaroLinPageInfo pageInfo = extractCollectData(copiedState);
        // The selected position is set to the item count. For example, 5 items give 5, and a
        // missing page or missing item list gives 0.
        worksView.setSelectedPosition(pageInfo != null && pageInfo.getItems() != null ? pageInfo.getItems().size() : 0);
        reportExposure(1, copiedState);
    }

    /**
     * Both pages load at once, whichever tab is shown.
     */
    private void requestData() {
        collectLoader.refresh(getContext());
        worksLoader.reload(getContext());
    }
}
