/*
 * Keeps every accepted proxy connection so they can all be closed at once. getInstance returns one
 * lazily created instance unless the SwordProxy hook supplies another. add stores each connection
 * behind a WeakReference, and closeAll drains the queue and closes each connection that has not
 * been collected.
 */
package app.model5;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ChannelRegistry {
    private Queue<WeakReference<ProxyConnection>> connections;

    public static ChannelRegistry getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 88583701799944L);
            if (result.isSupported) {
                return (ChannelRegistry) result.result;
            }
        }
        return SingletonHolder.get();
    }

    private ChannelRegistry() {
        // A concurrent queue lets add and closeAll run on different threads without extra locking.
        connections = new ConcurrentLinkedQueue<WeakReference<ProxyConnection>>();
    }

    public void add(ProxyConnection channel) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(channel, this, 88587996767241L).isSupported)) {
            return;
        }
        WeakReference<ProxyConnection> ref = new WeakReference<ProxyConnection>(channel);
        connections.add(ref);
    }

    public void closeAll() {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy0Arg(this, 88592291734538L).isSupported)) {
            return;
        }
        WeakReference<ProxyConnection> ref;
        // poll removes each entry as it is visited, so a second closeAll closes nothing, and
        // entries whose referent was collected are dropped.
        while ((ref = connections.poll()) != null) {
            ProxyConnection connection = ref.get();
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * JVM class-initialisation rules create INSTANCE lazily and thread-safely on first use of get.
     */
    private static class SingletonHolder {
        private static ChannelRegistry INSTANCE = new ChannelRegistry();

        static ChannelRegistry get() {
            return INSTANCE;
        }
    }
}
