/*
 * Value object for a login-success event whose eventWhat code, such as FIRST_RESISTER_LOGIN_DONE,
 * is set by the constructor.
 */
package com.zaltatro.common.useraccount.event;

import com.zaltatro.common.base.INoProguard;

public class EventUserLoginSuccess implements INoProguard {
    public static final int FIRST_RESISTER_LOGIN_DONE = 1;
    public int eventWhat;

    public EventUserLoginSuccess(int event) {
        this.eventWhat = event;
    }
}
