/*
 * Runs the uncollect entry of a video's more-menu, offered by VideoItemMenuListener when
 * VideoCollectCache reports the video as collected. It issues the same
 * VideoCollectHelper.toggleCollect call as CollectAction, with the listener's video id and null
 * for both remaining arguments.
 */
package com.zaltatro.pulu.userinfo.view;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.videocollect.VideoCollectHelper;
import rx.functions.Action1;

class UncollectAction implements Action1<DelegateFragment> {
    final VideoItemMenuListener menuListener;

    UncollectAction(VideoItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void call(DelegateFragment fragment) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(fragment, this, 25181393631246L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The context comes from the fragment argument, not from the holder.
        VideoCollectHelper.toggleCollect(fragment.getContext(), menuListener.item.getVideoId(), null, null);
    }
}
