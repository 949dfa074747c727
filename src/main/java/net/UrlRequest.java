/*
 * Adds an optional base URL and requires subclasses to name a configuration entry through
 * getConfigName. The getter and setter yield to SwordProxy first.
 */
package net;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class UrlRequest extends BaseRequestPackage {

    /**
     * Null by default, so getBaseUrl returns null until setBaseUrl is called.
     */
    private String baseUrl = null;

    public abstract String getConfigName();

    public String getBaseUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 203048875375123L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(baseUrl, this, 203044580407826L).isSupported) {
            return;
        }
        this.baseUrl = baseUrl;
    }
}
