/*
 * Keeps one process-wide list of message ids and drops duplicates. getInstance returns the shared
 * cache, creating it on first call unless SwordProxy supplies one. addId checks the list before
 * appending, so adding "a" twice leaves one entry.
 */
package com.zaltatro.common.msgcenter.utils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgIdCache {
    private static MsgIdCache instance;
    /**
     * Collections.synchronizedList makes each single add or contains call lock the list.
     */
    private List<String> ids = Collections.synchronizedList(new ArrayList<>());

    public static MsgIdCache getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 151346058295317L);
            if (result.isSupported) {
                return (MsgIdCache) result.result;
            }
        }
        if (instance == null) {
            instance = new MsgIdCache();
        }
        return instance;
    }

    public void addId(String id) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(id, this, 151363238165009L).isSupported) {
            return;
        }
        ensureInitialized();
        if (!ids.contains(id)) {
            ids.add(id);
        }
    }

    /**
     * Recreates an empty list if ids has been set to null, so addId can rely on a non-null list.
     */
    private void ensureInitialized() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 151341763328020L).isSupported) {
            return;
        }
        if (ids == null) {
            ids = Collections.synchronizedList(new ArrayList<>());
        }
    }
}
