package net.rentarex;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.framework.service.ipc.iservice.statis.statismanager.IStatisManagerService;

/**
 * The statistics manager of the main process ("@1:@manual:StatisManager"): it holds the key (the
 * user id) that statistics are sent under, and the time it was started, which tells how long the
 * main process has lived.
 */
public class TraceCacheService extends IStatisManagerService.Stub {
    /**
     * volatile lets the double-checked creation below publish a fully built instance.
     */
    private static volatile TraceCacheService instance;

    /**
     * Fixed when the instance is made, which is on the first getInstance.
     */
    private final long startTime = System.currentTimeMillis();
    private volatile String statisKey;

    private TraceCacheService() {
    }

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static TraceCacheService getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceCacheService.class) {
                if (instance == null) {
                    instance = new TraceCacheService();
                }
            }
        }
        return instance;
    }

    /** Wall-clock ms when this process's manager was created. */
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStatisKey(String key) {
        statisKey = key;
    }

    /** Statistics are sent once a key is set, until stopAndFlush. */
    @Override
    public boolean isEnabled() {
        // A null or empty key both count as disabled. Setting a key again after stopAndFlush turns
        // sending back on.
        return !TextUtils.isEmpty(statisKey);
    }

    /** Stops: nothing is sent under the key any more. */
    public void stopAndFlush() {
        statisKey = null;
    }
}
