package com.zaltatro.common.network;

import okhttp3.Dns;
import okhttp3.EventListener;

/**
 * Holds the DNS resolver and the event listener that the app's OkHttp clients are built with
 * (the IPv6 DNS monitor sets them).
 */
public class NetworkClient {

    private static final NetworkClient INSTANCE = new NetworkClient();

    /**
     * Volatile so a value set on the monitor's thread is seen by clients built on others. The two
     * fields are set apart, so a reader may see a new resolver with the old listener.
     */
    private volatile Dns dns;
    private volatile EventListener eventListener;

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** Null while none is set, which leaves OkHttp's system resolver in place. */
    public Dns getDns() {
        return dns;
    }

    public void setDns(Dns dns) {
        this.dns = dns;
    }

    /** Null while none is set: the clients then keep OkHttp's no-op listener. */
    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
