/*
 * Static entry points that pass one argument to the ByteCipher instance for the application
 * context and return its String or int result, covering map encryption, encrypted text, machine id
 * code, timestamp and token, plus setting an RSA key and a token. Every method first checks
 * SwordSwitches.switches2; when it is non-null, SwordProxy.proxy1Arg is asked with the argument
 * and a per-method numeric id, and a result flagged isSupported is returned in place of the
 * ByteCipher call. No state is kept here, and ByteCipher.getInstance is called again on each call.
 */
package com.zaltatro.common.player.kugouplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import app.AppState;

public class NativeParams {

    /**
     * The only entry that takes a Map; it goes to encryptMap, while the other methods accept any
     * Object.
     */
    public static String encryptWithT0(Map<?, ?> params) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, null, 124880469423123L);
            if (proxyResult.isSupported) {
                // The proxied result is cast to String, so a result of another type throws
                // ClassCastException here.
                return (String) proxyResult.result;
            }
        }
        // Reached when switches2 is null or the proxy reports the call unsupported; any exception
        // from ByteCipher propagates to the caller.
        return ByteCipher.getInstance(AppState.getContext()).encryptMap(params);
    }

    public static String getEncryptText(Object params) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, null, 124871879488529L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return ByteCipher.getInstance(AppState.getContext()).getEncryptText(params);
    }

    public static String getMachineIdCode(Object params) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, null, 124863289553431L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return ByteCipher.getInstance(AppState.getContext()).getMachineIdCode(params);
    }

    public static String getTimeStamp(Object params) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, null, 124876174455826L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return ByteCipher.getInstance(AppState.getContext()).getTimeStamp(params);
    }

    public static String getToken(Object params) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, null, 124858994586134L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return ByteCipher.getInstance(AppState.getContext()).getToken(params);
    }

    /**
     * Returns an int status from ByteCipher rather than text.
     */
    public static int setRSAKey(Object params) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, null, 124867584521232L);
            if (proxyResult.isSupported) {
                // Casting an Object to int unboxes through Integer, so a null proxied result
                // throws NullPointerException and a non-Integer one throws ClassCastException.
                return (int) proxyResult.result;
            }
        }
        return ByteCipher.getInstance(AppState.getContext()).setRSAKey(params);
    }

    /**
     * Same int-returning pattern as setRSAKey, so the same unboxing rules apply to the proxied
     * result.
     */
    public static int setToken(Object params) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, null, 124854699618837L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return ByteCipher.getInstance(AppState.getContext()).setToken(params);
    }
}
