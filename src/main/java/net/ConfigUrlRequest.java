/*
 * Looks up a request's URL in configuration. getConfigKey names the entry, getConfigName turns it
 * into a string, and getUrl reads that entry from ConfigManager2, falling back to getDefaultUrl
 * when the value is empty. Subclasses supply only the key and, optionally, a default URL. The
 * request reports itself as not SSA unless a subclass or SwordProxy says otherwise.
 */
package net;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.protocol.ISSARequest;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

public abstract class ConfigUrlRequest extends UrlRequest implements ISSARequest {

    @Override
    public boolean isSsa() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 109702054772757L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Deprecated
    @Override
    public String getUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 109676284968471L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String url = ConfigManager2.getInstance().getConfig(new ConfigKey(getConfigName()));
        // TextUtils.isEmpty treats null and "" alike, so a missing entry and a blank one both fall
        // back; the default is itself "" unless overridden.
        return TextUtils.isEmpty(url) ? getDefaultUrl() : url;
    }

    @Override
    public String getConfigName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 109684874903569L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        ConfigKey key = getConfigKey();
        // A null key yields a null name, and getUrl passes that name on to a new ConfigKey as is.
        if (key == null) {
            return null;
        }
        return key.toString();
    }

    public abstract ConfigKey getConfigKey();

    public String getDefaultUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 109680579936272L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }
}
