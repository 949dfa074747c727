/*
 * Gives one shared handle to the "name_app_version_record" preferences file, created lazily with
 * double-checked locking on a volatile field.
 */
package com.zaltatro.framework.setting.operator;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import app.AppState;

public class AppVersionPrefs extends BasePrefs {
    private static volatile AppVersionPrefs instance;

    private AppVersionPrefs(String name) {
        super(name);
    }

    public static AppVersionPrefs getInstance() {
        if(instance==null){
            synchronized (AppVersionPrefs.class){
                if(instance==null){
                    instance=new AppVersionPrefs("name_app_version_record");
                }
            }
        }
        // This logging runs on every call, not only the first, whenever debug logging is active.
        if(DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("log.test.appverSP",SystemUtils.describe(AppState.getContext()));
        }
        return instance;
    }
}
