package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The view shown at a pulled end of a pull-to-refresh view, told of each pull and state change.
 */
public interface ILoadingLayout {

    /** Height in px that a pull must pass to refresh, and that stays shown while refreshing. */
    int getContentSize();

    /**
     * The container adds this view with a height of getContentSize().
     */
    View getContentView();

    /** @param scrollOffset the pull as a fraction of getContentSize() */
    void onPull(float scrollOffset);

    /** @param scroll the scroll of the view, negative while pulled down from the top */
    void onScrollOffset(int scroll);

    /**
     * Called on entering PULL_TO_REFRESH, including when a pull drops back below the size.
     */
    void pullToRefresh();

    void refreshing();

    void releaseToRefresh();

    /**
     * Called on both layouts every time the state returns to RESET.
     */
    void reset();

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPaddingTop(int paddingTop);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    /**
     * The container passes VISIBLE or INVISIBLE, never GONE, so the height stays reserved.
     */
    void setVisibility(int visibility);
}
