/*
 * Device score lookup that logs a debug trace and returns 0 unless SwordProxy supplies a value. It
 * also declares an empty annotation type and an empty generic interface.
 */
package com.zaltatro.common.benchmark;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DeviceLevelUtil {

    public static float getDeviceScore(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 145964464193552L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        KGLog.logDebugWithPrefix("cleancode","DeviceLevelUtil#getDeviceScore");
        return 0;
    }

    public static @interface DeviceLevel{

    }

    public interface BenchMarkInfoConsumer<T>{

    }
}
