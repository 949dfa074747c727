/*
 * Top level of an upload record: carries an API version, an app version string, a plat code and a
 * system version string, plus the Payload that in turn holds the Event_info, forming a three-level
 * tree. Each accessor follows the same guard: when SwordSwitches.switches2 is non-null, SwordProxy
 * is asked with a fixed per-method id, and if it reports the call supported, the getter returns
 * its result and the setter skips the assignment. Without that, the fields behave as plain storage
 * with no validation.
 */
package com.zaltatro.common.datacollect.pair.vo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UploadPairBean {

    private int api_version;
    private String app_version;
    /**
     * Only a reference is kept, because setPayload assigns the argument directly, so edits to the
     * Payload object after setting are visible through getPayload.
     */
    private Payload payload;
    private int plat;
    private String sys_version;

    public int getApi_version() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108426449466900L);
            if (proxy.isSupported) {
                // A null proxied result would throw NullPointerException on unboxing, and getPlat
                // does the same.
                return (Integer) proxy.result;
            }
        }
        return api_version;
    }

    public void setApi_version(int api_version) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(api_version, this, 108422154499603L).isSupported) {
            return;
        }
        this.api_version = api_version;
    }

    public String getApp_version() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108443629336592L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return app_version;
    }

    public void setApp_version(String app_version) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(app_version, this, 108439334368791L).isSupported) {
            return;
        }
        this.app_version = app_version;
    }

    public Payload getPayload() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108460809205780L);
            if (proxy.isSupported) {
                return (Payload) proxy.result;
            }
        }
        return payload;
    }

    public void setPayload(Payload payload) {
        // When the proxy takes the call, the field keeps its previous value, which is null until a
        // setter has actually stored one.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(payload, this, 108456514238483L).isSupported) {
            return;
        }
        this.payload = payload;
    }

    public int getPlat() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108435039401494L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        return plat;
    }

    public void setPlat(int plat) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(plat, this, 108430744434197L).isSupported) {
            return;
        }
        this.plat = plat;
    }

    public String getSys_version() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108452219271186L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return sys_version;
    }

    public void setSys_version(String sys_version) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(sys_version, this, 108447924303889L).isSupported) {
            return;
        }
        this.sys_version = sys_version;
    }

}
