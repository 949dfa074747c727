/*
 * Stand-in for the Alipay SDK's JSON encoder (not served): hands on to Gson.
 */
package com.alipay.sdk.m.g;

import com.google.gson.Gson;

public final class JsonEncoder {

    private JsonEncoder() {
    }

    public static String encode(Object object) {
        return new Gson().toJson(object);
    }
}
