/*
 * Implements IVideoCollectSyncListener with six methods whose only code is the SwordProxy hook.
 * When SwordSwitches.switches1 is set the proxy is consulted; otherwise each callback returns with
 * no effect. Any handling of sync start, finish, error, cancellation or item changes has to come
 * from the proxy or from a subclass that overrides these methods.
 */
package app.videocollect;

import com.zaltatro.pulu.video_collect.manager.IVideoCollectSyncListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import trace.values.LongHolder;
import trace.values.LongPair;

public class VideoCollectSyncListener implements IVideoCollectSyncListener {
    @Override
    public void onSyncStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 41459319925772L).isSupported) {
            return;
        }
    }

    @Override
    public void onSyncFinish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 41480794762761L).isSupported) {
            return;
        }
    }

    @Override
    public void onSyncError(Throwable e) {
        // The throwable is handed to the proxy when the hook is active and is otherwise dropped.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(e, this, 41467909860366L).isSupported) {
            return;
        }
    }

    @Override
    public void onSyncCancelled() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 41463614893069L).isSupported) {
            return;
        }
    }

    /**
     * Added items arrive as LongHolder values and updated ones as LongPair, the same two types
     * that doCollect passes to addVideosAsync and deleteVideosAsync.
     */
    @Override
    public void onItemsAdded(List<LongHolder> items) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(items, this, 41472204827663L).isSupported) {
            return;
        }
    }

    @Override
    public void onItemsUpdated(List<LongPair> items) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(items, this, 41476499795464L).isSupported) {
            return;
        }
    }
}
