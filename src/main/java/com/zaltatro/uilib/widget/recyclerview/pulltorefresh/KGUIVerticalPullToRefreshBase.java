package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-to-refresh view pulled along the vertical axis.
 */
public abstract class KGUIVerticalPullToRefreshBase<T extends View> extends KGUIPullToRefreshBase<T> {

    public KGUIVerticalPullToRefreshBase(Context context) {
        super(context);
    }

    public KGUIVerticalPullToRefreshBase(Context context, Mode mode) {
        super(context, mode);
    }

    public KGUIVerticalPullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGUIVerticalPullToRefreshBase(Context context, Mode mode, Config config) {
        super(context, mode, config);
    }

    /**
     * Every subclass pulls vertically. VERTICAL is the only Orientation value, so this cannot
     * return anything else.
     */
    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }
}
