/*
 * Reads a JSON sampling config from ConfigManager2 at init. It stores whether this device is
 * sampled, and the sampling percent, in static volatile fields. Parse errors are logged and
 * swallowed.
 */
package binder.monitor;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import config3.ConfigManager2;

import org.json.JSONObject;

public class BinderMonitor {

    //采样
    private static volatile boolean sampled;
    private static volatile float samplingPercent;

    public static void init() {
        try {
            Log.i("BinderMonitor", " init init init  "  );
            String data = ConfigManager2.getInstance().getString(CommonConfigKeys.bindertimeData);
            Log.i("BinderMonitor", " data666 "+data  );
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                String percent = jsonObject.optString("percent","");
                // Without a non-empty "percent" string, both fields keep their earlier values.
                if (!TextUtils.isEmpty(percent)) {
                    int type = jsonObject.optInt("type");
                    // A type of 2 samples every device; any other value, including a missing type
                    // read as 0 by optInt, defers to SystemUtils.isSampledDevice().
                    if (type == 2) {
                        sampled = true;
                    } else {
                        sampled = SystemUtils.isSampledDevice();
                    }
                    // sampled is already set when this throws: percent "abc" raises
                    // NumberFormatException, caught below, and leaves samplingPercent unchanged.
                    samplingPercent = Float.parseFloat(percent);
                    DebugLog.logInfoWithTag("BinderMonitor", type+" percent "+percent+" sampling "+samplingPercent);
                }
            }
            Log.i("BinderMonitor", " sampledCodes "+sampled );
        } catch (Exception e) {
            Log.i("BinderMonitor", " Exception "+e.getMessage()  );
            e.printStackTrace();
        }
    }
}
