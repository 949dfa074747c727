package com.zaltatro.common.base;

import android.view.View;

/**
 * MenuCard's transformer of the left and the right menu: a closed menu (position -1 or 1) sits one
 * menu offset further out and slides in to its place as it opens (position 0).
 */
public class FlagConstants implements MenuCard.Transformer {

    private float menuOffset;

    /**
     * Until this is called the offset is 0 and the menu is not moved.
     */
    public void setMenuOffset(float menuOffset) {
        this.menuOffset = menuOffset;
    }

    @Override
    public void transformPage(View view, float position) {
        // Clamped so a position past ±1 moves the menu no more than one offset. Example: 0.5 with
        // offset 200 gives 100.
        float p = Math.max(-1.0f, Math.min(position, 1.0f));
        view.setTranslationX(p * menuOffset);
    }
}
