package com.zaltatro.skinlib.listener;

/**
 * Told when the whole skin has changed.
 */
public interface IKGSkinChangedListener {
    /**
     * Called once for the whole skin, with no detail about what changed.
     */
    void onSkinAllChanged();
}
