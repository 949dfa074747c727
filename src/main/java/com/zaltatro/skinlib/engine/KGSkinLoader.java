package com.zaltatro.skinlib.engine;

import android.content.res.Resources;

/**
 * 皮肤资源加载类
 */
public class KGSkinLoader {

    /**
     * Both notifications always throw a NullPointerException, because throw null is what they run.
     */
    static void notifyLoadSucceed(KGSkinLoader loader, Resources resources) {
        throw null;
    }

    static void notifyLoadFailed(KGSkinLoader loader) {
        throw null;
    }
}
