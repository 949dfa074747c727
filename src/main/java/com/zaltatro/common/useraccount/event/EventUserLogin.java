/*
 * Value object for a login event: eventWhat takes an int such as EVENT_LOGIN_START or
 * EVENT_LOGIN_DONE, and isAutoLogin marks an automatic login.
 */
package com.zaltatro.common.useraccount.event;

import com.zaltatro.common.base.INoProguard;

public class EventUserLogin implements INoProguard {
    public static final int EVENT_LOGIN_START = 1;
    public static final int EVENT_LOGIN_DONE = 2;
    public int eventWhat;
    public boolean isAutoLogin = false;

    public EventUserLogin(int event, boolean isAutoLogin) {
        this.eventWhat = event;
        this.isAutoLogin = isAutoLogin;
    }

    /**
     * Leaves isAutoLogin at its false default.
     */
    public EventUserLogin(int event) {
        this.eventWhat = event;
    }
}
