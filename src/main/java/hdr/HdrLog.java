/*
 * Writes error, verbose and warning messages to the Android log under the fixed tag HdrSampleLog,
 * folding the caller's tag into the message text. Each method first defers to SwordProxy when
 * SwordSwitches.switches3 is set, and skips logging if the proxy reports isSupported.
 */
package hdr;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HdrLog {

    public static void logError(String tag, String msg) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, msg, null, 222320392383514L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        StringBuilder logMsg = new StringBuilder();
        // A null or empty tag is left out: tag "Decoder" with msg "eos" logs "Decoder\neos", while
        // no tag logs just "eos"; a null msg is appended as the text null.
        if (!TextUtils.isEmpty(tag)) {
            logMsg.append(tag).append("\n");
        }
        logMsg.append(msg);
        // The log tag is always the fixed string, so filtering by the caller's tag means searching
        // the message body.
        Log.e("HdrSampleLog", logMsg.toString());
    }

    public static void logVerbose(String tag, String msg) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, msg, null, 222294622579228L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        StringBuilder logMsg = new StringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            logMsg.append(tag).append("\n");
        }
        logMsg.append(msg);
        Log.v("HdrSampleLog", logMsg.toString());
    }

    public static void logWarning(String tag, String msg) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, msg, null, 222311802448920L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        StringBuilder logMsg = new StringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            logMsg.append(tag).append("\n");
        }
        logMsg.append(msg);
        Log.w("HdrSampleLog", logMsg.toString());
    }
}
