/*
 * Layout manager whose smooth scroll to a position lines up the target item's start edge 120 dp
 * past the start of the list, moving at a fixed speed. It relies on FixLinearLayoutManager to
 * catch exceptions during layout and scrolling.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;

import com.zaltatro.common.utils.SystemUtils;

public class OffsetLinearLayoutManger extends FixLinearLayoutManager{

    /**
     * Milliseconds per pixel for the smooth scroll; 0.5 moves 1000 px in 500 ms, and 0 falls back
     * to the default speed.
     */
    public float offsetRatio = 0.5f;
    /**
     * Computed per instance from the module's shared context: 120 dp in px.
     */
    int offsetPx = SystemUtils.dpToPx(SvEnvInnerManager.getInstance().getContext(),120.0F);

    public OffsetLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
      try {
          RecyclerView.SmoothScroller smoothScroller = new OffsetScroller(recyclerView.getContext());
          smoothScroller.setTargetPosition(position);
          startSmoothScroll(smoothScroller);
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    private class OffsetScroller extends LinearSmoothScroller {

        OffsetScroller(Context context) {
            super(context);

        }

        @Override
        protected int getVerticalSnapPreference() {
            // -1 is LinearSmoothScroller's SNAP_TO_START.
            return -1;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // boxStart - viewStart alone would align the item's start with the list's start;
            // adding offsetPx shifts it that much further toward the end.
            return (boxStart-viewStart)+offsetPx;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            if (offsetRatio == 0){
                return super.calculateSpeedPerPixel(displayMetrics);
            }else {
                return offsetRatio;
            }
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating lets the scroller know the direction to move when the target is not yet
            // laid out.
            return OffsetLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }
    }
}
