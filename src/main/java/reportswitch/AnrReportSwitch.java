package reportswitch;

import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeys;

import java.util.Random;

import config3.ConfigManager2;

/**
 * Whether this process reports the ANRs that xCrash records: at the percent the config
 * listen.monitor.otherparam.anr_release_sample gives (0 to 100), drawn once a process.
 */
public class AnrReportSwitch {

    /**
     * Null until the first call; the synchronized isEnabled makes the draw happen once.
     */
    private static Boolean enabled;

    public static synchronized boolean isEnabled() {
        if (enabled == null) {
            float percent = 0f;
            String value = ConfigManager2.getInstance().getConfig(KGConfigKeys.anrReleaseSample);
            if (!TextUtils.isEmpty(value)) {
                try {
                    percent = Float.parseFloat(value.trim());
                } catch (NumberFormatException ignored) {
                }
            }
            // A percent of 25 enables about one process in four; empty, unparseable or 0 never,
            // 100 or more always.
            enabled = new Random().nextFloat() * 100f < percent;
        }
        return enabled;
    }
}
