/*
 * Drives a loading indicator through a timed sequence by extending TimerHandler. The view is
 * hidden when the timer starts, shown on the first tick, and given the slow-network tip text on
 * the second tick. Tick delays come either from an explicit array or from LoadingConfig's range
 * for the given network mode. Every view update goes through an IView that callers implement.
 */
package com.zaltatro.common.widget.loading;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LoadingViewTimer extends TimerHandler {
    private final String message = LoadingConfig.getSlowNetworkTip();
    private final IView view;

    public LoadingViewTimer(@NonNull IView view, boolean slowNetwork) {
        this(view, LoadingConfig.getTimeoutRange(slowNetwork));
    }

    public LoadingViewTimer(@NonNull IView view, @Size(min = 1) long[] timeout) {
        super(timeout);
        this.view = view;
    }

    private void showText(String text) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 83653079270412L).isSupported) {
            return;
        }
        if (view != null) view.setText(text);
    }

    private void setViewVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 83648784303115L).isSupported) {
            return;
        }
        if (view != null) view.setVisible(visible);
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83644489335818L).isSupported) {
            return;
        }
        super.onStart();
        setViewVisible(false);
    }

    @Override
    public void onTick(@IntRange(from=0) int i, @IntRange(from=0) long t) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(i, t, this, 83657374237709L).isSupported) {
            return;
        }
        // The index is the position in the interval array. With intervals {a, b}, tick 0 fires a
        // ms after start() and tick 1 fires b ms later. Ticks past index 1 change nothing.
        if (i==0) {
            setViewVisible(true);
        } else if (i==1) {
            showText(message);
        }
    }

    public interface IView {
        void setText(String txt);
        void setVisible(boolean visible);
    }
}
