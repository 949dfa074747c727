/*
 * Forwards debug and error messages to a static sink, dropping them while it is null.
 */
package config3;

import com.zaltatro.common.config.IKGConfigLog;

public class ConfigLogger {

    private static IKGConfigLog logger;

    public static void debug(String tag, String msg) {
        // Copied locally so check and call see one reference.
        IKGConfigLog logger = ConfigLogger.logger;
        if (logger != null) {
            logger.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        IKGConfigLog logger = ConfigLogger.logger;
        if (logger != null) {
            logger.e(tag, msg);
        }
    }
}
