package com.zaltatro.common.msgcenter.entity;

import android.os.RemoteException;

/**
 * A message-center callback that ignores every call: listeners extend it and override only the
 * calls they handle.
 */
public class MsgCallbackStub extends IMsgCallback.Stub {

    /**
     * Every call here is empty or answers 0, including those that arrive over Binder, so a
     * subclass must override any call it needs to act on.
     */
    @Override
    public void clearAll() throws RemoteException {
    }

    @Override
    public void deleteMsgIds(String[] ids) throws RemoteException {
    }

    @Override
    public int getMsgCount() throws RemoteException {
        // Each count and result method in this stub answers 0 in the same way, so a listener that
        // overrides none of them reports an empty store.
        return 0;
    }

    @Override
    public int getUnreadCount() throws RemoteException {
        return 0;
    }

    @Override
    public int insertMsgs(MsgEntity[] msgs, boolean updateUnCountIfFailed, int summType) throws RemoteException {
        return 0;
    }

    @Override
    public void markRead(String msgId, long uid) throws RemoteException {
    }

    @Override
    public int notifyMsg(long uid, MsgEntity msgEntity, boolean updateUnCountIfFailed, int summType, String mqId, int total, MsgTipEntity msgTipEntity) throws RemoteException {
        return 0;
    }

    @Override
    public void onMsgList(MsgListEntity msgListEntity) throws RemoteException {
    }

    @Override
    public void onMultiList(MsgMultiListEntity multiListEntity) throws RemoteException {
    }

    @Override
    public void onSettingChanged(boolean enable, String sign) throws RemoteException {
    }

    @Override
    public void pushMsgs(MsgEntity[] msgs) throws RemoteException {
    }

    @Override
    public int saveMsg(MsgEntity msgEntity) throws RemoteException {
        return 0;
    }

    @Override
    public int saveMsgForUser(long uid, MsgEntity msgEntity, int action) throws RemoteException {
        return 0;
    }

    @Override
    public int sendMsg(MsgEntity msgEntity) throws RemoteException {
        return 0;
    }

    @Override
    public int updateMsg(MsgEntity msgEntity) throws RemoteException {
        return 0;
    }
}
