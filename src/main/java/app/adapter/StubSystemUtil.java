/*
 * Holds placeholder system utilities. Four of the five methods only log a debug marker and return
 * false, null or nothing. sendCheckUpdateBroadcast is the one with an effect: it broadcasts a
 * check-update intent.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Menu;

import androidx.annotation.IntRange;

import app.AppContext;

import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.utils.DebugLog;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public class StubSystemUtil {

    private static AtomicInteger counter = new AtomicInteger(0);
    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());
    private static final Object[] formatArgs = new Object[5];

    public static boolean checkFileInvalid(String path, @IntRange(from = -2147483648L)
    long l, String s, @IntRange(from = 0L) long l1, String audioPath) {
        DebugLog.logDebugWithPrefix("cleancode", "KGSystemUtilCommon#checkFileInValid");
        // Always returns false, whatever the arguments are.
        return false;
    }

    public static void checkRunInUiThread() {
        DebugLog.logDebugWithPrefix("cleancode", "KGSystemUtilCommon#checkRunInUiThread");
    }

    public static void sendCheckUpdateBroadcast() {
        // The broadcast goes through AppContext and carries no extras.
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.ACTION_CHECK_KUGOU_UPDATE"));
    }

    public static Menu newInstanceMenu(Context context) {
        DebugLog.logDebugWithPrefix("cleancode", "KGSystemUtilCommon#newInstanceMenu");
        // Always returns null, so callers must handle a missing menu.
        return null;
    }

    public static void sendTokenInvalidMsg() {
        DebugLog.logDebugWithPrefix("cleancode", "KGSystemUtilCommon#sendTokenInvaildMsgforPrivilegeFail");
    }
}
