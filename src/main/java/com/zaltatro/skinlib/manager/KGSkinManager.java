/*
 * Keeps weakly referenced skin-change listeners and calls each live one when a skin load succeeds.
 * getLoaderListener exposes the inner loaderListener. Its success path stores the new Resources,
 * clears the loading flag and calls notifyAllSkinChanged, while its failure path only clears the
 * flag. Most methods first consult SwordProxy: when SwordSwitches.switches3 is set and the proxy
 * reports isSupported, the method returns at once without running its own body.
 */
package com.zaltatro.skinlib.manager;

import android.content.res.Resources;

import com.zaltatro.skinlib.listener.IKGSkinChangedListener;
import com.zaltatro.skinlib.listener.IKGSkinLoaderListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class KGSkinManager implements ISkinChangedListener {

    private final String tag = "KGSkinManager";

    /**
     * Weak references let a registered listener be collected without unregistering itself; a
     * cleared reference stays in the list and is skipped during notification.
     */
    private List<WeakReference<IKGSkinChangedListener>> listeners = new ArrayList<>();

    private Resources resources;

    /**
     * Cleared by both loader callbacks, on success and on failure.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * 加入更换皮肤监听
     */
    @Override
    public void addListener(IKGSkinChangedListener lr) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(lr, this, 268439751895068L).isSupported) {
            return;
        }
        listeners.add(new WeakReference<>(lr));
    }

    /**
     * 移除更换皮肤监听
     */
    @Override
    public void removeListener(IKGSkinChangedListener lr) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(lr, this, 268444046862365L).isSupported) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<IKGSkinChangedListener> wr = listeners.get(i);
            // Matching uses equals on the live referent, so an entry whose listener has already
            // been collected never matches.
            if (wr != null && wr.get() != null && wr.get().equals(lr)) {
                listeners.remove(i);
            }
        }
    }

    /**
     * 通知更换皮肤监听
     */
    public void notifyAllSkinChanged() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268452636796959L).isSupported) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<IKGSkinChangedListener> wr = listeners.get(i);
            if (wr != null && wr.get() != null) {
                wr.get().onSkinAllChanged();
            }
        }
    }

    /** The listener that a skin loader tells of each load (KGSkinLoader's listener). */
    public IKGSkinLoaderListener getLoaderListener() {
        return loaderListener;
    }

    /**
     * 皮肤加载器监听
     */
    private IKGSkinLoaderListener loaderListener = new IKGSkinLoaderListener() {

        @Override
        public void notifySucceed(Resources res) {
            // Inside this anonymous class, the this handed to SwordProxy is the listener object,
            // not the manager.
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(res, this, 268409687123485L).isSupported) {
                return;
            }
            // Stored before notifying, so the new Resources are already in place while listeners
            // run.
            resources = res;
            loading.set(false);//加载结束，标志位置为false

            //通知换肤
            notifyAllSkinChanged();
        }

        @Override
        public void notifyFailed() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268413982090782L).isSupported) {
                return;
            }
            // On failure the previous resources are kept and no listener is notified.
            loading.set(false);//加载结束，标志位置为false
        }
    };
}
