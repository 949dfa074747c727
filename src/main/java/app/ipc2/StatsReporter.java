package app.ipc2;

import app.util13.Base64Codec;

import java.util.HashMap;

import user.EnvManager;
import user.GlobalValueStore;

public class StatsReporter {
    /**
     * Stores a comma-separated list of nine flags and values under t3, encoded with Base64Codec;
     * any failure leaves params without t3.
     */
    public static void putDeviceInfo(HashMap<String, Object> params) {
        try {
            params.put("t3", Base64Codec.encode((((((((((((((((((EnvManager.hasFirstPermission() ? "1" : "0") + ",") + (EnvManager.hasSecondPermission() ? "1" : "0")) + ",") + (EnvManager.isVipActive() ? "1" : "0")) + ",") + (EnvManager.isVipSpecial() ? "1" : "0")) + ",") + EnvManager.getPlayMode()) + ",") + EnvManager.getUserType()) + ",") + GlobalValueStore.getInstance().getInt(39, 0)) + ",") + GlobalValueStore.getInstance().getInt(25, 0)) + ",") + EnvManager.getPermissionFlags()).getBytes()));
        } catch (Throwable th) {
        }
    }
}
