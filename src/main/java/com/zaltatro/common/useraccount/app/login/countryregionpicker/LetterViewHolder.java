/*
 * Holds a letter heading row in a RecyclerView list; the item view must itself be a TextView,
 * because the constructor casts it.
 */
package com.zaltatro.common.useraccount.app.login.countryregionpicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LetterViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public LetterViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }
}
