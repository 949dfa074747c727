/*
 * Builds a side panel holding a horizontal list of share targets and relays list clicks and panel
 * closing to a Callback. Inflation and show/hide are delegated to VideoLandscapeSidePanelHelper,
 * which is handed the layout, a hook that wires the list into a root view and a hook that reports
 * closing; refresh reloads the items and then shows the panel.
 */
package com.zaltatro.pulu.video.fullscreen.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.pulu.share.share.IShareData;

import java.util.List;

import app.share.ShareItem;
import app.share3.ShareChannel;
import share.list.ShareAdapter;

import rx.functions.Action2;

/**
 * 横屏分享面板。
 * 使用 VideoLandscapeSidePanelHelper 创建，包含分享列表。
 */
public final class VideoLandscapeSharePanel {

    /**
     * 分享面板事件回调
     */
    public interface Callback {
        void onShareItemClick(ShareChannel channel);
        void onPanelClosed();
    }

    private final Context context;
    private final VideoLandscapeSidePanelHelper sidePanelHelper;
    private final Callback callback;

    /**
     * Stays null until setupRecyclerView finds the list view; loadShareItems does nothing while it
     * is null.
     */
    private ShareAdapter shareAdapter;

    public VideoLandscapeSharePanel(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.sidePanelHelper = new VideoLandscapeSidePanelHelper(
                context,
                R.layout.pulu_video_landscape_share_panel,
                rootView -> setupRecyclerView(rootView),
                () -> {
                    // The close hook tolerates a null Callback.
                    if (VideoLandscapeSharePanel.this.callback != null) {
                        VideoLandscapeSharePanel.this.callback.onPanelClosed();
                    }
                }
        );
    }

    /**
     * 初始化 RecyclerView 和分享数据
     */
    private void setupRecyclerView(View rootView) {
        if (rootView == null) {
            return;
        }
        RecyclerView rvShare = rootView.findViewById(R.id.rv_landscape_share);
        if (rvShare == null) {
            return;
        }
        rvShare.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Clicks forward only the channel; the share data the adapter also passes is dropped.
        shareAdapter = new ShareAdapter(null, new Action2<ShareChannel, IShareData>() {
            @Override
            public void call(ShareChannel channel, IShareData shareData) {
                if (VideoLandscapeSharePanel.this.callback != null) {
                    VideoLandscapeSharePanel.this.callback.onShareItemClick(channel);
                }
            }
        }, R.layout.pulu_video_landscape_share_item);
        rvShare.setAdapter(shareAdapter);
        loadShareItems();
    }

    /**
     * 加载分享项
     */
    private void loadShareItems() {
        if (shareAdapter == null || context == null) {
            return;
        }
        // Items are rebuilt on each call and handed to the adapter.
        List<ShareItem> shareItems = ShareItem.buildShareItems(context, null, 1);
        shareAdapter.setItems(shareItems);
    }

    public View getView() {
        return sidePanelHelper.currentPanelView();
    }

    public void hide() {
        sidePanelHelper.hidePanel();
    }

    public boolean isShowing() {
        return sidePanelHelper.isPanelShowing();
    }

    /**
     * 刷新分享列表
     */
    public void refresh() {
        // Items are reloaded before showing so the panel has a fresh list; before the list is set
        // up, only the show happens.
        loadShareItems();
        sidePanelHelper.showPanel();
    }
}
