/*
 * Describes the upload request for recorded voice-chat files on top of FileUploadProtocol,
 * supplying its type, API name, base URL and config key. Each method first checks
 * SwordSwitches.switches2 and, when SwordProxy reports the call supported, returns the proxied
 * result; otherwise its own body runs. getBaseUrl reads the URL from ConfigManager2 under the key
 * picked by getConfigKey, which depends on the inherited isSignRequest flag.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

/**
 * 录音文件上传bss
 */
public class UploadVoiceChatProtocol extends FileUploadProtocol {

    /**
     * Both ids go to the parent unchanged; this class keeps no state of its own.
     */
    public UploadVoiceChatProtocol(int srcid, int loginUserTo) {
        super(srcid, loginUserTo);
    }

    @Override
    public String getType() {
        if (SwordSwitches.switches2 != null) {
            // Each method passes its own distinct long constant to the proxy, and an unsupported
            // result falls through to the local value below.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 152398325298706L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    @Override
    public String getApiName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 152411210200597L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "UploadVoiceChatMsg";
    }

    @Override
    public String getBaseUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 152406915233300L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank config entry falls
        // back to the fixed upload URL.
        String baseUrl = ConfigManager2.getInstance().getConfigValue(getConfigKey());
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://upload.service.example/v3/upload";
        }
        return baseUrl;
    }

    public ConfigKey getConfigKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 152402620266003L);
            if (result.isSupported) {
                return (ConfigKey) result.result;
            }
        }
        // The chosen key depends on isSignRequest, so getBaseUrl can resolve to a different
        // configured URL for signed requests.
        return isSignRequest() ? CommonConfigKeys.kugroup2BssUploadNew : CommonConfigKeys.kugroup2BssUpload;
    }
}
