/*
 * Holds one static boolean flag that starts false and can only be read, through isEnabled.
 */
package com.zaltatro.common.utils;

public class FlagHolder {
    
    private static boolean enabled = false;
    
    public static boolean isEnabled() {
        return enabled;
    }
}
