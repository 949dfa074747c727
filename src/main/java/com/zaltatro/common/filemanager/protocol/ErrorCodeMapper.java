/*
 * Maps a free-text error message to a numeric result code on a SongUrlResult by substring tests.
 * The first matching test wins, so "crash" outranks "bad behavior", which outranks "failed". Null,
 * empty or unmatched messages all get 28.
 */
package com.zaltatro.common.filemanager.protocol;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ErrorCodeMapper {
    public static void mapErrorCode(SongUrlResult songUrlResult, String errorMsg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(songUrlResult, errorMsg, null, 141012366827031L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(errorMsg)) {
            songUrlResult.setResultCode(28);
        } else if (errorMsg.contains("crash")) {
            songUrlResult.setResultCode(25);
        } else if (errorMsg.contains("bad behavior")) {
            songUrlResult.setResultCode(27);
        } else if (errorMsg.contains("failed")) {
            // Among "failed" messages the numbers are tried from 31207 down: "request failed
            // 31206" gives 30, and "failed" with none of the three numbers gives 26.
            if (errorMsg.contains("31207")) {
                songUrlResult.setResultCode(31);
            } else if (errorMsg.contains("31206")) {
                songUrlResult.setResultCode(30);
            } else if (errorMsg.contains("31205")) {
                songUrlResult.setResultCode(29);
            } else {
                songUrlResult.setResultCode(26);
            }
        } else {
            songUrlResult.setResultCode(28);
        }
    }
}
