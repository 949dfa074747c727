/*
 * Wraps android.util.Log under one tag and formats a prefix plus key/value varargs into a single
 * line. The debug, error, info and warn methods emit output only while the static debug flag is
 * true; setDebug sets that flag and always logs its own call.
 */
package com.alipay.sdk.m.e;

import android.util.Log;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

/**
 * 日志工具类
 */
@SdkMark(code = 54)
public class Logger
{
    public static final String TAG = "OpenId";

    /**
     * Global switch read by each logging method; it starts off, so nothing except setDebug's own
     * line reaches the log until it is enabled.
     */
    public static boolean debug = false;

    static
    {
        SdkLoadIndicator_54.trigger();
    }

    public static void setDebug(boolean dev)
    {
        Log.d(TAG, "setDebug:" + dev);
        debug = dev;
    }

    /**
     * Pairs the varargs as key:value joined by commas and appends a leftover odd element bare;
     * e.g. prefix "init" with ("a",1,"b",2,"x") gives "[init] a:1,b:2,x", while ("a",1,"b",2)
     * gives "[init] a:1,b:2" with no trailing comma.
     */
    public static String formatLog(String prefix, Object... objects)
    {
        // Both null gives an empty string; a null prefix alone is shown as "-".
        if (prefix == null && objects == null)
        {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(String.format("[%s] ", prefix == null ? "-" : prefix));
        if (objects != null)
        {
            int sz = objects.length;
            int i = 0;
            while (i + 1 < objects.length)
            {
                buffer.append(formatPair(objects[i], objects[i + 1]));
                if (i + 1 < sz - 1)
                {
                    buffer.append(",");
                }
                i += 2;
            }
            if (i == objects.length - 1)
            {
                buffer.append(objects[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * A null key or value becomes an empty string, so (null, 5) yields ":5".
     */
    public static String formatPair(Object k, Object v)
    {
        return String.format("%s:%s", k == null ? "" : k, v == null ? "" : v);
    }

    public static void debug(String prefix, Object... objects)
    {
        if (debug)
            Log.d(TAG, formatLog(prefix, objects));
    }

    public static void error(String prefix, Object... objects)
    {
        if (debug)
            Log.e(TAG, formatLog(prefix, objects));
    }

    public static void info(String prefix, Object... objects)
    {
        if (debug)
            Log.i(TAG, formatLog(prefix, objects));
    }

    public static void warn(String prefix, Object... objects)
    {
        if (debug)
            Log.w(TAG, formatLog(prefix, objects));
    }

}
