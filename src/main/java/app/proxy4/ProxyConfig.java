/*
 * Builds and holds the host, plain port and HTTPS port of a network agent proxy. createCurrent
 * first asks UnicomEnv.canUseKingCardProxy(false) whether the proxy may be used, and returns null
 * when it may not. Otherwise it reads the agent host name from ConfigManager2, resolves it through
 * ElrezoClient and returns a config with ports 8000 and 443. Each method first checks
 * SwordSwitches.switches1; when it is set and SwordProxy.proxy0Arg reports isSupported, that
 * call's result is returned instead of the normal logic. Timing and logging run only while
 * DebugLog.enabled is true.
 */
package app.proxy4;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.timing.PerfTimer;

import com.zaltatro.framework.service.ipc.iservice.elrezo.ElrezoClient;

import net.rallaro.UnicomEnv;

import config3.ConfigManager2;

public class ProxyConfig {

    private String host;
    private int port;
    private int httpsPort;

    public ProxyConfig(String host, int port, int httpsPort) {
        this.host = host;
        this.port = port;
        this.httpsPort = httpsPort;
    }

    public static ProxyConfig createCurrent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult r = SwordProxy.proxy0Arg(null, 88832809906698L);
            if (r.isSupported) return (ProxyConfig) r.result;
        }

        if (DebugLog.enabled)
            PerfTimer.startTimer("HttpProxyServer-ProxyConfig");

        boolean isCanUserProxy = UnicomEnv.canUseKingCardProxy(false);

        if (DebugLog.enabled)
            PerfTimer.endTimerWithLabel("HttpProxyServer-ProxyConfig", "isCanUserProxy：" + isCanUserProxy + ",time");

        // Callers must handle a null return, which they get whenever this check is false.
        if (isCanUserProxy) {
            // 服务器域名
            String kcardnetagentUrl = ConfigManager2.getInstance().getConfig(CommonConfigKeys.kcardNetAgentUrl);

            // 解析服务器地址
            String ip = ElrezoClient.resolveHost(kcardnetagentUrl);
            // TextUtils.isEmpty is true for both null and an empty string, so a failed resolution
            // falls back to a fixed default host and the config never carries an empty host.
            if (TextUtils.isEmpty(ip))
                ip = "netagent.example"; // 为空时使用默认域名
            if (DebugLog.enabled)
                DebugLog.logInfoWithTag("HttpProxyServer-ProxyConfig", "host:" + ip);
            return new ProxyConfig(ip, 8000, 443);
        }
        return null;
    }

    public String getHost() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult r = SwordProxy.proxy0Arg(this, 88819925004303L);
            if (r.isSupported) return (String) r.result;
        }
        return host;
    }

    public int getPort() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult r = SwordProxy.proxy0Arg(this, 88824219972104L);
            if (r.isSupported) return ((Integer) r.result);
        }
        return port;
    }

    public int getHttpsPort() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult r = SwordProxy.proxy0Arg(this, 88828514939401L);
            if (r.isSupported) return ((Integer) r.result);
        }
        return httpsPort;
    }
}
