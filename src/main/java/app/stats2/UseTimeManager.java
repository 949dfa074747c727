/*
 * A lazily created singleton that times foreground screen-on use and background playback with
 * elapsedRealtime. It reports each duration through EasyTraceReporter as a UseTimeTask, with code
 * 1 for foreground and 5 for background. Start times live in a field and in EnvManager values.
 * Each start is ignored while a start is already recorded, and each report clears its start. All
 * timing and reporting depend on a sampling flag decided once when the instance is first created.
 */
package app.stats2;

import android.os.SystemClock;

import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.statistics.easytrace.task.UseTimeTask;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;

import statistics.EasyTraceReporter;

import user.EnvManager;

import app.AppState;

/**
 * 用户时长统计管理器
 */
public class UseTimeManager {

  // 前台 亮屏使用统计
  public volatile long foregroundStartTime = 0L;
  private volatile long playStartTime = 0L;
  private volatile long backgroundStartTime = 0L;

  private volatile String blackScreenLabel = "blackScreen";
  private volatile String blackScreenPlayLabel = "blackScreenPlay";
  /**
   * This is static and set only inside getInstance, so it stays false until the singleton exists.
   */
  private static boolean sampled;

  private static volatile UseTimeManager instance;

  private UseTimeManager() {}

  /**
   * 获取单例，并判断是否命中采样
   */
  public static UseTimeManager getInstance() {
    // Uses double-checked locking on the volatile instance, so creation and the sampling decision
    // happen once.
    if (instance == null) {
      synchronized (UseTimeManager.class) {
        if (instance == null){
          // A device is sampled when the configured suffix is non-empty and its mid ends with it.
          // For example, suffix "7" with a mid ending in "37" is sampled.
          instance = new UseTimeManager();
          //采样的mid
          String sample = ConfigMiniManager.getInstance().getString("listen.sampleparam.usetime_mid");
          //初始化时检查是否采样
          sampled = (!sample.isEmpty() && SystemUtils.getMid(AppState.getContext()).endsWith(sample));
          if (KGLog.isDebugEnabled()){
            KGLog.logDebugWithPrefix("UseTimeManager", "getInstance: pick" + sampled + " mid" + SystemUtils.getMid(AppState.getContext()));
          }
          // When debug is enabled, every device is sampled, whatever the suffix check gave.
          if (KGLog.isDebugEnabled()){
            sampled = true;
          }
        }
      }
    }
    return instance;
  }

  /**
   * 记录后台播放总时长的开始时间
   */
  public synchronized void startBackgroundTiming() {
    // Background timing starts only for a verified user, only while foreground timing is off, and
    // only on a sampled device.
    if (EnvManager.isVerified() && foregroundStartTime <= 0 && sampled) {
      // An already stored start is kept, so repeated calls do not move it.
      if(EnvManager.getLastFavoriteTime() > 0 ){
        return;
      }
      if (KGLog.isDebugEnabled()){
        KGLog.logDebugWithPrefix("UseTimeManager", "开始记录后台所有播放时长");
      }
       EnvManager.setLastFavoriteTime(SystemClock.elapsedRealtime());
    }
  }

  /**
   * 上报后台播放总时长
   */
  public synchronized void reportBackgroundUseTime() {
    long lastFavoriteTime = EnvManager.getLastFavoriteTime();
    if (lastFavoriteTime > 0) {
      if (KGLog.isDebugEnabled()){
        KGLog.logDebugWithPrefix("UseTimeManager", "上报后台所有播放时长" +(SystemClock.elapsedRealtime() - lastFavoriteTime));
      }
      long duration = SystemClock.elapsedRealtime() - lastFavoriteTime;
      // Durations of 24 hours (86,400,000 ms) or more are dropped, and nothing is reported on
      // unsampled devices.
      if (duration < 24 * 3600 * 1000 && sampled)
        EasyTraceReporter.reportTask(new UseTimeTask(AppState.getContext(), 5, duration, 0));
    }
    // The stored start is cleared even when nothing was reported.
    EnvManager.setLastFavoriteTime(0);
  }

  /**
   * 开始统计黑屏播放时长
   */
  public synchronized  void startBlackScreenTiming() {
    // Black-screen timing needs the lock-screen setting and sampling. Its start is stored through
    // EnvManager.setServerSeq.
    if (DefaultPrefs.getInstance().isLockScreenEnabled() && sampled) {
      // The start time is written only while no earlier start time is stored.
      if(EnvManager.getServerSeq() <= 0) {

        if (KGLog.isDebugEnabled()){
          KGLog.logDebugWithPrefix("UseTimeManager", "开始记录锁屏播放使用时长");
        }

        EnvManager.setServerSeq(SystemClock.elapsedRealtime());

      }
    }

  }

  /**
   * 开始统计亮屏使用时长
   */
  public synchronized  void startForegroundTiming() {
    // 亮屏
    if (foregroundStartTime <= 0 && sampled) {
      // Runs only when no foreground start is recorded and the device is sampled, so a second
      // start call keeps the first time.
      if (KGLog.isDebugEnabled()){
        KGLog.logDebugWithPrefix("UseTimeManager", "开始记录前台亮屏使用时长");
      }

      foregroundStartTime = SystemClock.elapsedRealtime();
      // Mirrors the start time into EnvManager; it is reset to 0 with the field on report.
      EnvManager.setLastSyncTime(SystemClock.elapsedRealtime());

    }
  }

  /**
   * 上报前台使用时长
   */
  public synchronized  void reportForegroundUseTime() {
    // 计算亮屏时间
    if (foregroundStartTime > 0) {
      if (KGLog.isDebugEnabled()){
        KGLog.logDebugWithPrefix("UseTimeManager", "上报前台亮屏使用时长" +(SystemClock.elapsedRealtime() - foregroundStartTime));
      }
      // For example, a start at 10,000 ms and a report at 70,000 ms send a duration of 60,000 ms.
      if (sampled) {
        EasyTraceReporter.reportTask(new UseTimeTask(AppState.getContext(), 1, SystemClock.elapsedRealtime() - foregroundStartTime, 0));
      }
      // Both copies are reset, so the next startForegroundTiming begins a new interval.
      foregroundStartTime = 0;
      EnvManager.setLastSyncTime(0);
    }

  }

}
