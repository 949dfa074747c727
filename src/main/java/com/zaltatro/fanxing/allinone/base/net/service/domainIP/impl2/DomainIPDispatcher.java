/*
 * Ranks the host nodes cached for a URL and returns them as an ordered list. selectHosts copies
 * the URL's node list, drops nodes according to dispatchType, scores each node from the weights
 * FADomainIPService has cached under its host#port key plus the node's own weight, sorts by score,
 * and then appends hosts from the given config entities. The class is a singleton, and the per-URL
 * cache and the scoring pass are guarded by separate monitors. Every method except the constructor
 * first defers to SwordProxy when SwordSwitches.switches3 is set and the proxy reports the call
 * supported.
 */
package com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2.tracker.ApmNetDispatchTracker$ApmNetDispatchDataSource;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.log3.Logger;
import app.net3.DomainIpNode;
import app.weight.CalWeightResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * @description 择优调度
 */
public class DomainIPDispatcher implements ApmNetDispatchTracker$ApmNetDispatchDataSource, FADomainIPService.CalculationResultCallBack {
    /**
     * Global switch returned by isEnabled; it starts false, and while isEnabled reports false
     * selectHosts returns null for every URL.
     */
    private static volatile boolean enabled = false;
    private static int[] levelIds;
    private static float wifiWeight;
    private static float fourGWeight;
    private static float threeGWeight;
    private static float twoGWeight;
    private static float ipv6Weight;
    private static float latencyWeight;
    private static float successWeight;
    private static float failWeight;
    private static float timeoutWeight;
    private static float retryWeight;
    private static float speedWeight;
    private static float stabilityWeight;
    private static float dnsWeight;
    private static float cdnWeight;
    private static float defaultScoreWeight;
    private static int[] levelCounts;
    private static float[] levelLatencies;
    private static float[] levelScores;
    private static float[] levelSpeeds;
    /**
     * Writes a debug entry under the tag FANetRequestDomainIPService, prefixing the message with
     * devuser_disp and a comma.
     */
    public static void logDispatch(String localString)
    {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(localString, null, 261219911762971L).isSupported) {
            return;
        }
        Logger.debug("FANetRequestDomainIPService", "devuser_disp," + localString);
    }

    private DomainIPDispatcher() {
    }

    private final int connectTimeout = 10 * 1000;

    private final int readTimeout = 22 * 1000;

    private final List<String> hostNames = new ArrayList<>();
    private final HashMap<String, Object> hostCache = new HashMap<>();

    /**
     * Candidate nodes per URL; selectHosts reads it while holding this map's own monitor and then
     * works only on a copy.
     */
    private final HashMap<String, List<DomainIpNode>> hostsByUrl = new HashMap<>();
    private final HashMap<String, List<DomainIpNode>> hostsByName = new HashMap<>();

    /**
     * Held while selectHosts scores and sorts, so concurrent calls do not interleave their writes
     * to the score fields of shared nodes.
     */
    private final Object lock = new Object();

    // 智能调度开关
    private boolean smartDispatchEnabled = false;

    // 智能调度过滤类型
    private int dispatchType = 0;

    /**
     * Builds the host#port lookup key for a node by delegating to FADomainIPService.buildKey,
     * which returns null for a null node.
     */
    private String resolveDomainKey(DomainIpNode domainIpNode)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(domainIpNode, this, 261232796664862L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return FADomainIPService.getInstance().buildKey(domainIpNode);
    }

    /**
     * Returns the lazily created singleton; the holder class is initialised on first use, which
     * the JVM makes thread-safe.
     */
    public static DomainIPDispatcher getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 261198436925982L);
            if (result.isSupported) {
                return (DomainIPDispatcher) result.result;
            }
        }
        return SingletonHolder.instance;
    }

    /**
     * Returns the nodes for url ordered by score, or null when disabled, when url is null or
     * empty, when no nodes are cached for it, or when the first configured host is missing from
     * the filtered nodes. urlHostEntities may be null, and isCompatible decides whether the first
     * entity is appended as well.
     */
    public List<DomainIpNode> selectHosts(String url, List<AckHostConfigEntity.UrlHostEntity>
            urlHostEntities, boolean isCompatible) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(url, urlHostEntities, isCompatible, this, 261241386599960L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        if (!isEnabled()) {
            return null;
        }
        if (url != null && !url.isEmpty()) {
            List<DomainIpNode> candidates = new ArrayList<>();
            // The copy is made under the map's monitor so the sorting and appending below never
            // change the cached list; the ArrayList copy is shallow, so the nodes are shared and
            // their scores are updated in place.
            synchronized (hostsByUrl) {
                List<DomainIpNode> cached = hostsByUrl.get(url);
                if (cached != null && !cached.isEmpty()) {
                    candidates = new ArrayList<>(cached);
                }
            }
            if (candidates.isEmpty()) {
                return null;
            }
            // 按过滤类型排除的节点类型
            List<Integer> excluded = new ArrayList<>();
            // Example: dispatchType 1 drops nodes whose port is 1 or 2, and dispatchType 2 drops
            // ports 3 and 0; any other value excludes no port.
            int filterType = dispatchType;
            if (filterType == 1) {
                excluded.add(1);
                excluded.add(2);
            } else if (filterType == 2) {
                excluded.add(3);
                excluded.add(0);
            }
            List<DomainIpNode> filtered = new ArrayList<>();
            for (DomainIpNode node : candidates) {
                if (!excluded.contains(node.port)) {
                    // Types 3 and 4 exclude by host substring instead of port, logging each node
                    // they drop.
                    if (dispatchType == 3 && node.host.contains("relay-one.example")) {
                        logDispatch("smartDisaptchFilterType = 3,\u8fc7\u6ee4\u6389\u817e\u8baf\u4e91.");
                        continue;
                    }
                    if (dispatchType == 4 && node.host.contains("relay-two.example")) {
                        logDispatch("smartDisaptchFilterType = 4,\u8fc7\u6ee4\u6389\u767d\u5c71\u4e91.");
                        continue;
                    }
                    filtered.add(node);
                }
            }
            int size = filtered.size();
            boolean noEntities = urlHostEntities == null || urlHostEntities.isEmpty();
            String firstHost;
            AckHostConfigEntity.UrlHostEntity firstEntity;
            // firstHost is set only when the list is non-empty, its first element is non-null and
            // that element's host is non-empty; otherwise it stays null.
            if (!noEntities && (firstEntity = urlHostEntities.get(0)) != null && !TextUtils.isEmpty(firstEntity.host)) {
                firstHost = firstEntity.host;
            } else {
                firstHost = null;
            }
            synchronized (lock) {
                boolean firstHostFound = false;
                for (int index = 0; index < size; index++) {
                    DomainIpNode node = filtered.get(index);
                    String key = resolveDomainKey(node);
                    // Example: a node with host h and port 443 looks up the key h#443.
                    CalWeightResult weightResult = FADomainIPService.getInstance().getCachedResult(key);
                    // The cached score is used as the base only when all three weights (keys 1, 2,
                    // 3) are present; otherwise the base score is 0.
                    double baseScore = 0;
                    if (weightResult != null) {
                        SparseArray<Double> weights = weightResult.typeWeights;
                        if (weights != null) {
                            Double firstWeight = weights.get(1);
                            Double secondWeight = weightResult.typeWeights.get(2);
                            Double thirdWeight = weightResult.typeWeights.get(3);
                            if (firstWeight != null && secondWeight != null && thirdWeight != null) {
                                baseScore = firstWeight + secondWeight + thirdWeight;
                            }
                        }
                    }
                    // the node's weight is always added, e.g. weights 0.2 + 0.3 + 0.1 with
                    // the node's weight 1.0 gives a score of 1.6.
                    node.score = baseScore + node.weight;
                    logDispatch("domainweight,domain:" + node.host + ",defaultWeight:" + node.weight + ",weightValue:" + node.score);
                    // Records whether the first configured host survived filtering; the match is
                    // an exact, case-sensitive string comparison.
                    if (firstHost != null && firstHost.equals(node.host)) {
                        firstHostFound = true;
                    }
                }
                // When entities are supplied, a missing first host rejects the whole list,
                // including the case where firstHost is null because the first entity is null or
                // has an empty host.
                if (!noEntities && !firstHostFound) {
                    return null;
                }
                // Sorts in place by ascending score, so the lowest-scoring node comes first;
                // Collections.sort is stable, so equal scores keep their filtered order.
                Collections.sort(filtered, new Comparator<DomainIpNode>() {
                    @Override
                    public int compare(DomainIpNode o1, DomainIpNode o2) {
                        if (SwordSwitches.switches3 != null) {
                            SwordProxyResult result = SwordProxy.proxy2Arg(o1, o2, this, 261194141958685L);
                            if (result.isSupported) {
                                return (Integer) result.result;
                            }
                        }
                        double score1 = o1.score;
                        double score2 = o2.score;
                        // Example: scores 1.6 and 0.9 compare as 1, which places the 0.9 node
                        // ahead of the 1.6 node.
                        return score1 > score2 ? 1 : score1 == score2 ? 0 : -1;
                    }
                });
            }
            // Entity hosts are appended after the sorted nodes and are not scored, sorted or
            // checked for duplicates against them.
            if (!filtered.isEmpty() && !noEntities) {
                int entityCount = urlHostEntities.size();
                // The first entity, whose host was already required among the filtered nodes, is
                // skipped unless isCompatible is true, in which case that host can appear twice.
                for (int i = !isCompatible ? 1 : 0; i < entityCount; i++) {
                    AckHostConfigEntity.UrlHostEntity entity = urlHostEntities.get(i);
                    if (entity != null && !TextUtils.isEmpty(entity.host)) {
                        String host = entity.host;
                        int port = entity.port;
                        // An entity whose port is in the excluded list is dropped, as are entities
                        // that are null or have an empty host.
                        if (!TextUtils.isEmpty(host) && !excluded.contains(port)) {
                            filtered.add(new DomainIpNode(host, port, 0.0, false));
                        }
                    }
                }
            }
            // The result may be empty when no entities are given and the filter removed every
            // node; callers then get an empty list rather than null.
            return filtered;
        }
        // A null or empty url ends here with null.
        return null;
    }

    /**
     * Reports the static switch unless the proxy supplies an answer.
     */
    public boolean isEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 261224206730268L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return enabled;
    }

    /**
     * Sets every weight to 0.5 and sizes the four per-level arrays to the three ids in levelIds.
     */
    static
    {
        levelIds = new int[] { 1, 2, 3 };
        wifiWeight = 0.5F;
        fourGWeight = 0.5F;
        threeGWeight = 0.5F;
        twoGWeight = 0.5F;
        ipv6Weight = 0.5F;
        latencyWeight = 0.5F;
        successWeight = 0.5F;
        failWeight = 0.5F;
        timeoutWeight = 0.5F;
        retryWeight = 0.5F;
        speedWeight = 0.5F;
        stabilityWeight = 0.5F;
        dnsWeight = 0.5F;
        cdnWeight = 0.5F;
        defaultScoreWeight = 0.5F;
        int[] ids = levelIds;
        levelCounts = new int[ids.length];
        levelLatencies = new float[ids.length];
        levelScores = new float[ids.length];
        levelSpeeds = new float[ids.length];
    }

    private static class SingletonHolder {
        private static final DomainIPDispatcher instance = new DomainIPDispatcher();
    }
}
