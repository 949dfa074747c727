package com.zaltatro.modulesv.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An editor list adapter over a plain list of items (the edit function bar, the image list).
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends AbsRecyclerViewAdapter<T, VH> {
}
