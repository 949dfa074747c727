/*
 * Stand-in for the WNS SDK's client (an outside SDK no registry serves), called members only. No WNS
 * service runs in this build, so no client is connected: Instance stays null and WnsInterceptor's
 * callers fall back to the plain OkHttp chain.
 */
package com.tencent.wns.client;

import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

public class WnsClient {
    /** The connected client; null while no WNS service is bound. */
    public static volatile WnsClient Instance;

    /** Sends one transfer; without a WNS server no result comes back and the caller's wait times out. */
    public void transfer(RemoteData.TransferArgs args, RemoteCallback.TransferCallback callback) {
    }
}
