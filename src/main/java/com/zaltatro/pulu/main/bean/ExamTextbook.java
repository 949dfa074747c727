/*
 * Textbook entry with an id, title, cover and subtitle, exposed only through getters. Each getter
 * returns the SwordProxy result when switches1 is set and the proxy reports support. Otherwise it
 * returns the field, which is 0 or null if never filled, since nothing in this class assigns it.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ExamTextbook implements INoProguard {
    private int textbook_id;
    private String title;
    private String cover;
    private String subtitle;

    public int getTextbookId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35377646144012L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return textbook_id;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35381941111309L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public String getCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35386236078606L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return cover;
    }

    public String getSubtitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35390531045903L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Like title and cover, returned as is, so it may be null.
        return subtitle;
    }
}
