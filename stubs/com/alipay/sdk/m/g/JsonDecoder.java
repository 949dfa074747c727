/*
 * Stand-in for the Alipay SDK's JSON decoder (not served): hands on to Gson.
 */
package com.alipay.sdk.m.g;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonDecoder {

    private JsonDecoder() {
    }

    public static Object decode(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
