/*
 * Saves splash settings in a preferences store named "splash_lite" through one shared, lazily
 * created instance. getInstance and two of the setters first ask SwordProxy; when the switch
 * object exists and the proxy reports the call as supported, they return early and write nothing.
 */
package com.zaltatro.android.splash;

import com.zaltatro.common.preferences.BasePreferences;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SplashLitePrefs extends BasePreferences {
    private static volatile SplashLitePrefs instance = null;

    private SplashLitePrefs() {
        super("splash_lite");
    }

    public static SplashLitePrefs getInstance() {
        // When the proxy handles the call, its result is returned and the lazy field is left
        // unchecked and unset.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 76742476788235L);
            if (result.isSupported) {
                return (SplashLitePrefs) result.result;
            }
        }
        // The volatile field lets this first check run without the lock, and the second check
        // inside the lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (SplashLitePrefs.class) {
                if (instance == null) {
                    instance = new SplashLitePrefs();
                }
            }
        }
        return instance;
    }

    public interface Keys {
    }

    public void setHaveClickPrivacy(boolean flag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(flag, this, 76948635221515L).isSupported) {
            return;
        }
        // The boolean is stored as an int: 1 for true, 0 for false.
        saveInt("have_click_privacy", flag ? 1 : 0);
    }

    public void setUserBirthday(String birthday) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(birthday, this, 77021649666572L).isSupported) {
            return;
        }
        saveString("user_birthday_yyyyMMdd", birthday);
    }

    /** The splash flag of the login answer, kept here for the splash process to read. */
    public void setSplashFlag(int flag) {
        saveInt("splash_flag", flag);
    }
}
