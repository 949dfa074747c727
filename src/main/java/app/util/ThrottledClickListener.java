/*
 * Forwards a click to the wrapped listener only when at least the interval has passed since the
 * last forwarded click.
 */
package app.util;

import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private long lastClickTime;
    private long intervalMillis; // 可配置的间隔时间（毫秒）

    public ThrottledClickListener(View.OnClickListener listener) {
        this(listener, 500); // 默认间隔500毫秒
    }

    public ThrottledClickListener(View.OnClickListener listener, long intervalMillis) {
        this.listener = listener;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; with 500ms, clicks at t, t+300 and
        // t+500 forward only the first and third, and the time updates even when the listener is
        // null.
        if (currentTime - lastClickTime >= intervalMillis) {
            if (listener != null) {
                listener.onClick(v);
            }
            lastClickTime = currentTime;
        }
    }
}
