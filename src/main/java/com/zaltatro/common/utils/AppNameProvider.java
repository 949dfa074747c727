/*
 * Supplies a fixed display name string; nothing is looked up.
 */
package com.zaltatro.common.utils;

public class AppNameProvider {
    public static String getDisplayName() {
        return "乐库";
    }
}
