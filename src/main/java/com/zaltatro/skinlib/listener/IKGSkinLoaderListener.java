package com.zaltatro.skinlib.listener;

import android.content.res.Resources;

/**
 * Result of loading a skin package.
 */
public interface IKGSkinLoaderListener {
    /**
     * skinResources are the loaded package's Resources, where the skin names are looked up.
     */
    void notifySucceed(Resources skinResources);

    void notifyFailed();
}
