/*
 * Extends the timed tracer with a local parameter map and with outcome reporting. On stopAt the
 * map's entries go through putParam before the base class stops, because putParam drops everything
 * once running is false. finish and markSuccess each record a "state" flag ("0" or "1") and then
 * stop, but only while running. Whichever of them runs first therefore decides the reported
 * outcome.
 */
package apm.tracer;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.apm2.NetApmData;

import com.zaltatro.common.apm.ApmDataEnum;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

/**
 * 附带自定义参数的统计
 */
public class ParamApmTracer extends ApmTracer {
    /**
     * Iterated under its own monitor in stopAt so the flush sees a consistent map.
     */
    private final Map<String, String> params = new HashMap<>();

    public ParamApmTracer(@NonNull ApmDataEnum dataType) {
        super(dataType);
    }

    @Override
    public void stopAt(@IntRange(from = 0) long endTime) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(endTime, this, 61967789069835L).isSupported) {
            return;
        }

        synchronized (params) {
            if (!params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    putParam(entry.getKey(), entry.getValue());
                }
            }
        }
        super.stopAt(endTime);
    }

    public void finish(@Nullable NetApmData apmData) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(apmData, this, 61980673971726L).isSupported) {
            return;
        }

        if (isRunning()) {
            putParam("state", "0");
            if (apmData != null) {
                putParam("te", apmData.getType());
                putParam("fs", apmData.getSource());
                // Position is converted with String.valueOf, so 3 is recorded as "3".
                putParam("position", String.valueOf(apmData.getPosition()));
            }
            stop();
        }
    }

    public void markSuccess() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61972084037132L).isSupported) {
            return;
        }

        if (isRunning()) {
            putParam("state", "1");
            stop();
        }
    }

}
