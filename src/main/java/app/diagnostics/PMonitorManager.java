/*
 * Exposes a lazily created singleton and three entry points whose only local work is a debug log
 * line under the prefix "cleancode". Their arguments go only to the sword proxy. Each method first
 * gives SwordProxy the chance to handle the call when SwordSwitches.switches2 is set.
 */
package app.diagnostics;

import android.app.Application;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PMonitorManager {
    /**
     * Volatile so that a thread seeing a non-null reference in the unsynchronized check also sees
     * the fully constructed object.
     */
    private static volatile PMonitorManager instance;

    public static PMonitorManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 158879431044631L);
            if (proxyResult.isSupported) {
                return (PMonitorManager) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (PMonitorManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new PMonitorManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(application, this, 158836481371157L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "PMonitorManager#initInAttachBaseCtx");
    }

    public static void notifyScenePage(String buildPageUrl, boolean root, boolean visible) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(buildPageUrl, Boolean.valueOf(root), Boolean.valueOf(visible), null, 158827891436563L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "PMonitorManager#enterOrExitScenePage");
    }

    public void setPrivacy(boolean privacy) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(privacy), this, 158866546142740L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "PMonitorManager#setPrivacyToPMonitor");
    }
}
