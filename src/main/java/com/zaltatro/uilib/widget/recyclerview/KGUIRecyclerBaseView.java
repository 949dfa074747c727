package com.zaltatro.uilib.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list view of the UI library: the type that pull-to-refresh containers hold.
 */
public class KGUIRecyclerBaseView extends RecyclerView {

    public KGUIRecyclerBaseView(Context context) {
        super(context);
    }

    public KGUIRecyclerBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is passed through unchanged, so a theme style applies as it does for RecyclerView.
     */
    public KGUIRecyclerBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
