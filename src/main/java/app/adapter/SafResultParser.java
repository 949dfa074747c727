/*
 * Handles the activity result of a Storage Access Framework pick. For request code 10086 with
 * result -1 (RESULT_OK), it takes persistable read and write access on the returned URI and hands
 * it to the callback. It returns true only when that access was taken, and calls onAuthDenied when
 * the URI is missing or taking access fails.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;

import com.zaltatro.android.common.utils.OnSafAuthCallback;
import com.zaltatro.common.utils.DebugLog;

public class SafResultParser {
    @RequiresApi(api = 19)
    public static boolean handleSafResult (Context context, @IntRange(from = -2147483648L, to = 2147483647L) int reqCode, @IntRange(from = -2147483648L, to = 2147483647L) int resultCode, Intent data, OnSafAuthCallback safCb) {
        // Any other request code or result code returns false without touching the callback.
        if (reqCode == 10086 && resultCode == -1) {
            // A null context also returns false without calling the callback.
            if (context != null) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("lzk_SAFChooseFileUtil", ">>>>>>>>>> parseSafResult >>>>>>>>");
                }

                Uri treeUri = null;
                // A null intent leaves treeUri null and leads to the denied path below.
                if (data != null) {
                    treeUri = data.getData();
                }

                if (treeUri != null) {
                    try {
                        String parseUri = treeUri.toString();
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebugWithPrefix("lzk_SAFChooseFileUtil", parseUri);
                        }

                        // read and write permission
                        int takeFlags = 3;
                        // A failure here, such as a SecurityException when the URI grant is not
                        // persistable, is caught below. The callback is then told access was
                        // denied.
                        context.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebugWithPrefix("lzk_SAFChooseFileUtil", ">>>>>>>>>> 授权成功 >>>>>>>>");
                        }

                        if (safCb != null) {
                            safCb.onAuthGranted(treeUri);
                        }

                        // This is the only path that returns true.
                        return true;
                    } catch (Exception e) {
                        String stackTrace = Log.getStackTraceString(e);
                        Log.e("lzk_SAFChooseFileUtil", stackTrace);
                    }
                }

                // Reached when the intent carried no URI or taking access threw.
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("lzk_SAFChooseFileUtil", ">>>>>>>>>> 授权失败 >>>>>>>>");
                }

                if (safCb != null) {
                    safCb.onAuthDenied();
                }
            }
        }

        // False is also returned after onAuthDenied has been called.
        return false;
    }
}
