package com.zaltatro.common.widget.blur;

import android.view.View;

/**
 * A view or layout that shows a blurred copy of another view under it.
 */
public interface IBlurringView {
    void setBlurRadius(int radius);

    void setBlurredView(View blurredView);

    /**
     * The factor must be greater than 0.
     */
    void setDownsampleFactor(int factor);

    void setOverlayColor(int color);
}
