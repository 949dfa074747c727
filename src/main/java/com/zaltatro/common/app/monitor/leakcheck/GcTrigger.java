/*
 * Supplies a default way to request a garbage collection followed by finalization, used before
 * leak records are re-checked; nothing is requested unless MonitorLog.enabled is true.
 */
package com.zaltatro.common.app.monitor.leakcheck;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.monitor2.MonitorLog;

interface GcTrigger {
    GcTrigger DEFAULT = new GcTrigger() {
        @Override
        public void collect() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 215087667349022L).isSupported) {
                return;
            }
            // 仅在日志开启时主动触发GC和finalization
            if (MonitorLog.enabled) {
                Runtime.getRuntime().gc();
                sleepBriefly();
                System.runFinalization();
            }
        }

        private void sleepBriefly() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 215091962316319L).isSupported) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt during the pause becomes an AssertionError, so it propagates as an
                // Error instead of being swallowed.
                throw new AssertionError();
            }
        }
    };
    void collect();
}
