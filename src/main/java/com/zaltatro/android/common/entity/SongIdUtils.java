/*
 * Static helpers for song id strings: one reads the integer after the first underscore, and one
 * treats an id as unusable if it is empty or ImageUrlUtils rejects it. Both first let SwordProxy
 * supply the answer when SwordSwitches.switches1 is set and the call is supported.
 */
package com.zaltatro.android.common.entity;

import android.text.TextUtils;

import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SongIdUtils {
    public static int parseIdSuffix(String songId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(songId, null, 73130409238538L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Null or empty ids give -1, the same value used for every failure.
        if (TextUtils.isEmpty(songId)) {
            return -1;
        }
        // Only the piece after the first underscore matters. For example, "abc_12_x" gives 12,
        // "abc" gives -1, and "abc_x" logs via KGLog and gives -1. A real suffix of -1 cannot be
        // told apart from failure.
        String[] subs = songId.split("_");
        if (subs.length < 2) {
            return -1;
        }
        try {
            return Integer.parseInt(subs[1]);
        } catch (NumberFormatException e) {
            KGLog.reportError(e);
            return -1;
        }
    }

    public static boolean isEmptyOrInvalid(String songId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(songId, null, 73147589107726L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // TextUtils.isEmpty covers both null and "", so null counts as invalid.
        if (TextUtils.isEmpty(songId)) {
            return true;
        }
        if (ImageUrlUtils.isInvalidUrl(songId)) {
            return true;
        }
        return false;
    }
}
