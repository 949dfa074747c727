/*
 * Records performance samples for numbered scenes and reports them as APM events. Callers use the
 * PerformanceApm singleton, which passes each scene and optional Bundle to a PerformanceOperator.
 * Where SandsHelper reports sand 1004 as supported, that is the local operator; otherwise a remote
 * operator forwards the same arguments as command 1 to sand 1004, and the local operator's
 * onCommand unpacks them. The local and tracing operators allow each scene ten recordings per
 * calendar day, keep the counts and last time as JSON in SettingPrefs, then ask a
 * PerformanceSampler for a snapshot and pass the formatted metrics to ApmSender and ThreadMonitor.
 * While SwordSwitches.switches2 is non-null, nearly every method first asks SwordProxy whether it
 * supports the call and, if so, returns the proxy's result instead of running its own body.
 */
package com.zaltatro.common.apm.performance;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.apm.thread.ThreadMonitor;
import com.zaltatro.common.app.monitor.util.PerformanceSampler;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.iservice.sands.ISand;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsHelper;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.AppState;
import app.apm.ApmSender;
import app.network.CarrierUtils;
import user.GlobalValueStore;

/**
 * App性能APM
 */
public class PerformanceApm {
  /**
   * Volatile so that the double-checked locking in getInstance never hands another thread a
   * reference to a partly constructed object.
   */
  private static volatile PerformanceApm instance;

  /**
   * Marks int parameters that carry a scene number. The counting operators map scene n to counter
   * slot n-1, so only scenes 1 through 10 fit.
   */
  public @interface PerformanceScene {
  }

  private PerformanceApm() {
  }

