/*
 * Base click listener that passes a click to onThrottledClick only when more than 500 ms have
 * passed since the last click it passed on. Dropped clicks do not restart the interval.
 */
package app.click;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private long minIntervalMillis = 500L;
    private long lastClickMillis = 0L;

    public abstract void onThrottledClick(View v);

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickMillis;
        if (elapsed > minIntervalMillis) {
            lastClickMillis = currentTimeMillis;
            onThrottledClick(v);
        }
    }
}
