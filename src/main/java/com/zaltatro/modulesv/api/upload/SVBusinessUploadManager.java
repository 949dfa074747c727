/*
 * Holds one process-wide registry that maps a business-type string to the IUploadInterface serving
 * it. Callers register with addBusinessUploadInfo, look up with getUploadInfo and drop an entry
 * with removeBusinessUploadInfo. The map is created lazily on the first registration.
 */
package com.zaltatro.modulesv.api.upload;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class SVBusinessUploadManager {
    private static volatile SVBusinessUploadManager mInstance;
    /**
     * Stays null until the first add, which is why the lookup and removal paths both check for
     * null.
     */
    private Map<String, IUploadInterface> uploadInterfaceMap;

    public static SVBusinessUploadManager getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg((Object) null, 223252400300571L);
            if (proxy0Arg.isSupported) {
                return (SVBusinessUploadManager) proxy0Arg.result;
            }
        }
        // Double-checked locking. The volatile field makes the fully built instance visible to
        // other threads, and the second check under the lock stops two racing threads from both
        // creating an instance.
        if (mInstance == null) {
            synchronized (SVBusinessUploadManager.class) {
                if (mInstance == null) {
                    mInstance = new SVBusinessUploadManager();
                }
            }
        }
        return mInstance;
    }

    public void addBusinessUploadInfo(@BusinessType String businessType, IUploadInterface uploadInterface) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(businessType, uploadInterface, this, 223256695267868L).isSupported) {
            if (this.uploadInterfaceMap == null) {
                this.uploadInterfaceMap = new HashMap();
            }
            // The first registration wins. Adding a type that is already present keeps the
            // existing interface, so a caller must remove the entry before registering a
            // replacement.
            if (!this.uploadInterfaceMap.containsKey(businessType)) {
                this.uploadInterfaceMap.put(businessType, uploadInterface);
            }
        }
    }

    public IUploadInterface getUploadInfo(@BusinessType String businessType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(businessType, this, 223265285202462L);
            if (proxy1Arg.isSupported) {
                return (IUploadInterface) proxy1Arg.result;
            }
        }
        // Returns null both before anything is registered and for an unknown type.
        if (this.uploadInterfaceMap == null) {
            return null;
        }
        if (this.uploadInterfaceMap.containsKey(businessType)) {
            return this.uploadInterfaceMap.get(businessType);
        }
        return null;
    }

    public void removeBusinessUploadInfo(@BusinessType String businessType) {
        // Does nothing when no map exists yet or the type is absent.
        if ((SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(businessType, this, 223260990235165L).isSupported) && this.uploadInterfaceMap != null && this.uploadInterfaceMap.containsKey(businessType)) {
            this.uploadInterfaceMap.remove(businessType);
        }
    }
}
