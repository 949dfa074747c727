/*
 * Lazily created singleton that exposes avatar-upload report hooks. Every report method's body
 * consists only of the proxy check, so unless the proxy handles a call, it returns without effect.
 */
package com.zaltatro.common.useraccount.protocol;

import account.UserAccount;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserImageUplodApmHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile UserImageUplodApmHelper instance;

    public static UserImageUplodApmHelper getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 92754115106315L);
            if (proxy.isSupported) {
                return (UserImageUplodApmHelper) proxy.result;
            }
        }
        if (instance == null) {
            synchronized (UserImageUplodApmHelper.class) {
                // Checked again inside the lock, so two callers racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new UserImageUplodApmHelper();
                }
            }
        }
        return instance;
    }

    public void reportFileInfo(UserAccount login) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(login, this, 92762705040909L).isSupported) {
        }
    }

    public void reportUploadResult(UpdateUserInfoProtocol.UpdateResult result) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(result, this, 92767000008206L).isSupported) {
        }
    }

    public void reportStart() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 92771294975503L).isSupported) {
        }
    }

    public void reportEnd() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 92758410073612L).isSupported) {
        }
    }

    /**
     * A source-retained marker with no members; the compiler discards it, so it is absent at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CHANGEAVATARFS {
    }
}
