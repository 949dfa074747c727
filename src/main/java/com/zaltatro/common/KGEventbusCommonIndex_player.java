/*
 * Provides an EventBus subscriber index with the same map and lookup as the sibling index classes,
 * but its static block adds no entries. The map stays empty, so getSubscriberInfo returns null for
 * every class, while the timing log still runs when the class loads.
 */
package com.zaltatro.common;

import android.util.Log;

import de.greenrobot.event.meta.SubscriberInfo;
import de.greenrobot.event.meta.SubscriberInfoIndex;

import java.util.HashMap;
import java.util.Map;

public class KGEventbusCommonIndex_player implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        long start = System.currentTimeMillis();
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();


        Log.i("EventbusInit", "init index cost:" + String.valueOf(System.currentTimeMillis() - start));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
