/*
 * Builds an ImsiInfo from the identify result held by ImsiCacheManager, and falls back to an
 * all-empty ImsiInfo when no result is cached. A lazily created process-wide singleton serializes
 * these reads on a private lock. The static clearCache resets the related state held in
 * ImsiManager, IMSIInfoPrefs and EnvManager.
 */
package app.sim;

import android.content.Context;
import android.text.TextUtils;

import app.AppState;
import app.network.ImsiManager;
import com.zaltatro.kingcard.ImsiIdentifyResult;
import com.zaltatro.kingcard.utils.IMSIInfoPrefs;
import user.EnvManager;

/**
 * 提供双卡的 imsi 信息
 */
public class ImsiInfoProvider {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ImsiInfoProvider instance;
    private final Object lock = new Object();

    /**
     * The context is not stored, so the context passed on the first getInstance call has no
     * lasting effect.
     */
    private ImsiInfoProvider(Context appContext) {
    }

    public static ImsiInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ImsiInfoProvider.class) {
                if (instance == null) {
                    instance = new ImsiInfoProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * Resets ImsiManager using the application context from AppState. It then blanks the stored
     * traffic phone number and sets the session key to null.
     */
    public static void clearCache(boolean switchSim) {
        ImsiManager.getInstance(AppState.getContext()).reset();
        IMSIInfoPrefs.getInstance().setTrafficPhoneNum("");
        EnvManager.setSessionKey(null);
    }

    public ImsiInfo getImsiInfo() {
        // Serializes calls on this instance so two threads never interleave building results from
        // the cache.
        synchronized (lock) {
            // 使用统一缓存获取卡信息
            ImsiIdentifyResult identifyResult = ImsiCacheManager.getInstance().getImsiIdentifyResult();

            if (identifyResult != null) {
                ImsiInfo imsiInfo = new ImsiInfo();

                imsiInfo.setImsi0(identifyResult.imsi0);
                imsiInfo.setImsi1(identifyResult.imsi1);
                imsiInfo.setDataState0(identifyResult.dataStatus0);
                imsiInfo.setDataState1(identifyResult.dataStatus1);

                // Dual-SIM only when both identifiers are non-empty and differ. For example,
                // "A"/"B" gives true, while "A"/"A" or "A"/"" gives false.
                if (!TextUtils.isEmpty(identifyResult.imsi0)
                        && !TextUtils.isEmpty(identifyResult.imsi1)
                        && !identifyResult.imsi0.equals(identifyResult.imsi1)) {
                    imsiInfo.setDoubleSim(true);
                } else {
                    imsiInfo.setDoubleSim(false);
                }
                return imsiInfo;

            } else {
                // With no cached result, every field is set to an empty string, so callers never
                // receive null.
                ImsiInfo imsiInfo = new ImsiInfo();

                imsiInfo.setImsi0("");
                imsiInfo.setImsi1("");
                imsiInfo.setDataState0("");
                imsiInfo.setDataState1("");
                imsiInfo.setDoubleSim(false);
                return imsiInfo;
            }
        }
    }

}