  /**
   * The first null check skips the class lock once the instance exists. The second check, inside
   * the lock, stops two threads that both saw null from creating two instances.
   */
  public static PerformanceApm getInstance() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 186801013852180L);
      if (result.isSupported) {
        return (PerformanceApm) result.result;
      }
    }
    if (instance == null) {
      synchronized (PerformanceApm.class) {
        if (instance == null) {
          instance = new PerformanceApm();
        }
      }
    }
    return instance;
  }

  /**
   * Picks the operator at call time. Where sand 1004 is unsupported, that is the remote operator,
   * whose getSampler throws RuntimeException.
   */
  public PerformanceSampler getSampler() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 186818193721872L);
      if (result.isSupported) {
        return (PerformanceSampler) result.result;
      }
    }
    return PerformanceOperator.getOperator().getSampler();
  }

  /*
   * 请求抽样，发送结果
   */
  public void record(@PerformanceScene int mScene) {
    // Same as recordWithBundle with no Bundle, so there is no forceup flag and a sampled result is
    // always uploaded.
    if (SwordSwitches.switches2 != null
        && SwordProxy.proxy1Arg(mScene, this, 186822488689169L).isSupported) {
      return;
    }
    recordWithBundle(mScene, null);
  }

  /**
   * Goes through getOperator on every call, so the local-or-remote choice is not cached here.
   */
  public void recordWithBundle(
      @PerformanceScene int scene, Bundle b) {
    if (SwordSwitches.switches2 != null
        && SwordProxy.proxy2Arg(scene, b, this, 186826783656466L).isSupported) {
      return;
    }
    PerformanceOperator.getOperator().record(scene, b);
  }

  /**
   * getTracingOperator builds a fresh TracingPerformanceOperator on each call. That operator
   * reloads the stored counts from SettingPrefs and creates its own sampler, constructed with
   * true.
   */
  public void recordTracing(
      @PerformanceScene int scene, Bundle b) {
    if (SwordSwitches.switches2 != null
        && SwordProxy.proxy2Arg(scene, b, this, 186831078623763L).isSupported) {
      return;
    }
    PerformanceOperator.getTracingOperator().record(scene, b);
  }

  // 保存后台开关（1 开启，0 关闭）
  public void setBackend(boolean enable) {
    if (SwordSwitches.switches2 != null
        && SwordProxy.proxy1Arg(enable, this, 186809603786774L).isSupported) {
      return;
    }
    if (KGLog.loggingActive) {
      KGLog.logDebugWithPrefix("apm_opt", "setBackend: " + enable);
    }
    // Stores the flag as an int, 1 for true and 0 for false, under GlobalValueStore key 83.
    GlobalValueStore.getInstance().putInt(
        83,
        enable ? 1 : 0
    );
  }

  //抽象基类
  public abstract static class PerformanceOperator {
    /**
     * Sand support is checked on each call. Both candidates are eager singletons, so switching
     * between them keeps no per-call state here.
     */
    public static PerformanceOperator getOperator() {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy0Arg(null, 186985697448471L);
        if (result.isSupported) {
          return (PerformanceOperator) result.result;
        }
      }
      // 支持本地处理时直接采样，否则转发到其他进程
      if (SandsHelper.isSandSupported(1004)) {
        return LocalPerformanceOperator.INSTANCE;
      } else {
        return RemotePerformanceOperator.INSTANCE;
      }
    }

    public static PerformanceOperator getTracingOperator() {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy0Arg(null, 186989992416272L);
        if (result.isSupported) {
          return (PerformanceOperator) result.result;
        }
      }
      return new TracingPerformanceOperator(true);
    }

    /**
     * Package-private. The remote implementation throws instead of returning a sampler.
     */
    abstract PerformanceSampler getSampler();

    public abstract void record(
        int scene, Bundle b);

    /**
     * Serves directly in a process that supports sand 1004. It is also the ISand receiver for
     * commands that RemotePerformanceOperator sends.
     */
    private static class LocalPerformanceOperator extends PerformanceOperator implements ISand {
      /**
       * Created eagerly when the class initializes, so loadConfig reads SettingPrefs at that
       * moment.
       */
      static final LocalPerformanceOperator INSTANCE = new LocalPerformanceOperator(false);

      /**
       * Counts for the day of lastTime, one slot per scene 1 to 10. On a new day the array is
       * replaced whole. Together with lastTime, it is read and written under lock once loading is
       * done.
       */
      private int[] sceneCounts;
      private long lastTime;
      private final Object lock = new Object();
      private PerformanceSampler sampler;

      private LocalPerformanceOperator(boolean mock) {
        sampler = new PerformanceSampler(mock);
        loadConfig();
      }

      /**
       * Reads JSON holding "time" in milliseconds and a ten-entry "count" array. An empty string
       * yields zero counts and the current time. A valid ten-entry array restores both values. A
       * JSONException yields the current time and leaves counts zeroed, or filled up to the first
       * entry that is not an int.
       */
      private void loadConfig() {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy0Arg(this, 186856848428049L).isSupported) {
          return;
        }
        String config = SettingPrefs.getInstance().getAppPerformanceApm();
        sceneCounts = new int[10];
        if (TextUtils.isEmpty(config)) {
          lastTime = System.currentTimeMillis();
        } else {
          try {
            JSONObject jsonObject = new JSONObject(config);
            lastTime = jsonObject.optLong("time", System.currentTimeMillis());

            JSONArray jsonArray = jsonObject.optJSONArray("count");
            if (jsonArray != null) {
              int length = jsonArray.length();
              if (length == sceneCounts.length) {
                for (int i = 0; i < length; ++i) {
                  sceneCounts[i] = jsonArray.getInt(i);
                }
                return;
              }
            }
            // A missing array or one of another length, say eight entries, discards the stored
            // counts but keeps the stored time. The same day then continues from zero.
            sceneCounts = new int[10];
          } catch (JSONException e) {
            lastTime = System.currentTimeMillis();
          }
        }
      }

      private void recordScene(
          @PerformanceScene int scene, Bundle b) {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy2Arg(scene, b, this, 186861143395346L).isSupported) {
          return;
        }
        ThreadMonitor.reportMidWhiteList();

        // The check and the increment run under one lock, so two concurrent callers cannot both
        // pass the cap with the same count. saveConfig runs inside the lock too, so the stored
        // JSON matches memory.
        synchronized (lock) {
          // Scene 1 uses slot 0 and scene 10 uses slot 9. Scene 11 gives index 10, which fails the
          // assert and returns before sampling.
          int index = scene - 1;
          if (index >= 10) {
            CommonUtils.assertFailed("Index out of bounds");
            return;
          }
          long currentTime = System.currentTimeMillis();

          // 不在同一天时重置各场景计数
          if (!CarrierUtils.isSameDay(currentTime, lastTime)) {
            lastTime = System.currentTimeMillis();
            sceneCounts = new int[10];
            sceneCounts[index]++;
            saveConfig();
          } else {
            int num = sceneCounts[index];
            // Cap of ten per scene per day. With a count of 9, the call raises it to 10 and
            // samples. The next call that day sees 10 and returns before sampling.
            if (num >= 10) {
              if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("apm_opt", "current scene record more than 10 counts");
              }
              return;
            }
            lastTime = System.currentTimeMillis();
            sceneCounts[index]++;
            saveConfig();
          }
        }

        // Sampling is requested only after the count is saved, so a recording counts toward the
        // cap even if no callback follows.
        sampler.requestSample(new PerformanceSampler.ResultCallBack() {
          @Override
          public void callback(PerformanceSampler.Snapshot snapshot) {
            if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(snapshot, this, 186835373591060L).isSupported) {
              return;
            }
            // Requires the callback to run on a worker thread. The tracing operator's callback has
            // no such check.
            CommonUtils.checkWorkerThread();

            Map<String, String> map = new HashMap<String, String>();
            JSONObject processInfo = new JSONObject();

            NumberFormat decimalFormat = PerformanceSampler.DECIMAL_FORMAT;
            try {
              JSONArray kuGouJSON = new JSONArray();
              // Each array holds pss, CPU rate as a percent, pss as a percent of total memory,
              // then temperature, all formatted with the shared DECIMAL_FORMAT.
              kuGouJSON.put(decimalFormat.format(snapshot.selfMetrics.pss));
              kuGouJSON.put(decimalFormat.format(snapshot.selfMetrics.cpuRate * 100.0F));
              // Worked example: pss 204800 gives 204800 / 1024 = 200. With totalMemory 4000, that
              // is 200 / 4000 * 100 = 5.
              kuGouJSON.put(decimalFormat.format(snapshot.selfMetrics.pss / 1024f
                  / snapshot.totalMemory * 100.0F));
              kuGouJSON.put(decimalFormat.format(snapshot.temperature));
              processInfo.put("kugou", kuGouJSON);

              JSONArray supportJSON = new JSONArray();
              // The same four values for otherMetrics. The snapshot holds a single temperature, so
              // it appears in both arrays.
              supportJSON.put(decimalFormat.format(snapshot.otherMetrics.pss));
              supportJSON.put(decimalFormat.format(snapshot.otherMetrics.cpuRate * 100.0F));
              supportJSON.put(decimalFormat.format(snapshot.otherMetrics.pss / 1024f
                  / snapshot.totalMemory * 100.0F));
              supportJSON.put(decimalFormat.format(snapshot.temperature));
              processInfo.put("support", supportJSON);
            } catch (JSONException e) {
              KGLog.logException(e);
              // Only the two named puts can throw, and their keys are constants, so this path is
              // treated as unreachable and nothing is sent.
              CommonUtils.assertUnreachable();
              return;
            }
            map.put("mscene", String.valueOf(scene));
            map.put("processinfo", processInfo.toString());
            map.put("memory", decimalFormat.format(snapshot.totalMemory));
            map.put("leavememory", decimalFormat.format(snapshot.availableMemory));
            map.put("type", "45005");

            // Reading status is wrapped on its own, so a failure there is logged and the report
            // still goes out without realtime1.
            try {
              map.put("realtime1", String.valueOf(snapshot.otherMetrics.status));
            } catch (Exception e) {
              KGLog.logException(e);
            }

            // Scene 5 adds the Bundle's mvPlayerType and mvQualityType as para1 and para2. getInt
            // returns 0 for a missing key.
            if (scene == 5) {
              int mvPlayerType = b.getInt("mvPlayerType");
              int mvQualityType = b.getInt("mvQualityType");
              map.put("para1", String.valueOf(mvPlayerType));
              map.put("para2", String.valueOf(mvQualityType));
            }

            if (KGLog.loggingActive) {
              KGLog.logDebugWithPrefix("apm_opt", "mscene: " + scene + " processInfo: " + processInfo);
            }

            // A forceup of 1 skips the ApmSender upload, but ThreadMonitor still gets the metrics
            // with its last flag set to true. Any other value, or a null Bundle, uploads as usual.
            int forceUp = 0;
            if (b != null) {
              forceUp = b.getInt("forceup", 0);
            }
            //不为上接强制触发的数据才正常上传
            if (forceUp != 1) {
              ApmSender.send(13, map, false);
            }
            //对APM实例处理回调
            ThreadMonitor.reportForPerformance(snapshot.otherMetrics.cpuRate,
                snapshot.selfMetrics.cpuRate,
                snapshot.temperature,
                forceUp == 1);
          }
        });
      }

      /**
       * Writes lastTime and all ten counts back to the same SettingPrefs entry that loadConfig
       * reads. A JSONException is only logged, so the previously stored value stays.
       */
      private void saveConfig() {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy0Arg(this, 186865438362643L).isSupported) {
          return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("time", lastTime);
          JSONArray jsonArray = new JSONArray();
          for (int i : sceneCounts) {
            jsonArray.put(i);
          }
          jsonObject.put("count", jsonArray);
          if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("apm_opt", "saveConfig: " + jsonObject.toString());
          }
          SettingPrefs.getInstance().setAppPerformanceApm(jsonObject.toString());
        } catch (JSONException e) {
          KGLog.logException(e);
        }
      }

      //shortcut
      @Override
      public void record(int scene, Bundle b) {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy2Arg(scene, b, this, 186843963525654L).isSupported) {
          return;
        }
        recordScene(scene, b);
      }

      @Override
      public void onCommand(int command, Bundle in1) {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy2Arg(command, in1, this, 186839668558357L).isSupported) {
          return;
        }
        // Command 1 is the one RemotePerformanceOperator sends: in0 holds the scene and in1 the
        // caller's Bundle, which may be null. Any other command is ignored.
        switch (command) {
          case 1:
            record(in1.getInt("in0"), in1.getBundle("in1"));
            break;
        }
      }

      @Override
      PerformanceSampler getSampler() {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy0Arg(this, 186848258492951L);
          if (result.isSupported) {
            return (PerformanceSampler) result.result;
          }
        }
        // Returns the sampler made in the constructor, the one recordScene also samples with.
        return sampler;
      }
    }

    /**
     * Counts and samples like the local operator but is not a singleton. It keeps its own
     * in-memory counts and writes them over the same SettingPrefs entry the local operator uses.
     */
    private static class TracingPerformanceOperator extends PerformanceOperator implements ISand {
      private int[] sceneCounts;
      private long lastTime;
      private final Object lock = new Object();
      private PerformanceSampler sampler;

      private TracingPerformanceOperator(boolean mock) {
        sampler = new PerformanceSampler(mock);
        loadConfig();
      }

      private void loadConfig() {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy0Arg(this, 186886913199632L).isSupported) {
          return;
        }
        String config = SettingPrefs.getInstance().getAppPerformanceApm();
        sceneCounts = new int[10];
        if (TextUtils.isEmpty(config)) {
          lastTime = System.currentTimeMillis();
        } else {
          try {
            JSONObject jsonObject = new JSONObject(config);
            lastTime = jsonObject.optLong("time", System.currentTimeMillis());

            JSONArray jsonArray = jsonObject.optJSONArray("count");
            if (jsonArray != null) {
              int length = jsonArray.length();
              if (length == sceneCounts.length) {
                for (int i = 0; i < length; ++i) {
                  sceneCounts[i] = jsonArray.getInt(i);
                }
                return;
              }
            }
            sceneCounts = new int[10];
          } catch (JSONException e) {
            lastTime = System.currentTimeMillis();
          }
        }
      }

      private void recordScene(
          @PerformanceScene int scene, Bundle b) {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy2Arg(scene, b, this, 186891208166929L).isSupported) {
          return;
        }
        ThreadMonitor.reportMidWhiteList();

        // Logs the process name at info level whether or not loggingActive is set, here and again
        // when the cap stops a recording.
        KGLog.logInfoWithTag("testflu","sendPFApm performSend " +AppState.getProcessName());
        synchronized (lock) {
          int index = scene - 1;
          if (index >= 10) {
            CommonUtils.assertFailed("Index out of bounds");
            return;
          }
          long currentTime = System.currentTimeMillis();

          // 不在同一天时重置各场景计数
          if (!CarrierUtils.isSameDay(currentTime, lastTime)) {
            lastTime = System.currentTimeMillis();
            sceneCounts = new int[10];
            sceneCounts[index]++;
            saveConfig();
          } else {
            int num = sceneCounts[index];
            if (num >= 10) {
              if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("apm_opt", "current scene record more than 10 counts");
              }
              KGLog.logInfoWithTag("testflu","sendPFApm return "+AppState.getProcessName());
              return;
            }
            lastTime = System.currentTimeMillis();
            sceneCounts[index]++;
            saveConfig();
          }
        }

        // Uploads the same map keys and type as the local operator.
        sampler.requestSample(new PerformanceSampler.ResultCallBack() {
          @Override
          public void callback(PerformanceSampler.Snapshot snapshot) {
            if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(snapshot, this, 187123136403991L).isSupported) {
              return;
            }
            Map<String, String> map = new HashMap<String, String>();
            JSONObject processInfo = new JSONObject();

            NumberFormat decimalFormat = PerformanceSampler.DECIMAL_FORMAT;
            try {
              JSONArray kuGouJSON = new JSONArray();
              kuGouJSON.put(decimalFormat.format(snapshot.selfMetrics.pss));
              kuGouJSON.put(decimalFormat.format(snapshot.selfMetrics.cpuRate * 100.0F));
              kuGouJSON.put(decimalFormat.format(snapshot.selfMetrics.pss / 1024f
                  / snapshot.totalMemory * 100.0F));
              kuGouJSON.put(decimalFormat.format(snapshot.temperature));
              processInfo.put("kugou", kuGouJSON);

              JSONArray supportJSON = new JSONArray();
              supportJSON.put(decimalFormat.format(snapshot.otherMetrics.pss));
              supportJSON.put(decimalFormat.format(snapshot.otherMetrics.cpuRate * 100.0F));
              supportJSON.put(decimalFormat.format(snapshot.otherMetrics.pss / 1024f
                  / snapshot.totalMemory * 100.0F));
              supportJSON.put(decimalFormat.format(snapshot.temperature));
              processInfo.put("support", supportJSON);
            } catch (JSONException e) {
              KGLog.logException(e);
              CommonUtils.assertUnreachable();
              return;
            }
            map.put("mscene", String.valueOf(scene));
            map.put("processinfo", processInfo.toString());
            map.put("memory", decimalFormat.format(snapshot.totalMemory));
            map.put("leavememory", decimalFormat.format(snapshot.availableMemory));
            map.put("type", "45005");

            try {
              map.put("realtime1", String.valueOf(snapshot.otherMetrics.status));
            } catch (Exception e) {
              KGLog.logException(e);
            }

            if (scene == 5){
                int mvPlayerType = b.getInt("mvPlayerType");
                int mvQualityType = b.getInt("mvQualityType");
                map.put("para1", String.valueOf(mvPlayerType));
                map.put("para2", String.valueOf(mvQualityType));
            }

            if (KGLog.loggingActive) {
              KGLog.logDebugWithPrefix("apm_opt", "mscene: " + scene + " processInfo: " + processInfo);
            }

            int forceUp = 0;
            if (b != null) {
              forceUp = b.getInt("forceup", 0);
            }
            //不为上接强制触发的数据才正常上传
            if (forceUp != 1) {
              ApmSender.send(13, map, false);
            }
            //对APM实例处理回调
            ThreadMonitor.reportForPerformance(snapshot.otherMetrics.cpuRate,
                snapshot.selfMetrics.cpuRate,
                snapshot.temperature,
                forceUp == 1);
          }
        });
      }

      private void saveConfig() {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy0Arg(this, 186895503134226L).isSupported) {
          return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("time", lastTime);
          JSONArray jsonArray = new JSONArray();
          for (int i : sceneCounts) {
            jsonArray.put(i);
          }
          jsonObject.put("count", jsonArray);
          if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("apm_opt", "saveConfig: " + jsonObject.toString());
          }
          SettingPrefs.getInstance().setAppPerformanceApm(jsonObject.toString());
        } catch (JSONException e) {
          KGLog.logException(e);
        }
      }

      //shortcut
      @Override
      public void record(int scene, Bundle b) {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy2Arg(scene, b, this, 186874028297237L).isSupported) {
          return;
        }
        recordScene(scene, b);
      }

      @Override
      public void onCommand(int command, Bundle in1) {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy2Arg(command, in1, this, 186869733329940L).isSupported) {
          return;
        }
        // Command 1 unpacks the in0 scene and in1 Bundle in the same way as the local operator.
        switch (command) {
          case 1:
            record(in1.getInt("in0"), in1.getBundle("in1"));
            break;
        }
      }

      @Override
      PerformanceSampler getSampler() {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy0Arg(this, 186878323264534L);
          if (result.isSupported) {
            return (PerformanceSampler) result.result;
          }
        }
        // Each tracing instance returns the sampler it built itself, so repeated
        // getTracingOperator calls do not share samplers.
        return sampler;
      }
    }

    /**
     * Used where sand 1004 is unsupported. It holds no state and never samples in its own process.
     */
    private static class RemotePerformanceOperator extends PerformanceOperator {
      static final RemotePerformanceOperator INSTANCE = new RemotePerformanceOperator();

      @Override
      PerformanceSampler getSampler() {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy0Arg(this, 186904093068820L);
          if (result.isSupported) {
            return (PerformanceSampler) result.result;
          }
        }
        // No sampler exists on this side, so any caller reaching it through getSampler gets a
        // RuntimeException.
        throw new RuntimeException("Not Support Operator");
      }

      @Override
      public void record(int scene, Bundle b) {
        if (SwordSwitches.switches2 != null
            && SwordProxy.proxy2Arg(scene, b, this, 186899798101523L).isSupported) {
          return;
        }
        // Packs the scene under in0 and the Bundle under in1, the keys onCommand reads, then sends
        // command 1 to sand 1004.
        Bundle args = new Bundle();
        args.putInt("in0", scene);
        args.putBundle("in1", b);
        SandsHelper.sendSandCommandLocal(1004, 1, args);
      }
    }
  }
}
