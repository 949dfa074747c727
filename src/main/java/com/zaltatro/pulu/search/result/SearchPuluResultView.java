/*
 * Shows search results for a keyword in three swipeable tabs (mixed, scores, videos), each with
 * its own LoadMoreRecyclerView, LinearLayoutManager and CardAdapter, indexed by the tab constant.
 * search() fetches a first mixed page with RxJava on the io scheduler and observes it on the main
 * thread. It fills the songs and videos lists, picks a tab, and has loadCurrentTab rebuild that
 * tab's cards from those lists. The score and video tabs then fetch further pages through
 * onLoadMore. tabIndex and the current* fields mark the active tab, and tab clicks, pager changes
 * and result handling all update them through selectTab.
 */
package com.zaltatro.pulu.search.result;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.zaltatro.android.R;
import com.zaltatro.android.common.widget.LoadMoreRecyclerView;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.swipeTab.MutilSwipeViewPage;
import com.zaltatro.common.swipeTab.SwipeTabView;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.KGLoadEmptyCommonView1;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.zaltatro.pulu.search.SearchFragment;

import app.card.CardAdapter;
import app.selnozo.card.SearchResultSelnozoCard;
import app.selnozo.exposure.SelnozoExposure;
import app.rx.SilentSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the load-more listener of all three tab lists, so onLoadMore must decide from
 * tabIndex which list asked for more.
 */
public class SearchPuluResultView extends FrameLayout implements LoadMoreRecyclerView.LoadMoreListener {
    /**
     * Each tab constant serves as the pager page index, the tab strip position and the index into
     * the three per-tab arrays, so the three uses must stay in the same 0, 1, 2 order.
     */
    private static final int TAB_COUNT = 3;
    private static final int TAB_MIXED = 0;
    private static final int TAB_SCORE = 1;
    private static final int TAB_VIDEO = 2;

    private SearchFragment fragment;

    private SwipeTabView tabView;
    private MutilSwipeViewPage viewPager;
    private View loadingBar;
    private View refreshBar;
    private KGLoadEmptyCommonView1 noResultView;

    /**
     * The recyclers and layout managers are filled by setupPager during construction, but the
     * adapters only exist after setup, so any adapter slot may still be null.
     */
    private final LoadMoreRecyclerView[] recyclerViews = new LoadMoreRecyclerView[TAB_COUNT];
    private final LinearLayoutManager[] layoutManagers = new LinearLayoutManager[TAB_COUNT];
    private final CardAdapter[] adapters = new CardAdapter[TAB_COUNT];
    /**
     * These mirror the array entries at tabIndex and are reassigned by selectTab and
     * loadCurrentTab. currentAdapter stays null until selectTab runs after setup, and
     * reportVideoExposure returns early while it is null.
     */
    private LoadMoreRecyclerView currentRecycler;
    private LinearLayoutManager currentLayoutManager;
    private CardAdapter currentAdapter;

    private String keyword = "";
    private String source = "";
    private String fromTag = "";
    private int tabIndex = TAB_MIXED;
    /**
     * Holds the score or video tab the user last asked for through a tab click or a show-all card,
     * or -1 for none. resetSearch does not clear it, so a later search reopens that tab when it
     * has content; only resetPendingTab or a click on the mixed tab clears it.
     */
    private int pendingTab = -1;
    /**
     * These are the next page numbers to request. applyMixedResult sets both to 2 because the
     * mixed response counts as page 1.
     */
    private int scorePage = 1;
    private int videoPage = 1;
    /**
     * Totals are the counts the server reports. Zero means unknown, and then getScoreCount and
     * getVideoCount fall back to the list sizes.
     */
    private int scoreTotal = 0;
    private int videoTotal = 0;
    private boolean scoreHasMore = false;
    private boolean videoHasMore = false;
    /**
     * The default page size of 50 is replaced by the size from the mixed response when that size
     * is positive, and later page requests then use it.
     */
    private int scorePageSize = 50;
    private int videoPageSize = 50;
    /**
     * Both lists grow as pages are fetched and are the single source from which loadCurrentTab
     * rebuilds cards.
     */
    private final List<PuluSearchResultSong> songs = new ArrayList<>();
    private final List<PuluSearchVideoResultItem> videos = new ArrayList<>();
    /**
     * Video ids already reported as exposed since the last tab load; loadCurrentTab and
     * resetSearch clear it so a reload reports again.
     */
    private final Set<Long> exposedVideoIds = new HashSet<>();

    /**
     * The single tracked in-flight request. Each fetch overwrites it, and cancelRequest
     * unsubscribes whatever it holds.
     */
    private Subscription request = null;

