package com.zaltatro.uilib.widget.recyclerview.delegate.base;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;

/**
 * Recycler view delegate (ViewDelegateFactory.createRecyclerViewDelegates).
 */
public interface IRecyclerViewDelegate extends IViewDelegate<RecyclerView> {
}
