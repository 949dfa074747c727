package com.zaltatro.modulesv.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An editor list adapter whose rows are all of one view type.
 */
public abstract class AbsRecyclerViewSingleTypeAdapter<T, VH extends RecyclerView.ViewHolder> extends AbsRecyclerViewAdapter<T, VH> {

    @Override
    public int getItemViewType(int position) {
        // Every row is type 0, so any holder can be reused for any row.
        return 0;
    }
}
