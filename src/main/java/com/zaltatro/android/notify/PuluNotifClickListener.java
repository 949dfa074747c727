/*
 * Handles a tap on a message notification. It brings the home screen up, reads the message entity
 * and platform extras from the intent, and reports the click. It then asks the message router to
 * open the message. A null intent, a missing entity, or a router that returns false leads only to
 * a debug log line.
 */
package com.zaltatro.android.notify;

import android.content.Context;
import android.content.Intent;

import app.lormenix.MessageRouter;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.notify.listener.OnNotifClickListener;
import com.zaltatro.common.utils.HomeLauncher;
import com.zaltatro.common.utils.DebugLog;

import org.json.JSONException;

public class PuluNotifClickListener implements OnNotifClickListener {
    @Override
    public void onNotifClick(Context context, String data, int id, int type, Intent intent) throws JSONException {
        HomeLauncher.launch(context);
        MsgEntity msg = null;
        if (intent != null) {
            msg = (MsgEntity) intent.getParcelableExtra("intent_msg_entity");
        }

        PuluNotificationClicks.reportNotificationClick(
                msg, intent == null ? null : intent.getStringExtra("pulu_notification_msg_platform"));

        if (msg == null || !MessageRouter.handleMessage(context, msg)) {
            DebugLog.logDebugWithPrefix("PuluNotifClick", "Pulu notification has no supported landing");
        }
    }
}
