package com.zaltatro.common.business.chiannet.util;

import store.BundleStore;

/**
 * A store of a carrier proxy's traffic counters: the day's, the month's and the total, with the
 * times they were last recorded.
 */
public interface ProxyTrafficInterface {
    long getTotalCumulativeTraffic();

    long getMonthCumulativeTraffic();

    /**
     * The time the month's counter was last recorded.
     */
    long getMonthTime();

    long getCurrentCumulativeTraffic();

    /**
     * The time the day's counter was last recorded.
     */
    long getCurrentTime();

    /** The traffic reading the day's counter was last recorded against. */
    long getTempTraffic();

    /** Saves every counter in the bundle at once. */
    boolean saveTrafficData(BundleStore bundle);
}
