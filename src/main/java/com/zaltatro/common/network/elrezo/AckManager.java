package com.zaltatro.common.network.elrezo;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.zaltatro.common.network.AckConfigProvider;
import com.zaltatro.svapm.core.ack.entity.RetryConfigInfo;

/**
 * Holds the app's AckConfigProvider (registered at boot) and hands the ACK layer's questions on to
 * it; the layer's background work runs on one looper thread of its own.
 */
public class AckManager {

    private static final AckManager INSTANCE = new AckManager();

    /**
     * Volatile because init may run on a different thread from the readers. Each reader copies it
     * into a local first, so the null check and the call see the same provider.
     */
    private volatile AckConfigProvider provider;
    private HandlerThread workThread;

    public static AckManager getInstance() {
        return INSTANCE;
    }

    /** The registered provider, or null before boot registered one. */
    public static AckConfigProvider getConfigProvider() {
        return INSTANCE.provider;
    }

    /**
     * A later call replaces the provider for every reader.
     */
    public void init(AckConfigProvider provider) {
        this.provider = provider;
    }

    public Context getContext() {
        AckConfigProvider p = provider;
        return p == null ? null : p.getContext();
    }

    /**
     * Synchronized so that only one thread is ever started. The thread is never quit and lasts for
     * the life of the process.
     */
    public synchronized Looper getWorkLooper() {
        if (workThread == null) {
            workThread = new HandlerThread("AckManager");
            workThread.start();
        }
        // getLooper blocks until the new thread has prepared its looper.
        return workThread.getLooper();
    }

    public HostKeyProtocolEntity getAckProtocolEntity(String host) {
        AckConfigProvider p = provider;
        return p == null ? null : p.getAckProtocolEntity(host);
    }

    public RetryConfigInfo getRetryConfigInfo(String url) {
        AckConfigProvider p = provider;
        return p == null ? null : p.getRetryConfigInfo(url);
    }

    public HostKeyProtocolEntity getExtraAckProtocolEntity(String host) {
        AckConfigProvider p = provider;
        return p == null ? null : p.getExtraAckProtocolEntity(host);
    }
}
