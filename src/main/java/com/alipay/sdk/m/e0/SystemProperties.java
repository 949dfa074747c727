/*
 * Both methods clear the named JVM system property and swallow any error. The one-argument form
 * then always returns an empty string, and the val argument is not used.
 */
package com.alipay.sdk.m.e0;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

@SdkMark(code = 54)
public class SystemProperties
{
    static
    {
        SdkLoadIndicator_54.trigger();
    }

    public static String removeProperty(String key)
    {
        try
        {
            System.clearProperty(key);
        }
        catch (Throwable e)
        {
        }
        return "";
    }

    public static void removeProperty(String key, String val)
    {
        try
        {
            System.clearProperty(key);
        }
        catch (Throwable e)
        {
        }
    }

}
