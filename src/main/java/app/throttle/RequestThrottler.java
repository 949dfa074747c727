/*
 * Tracks how often each URL is requested and logs an APM event when one URL is hit too often
 * within a time window. recordRequest appends a monotonic timestamp for each URL. From the second
 * request on, it calls checkAndReport, which compares recent timestamps with limits read from
 * config on first use. The default limit is 5 requests in 60 seconds. A single instance and its
 * timestamp map are shared through getInstance.
 */
package app.throttle;

import android.os.SystemClock;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import app.apm.ApmReporter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;

import config3.ConfigManager2;

public class RequestThrottler {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RequestThrottler instance;
    private final HashMap<String, ArrayList<Long>> requestTimes = new HashMap<>();
    /**
     * -1 marks a limit that has not yet been loaded from config.
     */
    private int windowSeconds = -1;
    private int maxRequests = -1;

    private RequestThrottler() {
    }

    public static RequestThrottler getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 185576948154391L);
            if (result.isSupported) {
                return (RequestThrottler) result.result;
            }
        }
        // The unlocked check avoids synchronizing once the instance exists. The second check
        // inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (RequestThrottler.class) {
                if (instance == null) {
                    instance = new RequestThrottler();
                }
            }
        }
        return instance;
    }

    public void recordRequest(String url, String sourcePath) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(url, sourcePath, this, 185581243122192L).isSupported) {
            return;
        }
        // elapsedRealtime is monotonic since boot, so changes to the wall clock do not distort the
        // window.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The first request for a URL only creates its list without running a check, so one
        // request alone never triggers a report.
        if (!this.requestTimes.containsKey(url)) {
            ArrayList<Long> arrayList = new ArrayList<>();
            arrayList.add(Long.valueOf(elapsedRealtime));
            this.requestTimes.put(url, arrayList);
            return;
        }
        ArrayList<Long> times = this.requestTimes.get(url);
        if (times != null) {
            times.add(Long.valueOf(elapsedRealtime));
            checkAndReport(times, url, sourcePath);
        }
    }

    // Reports once at least maxRequests requests fall within the last windowSeconds seconds.
    private void checkAndReport(ArrayList<Long> times, String url, String sourcePath) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(times, url, sourcePath, this, 185585538089489L).isSupported) {
            return;
        }
        // The config value has the form "window,max": "30,3" gives a 30-second window and a limit
        // of 3. An empty value falls back to "60,5". If parsing fails, the affected field stays
        // -1, this call skips the check, and the next call reads the config again.
        if (this.windowSeconds == -1 || this.maxRequests == -1) {
            String h5HighFrequencyAccess = ConfigManager2.getInstance().getString(KGConfigKeysBase.h5HighFrequencyAccess);
            if (h5HighFrequencyAccess.isEmpty()) {
                h5HighFrequencyAccess = "60,5";
            }
            try {
                this.windowSeconds = Integer.parseInt(h5HighFrequencyAccess.split(",")[0]);
                this.maxRequests = Integer.parseInt(h5HighFrequencyAccess.split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.windowSeconds == -1 || this.maxRequests == -1) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int recentCount = 0;
        // Counts back from the newest timestamp and stops at the first one older than the window,
        // since the list is in append order. With a 60 s window and entries at 0, 50, 70 and 100 s
        // checked at 100 s, the count is 3.
        for (int size = times.size() - 1; size >= 0 && elapsedRealtime - times.get(size).longValue() <= this.windowSeconds * 1000L; size--) {
            recentCount++;
        }
        // A report fires only when the count reaches maxRequests. With the defaults, the fifth
        // request within 60 seconds fires it.
        if (recentCount < this.maxRequests) {
            return;
        }
        // An empty list resets the count, so the next report needs another maxRequests requests.
        // The key stays in the map, so later requests still go through this check.
        this.requestTimes.put(url, new ArrayList<>());
        // The event records the URL and source path along with fixed fields, then closes with
        // endEvent.
        ApmReporter.getInstance().getEventValue("");
        ApmReporter.getInstance().logEventDetail("", "interfaceurl", url);
        ApmReporter.getInstance().logEventDetail("", "state_1", sourcePath);
        ApmReporter.getInstance().logEventDetail("", "state", "0");
        ApmReporter.getInstance().logEventDetail("", "", "");
        ApmReporter.getInstance().logEventDetail("", "", "0");
        ApmReporter.getInstance().logEventDetail("", "position", "0");
        ApmReporter.getInstance().endEvent("");
    }
}
