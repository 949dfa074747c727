/*
 * Hosts two switchable panes of the user's works, a song list (QuaroLinView) and a video list
 * (VideoListView), stacked in one content frame with only the selected pane visible. currentTab is
 * the shared state. Tab clicks and selectTab go through showSongTab or showVideoTab, which set
 * currentTab first and then update visibility, tab styles, tracking and loading; the song pane's
 * load check reads it back. Song loading needs the song tab selected and songLoadCondition to
 * return true. Callers push data, counts and listeners in through setters that forward them to the
 * matching pane.
 */
package com.zaltatro.pulu.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pulu.recent.AudioScoreRedDotManager;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ColorUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import taldafen.TrackingReporter;

import app.feed.UgcWorksPresenter;

import app.result.ViewState;

import rx.functions.Func0;

/**
 * 我的乐谱作品 Tab 容器，包含曲谱与视频两个页签。
 */
public class QuaroLinContainerView extends FrameLayout {

    /**
     * Tab ids held in currentTab; selectTab treats any value other than TAB_VIDEO as the song tab.
     */
    private static final int TAB_SONG = 0;
    private static final int TAB_VIDEO = 1;
    /**
     * Opaque black as an ARGB int; the selected tab's text uses it as is, and the unselected tab's
     * text uses it with alpha 0.5.
     */
    private static final int COLOR_PRIMARY = 0xFF000000;

    private final QuaroLinView songWorksView;
    private final VideoListView videoListView;
    /**
     * Caller-supplied gate for song loading, read both by loadSongsIfNeeded and by the load check
     * given to songWorksView; it may be null.
     */
    private final Func0<Boolean> songLoadCondition;

    private LinearLayout songTabLayout;
    private LinearLayout videoTabLayout;
    private TextView songTabText;
    private TextView videoTabText;
    private TextView songCountText;
    private TextView videoCountText;
    private ImageView songRedDot;

    /**
     * Run at the end of every showSongTab. It is still null during construction, so the
     * constructor's own showSongTab does not fire it.
     */
    private Runnable songSelectedListener;
    /**
     * Starts on the song tab, so the song pane's load check already passes its tab test before the
     * constructor's showSongTab runs.
     */
    private int currentTab = TAB_SONG;

