package com.tencent.beacon.a.a;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import sdk.SdkLoadIndicator_533;
import sdk.SdkMark;

@SdkMark(code = 533)
public final class b_2 {
    /**
     * volatile is needed so the double-checked creation in a() publishes a fully built instance.
     */
    private static volatile b_2 a;
    private final Object c = new Object();
    /**
     * Ensures only one dispatch error is reported for the process lifetime.
     */
    private AtomicBoolean f = new AtomicBoolean(false);
    private final SparseArray<List<d_2>> b = new SparseArray<>();
    private final SparseArray<List<c_2>> d = new SparseArray<>();
    private final SparseArray<Object> e = new SparseArray<>();
    private final ExecutorService g = Executors.newSingleThreadExecutor();

    static {
        SdkLoadIndicator_533.trigger();
    }

    public static b_2 a() {
        if (a == null) {
            synchronized (b_2.class) {
                if (a == null) {
                    a = new b_2();
                }
            }
        }
        return a;
    }

    // Delivers the event to every subscriber of its channel
    private void c(c_2 event) {
        d(event);
        // Delivery holds the channel lock. A subscriber registering for the same channel waits
        // until delivery ends.
        synchronized (b(event.a)) {
            List<d_2> list = c(event.a);
            if (list != null) {
                for (d_2 subscriber : list) {
                    try {
                        // A throwing subscriber does not stop delivery to the rest.
                        subscriber.a(event);
                    } catch (Throwable e) {
                        Log.w("beacon", e);
                        // Only the first dispatch failure is reported
                        if (f.compareAndSet(false, true)) {
                            Log.e("beacon", "512 dispatchEvent error", e);
                        }
                    }
                }
                return;
            }
        }
    }

    // Keeps a copy of the event for later subscribers, then dispatches it
    public void b(@NonNull c_2 event) {
        synchronized (b(event.a)) {
            // The stored copy shares the params map with the original, so later changes to the map
            // show up in replays.
            c_2 copy = new c_2(event.a, event.b);
            List<c_2> list;
            synchronized (c) {
                list = d.get(copy.a);
                if (list == null) {
                    list = new ArrayList<>();
                    d.put(copy.a, list);
                }
            }
            // Stored events accumulate per channel until a(int) clears them.
            list.add(copy);
            c(event);
        }
    }

    // Registers a subscriber and replays the stored events of its channel
    public void a(int i, d_2 subscriber) {
        synchronized (b(i)) {
            List<d_2> list;
            synchronized (c) {
                list = b.get(i);
                if (list == null) {
                    list = new ArrayList<>();
                    b.put(i, list);
                }
            }
            // Duplicate registration is ignored and gets no replay.
            if (!list.contains(subscriber)) {
                list.add(subscriber);
                List<c_2> stored;
                synchronized (c) {
                    stored = d.get(i);
                }
                if (stored != null) {
                    for (c_2 event : stored) {
                        try {
                            subscriber.a(event);
                        } catch (Throwable e) {
                            Log.w("beacon", e);
                        }
                    }
                    // On channels 6 and 12, stored events are replayed only once and then dropped.
                    // Later subscribers to those channels receive no replay.
                    if (i == 6 || i == 12) {
                        a(i);
                    }
                }
                return;
            }
        }
    }

    // Returns the lock object of a channel, creating it on first use
    private Object b(int i) {
        Object lock;
        // The global lock guards the lock, subscriber and stored-event maps. Each channel then uses
        // its own lock, so different channels do not block each other.
        synchronized (c) {
            lock = e.get(i);
            if (lock == null) {
                lock = new Object();
                e.put(i, lock);
            }
        }
        return lock;
    }

    private List<d_2> c(int i) {
        List<d_2> list;
        synchronized (c) {
            list = b.get(i);
        }
        if (list != null && !list.isEmpty()) {
            return list;
        }
        // Returns null for an empty list as well as a missing one, so callers need only one check.
        return null;
    }

    public void a(@NonNull c_2 event) {
        // Posts asynchronously. Use b(c_2) to store and dispatch on the calling thread.
        g.execute(new a_2(this, event));
    }

    // Drops the stored events of a channel
    public void a(int i) {
        synchronized (b(i)) {
            synchronized (c) {
                d.remove(i);
            }
            return;
        }
    }

    private b_2() {}

    private void d(c_2 event) {}
}
