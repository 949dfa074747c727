/*
 * Holds process-wide static state for the app and answers which kind of process the code is
 * running in. init records the Application, process index, IProcessDesc, start time and calling
 * thread, and has to run before any getter that reads application or processDesc, because those
 * getters dereference the fields directly. Most methods first check SwordSwitches.switches2 and,
 * when SwordProxy reports the call as supported, return the proxy's result instead of running
 * their own body. exitApp takes one of two paths: it either kills the process from a background
 * thread after shutting down services, or it reports use time, shuts down logging and resets
 * settings before handing off to ExitCommander.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.app.IProcessDesc;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.exit.ExitCommander;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ExitHelper;
import com.zaltatro.framework.service.ipc.core.RemoteConnector;
import com.zaltatro.framework.service.ipc.server.IKugouServer;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import apputil.AppUtil;

import applog.AppEventLogger;

import app.core2.PlayerLogger;
import app.stats2.UseTimeManager;

import logging3.LogFacade;

public class AppState {

  /**
   * Settings key that exitApp resets to 0 in SettingPrefs on the path that does not kill the
   * process.
   */
  public static String widgetKey = "widget";

  /**
   * One shared logger used by logAttachBaseContext, restartLogger and flushLogger.
   */
  private static final LogUtils logger = new LogUtils("Application");

  /**
   * Adds an appAttachBaseContext mark to the shared logger. restartLogger uses the same name with
   * markStart.
   */
  public static void logAttachBaseContext() {
    // When switches2 is set and SwordProxy reports the call as supported, the body is skipped. The
    // same guard opens most methods below, and those that return a value return the proxy's result
    // instead.
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161228778190866L);
      if (result.isSupported) {
        return;
      }
    }

    String tip = "appAttachBaseContext";
    logger.mark(tip);
  }

  /**
   * The restart comes first, so the appAttachBaseContext start mark is recorded on the restarted
   * logger.
   */
  public static void restartLogger() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161220188256272L);
      if (result.isSupported) {
        return;
      }
    }
    logger.restart();

    String tip = "appAttachBaseContext";
    logger.markStart(tip);
  }

  public static void flushLogger() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161233073158163L);
      if (result.isSupported) {
        return;
      }
    }
    logger.flush();
  }

  /**
   * IPC server registered through setServer. shutdownServices destroys it only when it is
   * non-null, so leaving it unset is allowed.
   */
  protected static IKugouServer server;

  public static void setServer(IKugouServer server) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(server, null, 161237368125460L);
      if (result.isSupported) {
        return;
      }
    }

    AppState.server = server;
  }

  public static boolean initialized = false;

  /**
   * Stores the flag that isForeground reads back. It is separate from isForeProcess, which asks
   * processDesc instead.
   */
  public static void setForegroundState(boolean foreground) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(foreground, null, 161396281917969L);
      if (result.isSupported) {
        return;
      }
    }
    AppState.foreground = foreground;
  }

  /**
   * Hands msg to the lazily created AppEventLogger, which is built from the stored application, so
   * init must have run first.
   */
  public static void logEvent(String msg) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(msg, null, 161374807080980L);
      if (result.isSupported) {
        return;
      }
    }
    getHelper().log(msg);
  }

  /**
   * Created on the first getHelper call and reused after that.
   */
  private static AppEventLogger helper;

  /**
   * Set by init and stays 0 until then.
   */
  public static int processIndex = 0;

  public static final boolean debug = false;
  protected static Application application;
  private static Thread mainThread;
  /**
   * Copied from processDesc.name() in init. getProcessName asks processDesc again instead of
   * reading this field.
   */
  public static String processName;

  /**
   * SystemClock.elapsedRealtime() at init, in milliseconds since boot, including time spent in
   * deep sleep.
   */
  public static long startTime;

  /**
   * Stays -1 until init replaces it with processDesc.type().
   */
  public static int processType = -1;
  private static IProcessDesc processDesc;

  /**
   * Volatile because the kill thread in exitApp sets it while other threads read it through
   * isExiting. This class only ever sets it to true.
   */
  private static volatile boolean exiting = false;

  static void setExiting(boolean exiting) {
    AppState.exiting = exiting;
  }

  public static boolean isExiting() {
    return exiting;
  }

  /**
   * Destroys the IPC server if one was registered, then shuts down the RemoteConnector policy in
   * every case.
   */
  public static void shutdownServices() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 161391986950672L).isSupported) {
      return;
    }
    if (server != null) {
      server.destroy();
    }
    RemoteConnector.getPolicy().shutdown();
  }

  /**
   * ExitHelper.shouldKillProcess chooses the path. The kill path starts a thread and returns at
   * once, while the other path runs the reports and ExitCommander.exit on the caller's thread.
   */
  public static void exitApp() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 161387691982871L).isSupported) {
      return;
    }

    PlayerLogger.logWithCaller("devPxy", "KGCommonApplication exit...");
    // Saved before the path split, so the last task-remove time is recorded on both paths.
    DefaultPrefs.getInstance().saveLastTaskRemoveTime(SystemClock.elapsedRealtime());

    if (ExitHelper.shouldKillProcess()) {
      // A call made after the kill thread has set exiting returns here instead of starting another
      // kill thread.
      if (AppState.exiting) {
        return;
      }
      Runnable exitTask = new Runnable() {
        @Override
        public void run() {
          // Sets exiting first so isExiting reports true and later exitApp calls return early,
          // then stores the exit flag before the process ends.
          setExiting(true);
          CommonSettingPrefs.getInstance().setExitApp(true);

          try {
            // -16 is a higher priority than the default 0 on Android's nice scale. A failure is
            // ignored and the kill still happens.
            android.os.Process.setThreadPriority(-16);
          } catch (Exception e) {
          }
          shutdownServices();
          // Killing its own pid ends the process, so nothing after this line runs.
          android.os.Process.killProcess(android.os.Process.myPid());
        }
      };
      // Runs on a new thread so that exitApp returns to its caller immediately.
      new Thread(exitTask).start();
      return;
    }

    if (DebugLog.loggingActive) {
      DebugLog.logInfoToFile("Exit001", "调用KGCommonApplication.exit(), is fore = " + AppState.isForeProcess());
    }

    // All five steps share one try block. An Exception or Error from any step skips the remaining
    // steps, but the method still goes on to the analytics event and ExitCommander.exit.
    try {
      UseTimeManager.getInstance().reportForegroundUseTime();
      UseTimeManager.getInstance().reportBackgroundUseTime();
      AppUtil.onExit();
      LogFacade.shutdown();
      SettingPrefs.getInstance().saveInt(widgetKey, 0);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }

    // Only the fore process posts the AppExit analytics event.
    if (isForeProcess()) {
      Log.d("siganid", "KGCommonApplication.isForeProcess():" + isForeProcess());
      DataCollector.getForeCollectorLegacy().postEvent(new AnalyticsEvent(AnalyticsEvent.EventType.AppExit));
    }

    ExitCommander.exit();
  }

  /**
   * Reads from the stored application, so it throws NullPointerException if init has not run.
   */
  public static String getPackageName() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161353332243991L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }

    return application.getPackageName();
  }

  public static Application getApplication() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161258842962449L);
      if (result.isSupported) {
        return (Application) result.result;
      }
    }

    return application;
  }

  /**
   * Returns the same object as getApplication, typed as Context.
   */
  public static Context getContext() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161254547995152L);
      if (result.isSupported) {
        return (Context) result.result;
      }
    }

    return application;
  }

  /**
   * This is the thread that called init, which is not necessarily the Android main looper thread.
   */
  public static Thread getMainThread() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161263137929746L);
      if (result.isSupported) {
        return (Thread) result.result;
      }
    }

    return mainThread;
  }

  public static String getProcessName() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161267432897043L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }

    // Asks processDesc live instead of returning the processName field, and throws
    // NullPointerException before init.
    return processDesc.name();
  }

  private static AppEventLogger getHelper() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161357627211792L);
      if (result.isSupported) {
        return (AppEventLogger) result.result;
      }
    }

    // Built from the application stored by init. Every later call returns the same instance.
    if (helper == null) {
      helper = new AppEventLogger(application);
    }
    return helper;
  }

  /**
   * processDesc must be non-null, because type() and name() are called on it here. startTime and
   * mainThread come from the moment and the thread of this call.
   */
  public static void init(Application application, int processIndex, IProcessDesc processDesc) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy3Arg(application, processIndex, processDesc, null, 161224483223569L);
      if (result.isSupported) {
        return;
      }
    }

    AppState.application = application;
    AppState.processIndex = processIndex;
    AppState.processDesc = processDesc;
    processType = processDesc.type();
    processName = processDesc.name();
    AppState.startTime = SystemClock.elapsedRealtime();
    AppState.mainThread = Thread.currentThread();
  }

  /**
   * Like the other process checks below, it answers from processDesc and throws
   * NullPointerException if init has not run.
   */
  public static boolean isMainProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161344742309397L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isMainProcess();
  }

  public static boolean isLocalProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161336152374803L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isLocalProcess();
  }

  public static boolean isRemoteProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161271727864340L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isRemoteProcess();
  }

  /** The player lives in the remote (playback) process; other processes reach it over IPC. */
  public static boolean isPlayerProcessAllowed() {
    return isRemoteProcess();
  }

  public static boolean isPluginProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161288907734032L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isPluginProcess();
  }

  /**
   * Without a supported proxy result it always returns true.
   */
  public static boolean isReady() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161250253027351L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return true;
  }

  public static boolean isOffline() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161318972505111L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isOffline();
  }

  public static boolean isForeProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161284612766231L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isForeProcess();
  }

  public static boolean isDebugProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161310382570517L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isDebugProcess();
  }

  public static boolean isBackgroundProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161297497668626L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isBackgroundProcess();
  }

  /**
   * Matches only on the simple name of the direct superclass. A same-named class from any package
   * counts, while a class two levels below it does not.
   */
  public static boolean isKmaParentActivity(Context activity) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(activity, null, 161349037276694L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    // Starts as false, so a null context or any caught exception, such as a class with no
    // superclass name to read, returns false.
    boolean is = false;
    try {
      if (activity != null) {
        is = TextUtils.equals(activity.getClass().getSuperclass().getSimpleName(), "KMAParentActivity");
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return is;
  }

  public static boolean isSecondProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161301792635923L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isSecondProcess();
  }

  public static boolean isCoreProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161276022831637L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isCoreProcess();
  }

  public static boolean isSyncProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161306087603220L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isSyncProcess();
  }

  /**
   * Written by setForegroundState and read by isForeground. Defaults to false.
   */
  static boolean foreground = false;

  public static boolean isForeground() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161400576885266L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return foreground;
  }

  public static boolean isUiProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161280317798934L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isUiProcess();
  }

  public static boolean isTaskProcess() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(null, 161323267472912L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return processDesc.isTaskProcess();
  }
}
