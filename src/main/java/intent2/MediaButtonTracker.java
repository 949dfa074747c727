/*
 * Records the latest media-button key press, with its source and time, for the UI process. The
 * singleton is built lazily through a holder class, and its constructor reads a key-event interval
 * from config and, when debug logging is active, refuses to run outside the UI process.
 * onMediaButton reports and logs the press, replaces lastEvent with a fresh timestamped
 * ButtonEvent and returns false, unless a SwordProxy hook takes the call.
 */
package intent2;

import androidx.annotation.IntRange;

import app.AppState;

import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 追踪 MediaButton 按键事件
 */
public class MediaButtonTracker {
    /**
     * Volatile so a press recorded on one thread is seen by readers on others.
     */
    private volatile ButtonEvent lastEvent;
    /**
     * Read once at construction; later config changes are not picked up by this instance.
     */
    private long intervalMillis;

    private MediaButtonTracker() {
        // The process check applies only while debug logging is active; otherwise construction
        // proceeds in any process.
        if (DebugLog.loggingActive && !AppState.isUiProcess()) {
            throw new RuntimeException("wrong process");
        }
        // Falls back to 2000 ms when the config has no value for this key.
        intervalMillis = ConfigMiniManager.getInstance().getLong("listen.play.keyevent_not_autoplay_interval",
            2000L);
    }

    /**
     * Package-level entry to the clock, used by ButtonEvent to stamp each press.
     */
    static long getCurrentTime() {
        return readCurrentTime();
    }

    /**
     * 仅用于uiprocess
     */
    public static MediaButtonTracker getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 187827511051283L);
            if (proxyResult.isSupported) {
                return (MediaButtonTracker) proxyResult.result;
            }
        }
        return InstanceHolder.instance;
    }

    /**
     * The holder class initializes only on first access, so the constructor and its process check
     * run on the first getInstance call.
     */
    private static class InstanceHolder {
        static MediaButtonTracker instance = new MediaButtonTracker();
    }

    private static long readCurrentTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 187866165757460L);
            if (proxyResult.isSupported) {
                // The proxy may supply the time in place of the system clock.
                return (Long) proxyResult.result;
            }
        }
        return System.currentTimeMillis();
    }

    private void reportKeyEvent(@IntRange(from = Integer.MIN_VALUE) int keyCode, String from) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy2Arg(keyCode, from, this, 187861870790163L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }

    /**
     * Returns false whenever the proxy does not take the call.
     */
    public boolean onMediaButton(@IntRange(from = Integer.MIN_VALUE) int keyCode, String from) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy2Arg(keyCode, from, this, 187853280855569L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        reportKeyEvent(keyCode, from);

        if (DebugLog.loggingActive) {

            DebugLog.logErrorWithTag("Tracker_xiankong",
                    "onMediaButton keyCode:" + keyCode
                            + ", from:" + from + ", mAction:" + null
                            + ",mTimeInterval:" + intervalMillis);
        }
        // Overwrites the previous press, so only the most recent one is kept.
        lastEvent = new ButtonEvent(keyCode, from);
        return false;
    }

    /**
     * Immutable-in-practice snapshot of one press: key code, source string and creation time.
     */
    private static class ButtonEvent {
        public int keyCode;
        public String from;
        public long timestamp;

        public ButtonEvent(int k, String f) {
            this.keyCode = k;
            this.from = f;
            // The timestamp is taken at construction, meaning when onMediaButton ran.
            timestamp = getCurrentTime();
        }

        @Override
        public String toString() {
            return "ButtonEvent{" +
                    "keyCode=" + keyCode +
                    ", from='" + from + '\'' +
                    ", time=" + timestamp +
                    '}';
        }
    }

}
