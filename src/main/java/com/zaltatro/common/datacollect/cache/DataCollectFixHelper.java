package com.zaltatro.common.datacollect.cache;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.datacollect.util.DebugCrashReporter;

import java.util.Calendar;

import config3.ConfigManager2;

/**
 * The repair path of data collection for a user whose stored records can no longer be read: a
 * read failure marks the user, a marked user sends only today's records, records over the size
 * limit are skipped, and the mark is cleared once the store is empty again.
 */
public class DataCollectFixHelper {

    /**
     * When the config holds no value, the switch reads as open (see isSwitchOpen).
     */
    static final ConfigKey fixSwitch = new ConfigKey("listen.datacollect.data_fix");

    /** Records larger than this are skipped: a row near the cursor window size breaks the read. */
    private static final int CACHE_LIMIT = 512 * 1024;

    /**
     * The single stored mark read and written by the three methods below. Renaming the key loses
     * the marks already stored.
     */
    private static final String KEY_ABNORMAL = "bi_abnormal_user";

    private static final DataCollectFixHelper INSTANCE = new DataCollectFixHelper();

    public static DataCollectFixHelper getInstance() {
        return INSTANCE;
    }

    public static boolean needsDataFix() {
        return DataCollectorPrefs.getInstance().readBoolean(KEY_ABNORMAL, false);
    }

    public static void markAbnormalUser() {
        DataCollectorPrefs.getInstance().saveBoolean(KEY_ABNORMAL, true);
    }

    /** The store has no records left, so the user reads normally again. */
    public static void clearBiNoDataFlag() {
        // The mark is read before writing, so an unmarked user causes no preference write.
        if (needsDataFix()) {
            DataCollectorPrefs.getInstance().saveBoolean(KEY_ABNORMAL, false);
        }
    }

    /**
     * 512 * 1024 = 524,288 bytes.
     */
    public static int getCacheLimit() {
        return CACHE_LIMIT;
    }

    public boolean isSwitchOpen() {
        return ConfigManager2.getInstance().getBoolean(fixSwitch, true);
    }

    /** Midnight of today, local time, in milliseconds. */
    public long getTodayZeroTimeStamp() {
        // Uses the device's default time zone, so "today" follows the local clock and moves when
        // the zone changes.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public void reportDelFailed(int count) {
        DebugCrashReporter.logMessage("删除已发送记录失败: " + count);
    }
}
