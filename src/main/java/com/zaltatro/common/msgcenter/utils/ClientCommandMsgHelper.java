/*
 * Recognises push messages tagged "client_cmd" and forwards them as a local broadcast with action
 * client.command.msg.received, carrying the body under "msg" and the id under "msg_id".
 * interceptClientCommandMsg returns true only when it has broadcast, while isClientCommandMsg
 * tests the tag alone. Each method first yields to the SwordProxy hook when
 * SwordSwitches.switches2 is set, returning the proxy's result if the proxy reports the call
 * supported.
 */
package com.zaltatro.common.msgcenter.utils;

import android.content.Intent;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.AppContext;

/**
 * 推送指令处理类
 */
public class ClientCommandMsgHelper {

    public static boolean interceptClientCommandMsg(MsgEntity msg){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(msg, null, 150796302473237L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KGLog.logDebugWithPrefix("puluPushTrack", "ClientCommandMsgHelper interceptFeedbackMsg " + msg);
        // A client_cmd message with a null body is not broadcast and returns false, even though
        // isClientCommandMsg still reports it as a client command.
        if (msg != null && msg.tag != null && msg.message != null
                && msg.tag.equals("client_cmd")) {
            Intent intent=new Intent();
            intent.putExtra("msg", msg.message);
            intent.putExtra("msg_id", msg.msgid);
            intent.setAction("client.command.msg.received");
            AppContext.sendLocalBroadcast(intent);
            return true;
        }
        return false;
    }

    public static boolean isClientCommandMsg(MsgEntity msg){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(msg, null, 150800597440534L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
      return msg != null && msg.tag != null && msg.tag.equals("client_cmd");
    }


}
