/*
 * Decides whether this device falls in a sampled group. A config value is compared against the
 * device UUID, read as a hex number, reduced modulo 10000. Special config values bypass that
 * comparison.
 */
package com.zaltatro.common.utils;

import com.zaltatro.common.setting.CommonSettingPrefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;

public class SampleUtils {
    public SampleUtils() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SampleShift {
    }

    public static boolean isSampled(int configSample) {
        return isSampledWithFallback(configSample, false);
    }

    public static boolean isSampledWithFallback(int configSample, boolean zeroToBaseShift) {
        try {
            DebugLog.logDebugWithPrefix("sampleutils_pick", "pick config sample:" + configSample);
            // -1 disables sampling; 0 (unless zeroToBaseShift) defers to the foreground-process
            // check; any value above 10000 includes every device.
            if (configSample == -1) {
                return false;
            } else if (zeroToBaseShift == false && configSample == 0) {
                return SystemUtils.isForeProcess();
            } else if (configSample > 10000) {
                return true;
            } else {
                String localUUID = CommonSettingPrefs.getInstance().getDeviceUuid();

                try {
                    // A UUID with dashes or other non-hex characters throws here, and the device
                    // counts as unsampled. Example: a remainder of 42 is sampled for configSample
                    // 50 but not 40, and <= lets configSample 0 with zeroToBaseShift still pick
                    // devices whose remainder is 0.
                    BigInteger uuid = new BigInteger(localUUID, 16);
                    BigInteger ten_k = BigInteger.valueOf(10000L);
                    BigInteger uuid_10k = uuid.mod(ten_k);
                    int result = uuid_10k.intValue();
                    return result <= configSample;
                } catch (Exception e) {
                    DebugLog.logThrowableError(e);
                    return false;
                }
            }
        } catch (Exception e) {
            // Any failure, including in logging or reading prefs, yields false rather than
            // propagating.
            DebugLog.logThrowableError(e);
            return false;
        }
    }
}
