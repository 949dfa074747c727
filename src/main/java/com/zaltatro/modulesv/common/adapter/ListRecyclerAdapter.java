package com.zaltatro.modulesv.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A short-video editor adapter over a plain list of items, one row each.
 */
public abstract class ListRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {
}
