/*
 * Holds one account entry's type, time, name and enabled flag, all set by the constructor; of
 * these, only time is public.
 */
package com.zaltatro.common.useraccount.app;

public class AccountRecord {
    private int type;
    public long time;
    private String name;
    private boolean enabled;

    public AccountRecord(int type, long time, String name, boolean enabled) {
        this.type = type;
        this.time = time;
        this.name = name;
        this.enabled = enabled;
    }
}
