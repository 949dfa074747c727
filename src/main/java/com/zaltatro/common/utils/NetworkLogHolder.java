package com.zaltatro.common.utils;

/**
 * Holds the log level of the network log (KGLog.getNetworkLogger): KGLog hands it each saved
 * change of its debug flags.
 */
public class NetworkLogHolder {

    private static final NetworkLogHolder INSTANCE = new NetworkLogHolder();

    /**
     * Volatile, so a level set on KGLog's thread is seen on other threads without a lock.
     */
    private volatile int level;

    public static NetworkLogHolder getInstance() {
        return INSTANCE;
    }

    public void updateLevel(int level) {
        this.level = level;
    }
}
