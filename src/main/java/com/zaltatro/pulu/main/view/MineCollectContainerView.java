/*
 * Builds a three-tab collection panel (song, video, import) whose three child lists share one
 * content frame. Tab clicks and outside callers go through selectTab, which routes to a show
 * method. That method sets currentType, toggles child visibility, restyles the tabs, runs the
 * shown child's exposure hook and reports the switch. currentType is the shared state read by the
 * styling, play-all, getContent and refresh methods. Count setters fill the tab badges, and the
 * play-all button's visibility is derived from the song badge.
 */
package com.zaltatro.pulu.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ColorUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import taldafen.TrackingReporter;

import app.result.ViewState;

public class MineCollectContainerView extends FrameLayout {
    /**
     * These constants are the only values currentType takes; selectTab sends any other int to the
     * song tab.
     */
    private static final int TYPE_SONG = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_IMPORT = 2;
    private final MineCollectView songView;
    private final MineCollectVideoView videoView;
    private final MineImportView importView;
    private LinearLayout songTabLayout;
    private LinearLayout videoTabLayout;
    private LinearLayout importTabLayout;
    private TextView songTabText;
    private TextView videoTabText;
    private TextView importTabText;
    private TextView songCountText;
    private TextView videoCountText;
    private TextView importCountText;
    /**
     * Starts on the song tab; the constructor's showSongTab call sets it again and applies the
     * matching styles.
     */
    private int currentType = TYPE_SONG;
    private ImageView playAllView;

