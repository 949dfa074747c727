package com.zaltatro.common.msgcenter;

import com.zaltatro.common.msgcenter.entity.IMsgCallback;
import com.zaltatro.framework.service.ipc.iservice.msgcenter.MsgCenterClient;

import user.EnvManager;

/**
 * The message centre's entry for its callers: registers and releases a tag's callback, reads a
 * tag's unread count for the signed-in user and starts the push channel after login, all through
 * the MsgManager service (MsgCenterClient).
 */
public class MsgCenterHelper {

    public static void insertMsg(String tag, IMsgCallback callback) {
        // This registers the callback under tag.
        MsgCenterClient.registerCallback(tag, callback);
    }

    public static void updateMsg(String tag, IMsgCallback callback) {
        // This releases the tag's callback.
        MsgCenterClient.unregisterCallback(tag, callback);
    }

    public static int getUnreadCount(String tag) {
        // Counts for whichever user EnvManager reports at the time of the call.
        return MsgCenterClient.getUnreadCount(EnvManager.getUserId(), tag);
    }

    public static void onLogin() {
        // Starts the push for the signed-in user.
        MsgCenterClient.userStartRealTimePush();
    }

    public static void warmUp() {
        // Starts the push through the call that takes no user step.
        MsgCenterClient.startRealTimePush();
    }
}
