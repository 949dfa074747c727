/*
 * Supplies timed scheduling: each instance owns one daemon Timer, whose thread does not keep the
 * JVM alive, and scheduleTask asks the subclass for the TimerTask, schedules it and returns it so
 * the caller can cancel it.
 */
package com.zaltatro.modulesv.api.task.executor;

import java.util.Date;
import java.util.Timer;

abstract class BaseExecutor {
  protected Timer timer;

  /**
   * Lets subclasses decide where the command actually runs when the timer fires.
   */
  abstract FxTimerTask getTimeTask(Runnable task);

  protected BaseExecutor() {
    timer = new Timer(true);
  }

  FxTimerTask scheduleTask(final Runnable command, long delay) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy2Arg(command, delay, this, 218046899859999L);
      if (proxyResult.isSupported) {
        return (FxTimerTask) proxyResult.result;
      }
    }
    FxTimerTask task = getTimeTask(command);
    timer.schedule(task, delay);
    return task;
  }

  FxTimerTask scheduleTask(final Runnable command, Date date) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy2Arg(command, date, this, 218051194827800L);
      if (proxyResult.isSupported) {
        return (FxTimerTask) proxyResult.result;
      }
    }
    FxTimerTask task = getTimeTask(command);
    timer.schedule(task, date);
    return task;
  }
}
