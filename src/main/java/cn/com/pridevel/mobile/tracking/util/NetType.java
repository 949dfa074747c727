/*
 * Broadcast receiver that, on each broadcast, works out the connection type and records it under
 * the "WIFI" key of RecordEventMessage's device info map, with the current time under the same key
 * in the update map.
 */
package cn.com.pridevel.mobile.tracking.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.pridevel.mobile.tracking.api.RecordEventMessage;

import sdk.SdkLoadIndicator_80;
import sdk.SdkMark;

@SdkMark(code = 80)
public class NetType extends BroadcastReceiver {
    static {
        SdkLoadIndicator_80.trigger();
    }

    // 获取当前网络类型
    //  2：没有网络  1：WIFI网络  0：移动网络
    public String getNetworkConnectionType(Context context) {
        // Defaults to "2", so a missing ConnectivityManager, no active network or an unavailable
        // one all report no network; an active network that is neither Wi-Fi nor mobile also keeps
        // "2".
        String type = "2";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return type;
        }
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return type;
        }
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {  //WIFI
            type = "1";
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = "0";
        }
        return type;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String networkType = getNetworkConnectionType(context);
        RecordEventMessage.deviceInfoParams.put("WIFI", networkType);
        RecordEventMessage.updateInfoParams.put("WIFI", System.currentTimeMillis());
    }
}
