/*
 * Declares the five calls made on the identifier service, and OaidInterfaceProxy marshals them
 * over an IBinder on the client side. Each proxy call writes the interface descriptor as the token
 * and sends a blocking transaction with its own code. It then lets readException surface errors
 * reported by the service, and recycles both parcels in finally. A RemoteException is printed and
 * turned into a default result: an empty string for the two identifier reads and false for the two
 * boolean queries.
 */
package com.ixtatix.star.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@sdk.SdkMark(code = 532)
public interface OaidInterface extends IInterface {
    String getOaid();
    String getVaid();
    boolean isLimited();
    boolean isSupported();
    void shutDown();

    @sdk.SdkMark(code = 532)
    public static abstract class OaidInterfaceStub extends Binder implements OaidInterface {
        public static final int defaultCode = 0;

        @sdk.SdkMark(code = 532)
        public static class OaidInterfaceProxy implements OaidInterface {
            /**
             * The binder received on connection; asBinder hands it back, so the proxy is
             * identified with that binder.
             */
            public IBinder remote;

            public OaidInterfaceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Flag 0 makes this a two-way call that blocks until the reply parcel is
                    // filled.
                    this.remote.transact(3, data, reply, 0);
                    // readException rethrows, as a runtime exception, an error the service wrote
                    // into the reply; that exception is not caught by the RemoteException handler
                    // and reaches the caller.
                    reply.readException();
                    // The string can be null if the service wrote null; OaidPollTask maps a null
                    // result to an empty string.
                    return reply.readString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isLimited() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // The boolean travels as an int, so any nonzero value means true: 1 gives
                    // true, and 0 leaves the default false.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void shutDown() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // No value comes back, but a reply parcel is still used so that a service-side
                    // error can be reported through readException.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
