package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Makes the loading layout of each end of a pull-to-refresh view.
 */
public abstract class LoadingLayoutFactory {

    /**
     * @param mode PULL_FROM_START for the header, PULL_FROM_END for the footer
     * @param attrs the view's attributes, or null when it was made in code
     */
    public abstract ILoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection,
            TypedArray attrs, Config config);
}
