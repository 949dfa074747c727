/*
 * Connects the message center to a plain callback. register creates an inner message-center
 * callback and passes it to MsgCenterHelper under the "singer_qa" key, and each batch it receives
 * through insertMsgs is forwarded to the Callback given in the constructor. unregister passes the
 * same listener to MsgCenterHelper.updateMsg and then drops both the listener and the callback, so
 * a batch that arrives afterwards is ignored. Call register before unregister.
 */
package com.zaltatro.android.app.flexowebview;

import android.os.RemoteException;

import com.zaltatro.common.msgcenter.MsgCenterHelper;
import com.zaltatro.common.msgcenter.entity.MsgCallbackStub;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WebSingerQAMessageListener {

    private NewMsgListener listener;

    public interface Callback {

        void onMessages(MsgEntity[] msgs);

    }

    /**
     * Cleared by unregister; the inner listener reads this field on every delivery, so once it is
     * null the messages are dropped.
     */
    private Callback callback;

    public WebSingerQAMessageListener(Callback callback) {
        this.callback = callback;
    }

    public void register() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12279311682058L).isSupported) {
            return;
        }
        listener = new NewMsgListener();
        MsgCenterHelper.insertMsg("singer_qa", listener);
    }

    public void unregister() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12283606649355L).isSupported) {
            return;
        }
        MsgCenterHelper.updateMsg("singer_qa", listener);
        listener = null;
        callback = null;

    }


    private class NewMsgListener extends MsgCallbackStub {
        @Override
        public int insertMsgs(MsgEntity[] msgEntity, boolean isFirstSync, int from) throws RemoteException {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(msgEntity, isFirstSync, from, this, 17682380620812L);
                if (swordProxyResult.isSupported) {
                    return (java.lang.Integer) swordProxyResult.result;
                }
            }
            if (KGLog.DEBUG) {
                KGLog.logDebugWithPrefix("yijunwu", "onNewMsgs=" + msgEntity);
            }
            if (callback != null) {
                callback.onMessages(msgEntity);
            }
            // Returns 0 for every batch, whether or not a callback was set.
            return 0;
        }

    }
}
