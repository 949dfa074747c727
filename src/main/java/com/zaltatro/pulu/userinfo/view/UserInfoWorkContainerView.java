/*
 * Shows a user's works in two tabs inside one content frame: a QuaroLinView for scores (tab 0) and
 * a CustomListView for videos (tab 1), with header buttons and count labels. The shared field
 * currentTab drives everything. Each list's visibility predicate returns true only while its own
 * tab is current. getContent and loadMoreCurrent dispatch on it, and showSongTab and showVideoTab
 * set it before restyling the header. Score states reach the works view unchanged. Video states
 * are first converted by convertWorkData from a VideoPage into a PageData of wrapped items.
 * countWorks derives a display count from a video Success state.
 */
package com.zaltatro.pulu.userinfo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.zaltatro.pulu.main.view.CustomListView;
import com.zaltatro.pulu.main.view.QuaroLinView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.zalnelor.ui.SpaceItemDecoration;
import taldafen.TrackingReporter;
import app.feed.UgcWorksPresenter;
import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Loading;
import app.result.Success;
import app.result.ViewState;
import paging.PageData;

import bravaro.MarginItemDecoration;

import video2.VideoPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func0;

/**
 * 用户主页作品列表容器（曲谱 / 视频 Tab）
 */
public class UserInfoWorkContainerView extends FrameLayout {

    /**
     * Both lists are created once in the constructor and live for the whole life of the container.
     */
    private final QuaroLinView worksView;
    private final CustomListView videoListView;

    private LinearLayout collectSongLayout;
    private LinearLayout collectVideoLayout;
    private TextView collectSongText;
    private TextView collectVideoText;
    private TextView collectSongCountText;
    private TextView collectVideoCountText;

    /**
     * selectTab treats any value other than 1 as the score tab, so only 0 and 1 ever get stored.
     */
    private int currentTab = 0; // 0=曲谱, 1=视频

    /**
     * A null visibleCondition means a list counts as visible whenever its tab is current;
     * showMoreIcon is passed through to the video row creator.
     */
    public UserInfoWorkContainerView(@NonNull Context context, @NonNull DelegateFragment fragment,
                                    Func0<Boolean> visibleCondition, boolean showMoreIcon) {
        super(context);

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.mine_tab_item_fragment_works_container, this);

        // 初始化头部 Tab 控件
        collectSongLayout = findViewById(R.id.ll_collect_song);
        collectVideoLayout = findViewById(R.id.ll_collect_video);
        collectSongText = findViewById(R.id.tv_collect_song);
        collectVideoText = findViewById(R.id.tv_collect_video);
        collectSongCountText = findViewById(R.id.tv_collect_song_count);
        collectVideoCountText = findViewById(R.id.tv_collect_video_count);

        // 列表容器
        FrameLayout flContent = findViewById(R.id.fl_collect_content);

