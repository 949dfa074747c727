/*
 * Hands payload requests and byte sends to SwordProxy when its third switch table is set. A result
 * reaches the caller only when the proxy reports the call supported.
 */
package app.sword;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ProxyHelper {

    /**
     * Holds a raw byte array in a public field, which is null until assigned.
     */
    public static class Payload {
        public byte[] data;
    }

    public static Payload fetchPayload(String key, PayloadContext ctx) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(key, ctx, null, 260360918290971L);
            if (r.isSupported) return (Payload) r.result;
        }
        if (TextUtils.isEmpty(key)) return null;
        return null;
    }

    public static void sendBytes(String key, byte[] data, PayloadContext callback) {
        if (SwordSwitches.switches3 != null) {
            // The proxy receives key, data and callback in that order, with null as the instance
            // because the method is static.
            SwordProxyResult r = SwordProxy.proxy3Arg(key, data, callback, null, 260365213258268L);
            if (r.isSupported) return;
        }
        if (TextUtils.isEmpty(key)) return;
    }
}
