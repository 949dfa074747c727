/*
 * Hands out one process-wide manager that holds two SsaOperationDelegate instances, one built with
 * true for primary and one with false for secondary. Each delegate is created on its first request
 * and reused afterwards. Each method first consults SwordProxy when SwordSwitches.switches1 is
 * set, and returns the proxy's result instead whenever the proxy reports support.
 */
package app.ssa;

import com.zaltatro.common.useraccount.SsaOperationDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SsaCallbackTransitManager {
    private final String tag;
    private SsaOperationDelegate primaryTransit;
    private SsaOperationDelegate secondaryTransit;
    private static volatile SsaCallbackTransitManager instance;

    public static SsaCallbackTransitManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 89425515402252L);
            if (proxyResult.isSupported) {
                return (SsaCallbackTransitManager) proxyResult.result;
            }
        }
        // Double-checked locking: the outer check avoids locking once the instance exists. The
        // inner check stops two threads that both saw null from creating two managers, and
        // volatile makes the fully built instance visible to them.
        if (instance == null) {
            synchronized (SsaCallbackTransitManager.class) {
                if (instance == null) {
                    instance = new SsaCallbackTransitManager();
                }
            }
        }
        return instance;
    }

    private SsaCallbackTransitManager() {
        this.tag = "SsaCallbackTransitMgr";
    }

    /**
     * Returns the cached delegate for the chosen side after making sure it exists. The other side
     * is not created by this call.
     */
    public SsaOperationDelegate getTransit(boolean isPrimary) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Boolean.valueOf(isPrimary), this, 89438400304143L);
            if (proxyResult.isSupported) {
                return (SsaOperationDelegate) proxyResult.result;
            }
        }
        if (isPrimary) {
            ensurePrimaryTransit();
            return this.primaryTransit;
        }
        ensureSecondaryTransit();
        return this.secondaryTransit;
    }

    private void ensurePrimaryTransit() {
        // The delegate is built only when the proxy is absent or unsupported. Otherwise the field
        // keeps its current value, which getTransit returns as is, even if that is null.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 89451285206538L).isSupported) {
            if (this.primaryTransit == null) {
                this.primaryTransit = new SsaOperationDelegate(true);
            }
        }
    }

    private void ensureSecondaryTransit() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 89459875141132L).isSupported) {
            if (this.secondaryTransit == null) {
                this.secondaryTransit = new SsaOperationDelegate(false);
            }
        }
    }
}
