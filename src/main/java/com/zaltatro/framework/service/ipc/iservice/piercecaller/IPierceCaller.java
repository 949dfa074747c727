/*
 * Defines a Binder interface for asking another process to run a named method of a named class,
 * passing no argument, an int, a Bundle, or both. Stub is the receiving half: onTransact unpacks
 * each transaction code into the matching abstract call. asInterface hands callers either the
 * local Stub or a Proxy2 that packs the same arguments into a Parcel. For each code, Proxy2's
 * write order and onTransact's read order must stay identical, because a Parcel carries no field
 * names. Bundle arguments travel both ways, so changes the receiver makes to a bundle are copied
 * back into the caller's object.
 */
package com.zaltatro.framework.service.ipc.iservice.piercecaller;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public interface IPierceCaller extends IInterface {
    /**
     * flags is passed through unchanged; only the implementation gives its bits meaning.
     */
    void callVoid(int flags, String clsName, String methodName) throws RemoteException;

    void callWithBundle(int flags, String clsName, String methodName, Bundle bundle) throws RemoteException;

    /**
     * This call is sent with transaction code 2 even though it is declared after callWithBundle,
     * which uses 3. The codes come from the switch in onTransact and the matching Proxy2 calls,
     * not from declaration order.
     */
    void callWithInt(int flags, String clsName, String methodName, int value) throws RemoteException;

    void callWithIntAndBundle(int flags, String clsName, String methodName, int value, Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IPierceCaller {
        /**
         * Returns null for a null binder and the local Stub when one was registered in this
         * process under the descriptor. In any other case it wraps the binder in a new Proxy2.
         */
        public static IPierceCaller asInterface(IBinder obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __ret = SwordProxy.proxy1Arg(obj, null, 193333659206677L);
                if (__ret.isSupported) {
                    return (IPierceCaller) __ret.result;
                }
            }
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
            if (iInterface != null && (iInterface instanceof IPierceCaller)) {
                return (IPierceCaller) iInterface;
            }
            return new Proxy2(obj);
        }

        /**
         * Registers this object under the descriptor. As a result, asInterface on this binder in
         * the same process returns it directly instead of wrapping it in Proxy2.
         */
        public Stub() {
            attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __ret = SwordProxy.proxy0Arg(this, 193337954173974L);
                if (__ret.isSupported) {
                    return (IBinder) __ret.result;
                }
            }
            // The Stub is itself the Binder, so it returns itself.
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __ret = SwordProxy.proxy4Arg(Integer.valueOf(code), data, reply, Integer.valueOf(flags), this, 193342249141271L);
                if (__ret.isSupported) {
                    return ((Boolean) __ret.result).booleanValue();
                }
            }
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the sender's token is not
                    // this descriptor, so a parcel meant for another interface is rejected before
                    // any field is read.
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
                    // Reads flags, class name and method name in the same order Proxy2.callVoid
                    // wrote them.
                    int _flags = data.readInt();
                    String _path = data.readString();
                    String _methodName = data.readString();
                    callVoid(_flags, _path, _methodName);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
                    int _flags2 = data.readInt();
                    String _path2 = data.readString();
                    String _methodName2 = data.readString();
                    // The int follows the two strings, matching the write order in callWithInt.
                    int _arg = data.readInt();
                    callWithInt(_flags2, _path2, _methodName2, _arg);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
                    int _flags3 = data.readInt();
                    String _path3 = data.readString();
                    String _methodName3 = data.readString();
                    // A leading 0 means the sender passed null; any other value means a Bundle
                    // follows.
                    Bundle _arg2 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    callWithBundle(_flags3, _path3, _methodName3, _arg2);
                    reply.writeNoException();
                    // After the exception header, the bundle is written back with the same 1/0
                    // presence marker, including any changes callWithBundle made to it. Proxy2
                    // then reads it into the caller's bundle.
                    if (_arg2 != null) {
                        reply.writeInt(1);
                        _arg2.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 4:
                    data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
                    int _flags4 = data.readInt();
                    String _path4 = data.readString();
                    String _methodName4 = data.readString();
                    int _arg3 = data.readInt();
                    // Example for code 4: the parcel holds the token, flags, class, method and
                    // value, then either 1 followed by the bundle, or a lone 0 when the bundle is
                    // null.
                    Bundle _arg1 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    callWithIntAndBundle(_flags4, _path4, _methodName4, _arg3, _arg1);
                    reply.writeNoException();
                    if (_arg1 != null) {
                        reply.writeInt(1);
                        _arg1.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Framework interface-descriptor query (IBinder.INTERFACE_TRANSACTION). It is
                // answered with the descriptor string and skips the token check.
                case 1598968902:
                    reply.writeString("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
                    return true;
                default:
                    // Any other code goes to Binder's default handling, which normally reports it
                    // as not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side proxy that packs each call's arguments in the exact order the matching
         * onTransact case reads them.
         */
        private static class Proxy2 implements IPierceCaller {
            private IBinder binder;

            Proxy2(IBinder remote) {
                this.binder = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy0Arg(this, 193406673651734L);
                    if (__ret.isSupported) {
                        return (IBinder) __ret.result;
                    }
                }
                return this.binder;
            }

            @Override // com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller
            public void callVoid(int flags, String clsName, String methodName) throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy3Arg(Integer.valueOf(flags), clsName, methodName, this, 193415263586832L);
                    if (__ret.isSupported) {
                        return;
                    }
                }
                // Both parcels are pooled and recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
                    _data.writeInt(flags);
                    _data.writeString(clsName);
                    _data.writeString(methodName);
                    // Flags 0 makes this a blocking two-way call, so an exception in the receiver
                    // comes back through readException.
                    this.binder.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller
            public void callWithInt(int flags, String clsName, String methodName, int value) throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy4Arg(Integer.valueOf(flags), clsName, methodName, Integer.valueOf(value), this, 193419558554129L);
                    if (__ret.isSupported) {
                        return;
                    }
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
                    _data.writeInt(flags);
                    _data.writeString(clsName);
                    _data.writeString(methodName);
                    _data.writeInt(value);
                    this.binder.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller
            public void callWithBundle(int flags, String clsName, String methodName, Bundle bundle) throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy4Arg(Integer.valueOf(flags), clsName, methodName, bundle, this, 193423853521426L);
                    if (__ret.isSupported) {
                        return;
                    }
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
                    _data.writeInt(flags);
                    _data.writeString(clsName);
                    _data.writeString(methodName);
                    // Null is encoded as a lone 0 so the receiver can tell it apart from an empty
                    // bundle.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.binder.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The receiver writes 1 only when it received a bundle, and that happens only
                    // when this bundle was non-null, so readFromParcel never runs on null here. It
                    // replaces the caller's bundle contents with the receiver's copy.
                    if (_reply.readInt() != 0) {
                        bundle.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller
            public void callWithIntAndBundle(int flags, String clsName, String methodName, int value, Bundle bundle) throws RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult __ret = SwordProxy.proxy5Arg(Integer.valueOf(flags), clsName, methodName, Integer.valueOf(value), bundle, this, 193428148488723L);
                    if (__ret.isSupported) {
                        return;
                    }
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller");
                    _data.writeInt(flags);
                    _data.writeString(clsName);
                    _data.writeString(methodName);
                    _data.writeInt(value);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.binder.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // Same in-out handling as callWithBundle: the caller's bundle is refilled from
                    // the receiver's copy.
                    if (_reply.readInt() != 0) {
                        bundle.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
