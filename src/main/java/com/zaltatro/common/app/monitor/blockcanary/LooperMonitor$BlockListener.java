/*
 * Callback with one method that takes a wall time, a CPU time, a block time and a threshold for a
 * single event.
 */
package com.zaltatro.common.app.monitor.blockcanary;

public interface LooperMonitor$BlockListener {

    void onBlockEvent(long wallTimeMs, long cpuTimeMs, long blockTimeMs, long threshold);
}
