/*
 * Describes the remote identifier service and its client-side proxy. DidProxy turns each method
 * into one binder transaction with an interface token and a fixed code, then reads the reply.
 * Failures yield a default value instead of an exception. DidStub adds only a version constant and
 * the nested proxy.
 */
package com.ixtatix.star.asus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface IDidService extends IInterface {
    public String getDid();

    boolean isSupported();

    String getVaid();

    @SdkMark(code = 532)
    public abstract class DidStub extends Binder implements IDidService {
        public static final int version;

        static {
            version = 0;
        }

        @SdkMark(code = 532)
        public static class DidProxy implements IDidService {
            public IBinder remote;

            public DidProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public String getDid() {
                // Both parcels come from the pool and are recycled in finally on every path,
                // including a failed transaction.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String did = "";
                try {
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    // Code 3 must match the service's method numbering; flag 0 makes the call wait
                    // for the reply.
                    remote.transact(3, data, reply, 0);
                    // readException rethrows an exception recorded by the remote side, which the
                    // catch turns into "". A null string in the reply is returned as null, and
                    // DidManager maps that to "".
                    reply.readException();
                    did = reply.readString();
                } catch (Throwable ignored) {
                    did = "";
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return did;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts as true, so a failed transaction returns true. Only a reply int of
                // exactly 0 gives false; 1 or -1 both give true. Errors escape this catch but
                // still recycle in finally.
                boolean supported = true;
                try {
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        supported = false;
                    }
                } catch (Exception ignored) {
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }

            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String vaid = "";
                try {
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    // Follows the same pattern as getDid with code 5; any Throwable gives "".
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    vaid = reply.readString();
                } catch (Throwable ignored) {
                    vaid = "";
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return vaid;
            }
        }
    }
}
