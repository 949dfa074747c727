/*
 * Layout manager whose smooth scroll to a position centres the target item within the list at a
 * fixed speed. It builds a LinearSmoothScroller subclass for each request and inherits exception
 * catching from FixLinearLayoutManager.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends FixLinearLayoutManager{


    /**
     * Milliseconds per pixel: 0.8 moves 1000 px in 800 ms; 0 would fall back to the default speed.
     */
    private float speedPerPixel = 0.8f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        // The one-argument form lays out vertically and not reversed.
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
       RecyclerView.SmoothScroller smoothScroller = new SpeedScroller(recyclerView.getContext());
       smoothScroller.setTargetPosition(position);
       startSmoothScroll(smoothScroller);
    }

    private class SpeedScroller extends LinearSmoothScroller {

        SpeedScroller(Context context) {
            super(context);

        }

        @Override
        protected int getVerticalSnapPreference() {
            return -1;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Box centre minus item centre, truncated to int: with the box at 0..1000 and the item
            // at 1200..1400, dt is 500 - 1300 = -800, moving the item 800 px toward the start so
            // it ends up centred.
            return (int) (boxStart +
                    (boxEnd - boxStart) / 2F - (viewStart +
                    (viewEnd - viewStart) / 2F));
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            if (speedPerPixel == 0){
                return super.calculateSpeedPerPixel(displayMetrics);
            }else {
                return speedPerPixel;
            }
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating lets the scroller know the direction to move when the target is not yet
            // laid out.
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }
    }
}
