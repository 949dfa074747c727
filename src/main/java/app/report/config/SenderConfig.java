/*
 * Holds one report channel's settings: a name, a cache adapter, a sender adapter, a sender, and
 * flags for immediate reporting and compression. Every field is fixed by the constructor except
 * ready, which starts false and can later be changed through setReady.
 */
package app.report.config;

import com.zaltatro.datacollect.base.CacheAdapter;
import com.zaltatro.datacollect.base.Sender;
import com.zaltatro.datacollect.base.SenderAdapter;

public class SenderConfig {

    CacheAdapter cache;
    SenderAdapter senderAdapter;
    Sender sender;
    boolean reportImmediately;
    boolean compressed;
    /**
     * Stored by the constructor but exposed by no getter in this class.
     */
    String name;
    boolean ready = false;

    public SenderConfig(String name, CacheAdapter cache, SenderAdapter senderAdapter, Sender sender, boolean reportImmediately, boolean compressed) {
        this.name = name;
        this.cache = cache;
        this.senderAdapter = senderAdapter;
        this.sender = sender;
        this.reportImmediately = reportImmediately;
        this.compressed = compressed;
    }

    public CacheAdapter getCache() {
        return cache;
    }

    public Sender getSender() {
        return sender;
    }

    public SenderAdapter getSenderAdapter() {
        return senderAdapter;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReportImmediately() {
        return reportImmediately;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
