/*
 * Holds three static boolean flags for data collection, each false until other code assigns it.
 */
package com.zaltatro.common.datacollect;

public class DataCollectFlags {

    public static boolean isAppResumed;

    public static boolean isDataCollectEnabled;

    public static boolean isDebugMode;

}
