/*
 * Static facade over one IFALanmeVanConfigProvider that supplies the settings LanmeVanStrategy
 * reads for its ack retries: whether acks are on, alternate hosts per domain, the base timeout,
 * the retry delay factor and a list of page paths left unrewritten. Each getter first lets the
 * SwordProxy hook answer, then falls back to a fixed default when no provider is set. Only
 * getAckHostEntities can return null; the others always yield a usable value.
 */
package lanmevan;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.ack.IFALanmeVanConfigProvider;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collections;
import java.util.List;

public class AckConfig {
    /**
     * Shared by every caller; while it is null every getter returns its default.
     */
    private static IFALanmeVanConfigProvider provider;
    
    public static boolean isAckEnabled() {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 257255656889880L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }
        if (AckConfig.provider == null) {
            return false;
        }
        return AckConfig.provider.isAckEnabled();
    }
    
    public static List<String> getAckHostEntities(final String domain) {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy1Arg(domain, null, 257264246824474L);
            if (proxyResult.isSupported) {
                return (List<String>)proxyResult.result;
            }
        }
        if (AckConfig.provider == null) {
            // Unlike the other getters this returns null rather than an empty list, and
            // LanmeVanStrategy treats null the same as having no alternates.
            return null;
        }
        return AckConfig.provider.getAckHosts(domain);
    }
    
    public static Integer getAckTimeout() {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 257268541791771L);
            if (proxyResult.isSupported) {
                return (Integer)proxyResult.result;
            }
        }
        if (AckConfig.provider == null) {
            // Default base timeout of 10000 ms, also used when the provider reports zero or a
            // negative value: a provider value of 0 gives 10000, while 8000 gives 8000.
            return 10000;
        }
        final int ackTimeout = AckConfig.provider.getAckTimeout();
        return (ackTimeout <= 0) ? 10000 : Integer.valueOf(ackTimeout);
    }
    
    public static Float getDelayFactor() {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 257272836759068L);
            if (proxyResult.isSupported) {
                return (Float)proxyResult.result;
            }
        }
        if (AckConfig.provider == null) {
            // Default factor 1.5, also used for non-positive ratios; with both defaults the second
            // retry waits 10000 × 2 × 1.5 = 30000 ms.
            return 1.5f;
        }
        final float ackRatio = AckConfig.provider.getAckRatio();
        return (ackRatio <= 0.0f) ? Float.valueOf(1.5f) : Float.valueOf(ackRatio);
    }
    
    public static List<String> getAckPagePaths() {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 257259951857177L);
            if (proxyResult.isSupported) {
                return (List<String>)proxyResult.result;
            }
        }
        if (AckConfig.provider == null) {
            // With this empty list, LanmeVanStrategy.isAckPage returns false for every URL.
            return Collections.emptyList();
        }
        return AckConfig.provider.getAckWhiteList();
    }
}
