/*
 * Holds the MIME strings for HEVC, AVC and AV1 video and tests a given string against each one,
 * after a proxy hook gets the first chance to answer.
 */
package com.zaltatro.svplayer.media.utils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MineUtils {

    public final static String MINE_H265 = "video/hevc";


    public final static String MINE_H264 = "video/avc";


    public final static String MINE_AV1 = "video/av01";

    /**
     * Calls equals on the constant, so null gives false; the match is exact and case-sensitive, so
     * "VIDEO/AV01" is not AV1.
     */
    public static boolean isAV1(String mine) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(mine, null, 230562434747417L);
            if (proxyOneArg.isSupported) {
                return (boolean) proxyOneArg.result;
            }
        }
        if (MINE_AV1.equals(mine)) {
            return true;
        }
        return false;
    }

    /**
     * Same exact match as isAV1, against "video/avc".
     */
    public static boolean isH264(String mine) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(mine, null, 230558139780120L);
            if (proxyOneArg.isSupported) {
                return (boolean) proxyOneArg.result;
            }
        }
        if (MINE_H264.equals(mine)) {
            return true;
        }
        return false;
    }

    /**
     * Same exact match, against "video/hevc".
     */
    public static boolean isH265(String mine) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(mine, null, 230553844812319L);
            if (proxyOneArg.isSupported) {
                return (boolean) proxyOneArg.result;
            }
        }
        if (MINE_H265.equals(mine)) {
            return true;
        }
        return false;
    }
}
