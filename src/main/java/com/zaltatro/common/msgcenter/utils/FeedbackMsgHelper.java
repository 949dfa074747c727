/*
 * Handles feedback push messages. interceptFeedbackMsg claims any message whose tag starts with
 * "feedback", drops repeats using a stored message id and add time, saves the raw body and
 * broadcasts the parsed "fid". handleFeedbackAction later clears the unread and dot flags, or
 * resets all stored feedback state. CommonSettingPrefs links these calls: the id and time written
 * after a broadcast are what the next interception compares against, and a type 2 action resets
 * them to zero.
 */
package com.zaltatro.common.msgcenter.utils;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.AppContext;

import org.json.JSONObject;

public class FeedbackMsgHelper {
    public static boolean interceptFeedbackMsg(final MsgEntity msg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(msg, null, 151015345808912L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Only null or non-feedback messages return false; every later path returns true,
        // including an empty body, a duplicate and a parse failure.
        if (msg == null || TextUtils.isEmpty(msg.tag) || !msg.tag.startsWith("feedback")) {
            return false;
        } else {
            final String message = msg.message;
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("MsgManager", "do interceptFeedbackMsg");
            }
            if (TextUtils.isEmpty(message)) {
                return true;
            }
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("MsgManager", "interceptFeedbackMsg: " + message);
            }
            try {
                // Example: with stored id 7 and time 1000, a message with id 7 is skipped, one
                // with id 8 and addtime 900 is skipped, and one with id 8 and addtime 1000 is
                // processed because equal times pass.
                long id = CommonSettingPrefs.getInstance().getPullMessageFeedbackMsgId();
                long time2 = CommonSettingPrefs.getInstance().getPullMessageFeedbackMsgTime();
                // 已处理过的消息或更早的消息不再处理
                if (msg.msgid == id || msg.addtime < time2) {
                    return true;
                }
                // The raw body is handed to ThreadUtils2 before parsing, so it is submitted for
                // saving even when the JSON below fails to parse.
                ThreadUtils2.execute(new Runnable() {
                    @Override
                    public void run() {
                        CommonSettingPrefs.getInstance().setPullMessageFeedback(message);
                    }
                });
                JSONObject jSONObject = new JSONObject(message);
                // optInt gives 0 when "fid" is missing or not numeric, so such a message still
                // broadcasts fid 0.
                int fid = jSONObject.optInt("fid");
                sendFeedbackBroadcast(fid);
                // The id and time are recorded only after a successful parse and broadcast; if
                // parsing throws, they stay unchanged and a later copy is processed again.
                CommonSettingPrefs.getInstance().setPullMessageFeedbackMsgId(msg.msgid);
                CommonSettingPrefs.getInstance().setPullMessageFeedbackMsgTime(msg.addtime);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }


    public static void sendFeedbackBroadcast(@IntRange(from = -2147483648L, to = 2147483647L) int fid) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fid, null, 151019640776209L).isSupported) {
            return;
        }
        CommonSettingPrefs.getInstance().setPullMessageFeedbackFid(fid);
        Intent receiver = new KGIntent("com.zaltatro.feedback:msgreceiver");
        receiver.putExtra("EXT_FID", fid);
        AppContext.sendBroadcast(receiver);
    }

    /**
     * Matches only the exact tag "feedback", unlike interception, which accepts any tag starting
     * with it; other types return false.
     */
    public static boolean handleFeedbackAction(@IntRange(from = -2147483648L, to = 2147483647L) int type, String tag, @IntRange(from = -2147483648L, to = 2147483647L) long msgid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(type, tag, msgid, null, 151028230710803L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean isHandle = false;
        if (!TextUtils.isEmpty(tag) && "feedback".equals(tag)) {
            if (type == 1) {
                // The flags are cleared only when msgid matches the stored id, yet the call still
                // reports the action handled, so acting on an older message leaves them set.
                if (CommonSettingPrefs.getInstance().getPullMessageFeedbackMsgId() == msgid) {
                    CommonSettingPrefs.getInstance().setPullMessageFeedbackUnreadCount(false);
                    CommonSettingPrefs.getInstance().setPullMessageFeedbackCanShowDot(false);

                }
                isHandle = true;
            } else if (type == 2) {
                CommonSettingPrefs.getInstance().setPullMessageFeedbackUnreadCount(false);
                CommonSettingPrefs.getInstance().setPullMessageFeedbackCanShowDot(false);
                CommonSettingPrefs.getInstance().setPullMessageFeedback("");
                CommonSettingPrefs.getInstance().setPullMessageFeedbackMsgId(0L);
                CommonSettingPrefs.getInstance().setPullMessageFeedbackMsgTime(0L);
                isHandle = true;
            } else {
                isHandle = false;
            }
        }
        return isHandle;
    }


}