    public SearchPuluResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchPuluResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The views must be looked up before setupTabs and setupPager run, because both configure
     * tabView and viewPager, and the pager's listener calls back into tabView.
     */
    private void initViews() {
        inflate(getContext(), R.layout.pulu_search_result_view, this);
        loadingBar = findViewById(R.id.loading_bar);
        refreshBar = findViewById(R.id.refresh_bar);
        noResultView = findViewById(R.id.no_result_view);
        tabView = findViewById(R.id.ll_search_result_tabs);
        viewPager = findViewById(R.id.swipe_viewpage);
        noResultView.setText("没有找到匹配内容，换个词试试吧~");
        setupTabs();
        setupPager();
    }

    /**
     * Creates one adapter per tab, all bound to the same fragment, and then reselects the current
     * tab so currentAdapter stops being null.
     */
    public void setup(SearchFragment fragment) {
        this.fragment = fragment;
        for (int i = 0; i < TAB_COUNT; i++) {
            adapters[i] = new CardAdapter(fragment);
            recyclerViews[i].setAdapter(adapters[i]);
        }
        selectTab(tabIndex, false, false);
    }

    /**
     * The arguments are stored before resetSearch(false) runs, which keeps the keyword and lets
     * the refresh bar retry with the same values.
     */
    public void search(String keyword, String fromTag, String source) {
        this.keyword = keyword;
        this.source = source;
        this.fromTag = fromTag;
        resetSearch(false);
        showLoadingState();
        // Starts the performance measurement for the mixed search; every branch of the subscriber
        // below reports it through reportMixedResult.
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_SEARCH_MIXED_SUCS, -2L);
        scorePage = 1;
        videoPage = 1;
        request = SearchResultProtocol.fetchMixedResult(keyword, scorePage, scorePageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SilentSubscriber<BaseResult<PuluSearchMixedResult>>() {
                    @Override
                    public void onSuccess(BaseResult<PuluSearchMixedResult> result) {
                        // Only status 1 counts as success. A null result or any other status is
                        // reported with its status and error code, and the refresh bar is shown
                        // instead of results.
                        if (result == null || result.getStatus() != 1) {
                            reportPageView(keyword, TAB_MIXED);
                            if (result != null) {
                                reportMixedResult(result.getStatus() + " " + result.getErrcode(), false);
                                reportSearchResult(keyword, fromTag, result.getErrcode() + "", source);
                            } else {
                                reportMixedResult("puluSearchMixedResult is null", false);
                                reportSearchResult(keyword, fromTag, "puluSearchMixedResult is null", source);
                            }
                            showErrorState(fromTag, source);
                            return;
                        }
                        reportMixedResult("", true);
                        applyMixedResult(result.getData());
                        // A successful response with neither songs nor videos shows the empty
                        // view, and the pager stays hidden.
                        if (songs.isEmpty() && videos.isEmpty()) {
                            reportPageView(keyword, TAB_MIXED);
                            reportSearchResult(keyword, fromTag, "无结果", source);
                            showEmptyState();
                            return;
                        }

                        // Chooses the starting tab by priority: the video tab when the keyword has
                        // a video keyword and videos exist, then a pending tab that has content,
                        // then chooseDefaultTab. For example, after an earlier click on the score
                        // tab, a new search that returns songs opens straight on the score tab.
                        if (VideoKeywordUtils.hasVideoKeyword(keyword) && !videos.isEmpty()) {
                            tabIndex = TAB_VIDEO;
                        } else if (pendingTab != -1 && hasTabContent(pendingTab)) {
                            tabIndex = pendingTab;
                        } else {
                            chooseDefaultTab(keyword);
                        }

                        reportSearchResult(keyword, fromTag, "有结果", source);
                        // Must run before loadCurrentTab because it can move tabIndex off a tab
                        // with no content, and the cards are built for tabIndex.
                        refreshTabVisibility();
                        loadCurrentTab(true);
                        showResultContent();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A thrown error takes the same path as a failed status, with the
                        // exception message as the reported reason.
                        reportPageView(keyword, TAB_MIXED);
                        reportMixedResult(throwable.getMessage(), false);
                        reportSearchResult(keyword, fromTag, throwable.getMessage(), source);
                        showErrorState(fromTag, source);
                    }
                });
    }

    /**
     * Called from outside so the next search falls back to the default tab choice.
     */
    public void resetPendingTab() {
        pendingTab = -1;
    }

    /**
     * Cancels any in-flight request, restores the first-page paging state, clears both result
     * lists, the exposure set and all cards, and selects the mixed tab without loading. The null
     * checks allow a call before setup has created the adapters.
     */
    public void resetSearch(boolean clearKeyword) {
        cancelRequest();
        scorePage = 1;
        videoPage = 1;
        tabIndex = TAB_MIXED;
        scoreTotal = 0;
        videoTotal = 0;
        scoreHasMore = false;
        videoHasMore = false;
        scorePageSize = 50;
        videoPageSize = 50;
        songs.clear();
        videos.clear();
        exposedVideoIds.clear();
        // Swipe is turned back on because refreshTabVisibility may have turned it off for the
        // previous results.
        viewPager.enableSwipe();
        if (clearKeyword) {
            keyword = "";
        }
        for (int i = 0; i < TAB_COUNT; i++) {
            if (adapters[i] != null) {
                adapters[i].setCards(null);
            }
            if (recyclerViews[i] != null) {
                recyclerViews[i].scrollToPosition(0);
            }
        }
        selectTab(TAB_MIXED, false, false);
    }

    /**
     * Styles the tab strip and wires tab clicks into selectTab.
     */
    private void setupTabs() {
        tabView.setUseDefaultMode(false);
        tabView.setBottomLineVisible(false);
        tabView.setAutoSetBg(false);
        tabView.setForbiddenSetBackground(false);
        tabView.setBackgroundColor(Color.TRANSPARENT);
        tabView.setCurrentUiType(0);
        tabView.setNormalTextColor(Color.parseColor("#777777"));
        tabView.setSelectedTextColor(Color.parseColor("#111111"));
        tabView.setMarginH(SystemUtils.dip2px(14.0f));
        tabView.setWrapWidth(true);
        tabView.setSelectedTabSize(16.0f);
        tabView.setUnSelectedTabSize(16.0f);
        tabView.setIndicatorHeight(SystemUtils.dip2px(2.0f));
        tabView.setTabIndicatorVisible(true);
        tabView.setIndicatorPaddingH(0);
        tabView.setIndicatorPaddingBottom(SystemUtils.dip2px(4.0f));
        tabView.setIndicatorInSelectViewWidth(true);
        tabView.setIndicatorConerRadius(SystemUtils.dip2px(2.0f));
        tabView.setTabIndicatorColor(Color.parseColor("#111111"));
        tabView.addOnTabSelectedListener(new SwipeTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int i) {
                // A click on the page already showing does nothing, so it is neither reported nor
                // reloaded.
                if (viewPager.getCurrentItem() == i) {
                    return;
                }
                // Clicking the score or video tab remembers it for later searches, and clicking
                // the mixed tab clears that memory.
                pendingTab = (i == TAB_SCORE || i == TAB_VIDEO) ? i : -1;
                reportTabClick(i);
                // The click both moves the pager and rebuilds the tab's cards, because loadData is
                // true.
                selectTab(i, true, true);
            }
        });
        // The names are listed in constant order, so strip position i matches page i.
        tabView.setTabArray(Arrays.asList(getTabName(TAB_MIXED), getTabName(TAB_SCORE), getTabName(TAB_VIDEO)));
    }

    /**
     * Builds one recycler per tab in index order so that pager page i is recyclerViews[i], then
     * starts on the mixed page.
     */
    private void setupPager() {
        List<View> pageViews = new ArrayList<>();
        for (int i = 0; i < TAB_COUNT; i++) {
            LoadMoreRecyclerView recyclerView = createTabRecycler(i);
            recyclerViews[i] = recyclerView;
            pageViews.add(recyclerView);
        }
        currentRecycler = recyclerViews[TAB_MIXED];
        currentLayoutManager = layoutManagers[TAB_MIXED];
        viewPager.setAdapter(new PagerViewAdapter(pageViews));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page selection only switches state. Cards are rebuilt once the page animation
                // finishes, in onPageSelectedAfterAnimation.
                selectTab(position, false, false);
            }

            @Override
            public void onPageSelectedAfterAnimation(int position, boolean smoothScroll) {
                selectTab(position, false, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Moves the tab indicator along with the swipe offset.
                tabView.updateIndicatorByCoordinate(position, offset, offsetPixels);
            }
        });
        viewPager.setCurrentItem(TAB_MIXED);
        tabView.setCurrentItem(TAB_MIXED);
        tabView.setSelectedPosition(TAB_MIXED);
    }

    /**
     * The captured index ties the spacing rules and the exposure listener to this tab's adapter
     * and to tabIndex.
     */
    private LoadMoreRecyclerView createTabRecycler(int index) {
        LoadMoreRecyclerView recyclerView = new LoadMoreRecyclerView(getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setFadingEdgeLength(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManagers[index] = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Header views are subtracted so the position indexes the adapter's card list.
                int position = parent.getChildAdapterPosition(view);
                if (parent instanceof LoadMoreRecyclerView) {
                    position -= ((LoadMoreRecyclerView) parent).getHeaderCount();
                }
                // No gap after a section title or before a "show all" card; larger gap before a new section
                int top = 0;
                // The first card never gets a top gap. For example, a section card after a
                // show-all card gets 12dp, a section card after a song card gets 32dp, and a song
                // card after another song card gets 12dp.
                if (position > 0) {
                    CardAdapter adapter = adapters[index];
                    ICard card = adapter == null ? null : adapter.getCard(position);
                    ICard lastCard = adapter == null ? null : adapter.getCard(position - 1);
                    if (lastCard instanceof SectionCard || card instanceof MoreCard) {
                        top = 0;
                    } else if (card instanceof SectionCard && lastCard instanceof MoreCard) {
                        top = DisplayUtils.dip2px(getContext(), 12.0f);
                    } else if (card instanceof SectionCard) {
                        top = DisplayUtils.dip2px(getContext(), 32.0f);
                    } else {
                        top = DisplayUtils.dip2px(getContext(), 12.0f);
                    }
                }
                outRect.top = top;
                // Every card, the first included, is inset by 20dp on both sides.
                outRect.left = DisplayUtils.dip2px(getContext(), 20.0f);
                outRect.right = DisplayUtils.dip2px(getContext(), 20.0f);
            }
        });
        // Adds the footer that LoadMoreRecyclerView shows for loading and errors and routes its
        // load-more requests to onLoadMore.
        recyclerView.setDefaultLoadMoreView();
        recyclerView.setLoadMoreListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the list of the active tab reports exposure, and only when scrolling has
                // stopped, so hidden pages and fling frames report nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && index == tabIndex) {
                    if (tabIndex != TAB_VIDEO) {
                        // Score exposure goes through SelnozoExposure, which uses the fragment's
                        // shared id set. It is skipped on the video tab, whose exposure is
                        // reported only by reportVideoExposure.
                        SelnozoExposure.reportSelnozoExposure(fragment, currentRecycler, fragment.getExposedIds(), "", 0);
                    }
                    // Runs on every tab. The mixed tab can show video cards too, and
                    // exposedVideoIds keeps each video from being reported twice.
                    reportVideoExposure();
                }
            }
        });
        return recyclerView;
    }

    // Tabs are only shown when both scores and videos were found
    private void refreshTabVisibility() {
        boolean hasSongs = !songs.isEmpty();
        boolean hasVideos = !videos.isEmpty();
        int visibility = hasSongs && hasVideos ? View.VISIBLE : View.GONE;
        tabView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            viewPager.enableSwipe();
        } else {
            viewPager.disableSwipe();
        }

        // Moves off a tab that has no content. For example, with tabIndex on scores, no songs and
        // some videos, it switches to the video tab, and with neither it falls back to mixed.
        if (tabIndex == TAB_SCORE && !hasSongs) {
            tabIndex = hasVideos ? TAB_VIDEO : TAB_MIXED;
        }
        if (tabIndex == TAB_VIDEO && !hasVideos) {
            tabIndex = hasSongs ? TAB_SCORE : TAB_MIXED;
        }
        // Moves the pager and strip without loading; the caller loads the cards afterwards.
        selectTab(tabIndex, false, false);
    }

    /**
     * Resets all paging state first, so a null data object leaves both lists empty and search then
     * shows the empty view.
     */
    private void applyMixedResult(PuluSearchMixedResult data) {
        songs.clear();
        videos.clear();
        scoreHasMore = false;
        videoHasMore = false;
        scoreTotal = 0;
        videoTotal = 0;
        scorePage = 2;
        videoPage = 2;
        scorePageSize = 50;
        videoPageSize = 50;
        if (data == null) {
            return;
        }
        PuluSearchResultList qupu = data.getQupu();
        if (qupu != null && qupu.getList() != null) {
            songs.addAll(qupu.getList());
            scoreTotal = qupu.getTotal();
            // A haveNextPage value of 1 is the only value that enables further paging.
            scoreHasMore = qupu.getHaveNextPage() == 1;
            // A size of zero or less keeps the default of 50.
            if (qupu.getSize() > 0) {
                scorePageSize = qupu.getSize();
            }
        }
        PuluSearchVideoResultList video = data.getVideo();
        if (video != null && video.getList() != null) {
            videos.addAll(video.getList());
            videoTotal = video.getTotal();
            videoHasMore = video.getHaveNextPage() == 1;
            if (video.getSize() > 0) {
                videoPageSize = video.getSize();
            }
        }
    }

    /**
     * When only one kind of result exists, that tab is chosen. When both exist, the video tab is
     * chosen only if the keyword has a video keyword, and otherwise mixed is chosen.
     */
    private void chooseDefaultTab(String keyword) {
        boolean hasSongs = !songs.isEmpty();
        boolean hasVideos = !videos.isEmpty();
        if (hasSongs && !hasVideos) {
            tabIndex = TAB_SCORE;
        } else if (hasVideos && !hasSongs) {
            tabIndex = TAB_VIDEO;
        } else if (VideoKeywordUtils.hasVideoKeyword(keyword) && hasVideos) {
            tabIndex = TAB_VIDEO;
        } else if (!hasSongs && !hasVideos) {
            tabIndex = TAB_MIXED;
        } else {
            tabIndex = TAB_MIXED;
        }
    }

    /**
     * Only the score and video tabs can have content here, so any other index, mixed included,
     * yields false.
     */
    private boolean hasTabContent(int tab) {
        if (tab == TAB_SCORE) {
            return !songs.isEmpty();
        }
        if (tab == TAB_VIDEO) {
            return !videos.isEmpty();
        }
        return false;
    }

    /**
     * Out-of-range indexes are ignored. The pager is moved only when it shows another page, so
     * when a page-change callback calls back here the pager is not scrolled again.
     */
    private void selectTab(int index, boolean fromClick, boolean loadData) {
        if (index < 0 || index > TAB_VIDEO) {
            return;
        }
        tabIndex = index;
        currentRecycler = recyclerViews[index];
        currentLayoutManager = layoutManagers[index];
        currentAdapter = adapters[index];
        tabView.setCurrentItem(index);
        tabView.setSelectedPosition(index);
        if (viewPager.getCurrentItem() != index) {
            viewPager.scrollToPage(index, fromClick);
        }
        if (loadData) {
            loadCurrentTab(true);
        }
    }

    /**
     * Rebuilds the whole card list of tabIndex from the lists already in memory and fetches
     * nothing. The mixed tab never pages, while the score and video tabs enable the load-more
     * footer from scoreHasMore and videoHasMore.
     */
    private void loadCurrentTab(boolean resetScroll) {
        LoadMoreRecyclerView recyclerView = recyclerViews[tabIndex];
        LinearLayoutManager layoutManager = layoutManagers[tabIndex];
        CardAdapter adapter = adapters[tabIndex];
        if (recyclerView == null || layoutManager == null || adapter == null) {
            return;
        }
        currentRecycler = recyclerView;
        currentLayoutManager = layoutManager;
        currentAdapter = adapter;

        List<ICard> cards = new ArrayList<>();
        if (tabIndex == TAB_MIXED) {
            buildMixedCards(cards);
            recyclerView.setLoadMoreState(false, false);
        } else if (tabIndex == TAB_SCORE) {
            // The header shows the server total when it is known. For example, with 120 total and
            // 50 loaded, it shows 120.
            cards.add(new SectionCard(getScoreCount() + "个曲谱"));
            addSongCards(cards, songs, tabIndex);
            recyclerView.setLoadMoreState(false, scoreHasMore);
        } else {
            cards.add(new SectionCard(getVideoCount() + "个视频"));
            addVideoCards(cards, videos, "video");
            recyclerView.setLoadMoreState(false, videoHasMore);
        }
        adapter.setCards(cards);
        // onShowAllClicked passes false because it sets its own scroll position right after.
        if (resetScroll) {
            recyclerView.scrollToPosition(0);
        }
        // The fragment's shared id set is cleared so the score cards now visible are reported
        // again. Both exposure passes are handed to ThreadUtils2.postDelayed with zero delay
        // instead of running inline.
        if (tabIndex != TAB_VIDEO) {
            ThreadUtils2.postDelayed(() -> {
                fragment.getExposedIds().clear();
                SelnozoExposure.reportSelnozoExposure(fragment, recyclerView, fragment.getExposedIds(), "", 0);
            }, 0L);
        }
        ThreadUtils2.postDelayed(() -> {
            exposedVideoIds.clear();
            reportVideoExposure();
        }, 0L);
        // Each tab load counts as a page view for that tab.
        reportPageView(keyword, tabIndex);
    }

    /**
     * Shows at most 8 songs and 8 videos, each under a section header. A show-all card is added
     * when the server reports another page or the count exceeds 8. For example, 5 songs with a
     * total of 5 and no next page get no show-all card, while 50 songs show 8 plus the show-all
     * card.
     */
    private void buildMixedCards(List<ICard> cards) {
        if (!songs.isEmpty()) {
            cards.add(new SectionCard(getScoreCount() + "个曲谱"));
            int showSongCount = Math.min(8, songs.size());
            addSongCards(cards, songs.subList(0, showSongCount), TAB_MIXED);
            if (scoreHasMore || getScoreCount() > 8) {
                cards.add(new MoreCard(TAB_SCORE, "查看全部", () -> onShowAllClicked(TAB_SCORE)));
            }
        }
        if (!videos.isEmpty()) {
            cards.add(new SectionCard(getVideoCount() + "个视频"));
            int showVideoCount = Math.min(8, videos.size());
            // The type "all" passes the mixed title to the cards, where the video tab passes
            // "video".
            addVideoCards(cards, videos.subList(0, showVideoCount), "all");
            if (videoHasMore || getVideoCount() > 8) {
                cards.add(new MoreCard(TAB_VIDEO, "查看全部", () -> onShowAllClicked(TAB_VIDEO)));
            }
        }
    }

    private void addSongCards(List<ICard> cards, List<PuluSearchResultSong> songs, int tabPos) {
        for (PuluSearchResultSong song : songs) {
            // tabPos sets the tab name on each card and the flag telling whether it sits in the
            // mixed tab.
            SearchResultSelnozoCard card = new SearchResultSelnozoCard(song, source, keyword, fromTag, getTabName(tabPos), tabPos == TAB_MIXED);
            cards.add(card);
        }
    }

    private void addVideoCards(List<ICard> cards, List<PuluSearchVideoResultItem> videos, String type) {
        for (PuluSearchVideoResultItem video : videos) {
            // Every card receives the whole videos field, not just the slice being added.
            cards.add(new PuluSearchVideoCard(video, this.videos, keyword, source, fromTag, getTypeTitle(type)));
        }
    }

    /**
     * Opens the score or video tab where the mixed preview stopped. The offset is the count shown
     * in mixed (at most 8), and the section card sits at position 0, so with 8 shown, card
     * position 8 is placed at the top.
     */
    private void onShowAllClicked(int targetTab) {
        int offset = targetTab == TAB_SCORE
                ? Math.min(8, songs.size())
                : Math.min(8, videos.size());
        pendingTab = targetTab;
        reportShowAllClick(targetTab);
        // selectTab does not load here, and loadCurrentTab(false) keeps the scroll, so the jump to
        // offset is not undone by a scroll to position 0.
        selectTab(targetTab, true, false);
        loadCurrentTab(false);
        if (currentLayoutManager != null) {
            currentLayoutManager.scrollToPositionWithOffset(offset, 0);
        }
    }

    /**
     * Fetches the next score page. When the network is unavailable it shows the retry footer
     * without sending a request.
     */
    private void loadMoreScore() {
        LoadMoreRecyclerView recyclerView = recyclerViews[TAB_SCORE];
        CardAdapter adapter = adapters[TAB_SCORE];
        if (!DisplayUtils.isNetworkAvailable(getContext())) {
            showLoadFailed(recyclerView, true);
            return;
        }
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_SEARCH_SUCS, -2L);
        request = SearchResultProtocol.fetchSearchResult(keyword, scorePage, scorePageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SilentSubscriber<BaseResult<PuluSearchResultList>>() {
                    @Override
                    public void onSuccess(BaseResult<PuluSearchResultList> scoreData) {
                        if (scoreData == null || scoreData.getStatus() != 1) {
                            reportSongResult(scoreData == null ? "result is null" : scoreData.getStatus() + " " + scoreData.getErrcode(), false);
                            showLoadFailed(recyclerView, false);
                            return;
                        }
                        reportSongResult("", true);
                        PuluSearchResultList result = scoreData.getData();
                        // An empty or missing page ends paging without changing scorePage.
                        if (result == null || result.getList() == null || result.getList().isEmpty()) {
                            scoreHasMore = false;
                            recyclerView.setLoadMoreState(false, false);
                            return;
                        }
                        // The page number advances only after a page with items, so a failed
                        // request retries the same page.
                        scorePage++;
                        scoreHasMore = result.getHaveNextPage() == 1;
                        songs.addAll(result.getList());
                        List<ICard> cards = new ArrayList<>();
                        // Only the new page's cards are appended. Unlike loadCurrentTab, the
                        // existing cards and the scroll position stay as they are.
                        addSongCards(cards, result.getList(), TAB_SCORE);
                        adapter.addNewCards(cards);
                        showResultContent();
                        recyclerView.setLoadMoreState(false, scoreHasMore);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        reportSongResult(throwable.getMessage(), false);
                        // Checks connectivity again after the failure to choose between the
                        // network message and the generic retry message.
                        showLoadFailed(recyclerView, !DisplayUtils.isNetworkAvailable(getContext()));
                    }
                });
    }

    /**
     * Same flow as loadMoreScore, for the video list and its paging fields.
     */
    private void loadMoreVideos() {
        LoadMoreRecyclerView recyclerView = recyclerViews[TAB_VIDEO];
        CardAdapter adapter = adapters[TAB_VIDEO];
        if (!DisplayUtils.isNetworkAvailable(getContext())) {
            showLoadFailed(recyclerView, true);
            return;
        }
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_SEARCH_VIDEO_SUCS, -2L);
        request = SearchResultProtocol.fetchVideoSearchResult(keyword, videoPage, videoPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SilentSubscriber<BaseResult<PuluSearchVideoResultList>>() {
                    @Override
                    public void onSuccess(BaseResult<PuluSearchVideoResultList> videoData) {
                        if (videoData == null || videoData.getStatus() != 1) {
                            reportVideoResult(videoData == null ? "result is null" : videoData.getStatus() + " " + videoData.getErrcode(), false);
                            showLoadFailed(recyclerView, false);
                            return;
                        }
                        reportVideoResult("", true);
                        PuluSearchVideoResultList result = videoData.getData();
                        if (result == null || result.getList() == null || result.getList().isEmpty()) {
                            videoHasMore = false;
                            recyclerView.setLoadMoreState(false, false);
                            return;
                        }
                        videoPage++;
                        videoHasMore = result.getHaveNextPage() == 1;
                        videos.addAll(result.getList());
                        List<ICard> cards = new ArrayList<>();
                        addVideoCards(cards, result.getList(), "video");
                        adapter.addNewCards(cards);
                        showResultContent();
                        recyclerView.setLoadMoreState(false, videoHasMore);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        reportVideoResult(throwable.getMessage(), false);
                        showLoadFailed(recyclerView, !DisplayUtils.isNetworkAvailable(getContext()));
                    }
                });
    }

    @Override
    public void onLoadMore() {
        cancelRequest();
        if (tabIndex == TAB_SCORE) {
            loadMoreScore();
        } else if (tabIndex == TAB_VIDEO) {
            loadMoreVideos();
        } else {
            currentRecycler.setLoadMoreState(false, false);
        }
    }

    /**
     * Each of these helpers shows exactly one of the loading bar, the empty view, the refresh bar
     * or the pager. showResultContent leaves tabView to refreshTabVisibility.
     */
    private void showLoadingState() {
        tabView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        tabView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.GONE);
    }

    private void showErrorState(String fromTag, String source) {
        tabView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        refreshBar.setVisibility(View.VISIBLE);
        // Retrying reruns the search with the current keyword and the fromTag and source captured
        // when the error was shown.
        refreshBar.setOnClickListener(v -> {
            resetSearch(false);
            search(keyword, fromTag, source);
        });
    }

    private void showResultContent() {
        viewPager.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
    }

    /**
     * Shows a toast and puts a retry message in the list footer. The flag picks the
     * network-unavailable text over the generic load-failure text.
     */
    private void showLoadFailed(LoadMoreRecyclerView recyclerView, boolean networkError) {
        if (networkError) {
            ToastUtil.show(getContext(), com.zaltatro.common.R.string.network_not_available);
            recyclerView.showLoadError(0, "网络不可用，点击重试");
        } else {
            ToastUtil.show(getContext(), R.string.kg_loadfail_please_retry_later);
            recyclerView.showLoadError(0, getContext().getString(R.string.kg_loadfail_click_retry));
        }
    }

    private void cancelRequest() {
        // The field is nulled only when the request was still active, so a completed subscription
        // stays referenced.
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
            request = null;
        }
    }

    /**
     * fs carries the outcome, which is an error code, an exception message or a result marker.
     * tab_id reflects tabIndex at the time of the call, so it is read before any tab change.
     */
    private void reportSearchResult(String keyword, String ffrom, String fs, String source) {
        StarlinkTrace.trace(StarlinkEvent.create("search_result")
                .setField("search_id", SearchFragment.searchCount + "")
                .setField("ffrom", ffrom)
                .setField("fs", fs)
                .setField("page_sn", "search_result")
                .setField("source", source)
                .setField("cor_kw", "")
                .setField("tab_id", getTabName(tabIndex))
                .setField("kw", keyword));
    }

    private void reportTabClick(int tab) {
        // Records which tab was clicked, by its display name.
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", "search_result")
                .setField("element_id", "search_result_tab")
                .setField("search_id", SearchFragment.searchCount + "")
                .setField("kw", keyword)
                .setField("tab_id", getTabName(tab)));
    }

    private void reportShowAllClick(int targetTab) {
        // content_type tells a video show-all click apart from a score one, while tab_id is always
        // the mixed tab where the card lives.
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", "search_result")
                .setField("element_id", "show_all_btn")
                .setField("content_type", targetTab == TAB_VIDEO ? "mv" : "selnozo")
                .setField("tab_id", getTabName(TAB_MIXED))
                .setField("search_id", SearchFragment.searchCount + "")
                .setField("kw", keyword)
                .setField("name", "查看全部"));
    }

    private void reportPageView(String keyword, int tab) {
        // Sent for each tab load and for failed or empty searches, which are attributed to the
        // mixed tab.
        StarlinkTrace.trace(StarlinkEvent.create("page_view")
                .setField("page_sn", "search_result")
                .setField("search_id", SearchFragment.searchCount + "")
                .setField("kw", keyword)
                .setField("tab_id", getTabName(tab)));
    }

    // Reports video cards that are at least half visible and not yet reported
    private void reportVideoExposure() {
        if (currentAdapter == null || currentLayoutManager == null) {
            return;
        }
        // Scans only the layout manager's visible range. An empty list gives first below 0, and
        // the method returns early.
        int first = currentLayoutManager.findFirstVisibleItemPosition();
        int last = currentLayoutManager.findLastVisibleItemPosition();
        if (first < 0 || last < first) {
            return;
        }
        JSONArray ids = new JSONArray();
        Rect rect = new Rect();
        for (int pos = first; pos <= last; pos++) {
            ICard card = currentAdapter.getCard(pos);
            if (!(card instanceof PuluSearchVideoCard)) {
                continue;
            }
            PuluSearchVideoResultItem item = ((PuluSearchVideoCard) card).getItem();
            // Items without a positive video id are never reported.
            if (item == null || item.getVideoId() <= 0) {
                continue;
            }
            RecyclerView.ViewHolder vh = currentRecycler.findViewHolderForAdapterPosition(pos);
            // A card counts as exposed only when at least half of its height is on screen. For
            // example, a 300px card with 140px visible fails because 140 is less than 300 >> 1,
            // which is 150.
            if (vh == null || !vh.itemView.getGlobalVisibleRect(rect) || rect.height() < vh.itemView.getHeight() >> 1) {
                continue;
            }
            long videoId = item.getVideoId();
            if (exposedVideoIds.contains(videoId)) {
                continue;
            }
            // The id is recorded before the JSON is built, so an item whose JSON fails is logged
            // and not retried.
            exposedVideoIds.add(videoId);
            try {
                JSONObject obj = new JSONObject();
                obj.put("mvid", videoId + "");
                obj.put("selnozo_id", item.getSelnozoId());
                obj.put("mixsongid", item.getMixSongId());
                ids.put(obj);
            } catch (JSONException e) {
                KGLog.logThrowableError(e);
            }
        }
        // No event is sent when nothing new became visible.
        if (ids.length() == 0) {
            return;
        }
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", "search_result")
                .setField("element_id", "list_mv")
                .setField("tab_id", getTabName(tabIndex))
                .setField("content_list", ids.toString()));
    }

    private void reportSongResult(String fs, boolean success) {
        // Records the outcome and success flag for the score-page measurement started in
        // loadMoreScore, then calls startPhase on the same key.
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_SEARCH_SUCS, "fs", fs);
        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_SEARCH_SUCS, success);
        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_SEARCH_SUCS, -2L);
    }

    private void reportVideoResult(String fs, boolean success) {
        // Same pattern for the video-page measurement started in loadMoreVideos.
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_SEARCH_VIDEO_SUCS, "fs", fs);
        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_SEARCH_VIDEO_SUCS, success);
        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_SEARCH_VIDEO_SUCS, -2L);
    }

    private void reportMixedResult(String fs, boolean success) {
        // Same pattern for the mixed-search measurement started in search.
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_SEARCH_MIXED_SUCS, "fs", fs);
        ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_SEARCH_MIXED_SUCS, success);
        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_SEARCH_MIXED_SUCS, -2L);
    }

    /**
     * Any index other than the score or video tab maps to the mixed name, which is used both as a
     * tab title and as the reported tab_id.
     */
    private String getTabName(int tabType) {
        if (tabType == TAB_SCORE) {
            return "曲谱";
        } else if (tabType == TAB_VIDEO) {
            return "视频";
        }
        return "综合";
    }
    private String getTypeTitle(String type) {
        // The type "all" matches no branch and gets the mixed title.
        if ("score".equals(type) || "qupu".equals(type)) {
            return "曲谱";
        } else if ("video".equals(type)) {
            return "视频";
        }
        return "综合";
    }

    private int getScoreCount() {
        // A positive server total wins, and otherwise the loaded count is used. For example, a
        // total of 0 with 12 songs loaded gives 12.
        return scoreTotal > 0 ? scoreTotal : songs.size();
    }

    private int getVideoCount() {
        return videoTotal > 0 ? videoTotal : videos.size();
    }

    /**
     * A pager adapter over a fixed list of views, where each page object is the view itself, so
     * isViewFromObject compares by identity.
     */
    private static class PagerViewAdapter extends PagerAdapter {
        private final List<View> views;

        PagerViewAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            // A view can have only one parent, so it is detached from any earlier container before
            // it is added again.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
