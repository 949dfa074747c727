package com.zaltatro.common.base;

import android.view.View;

/**
 * MenuCard's transformer of the one menu that serves both sides: the sign of the position tells
 * the side that opens; the menu slides in from that side by up to one menu offset and fades in.
 */
public class DialogOption implements MenuCard.Transformer {

    private float menuOffset;

    /**
     * Until this is called the offset is 0, so the menu only fades and does not slide.
     */
    public void setMenuOffset(float menuOffset) {
        this.menuOffset = menuOffset;
    }

    @Override
    public void transformPage(View view, float position) {
        float open = Math.min(Math.abs(position), 1.0f);
        // Position 0 counts as the right side; there open is 0, so the menu sits a full offset out
        // and is invisible.
        float side = position < 0 ? -1.0f : 1.0f;
        // Example: position -0.25 with offset 100 gives -1 × 0.75 × 100 = -75 and alpha 0.25.
        view.setTranslationX(side * (1.0f - open) * menuOffset);
        view.setAlpha(open);
    }
}
