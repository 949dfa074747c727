/*
 * Holds a recycler row's content layout, menu list view and title text. The constructor leaves all
 * three fields null, so whatever code creates the holder must assign them before use; being
 * protected, the constructor can only be called from this package or from subclasses.
 */
package com.zaltatro.common.dialog8;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.dialog8.widget.ListMoreKg12ItemView;
import com.zaltatro.uilib.widget.layout.linearlayout.KGUILinearLayout;

public class MoreListViewHolder extends RecyclerView.ViewHolder {
    public KGUILinearLayout contentLayout;
    public ListMoreKg12ItemView menuListView;
    public TextView titleText;

    protected MoreListViewHolder(View itemView) {
        super(itemView);
    }
}
