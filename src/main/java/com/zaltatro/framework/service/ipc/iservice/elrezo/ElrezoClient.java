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
     * The service name string is what the ServiceClient uses to look up the ack binder, so it must
     * match the name the service registers under.
     */
    private static ServiceClient<IAckService> ackServiceHolder = new ServiceClient<IAckService>("@2:@manual:Ack") {
        @Override
        public IAckService asInterface(IBinder iBinder) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(iBinder, this, 194261372156437L);
                if (proxyResult.isSupported) {
                    return (IAckService) proxyResult.result;
                }
            }
            return IAckService.AckServiceStub.asInterface(iBinder);
        }
    };

    public static RetryConfigInfo getRetryConfig(String paramString) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(paramString, null, 194162587907094L);
            if (proxyResult.isSupported) {
                return (RetryConfigInfo) proxyResult.result;
            }
        }
        // Every getter below follows the same pattern: a supported proxy result wins, otherwise
        // the call goes to the local manager singleton in this process.
        return RetryConfigManager.getInstance().getRetryConfig(paramString);
    }

    public static List<String> getHostList(String paramString) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult22 = SwordProxy.proxy1Arg(paramString, null, 194093868429334L);
            if (proxyMethodResult22.isSupported) {
                return (List<String>) proxyMethodResult22.result;
            }
        }
        return ElrezoManager.getInstance().getHostList(paramString);
    }

    public static List<String> getWhiteList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 194111048299026L);

            if (proxyResult.isSupported) {
                return (List<String>) proxyResult.result;
            }
        }
        return WhiteListManager.getInstance().getWhiteList();
    }

    public static List<String> getBlackList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult = SwordProxy.proxy0Arg(null, 194102458364432L);
            if (proxyMethodResult.isSupported) {
                return (List) proxyMethodResult.result;
            }
        }
        return BlackListManager.getInstance().getBlackList();
    }

    /**
     * Without a supported proxy result, the host comes back unchanged, null included.
     */
    public static String resolveHost(String paramString) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult3 = SwordProxy.proxy1Arg(paramString, null, 194145408037906L);
            if (proxyMethodResult3.isSupported) {
                return (String) proxyMethodResult3.result;
            }
        }
        return paramString;
    }

    public static List<ElrezoEntity> getElrezoEntities(String paramString) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult4 = SwordProxy.proxy1Arg(paramString, null, 194080983527443L);
            if (proxyMethodResult4.isSupported) {
                return (List) proxyMethodResult4.result;
            }
        }
        return ElrezoHostManager.getInstance().getElrezoEntities(paramString);
    }

    public static HostKeyProtocolEntity getHostKeyProtocol(String paramString) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult5 = SwordProxy.proxy1Arg(paramString, null, 194153997972500L);
            if (proxyMethodResult5.isSupported) {
                return (HostKeyProtocolEntity) proxyMethodResult5.result;
            }
        }
        return HostKeyProtocolManager.getInstance().getHostKeyProtocol(paramString);
    }

    public static RetryConfigInfo getRetryConfigForHost(String paramString) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult6 = SwordProxy.proxy1Arg(paramString, null, 194132523135511L);
            if (proxyMethodResult6.isSupported) {
                return (RetryConfigInfo) proxyMethodResult6.result;
            }
        }
        return RetryConfigManager.getInstance().getRetryConfigForHost(paramString);
    }

    /**
     * Returns false unless the proxy supplies a value, so callers should treat the elrezo as off
     * by default.
     */
    public static boolean isElrezoEnabled() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult isElrezoEnabledResult = SwordProxy.proxy0Arg(null, 194123933200917L);
            if (isElrezoEnabledResult.isSupported) {
                // Unboxing throws NullPointerException if the proxy result is null.
                return ((Boolean) isElrezoEnabledResult.result).booleanValue();
            }
        }

        // Off unless the proxy supplies a value
        return false;
    }

    /**
     * Does nothing unless the proxy handles it; the entity is not forwarded anywhere else.
     */
    public static void reportRetryStatics(RetryStaticsEntity paramRetryStaticsEntity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult7 = SwordProxy.proxy1Arg(paramRetryStaticsEntity, null, 194119638233620L);
            if (proxyMethodResult7.isSupported) {
                return;
            }
        }
    }

    /**
     * Like reportRetryStatics, this has no effect without a supported proxy result.
     */
    public static void reportStatistic(String host, String key, int time, int statusCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult8 = SwordProxy.proxy4Arg(host, key, time, statusCode, null, 194128228168214L);
            if (proxyMethodResult8.isSupported) {
                return;
            }
        }
    }

    /**
     * The add flag picks between adding and removing the host of the given type. The manager
     * decides the return value.
     */
    public static boolean updateHost(String host, String type, boolean add) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResultupdateHost = SwordProxy.proxy3Arg(host, type, add, null, 194098163396631L);
            if (proxyResultupdateHost.isSupported) {
                // Unboxing throws NullPointerException if the proxy result is null.
                return ((Boolean) proxyResultupdateHost.result).booleanValue();
            }
        }
        return ElrezoManager.getInstance().updateHost(host, type, add);
    }

    public static boolean setWhiteListed(String host, boolean add) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResultsetWhiteListed = SwordProxy.proxy2Arg(host, add, null, 194115343266323L);
            if (proxyResultsetWhiteListed.isSupported) {
                return ((Boolean) proxyResultsetWhiteListed.result).booleanValue();
            }
        }
        return WhiteListManager.getInstance().setWhiteListed(host, add);
    }

    public static boolean setBlackListed(String host, boolean add) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResultsetBlackListed = SwordProxy.proxy2Arg(host, add, null, 194106753331729L);
            if (proxyResultsetBlackListed.isSupported) {
                return ((Boolean) proxyResultsetBlackListed.result).booleanValue();
            }
        }
        return BlackListManager.getInstance().setBlackListed(host, add);
    }

    /**
     * Has no effect without a supported proxy result.
     */
    public static void deleteExpired(long paramLong) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult22 = SwordProxy.proxy1Arg(paramLong, null, 194089573462037L);
            if (proxyMethodResult22.isSupported) {
                return;
            }
        }
    }

    public static boolean setHostBlocked(String host, boolean add) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResultsetHostBlocked = SwordProxy.proxy2Arg(host, add, null, 194085278494740L);
            if (proxyResultsetHostBlocked.isSupported) {
                return ((Boolean) proxyResultsetHostBlocked.result).booleanValue();
            }
        }
        return ElrezoHostManager.getInstance().setHostBlocked(host, add);
    }

    /**
     * Has no effect without a supported proxy result; nothing local is removed.
     */
    public static void removeHost(String paramString) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyMethodResult22 = SwordProxy.proxy1Arg(paramString, null, 194149703005203L);
            if (proxyMethodResult22.isSupported) {
                return;
            }
        }
    }
}