    public QuaroLinContainerView(@NonNull Context context,
                                  @NonNull DelegateFragment fragment,
                                  boolean enableRefresh,
                                  Func0<Boolean> songLoadCondition) {
        super(context);
        // Inflates into this FrameLayout, so the findViewById calls below search the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.mine_tab_item_fragment_works_container, this);

        songTabLayout = findViewById(R.id.ll_collect_song);
        videoTabLayout = findViewById(R.id.ll_collect_video);
        songTabText = findViewById(R.id.tv_collect_song);
        videoTabText = findViewById(R.id.tv_collect_video);
        songCountText = findViewById(R.id.tv_collect_song_count);
        videoCountText = findViewById(R.id.tv_collect_video_count);
        songRedDot = findViewById(R.id.iv_collect_song_red_dot);

        this.songLoadCondition = songLoadCondition;
        // 初始化红点状态
        setSongRedDotVisible(AudioScoreRedDotManager.isScoreRedDot());

        // Both panes go into this frame at full size, and visibility alone decides which one
        // shows.
        FrameLayout contentHost = findViewById(R.id.fl_collect_content);
        // The load check lets songWorksView load only while the song tab is selected, and it
        // treats a null songLoadCondition as allowed. It reads the constructor parameter, which is
        // the same reference stored in the field.
        songWorksView = new QuaroLinView(context, fragment, true, new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // When the proxy is active and supports this call, its result replaces the check's
                // own answer.
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 37486475117583L);
                    if (swordProxyResult.isSupported) {
                        return (Boolean) swordProxyResult.result;
                    }
                }
                return currentTab == TAB_SONG &&
                    (songLoadCondition == null || songLoadCondition.call());
            }
        });
        // The video pane receives enableRefresh, while the song pane is always given true.
        videoListView = new VideoListView(context, fragment, enableRefresh, "mine_work");
        contentHost.addView(songWorksView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentHost.addView(videoListView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Clicking a tab, even one that is already selected, reruns the full show routine,
        // including refresh, tracking and loading.
        songTabLayout.setOnClickListener(v -> showSongTab());
        videoTabLayout.setOnClickListener(v -> showVideoTab());

        // Applies the initial state: styles, refresh, exposure report and a load attempt. The
        // selected listener is still null at this point.
        showSongTab();
    }

    private void showSongTab() {
        // As in most methods here, when SwordSwitches.switches1 is non-null and SwordProxy reports
        // the call supported, the method returns without running its own body.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36477157788172L).isSupported) {
            return;
        }
        // currentTab is set first because updateTabStyles, loadSongsIfNeeded and the song pane's
        // load check all read it.
        currentTab = TAB_SONG;
        songWorksView.setVisibility(VISIBLE);
        videoListView.setVisibility(GONE);
        updateTabStyles();
        songWorksView.refresh();
        TrackingReporter.reportTabSwitch("作品-曲谱", "mine");
        songWorksView.reportExposure();
        // Loading comes after the refresh and the exposure report, and it proceeds only if
        // songLoadCondition returns true.
        loadSongsIfNeeded();
        if (songSelectedListener != null) {
            songSelectedListener.run();
        }
    }

    /**
     * Unlike showSongTab, this does not refresh, load songs or run the selected listener;
     * videoListView.onVisible is its only content call.
     */
    private void showVideoTab() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36481452755469L).isSupported) {
            return;
        }
        currentTab = TAB_VIDEO;
        songWorksView.setVisibility(GONE);
        videoListView.setVisibility(VISIBLE);
        updateTabStyles();
        videoListView.onVisible();
        TrackingReporter.reportTabSwitch("作品-视频", "mine");
    }

    /**
     * Shows a positive count as its number, so 3 becomes a visible "3". Zero or a negative count
     * clears the text and hides the view. A null view does nothing.
     */
    private void setCountText(TextView view, int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, count, this, 36494337657864L).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        if (count > 0) {
            view.setText(String.valueOf(count));
            view.setVisibility(VISIBLE);
        } else {
            view.setText("");
            view.setVisibility(GONE);
        }
    }

    /**
     * Derives every tab style from currentTab. The selected tab gets full-opacity text and the
     * checked background; the other tab gets half-alpha text and the unchecked background.
     */
    private void updateTabStyles() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36490042690063L).isSupported) {
            return;
        }
        boolean songSelected = currentTab == TAB_SONG;
        boolean videoSelected = currentTab == TAB_VIDEO;
        songTabLayout.setSelected(songSelected);
        videoTabLayout.setSelected(videoSelected);
        songTabText.setTextColor(songSelected ? COLOR_PRIMARY : ColorUtils.applyAlpha(COLOR_PRIMARY, 0.5F));
        videoTabText.setTextColor(videoSelected ? COLOR_PRIMARY : ColorUtils.applyAlpha(COLOR_PRIMARY, 0.5F));
        songCountText.setTextColor(songSelected ? COLOR_PRIMARY : ColorUtils.applyAlpha(COLOR_PRIMARY, 0.5F));
        videoCountText.setTextColor(videoSelected ? COLOR_PRIMARY : ColorUtils.applyAlpha(COLOR_PRIMARY, 0.5F));
        songTabLayout.setBackgroundResource(songSelected ? R.drawable.pulu_mine_collect_switch_checked_bg : R.drawable.pulu_mine_collect_switch_unchecked_bg);
        videoTabLayout.setBackgroundResource(videoSelected ? R.drawable.pulu_mine_collect_switch_checked_bg : R.drawable.pulu_mine_collect_switch_unchecked_bg);
    }

    /**
     * Passes the presenter straight to the song pane and leaves the video pane untouched.
     */
    public void setSongFilter(UgcWorksPresenter presenter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(presenter, this, 36408438310412L).isSupported) {
            return;
        }
        songWorksView.setPresenter(presenter);
    }

    /**
     * Proceeds only on the song tab and only when songLoadCondition returns Boolean.TRUE. It then
     * triggers the red-dot request when a red dot is due and may give the song pane a pending id.
     */
    public void loadSongsIfNeeded() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36485747722766L).isSupported) {
            return;
        }
        if (currentTab != TAB_SONG) {
            return;
        }
        // A null condition means songs are never loaded here, unlike the load check passed to
        // QuaroLinView, which treats null as "allowed". A condition that returns null also blocks
        // loading, because Boolean.TRUE.equals is false for null.
        if (songLoadCondition == null || !Boolean.TRUE.equals(songLoadCondition.call())) {
            return;
        }
        // 仅当需要显示红点时，先读取红点时间再发起请求
        if (AudioScoreRedDotManager.isScoreRedDot()) {
            final long beforeRequestTime = AudioScoreRedDotManager.getRedDotTime();
            AudioScoreRedDotManager.requestScoreRedDot();
            // The red-dot time itself becomes the pending id; a time of 0 or below leaves nothing
            // pending on the song pane.
            if (beforeRequestTime > 0) {
                songWorksView.setPendingSelnozoId(beforeRequestTime);
            }
        }
    }

    public boolean isSongTabSelected() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 36455682951183L);
            if (swordProxyResult.isSupported) {
                return (boolean) swordProxyResult.result;
            }
        }
        return currentTab == TAB_SONG;
    }

    /**
     * Returns the RecyclerView of whichever pane is selected, so a reference fetched before a tab
     * switch still points at the old pane.
     */
    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 36459977918984L);
            if (swordProxyResult.isSupported) {
                return (RecyclerView) swordProxyResult.result;
            }
        }
        if (currentTab == TAB_VIDEO) {
            return videoListView.getContent();
        }
        return songWorksView.getContent();
    }

    /**
     * Refreshes only the selected pane. It skips the tracking report, exposure report and listener
     * call that a tab switch makes.
     */
    public void refreshCurrentTab() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36464272886281L).isSupported) {
            return;
        }
        if (currentTab == TAB_VIDEO) {
            videoListView.onVisible();
        } else {
            songWorksView.refresh();
            loadSongsIfNeeded();
        }
    }

    /**
     * Resets both panes whatever tab is selected and starts no load; currentTab stays unchanged.
     */
    public void refreshAll() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36468567853578L).isSupported) {
            return;
        }
        songWorksView.reset();
        videoListView.clearList();
    }

    /**
     * Any value other than TAB_VIDEO, for example 0 or 5, shows the song tab.
     */
    public void selectTab(int tab) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tab, this, 36472862820875L).isSupported) {
            return;
        }
        if (tab == TAB_VIDEO) {
            showVideoTab();
        } else {
            showSongTab();
        }
    }

    public void setSongCount(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 36421323212303L).isSupported) {
            return;
        }
        setCountText(songCountText, count);
    }

    /**
     * Pushes a ViewState into the song pane without changing which tab is shown.
     */
    public void setSongData(ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 36412733277709L).isSupported) {
            return;
        }
        songWorksView.updateContent(state);
    }

    public void setVideoCount(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 36425618180104L).isSupported) {
            return;
        }
        setCountText(videoCountText, count);
    }

    public void setSongFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36434208114698L).isSupported) {
            return;
        }
        songWorksView.setFailedClickListener(listener);
    }

    /**
     * The null check guards against findViewById finding no red dot view. The constructor also
     * calls this with AudioScoreRedDotManager's current state.
     */
    public void setSongRedDotVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 36429913147401L).isSupported) {
            return;
        }
        if (songRedDot != null) {
            songRedDot.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops showSongTab from running one.
     */
    public void setSongSelectedListener(Runnable listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36451387983886L).isSupported) {
            return;
        }
        this.songSelectedListener = listener;
    }

    public void setVideoFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36438503081995L).isSupported) {
            return;
        }
        videoListView.setFailedClickListener(listener);
    }

    /**
     * Forwarded to the video pane only; the song pane has no load-more hook here.
     */
    public void setVideoLoadMoreListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36442798049292L).isSupported) {
            return;
        }
        videoListView.setLoadMoreListener(listener);
    }

    public void setVideoRefreshListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36447093016589L).isSupported) {
            return;
        }
        videoListView.setRefreshListener(listener);
    }

    /**
     * Unlike setSongData, this calls showState on the video pane.
     */
    public void setVideoData(ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 36417028245006L).isSupported) {
            return;
        }
        videoListView.showState(state);
    }
}
