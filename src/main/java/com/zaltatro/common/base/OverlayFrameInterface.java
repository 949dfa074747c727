package com.zaltatro.common.base;

import android.view.View;

/**
 * The mask over the page that overlay dialogs show through: a hole is left for the dialog's
 * range, and views fade in and out with the mask.
 */
public interface OverlayFrameInterface {

    void fadeIn(View view);

    void fadeOut(View view);

    void setMaskClickListener(View.OnClickListener listener);

    void setInnerView(View view);

    boolean isShowing();

    /**
     * top and height bound the clear band left for the dialog; the mask covers the rest.
     */
    void showWithHole(int top, int height);

    void setMultiWindowHeightOffset(int multiWindowOffset);

    void setBackgroundColor(int color);

    void show();

    void hide();
}
