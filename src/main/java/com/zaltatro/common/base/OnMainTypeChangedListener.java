package com.zaltatro.common.base;

/** A main tab page told which bottom tab ("ting", "video", "mine") is now shown. */
public interface OnMainTypeChangedListener {
    /**
     * type is one of the bottom bar's tab type names.
     */
    void onMainTypeChanged(String type);
}
