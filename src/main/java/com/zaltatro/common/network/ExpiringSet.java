/*
 * Keeps a thread-safe set whose elements can be scheduled to drop out after a delay. Set
 * operations delegate to a synchronized HashSet. addWithDelay also posts a main-looper message
 * carrying the element, and the handler removes that element when the message fires. Pending
 * removals are keyed by the element's hash code, so re-adding with a delay restarts the timer.
 * Most methods first offer the call to a proxy hook whose supported result replaces the
 * delegation.
 */
package com.zaltatro.common.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 过期集合
 */
public class ExpiringSet<E> implements Set<E> {

    /**
     * Wrapped in a synchronized set so that main-thread removals and calls made on other threads
     * each take the same lock for every single operation.
     */
    private Set<E> set = Collections.synchronizedSet(new HashSet<>());

    /**
     * Bound to the main looper, so every expiry runs on the main thread whichever thread called
     * addWithDelay; it removes msg.obj through remove, which also passes the proxy check.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ExpiringSet.this.remove(msg.obj);
        }
    };

    @Override
    public Object[] toArray() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 200622218816534L);
            if (localSwordProxyResult.isSupported)
                return (Object[]) localSwordProxyResult.result;
        }
        return this.set.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(array, this, 200626513783831L);
            if (localSwordProxyResult.isSupported)
                return (T[]) localSwordProxyResult.result;
        }
        return this.set.toArray(array);
    }

    /**
     * Adds the element and removes it again after the given delay in milliseconds.
     */
    public boolean addWithDelay(E example, int ms) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(example, ms, this, 200600743980049L);
            if (localSwordProxyResult.isSupported)
                return (Boolean) localSwordProxyResult.result;
        }
        // Cancels any pending expiry with this message code before scheduling a new one, so a
        // repeat call restarts the timer: addWithDelay(x, 500) followed 300 ms later by
        // addWithDelay(x, 2000) removes x at 2300 ms, not 500. The code is the hash code, so a
        // pending expiry of a different element with an equal hash code is cancelled too. A null
        // element throws NullPointerException here before anything changes.
        this.handler.removeMessages(example.hashCode());
        // The message carries the element itself, which is what handleMessage passes to remove.
        Message msg = this.handler.obtainMessage(example.hashCode(), example);
        this.handler.sendMessageDelayed(msg, ms);
        // The element is added after scheduling, and the return value is that of add: false if the
        // element was already present, even though its timer has been restarted.
        return add(example);
    }

    @Override
    public boolean add(E object) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(object, this, 200630808751632L);
            if (localSwordProxyResult.isSupported)
                return (Boolean) localSwordProxyResult.result;
        }
        // Plain add schedules nothing and cancels nothing, so calling add(x) while an earlier
        // addWithDelay(x, 1000) is pending still sees x removed when that delay ends.
        return this.set.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(collection, this, 200643693653523L);
            if (localSwordProxyResult.isSupported)
                return (Boolean) localSwordProxyResult.result;
        }
        return this.set.addAll(collection);
    }

    @Override
    public void clear() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 200656578555414L);
            if (localSwordProxyResult.isSupported)
                return;
        }
        this.set.clear();
    }

    @Override
    public boolean contains(Object object) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(object, this, 200613628881940L);
            if (localSwordProxyResult.isSupported)
                return (Boolean) localSwordProxyResult.result;
        }
        return this.set.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(collection, this, 200639398686226L);
            if (localSwordProxyResult.isSupported)
                return (Boolean) localSwordProxyResult.result;
        }
        return this.set.containsAll(collection);
    }

    @Override
    public boolean equals(Object object) {
        // Delegates to the inner set, so this equals any Set holding the same elements, including
        // another ExpiringSet; neither this method nor hashCode goes through the proxy hook.
        return this.set.equals(object);
    }

    @Override
    public int hashCode() {
        return this.set.hashCode();
    }

    @Override
    public boolean isEmpty() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 200609333914643L);
            if (localSwordProxyResult.isSupported)
                return (Boolean) localSwordProxyResult.result;
        }
        return this.set.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 200617923849237L);
            if (localSwordProxyResult.isSupported)
                return (Iterator) localSwordProxyResult.result;
        }
        // Removing through this iterator edits the backing set directly.
        return this.set.iterator();
    }

    @Override
    public boolean remove(Object object) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(object, this, 200635103718929L);
            if (localSwordProxyResult.isSupported)
                return (Boolean) localSwordProxyResult.result;
        }
        // Removing does not cancel a scheduled expiry: after remove(x) and then add(x), the old
        // message still removes x when it fires.
        return this.set.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(collection, this, 200652283588117L);
            if (localSwordProxyResult.isSupported)
                return (Boolean) localSwordProxyResult.result;
        }
        return this.set.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(collection, this, 200647988620820L);
            if (localSwordProxyResult.isSupported)
                return (Boolean) localSwordProxyResult.result;
        }
        return this.set.retainAll(collection);
    }

    @Override
    public int size() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult localSwordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 200605038947346L);
            if (localSwordProxyResult.isSupported)
                return (Integer) localSwordProxyResult.result;
        }
        return this.set.size();
    }
}
