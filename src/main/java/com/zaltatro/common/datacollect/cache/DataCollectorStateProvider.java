package com.zaltatro.common.datacollect.cache;

/**
 * The collected state values (login, play page, vip ...), one int a key, kept in the data
 * collection preferences so every process reads the same values.
 */
public class DataCollectorStateProvider {

    /**
     * The prefix keeps state keys apart from other keys in the same preferences. Changing it loses
     * the stored states.
     */
    private static final String PREFIX = "state_";

    public static int getState(String key, int defaultState) {
        return DataCollectorPrefs.getInstance().readInt(PREFIX + key, defaultState);
    }

    public static boolean setState(String key, int state) {
        return DataCollectorPrefs.getInstance().saveInt(PREFIX + key, state);
    }
}
