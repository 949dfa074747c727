/*
 * Sums running time across start and pause cycles using SystemClock.elapsedRealtime, which keeps
 * counting during deep sleep. start opens a span, and pause or getElapsedMillis folds the open
 * span into accumulatedMillis. reset clears everything and leaves the timer paused.
 */
package timing2;

import android.os.SystemClock;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 可挂起的累计计数用时器
 */
public class PausableTimer {

	// reset() 时清零
	private long accumulatedMillis = 0;
	/**
	 * Zero means no span is open; getElapsedMillis then returns only the total so far.
	 */
	private long startMillis = 0;
	private boolean paused = true;

	public long getElapsedMillis(boolean stopAfterGet) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(stopAfterGet, this, 223291055006748L);
			if (proxyResult.isSupported) {
				return (long) proxyResult.result;
			}
		}

		long awakeCost;
		// Example: start at 1000, read at 4000. 3000 is added, and startMillis moves to 4000 so
		// the next read does not count that span twice.
		if (paused || startMillis == 0) {
			awakeCost = accumulatedMillis;
		} else {
			long pastCost = SystemClock.elapsedRealtime() - startMillis;
			startMillis = SystemClock.elapsedRealtime();
			awakeCost = (accumulatedMillis += pastCost);
		}
		if (stopAfterGet) {
			reset();
		}
		return awakeCost;
	}

	public void reset() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 223278170104857L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		paused = true;
		startMillis = 0;
		accumulatedMillis = 0;
	}

	public void start() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 223269580169759L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		paused = false;
		// Calling start while already running restarts the span without adding the time since the
		// previous start.
		startMillis = SystemClock.elapsedRealtime();
	}

	public void pause() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 223273875137560L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		// Pausing twice adds nothing the second time.
		if (paused) {
			return;
		}
		paused = true;
		accumulatedMillis += (SystemClock.elapsedRealtime() - startMillis);
		startMillis = SystemClock.elapsedRealtime();
	}
}
