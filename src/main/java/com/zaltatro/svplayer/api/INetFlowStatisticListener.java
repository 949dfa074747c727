package com.zaltatro.svplayer.api;

/**
 * Receives the player's network flow summary: the module, the time span, the busiest urls, and
 * how many urls and requests there were.
 */
public interface INetFlowStatisticListener {
    /**
     * topK holds the busiest urls as one string; urlCount and requestCount cover the whole time
     * span.
     */
    void statistic(int moduleId, long time, String topK, int urlCount, long requestCount);
}
