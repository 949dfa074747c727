/*
 * Implements each of the seven sync-listener callbacks as a no-op apart from the proxy guard, so a
 * subclass can override only the events it needs and inherit silent handling for the rest. Songs
 * added or removed, list detail, list removal, and sync start, finish and error all return without
 * effect.
 */
package app.collect.sync;

import com.zaltatro.pulu.collect.manager.ICollectSyncListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import app.collect.db.CollectList2;

/**
 * 收藏同步监听器的空实现。
 */
public class ImportSyncListenerAdapter implements ICollectSyncListener {
    /**
     * listId is boxed with Long.valueOf for the proxy call; when the proxy is inactive, nothing
     * else happens.
     */
    @Override
    public void onSongsAdded(long listId, List<String> songIds) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(Long.valueOf(listId), songIds, this, 40836549658635L).isSupported) {
            return;
        }
    }

    @Override
    public void onCollectDetail(long listId, CollectList2 detail) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(Long.valueOf(listId), detail, this, 40840844625932L).isSupported) {
            return;
        }
    }

    @Override
    public void onSyncStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40819369788943L).isSupported) {
            return;
        }
    }

    @Override
    public void onSyncFinish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40823664756744L).isSupported) {
            return;
        }
    }

    /**
     * Errors passed here are dropped; a subclass must override this method to see sync failures.
     */
    @Override
    public void onSyncError(Throwable throwable) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(throwable, this, 40827959724041L).isSupported) {
            return;
        }
    }

    @Override
    public void onSongsRemoved(long listId, List<String> musicFileIds) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(Long.valueOf(listId), musicFileIds, this, 40832254691338L).isSupported) {
            return;
        }
    }

    @Override
    public void onCollectRemoved(long listId) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(Long.valueOf(listId), this, 40845139593229L).isSupported) {
            return;
        }
    }
}
