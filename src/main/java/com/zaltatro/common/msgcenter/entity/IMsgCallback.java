/*
 * Defines a Binder interface for message-center operations and both ends of its IPC. The
 * operations cover counting, inserting, saving, sending, updating, notifying, marking read,
 * pushing, deleting and clearing messages, plus list and setting callbacks. asInterface returns
 * the local Stub in-process or wraps a remote IBinder in Proxy2. Proxy2 writes DESCRIPTOR and the
 * arguments into a Parcel and calls transact with a fixed code; Stub.onTransact reads them back in
 * the same order and calls the implementation. Codes and field order must match on both sides, and
 * most methods first defer to SwordProxy when SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Every method throws RemoteException because a call through Proxy2 crosses a process boundary.
 */
public interface IMsgCallback extends IInterface {
    
    /**
     * Subclasses implement the interface methods to receive calls. onTransact unpacks each code
     * into one of those calls and packs its result.
     */
    public static abstract class Stub extends Binder implements IMsgCallback {
        /**
         * Written first in every request and checked by enforceInterface on arrival. It is also
         * the key asInterface uses to find a local object, so changing it breaks both ends at
         * once.
         */
        private static final String DESCRIPTOR = "com.zaltatro.common.msgcenter.entity.IMsgCallback";
        
        /**
         * Client side for a remote object. Each method marshals its arguments, blocks in transact
         * until the other process replies, and then unmarshals the result.
         */
        private static class Proxy2 implements IMsgCallback {
            /**
             * Binder of the other process; every call goes through it, and asBinder returns it.
             */
            private IBinder remote;
            
            Proxy2(IBinder remote) {
                this.remote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                // When switches2 is non-null, SwordProxy is asked first; if it reports
                // isSupported, its result is returned without touching remote. The same check
                // opens most methods in this file.
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 152965260989974L);
                    if (result.isSupported) {
                        return (IBinder) result.result;
                    }
                }
                return this.remote;
            }
            
