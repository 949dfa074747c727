/*
 * Sends three kinds of APM rate reports, each built the same way: create ApmData with an event id,
 * call startRate, add string parameters, then call end to finish the report. Playback-state and
 * tab-switch reports share one event id and are told apart by the state parameter, 0 or 1.
 */
package app.sdk;

import com.zaltatro.svapm.core.apm.ApmConfig;
import com.zaltatro.svapm.core.apm.ApmData;

public class ApmReporter {

    public static void reportPlaybackState(String path, String traceId,
                                           String position, int totalTime) {
        int id_m = 100034;
        ApmData data = new ApmData(id_m, ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(true);

        data.putParam("state_1", path);
        data.putParam("state", "0");
        data.putParam("te", traceId);
        data.putParam("position", position);
        data.putParam("fs", String.valueOf(totalTime));
        data.end();
    }

    public static void reportStatus(String path) {
        int id_m = 100035;
        ApmData data = new ApmData(id_m, ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(true);

        data.putParam("state_1", path);
        data.end();
    }

    public static void reportTabSwitch(boolean isTime,
                                       String path, float tabName, long duration) {
        int id_m = 100034;
        ApmData data = new ApmData(id_m, ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(true);
        data.putParam("state_1", path);
        data.putParam("state", "1");
        data.putParam("tab", String.valueOf(tabName));
        // The duration is sent under the datetime key as a decimal string, so 1500 becomes "1500".
        data.putParam("datetime", String.valueOf(duration));
        data.end();
    }
}
