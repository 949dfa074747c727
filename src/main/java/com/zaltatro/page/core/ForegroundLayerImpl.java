/*
 * Wraps a ConstraintLayout and creates a PendingViewQueue bound to that same layout, so both refer
 * to one container.
 */
package com.zaltatro.page.core;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltatro.page.face.ForegroundLayer;

class ForegroundLayerImpl implements ForegroundLayer {
    private final ConstraintLayout layout;
    private final PendingViewQueue viewQueue;

    public ForegroundLayerImpl(ConstraintLayout constraintLayout) {
        this.layout = constraintLayout;
        this.viewQueue = new PendingViewQueue(constraintLayout);
    }
}
