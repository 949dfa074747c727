/*
 * Passes an activity to SystemUtils.updateActivity through ThreadUtils2.execute. SwordProxy checks
 * run before queuing, inside the task and inside the helper, and any of them ends the call early
 * when it reports support. The intent is only handed to the first check. If the execute call
 * throws, the failure is recorded through CommonUtils.fail, a trace event is reported and the
 * SystemUtils switch is turned off.
 */
package app.media

import android.app.Activity
import android.content.Intent

import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.CommonUtils
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

import statistics.EasyTraceReporter

class SafeIntentHandler {

    fun handleIntent(activity: Activity, intent: Intent) {
        // hot-patch hook: a patched implementation may take over this call
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(activity, intent, this, 433791703052L).isSupported) {
            return
        }
        try {
            ThreadUtils2.execute {
                // Inside this lambda, this is the handler, and a null takes the slot where the
                // outer check passed the intent.
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(this, activity, null, 442381637646L).isSupported) {
                    return@execute
                }
                configureActivity(activity)
            }
        } catch (throwable: Exception) {
            CommonUtils.fail()
            EasyTraceReporter.reportDefault(BaseTraceTask(EasyTraceIds.EXCEPTION_CAPTURE).setFo("\u5f02\u5e38\u6355\u83b7\u573a\u666f"))
            // The switch is written only when it is on, so a repeated failure leaves it untouched.
            if (SystemUtils.isSwitchOn()) {
                SystemUtils.setSwitchOn(false)
            }
        }
    }

    private fun configureActivity(activity: Activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 438086670349L).isSupported) {
            return
        }
        SystemUtils.updateActivity(activity, true)
    }
}
