package oaid;

import android.content.Context;

import com.ixtatix.oaid2.IVendorCallback;

/**
 * Asks the device for its advertising id (OAID). That id comes from a phone maker's own service,
 * which this build has none of, so every ask answers at once: not supported, no id.
 */
public class OaidProvider {

    public void getVendorInfo(Context context, IVendorCallback callback) {
        // The callback runs on the caller's thread, before getVendorInfo returns.
        callback.onResult(false, "", "");
    }
}
