/*
 * Adapts loader callbacks. On success it installs the new skin Resources into the default resource
 * implementation, then forwards them to the KGSkinLoader's own listener; on failure it only
 * forwards.
 */
package com.zaltatro.skinlib.engine;

import android.content.res.Resources;

import com.zaltatro.skinlib.impl.KGSkinResourceDefaultImpl;
import com.zaltatro.skinlib.listener.IKGSkinLoaderListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class KGSkinLoaderListener implements IKGSkinLoaderListener{

        KGSkinLoader loader;

        KGSkinLoaderListener(KGSkinLoader skinLoader) {
            loader = skinLoader;
        }

        @Override
        public void notifyFailed() {
            // A supported proxy result skips the forward here and, in notifySucceed, skips the
            // resource install as well.
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268173463918622L).isSupported) {
                return;
            }
            KGSkinLoader.notifyLoadFailed(loader);
        }

        @Override
        public void notifySucceed(Resources skinResources) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(skinResources, this, 268169168951325L).isSupported) {
                return;
            }
            // Resources are installed before the success notification.
            KGSkinResourceDefaultImpl.getInstance().setSkinResources(skinResources);
            KGSkinLoader.notifyLoadSucceed(loader, skinResources);
        }
    }
