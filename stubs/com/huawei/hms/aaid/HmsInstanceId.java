/*
 * Stand-in for the Huawei HMS push SDK, which no registry serves. HMS Core is not on this
 * machine, so no token is issued: getToken answers an empty token, as HMS does before its
 * service has one, and deleteToken has nothing to drop.
 */
package com.huawei.hms.aaid;

import android.content.Context;

/** Stand-in (HMS push): the per-app instance that hands out push tokens. */
public final class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * This never throws. HMS's getToken can throw ApiException.
     */
    public String getToken(String appId, String scope) {
        return "";
    }

    public void deleteToken(String appId, String scope) {
    }
}
