/*
 * Holds one KtvScrollableLayout and asks it to redraw each time it runs.
 */
package com.zaltatro.ktv.android.common.widget;

class InvalidateRunnable implements Runnable {
    final KtvScrollableLayout this$0;

    InvalidateRunnable(KtvScrollableLayout ktvScrollableLayout) {
        this.this$0 = ktvScrollableLayout;
    }

    @Override
    public void run() {
        this.this$0.invalidate();
    }
}
