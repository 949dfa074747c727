/*
 * Data holder for the progress of an account import task, with success and total counts and a
 * status. Each getter except getStatus first checks SwordSwitches.switches1. When that is set, it
 * calls SwordProxy.proxy0Arg with this object and a constant fixed for that getter, and returns
 * the proxied value cast to the getter's type if the result reports isSupported. In every other
 * case the getter returns the stored field, so with the switch unset the class acts as a plain
 * bean.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AccountImportTaskStatus implements INoProguard {

    private String addtime;
    private long id;
    private int platform;
    private long userid;
    private int source;
    private int suc_num;
    private int total_num;
    private int status;

    public String getAddtime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39479339972623L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return addtime;
    }

    public long getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39453570168841L);
            if (result.isSupported) {
                // A supported result must hold a Long here, since it is cast and unboxed before it
                // is returned.
                return (Long) result.result;
            }
        }
        return id;
    }

    public int getPlatform() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39475045005326L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return platform;
    }

    public int getSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39470750038029L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return source;
    }

    /**
     * Reads the field directly, with no proxy check.
     */
    public int getStatus() {
        return status;
    }

    public int getSucNum() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39466455070732L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return suc_num;
    }

    public int getTotalNum() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39462160103435L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return total_num;
    }

    public long getUserid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39457865136138L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return userid;
    }
}
