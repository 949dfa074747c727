/*
 * Static fee helpers. Each one first offers the call to SwordProxy when SwordSwitches.switches2 is
 * set, and returns the proxy's result if the proxy reports isSupported. Otherwise it logs a
 * "cleancode" debug line and falls back to a fixed outcome: nothing, null or false. isEnabled
 * skips the proxy check and always returns false.
 */
package com.zaltatro.framework.musicfees.utils;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class MusicPkgFeeUtilsV3 {

    public static void jsonMusicpackAdvance(JSONObject jsonObject, MusicpackAdvance musicpackAdvance) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(jsonObject, musicpackAdvance, null, 196619309237266L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "MusicPkgFeeUtilsV3#jsonMusicpackAdvance");
    }

    public static String getDownloadConponBatchNum(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 196627899171860L);
            if (proxy.isSupported) {
                // The proxy result is cast to String, so a result of another type throws
                // ClassCastException.
                return (String) proxy.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "MusicPkgFeeUtilsV3#getDownloadConponBatchNum");
        return null;
    }


    public static boolean canShowBlueBar(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 196344431326226L);
            if (proxy.isSupported) {
                // Unboxing here assumes the proxy returned a non-null Boolean.
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "MusicPkgFeeUtilsV3#canShowBlueBar");
        return false;
    }

    public static boolean isEnabled() {
        DebugLog.logDebugWithPrefix("cleancode", "MusicPkgFeeUtilsV3#isEnabled");
        return false;
    }

    public interface MusicpackAdvance {
    }

    /**
     * 特殊标签数据
     */
    public interface SpecialTagData {
    }
}
