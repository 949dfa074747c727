/*
 * Holds one entry with a title, a jump link and a begin and end time, and decides whether it may
 * be shown now. Each method first offers the call to SwordProxy.proxy0Arg when
 * SwordSwitches.switches1 is non-null and returns the proxied result if isSupported is true;
 * otherwise it uses the fields. isValidNow needs both text fields to be non-empty and the current
 * time to lie inside the window.
 */
package com.zaltatro.pulu.main.bean;

import android.text.TextUtils;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * @description: 我的进入口
 */

public class MyPageActivityEntry implements INoProguard {

    private String title;
    private String jump_url;
    /**
     * begin_time and end_time are compared with the current time in seconds, and a value of 0 or
     * below on either end makes isInValidTimeRange false.
     */
    private long begin_time;
    private long end_time;


    public long getBeginTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35278861894669L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return begin_time;
    }

    public long getEndTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35283156861966L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return end_time;
    }

    public String getJumpUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35274566927372L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return jump_url;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35270271960075L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public boolean hasValidContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35287451829263L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // TextUtils.isEmpty treats null and the empty string alike, so a missing title or link
        // fails this check.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(jump_url);
    }

    public boolean isInValidTimeRange() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35291746797064L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Integer division drops the milliseconds, e.g. 5999 ms becomes 5 s, so the window is
        // checked at whole-second precision.
        long now = System.currentTimeMillis() / 1000;

        // Both ends are inclusive: with begin 100 and end 200, a now of 100 or 200 passes and 201
        // fails; a begin later than end can never pass.
        return begin_time > 0 && end_time > 0 && begin_time <= now && end_time >= now;
    }

    public boolean isValidNow() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35296041764361L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // && short-circuits, so isInValidTimeRange is not called when content is missing.
        return hasValidContent() && isInValidTimeRange();
    }


}
