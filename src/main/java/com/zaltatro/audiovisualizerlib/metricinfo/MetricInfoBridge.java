/*
 * Static relay: notifyUpdate forwards a MetricInfo to the single global updator and does nothing
 * when either of them is null. Its MetricUpdator is a separate type from MetricInfo.MetricUpdator,
 * even though the signatures are identical.
 */
package com.zaltatro.audiovisualizerlib.metricinfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MetricInfoBridge {

    public static interface MetricUpdator {
        void onUpdate(MetricInfo metricInfo);
    }

    public static MetricUpdator updator;

    public static void notifyUpdate(MetricInfo metricInfo){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(metricInfo, null, 275114131172382L).isSupported) {
            return;
        }
        if(metricInfo != null && updator != null){
            updator.onUpdate(metricInfo);
        }
    }

}
