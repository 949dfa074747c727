/*
 * Hosts the "recent" screen, with two swipeable pages under a SwipeTabView and a back button that
 * finishes the owning fragment. The score list (MineRecentSelnozoView) is page 0 and the video
 * list (MineRecentVideoView) is page 1. Tab taps, pager page changes and pager selections all
 * funnel into selectTab, which keeps currentTab, the tab strip and a page_view trace in step. The
 * tab listener also moves the pager, while pager scroll offsets move the tab indicator. The owner
 * pushes load states and failure listeners in through the update and setter methods, which forward
 * to the matching page, and getContent hands back the list of whichever page is current.
 */
package com.zaltatro.pulu.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.swipeTab.MutilSwipeViewPage;
import com.zaltatro.common.swipeTab.SwipeTabView;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

import app.result.ViewState;

import app.zalnelor.ui.JobGroup;

/**
 * 我的最近容器
 * 曲谱、视频 tab菜单条
 * */
public class MineRecentContainerView extends FrameLayout {
    private final SwipeTabView tabView;
    private final MutilSwipeViewPage viewPager;
    private final MineRecentVideoView videoView;
    private final MineRecentSelnozoView operaView;

    /**
     * Supplies the page serial number for tracing in selectTab and is also handed to both pages.
     */
    private final DelegateFragment fragment;
    /**
     * Holds either 0 (score page) or 1 (video page); selectTab rejects other values, and
     * getContent reads it to pick the list.
     */
    private int currentTab = 0;

    public MineRecentContainerView(@NonNull Context context, DelegateFragment fragment) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mine_tab_item_fragment_recent_container, this);

        SystemUtils.adjustStatusBar(findViewById(R.id.adjustStatusBar), context, true);
        View backView = findViewById(R.id.btn_back);
        // The listener captures the constructor parameter rather than the field, so it works even
        // though the field is assigned a few lines later.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.finish();
            }
        });

        this.fragment = fragment;
        tabView = findViewById(R.id.tab_view);
        viewPager = findViewById(R.id.swipe_viewpage);
        videoView = new MineRecentVideoView(context, fragment);
        operaView = new MineRecentSelnozoView(context, fragment);

        setupTab(context);
    }

    private void selectTab(int to) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(to, this, 36704791058441L).isSupported) {
            return;
        }

        // Positions other than 0 and 1 are ignored, leaving currentTab, the tab strip and the
        // trace untouched.
        if (to != 1 && to != 0) return;
        currentTab = to;
        tabView.setCurrentItem(to);
        tabView.setSelectedPosition(to);
        
        // One page_view event is recorded for each accepted call, including repeated calls for a
        // tab that is already selected; for example, to = 1 records tab_id "视频".
        StarlinkTrace.trace(StarlinkEvent.create("page_view")
                .setField("page_sn", fragment.getPageSN())
                .setField("tab_id", to == 0 ? "曲谱" : "视频"));
    }

    private void setupTab(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 36700496091144L).isSupported) {
            return;
        }
        tabView.setUseDefaultMode(false);
        tabView.setBottomLineVisible(false);
        tabView.setAutoSetBg(false);
        tabView.setForbiddenSetBackground(false);
        tabView.setBackgroundColor(Color.TRANSPARENT);
        tabView.setCurrentUiType(0);
        tabView.setNormalTextColor(context.getResources().getColor(com.zaltatro.common.R.color.color_black_50));
        tabView.setSelectedTextColor(context.getResources().getColor(com.zaltatro.common.R.color.black));
        tabView.setMarginH(SystemUtils.dip2px(12.5f));
        tabView.setWrapWidth(true);
        tabView.setSelectedTabSize(17f);
        tabView.setUnSelectedTabSize(16f);
        tabView.setIndicatorHeight(SystemUtils.dip2px(2f));
        tabView.setTabIndicatorVisible(true);
        tabView.setIndicatorPaddingH(SystemUtils.dip2px(1f));
        tabView.setIndicatorPaddingBottom(SystemUtils.dip2px(5f));
        tabView.setIndicatorInSelectViewWidth(true);
        tabView.setIndicatorConerRadius(SystemUtils.dip2px(5f));
        tabView.setTabIndicatorColor(Color.BLACK);
        tabView.addOnTabSelectedListener(new SwipeTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(position, this, 36734855830024L).isSupported) {
                    return;
                }

                MineRecentContainerView.this.selectTab(position);
                // Moves the pager only when it is on a different page, and without animation, so a
                // tap jumps straight to the page.
                if (MineRecentContainerView.this.viewPager.getCurrentItem() != position) {
                    MineRecentContainerView.this.viewPager.setCurrentItem(position, false);
                }
            }
        });
        // Tab titles and the adapter's pages are listed in the same order, so tab 0 is the score
        // page and tab 1 the video page; reordering one list requires reordering the other.
        tabView.setTabArray(Arrays.asList(
                context.getString(R.string.ucenter_card_module_music_score),
                context.getString(R.string.pulu_video)
        ));

        viewPager.setAdapter(new JobGroup(Arrays.<View>asList(
                operaView,
                videoView
        )));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(position, positionOffset, positionOffsetPixels, this, 36958194132492L).isSupported) {
                    return;
                }
                // Passes the fractional scroll position through, so the indicator slides between
                // tabs while a page is being dragged.
                tabView.updateIndicatorByCoordinate(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageChanged(int position, boolean flag) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(position, flag, this, 36962489099789L).isSupported) {
                    return;
                }
                MineRecentContainerView.this.selectTab(position);
            }

            @Override
            public void onPageSelected(int position) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(position, this, 36966784067086L).isSupported) {
                    return;
                }
                MineRecentContainerView.this.selectTab(position);
            }
        });

        // Starts on the score page, which also records an initial page_view for tab 0 during
        // construction.
        selectTab(0);
        viewPager.setCurrentItem(0);
    }

    public void refresh() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36696201123343L).isSupported) {
            return;
        }
        // Resets both pages: the video page through onDetach and the score page by releasing its
        // adapter.
        videoView.onDetach();
        operaView.refreshAdapter();
    }

    public void updateSelnozoState(ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 36674726286858L).isSupported) {
            return;
        }
        // Forwarded as is; the score page maps Idle, Empty, Error and Success onto its own
        // layouts.
        operaView.showState(state);
    }

    public void updateVideoState(ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 36670431319561L).isSupported) {
            return;
        }
        videoView.showState(state);
    }

    public void setSongFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36683316221452L).isSupported) {
            return;
        }
        operaView.setFailedClickListener(listener);
    }

    public void setVideoFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36679021254155L).isSupported) {
            return;
        }
        videoView.setFailedClickListener(listener);
    }

    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36687611188749L);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        // When the proxy does not answer, the list of the current page is returned: currentTab 1
        // gives the video list, and any other value gives the score list.
        return currentTab == 1 ? videoView.getContent() : operaView.getContent();
    }
}
