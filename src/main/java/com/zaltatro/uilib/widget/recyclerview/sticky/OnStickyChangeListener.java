package com.zaltatro.uilib.widget.recyclerview.sticky;

/** Told when the pinned header appears (with its vertical offset in pixels) or goes. */
public interface OnStickyChangeListener {
    void onStickyHidden();

    /**
     * The offset is a vertical shift in pixels, not a list position.
     */
    void onStickyShown(int offset);
}
