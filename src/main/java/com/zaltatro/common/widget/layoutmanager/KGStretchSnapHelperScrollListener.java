/*
 * Feeds a KGStretchSnapHelper's scroll state and horizontal offset through its static accessors.
 * onScrollStateChanged tells the helper's SnapListener the snapped position only on the change
 * from a moving state to idle, and onScrolled keeps a running sum of dx that is passed along with
 * it.
 */
package com.zaltatro.common.widget.layoutmanager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class KGStretchSnapHelperScrollListener extends RecyclerView.OnScrollListener {
    KGStretchSnapHelper snapHelper;

    KGStretchSnapHelperScrollListener(KGStretchSnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, @NonNull int newState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(recyclerView, newState, this, 86723980932623L).isSupported) {
            return;
        }

        super.onScrollStateChanged(recyclerView, newState);
        // The listener fires only if the previous state was not idle, so repeated idle callbacks
        // report once.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && KGStretchSnapHelper.getSnapListener(snapHelper) != null
                && KGStretchSnapHelper.isScrolling(snapHelper)) {
            KGStretchSnapHelper.getSnapListener(snapHelper).onSnapped(KGStretchSnapHelper.getSnapPosition(snapHelper),
                    KGStretchSnapHelper.getScrollX(snapHelper));
        }
        // Must come after the check above, since that check needs the state from before this
        // change.
        KGStretchSnapHelper.setScrolling(snapHelper, newState != RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, @NonNull int dx, @NonNull int dy) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(recyclerView, dx, dy, this, 86728275900424L).isSupported) {
            return;
        }

        super.onScrolled(recyclerView, dx, dy);
        // Adds each horizontal delta, so the value is the net dx across all callbacks so far.
        KGStretchSnapHelper.setScrollX(snapHelper, KGStretchSnapHelper.getScrollX(snapHelper) + dx);
    }
}
