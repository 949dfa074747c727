/*
 * Defines a two-method Binder interface for saving CsccEntity objects, with Stub on the receiving
 * side and Proxy2 on the calling side. asInterface returns the Stub object itself when caller and
 * service share a process, and otherwise wraps the binder in Proxy2. Proxy2 writes the descriptor
 * token and the arguments into a Parcel and sends them under a transaction code. Stub.onTransact
 * reads them back in the same order, calls the implementation and writes the exception header and
 * an int result. Codes 1 and 2 and the argument layout must stay identical on both sides.
 */
package com.zaltatro.framework.service.ipc.iservice.statis.cscc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public interface ICsccManagerService extends IInterface {

    boolean saveEntity(CsccEntity entity, boolean isSaveDb) throws RemoteException;

    boolean saveEntities(List<CsccEntity> entities) throws RemoteException;

    public static abstract class Stub extends Binder implements ICsccManagerService{
        public Stub() {
            this.attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.statis.cscc.ICsccManagerService");
        }

        public static ICsccManagerService asInterface(IBinder binder) {
            if(SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(binder, null, 191637147099666L);
                if(result.isSupported) {
                    return (ICsccManagerService) result.result;
                }
            }
            // A null binder yields null, which CsccServiceClient.getService turns into
            // ConnectorNotFoundException.
            if(binder == null) {
                return null;
            }else {
                // queryLocalInterface returns the object registered by the Stub constructor only
                // inside the service's own process, and calls on it then run directly with no
                // Parcel. Elsewhere it returns null and the binder is wrapped in Proxy2.
                IInterface localInterface = binder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.statis.cscc.ICsccManagerService");
                return (ICsccManagerService)(localInterface != null && localInterface instanceof ICsccManagerService ? (ICsccManagerService)localInterface : new Proxy2(binder));
            }
        }

        public IBinder asBinder() {
            if(SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 191641442066963L);
                if(result.isSupported) {
                    return (IBinder) result.result;
                }
            }
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if(SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(Integer.valueOf(code), data, reply, Integer.valueOf(flags), this, 191645737034260L);
                if(result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            switch(code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.zaltatro.framework.service.ipc.iservice.statis.cscc.ICsccManagerService");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.cscc.ICsccManagerService");
                    CsccEntity _arg0 = null;
                    // Mirrors Proxy2.saveEntity: a nonzero flag means an entity follows, so a null
                    // entity from the client arrives here as null.
                    if (data.readInt() != 0) {
                        _arg0 = (CsccEntity)CsccEntity.CREATOR.createFromParcel(data);
                    }

                    // The boolean travels as an int that Proxy2 writes as 1 or 0, and any nonzero
                    // value reads as true.
                    boolean _arg1 = data.readInt() != 0;
                    boolean saved = this.saveEntity(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(saved ? 1 : 0);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.statis.cscc.ICsccManagerService");
                    // createTypedArrayList reads the count and elements that writeTypedList wrote.
                    // The list is raw-typed here but holds CsccEntity objects, and a null list
                    // from the client arrives as null.
                    List _arg01 = data.createTypedArrayList(CsccEntity.CREATOR);
                    boolean _result = this.saveEntities(_arg01);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy2 implements ICsccManagerService {
            /**
             * The remote binder that every transaction goes through, also returned by asBinder.
             */
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            public boolean saveEntity(CsccEntity entity, boolean isSaveDb) throws RemoteException {
                if(SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(entity, isSaveDb, this, 191628557165072L);
                    if(proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                }
                // Both Parcels come from a pool, and the finally block returns them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.cscc.ICsccManagerService");
                    if(entity != null) {
                        data.writeInt(1);
                        entity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeInt(isSaveDb?1:0);
                    // Flags 0 make this a blocking call that waits for the service's reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // readException rethrows an exception the service wrote into the reply header;
                    // when there is none, the int result follows.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean saveEntities(List<CsccEntity> entities) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.statis.cscc.ICsccManagerService");
                    // writeTypedList writes the size and then each entity with its own presence
                    // flag, matching createTypedArrayList in onTransact.
                    data.writeTypedList(entities);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public IBinder asBinder() {
                if(SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 191619967229974L);
                    if(result.isSupported) {
                        return (IBinder) result.result;
                    }
                }
                return this.mRemote;
            }

        }
    }
}
