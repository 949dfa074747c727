/*
 * Describes one HTTP GET request through the ConfigUrlRequest base. It names its module, a fixed
 * default address and a config key, sends the common headers with no body, and allows retries only
 * when TrackRiskModel says track risk can be shown. Each override checks the SwordProxy hook first
 * and uses the proxy's outcome when it is supported.
 */
package com.zaltatro.common.filemanager.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.AbsHttpClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net.ConfigUrlRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class LimitFreePlayRequest extends ConfigUrlRequest implements AbsHttpClient.INoState, AbsHttpClient.ICheckChinaIP {

    private boolean chinaIpCheck;

    public LimitFreePlayRequest(boolean chinaIpCheck) {
        this.chinaIpCheck = chinaIpCheck;
    }

    @Override
    public String getRequestModuleName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141124035978769L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "pulu";
    }

    @Override
    public String getDefaultUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141136920880660L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "https://gateway.example/selnozo/v1/song/limit_free_play";
    }

    @Override
    public ConfigKey getConfigKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141141215847957L);
            if (result.isSupported) {
                return (ConfigKey) result.result;
            }
        }
        // Hands the puluSongFeeUrl entry of CommonConfigKeys to the base class as this request's
        // config key.
        return CommonConfigKeys.puluSongFeeUrl;
    }

    @Override
    public boolean canRetry() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141149805782551L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Retry permission is not fixed: it is read from the TrackRiskModel singleton on every
        // call, so it can differ between attempts.
        return TrackRiskModel.getInstance().canShowTrackRisk();
    }

    @Override
    public void doBeforePrepare() throws Exception {
        // Nothing is prepared beyond the proxy hook; when the hook is unsupported the method
        // returns without side effects.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 141132625913363L).isSupported) {
            return;
        }
    }

    @Override
    public HttpEntity getEntity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141115446043671L);
            if (result.isSupported) {
                return (HttpEntity) result.result;
            }
        }
        // No body is sent, which fits the GET method returned by getRequestMethod.
        return null;
    }

    @Override
    public Header[] getHeaders() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141145510815254L);
            if (result.isSupported) {
                return (Header[]) result.result;
            }
        }
        // Headers come entirely from ProtocolUtils.withCommonHeaders; this request adds none of
        // its own.
        return ProtocolUtils.withCommonHeaders();
    }

    @Override
    public String getRequestMethod() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141119741011472L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "GET";
    }
}
