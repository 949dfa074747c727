/*
 * Holds a cooperative stop flag: interrupt sets it, reset clears it, and code must poll
 * isInterrupt to honour it. Task.start reads it once before calling run, and PacketTask.run reads
 * it before each sub-task, so setting it mid-run does not by itself halt the current run.
 */
package com.zaltatro.modulesv.api.task;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Interrupter {

    private boolean isInterrupt;

    public Interrupter() {
        isInterrupt = false;
    }

    public void interrupt() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223076306638874L).isSupported) {
            return;
        }
        isInterrupt = true;
    }

    public void reset() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223080601606171L).isSupported) {
            return;
        }
        isInterrupt = false;
    }

    public boolean isInterrupt() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223072011671577L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isInterrupt;
    }
}
