package com.zaltatro.framework.hack;

import java.net.InetAddress;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hub between the system hooks (OsHacker and the other hackers) and the monitors that care
 * about what the hooks see: a hook notifies a hub, the hub tells every monitor cared for. A Reply
 * is what a hook handler answers in place of the real call when it is handled.
 */
public class HackHub {

    /** A monitor takes only the events it overrides. */
    public interface UnionMonitor {
        default void onFileCreate(String path) {
        }

        default void onFileDelete(String path) {
        }

        default void onNetConnect(InetAddress address) {
        }

        default void onStartActivity(Object[] args) {
        }

        /** A reply marked handled answers getBluetoothGatt in place of the system. */
        default Reply<?> onGetBluetoothGatt() {
            return null;
        }

        /** A reply marked handled answers the provider's query in place of the provider. */
        default Reply<?> onQuery(String providerName, Object[] args) {
            return null;
        }
    }

    /**
     * When handled is false, result is ignored and the hub asks the next monitor.
     */
    public static class Reply<T> {
        public final boolean handled;
        public final T result;

        public Reply(boolean handled, T result) {
            this.handled = handled;
            this.result = result;
        }
    }

    public static class Hub {
        /**
         * A copy-on-write list lets a hook loop over the monitors while another thread calls care,
         * with no lock. Each loop sees the list as it stood when the loop began.
         */
        protected final CopyOnWriteArrayList<UnionMonitor> monitors = new CopyOnWriteArrayList<>();

        public void care(UnionMonitor monitor) {
            if (monitor != null) {
                // A null monitor is dropped, and a monitor added twice is kept once, so it hears
                // each event only once.
                monitors.addIfAbsent(monitor);
            }
        }
    }

    public static final class FileHub extends Hub {
        public void notifyCreate(String path) {
            for (UnionMonitor monitor : monitors) {
                monitor.onFileCreate(path);
            }
        }

        public void notifyDelete(String path) {
            for (UnionMonitor monitor : monitors) {
                monitor.onFileDelete(path);
            }
        }
    }

    public static final class NetHub extends Hub {
        public void notifyConnect(InetAddress address) {
            for (UnionMonitor monitor : monitors) {
                monitor.onNetConnect(address);
            }
        }
    }

    public static final class ActivityHub extends Hub {
        public void notifyStartActivity(Object[] args) {
            for (UnionMonitor monitor : monitors) {
                monitor.onStartActivity(args);
            }
        }
    }

    public static final class BluetoothHub extends Hub {
        /** The first handled reply of the monitors, else null. */
        public Reply<?> execGetBluetoothGatt() {
            for (UnionMonitor monitor : monitors) {
                Reply<?> reply = monitor.onGetBluetoothGatt();
                // A null reply, or one not marked handled, passes the call on to the next monitor.
                // The first handled reply wins, and later monitors are not asked.
                if (reply != null && reply.handled) {
                    return reply;
                }
            }
            return null;
        }
    }

    public static final class ProviderHub extends Hub {
        /** The first handled reply of the monitors, else null. */
        public Reply<?> notifyQuery(String providerName, Object[] args) {
            for (UnionMonitor monitor : monitors) {
                Reply<?> reply = monitor.onQuery(providerName, args);
                // The same rule holds here: the first handled reply answers the query, and null
                // means that no monitor answered.
                if (reply != null && reply.handled) {
                    return reply;
                }
            }
            return null;
        }
    }

    /**
     * There is one hub of each kind per process. Hooks and monitors reach it only through the
     * getters below.
     */
    private static final FileHub FILE = new FileHub();
    private static final NetHub NET = new NetHub();
    private static final ActivityHub AM = new ActivityHub();
    private static final BluetoothHub BLUETOOTH = new BluetoothHub();
    private static final ProviderHub PROVIDER = new ProviderHub();

    public static FileHub file() {
        return FILE;
    }

    public static NetHub net() {
        return NET;
    }

    public static ActivityHub am() {
        return AM;
    }

    public static BluetoothHub bluetooth() {
        return BLUETOOTH;
    }

    public static ProviderHub provider() {
        return PROVIDER;
    }
}
