package com.zaltatro.modulesv.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A short-video editor list adapter as its lists take it (the cover strip's among them): the
 * item list, row binding and item taps of AbsRecyclerViewAdapter.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends AbsRecyclerViewAdapter<T, VH> {
}
