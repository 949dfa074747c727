/*
 * Talks to the Heytap open-id service. isHeytapInstalled checks that its package exists with a
 * version code of at least 1, the ServiceConnection stores a binder proxy in service and notifies
 * anyone waiting on lock, and fetchOpenId sends one raw transaction through that proxy.
 * fetchOpenId caches the app's package name and signing-certificate hash in fields on first use,
 * so the shared INSTANCE computes them once unless they come out empty.
 */
package com.ixtatix.star.heytap;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class HeytapServiceHelper {
    public static final HeytapServiceHelper INSTANCE;
    public final Object lock = new Object();
    public IOpenId service;
    public String packageName;
    public String signatureHash;
    /**
     * Reuses an in-process IOpenId when queryLocalInterface returns one and otherwise wraps the
     * binder in Proxy2; a null binder leaves service null.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HeytapServiceHelper helper = HeytapServiceHelper.this;
            IOpenId openId;
            if (service == null) {
                openId = null;
            } else {
                IInterface local = service.queryLocalInterface("com.heytap.openid.IOpenID");
                openId = local != null && local instanceof IOpenId ? (IOpenId) local : new IOpenId.Stub.Proxy2(service);
            }
            helper.service = openId;
            synchronized (HeytapServiceHelper.this.lock) {
                // wake up whoever waits for the binding
                HeytapServiceHelper.this.lock.notify();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Drops the proxy when the connection is lost.
            HeytapServiceHelper.this.service = null;
        }
    };

    static {
        SdkLoadIndicator_532.trigger();
        INSTANCE = new HeytapServiceHelper();
    }

    /**
     * Any failure, including a missing package, is caught and yields false.
     */
    public boolean isHeytapInstalled(Context context) {
        boolean z = false;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.heytap.openid", 0);
            if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                z = true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return z;
    }

    /**
     * Returns the service's reply for arg, or an empty string when the transaction fails or the
     * reply is null or empty.
     */
    public final String fetchOpenId(Context context, String arg) {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        // Runs again on every call while the hash is null, for example when the package has no
        // signatures or SHA1 is unavailable.
        if (TextUtils.isEmpty(this.signatureHash)) {
            Signature[] signatures;
            String hash = null;
            try {
                signatures = context.getPackageManager()
                        .getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatures = null;
            }
            if (signatures != null && signatures.length > 0) {
                byte[] byteArray = signatures[0].toByteArray();
                try {
                    // SHA1 of the first signing certificate as lowercase hex
                    MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                    if (sha1 != null) {
                        byte[] digest = sha1.digest(byteArray);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < digest.length; i++) {
                            // OR-ing 256 forces a three-digit hex string, so substring(1, 3) keeps
                            // a zero-padded pair: byte 0x0A gives 266, then "10a", then "0a"; byte
                            // -1 masks to 255, gives 511, then "1ff", then "ff".
                            sb.append(Integer.toHexString(digest[i] & 255 | 256)
                                    .substring(1, 3));
                        }
                        hash = String.valueOf(sb);
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            this.signatureHash = hash;
        }

        IOpenId.Stub.Proxy2 proxy = (IOpenId.Stub.Proxy2) this.service;
        IBinder remote = proxy.remote;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            // The token and then the package name, hash and arg must be written in the order the
            // service reads them.
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(this.packageName);
            data.writeString(this.signatureHash);
            data.writeString(arg);
            remote.transact(1, data, reply, 0);
            // readException rethrows an error the service reported, so it lands in the catch and
            // gives an empty result.
            reply.readException();
            result = reply.readString();
        } catch (Throwable e) {
            e.printStackTrace();
            result = "";
        }
        try {
            reply.recycle();
            data.recycle();
        } catch (Throwable e) {
            // recycling failures are ignored
        }
        return !TextUtils.isEmpty(result) ? result : "";
    }
}
