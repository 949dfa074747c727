/*
 * Holds one module's entry from the combined startup response: scene, module, status and body,
 * filled by CommonStartUpManager's response parser. Every accessor except the status pair first
 * checks SwordSwitches.switches2. When it is set and SwordProxy reports the call as supported,
 * getters return the proxy's result instead of the field, and setters return without storing
 * anything.
 */
package com.zaltatro.common.base.startup;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BaseStartUpBean {
    private String scene;
    private String module;
    private int status;
    /**
     * Raw body string from the response entry. For the appconfig module the manager reads its
     * length, so a bean stored under that module needs a non-null body.
     */
    private String body;

    public String getBody() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 122299194039826L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return body;
    }

    public String getModule() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 122307783974420L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return module;
    }

    public String getScene() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 122316373909014L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return scene;
    }

    /**
     * Unlike the other accessors, status is read and written directly with no proxy check.
     */
    public int getStatus() {
        return status;
    }

    public void setBody(String body) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(body, this, 122303489007123L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.body = body;
    }

    public void setModule(String module) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(module, this, 122312078941717L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.module = module;
    }

    public void setScene(String scene) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(scene, this, 122320668876311L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.scene = scene;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