            @Override
            public void clearAll() throws RemoteException {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 153025390533140L).isSupported) {
                    return;
                }
                // data carries the request and reply carries the answer; both come from Parcel's
                // pool and must be recycled.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must come before every argument, because the stub's enforceInterface reads
                    // the token before anything else.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 13 pairs with case 13 in onTransact. Flag 0 makes the call synchronous,
                    // so it returns only after the remote clearAll finishes.
                    this.remote.transact(13, data, reply, 0);
                    // Rethrows any exception the remote side recorded in reply. It also consumes
                    // the header that writeNoException wrote, so it has to run before any result
                    // is read.
                    reply.readException();
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void deleteMsgIds(String[] ids) throws RemoteException {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ids, this, 153021095565843L).isSupported) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null array is written as a length of -1, which createStringArray on the
                    // stub side turns back into null.
                    data.writeStringArray(ids);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getMsgCount() throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 152973850925072L);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 1 maps to case 1, which writes the count after the no-exception header.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int getUnreadCount() throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 153008210663952L);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int insertMsgs(MsgEntity[] msgs, boolean updateUnCountIfFailed, int summType) throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy3Arg(msgs, updateUnCountIfFailed, summType, this, 152978145892369L);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Each element is written through its own writeToParcel with flags 0; the stub
                    // rebuilds the array with MsgEntity.CREATOR in case 2.
                    data.writeTypedArray(msgs, 0);
                    // Booleans travel as an int, 1 for true and 0 for false, and the stub treats
                    // any non-zero value as true.
                    boolean flag = false;
                    if (updateUnCountIfFailed) {
                        flag = true;
                    }
                    data.writeInt(flag ? 1 : 0);
                    data.writeInt(summType);
                    // The stub reads the array, then the flag, then summType, in exactly this
                    // order.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void markRead(String msgId, long uid) throws RemoteException {
                // markRead has no SwordProxy check, and neither do updateMsg, saveMsg and sendMsg;
                // these four always go to transact.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The string comes before the long, matching the argument order of the
                    // markRead call in case 6, which Java evaluates left to right.
                    data.writeString(msgId);
                    data.writeLong(uid);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void onMsgList(MsgListEntity msgListEntity) throws RemoteException {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgListEntity, this, 153016800598546L).isSupported) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A nullable Parcelable is preceded by a marker: 1 followed by its fields, or
                    // 0 alone. Case 11 reads the marker and calls MsgListEntity.CREATOR only for
                    // 1, so a null argument arrives as null.
                    if (msgListEntity != null) {
                        data.writeInt(1);
                        msgListEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void onMultiList(MsgMultiListEntity multiListEntity) throws RemoteException {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(multiListEntity, this, 153003915696151L).isSupported) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (multiListEntity != null) {
                        data.writeInt(1);
                        multiListEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void onSettingChanged(boolean enable, String sign) throws RemoteException {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(enable, sign, this, 153012505631249L).isSupported) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // flag mirrors enable: it starts true, becomes false when enable is false, and
                    // goes out as 1 or 0 before sign.
                    boolean flag = true;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!enable) {
                        flag = false;
                    }
                    data.writeInt(flag ? 1 : 0);
                    // sign may be null; writeString and readString carry null through.
                    data.writeString(sign);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void pushMsgs(MsgEntity[] msgs) throws RemoteException {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgs, this, 152999620728854L).isSupported) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // pushMsgs sends only the array under code 7 and reads no result, so the
                    // caller learns only whether an exception was raised.
                    data.writeTypedArray(msgs, 0);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int saveMsgForUser(long uid, MsgEntity msgEntity, int action) throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy3Arg(uid, msgEntity, action, this, 152982440859666L);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Layout for code 3 is uid, then the marker with the optional entity, then
                    // action; case 3 reads them in this order.
                    data.writeLong(uid);
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(action);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int updateMsg(MsgEntity msgEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 4 pairs with case 4, which returns updateMsg's int after the
                    // no-exception header.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int saveMsg(MsgEntity msgEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // saveMsg uses code 15 and sendMsg uses code 14. Codes are fixed per method,
                    // not by declaration order, so reusing or swapping one would dispatch to the
                    // wrong method.
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int sendMsg(MsgEntity msgEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int notifyMsg(long uid, MsgEntity msgEntity, boolean updateUnCountIfFailed, int summType, String mqId, int total, MsgTipEntity msgTipEntity) throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy7Arg(uid, msgEntity, updateUnCountIfFailed, summType, mqId, total, msgTipEntity, this,
                            152991030794260L);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Wire layout for code 5 is uid, marker and msgEntity, flag, summType, mqId,
                    // total, then marker and msgTipEntity. For example, with no msgEntity,
                    // updateUnCountIfFailed true and no tip, the parcel holds uid, 0, 1, summType,
                    // mqId, total, 0.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeLong(uid);
                    // i serves only as the flag value: it starts at 1 and drops to 0 when
                    // updateUnCountIfFailed is false. The marker writes use literals instead.
                    int i = 1;
                    if (msgEntity != null) {
                        data.writeInt(1);
                        msgEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!updateUnCountIfFailed) {
                        i = 0;
                    }
                    data.writeInt(i);
                    data.writeInt(summType);
                    data.writeString(mqId);
                    data.writeInt(total);
                    if (msgTipEntity != null) {
                        data.writeInt(1);
                        msgTipEntity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // The int returned is notifyMsg's result from case 5, passed through
                    // unchanged.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
        
        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface can find
         * it within the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Returns null for a null binder, the object itself when it lives in this process, or a
         * new Proxy2 when it is remote.
         */
        public static IMsgCallback asInterface(IBinder obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(obj, null, 153497836942866L);
                if (result.isSupported) {
                    return (IMsgCallback) result.result;
                }
            }
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object that is not an IMsgCallback is also wrapped in Proxy2, so its calls
            // still go through transact.
            if (iin == null || !(iin instanceof IMsgCallback)) {
                return new Proxy2(obj);
            }
            return (IMsgCallback) iin;
        }
        
        @Override
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 153502131910163L);
                if (result.isSupported) {
                    return (IBinder) result.result;
                }
            }
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // msgEntity and multiListEntity are assigned on both branches in their cases.
            // msgListEntity starts as null because case 11 assigns it only when the marker is
            // non-zero.
            MsgMultiListEntity multiListEntity;
            MsgEntity msgEntity;
            MsgListEntity msgListEntity = null;
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(code, data, reply, flags, this, 153506426877460L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the token differs from
                    // DESCRIPTOR, so a mismatched request never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    int msgCount = getMsgCount();
                    // The header must be written before the result, because Proxy2 calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(msgCount);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the array, the boolean flag and
                    // summType are read in the order Proxy2.insertMsgs wrote them.
                    int insertResult = insertMsgs((MsgEntity[]) data.createTypedArray(MsgEntity.CREATOR), data.readInt() != 0, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(insertResult);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    long userId = data.readLong();
                    // Marker 0 means the caller passed null; otherwise MsgEntity.CREATOR reads the
                    // entity's fields from data.
                    if (data.readInt() != 0) {
                        msgEntity = (MsgEntity) MsgEntity.CREATOR.createFromParcel(data);
                    } else {
                        msgEntity = null;
                    }
                    int saveForUserResult = saveMsgForUser(userId, msgEntity, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(saveForUserResult);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        msgEntity = (MsgEntity) MsgEntity.CREATOR.createFromParcel(data);
                    } else {
                        msgEntity = null;
                    }
                    int updateResult = updateMsg(msgEntity);
                    reply.writeNoException();
                    reply.writeInt(updateResult);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    long uid = data.readLong();
                    if (data.readInt() != 0) {
                        msgEntity = (MsgEntity) MsgEntity.CREATOR.createFromParcel(data);
                    } else {
                        msgEntity = null;
                    }
                    // This flag is read into a local before the call. summType, mqId, total and
                    // the tip are read inline, again relying on left-to-right evaluation to match
                    // the proxy's layout.
                    boolean updateUnCount = data.readInt() != 0;
                    int notifyResult = notifyMsg(uid, msgEntity, updateUnCount, data.readInt(), data.readString(), data.readInt(), data.readInt() != 0 ? (MsgTipEntity) MsgTipEntity.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(notifyResult);
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    markRead(data.readString(), data.readLong());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    // A length of -1 yields a null array here.
                    pushMsgs((MsgEntity[]) data.createTypedArray(MsgEntity.CREATOR));
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        multiListEntity = (MsgMultiListEntity) MsgMultiListEntity.CREATOR.createFromParcel(data);
                    } else {
                        multiListEntity = null;
                    }
                    onMultiList(multiListEntity);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    int unreadCount = getUnreadCount();
                    reply.writeNoException();
                    reply.writeInt(unreadCount);
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int counts as enabled.
                    onSettingChanged(data.readInt() != 0, data.readString());
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        msgListEntity = (MsgListEntity) MsgListEntity.CREATOR.createFromParcel(data);
                    }
                    onMsgList(msgListEntity);
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    deleteMsgIds(data.createStringArray());
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    clearAll();
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        msgEntity = (MsgEntity) MsgEntity.CREATOR.createFromParcel(data);
                    } else {
                        msgEntity = null;
                    }
                    int sendResult = sendMsg(msgEntity);
                    reply.writeNoException();
                    reply.writeInt(sendResult);
                    return true;
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        msgEntity = (MsgEntity) MsgEntity.CREATOR.createFromParcel(data);
                    } else {
                        msgEntity = null;
                    }
                    int saveResult = saveMsg(msgEntity);
                    reply.writeNoException();
                    reply.writeInt(saveResult);
                    return true;
                // 1598968902 is IBinder.INTERFACE_TRANSACTION. It is answered with DESCRIPTOR
                // alone, without a token check or a no-exception header.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which handles the remaining system
                    // codes and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
    
    /**
     * Sent as code 13 with no arguments.
     */
    void clearAll() throws RemoteException;
    
    void deleteMsgIds(String[] ids) throws RemoteException;
    
    int getMsgCount() throws RemoteException;
    
    int getUnreadCount() throws RemoteException;
    
    /**
     * Sent as code 2; the int the implementation returns is passed back to the caller unchanged.
     */
    int insertMsgs(MsgEntity[] msgs, boolean updateUnCountIfFailed, int summType) throws RemoteException;
    
    void markRead(String msgId, long uid) throws RemoteException;
    
    /**
     * Sent as code 5, which has the longest layout; msgEntity, mqId and msgTipEntity may each be
     * null across the boundary.
     */
    int notifyMsg(long uid, MsgEntity msgEntity, boolean updateUnCountIfFailed, int summType, String mqId, int total, MsgTipEntity msgTipEntity) throws RemoteException;
    
    /**
     * onMsgList travels as code 11 and onMultiList as code 8; both accept a null entity through
     * the presence marker.
     */
    void onMsgList(MsgListEntity msgListEntity) throws RemoteException;
    
    void onMultiList(MsgMultiListEntity multiListEntity) throws RemoteException;
    
    void onSettingChanged(boolean enable, String sign) throws RemoteException;
    
    void pushMsgs(MsgEntity[] msgs) throws RemoteException;
    
    int saveMsg(MsgEntity msgEntity) throws RemoteException;
    
    int saveMsgForUser(long uid, MsgEntity msgEntity, int action) throws RemoteException;
    
    int sendMsg(MsgEntity msgEntity) throws RemoteException;
    
    int updateMsg(MsgEntity msgEntity) throws RemoteException;
}
