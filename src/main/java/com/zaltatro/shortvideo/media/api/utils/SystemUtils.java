/*
 * isHMOS reports true when ohos.utils.system.SystemCapability can be loaded by name, and false
 * when that lookup throws.
 */
package com.zaltatro.shortvideo.media.api.utils;

public class SystemUtils {

    private static String hmOSVersion;

    private static final String HARMONY_OS = "harmony";

    public static boolean isHMOS(){
        try {
            Class.forName("ohos.utils.system.SystemCapability");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
