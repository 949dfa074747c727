package com.zaltatro.modulesv.api.env;

import com.zaltatro.modulesv.statistics.SvStatisticEntity;

import timing2.PausableTimer;

/**
 * Where the short-video module's statistics go: one event, or one event with the time it took.
 */
public interface ISvStatistics {

    void trace(SvStatisticEntity entity);

    /**
     * Reports the event with the time measured by timer.
     */
    void trace(SvStatisticEntity entity, PausableTimer timer);
}
