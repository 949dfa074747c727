/*
 * Runs the collect entry of a video's more-menu, offered by VideoItemMenuListener when the video
 * is not in VideoCollectCache. It reads the video id from the listener that created it and passes
 * it to VideoCollectHelper.toggleCollect with the fragment's context.
 */
package com.zaltatro.pulu.userinfo.view;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.videocollect.VideoCollectHelper;
import rx.functions.Action1;

class CollectAction implements Action1<DelegateFragment> {
    final VideoItemMenuListener menuListener;

    CollectAction(VideoItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void call(DelegateFragment fragment) {
        // When SwordSwitches.switches1 is set, SwordProxy may answer the call first; an
        // isSupported result ends it before the toggle.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(fragment, this, 25340307423755L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        VideoCollectHelper.toggleCollect(fragment.getContext(), menuListener.item.getVideoId(), null, null);
    }
}
