package pickerutil;

import android.widget.AbsListView;

/**
 * A list scroll listener that hands each scroll-state change to onScrollStateChange.
 */
public abstract class ScrollStateListener implements AbsListView.OnScrollListener {

    /**
     * Receives the AbsListView state: SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL or
     * SCROLL_STATE_FLING.
     */
    public abstract void onScrollStateChange(int scrollState);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        onScrollStateChange(scrollState);
    }

    /**
     * Position changes are ignored; only state changes are passed on.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
