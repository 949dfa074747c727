/*
 * Holds weight results for host nodes in a singleton and exposes them by a host#port key.
 * DomainIPDispatcher calls buildKey on a node, passes that key to getCachedResult, and adds the
 * returned per-type weights to the node's score. Each method first defers to SwordProxy when
 * SwordSwitches.switches3 is set and the proxy reports the call supported.
 */
package com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.net3.DomainIpNode;
import app.weight.CalWeightResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 智能选ip
 */
public class FADomainIPService {

    private volatile boolean ready = false;

    private boolean enabled = false;

    private int timeoutMs = 10 * 1000;

    private HashMap<String, Object> attributes = new HashMap<>();

    private HashMap<String, CalWeightResult> ipCache = new HashMap<>();
    /**
     * Lookup table read by getCachedResult; reads through that method are synchronized on the
     * service instance.
     */
    private HashMap<String, CalWeightResult> resultCache = new HashMap<>();

    private List<CalculationResultCallBack> callbacks = new ArrayList<>();

    private FADomainIPService() {
    }

    public static FADomainIPService getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 261043818101274L);
            if (result.isSupported) {
                return (FADomainIPService) result.result;
            }
        }
        return SingletonHolder.instance;
    }

    /**
     * 数据格式：host + "#" + port
     */
    public String buildKey(DomainIpNode dn) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(dn, this, 261082472807451L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null node has no key, so the caller receives null instead of a string.
        if (dn == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Example: host h with port 8080 gives the key h#8080.
        sb.append(dn.host).append("#").append(dn.port);
        return sb.toString();
    }

    /**
     * Returns null for any key that has no stored result.
     */
    public synchronized CalWeightResult getCachedResult(String key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 261168372154399L);
            if (result.isSupported) {
                return (CalWeightResult) result.result;
            }
        }
        return resultCache.get(key);
    }

    private static class SingletonHolder {
        private static final FADomainIPService instance = new FADomainIPService();
    }

    public interface CalculationResultCallBack {

    }
}
