/*
 * Process-wide static registry of IKugouWebLogicCallBack listeners that passes reload,
 * activity-result and destroy notifications on to every registered callback. The
 * CopyOnWriteArrayList lets callbacks be added or removed from any thread, even while a
 * notification loop runs, because each loop iterates over a snapshot. Every method except
 * dispatchActivityResult first lets SwordProxy handle the call and returns early if it does.
 */
package com.zaltatro.android.app.flexowebview;

import android.content.Intent;

import com.zaltatro.common.web.IKugouWebLogicCallBack;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebLogicCallbacks {

    /**
     * Entries stay until removeCallback is called, and duplicates are allowed, so a callback added
     * twice is notified twice per notification.
     */
    private static final List<IKugouWebLogicCallBack> callbacks = new CopyOnWriteArrayList<>();

    public static void addCallback(IKugouWebLogicCallBack callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, null, 12816182601743L).isSupported) {
            return;
        }
        // Null is dropped here, so the null checks in the loops are a second guard.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public static int getCallbackCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 12833362471435L);
            if (result.isSupported) {
                // When proxied, the count comes from the proxy result, not from the list.
                return (Integer) result.result;
            }
        }
        return callbacks.size();
    }

    public static void notifyCallbacks() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 12829067504138L).isSupported) {
            return;
        }
        for (IKugouWebLogicCallBack callback : callbacks) {
            if (callback != null) {
                callback.onReload();
            }
        }
    }

    public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (IKugouWebLogicCallBack callback : callbacks) {
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Calls onDestroy on each callback but leaves them all registered; removal is a separate
     * removeCallback call.
     */
    public static void notifyCallbacksEnd() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 12824772536841L).isSupported) {
            return;
        }
        for (IKugouWebLogicCallBack callback : callbacks) {
            if (callback != null) {
                callback.onDestroy();
            }
        }
    }

    public static void removeCallback(IKugouWebLogicCallBack callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, null, 12837657438732L).isSupported) {
            return;
        }
        if (callback != null) {
            // List.remove drops only the first entry that equals the callback.
            callbacks.remove(callback);
        }
    }
}
