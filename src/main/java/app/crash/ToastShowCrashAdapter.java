/*
 * For crashes inside Toast's show handler, this takes the hex identity that follows the first
 * LinearLayout in the crash log. It parses that value and appends ToastRecordLog's dump for it to
 * the report's extra log.
 */
package app.crash;

import android.content.Context;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import app.ui.toast.ToastRecordLog;

public class ToastShowCrashAdapter implements JCrashedProcessAdapter {

    private void appendLayoutInfo(StringBuilder stack, StringBuilder log) {
        try {
            int layoutIndex = stack.indexOf("android.widget.LinearLayout{");
            int intPtr = 0;
            // When no layout text is found, intPtr stays 0 and the dump is still requested with 0.
            if (layoutIndex > 0) {
                // hex id right after the view's class name
                int idStart = layoutIndex + 28;
                int idEnd = stack.indexOf(" ", idStart);
                if (idEnd > 0) {
                    String intPtrHex = stack.substring(idStart, idEnd);
                    intPtr = Integer.parseInt(intPtrHex, 16);
                }
            }
            log.append(ToastRecordLog.dumpRecords(intPtr) + "\n");
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        if (bean.hasKeyword("Toast$TN.handleShow")) {
            appendLayoutInfo(bean.crashLog, bean.extraLog);
        }
    }

}
