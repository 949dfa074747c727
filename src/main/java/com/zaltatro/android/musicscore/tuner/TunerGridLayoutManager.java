/*
 * GridLayoutManager that reports it can never scroll vertically; everything else is inherited
 * unchanged.
 */
package com.zaltatro.android.musicscore.tuner;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class TunerGridLayoutManager extends GridLayoutManager {

    public TunerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
