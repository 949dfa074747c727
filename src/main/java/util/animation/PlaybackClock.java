/*
 * Extrapolates a playback position from the last stored position, the time it was stored and a
 * rate per microsecond. setPosition and setRate re-anchor the stored time, so later reads count
 * only time elapsed since then.
 */
package util.animation;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlaybackClock {
    public long position = 0;
    public long lastUpdateTime = 0;
    /**
     * Starts at 0, so a new clock stands still until setRate is called.
     */
    public float rate = 0;

    public PlaybackClock() {
        lastUpdateTime = currentTimeMicros();
    }

    public long currentPosition() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 276003189415965L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // For example, position 1000, rate 2 and 500 microseconds since the last update give 2000.
        return (long) (position + (currentTimeMicros() - lastUpdateTime) * rate);
    }

    public void setRate(float rate) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(rate, this, 275998894448668L).isSupported) {
            return;
        }
        // Folds the progress made at the old rate into position before switching; without this
        // step, the new rate would be applied back to the last update.
        position = currentPosition();
        lastUpdateTime = currentTimeMicros();
        this.rate = rate;
    }

    public void setPosition(long position) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(position, this, 275994599481371L).isSupported) {
            return;
        }
        this.position = position;
        lastUpdateTime = currentTimeMicros();
    }

    public final long currentTimeMicros() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 276007484383262L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Wall-clock milliseconds scaled to microseconds, so the resolution is 1000 and changes to
        // the system clock shift positions.
        return System.currentTimeMillis() * 1000L;
    }
}
