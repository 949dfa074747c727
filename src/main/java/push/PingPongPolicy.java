/*
 * Adapts the keep-alive ping interval, in seconds, by binary search: a pong raises the lower bound
 * to the current guess, a timeout lowers the upper bound to it, and the next guess is their
 * midpoint. Once the bounds are within 1 second the guess counts as stable, is saved in
 * SharedPreferences under the network name plus the server, and is reported as net-quality data.
 * Bounds come from ConnectedCmdParams or onConnected, with 0 replaced by 10, 60 and 240.
 * Screen-off pins the maximum interval and pauses the search.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.AppState;
import com.zaltatro.common.apm.NetQualityEntity;
import com.zaltatro.common.apm.netquality.NetQualityData;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtil2;
import com.zaltatro.framework.service.ipc.iservice.statis.apm.ApmStatisticsFacade;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import probe.ProbeSwitch;
import push3.PushManager;
import app.util6.StringUtils2;

public class PingPongPolicy {

    /**
     * Set once the search converges; while it is true, pongs move nothing and timeouts only add to
     * failCount, which any pong clears.
     */
    private boolean stable;
    private int failCount;

    /**
     * The interval getIntervalMillis converts; it can differ from suggestDelay, for example
     * config.max while sleeping.
     */
    private int interval;
    private String server;
    private String networkName;

    /**
     * sleeping is true between screen-off and screen-on; hasSleeped marks that the screen came
     * back on, so the next timeout is ignored.
     */
    private boolean sleeping;
    private boolean hasSleeped;


    /**
     * Bounds and starting guess in seconds; onConnected uses equals, which compares all three, to
     * detect a change.
     */
    public class DelayConfig {
        int max;
        int min;//最小心跳
        int suggest;

        public DelayConfig(int max, int min, int suggest) {
            this.max = max;
            this.min = min;
            this.suggest = suggest;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            DelayConfig config = (DelayConfig) o;

            if (max != config.max) {
                return false;
            }
            if (min != config.min) {
                return false;
            }
            if (suggest != config.suggest) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    private DelayConfig config;
    /**
     * Defaults are 240, 60 and 10 seconds. Field initializers run before the constructor body, so
     * these are the fallbacks used when params carry 0; afterwards the fields hold the live search
     * bounds and the guess.
     */
    private int maxDelay = 4 * 60 * 1000 / 1000;//最大值
    private int suggestDelay = 1 * 60 * 1000 / 1000;//理论值
    private int minDelay = 10 * 1000 / 1000;//最小值

    public PingPongPolicy(ConnectedCmdParams params, String server) {

        this.server = server;

        // With config value 1, which is also the default, the network is named by
        // getNetworkSsidKey, otherwise by getNetworkDetail; this string keys the saved interval.
        if (ConfigMiniManager.getInstance().getInt("listen.otherparam.push.secure_enabled", 1) == 1) {
            this.networkName = com.zaltatro.common.utils.NetworkUtils.getNetworkSsidKey(AppState.getContext());
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("PingPongPolicy", "安全合规问题整改-push_wifi信息和ssid");
            }
        } else {
            this.networkName = com.zaltatro.common.utils.NetworkUtils.getNetworkDetail(AppState.getContext());
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PingPongPolicy", "new PingPongPolicy params=" + params + ", server=" + server);
        }

        // The argument order is max, min, suggest; for example params max=0, min=20, suggest=0
        // give 240, 20, 60.
        this.config = new DelayConfig(
                params.max != 0 ? params.max : maxDelay,
                params.min != 0 ? params.min : minDelay,
                params.suggest != 0 ? params.suggest : suggestDelay);

        if (params.reset) {
            reset();
        } else {
            this.minDelay = config.min;
            this.maxDelay = config.max;

            // A nonzero saved value comes from an earlier converged search on this network and
            // server and replaces the suggested start.
            this.suggestDelay = readInterval(this.networkName, this.server);
            if (this.suggestDelay == 0) {
                this.suggestDelay = this.config.suggest;
            }
            setInterval(this.suggestDelay);
        }
    }

    /**
     * commit writes synchronously; the key is the two strings joined, so "home" and "s1" give
     * "homes1".
     */
    private void saveInterval(String name, String server, int interval) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(name, server, Integer.valueOf(interval), this, 156895156124689L).isSupported) {
            return;
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PingPongPolicy", "set pref : networkName=" + name + ", server=" + server + ", interval=" + interval);
        }

        SharedPreferences pref = AppState.getContext().getSharedPreferences("ping-interval", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(name + server, interval);
        editor.commit();// 提交修改
    }

    private int readInterval(String name, String server) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(name, server, this, 156899451091986L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }

        // The lookup is skipped only when both parts are empty; one empty part still forms a key.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(server)) {
            return 0;
        }

        int interval = 0;

        SharedPreferences pref = AppState.getContext().getSharedPreferences("ping-interval", Context.MODE_PRIVATE);
        // A missing key returns 0, which callers read as no saved interval.
        interval = pref.getInt(name + server, 0);

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PingPongPolicy", "get pref : networkName=" + name + ", server=" + server + ", interval=" + interval);
        }

        return interval;
    }

    /**
     * Uses the same zero defaults as the constructor; the search state is kept when the bounds are
     * unchanged.
     */
    public void onConnected(int min, int max, int suggest, boolean reset) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(Integer.valueOf(min), Integer.valueOf(max), Integer.valueOf(suggest), Boolean.valueOf(reset), this, 156869386320403L).isSupported) {
            return;
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PingPongPolicy", "connected : min=" + min + ", max=" + max + ", suggest=" + suggest + ", reset=" + reset);
        }

        DelayConfig other = new DelayConfig(
                max == 0 ? 4 * 60 * 1000 / 1000 : max,
                min == 0 ? 10 * 1000 / 1000 : min,
                suggest == 0 ? 1 * 60 * 1000 / 1000 : suggest);

        // Changed bounds restart the search from the saved or suggested interval and clear stable
        // and failCount.
        if (!this.config.equals(other)) {

            this.config = other;
            this.minDelay = other.min;
            this.maxDelay = other.max;

            this.suggestDelay = readInterval(this.networkName, this.server);
            if (this.suggestDelay == 0) {
                this.suggestDelay = this.config.suggest;

            }
            setInterval(this.suggestDelay);

            this.stable = false;
            this.failCount = 0;
        }

        // reset runs after the comparison, so the new bounds stay but the guess returns to
        // config.suggest and the saved value becomes 0.
        if (reset) {
            //重置
            reset();
        }
    }

    /**
     * Only stores the value; callers read it back through getIntervalMillis.
     */
    public void setInterval(int interval) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Integer.valueOf(interval), this, 156886566189591L).isSupported) {
            return;
        }

        this.interval = interval;

    }

    public long getIntervalMillis() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156890861157392L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }

        return (long) (interval * 1000);
    }

    public long getMaxIntervalMillis() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156860796385809L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }

        return config != null ? config.max * 1000 : -1;
    }

    public void onPong() {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 156873681287700L).isSupported) {
            return;
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PingPongPolicy", "onPong isStable=" + stable + ", min=" + minDelay + ", max=" + maxDelay + ", suggest=" + suggestDelay);
        }

        failCount = 0;

        if(stable || sleeping) {
            return;
        }

        // Convergence example: min 150, max 151, suggest 150 stops here and saves 150.
        if (!stable && (maxDelay - minDelay) <= 1) {
            //稳定了
            stable = true;
            saveInterval(networkName, server, suggestDelay);
            setInterval(suggestDelay);

            // The report carries the interval in milliseconds and PushManager's server and remote
            // IPs; puluAppId counts as 0 when empty, and nothing is sent if create returns null.
            String puluAppId = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId);
            NetQualityData data = NetQualityData.create(this.server, 1,
                    this.getIntervalMillis(), 0,
                    PushManager.getInstance(AppState.getContext()).getServerIp(), System.currentTimeMillis() / 1000, 0, "",
                    PushManager.getInstance(AppState.getContext()).getRemoteIp(), -1,
                    TextUtils.isEmpty(puluAppId) ? 0 : Integer.valueOf(puluAppId),
                    StringUtils2.getVersionCode(AppState.getContext()), -1, "", "");
            if (data != null) {
                ApmStatisticsFacade.reportNetQuality(new NetQualityEntity(ProbeSwitch.KEEPLIVE, data));
            }
        }
        else {
            // Starting from min 10, max 240, suggest 60, one pong gives min 60 and suggest 150,
            // and the next gives min 150 and suggest 195.
            minDelay = suggestDelay;
            //缩短的中间位置
            suggestDelay = (maxDelay + minDelay) / 2;

            setInterval(suggestDelay);
        }
    }

    public void onTimeout() {

        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 156882271222294L).isSupported) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("PingPongPolicy", "onTimeout stable=" + stable + ", min=" + minDelay + ", max=" + maxDelay + ", suggest=" + suggestDelay);
            }

            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("PingPongPolicy", "onTimeout sleeping=" + sleeping + ", hasSleeped=" + hasSleeped);
            }

            // The first timeout after screen-on only clears hasSleeped and changes no bounds.
            if (!sleeping && hasSleeped) {
                hasSleeped = false;
                return;
            }

            // While the screen is off, timeouts keep the interval at config.max and leave the
            // search alone.
            if (sleeping) {
                setInterval(config.max);
                return;
            }

            // When the guess has fallen to the configured minimum, the search stops at
            // config.suggest; suggestDelay is left unchanged and nothing is saved.
            if (suggestDelay <= config.min) {
                stable = true;
                failCount = 0;

                setInterval(config.suggest);

                String puluAppId = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId);
                NetQualityData data = NetQualityData.create(this.server, 1,
                        this.getIntervalMillis(), 0,
                        PushManager.getInstance(AppState.getContext()).getServerIp(), System.currentTimeMillis() / 1000, 0, "",
                        PushManager.getInstance(AppState.getContext()).getRemoteIp(), -1,
                        TextUtils.isEmpty(puluAppId) ? 0 : Integer.valueOf(puluAppId),
                        StringUtils2.getVersionCode(AppState.getContext()), -1, "", "");
                if (data != null) {
                    ApmStatisticsFacade.reportNetQuality(new NetQualityEntity(ProbeSwitch.KEEPLIVE, data));
                }

            }
            else {
                // When stable, timeouts with no pong between them are counted; the third clears
                // stable, reopens the full config range and keeps suggestDelay as the next guess.
                if (stable) {
                    ++failCount;
                    if (failCount >= 3) {

                        stable = false;
                        failCount = 0;

                        maxDelay = config.max;
                        minDelay = config.min;

                        if (DebugLog.loggingActive) {
                            DebugLog.logDebugWithPrefix("PingPongPolicy", "stable=true, fail=3 : ping delay=" + suggestDelay);
                        }

                        setInterval(suggestDelay);
                    }
                    return;
                }
                stable = false;

                // A gap of 1 or less here means an earlier search ended but its interval now
                // fails. The search restarts below it: suggest 150 gives max 150, min 10, suggest
                // 80.
                if ((maxDelay - minDelay) <= 1) {
                    maxDelay = suggestDelay;
                    minDelay = config.min;
                    suggestDelay = (minDelay + maxDelay) / 2;

                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix("PingPongPolicy", "stable=false, <=1 : ping delay=" + suggestDelay);
                    }

                    setInterval(suggestDelay);
                } else {
                    // Continuing the pong example with min 150, max 240, suggest 195, a timeout
                    // gives max 195 and suggest 172.
                    maxDelay = suggestDelay;
                    suggestDelay = (maxDelay + minDelay) / 2;

                    setInterval(suggestDelay);
                }
            }
        }
    }

    /**
     * Stores 0, so the next readInterval for this network and server falls back to config.suggest.
     */
    public void reset() {

        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 156877976254997L).isSupported) {

            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("PingPongPolicy", "reset");
            }
            minDelay = config.min;
            maxDelay = config.max;
            suggestDelay = config.suggest;

            setInterval(suggestDelay);

            stable = false;
            failCount = 0;

            saveInterval(this.networkName, this.server, 0);
        }
    }

    /**
     * Screen-on restores suggestDelay but arms hasSleeped, so the following timeout is ignored.
     */
    public void onScreenChanged(boolean isOn) {

        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(isOn, this, 156865091353106L).isSupported) {

            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("PingPongPolicy", "screen isOn=" + isOn);
            }

            if(isOn){
                sleeping = false;
                hasSleeped = true;
                setInterval(suggestDelay);
            }
            else {
                sleeping = true;
                hasSleeped = false;
                setInterval(config.max);
            }
        }
    }
}
