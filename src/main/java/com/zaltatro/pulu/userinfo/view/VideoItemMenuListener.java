/*
 * Builds the more-menu for one row of the default binding and shows it as a ListMoreDialog on the
 * holder's fragment. Each click rebuilds the action list: when the holder allows collecting,
 * VideoCollectCache decides between an uncollect and a collect entry, and a share entry is always
 * added last. Every action receives this listener so it can read the item and holder.
 */
package com.zaltatro.pulu.userinfo.view;

import android.view.View;

import com.zaltatro.android.R;
import com.zaltatro.pulu.main.video.IVideoItem;

import java.util.ArrayList;
import java.util.List;

import app.dialog3.ListMoreDialog;
import app.videocollect.VideoCollectCache;

class VideoItemMenuListener implements View.OnClickListener {
    final MineCollectVideoCreator.VideoItemViewHolder holder;
    final IVideoItem item;

    VideoItemMenuListener(MineCollectVideoCreator.VideoItemViewHolder holder, IVideoItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        List<ListMoreDialog.ListAction> actions = new ArrayList<>();
        if (MineCollectVideoCreator.VideoItemViewHolder.isCollectable(holder)) {
            // The cache is read on every click, so the entry matches the collect state at the
            // moment the menu opens.
            if (VideoCollectCache.getInstance().isCollected(item.getVideoId())) {
                actions.add(new ListMoreDialog.ListAction("取消收藏", R.drawable.pulu_icon_menu_com_uncollect, new UncollectAction(this)));
            } else {
                actions.add(new ListMoreDialog.ListAction("收藏", R.drawable.pulu_icon_menu_com_collect, new CollectAction(this)));
            }
        }
        actions.add(new ListMoreDialog.ListAction("分享", R.drawable.pulu_icon_menu_com_share, new ShareAction(this)));
        ListMoreDialog listMoreDialog = new ListMoreDialog(MineCollectVideoCreator.VideoItemViewHolder.getFragment(holder),
                actions);
        listMoreDialog.show();
    }
}
