/*
 * Reports whether the scrollable view is scrolled to its top, using the RecyclerView-specific
 * check when the view is a RecyclerView and the inherited check otherwise.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ktv.android.common.widget.ScrollableHelper;

public class ScrollableRecyclerHelper extends ScrollableHelper {

    @Override
    public boolean isTop() {
        View view = getScrollableView();
        if (view instanceof RecyclerView) {
            return isRecyclerViewTop((RecyclerView) view);
        }
        return super.isTop();
    }
}
