/*
 * Holds one receiver monitor's settings: an enabled flag, a state string that selects the policy
 * mode, a blacklist of receiver classes, and a map of last-seen times. The blacklist is read under
 * its own lock. If ReceiverMonitor.USE_BACK_BAN is set, construction starts in the background-ban
 * state, which also sets the policy to "ban".
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import policy.ReceiverPolicy;

import zx.Logger;

public class ReceiverMonitorConfig {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object stateLock = new Object();
    private final Object blackListLock = new Object();
    protected boolean enabled = true;

    protected boolean banActive = false;

    protected String state = "back_normal_front_nomal";

    protected ReceiverPolicy policy = new ReceiverPolicy("normal");

    protected ConcurrentHashMap<String, Long> lastSeen  = new ConcurrentHashMap<>();
    // 黑名单
    protected ArrayList<Class<? extends BroadcastReceiver>> blackList = new ArrayList<>();

    protected long lastUpdate = 0;

    public ReceiverMonitorConfig() {
        if (ReceiverMonitor.USE_BACK_BAN) {
            this.state = "back_ban_front_normal";
            // Needed besides the assignment above, because only setState switches policy.mode to
            // "ban".
            setState("back_ban_front_normal");
        }
    }

    protected boolean isBlacklisted(Class<? extends BroadcastReceiver> receiver) {
        // Code that changes blackList should hold the same blackListLock, since ArrayList is not
        // thread-safe.
        synchronized (blackListLock) {
            if (!blackList.isEmpty()) {
                // Matches by Class equality, so a subclass of a listed receiver is not a hit.
                if (blackList.contains(receiver)) {
                    Logger.log("ReceiverMonitorConfig", "Hit BlackList=" + receiver);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the two back_ban states set mode "ban"; any other string gives "normal", and a null
     * state throws NullPointerException.
     */
    public void setState(String state) {
        this.state = state;
        // states that ban in the background use the ban policy
        if (state.equals("back_ban_front_ban") || state.equals("back_ban_front_normal")) {
            this.policy.mode = "ban";
        } else {
            this.policy.mode = "normal";
        }
    }
}
