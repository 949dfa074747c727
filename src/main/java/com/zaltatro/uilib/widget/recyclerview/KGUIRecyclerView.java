package com.zaltatro.uilib.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI library's list view that layouts and app lists extend.
 */
public class KGUIRecyclerView extends KGUIRecyclerBaseView {

    /**
     * Adds nothing to the base view. Every constructor passes straight through.
     */
    public KGUIRecyclerView(Context context) {
        super(context);
    }

    public KGUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGUIRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
