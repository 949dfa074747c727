/*
 * Wraps LinearLayoutManager so that exceptions thrown during layout or scrolling are caught
 * instead of reaching RecyclerView. The debug flag decides what happens to them: with it off, all
 * are ignored; with it on, each is logged, and index and null-pointer errors are thrown again.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.DebugFlags;

import logging.Logger;

/**
 * 捕获RecyclerView布局和滑动时的异常，调试模式下记录并重新抛出
 */
public class FixLinearLayoutManager extends LinearLayoutManager {

    /**
     * Used only to label the debug log message.
     */
    private String recyclerViewId;

    public FixLinearLayoutManager(Context context) {
        super(context);
    }

    public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixLinearLayoutManager(Context context, AttributeSet attrs, int defStyle,
                                  int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * With the debug flag on, exceptions other than the two rethrown types are still swallowed
     * after logging.
     */
    private void handleException(Exception e) {
        if (e == null) {
            return;
        }
        if (DebugFlags.ENABLED) {
            Logger.error("FixLinearLayoutManager", "捕获RecyclerView异常： Throw from recycler view with id " + this.recyclerViewId + ":error=" + e.toString());
            if (e instanceof IndexOutOfBoundsException) {
                throw (IndexOutOfBoundsException) e;
            }
            if (e instanceof NullPointerException) {
                throw (NullPointerException) e;
            }
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            this.handleException(e);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Exception e) {
            this.handleException(e);
            // Returning 0 reports that nothing was scrolled for this call.
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                                  RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            this.handleException(e);
            return 0;
        }
    }
}
