/*
 * Callback receiving a view's new and old horizontal and vertical scroll offsets.
 */
package com.zaltatro.modulesv.common.widget;

import android.view.View;

public interface ScrollViewListener {

    void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY);

}
