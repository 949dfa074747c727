/*
 * Keeps a single preferences store named "bytecounter" that records a formatted timestamp under
 * the key "datetime".
 */
package com.zaltatro.framework.setting.operator;

import com.zaltatro.common.preferences.BasePreferences;
import com.zaltatro.common.utils.DateFormatUtil;

import java.util.Date;

public class ByteCounterPrefs extends BasePreferences {
    private static volatile ByteCounterPrefs instance;

    public interface Keys {
    }

    private ByteCounterPrefs(String name) {
        super(name);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static ByteCounterPrefs getInstance() {
        if (instance == null) {
            instance = new ByteCounterPrefs("bytecounter");
        }
        return instance;
    }

    public boolean hasDatetime() {
        // Writes the current time as yyyy-MM-dd HH:mm:ss under "datetime" and returns what
        // saveString reports; no existing value is read.
        return saveString("datetime", DateFormatUtil.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
    }

    /** Forgets the recorded date, so counting starts afresh. */
    public boolean reset() {
        return removeKey("datetime");
    }
}
