/*
 * Sorts list scrolling into 1 (at least threshold items per millisecond) or 2 (slower), and calls
 * onDirectionChanged only when that value changes. When the list goes idle it also reports 2.
 */
package app.listener;

import android.widget.AbsListView;

public abstract class ScrollDirectionListener implements AbsListView.OnScrollListener {
    private float threshold;
    /**
     * Starts at -1 so that the first computed value always triggers the callback.
     */
    private int lastDirection = -1;
    private long lastScrollTime = System.currentTimeMillis();
    private int lastFirstVisible = 0;
    protected int scrollState = 0;

    public ScrollDirectionListener() {
        this.threshold = 0.01f;
    }

    public abstract void onDirectionChanged(int direction);

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long currentTimeMillis = System.currentTimeMillis();
        // Skips calls where no time has passed or the first visible item is unchanged, which also
        // keeps the divisor below nonzero. For example, 10 items in 200 ms give 0.05, which is 1;
        // 1 item in 500 ms gives 0.002, which is 2.
        if (currentTimeMillis > lastScrollTime && firstVisibleItem != lastFirstVisible) {
            // 1 when the list moves at least threshold items per millisecond, else 2
            int direction = Math.abs(((float) (firstVisibleItem - lastFirstVisible)) / ((float) (lastScrollTime - currentTimeMillis))) >= threshold ? 1 : 2;
            if (direction != lastDirection) {
                onDirectionChanged(direction);
                lastDirection = direction;
            }
            lastScrollTime = currentTimeMillis;
            lastFirstVisible = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int newState) {
        // 0 is AbsListView's idle state; 2 is reported there unless the last value sent was
        // already 2.
        if (newState == 0 && lastDirection != 2) {
            onDirectionChanged(2);
        }
        scrollState = newState;
    }
}
