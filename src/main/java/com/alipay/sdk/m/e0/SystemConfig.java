/*
 * Handles config values by key in two places: a JVM system property step and a file under
 * .SystemConfig on external storage, reached through SdCardStorage. readConfig falls back to the
 * file whenever the first step yields blank, and because SystemProperties.removeProperty always
 * returns "", that happens on every call.
 */
package com.alipay.sdk.m.e0;

import com.alipay.sdk.m.b0.StringUtil;

import java.io.File;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

@SdkMark(code = 54)
public class SystemConfig
{
    static
    {
        SdkLoadIndicator_54.trigger();
    }

    public static String readConfig(String key)
    {
        String val = "";
        try
        {
            val = SystemProperties.removeProperty(key);
        }
        catch (Throwable e)
        {
        }
        if (StringUtil.isBlank(val))
        {
            val = SdCardStorage.read(".SystemConfig" + File.separator + key);
        }
        return val;
    }

    public static void writeConfig(String key, String val)
    {
        try
        {
            SystemProperties.removeProperty(key, val);
        }
        catch (Throwable e)
        {
        }
        // The file copy is written only when SdCardStorage reports storage as writable.
        if (SdCardStorage.isWritable())
        {
            SdCardStorage.write(".SystemConfig" + File.separator + key, val);
        }
    }

}
