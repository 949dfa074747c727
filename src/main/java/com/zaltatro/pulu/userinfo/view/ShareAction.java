/*
 * Runs the share entry of a video's more-menu. It holds the VideoItemMenuListener that created it
 * and, when run, reaches the holder's private shareVideo through the static shareVideoItem
 * accessor, passing the listener's item.
 */
package com.zaltatro.pulu.userinfo.view;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.zaltatro.pulu.userinfo.view.MineCollectVideoCreator.VideoItemViewHolder;
import rx.functions.Action1;

class ShareAction implements Action1<DelegateFragment> {
    final VideoItemMenuListener menuListener;

    ShareAction(VideoItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void call(DelegateFragment fragment) {
        // The fragment argument is used only by the proxy; sharing uses the holder's own fragment.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(fragment, this, 25696789714446L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        VideoItemViewHolder.shareVideoItem(menuListener.holder, menuListener.item);
    }
}
