/*
 * Keeps a process-wide, bounded record of request items, each holding a URL plus start and end
 * times from SystemClock.elapsedRealtime. The single instance is created eagerly when the class
 * loads. enqueue appends to a queue capped at 200 entries, which drops its oldest entry to make
 * room. Callers build and stamp items through chained markStart and markEnd calls.
 */
package com.zaltatro.common.widget.loading;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;
import java.util.LinkedList;

public class RedLoadingRequestQueueManager {

    private static volatile RedLoadingRequestQueueManager instance = new RedLoadingRequestQueueManager();

    public static RedLoadingRequestQueueManager getInstance() {
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // proxy's result replaces the method body. The same guard opens every method in this file.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 83515640314892L);
            if (result.isSupported) {
                return (RedLoadingRequestQueueManager) result.result;
            }
        }
        return instance;
    }

    private MaxSizeQueue<Item> queue = null;

    private RedLoadingRequestQueueManager() {
        queue = new MaxSizeQueue<>(200);
    }

    /**
     * Synchronized so concurrent callers cannot interleave the size check and eviction inside
     * MaxSizeQueue.add.
     */
    public synchronized void enqueue(Item item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 83519935282189L).isSupported) {
            return;
        }
        queue.add(item);
    }

    public static class Item {
        /**
         * A value of -1 marks a time that has not been stamped yet; toString prints it as is.
         */
        long startTime = -1;
        long endTime = -1;
        String url;

        public Item(String url) {
            this.url = url;
        }

        public Item markEnd() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 83713208813578L);
                if (result.isSupported) {
                    return (Item) result.result;
                }
            }
            // elapsedRealtime counts from boot and ignores wall-clock changes, so endTime -
            // startTime gives the duration in milliseconds.
            endTime = SystemClock.elapsedRealtime();
            return this;
        }

        public Item markStart() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 83708913846281L);
                if (result.isSupported) {
                    return (Item) result.result;
                }
            }
            startTime = SystemClock.elapsedRealtime();
            return this;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    private static class MaxSizeQueue<E> implements Iterable<E> {

        private int maxSize;
        private LinkedList<E> items;

        MaxSizeQueue(int maxSize) {
            this.maxSize = maxSize;
            this.items = new LinkedList<>();
        }

        public boolean add(E item) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 83580064825355L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Evicts from the head, which holds the oldest entry. With 200 stored items, the 201st
            // add removes the first and the size stays at 200.
            if (items.size() >= maxSize) {
                items.poll();
            }
            return items.add(item);
        }

        @NonNull @Override public Iterator<E> iterator() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 83584359792652L);
                if (result.isSupported) {
                    return (Iterator<E>) result.result;
                }
            }
            return items.iterator();
        }
    }

}
