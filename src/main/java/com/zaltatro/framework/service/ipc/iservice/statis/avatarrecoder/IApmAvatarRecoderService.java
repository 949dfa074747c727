/*
 * Declares a remote interface for recording avatar entries and querying counts, states and
 * AvatarApmData, and a server-side Stub that turns incoming Binder transactions into calls on it.
 * A service extends Stub and supplies the six methods. The constructor registers the descriptor so
 * that a caller in the same process can get the object back through queryLocalInterface.
 * onTransact maps each transaction code to one method and reads the arguments in the exact order
 * the client wrote them. It then writes an empty exception header followed by any result.
 */
package com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.AvatarApmData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IApmAvatarRecoderService extends IInterface{
    void recordAvatar(int source,long costMillis,int size,ApmDataEnum state,int tab) throws RemoteException;
    int getRecordCount(long costMills,int action)throws RemoteException;
    int getRecordState(long costMills,int action)throws RemoteException;
    AvatarApmData queryAvatarDataByKey(int action, String source, String state)throws RemoteException;
    AvatarApmData queryAvatarData(int source,long startTime,long endTime)throws RemoteException;
    void destroy()throws RemoteException;


    /**
     * The subclass supplies the interface methods, and Binder delivers calls from other processes
     * to onTransact below.
     */
    public static abstract class Stub extends Binder implements IApmAvatarRecoderService {
        public Stub(){
            attachInterface(this,"com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder.IApmAvatarRecoderService");
        }

        /**
         * Stub is itself the Binder, so outside the proxy path it returns itself.
         */
        public IBinder asBinder() {
            if(SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 191611377295380L);
                if(result.isSupported) {
                    return (IBinder) result.result;
                }
            }
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if(SwordSwitches.switches2 != null){
                SwordProxyResult result = SwordProxy.proxy4Arg(Integer.valueOf(code), data, reply, Integer.valueOf(flags), this, 191615672262677L);
                if(result.isSupported) {
                    return (boolean) result.result;
                }
            }
            // Codes do not follow declaration order: 2 is queryAvatarDataByKey and 5 is
            // queryAvatarData. A client must pick its code from this table, not from the order of
            // the methods.
            switch(code) {
                case INTERFACE_TRANSACTION:{
                    reply.writeString("com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder.IApmAvatarRecoderService");
                    return true;
                }
                case 1:{
                    // enforceInterface checks that the request starts with this descriptor token
                    // and throws if it does not, so a Parcel meant for another interface is
                    // rejected before any argument is read.
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder.IApmAvatarRecoderService");
                    int _arg0=data.readInt();
                    long _arg1=data.readLong();
                    int _arg2=data.readInt();
                    ApmDataEnum _arg3;
                    // An int flag precedes the enum. A request laid out as source, cost, size, 1,
                    // enum data, tab builds the enum. One laid out as source, cost, size, 0, tab
                    // passes a null state to recordAvatar.
                    if(data.readInt()!=0){
                        _arg3=ApmDataEnum.CREATOR.createFromParcel(data);
                    }else {
                        _arg3=null;
                    }
                    int _arg4=data.readInt();
                    recordAvatar(_arg0,_arg1,_arg2,_arg3,_arg4);
                    // The empty exception header is written before any result so that the client's
                    // readException finds it first.
                    reply.writeNoException();
                    return true;
                }
                case 2:{
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder.IApmAvatarRecoderService");
                    int _arg0=data.readInt();
                    String _arg1=data.readString();
                    String _arg2=data.readString();
                    AvatarApmData _results=queryAvatarDataByKey(_arg0,_arg1,_arg2);
                    reply.writeNoException();
                    // A null result is encoded as a single 0. Otherwise 1 is written, then the
                    // data with flag 1, which is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    if(_results!=null){
                        reply.writeInt(1);
                        _results.writeToParcel(reply,1);
                    }else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3:{
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder.IApmAvatarRecoderService");
                    long _arg0=data.readLong();
                    int _arg1=data.readInt();
                    int _results=getRecordCount(_arg0,_arg1);
                    reply.writeNoException();
                    // The int result follows the exception header directly, with no presence flag.
                    reply.writeInt(_results);
                    return true;
                }
                case 4:{
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder.IApmAvatarRecoderService");
                    long _arg0=data.readLong();
                    int _arg1=data.readInt();
                    int _results=getRecordState(_arg0,_arg1);
                    reply.writeNoException();
                    reply.writeInt(_results);
                    return true;
                }
                case 5:{
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder.IApmAvatarRecoderService");
                    int _arg0=data.readInt();
                    long _arg1=data.readLong();
                    long _arg2=data.readLong();
                    AvatarApmData _results=queryAvatarData(_arg0,_arg1,_arg2);
                    reply.writeNoException();
                    if(_results!=null){
                        reply.writeInt(1);
                        _results.writeToParcel(reply,1);
                    }else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 6:{
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.avatarrecoder.IApmAvatarRecoderService");
                    // destroy takes no arguments and returns nothing, so the reply holds only the
                    // exception header.
                    destroy();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder.onTransact, which handles the platform's own
            // transactions and returns false for all others.
            return super.onTransact(code,data,reply,flags);
        }

    }
}
