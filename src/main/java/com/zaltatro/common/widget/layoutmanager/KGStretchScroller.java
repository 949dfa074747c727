/*
 * Smooth scroller that, once the target view is found, asks the stretch snap helper how far that
 * view is from its snapped place and animates exactly that distance with deceleration. Without a
 * snap helper or its layout manager it falls back to LinearSmoothScroller's own handling.
 */
package com.zaltatro.common.widget.layoutmanager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.utils.DebugLog;

public class KGStretchScroller extends LinearSmoothScroller {

    private KGStretchSnapHelper snapHelper;

    private KGStretchGridLayoutManager layoutManager;


    public KGStretchScroller(Context context, @NonNull KGStretchSnapHelper snapHelper) {
        super(context);
        this.snapHelper = snapHelper;
        if (snapHelper != null) {
            layoutManager = snapHelper.getStretchLayoutManager();
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 100 ms per inch over the screen density: at 480 dpi each pixel takes about 0.21 ms.
        return 100f / displayMetrics.densityDpi;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        if (snapHelper != null && layoutManager != null) {
            int[] out = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView);
            int dx = out[0];
            int dy = out[1];
            int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebug("KGStretchScroller: onTargetFound, dx = " + dx + ", time = " + time);
            }
            // A zero time comes from zero distance, so the action is left unchanged.
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        } else {
            super.onTargetFound(targetView, state, action);
        }
    }


}
