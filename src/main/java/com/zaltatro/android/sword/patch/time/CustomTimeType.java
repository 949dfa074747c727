/*
 * Holds the number 1 as the custom time type KG_AIDL_TIME.
 */
package com.zaltatro.android.sword.patch.time;

public interface CustomTimeType {
    int KG_AIDL_TIME = 1;
}
