package com.zaltatro.modulesv.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list adapter that the editor's delegates (effects, images, clip frames) extend.
 */
public abstract class BaseDelegate<T, VH extends RecyclerView.ViewHolder> extends AbsRecyclerViewAdapter<T, VH> {
}
