package com.zaltatro.ktv.android.common.adapter.recyclerview.base;

import app.adapter3.CommonViewHolder;

@SuppressWarnings("All")
public interface KGItemViewDelegate<T> {
    /**
     * Layout id used to build holders for this delegate's items.
     */
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(CommonViewHolder holder, T t, int position);
}
