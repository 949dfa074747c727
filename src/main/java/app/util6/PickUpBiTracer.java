/*
 * Decides per task id whether a FunctionTask report is sent, using a configured sampling rate per
 * id and one random number drawn per process. reportPickup passes the decision and the
 * EasyTraceReporter call to ThreadUtils2.execute. On first use, isPickup draws the random value
 * and loads the id-to-rate JSON from ConfigManager2. Both are then cached in static volatile
 * fields and reused by every later call.
 */
package app.util6;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import java.security.SecureRandom;

import org.json.JSONObject;

import statistics.EasyTraceReporter;

public class PickUpBiTracer {
    /**
     * Config key whose string value is a JSON object mapping task ids, written as string keys, to
     * rates.
     */
    private static final ConfigKey pickupBiKey = new ConfigKey("listen.switchparam.kg_pickup_bi_per");
    /**
     * -1 means no value has been drawn yet. nextFloat returns values in [0, 1), so a drawn value
     * never equals the marker.
     */
    private static volatile float pickupSampleRandom = -1;
    private static volatile JSONObject pickupBiJson = null;

    /* per-bi sampling rates, some bi can be filtered */
    private static JSONObject loadPickupBiConfig() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 90563681752589L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
        if (pickupBiJson == null) {
            String dataStr = ConfigManager2.getInstance().getString(pickupBiKey);
            if (TextUtils.isEmpty(dataStr)) {
                // Fallback when the config is empty: two ids, each at rate 1.
                dataStr = "{\"128275\":1,\"128276\":1}";
            }

            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    pickupBiJson = new JSONObject(dataStr);
                } catch (Exception e) {
                    KGLog.logException(e);
                }
            }

            // A parse failure leaves the field null. An empty object then makes every id use the
            // default rate 1 in isPickup.
            if (pickupBiJson == null) {
                pickupBiJson = new JSONObject();
            }

            if (KGLog.isDebugEnabled())
                KGLog.logDebug("KGCommPickUpBiTracer: initConfig, config = " + pickupBiKey.name +
                        ", dataStr = " + dataStr);
        }

        return pickupBiJson;
    }

    /* check bi can be pickup */
    private static boolean isPickup(FunctionTask task) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(task, null, 90567976719886L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean rlt = false;

        // Null tasks and tasks with non-positive ids are never reported.
        if (task == null || task.getId() <= 0) {
            return rlt;
        }

        if (pickupSampleRandom == -1) {
            pickupSampleRandom = new SecureRandom().nextFloat();
            pickupBiJson = loadPickupBiConfig();
            if (KGLog.isDebugEnabled())
                KGLog.logDebug("KGCommPickUpBiTracer: isPickup init, " +
                        "CUR_PICKUP_SAMPLE_RANDOM_VALUE = " + pickupSampleRandom
                        + ", mPerPickupBiJson = " + pickupBiJson);
        }

        if (pickupBiJson != null) {
            // Ids missing from the config default to rate 1, so they are reported.
            float refer = (float) pickupBiJson.optDouble("" + task.getId(), 1);

            // Rates at or above 1 always pass, rates at or below 0 never pass, and rates in
            // between pass when the process-wide random value is below the rate. With rate 0.3, a
            // draw of 0.25 reports every task with that id, while a draw of 0.5 reports none,
            // because the draw is fixed for the process.
            if (refer >= 1 || (!(refer <= 0) && pickupSampleRandom < refer)) {
                rlt = true;
            }
        }

        if (KGLog.isDebugEnabled())
            KGLog.logDebug("KGCommPickUpBiTracer: isPickup , bi = " + task.getId() +
                    ", isPickup = " + rlt);
        return rlt;
    }

    //false: un-pickup
    static boolean shouldPickup(FunctionTask task) {
        return isPickup(task);
    }

    /* report pickup bi */
    public static void reportPickup(final FunctionTask task) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(task, null, 90572271687183L).isSupported) {
            return;
        }
        // A null task is dropped. Otherwise both the check and the report run inside the Runnable.
        if (task != null)
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    if (shouldPickup(task)) {
                        EasyTraceReporter.reportDefault(task);
                    }
                }
            });
    }
}
