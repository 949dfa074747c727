package com.zaltatro.android.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zaltatro.common.utils.DebugLog;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardUtils {

    /** @return whether the text reached the clipboard */
    public static boolean copyText(Context context, CharSequence text) {
        if (context == null || text == null) {
            return false;
        }
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager == null) {
                return false;
            }
            // The text serves as both the clip's label and its content.
            manager.setPrimaryClip(ClipData.newPlainText(text, text));
            return true;
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
            return false;
        }
    }
}
