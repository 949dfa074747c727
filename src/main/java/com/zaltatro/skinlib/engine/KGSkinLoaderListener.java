package com.zaltatro.skinlib.engine;

import android.content.res.Resources;

import com.zaltatro.skinlib.impl.KGSkinResourceDefaultImpl;
import com.zaltatro.skinlib.listener.IKGSkinLoaderListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class KGSkinLoaderListener implements IKGSkinLoaderListener{

        KGSkinLoader loader;

        /**
         * The argument is not stored, so loader stays null.
         */
        KGSkinLoaderListener(KGSkinLoader skinLoader) {}

        @Override
        public void notifyFailed() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268173463918622L).isSupported) {
                return;
            }
            // Reaches notifyLoadFailed, which throws, so a failure surfaces as an exception to the
            // caller.
            KGSkinLoader.notifyLoadFailed(null);
        }

        @Override
        public void notifySucceed(Resources skinResources) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(skinResources, this, 268169168951325L).isSupported) {
                return;
            }
            // Resources are installed before the success notification, and they stay installed
            // even though that notification throws.
            KGSkinResourceDefaultImpl.getInstance().setSkinResources(skinResources);
            KGSkinLoader.notifyLoadSucceed(null, skinResources);
        }
    }
