/*
 * Logs dialog behavior events: traceExpose and send each write one fixed debug line naming the
 * method, under the same prefix tag.
 */
package app.behavior;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

/**
 * 弹窗行为统计
 */

public class BehaviorStatReporter {

    public static void traceExpose(DialogInfoBean bean) {
        DebugLog.logDebugWithPrefix("cleancode", "BehaviorStatisticer#traceExpose");
    }

    public void send(int type, DialogInfoBean dialogInfoBean) {

        DebugLog.logDebugWithPrefix("cleancode", "BehaviorStatisticer#send");
    }
}
