/*
 * Collects timestamps from an H5 page load through setters, turns them into durations and a
 * semicolon-separated metrics string, and hands the end of loading to a background task. Callers
 * first set startTime and the milestone times. computePageInitTimes then fills loadDuration,
 * firstPaintDuration and interactiveDuration in the inherited H5PageInfo fields and puts the
 * metrics in front of extraInfo. endLoading stamps endTime if it is unset and, while the static
 * apmEnabled flag is on, runs finishTiming and then report on the ThreadPoolManager pool. Nearly
 * every method first asks SwordProxy: when switches2 is set and the proxy reports isSupported, the
 * method returns early, and getters return the proxy's result instead.
 */
package app.h5;

import android.os.SystemClock;

import androidx.annotation.IntRange;

import app.webstat.WebViewStats;

import com.zaltatro.common.benchmark.DeviceLevelUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class H5LoadingApmHelper extends H5PageInfo {
	/**
	 * Static, so one flag gates the background end-of-load task for every instance; it is read
	 * each time endLoading runs.
	 */
	public static boolean apmEnabled = true;
	private long loadStartTime;
	private long firstRequestTime;
	private long dataReadyTime;
	private long domReadyTime;
	private long renderTime;
	private long firstPaintTime;
	private long pageEndTime;
	private long interactiveTime;
	private long cacheInitTime;
	/**
	 * Starts at -1; computePageInitTimes measures all three durations from this value, so it must
	 * be set before that call.
	 */
	private long startTime = -1L;
	private long loadTimeout = -1L;
	/**
	 * Stays at -1 until set; endLoading stamps it only while it is zero or negative, so a value
	 * from setEndTime is kept.
	 */
	private long endTime = -1L;
	private boolean reported = false;
	private String pageUrl = "";
	private String pageTitle = "";
	private int errorCount = 0;
	/**
	 * Kept at zero or above by setClockOffset, and added to each positive duration in
	 * computePageInitTimes.
	 */
	private long clockOffset = 0L;
	private String pageTag = "";
	private int crashRetry = 0;
	private int crashCount = 0;
	/**
	 * volatile, so a write from one thread is visible to reads on other threads.
	 */
	private volatile String currentUrl = "";
	private String pageName = "";
	private String endType = "";
	private String fo = "";

	/**
	 * pageType is the protected field inherited from H5PageInfo.
	 */
	public H5LoadingApmHelper(int pageType) {
		this.pageType = pageType;
	}

	private void report() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 158424164504597L).isSupported) {
			return;
		}
	}

	public void setCurrentUrl(String URL) {

		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(URL, this, 158398394700311L).isSupported) {
			return;
		}

		currentUrl = URL;

	}

	public void setDomReadyTime(@IntRange(from = 0L) long domReadyTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(domReadyTime, this, 158316790320660L).isSupported) {
			return;
		}
		this.domReadyTime = domReadyTime;
	}

	public void setDataReadyTime(@IntRange(from = 0L) long dataReadyTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dataReadyTime, this, 158312495353363L).isSupported) {
			return;
		}
		this.dataReadyTime = dataReadyTime;
	}

	public void setClockOffset(long clockOffset) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(clockOffset, this, 158432754439191L).isSupported) {
			return;
		}
		// Non-positive offsets become zero; for example -30 is stored as 0, while 40 is stored as
		// 40.
		if (clockOffset > 0L) {
			this.clockOffset = clockOffset;
		} else {
			this.clockOffset = 0L;
		}

	}

	public void endLoading() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 158406984635409L).isSupported) {
			return;
		}
		if (DebugLog.isDebugEnabled()) {
			DebugLog.logInfoWithTag("H5LoadingApmHelper", "H5LoadingApmHelper end");
		}

		// elapsedRealtime counts from boot, so firstRequestTime, which computePageInitTimes
		// subtracts from endTime, has to use the same clock.
		if (endTime <= 0L) {
			endTime = SystemClock.elapsedRealtime();
		}

		if (apmEnabled) {
			// finishTiming runs before report inside the same task, off the calling thread.
			ThreadPoolManager.getInstance().executeTask(new Runnable() {
				@Override
				public void run() {
					DebugLog.logInfoWithTag("H5LoadingApmHelper", "H5LoadingApmHelper executeEnd start Runnable");
					H5LoadingApmHelper.this.finishTiming();
					H5LoadingApmHelper.this.report();
				}
			});
		}

	}

	public long getEndTime() {
		if (SwordSwitches.switches2 != null) {
			// A supported proxy result replaces the field value, and the cast expects that result
			// to hold a Long.
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 158368329929232L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return endTime;
	}

	public long getStartTime() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 158364034961431L);
			if (result.isSupported) {
				return (Long) result.result;
			}
		}
		return startTime;
	}

	public boolean hasStartUrl() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 158415574570003L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		// True for any non-null startUrl, including an empty string.
		return startUrl != null;
	}

	public void finishTiming() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 158428459471894L).isSupported) {
			return;
		}
	}

	public void setErrorCount(@IntRange(from = 0L) int errorCount) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errorCount, this, 158441344374289L).isSupported) {
			return;
		}
		this.errorCount = errorCount;
	}

	public void setCacheInitTime(@IntRange(from = 0L) long cacheInitTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(cacheInitTime, this, 158338265157649L).isSupported) {
			return;
		}
		this.cacheInitTime = cacheInitTime;
	}

	public void setCrashCount(@IntRange(from = 0L) int crashCount) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(crashCount, this, 158394099733014L).isSupported) {
			return;
		}
		this.crashCount = crashCount;
	}

	public void setEndTime(@IntRange(from = 0L) long endTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(endTime, this, 158359739994134L).isSupported) {
			return;
		}

		if (DebugLog.isDebugEnabled()) {
			DebugLog.logInfoWithTag("H5LoadingApmHelper", "H5LoadingApmHelper setEndTime endTime: " + endTime);
		}

		this.endTime = endTime;
	}

	public void setInteractiveTime(@IntRange(from = 0L) long interactiveTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(interactiveTime, this, 158333970190352L).isSupported) {
			return;
		}
		this.interactiveTime = interactiveTime;
	}

	public void setPageName(String pageName) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pageName, this, 158342560124946L).isSupported) {
			return;
		}
		this.pageName = pageName;
	}

	public void setLoadStartTime(@IntRange(from = 0L) long loadStartTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loadStartTime, this, 158303905418769L).isSupported) {
			return;
		}
		this.loadStartTime = loadStartTime;
	}

	public void setFirstRequestTime(@IntRange(from = 0L) long firstRequestTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(firstRequestTime, this, 158308200386066L).isSupported) {
			return;
		}
		this.firstRequestTime = firstRequestTime;
	}

	public void setCrashRetry(@IntRange(from = 0L) int crashRetry) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(crashRetry, this, 158389804765717L).isSupported) {
			return;
		}
		this.crashRetry = crashRetry;
	}

	public void setPageEndTime(@IntRange(from = 0L) long pageEndTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pageEndTime, this, 158325380255254L).isSupported) {
			return;
		}
		this.pageEndTime = pageEndTime;
	}

	public void setFirstPaintTime(@IntRange(from = 0L) long firstPaintTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(firstPaintTime, this, 158329675222551L).isSupported) {
			return;
		}
		this.firstPaintTime = firstPaintTime;
	}

	public void computePageInitTimes() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 158346855092243L).isSupported) {
			return;
		}

		long t1 = 0L;
		long t2 = 0L;
		long t3 = 0L;
		long t4 = 0L;
		// Each milestone is measured from startTime. For example, startTime 1000, pageEndTime 1800
		// and clockOffset 50 give a loadDuration of 850, while pageEndTime 0 gives -1000 and
		// leaves loadDuration at 0.
		long fullPageDuration105 = pageEndTime - startTime;
		long firstPaintDuration = firstPaintTime - startTime;
		long interactiveDuration = interactiveTime - startTime;
		// The three outputs are reset first, so a value from an earlier call never survives a
		// duration that is zero or less.
		loadDuration = 0L;
		this.firstPaintDuration = 0L;
		this.interactiveDuration = 0L;

		if (fullPageDuration105 > 0L) {
			loadDuration = fullPageDuration105 + clockOffset;
		}

		if (firstPaintDuration > 0L) {
			this.firstPaintDuration = firstPaintDuration + clockOffset;
		}

		if (interactiveDuration > 0L) {
			this.interactiveDuration = interactiveDuration + clockOffset;
		}

		// t1 and t2 are not clamped, so they can be negative when a time is unset or the times are
		// out of order.
		t1 = firstRequestTime - loadStartTime;
		t2 = dataReadyTime - firstRequestTime;
		t3 = renderTime - dataReadyTime;
		// t3 is render minus data-ready, and it is kept only when dataReadyTime is set and
		// rendering came later. For example, data 500 and render 700 give 200, while render 400
		// gives 0.
		if (dataReadyTime <= 0L) {
			t3 = 0L;
		} else if (t3 <= 0L) {
			t3 = 0L;
		}

		// t4 needs both domReadyTime and dataReadyTime to be positive; its sign is not checked, so
		// a DOM time earlier than the data time gives a negative t4.
		if (domReadyTime <= 0L) {
			t4 = 0L;
		} else if (dataReadyTime <= 0L) {
			t4 = 0L;
		} else {
			t4 = domReadyTime - dataReadyTime;
		}

		long cit = cacheInitTime;
		long ft = 0L;
		// ft depends on endTime having been set by endLoading or setEndTime before this call;
		// without a first request time it stays 0.
		if (firstRequestTime > 0L) {
			ft = endTime - firstRequestTime;
		}

		float q = DeviceLevelUtil.getDeviceScore();
		StringBuilder stringBuilder =
				new StringBuilder().append("t1=" + t1).append(";t2=" + t2).append(";t3=" + t3).append(";t4" + t4)
						.append(";cit=" + cit).append(";ft=" + ft).append(";w=" + clockOffset)
						.append(";s=" + startTime).append(";e1=" + pageEndTime).append(";e2=" + firstPaintTime)
						.append(";e3=" + interactiveTime).append(";ts=" + System.currentTimeMillis());

		// Crash fields are written only when positive, so a count of zero adds no CrashRetry or
		// CrashCount key.
		stringBuilder.append(crashRetry > 0 ? ";CrashRetry=" + crashRetry : "");
		stringBuilder.append(crashCount > 0 ? ";CrashCount=" + crashCount : "");
		stringBuilder.append(";q=" + q);
		// The previous extraInfo is appended after the new metrics and the result replaces it, so
		// each call puts another full block in front.
		stringBuilder.append(extraInfo);
		extraInfo = stringBuilder.toString();
		if (DebugLog.isDebugEnabled()) {
			DebugLog.logInfoWithTag("H5LoadingApmHelper", "H5LoadingApmHelper setPageInitTimes: " + extraInfo);
		}

	}

	public void setRenderTime(@IntRange(from = 0L) long renderTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(renderTime, this, 158321085287957L).isSupported) {
			return;
		}
		this.renderTime = renderTime;
	}

	/**
	 * Must be set before computePageInitTimes, since all three durations are measured from it.
	 */
	public void setStartTime(@IntRange(from = 0L) long startTime) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(startTime, this, 158355445026837L).isSupported) {
			return;
		}
		if (DebugLog.isDebugEnabled()) {
			DebugLog.logInfoWithTag("H5LoadingApmHelper", "H5LoadingApmHelper setStartTime startTime: " + startTime);
		}

		this.startTime = startTime;
	}

	public void setStartUrl(String url) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 158411279602706L).isSupported) {
			return;
		}
		startUrl = url;
		// Unlike setStartTime, this line is logged without checking DebugLog.isDebugEnabled.
		DebugLog.logInfoWithTag(WebViewStats.tag, "H5LoadingApmHelper setStartUrlForce: " + startUrl);
	}

	public void setPageTag(String pageTag) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pageTag, this, 158381214831123L).isSupported) {
			return;
		}
		this.pageTag = pageTag;
	}

	public void setEndType(String endType) {
		// No SwordProxy check here, unlike the other setters, so the value is always stored.
		this.endType = endType;
	}

	public void setFo(String fo) {
		// Also stored directly, with no SwordProxy check.
		this.fo = fo;
	}
}
