/*
 * Stand-in for the changed Volley's log switch (its package is served by no registry): the debug
 * flag its callers read; VolleyDebug.setDebug sets it together with the served VolleyLog's.
 */
package com.android.kugouvolley;

import com.android.volley.VolleyLog;

public class LogUtils {

    public static boolean DEBUG = VolleyLog.DEBUG;
}
