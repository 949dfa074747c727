/*
 * Answers two web requests. writelog copies the page's text into the native log, and
 * getDeviceBaseInfo collects brand, model, SDK level, locale, CPU ABI, bitness, the status and
 * navigation bar heights and benchmark scores into one JSON reply. That reply carries the page's
 * callback command and code 0, with the device fields nested under "data", and it is sent back
 * through callback.
 */
package com.lordaren.lib_webbridge.plugins;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.DensityUtil;
import com.lordaren.lib_webbridge.util.ScreenUtils;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 设备信息 + 日志
 */
public class DevicePlugin extends WebBridgePlugin {
    private static final String TAG = "DevicePlugin";

    // 获取客户端基础信息，尺寸相关
    private static final String ACTION_DEVICE_INFO = "getDeviceBaseInfo";
    // 日志
    private static final String ACTION_WRITE_LOG = "writelog";

    /**
     * Writes the proxy's benchmark scores into the given object as cpuScore, gpuScore and
     * compositeScore. An array with at least three entries supplies indexes 0, 1 and 2; a null or
     * shorter array yields 0.0 for all three. Any exception is only logged, so the device reply is
     * still sent without these fields.
     */
    private void addBenchMarkInfo(@NonNull JSONObject json) {
        try {
            final float[] benchMarkScores = getProxy().getSBridgeProxyCommon().getBenchMarkScores();
            WebLog.i(TAG, "putBenchMarkInfo: " + Arrays.toString(benchMarkScores));
            if (benchMarkScores != null && benchMarkScores.length > 2) {
                json.put("cpuScore", benchMarkScores[0]);
                json.put("gpuScore", benchMarkScores[1]);
                json.put("compositeScore", benchMarkScores[2]);
            } else {
                json.put("cpuScore", 0.0);
                json.put("gpuScore", 0.0);
                json.put("compositeScore", 0.0);
            }
        } catch (Exception e) {
            WebLog.e(TAG, "DevicePlugin: err ", e);
        }
    }

    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(ACTION_WRITE_LOG);  // 日志
        actionSet.add(ACTION_DEVICE_INFO);  // 获取客户端基础信息
        return actionSet;
    }

    @Override
    public boolean onEvent(@NotNull String action, @NotNull Bundle bundle) {

        // The page's "data" string is logged under the fixed "[web]" tag, and no reply goes back
        // to the page.
        if (ACTION_WRITE_LOG.equals(action)) {
            WebLog.i("[web]", bundle.getString("data"));
            return true;

        } else if (ACTION_DEVICE_INFO.equals(action)) {

            String brank = android.os.Build.BRAND;
            String model = android.os.Build.MODEL;
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(getContext());
            // The SDK level is sent as a string, for example "33".
            final String system = "" + Build.VERSION.SDK_INT;
            String language = "";
            Context context = getContext();
            if(context != null) {
                // The first configured locale is joined as language-country, for example "zh-CN";
                // without a context the language stays empty.
                Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                language = locale.getLanguage() + "-" + locale.getCountry();
            }
            final String abi = Build.CPU_ABI;
            // "32" is sent only when the proxy reports a 32-bit ARM runtime; every other case
            // sends "64".
            String bit = getProxy().getSBridgeProxyCommon().isArm32() ? "32" : "64";

            final JSONObject json = new JSONObject();
            try {
                // 返回三个参数
                json.put("callback", getCallBackCmd(bundle));
                json.put("code", 0);

                // 尺寸 返回一个object对象
                JSONObject data = new JSONObject();
                data.put("brand", brank);
                data.put("model", model);

                if(context != null) {
                    // The bar heights are measured in pixels and converted to dip, so the page
                    // gets density-independent values.
                    data.put("statusBarHeight", DensityUtil.INSTANCE.px2dip(context, statusBarHeight));
                    data.put("safeBottom", DensityUtil.INSTANCE.px2dip(context, navigationBarHeight));
                } else {
                    WebLog.e(TAG, "getDeviceBaseInfo: context is null, statusBarHeight、safeBottom return 0 !!!");
                    data.put("statusBarHeight", "0");
                    data.put("safeBottom", "0");
                }

                data.put("system", system);
                data.put("language", language);
                data.put("platform", "android");
                data.put("abi", abi);
                data.put("bit", bit);
                addBenchMarkInfo(data);
                json.put("data", data);

            } catch (JSONException e) {
                WebLog.e(TAG, "DevicePlugin: err ", e);
            }
            // The reply is sent even if building it threw; in that case it holds only the fields
            // put before the failure.
            callback(json);
            return true;
        }

        return false;
    }
}