        // 曲谱列表
        worksView = new QuaroLinView(context, fragment, false, new Func0<Boolean>() {
            // currentTab is read each time the predicate is called, not when it is created. For
            // example, after a switch to tab 1 this returns false whatever visibleCondition says.
            @Override
            public Boolean call() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 25323127554063L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                boolean visible = false;
                if (currentTab == 0) {
                    visible = visibleCondition != null ? visibleCondition.call() : true;
                }
                return visible;
            }
        });

        // 视频列表
        videoListView = createVideoList(context, fragment, new Func0<Boolean>() {
            @Override
            public Boolean call() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 25327422521864L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                boolean visible = false;
                if (currentTab == 1) {
                    visible = visibleCondition != null ? visibleCondition.call() : true;
                }
                return visible;
            }
        }, showMoreIcon);

        // 添加到容器
        flContent.addView(worksView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both lists fill the same frame; the tab methods keep exactly one of them VISIBLE and the
        // other GONE.
        flContent.addView(videoListView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        collectSongLayout.setOnClickListener(this::onSongTabClick);
        collectVideoLayout.setOnClickListener(this::onVideoTabClick);

        // Starting on the score tab also triggers its refresh, tab-switch tracking and exposure
        // report during construction.
        showSongTab();
    }

    public void setSongFilter(UgcWorksPresenter presenter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(presenter, this, 25348897358349L).isSupported) {
            return;
        }
        worksView.setPresenter(presenter);
    }

    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25383257097229L);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        // Returns the RecyclerView of the tab currently shown, so callers always act on the
        // visible list.
        return currentTab == 1 ? videoListView.getContent()
                : worksView.getContent();
    }

    public void loadMoreCurrent() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25387552064526L).isSupported) {
            return;
        }
        // On the video tab this only reports exposure; on the score tab it refreshes the works
        // view.
        if (currentTab == 1) {
            videoListView.reportExposure();
        } else {
            worksView.refresh();
        }
    }

    public void refreshLists() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25396141999624L).isSupported) {
            return;
        }
        // Acts on both lists whatever the current tab is.
        worksView.reset();
        videoListView.finishRefresh();
    }

    public void selectTab(int tabType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tabType, this, 25400436966921L).isSupported) {
            return;
        }
        if (tabType == 1) {
            showVideoTab();
        } else {
            showSongTab();
        }
    }

    public void setVideoData(ViewState viewState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewState, this, 25357487292943L).isSupported) {
            return;
        }
        // The video list needs a PageData of IItem rows, so the raw state is converted first.
        videoListView.setViewState(convertWorkData(viewState)
        );
    }

    public void setSongs(ViewState viewState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewState, this, 25353192325646L).isSupported) {
            return;
        }
        // Score states go through unchanged; QuaroLinView consumes them directly.
        worksView.updateContent(viewState);
    }

    public void setSongFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 25370372195338L).isSupported) {
            return;
        }
        worksView.setFailedClickListener(listener);
    }


    public void setVideoFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 25374667162635L).isSupported) {
            return;
        }
        videoListView.setFailedClickListener(listener);
    }


    public void setVideoLoadMoreListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 25378962129932L).isSupported) {
            return;
        }
        videoListView.setLoadMoreListener(listener);
    }


    public void setVideoCount(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 25366077228041L).isSupported) {
            return;
        }
        setCountText(collectVideoCountText, count);
    }

    public void setSongCount(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 25361782260744L).isSupported) {
            return;
        }
        setCountText(collectSongCountText, count);
    }

    private void onSongTabClick(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 25439091673098L).isSupported) {
            return;
        }
        showSongTab();
    }

    private void onVideoTabClick(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 25434796705801L).isSupported) {
            return;
        }
        showVideoTab();
    }

    /**
     * Only a Success holding a VideoPage is rewritten; every other state is returned as is. Each
     * video becomes a MineCollectVideoCreator.VideoItemWrapper, and null items give an empty list.
     * The PageData total argument is getTotal, while extras "total" holds getOffset. Example: a
     * page with 3 items and offset 10 gives Success(PageData of 3 wrappers, extras total=10).
     */
    private static ViewState convertWorkData(ViewState viewState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(viewState, null, 25413321868812L);
            if (result.isSupported) {
                return (ViewState) result.result;
            }
        }
        // Idle, Empty, Error and Loading pass straight through, as does any other non-Success
        // state on the next check.
        if (viewState instanceof Idle || viewState instanceof Empty
                || viewState instanceof Error || viewState instanceof Loading) {
            return viewState;
        }
        if (!(viewState instanceof Success)) {
            return viewState;
        }
        Object value = ((Success) viewState).getValue();
        if (!(value instanceof VideoPage)) {
            return viewState;
        }
        VideoPage videoPage = (VideoPage) value;
        List<IVideoItem> items = videoPage.getItems();
        List<IItem> itemList = new ArrayList<>();
        if (items != null) {
            for (IVideoItem item : items) {
                itemList.add(new MineCollectVideoCreator.VideoItemWrapper(item));
            }
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("total", videoPage.getOffset());
        PageData pageData = new PageData(
                itemList,
                videoPage.isHasMore(),
                videoPage.getTotal(),
                videoPage.isCached(),
                videoPage.isLoaded(),
                videoPage.isFromNetwork(),
                extras
        );
        return new Success<>(pageData);
    }

    private void showSongTab() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25417616836109L).isSupported) {
            return;
        }
        // currentTab is set first because updateTabStyle and the visibility predicates read it.
        // After that the score tab refreshes, reports the tab switch, then reports exposure.
        currentTab = 0;
        worksView.setVisibility(VISIBLE);
        videoListView.setVisibility(GONE);
        updateTabStyle();
        worksView.refresh();
        TrackingReporter.reportTabSwitch("作品-曲谱", "user_profile");
        worksView.reportExposure();
    }

    private void showVideoTab() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25421911803406L).isSupported) {
            return;
        }
        // Unlike the score tab, the video list is not refreshed here, and exposure is reported
        // before the tab-switch event.
        currentTab = 1;
        worksView.setVisibility(GONE);
        videoListView.setVisibility(VISIBLE);
        updateTabStyle();
        videoListView.reportExposure();
        TrackingReporter.reportTabSwitch("作品-视频", "user_profile");
    }

    private void updateTabStyle() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25426206770703L).isSupported) {
            return;
        }
        boolean isSongTab = currentTab == 0;
        boolean isVideoTab = currentTab == 1;

        collectSongLayout.setSelected(isSongTab);
        collectVideoLayout.setSelected(isVideoTab);

        // The selected tab's labels are solid black; the other tab's are black at 0.5 alpha.
        collectSongText.setTextColor(isSongTab ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));
        collectVideoText.setTextColor(isVideoTab ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));
        collectSongCountText.setTextColor(isSongTab ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));
        collectVideoCountText.setTextColor(isVideoTab ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));

        collectSongLayout.setBackgroundResource(isSongTab
                ? R.drawable.pulu_mine_collect_switch_checked_bg
                : R.drawable.pulu_mine_collect_switch_unchecked_bg);
        collectVideoLayout.setBackgroundResource(isVideoTab
                ? R.drawable.pulu_mine_collect_switch_checked_bg
                : R.drawable.pulu_mine_collect_switch_unchecked_bg);
    }

    /**
     * A positive count shows its number; zero or a negative count clears the text and hides the
     * label. Example: 12 shows "12", 0 hides the view.
     */
    private void setCountText(TextView targetView, int count) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(targetView, count, this, 25430501738504L).isSupported) {
            return;
        }
        if (targetView == null) {
            return;
        }
        if (count > 0) {
            targetView.setText(String.valueOf(count));
            targetView.setVisibility(View.VISIBLE);
        } else {
            targetView.setText("");
            targetView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the video list with MineCollectVideoCreator rows, the video-works empty text and
     * icon, a vertical LinearLayoutManager, a margin decoration and a 100dp space decoration. The
     * logged-out empty state is turned off for this list.
     */
    private CustomListView createVideoList(Context context,
                                           DelegateFragment fragment,
                                           Func0<Boolean> visible,
                                           boolean showMoreIcon) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, fragment, visible, showMoreIcon, this,
                    25409026901515L);
            if (result.isSupported) {
                return (CustomListView) result.result;
            }
        }
        MineCollectVideoCreator creator = new MineCollectVideoCreator(fragment, showMoreIcon);
        CustomListView listView = new CustomListView(
                context,
                getContext().getString(R.string.pulu_userinfo_video_works_empty),
                creator,
                false,
                null,
                visible
        );
        listView.setEmptyIcon(R.drawable.pulu_icon_empty_video);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addItemDecoration(new MarginItemDecoration(
                SystemUtils.dp2px(20F),
                SystemUtils.dp2px(20F),
                SystemUtils.dp2px(8F),
                SystemUtils.dp2px(8F)
        ));
        listView.addItemDecoration(new SpaceItemDecoration(SystemUtils.dp2px(100F)));
        listView.setShowUnloginWhenEmpty(false);
        return listView;
    }

    /**
     * Non-Success states and values that are not a VideoPage count as 0. For a VideoPage the
     * offset is used when it is positive; otherwise the count falls back to the number of items.
     * Example: offset 30 gives 30, while offset 0 with 5 items gives 5.
     */
    public static int countWorks(ViewState viewState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(viewState, null, 25404731934218L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (!(viewState instanceof Success)) {
            return 0;
        }
        Object value = ((Success) viewState).getValue();
        if (value instanceof VideoPage) {
            VideoPage videoPage = (VideoPage) value;
            int total = videoPage.getOffset();
            if (total <= 0) {
                List<IVideoItem> items = videoPage.getItems();
                total = items.size();
            }
            return total;
        }
        return 0;
    }
}
