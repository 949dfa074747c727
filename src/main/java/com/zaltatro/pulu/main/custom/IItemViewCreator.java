/*
 * Creates and binds recycler view holders, picking a view type from each item and position.
 */
package com.zaltatro.pulu.main.custom;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.common.widget.recyclerview.KGRecyclerView;

public interface IItemViewCreator {
    @NonNull
    KGRecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * Also gets a list operator for reading the item list.
     */
    void bindViewHolder(@NonNull KGRecyclerView.ViewHolder holder, @NonNull IItem item, int position, IListOperator listOperator);

    int getItemViewType(IItem item, int position);
}
