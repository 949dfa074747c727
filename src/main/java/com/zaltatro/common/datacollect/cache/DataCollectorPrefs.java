/*
 * Supplies the process-wide preferences store named DataCollectorSp, built lazily on the first
 * getInstance call through double-checked locking on the volatile field.
 */
package com.zaltatro.common.datacollect.cache;

import com.zaltatro.common.preferences.BasePreferences;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DataCollectorPrefs extends BasePreferences {

    private static volatile DataCollectorPrefs instance;

    /**
     * Public, so other names can be passed directly; only getInstance uses the DataCollectorSp
     * name.
     */
    public DataCollectorPrefs(String name) {
        super(name);
    }

    public static DataCollectorPrefs getInstance() {
        if (SwordSwitches.switches2 != null) {
            // A supported SwordProxy result is returned in place of the shared instance.
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 103083510071312L);
            if (result.isSupported) {
                return (DataCollectorPrefs) result.result;
            }
        }
        if (instance == null) {
            synchronized (DataCollectorPrefs.class) {
                if (instance == null) {
                    instance = new DataCollectorPrefs("DataCollectorSp");
                }
            }
        }
        return instance;
    }
}
