/*
 * Stand-in for the ad-tracking SDK's (cn.com.pridevel.mobile.tracking) event recorder, which no
 * registry serves: only the device-info tables that the tree's NetType receiver writes.
 */
package cn.com.pridevel.mobile.tracking.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in (ad-tracking SDK): the device facts sent with each tracked event, and when each was last updated. */
public class RecordEventMessage {
    /** Device facts by name, e.g. "WIFI" -> "1" (wifi), "0" (mobile) or "2" (no network). */
    public static final Map<String, String> deviceInfoParams = new ConcurrentHashMap<>();
    /** When each device fact was last updated, in epoch milliseconds. */
    public static final Map<String, Long> updateInfoParams = new ConcurrentHashMap<>();
}
