package com.zaltatro.skinlib.engine;

import android.content.res.Resources;

import com.zaltatro.skinlib.listener.IKGSkinLoaderListener;

/**
 * 皮肤资源加载类
 */
public class KGSkinLoader {

    /** Told when a skin package's resources are loaded, or failed to load. */
    private final IKGSkinLoaderListener listener;

    public KGSkinLoader(IKGSkinLoaderListener listener) {
        this.listener = listener;
    }

    static void notifyLoadSucceed(KGSkinLoader loader, Resources resources) {
        loader.listener.notifySucceed(resources);
    }

    static void notifyLoadFailed(KGSkinLoader loader) {
        loader.listener.notifyFailed();
    }
}
