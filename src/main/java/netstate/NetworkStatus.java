package netstate;

import user.EnvManager;

/**
 * Reacts to a change of the network: the next EnvManager.isNetworkOk() sets the offline flag again
 * from the new network.
 */
public final class NetworkStatus {

    private NetworkStatus() {
    }

    public static void onNetworkChanged() {
        // Clearing the inited flag makes the next isNetworkOk() read the new network instead of
        // the cached mode.
        EnvManager.setNetModeInited(false);
    }
}
