/*
 * Static entry points for host lists, white and black lists, per-host protocol and retry settings,
 * and statistic reports. Every method first checks SwordSwitches.switches2; when it is set, the
 * arguments go to the matching SwordProxy call with a fixed id. If that result is marked
 * isSupported, it is cast and returned in place of the body below. Otherwise most methods delegate
 * to the getInstance() singleton of one manager class, so the lists and settings live in those
 * managers and not here. The class keeps no field besides ackServiceHolder.
 */
package com.zaltatro.framework.service.ipc.iservice.elrezo;

import android.os.IBinder;

import com.zaltatro.common.network.elrezo.HostKeyProtocolEntity;
import com.zaltatro.svapm.core.ack.entity.ElrezoEntity;
import com.zaltatro.common.network.elrezo.WhiteListManager;
import com.zaltatro.common.network.elrezo.HostKeyProtocolManager;
import com.zaltatro.common.network.elrezo.BlackListManager;
import com.zaltatro.common.network.elrezo.ElrezoHostManager;
import com.zaltatro.common.network.elrezo.ElrezoManager;
import com.zaltatro.svapm.core.ack.entity.RetryConfigInfo;
import com.zaltatro.common.network.retry.RetryConfigManager;
import com.zaltatro.common.network.retrystatics.RetryStaticsEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import service.ServiceClient;

import java.util.List;

public class ElrezoClient {
    /**
     * Ties the service name given to ServiceClient to IAckService. asInterface first offers the
     * binder to the proxy, then falls back to AckServiceStub.asInterface. That call yields null
     * for a null binder, the local object when the service was registered in this process, or a
     * Proxy wrapping the binder.
     */
    private static ServiceClient<IAckService> ackServiceHolder = new ServiceClient<IAckService>("@2:@manual:Ack") {
        @Override
        public IAckService asInterface(IBinder iBinder) {
            if (SwordSwitches.switches2 != null) {
                // Here the ServiceClient instance is passed as the receiver; the static methods
                // below pass null instead.
                SwordProxyResult result = SwordProxy.proxy1Arg(iBinder, this, 194261372156437L);
                if (result.isSupported) {
                    return (IAckService) result.result;
                }
            }
            return IAckService.AckServiceStub.asInterface(iBinder);
        }
    };

    /**
     * Looks up retry settings by host key. getRetryConfigForHost below is a separate lookup by
     * host, and both reach RetryConfigManager through different methods.
     */
    public static RetryConfigInfo getRetryConfig(String hostKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hostKey, null, 194162587907094L);
            // When isSupported is true, the proxy's value is returned and RetryConfigManager is
            // not consulted at all.
            if (result.isSupported) {
                return (RetryConfigInfo) result.result;
            }
        }
        return RetryConfigManager.getInstance().getRetryConfig(hostKey);
    }

    /**
     * The type string is passed through unchanged and selects which list ElrezoManager returns.
     */
    public static List<String> getHostList(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 194093868429334L);
            if (result.isSupported) {
                return (List<String>) result.result;
            }
        }
        return ElrezoManager.getInstance().getHostList(type);
    }

    /**
     * There is no argument, so proxy0Arg is used. The list comes from WhiteListManager, the same
     * singleton that setWhiteListed edits.
     */
    public static List<String> getWhiteList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 194111048299026L);

            if (result.isSupported) {
                return (List<String>) result.result;
            }
        }
        return WhiteListManager.getInstance().getWhiteList();
    }

    /**
     * This reads BlackListManager, the singleton that setBlackListed edits.
     */
    public static List<String> getBlackList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 194102458364432L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return BlackListManager.getInstance().getBlackList();
    }

    /**
     * Without a proxy result the host is returned exactly as given, with no lookup or rewriting,
     * so a null host comes back as null.
     */
    public static String resolveHost(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(host, null, 194145408037906L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return host;
    }

    /**
     * Entities per domain come from ElrezoHostManager, the same singleton that setHostBlocked
     * updates.
     */
    public static List<ElrezoEntity> getElrezoEntities(String domain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(domain, null, 194080983527443L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return ElrezoHostManager.getInstance().getElrezoEntities(domain);
    }

    /**
     * Keyed by host key like getRetryConfig, but the settings are kept in HostKeyProtocolManager
     * instead.
     */
    public static HostKeyProtocolEntity getHostKeyProtocol(String hostKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(hostKey, null, 194153997972500L);
            if (result.isSupported) {
                return (HostKeyProtocolEntity) result.result;
            }
        }
        return HostKeyProtocolManager.getInstance().getHostKeyProtocol(hostKey);
    }

    public static RetryConfigInfo getRetryConfigForHost(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(host, null, 194132523135511L);
            if (result.isSupported) {
                return (RetryConfigInfo) result.result;
            }
        }
        return RetryConfigManager.getInstance().getRetryConfigForHost(host);
    }

    /**
     * Returns false unless the proxy supplies a value, so callers should treat the elrezo as off
     * by default.
     */
    public static boolean isElrezoEnabled() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 194123933200917L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        // Off unless the proxy supplies a value
        return false;
    }

    public static void reportRetryStatics(RetryStaticsEntity entity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(entity, null, 194119638233620L);
            if (result.isSupported) {
                return;
            }
        }
    }

    public static void reportStatistic(String host, String key, int time, int statusCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(host, key, time, statusCode, null, 194128228168214L);
            if (result.isSupported) {
                return;
            }
        }
    }

    /**
     * The boolean add is autoboxed for proxy3Arg, and the proxy's Boolean is unboxed for the
     * return. Otherwise the flag and the result pass straight through ElrezoManager.updateHost.
     */
    public static boolean updateHost(String host, String type, boolean add) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(host, type, add, null, 194098163396631L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return ElrezoManager.getInstance().updateHost(host, type, add);
    }

    /**
     * The returned boolean is WhiteListManager's own result, handed back unchanged.
     */
    public static boolean setWhiteListed(String host, boolean add) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(host, add, null, 194115343266323L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return WhiteListManager.getInstance().setWhiteListed(host, add);
    }

    /**
     * Mirrors setWhiteListed but edits BlackListManager, which is the list getBlackList reads.
     */
    public static boolean setBlackListed(String host, boolean add) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(host, add, null, 194106753331729L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return BlackListManager.getInstance().setBlackListed(host, add);
    }

    public static void deleteExpired(long paramLong) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(paramLong, null, 194089573462037L);
            if (result.isSupported) {
                return;
            }
        }
    }

    /**
     * Blocking is stored in ElrezoHostManager, not BlackListManager, so setBlackListed and
     * setHostBlocked change different state.
     */
    public static boolean setHostBlocked(String host, boolean add) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(host, add, null, 194085278494740L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return ElrezoHostManager.getInstance().setHostBlocked(host, add);
    }

    public static void removeHost(String host) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(host, null, 194149703005203L);
            if (result.isSupported) {
                return;
            }
        }
    }
}
