/*
 * Broadcast receiver that ignores the intent's action and extras. Unless the proxy intercepts, its
 * only work is one debug log line. Its internal constructor limits creation to this module.
 */
package com.zaltatro.common.useraccount.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zaltatro.common.utils.KGLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class UserLoginBottomDialogReceiver internal constructor() : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 48692044960264L).isSupported) {
            return
        }
        KGLog.logDebugWithPrefix("cleancode", "TopLevel#onReceive")
    }
}
