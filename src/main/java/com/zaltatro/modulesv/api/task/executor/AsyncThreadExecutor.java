/*
 * Runs work on a cached thread pool and schedules delayed work through the daemon Timer inherited
 * from BaseExecutor. Timed work never runs on the timer thread: the FxTimerTask built by
 * getTimeTask only passes the command to the pool when it fires, so a slow command does not delay
 * other timer tasks. The submit overloads go straight to the pool and return its Future.
 */
package com.zaltatro.modulesv.api.task.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class AsyncThreadExecutor extends BaseExecutor implements IExecutor {

  /**
   * A cached pool creates a thread whenever no idle one exists and reuses idle ones, so a burst of
   * long commands gets one thread each.
   */
  private ExecutorService executor = Executors.newCachedThreadPool();

  @Override
  public void execute(Runnable command) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy1Arg(command, this, 217978180382239L);
      if (proxyResult.isSupported) return;
    }
    executor.execute(command);
  }

  @Override
  public Future<?> submit(Runnable runnable) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy1Arg(runnable, this, 217995360251931L);
      if (proxyResult.isSupported) {
        return (Future<?>) proxyResult.result;
      }
    }
    return executor.submit(runnable);
  }

  @Override
  FxTimerTask getTimeTask(final Runnable task) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy1Arg(task, this, 217991065284634L);
      if (proxyResult.isSupported) {
        return (FxTimerTask) proxyResult.result;
      }
    }
    // Cancelling this task before it fires stops the hand-off; once it has fired, cancelling no
    // longer affects the command already given to the pool.
    return new FxTimerTask() {
      @Override
      public void run() {
        execute(task);
      }
    };
  }

  @Override
  public FxTimerTask schedule(Runnable command, long delay) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy2Arg(command, delay, this, 217982475350040L);
      if (proxyResult.isSupported) {
        return (FxTimerTask) proxyResult.result;
      }
    }
    // A negative delay makes Timer throw IllegalArgumentException; zero hands off as soon as the
    // timer thread reaches it.
    return scheduleTask(command, delay);
  }

  @Override
  public FxTimerTask schedule(Runnable command, Date date) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy2Arg(command, date, this, 217986770317337L);
      if (proxyResult.isSupported) {
        return (FxTimerTask) proxyResult.result;
      }
    }
    // A date already in the past fires at once on the timer thread.
    return scheduleTask(command, date);
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy1Arg(task, this, 217999655219228L);
      if (proxyResult.isSupported) {
        return (Future<T>) proxyResult.result;
      }
    }
    return executor.submit(task);
  }

  @Override
  public <T> Future<T> submit(Runnable task, T result) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy2Arg(task, result, this, 218003950186525L);
      if (proxyResult.isSupported) {
        return (Future<T>) proxyResult.result;
      }
    }
    return executor.submit(task, result);
  }

}
