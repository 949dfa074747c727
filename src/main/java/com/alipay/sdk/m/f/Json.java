/*
 * Static entry point that hands JSON decoding, with a target reflection Type, to JsonDecoder and
 * hands encoding to JsonEncoder.
 */
package com.alipay.sdk.m.f;

import com.alipay.sdk.m.g.JsonDecoder;
import com.alipay.sdk.m.g.JsonEncoder;

import java.lang.reflect.Type;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

@SdkMark(code = 54)
public abstract class Json
{
    static
    {
        SdkLoadIndicator_54.trigger();
    }

    public final static Object fromJson(String jsonString, Type jsonType)
    {
        return JsonDecoder.decode(jsonString, jsonType);
    }

    public static String toJson(Object object)
    {
        return JsonEncoder.encode(object);
    }
}
