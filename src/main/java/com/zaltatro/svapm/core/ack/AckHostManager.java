/*
 * Keeps a candidate host list and a currently selected host for each key, shared by all callers
 * through one lazily created singleton. Every read and update of both maps happens under one lock,
 * so getHostList sees a consistent pair. getHostList puts the selected host first. saveAckHost
 * either records a selection after checking it against the list, or clears a matching stored
 * selection.
 */
package com.zaltatro.svapm.core.ack;

import android.text.TextUtils;

import log.ApmLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AckHostManager {
    /**
     * Candidate hosts per key, in order; empty entries are skipped when read.
     */
    private Map<String, List<String>> hostListMap = new HashMap<>();
    private Map<String, String> selectedHostMap = new HashMap<>(); // 选择可用的 Host 地址
    private final Object lock = new Object();

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * thread-safe.
     */
    private static class InstanceHolder {
        private static final AckHostManager instance = new AckHostManager();
    }

    private AckHostManager() {
    }

    public static AckHostManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 获取 Host 列表，已选中的 Host 排在最前
     */
    public List<String> getHostList(String ackHostKey) {
        // Returns null for an empty key, otherwise a new list. The selected host comes first, even
        // when it is not a candidate, followed by the candidates in order with empties dropped and
        // the first copy of the selected host skipped. For example, selected b with hosts [a, b,
        // c, b] gives [b, a, c, b].
        List<String> hostList = null;
        if (!TextUtils.isEmpty(ackHostKey)) {
            hostList = new ArrayList<String>();
            synchronized (lock) {
                // add current selected host first
                if (selectedHostMap.containsKey(ackHostKey)) {
                    hostList.add(selectedHostMap.get(ackHostKey));
                }
                List<String> hosts = hostListMap.get(ackHostKey);
                if (null != hosts && !hosts.isEmpty()) {
                    boolean used = false;
                    int size = hosts.size();
                    for (int i = 0; i < size; ++i) {
                        String host = hosts.get(i);
                        if (!TextUtils.isEmpty(host)) {
                            if (host.equals(selectedHostMap.get(ackHostKey)) && !used)
                                used = true;
                            else
                                hostList.add(host);
                        }
                    }
                }
            }
        }
        ApmLogger.log("AckHostManager", "get host list(" + ((null != hostList) ? hostList.size() : null) + ")");
        return hostList;
    }

    /**
     * An empty key or host returns false. With checking on and a non-empty list, the host is
     * stored as selected only if it is in the list. Otherwise a different stored selection returns
     * false, and an equal one is removed. The result then only reports whether the host is in the
     * list, and nothing is stored.
     */
    public boolean saveAckHost(String ackHostKey, String selectedHost, boolean needChecked) {
        ApmLogger.log("AckHostManager", "Save ACK HOST : hostKey(" + ackHostKey + "), host(" + selectedHost + "), "
                + needChecked);
        boolean isSuccess = false;

        if (TextUtils.isEmpty(selectedHost) || TextUtils.isEmpty(ackHostKey))
            return false;

        synchronized (lock) {
            List<String> hosts = hostListMap.get(ackHostKey);
            if (!needChecked || null == hosts || hosts.isEmpty()) {
                String hostStored = selectedHostMap.get(ackHostKey);

                // 如果存在已选中的但还没被清理的，判断是否需要清理
                if (!TextUtils.isEmpty(hostStored)) {
                    // 存在 Host ，并且 Host 不相等，不需要更新
                    if (!selectedHost.equals(hostStored)) {
                        return false;
                    } else {
                        selectedHostMap.remove(ackHostKey);
                    }
                }

                if (null != hosts && !hosts.isEmpty()) {
                    final int size = hosts.size();
                    for (int i = 0; i < size; i++) {
                        if (selectedHost.equals(hosts.get(i))) {
                            // new selected host is in host list
                            isSuccess = true;
                            break;
                        }
                    }
                }
            } else {
                // check host
                int size = hosts.size();
                for (int i = 0; i < size; ++i) {
                    if (selectedHost.equals(hosts.get(i))) {
                        isSuccess = true;
                        selectedHostMap.put(ackHostKey, selectedHost);
                        break;
                    }
                }
            }
        }

        return isSuccess;
    }

}
