/*
 * Records one cached history page of a queue: its cache key, queue size, queue hash and whether it
 * came from the opt queue. The one-argument constructor sets only the key and leaves isCheckedLost
 * false; the four-argument one fills every field and marks isCheckedLost true.
 */
package com.zaltatro.common.player.queuelist.queueinfo;

import com.zaltatro.common.player.queuelist.QueuePage;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class HistoryPageEntity implements PtcBaseEntity {
    public String cacheKey;
    public int queueSize;
    public String queueHash;
    public boolean isFromOptQueue;

    /**
     * Marked transient, so serializers that honour the modifier, such as Gson by default, leave
     * these two fields out.
     */
    public transient boolean isCheckedLost = false;
    public transient QueuePage queuePageEntity;

    public HistoryPageEntity(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public HistoryPageEntity(String cacheKey, int queueSize, String queueHash, boolean isFromOptQueue) {
        this.cacheKey = cacheKey;
        this.queueSize = queueSize;
        this.queueHash = queueHash;
        this.isFromOptQueue = isFromOptQueue;

        this.isCheckedLost = true;
    }

    @Override
    public String toString() {
        // isFromOptQueue is printed inside quotes, e.g. isFromOptQueue='true'; isCheckedLost and
        // queuePageEntity are not shown.
        return "HistoryPageEntity{" +
            "cacheKey='" + cacheKey + '\'' +
            ", queueSize=" + queueSize +
            ", queueHash='" + queueHash + '\'' +
            ", isFromOptQueue='" + isFromOptQueue + '\'' +
            '}';
    }
}
