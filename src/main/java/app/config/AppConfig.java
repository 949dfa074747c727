package app.config;

import com.zaltatro.svapm.common.utils.DeviceInfoUtil;

/**
 * The device settings that the network crypto reads (AesUtil's default IV): the device's IMEI, as the
 * APM's device info resolves it, read once.
 */
public class AppConfig {

    /**
     * Volatile so the double-checked locking below never publishes a half-built instance.
     */
    private static volatile AppConfig instance;

    public final String imei;

    private AppConfig(String imei) {
        // A null IMEI is stored as "", so imei is never null.
        this.imei = imei == null ? "" : imei;
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    // The IMEI is read once; a later change is not seen.
                    instance = new AppConfig(DeviceInfoUtil.getImei());
                }
            }
        }
        return instance;
    }
}
