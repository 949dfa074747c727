/*
 * Implements the remote monitor interface so that nothing happens unless SwordProxy intercepts a
 * call. The void methods forward their arguments to SwordProxy when SwordSwitches.switches3 is
 * non-null and ignore the result. The two boolean queries return the proxy's value when it reports
 * isSupported, and false otherwise. Because of this, the remote sink is off by default as seen
 * from MonitorDispatcher.
 */
package app.monitor2;

import com.zaltatro.common.app.monitor.IRemoteOpt;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Remote monitor options that do nothing apart from the Sword proxy hooks.
 */
public class RemoteMonitorOpt implements IRemoteOpt {

    @Override
    public void reportMetric(Object key, boolean success, float timewaste, int index) {
        // The proxy result is discarded, so when switches3 is null, or the proxy does not handle
        // the call, this method has no effect.
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy4Arg(key, success, timewaste, index, this, 213953795965982L);
        }
    }

    @Override
    public void reportTiming(Object key, float timewaste, int extra) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy3Arg(key, timewaste, extra, this, 213949500998685L);
        }
    }

    @Override
    public void report(boolean sampled, String data) {
        // The remote monitor is off (isEnabled is false), so an APM record goes no further.
    }

    @Override
    public void setSessionId(String id) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy1Arg(id, this, 213970975835674L);
        }
    }

    @Override
    public void upload(Object userData) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy1Arg(userData, this, 213958090933279L);
        }
    }

    @Override
    public void setTagEnabled(boolean enabled, String tag) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy2Arg(enabled, tag, this, 213962385901080L);
        }
    }

    /**
     * Returning false by default means that callers see leak checking as off unless the proxy
     * supplies a value.
     */
    @Override
    public boolean isLeakCheckEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 214056875182622L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public void onLeakStatus(boolean enabled, boolean realtime, String tag) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy3Arg(enabled, realtime, tag, this, 213988155704862L);
        }
    }

    @Override
    public boolean isEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213945206031388L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }
}
