/*
 * Gives timer monitors bindTrigger, which hands the monitor to a trigger to register.
 */
package com.lordaren.fireeye.memory.monitor

abstract class AbstractTimerMonitor : ITimerMonitor {

    /**
     * 绑定trigger
     * @param trigger ITimerTrigger
     */
    fun bindTrigger(trigger: ITimerTrigger) {
        trigger.addMonitor(this)
    }
}
