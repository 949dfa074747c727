/*
 * Indicator contract: it gets Workspace2 screen changes, current and previous scroll offsets, and
 * a container to attach to.
 */
package com.zaltatro.framework.widget;

import android.view.ViewGroup;

public interface FlowIndicator2 extends Workspace2.OnScreenChangeListener {
    public void onScrolled(int horizontalOffset, int verticalOffset,
            int oldHorizontalOffset, int oldVerticalOffset);

	public void attachToContainer(ViewGroup container);

}
