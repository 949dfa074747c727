package app.sim;

/**
 * Brings the card state in line with a rebuilt IMSI cache: when the SIM card was switched, the
 * stored card state is cleared (ImsiInfoProvider.clearCache) so that the card is identified again.
 */
final class ImsiStateHelper {

    private ImsiStateHelper() {
    }

    /**
     * With false nothing is cleared, so the stored card state is kept.
     */
    static void update(boolean switchSim) {
        if (switchSim) {
            ImsiInfoProvider.clearCache(true);
        }
    }
}
