/*
 * Turns byte counts into two figures: bytes per second over the last flush interval, and average
 * bytes per second since start. addBytes only adds to pendingBytes, and updateRates later moves
 * that count into totalBytes and recomputes both rates. A refresh does this at most once per
 * second unless it is forced. A startNanos of 0 means not started; addBytes and refreshes then
 * change nothing until start is called. Every method first asks the SwordProxy hook, and if the
 * hook reports support, it returns the hook's result instead.
 */
package app.meter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 采集速率数据：最近一次刷新时的速率以及开始以来的平均速率。
 *
 */
public class RateMeter {
	
	private long startNanos ;
	
	private long lastNanos ;
	
	private long pendingBytes ;
	
	private long totalBytes ;
	
	/**
	 * 最近一次刷新时的速率。
	 */
	private long recentRate ;
	
	/**
	 * 记录从开始到 最近一次刷新时候的平均速率。
	 */
	private long averageRate ;
	
	
	/**
	 * 用于计算录入的字节数到结果里面，只含有两个信息， 一个是最近一次刷新时间作为速率， 一个是打开以来的平均速率。
	 */
	private void updateRates(boolean force) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(force, this, 237812339651097L).isSupported) {
			return;
		}
		// Before start, or after reset, startNanos is 0, so the meter is not running and no rate
		// changes.
		if (this.startNanos != 0) {
			long currentTimeMilis = System.nanoTime();
			long recentElaps = currentTimeMilis - this.lastNanos;
			// A normal refresh acts only when at least 1e9 ns (one second) have passed since the
			// last flush; a forced refresh acts at any time.
			if (force || recentElaps >= 1000000000) {
				// lastNanos moves forward only when a flush really happens, so the next interval
				// is measured from this flush.
				this.lastNanos = currentTimeMilis;
				long flushedBytes = this.pendingBytes;
				this.totalBytes += flushedBytes;
				this.pendingBytes = 0;
				// Within one second the flushed count is used as the rate without scaling; a
				// forced flush of 400 bytes after 0.5 s gives 400, not 800.
				if (recentElaps <= 1000000000) {
					this.recentRate = flushedBytes;
				} else {
					// This scales the count to one second: 3000 bytes over 1.5e9 ns gives
					// 1e9*3000/1.5e9 = 2000.
					this.recentRate = (1000000000 * flushedBytes) / recentElaps;
				}
				long totalElaps = currentTimeMilis - this.startNanos;
				// In the first second after start, the average is simply the running total, as
				// with the recent rate.
				if (totalElaps <= 1000000000) {
					this.averageRate = this.totalBytes;
				} else {
					this.averageRate = (1000000000 * this.totalBytes) / totalElaps;
				}
			}
		}
	}
	
	
	/**
	 * 录入字节数。
	 */
	public synchronized void addBytes(long incrementBytes) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(incrementBytes, this, 237799454748702L).isSupported) {
			return;
		}
		// Bytes added before start are dropped, not saved for later.
		if (this.startNanos != 0) {
			this.pendingBytes += incrementBytes;
		}
	}
	
	/**
	 * 触发刷新， 1秒钟之内不会有实际的刷新操作。
	 */
	public synchronized void refreshRates() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 237803749715999L).isSupported) {
			return;
		}
		updateRates(false);
	}
	
	/**
	 * 强制触发刷新。
	 */
	public synchronized void forceRefreshRates() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 237808044683800L).isSupported) {
			return;
		}
		updateRates(true);
	}
	
	/**
	 * 读取平均速率。
	 */
	public synchronized long getAverageRate() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 237820929585691L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.averageRate;
	}
	
	
	/**
	 * 读取最后一次的平均速率。
	 */
	public synchronized long getRecentRate() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 237816634618394L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return this.recentRate;
	}
	
	
	/**
	 * 打开记录率。
	 */
	public synchronized void start() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 237790864814108L).isSupported) {
			return;
		}
		// Calling start while already running does nothing; reset must be called first to begin a
		// new measurement.
		if (this.startNanos == 0) {
			this.startNanos = System.nanoTime();
			// nanoTime may return 0, and 0 is the "not started" marker, so 1 is used instead to
			// keep the meter running.
			if (this.startNanos == 0) {
				this.startNanos = 1;
			}
			this.lastNanos = this.startNanos;
			this.pendingBytes = 0;
			this.totalBytes = 0;
			this.recentRate = 0;
			this.averageRate = 0;
		}
	}
	
	/**
	 * 清空。
	 */
	public synchronized void reset() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 237795159781405L).isSupported) {
			return;
		}
		// Setting startNanos back to 0 returns the meter to the not-started state, so later
		// addBytes calls are ignored.
		this.startNanos = 0;
		this.lastNanos = 0;
		this.pendingBytes = 0;
		this.totalBytes = 0;
		this.recentRate = 0;
		this.averageRate = 0;
	}
}