    public MineCollectContainerView(@NonNull Context context, DelegateFragment delegateFragment) {
        super(context);
        // Inflating with this view as root must come first, so that the findViewById lookups below
        // resolve against the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.mine_tab_item_fragment_collect_container, this);
        songTabLayout = findViewById(R.id.ll_collect_song);
        videoTabLayout = findViewById(R.id.ll_collect_video);
        importTabLayout = findViewById(R.id.ll_collect_import);
        songTabText = findViewById(R.id.tv_collect_song);
        videoTabText = findViewById(R.id.tv_collect_video);
        importTabText = findViewById(R.id.tv_collect_import);
        songCountText = findViewById(R.id.tv_collect_song_count);
        videoCountText = findViewById(R.id.tv_collect_video_count);
        importCountText = findViewById(R.id.tv_collect_import_count);
        playAllView = findViewById(R.id.iv_collect_playall);
        FrameLayout contentLayout = findViewById(R.id.fl_collect_content);
        songView = new MineCollectView(context, delegateFragment);
        // The song child pushes its count changes straight into the song badge through
        // setSongCount.
        songView.setSongCountChangedListener(this::setSongCount);
        videoView = new MineCollectVideoView(context, delegateFragment);
        importView = new MineImportView(context, delegateFragment);
        // Each child fills the content frame. They overlap, so visibility
        // alone decides which list shows.
        contentLayout.addView(songView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.addView(importView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Tab clicks go through selectTab, so they share its guard and routing with outside
        // callers.
        songTabLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(TYPE_SONG);
            }
        });
        videoTabLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(TYPE_VIDEO);
            }
        });
        importTabLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(TYPE_IMPORT);
            }
        });
        // Shows the song tab during construction, so its exposure hook and a tab-switch report run
        // before the view is attached.
        showSongTab();
    }

    private void showImportTab() {
        // When switches1 is non-null and the proxy reports isSupported, the method returns before
        // doing any of its own work. Every method below opens with this same guard.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36833640078863L).isSupported) {
            return;
        }
        // currentType must be set before updateTabStyles, which reads it; with the order reversed,
        // the previous tab would stay styled as selected.
        currentType = TYPE_IMPORT;
        songView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        importView.setVisibility(View.VISIBLE);
        updateTabStyles();
        // The exposure hook runs only after the import list is made visible.
        importView.reportExposure();
        // Reports the switch with a fixed tab label and the "mine" page key; the song and video
        // methods do the same with their own labels.
        TrackingReporter.reportTabSwitch("\u6536\u85cf-\u6b4c\u5355", "mine");
    }

    private void showSongTab() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36825050144269L).isSupported) {
            return;
        }
        currentType = TYPE_SONG;
        songView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        importView.setVisibility(View.GONE);
        updateTabStyles();
        // The song child gets onPageShown, while the video child gets refreshExposure and the
        // import child gets reportExposure; refreshCurrentTab uses the same mapping.
        songView.onPageShown();
        TrackingReporter.reportTabSwitch("\u6536\u85cf-\u66f2\u8c31", "mine");
    }

    private void showVideoTab() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36829345111566L).isSupported) {
            return;
        }
        currentType = TYPE_VIDEO;
        songView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        importView.setVisibility(View.GONE);
        updateTabStyles();
        videoView.refreshExposure();
        TrackingReporter.reportTabSwitch("\u6536\u85cf-\u89c6\u9891", "mine");
    }

    /**
     * Null views are ignored. A count of 12 shows "12" and makes the badge visible. A count of 0
     * or a negative number clears the text and hides the badge with GONE.
     */
    private void updateCount(TextView textView, int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(textView, count, this, 36842230013961L).isSupported) {
            return;
        }
        if (textView == null) {
            return;
        }
        if (count > 0) {
            textView.setText(String.valueOf(count));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * When currentType is one of the three constants, exactly one flag is true. The selected tab
     * gets black text and the checked background, and the other tabs get
     * ColorUtils.applyAlpha(Color.BLACK, 0.5f) and the unchecked background.
     */
    private void updateTabStyles() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36837935046664L).isSupported) {
            return;
        }
        boolean songSelected = currentType == TYPE_SONG;
        boolean videoSelected = currentType == TYPE_VIDEO;
        boolean importSelected = currentType == TYPE_IMPORT;
        songTabLayout.setSelected(songSelected);
        videoTabLayout.setSelected(videoSelected);
        importTabLayout.setSelected(importSelected);
        songTabText.setTextColor(songSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));
        videoTabText.setTextColor(videoSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));
        importTabText.setTextColor(importSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));
        songCountText.setTextColor(songSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));
        videoCountText.setTextColor(videoSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));
        importCountText.setTextColor(importSelected ? Color.BLACK : ColorUtils.applyAlpha(Color.BLACK, 0.5f));
        songTabLayout.setBackgroundResource(songSelected ?
                                            R.drawable.pulu_mine_collect_switch_checked_bg :
                                            R.drawable.pulu_mine_collect_switch_unchecked_bg);
        videoTabLayout.setBackgroundResource(videoSelected ?
                                             R.drawable.pulu_mine_collect_switch_checked_bg :
                                             R.drawable.pulu_mine_collect_switch_unchecked_bg);
        importTabLayout.setBackgroundResource(importSelected ?
                                              R.drawable.pulu_mine_collect_switch_checked_bg :
                                              R.drawable.pulu_mine_collect_switch_unchecked_bg);
        // Play-all visibility depends on currentType, so it is recomputed after every restyle.
        updatePlayAllVisibility();
    }

    /**
     * Re-runs the exposure hook of the visible child without changing visibility, styles or
     * reporting a tab switch.
     */
    public void refreshCurrentTab() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36807870275081L).isSupported) {
            return;
        }
        if (currentType == TYPE_VIDEO) {
            videoView.refreshExposure();
        } else if (currentType == TYPE_IMPORT) {
            importView.reportExposure();
        } else {
            songView.onPageShown();
        }
    }

    /**
     * Refreshes the song adapter and calls releaseView on the video child; the import child is not
     * touched here.
     */
    public void refreshData() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36812165242378L).isSupported) {
            return;
        }
        songView.refreshAdapter();
        videoView.releaseView();
    }

    /**
     * Selecting the tab that is already current still runs the full show path, including another
     * tab-switch report.
     */
    public void selectTab(int type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 36820755176972L).isSupported) {
            return;
        }
        if (type == TYPE_VIDEO) {
            showVideoTab();
        } else if (type == TYPE_IMPORT) {
            showImportTab();
        } else {
            showSongTab();
        }
    }

    /**
     * On the song tab, a count of 3 makes the badge visible, so the button shows; a count of 0
     * hides the badge, so the button is hidden. setSongCount does not call this method, so the
     * button follows a count change only on the next call here or on the next tab switch.
     */
    public void updatePlayAllVisibility() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 36769215568904L).isSupported) {
            return;
        }
        if (currentType != TYPE_SONG) {
            playAllView.setVisibility(GONE);
        } else if (songCountText != null && songCountText.getVisibility() == VISIBLE) {
            playAllView.setVisibility(VISIBLE);
        } else {
            playAllView.setVisibility(GONE);
        }
    }

    /**
     * When the guard is supported, the proxy's result is cast and returned; otherwise the
     * RecyclerView of the child matching currentType is returned.
     */
    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 36799280339983L);
            if (proxyResult.isSupported) {
                return (RecyclerView) proxyResult.result;
            }
        }
        if (currentType == TYPE_VIDEO) {
            return videoView.getContent();
        } else if (currentType == TYPE_IMPORT) {
            return importView.getContent();
        } else {
            return songView.getContent();
        }
    }

    /**
     * Returns one of the TYPE constants unless the proxy supplies the value.
     */
    public int getCurrentType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 36803575307784L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return currentType;
    }

    /**
     * Only the badge changes here; the import list itself is filled through setImportData.
     */
    public void setImportCount(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 36782100470795L).isSupported) {
            return;
        }
        updateCount(importCountText, count);
    }

    /**
     * The state is passed to the import child whether or not its tab is visible, so hidden lists
     * stay current.
     */
    public void setImportData(ViewState viewState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewState, this, 36760625633806L).isSupported) {
            return;
        }
        importView.showState(viewState);
    }

    /**
     * Also the target of the song child's count listener set in the constructor.
     */
    public void setSongCount(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 36764920601103L).isSupported) {
            return;
        }
        updateCount(songCountText, count);
    }

    /**
     * Like the other data setters, this forwards the ViewState unchanged to its child.
     */
    public void setSongData(ViewState viewState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewState, this, 36752035699212L).isSupported) {
            return;
        }
        songView.showState(viewState);
    }

    public void setVideoCount(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 36777805503498L).isSupported) {
            return;
        }
        updateCount(videoCountText, count);
    }

    /**
     * The video child receives the state even while another tab is shown.
     */
    public void setVideoData(ViewState viewState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewState, this, 36756330666509L).isSupported) {
            return;
        }
        videoView.showState(viewState);
    }

    /**
     * Setting a new listener replaces the one on the play-all button; the button can only be
     * pressed while it is visible.
     */
    public void setCollectPlayAllListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36773510536201L).isSupported) {
            return;
        }
        playAllView.setOnClickListener(listener);
    }

    /**
     * The listener is handed to the import child, which decides when its failed state is
     * clickable.
     */
    public void setImportFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36794985372686L).isSupported) {
            return;
        }
        importView.setFailedClickListener(listener);
    }

    /**
     * The listener is forwarded to the song child for its failed state.
     */
    public void setSongFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36786395438092L).isSupported) {
            return;
        }
        songView.setFailedClickListener(listener);
    }

    /**
     * The listener is forwarded to the video child for its failed state.
     */
    public void setVideoFailedClickListener(OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 36790690405389L).isSupported) {
            return;
        }
        videoView.setFailedClickListener(listener);
    }
}
