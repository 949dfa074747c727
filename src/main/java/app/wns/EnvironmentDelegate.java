package app.wns;

/**
 * Builds the KG-RF retry flag of a WNS request from its parts: the host's retry-flag value, the
 * request key folded to 16 bits and the app's RF key. The tree gives no format, so the parts are
 * joined with ':' (an RF key only where one is set).
 */
final class EnvironmentDelegate {

    private EnvironmentDelegate() {
    }

    static String buildRetryFlag(String rfValue, int key, String rfKey) {
        // Key 0x1a2b with rfValue "1" and no RF key gives "1:1a2b". A negative key gives eight hex
        // digits.
        String flag = rfValue + ":" + Integer.toHexString(key);
        return rfKey == null || rfKey.isEmpty() ? flag : flag + ":" + rfKey;
    }
}
