/*
 * Stand-in for the changed Volley's debug switch (its package is served by no registry): hands on
 * to the served com.android.volley VolleyLog.
 */
package com.android.kugouvolley;

import com.android.volley.VolleyLog;

public class VolleyDebug {

    public static void setDebug(boolean debug) {
        VolleyLog.DEBUG = debug;
        LogUtils.DEBUG = debug;
    }
}
