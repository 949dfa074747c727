/*
 * Holds one in-process request: an action string, a Bundle of parameters, and the callback that
 * should receive the outcome, all set at construction. The getters return the stored objects.
 * getString and getParcelable read single keys from the bundle, with fallbacks for a missing
 * bundle or an empty key.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ProcessRequest {
    private String action;
    private FAProcessCallback callback;
    private Bundle params;

    public ProcessRequest(String action, Bundle params, FAProcessCallback callback) {
        this.action = action;
        this.params = params;
        this.callback = callback;
    }

    public String getAction() {
        // Each accessor may instead be answered by SwordProxy when switches3 is set and the result
        // is marked isSupported.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262250703929371L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return this.action;
    }

    public Bundle getParams() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262254998896668L);
            if (swordProxyResult.isSupported) {
                return (Bundle) swordProxyResult.result;
            }
        }
        return this.params;
    }

    public FAProcessCallback getCallback() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262293653602845L);
            if (swordProxyResult.isSupported) {
                return (FAProcessCallback) swordProxyResult.result;
            }
        }
        return this.callback;
    }

    public String getString(String key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(key, this, 262280768700954L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // An empty or null key, or a null bundle, gives an empty string rather than null. A
        // present bundle that lacks the key still yields whatever Bundle.getString returns, which
        // is null for a missing key.
        return (TextUtils.isEmpty(key) || this.params == null) ? "" : this.params.getString(key);
    }

    public Parcelable getParcelable(String key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(key, this, 262289358635548L);
            if (swordProxyResult.isSupported) {
                return (Parcelable) swordProxyResult.result;
            }
        }
        // Unlike getString, the fallback here is null.
        return (TextUtils.isEmpty(key) || this.params == null) ? null : this.params.getParcelable(key);
    }

    @Override
    public String toString() {
        // Prints the action and the bundle but not the callback.
        return "FAProcessRequest{mAction='" + this.action + "', mParams=" + this.params + "}";
    }
}
