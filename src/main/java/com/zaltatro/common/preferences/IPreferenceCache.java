/*
 * Defines a cross-process key-value preference API over Android Binder, with a get and a put for
 * each of int, long, float, boolean and String, plus remove and an availability check.
 * PreferenceCacheStub is the service side: it turns each incoming transaction code into a call on
 * the concrete subclass and writes the result into the reply parcel. PreferenceCacheProxy is the
 * client side: each method writes an interface token and its arguments, sends them under a fixed
 * code, and reads back the result. asInterface chooses between the two, so a caller in the stub's
 * own process gets the implementation directly. Stub and proxy must agree on every code and on the
 * order of fields in each parcel. Apart from the constructors, each stub and proxy method first
 * offers its call to SwordProxy when SwordSwitches.switches2 is non-null.
 */
package com.zaltatro.common.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Getters take only a key and no default value crosses the process boundary, so what a missing key
 * yields is decided by the implementation.
 */
public abstract interface IPreferenceCache
        extends IInterface
{
    public abstract int getInt(String key)
            throws RemoteException;

    /**
     * In remove and every put, commit comes first and the proxy encodes it as an int, 1 or 0,
     * ahead of the key.
     */
    public abstract void remove(boolean commit, String key)
            throws RemoteException;

    public abstract String getString(String key)
            throws RemoteException;

    public abstract void putLong(boolean commit, String key, long value)
            throws RemoteException;

    public abstract float getFloat(String key)
            throws RemoteException;

    public abstract void putBoolean(boolean commit, String key, boolean value)
            throws RemoteException;

    public abstract void putString(boolean commit, String key, String value)
            throws RemoteException;

    public abstract boolean getBoolean(String key)
            throws RemoteException;

    /**
     * Takes no arguments and travels as transaction code 1, with the boolean sent back as an int.
     */
    public abstract boolean isAvailable()
            throws RemoteException;

    public abstract long getLong(String key)
            throws RemoteException;

    public abstract void putInt(boolean commit, String key, int value)
            throws RemoteException;

    public abstract void putFloat(boolean commit, String key, float value)
            throws RemoteException;

    /**
     * Binder-backed base for the service side: a concrete subclass supplies the twelve interface
     * operations, and this class only unpacks parcels and dispatches to them.
     */
    public static abstract class PreferenceCacheStub
            extends Binder
            implements IPreferenceCache
    {
        public PreferenceCacheStub()
        {
            // Registering the descriptor lets queryLocalInterface in this process return this
            // object, which asInterface relies on to skip marshalling for local callers.
            attachInterface(this, "com.zaltatro.common.preferences.IPreferenceCache");
        }

        public static IPreferenceCache asInterface(IBinder ibinder)
        {
            // When SwordSwitches.switches2 is set, the call is first offered to SwordProxy with
            // this method's fixed id, and a result marked isSupported is returned in place of the
            // normal path; the same guard opens each method below.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(ibinder, null, 123076583131671L);
                if (proxyResult.isSupported) {
                    return (IPreferenceCache)proxyResult.result;
                }
            }
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (ibinder == null) {
                return null;
            }
            IInterface localInterface = ibinder.queryLocalInterface("com.zaltatro.common.preferences.IPreferenceCache");
            // A binder created in this process answers with its own stub; the instanceof test
            // keeps the cast from failing if some other interface was attached under the same
            // descriptor.
            if ((localInterface != null) && ((localInterface instanceof IPreferenceCache))) {
                return (IPreferenceCache)localInterface;
            }
            // Otherwise the object lives in another process, and every call has to be marshalled
            // through a new proxy around the binder.
            return new PreferenceCacheProxy(ibinder);
        }

        @Override
        public IBinder asBinder()
        {
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 123080878099472L);
                if (proxyResult.isSupported) {
                    return (IBinder)proxyResult.result;
                }
            }
            // The stub is itself the Binder, so it returns itself.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Runs for each incoming call; every case must read its arguments in exactly the order
            // the matching proxy method wrote them.
            if (SwordSwitches.switches2 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy4Arg(code, data, reply, flags, this, 123085173066769L);
                if (proxyResult.isSupported) {
                    return ((Boolean)proxyResult.result).booleanValue();
                }
            }
            // Codes 1 to 12 map one-to-one onto the interface methods, and PreferenceCacheProxy
            // passes the same literals to transact, so renumbering one side breaks the other.
            switch (code)
            {
                default:
                    // Unrecognised codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                case 1598968902:
                    // interface descriptor query
                    reply.writeString("com.zaltatro.common.preferences.IPreferenceCache");
                    return true;
                case 1: {
                    // enforceInterface checks the token the proxy wrote with writeInterfaceToken
                    // and rejects a parcel meant for another interface before any argument is
                    // read.
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    boolean available = isAvailable();
                    // writeNoException must precede the result, because the proxy calls
                    // readException first and only then reads the value.
                    reply.writeNoException();
                    reply.writeInt(available ? 1 : 0);
                    return true;
                }
                case 2:
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    // Java evaluates arguments left to right, so this reads commit, key, then
                    // value, matching the proxy's write order; for commit true, key "k" and value
                    // 7, the parcel holds int 1, the string, then int 7.
                    putInt(data.readInt() != 0, data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 3: {
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    int intValue = getInt(data.readString());
                    reply.writeNoException();
                    reply.writeInt(intValue);
                    return true;
                }
                case 4:
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    // Both commit and value arrive as ints, and any non-zero int becomes true, so
                    // 1, 2 or -1 all read as true.
                    putBoolean(data.readInt() != 0, data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 5: {
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    boolean boolValue = getBoolean(data.readString());
                    reply.writeNoException();
                    reply.writeInt(boolValue ? 1 : 0);
                    return true;
                }
                case 6:
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    // The third field is a 64-bit long here, so reading it as an int would
                    // misalign the rest of the parcel.
                    putLong(data.readInt() != 0, data.readString(), data.readLong());
                    reply.writeNoException();
                    return true;
                case 7: {
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    long longValue = getLong(data.readString());
                    reply.writeNoException();
                    reply.writeLong(longValue);
                    return true;
                }
                case 8:
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    // The float value follows the key, as written by the proxy's putFloat.
                    putFloat(data.readInt() != 0, data.readString(), data.readFloat());
                    reply.writeNoException();
                    return true;
                case 9: {
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    float floatValue = getFloat(data.readString());
                    reply.writeNoException();
                    reply.writeFloat(floatValue);
                    return true;
                }
                case 10:
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    // The value is a second string after the key; a null value written by the
                    // proxy comes back as null.
                    putString(data.readInt() != 0, data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 11: {
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    String stringValue = getString(data.readString());
                    reply.writeNoException();
                    // A null result from getString is written as null and read back as null by the
                    // client.
                    reply.writeString(stringValue);
                    return true;
                }
                case 12:
                    data.enforceInterface("com.zaltatro.common.preferences.IPreferenceCache");
                    // remove carries only commit and key, with no value field.
                    remove(data.readInt() != 0, data.readString());
                    reply.writeNoException();
                    return true;
            }
        }

        /**
         * Client-side wrapper for a stub in another process: it keeps no cached values, so every
         * call is a blocking round trip over the binder.
         */
        private static class PreferenceCacheProxy
                implements IPreferenceCache
        {
            /**
             * Set in the constructor and never reassigned here; every transact call and asBinder
             * use it.
             */
            private IBinder remote;

            PreferenceCacheProxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public int getInt(String key)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, this, 123106647903254L);
                    // A supported intercept result is unboxed as an Integer, so any other type in
                    // it makes this cast throw.
                    if (proxyResult.isSupported) {
                        return ((Integer)proxyResult.result).intValue();
                    }
                }
                // Both parcels come from the platform pool and are handed back in the finally
                // block, even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token must be written first so that the stub's enforceInterface sees it
                    // before the key.
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeString(key);
                    // Flags 0 makes this a blocking call that waits for the stub to fill reply;
                    // code 3 selects getInt in onTransact.
                    this.remote.transact(3, data, reply, 0);
                    // Rethrows an exception the stub recorded in the reply; after writeNoException
                    // it simply returns and the int follows.
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    // Neither parcel may be touched after it is recycled.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void remove(boolean commit, String key)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(Boolean.valueOf(commit), key, this, 123145302609431L);
                    if (proxyResult.isSupported) {
                        // A supported intercept ends the call without sending anything to the
                        // remote binder.
                        return;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    // commit is written as 1 or 0 ahead of the key, the same layout every put
                    // uses.
                    data.writeInt(commit ? 1 : 0);
                    data.writeString(key);
                    // Code 12 selects remove; nothing is read from the reply after readException.
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder()
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 123089468034066L);
                    if (proxyResult.isSupported) {
                        return (IBinder)proxyResult.result;
                    }
                }
                // Returns the wrapped binder, not this wrapper, so it can be passed on or turned
                // back into an interface with asInterface.
                return this.remote;
            }

            @Override
            public String getString(String key)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, this, 123141007642134L);
                    if (proxyResult.isSupported) {
                        return (String)proxyResult.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeString(key);
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    // May return null when the stub wrote a null string.
                    return reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void putLong(boolean commit, String key, long value)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy3Arg(Boolean.valueOf(commit), key, Long.valueOf(value), this, 123119532805649L);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeInt(commit ? 1 : 0);
                    data.writeString(key);
                    data.writeLong(value);
                    // Code 6 selects putLong, and the fields commit, key, long must match the
                    // reads in case 6 of onTransact.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getFloat(String key)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, this, 123132417707540L);
                    if (proxyResult.isSupported) {
                        return ((Float)proxyResult.result).floatValue();
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeString(key);
                    // Code 9 selects getFloat.
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void putBoolean(boolean commit, String key, boolean value)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy3Arg(Boolean.valueOf(commit), key, Boolean.valueOf(value), this, 123110942870551L);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeInt(commit ? 1 : 0);
                    data.writeString(key);
                    // The value is encoded as 1 or 0, and the stub turns any non-zero int back
                    // into true.
                    data.writeInt(value ? 1 : 0);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void putString(boolean commit, String key, String value)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy3Arg(Boolean.valueOf(commit), key, value, this, 123136712674837L);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeInt(commit ? 1 : 0);
                    data.writeString(key);
                    data.writeString(value);
                    // Code 10 selects putString; value follows key as a second string.
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getBoolean(String key)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, this, 123115237838352L);
                    if (proxyResult.isSupported) {
                        return ((Boolean)proxyResult.result).booleanValue();
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeString(key);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // Any non-zero int reads as true, matching the 1 or 0 the stub writes in case
                    // 5.
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAvailable()
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 123098057968660L);
                    if (proxyResult.isSupported) {
                        return ((Boolean)proxyResult.result).booleanValue();
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    // Only the token is sent, since code 1 carries no arguments.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getLong(String key)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, this, 123123827772946L);
                    if (proxyResult.isSupported) {
                        return ((Long)proxyResult.result).longValue();
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeString(key);
                    // Code 7 selects getLong, and the reply carries a 64-bit long.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void putInt(boolean commit, String key, int value)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy3Arg(Boolean.valueOf(commit), key, Integer.valueOf(value), this, 123102352935957L);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeInt(commit ? 1 : 0);
                    data.writeString(key);
                    data.writeInt(value);
                    // Code 2 selects putInt.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void putFloat(boolean commit, String key, float value)
                    throws RemoteException
            {
                if (SwordSwitches.switches2 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy3Arg(Boolean.valueOf(commit), key, Float.valueOf(value), this, 123128122740243L);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.zaltatro.common.preferences.IPreferenceCache");
                    data.writeInt(commit ? 1 : 0);
                    data.writeString(key);
                    data.writeFloat(value);
                    // Code 8 selects putFloat.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
