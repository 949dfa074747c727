/*
 * Collects crash data for the app and hands it to CrashSender for storage or upload. A singleton
 * created through init sets up xCrash for Java crashes and ANRs and routes both callbacks into
 * sendCrashInfo, which takes the extra text from the tombstone, zips and deletes the log, and then
 * picks a path from the log's file suffix. Java crashes go to the nested JavaCrashHandler, which
 * lets JonSnow decide first and otherwise stores a JobGroup, then calls the earlier default
 * handler and kills the process. Caught exceptions enter through the static reflect and
 * sendCrashToBugTree helpers and the sendAndSave methods; native crashes arrive through
 * onNativeCrashed. Stored crash files are sent later by checkAndSendCrash and scheduleChecking
 * when the network is up.
 */
package com.zaltatro.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.AppState;
import app.crash.ActivityDumpAdapter;
import app.crash.AppInfoAdapter;
import app.crash.ClassLoaderPathCrashAdapter;
import app.crash.NullViewVisibilityCrashAdapter;
import app.crash.RecycledBitmapCrashAdapter;
import app.crash.ToastShowCrashAdapter;
import app.crash.WebViewPackageCrashAdapter;
import app.crash.DeviceInfoAdapter;
import app.crash.ExceptionNameAdapter;
import app.crash.MemoryInfoAdapter;
import app.crash.NativeCrashAdapter;
import app.crash.NetworkInfoAdapter;
import app.crash.PatchErrorAdapter;
import app.crash.ProcessInfoAdapter;
import app.crash.RemoteServiceExceptionAdapter;
import app.crash.StackOverflowAdapter;
import app.crash.StorageInfoAdapter;
import app.crash.ThreadSummaryCrashAdapter;
import app.crash.TopTaskAdapter;
import app.crash.AnrStackAdapter;
import app.crash.LoadLibAdapter;
import app.crash3.CrashLog;
import app.crash3.CrashUtils;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.player.kugouplayer.JniGlobalEventListen;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.DelayTask;
import com.zaltatro.common.utils.ServiceBindUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.crash.adapter.AdapterMgrFactory;
import com.zaltatro.crash.prot.WhiteListManager;
import com.zaltatro.crash.snow.JonSnow;
import com.zaltatro.crash.util.ZipHelper;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.lordaren.fireeye.crash.crashmodule.CrashManager;

import appinfo.AppInfo2;
import config3.ConfigManager2;
import reportswitch.AnrReportSwitch;
import soloader.SoManager;
import ralridex.SoInstallChecker;
import statistics.EasyTraceReporter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import xcrash.ICrashCallback;
import xcrash.TombstoneParser;
import xcrash.XCrash;

/**
 * Implements JniGlobalEventListen so that native crash data arrives in onNativeCrashed as a string
 * array.
 */
public class KGUncaughtHandler implements INoProguard,
        JniGlobalEventListen {

    public static final boolean isGrayForDebug = true;

    public static final boolean isTestForLog = false;

    private static final String UNCAUGHT_LOG_TAG = "vz-KGUncaughtHandler";

    /**
     * Set only by the first sendCrashToBugTree overload, which stores a caught throwable's stack
     * trace here when the sync process has no context yet, because init cannot be called there;
     * each such call overwrites the earlier value.
     */
    public static String messageThrowableMsg = "";

    private static final String TAG = "kg-crash";

    /**
     * Volatile so that the double-checked locking in init never hands out a half-built instance.
     */
    private static volatile KGUncaughtHandler mInstance = null;
    /**
     * Holds the application context rather than the context passed to init, so the singleton keeps
     * no Activity alive.
     */
    private final Context app;
    /**
     * Wraps the default handler that was in place when the constructor ran, which is before
     * initXCrash is called.
     */
    private final JavaCrashHandler javaHandler;
    // 保证 native crash 只处理一次
    private AtomicBoolean isCProcessedCrash = new AtomicBoolean(false);
    /**
     * Absolute paths of native libraries reported as loaded. The synchronized wrapper serializes
     * adds from any thread, and getLoadedFileLibraries copies it under the same lock, because
     * iterating a synchronized set needs a manual lock.
     */
    private static Set<String> sLoadedFileLibraries = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Assigned inside onNativeCrashed before the report is built, so its catch block can read it.
     * It starts false, so a failure before that assignment skips the error report and the final
     * kill.
     */
    private volatile boolean isNetWorkAvailable;//辅助 onNativeCrashed 使用

    /**
     * Registered as the ANR callback in initXCrash. With a null thread and throwable,
     * sendCrashInfo makes placeholders, and a log path ending in "anr.xcrash" picks its ANR
     * branch.
     */
    final ICrashCallback anrFastCallback = new ICrashCallback() {
        @Override
        public void onCrash(String logPath, String emergency) throws Exception {
            if (DebugLog.loggingActive) {//test mode debug
                Log.d(TAG, "anrFastCallback is called");
            }
            sendCrashInfo(logPath, emergency, null, null);
        }
    };

    /**
     * Same as the three-argument overload with an empty message and hasReport false.
     */
    public static void reflectCrashHandlerSaveAnException(final Throwable throwable) {
        reflectCrashHandlerSaveAnException(throwable, "", false);
    }

    /**
     * Reports a caught throwable on the shared thread pool with hasReport true. In the sync
     * process with no context yet, it only records the stack trace in messageThrowableMsg and
     * returns.
     */
    public static void sendCrashToBugTree(final Throwable throwable) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (AppState.isSyncProcess() && AppState.getContext() == null) {
                    messageThrowableMsg = "MSG_INFO: " + Log.getStackTraceString(throwable);
                    return;
                }
                // init may build the singleton here, which also runs initXCrash; the fixed Chinese
                // prefix marks the report as a caught exception.
                init(AppState.getContext()).sendAndSaveTryException(throwable, "被catch住的值的注意的崩溃，直接发送崩溃统计;", true);
            }
        });
    }

    /**
     * Builds a type-1007 bean from the throwable with four adapters and sends it. It always
     * returns an empty string.
     */
    public String sendAndSaveTryException(Throwable throwable, String byteString, boolean hasReport) {
        AdapterMgrFactory.CrashedProcessAdapterMgr adapterMgr = AdapterMgrFactory.createCrashedProcessAdapterMgr();
        adapterMgr.register(ExceptionNameAdapter.class);
        adapterMgr.register(ProcessInfoAdapter.class);
        adapterMgr.register(TopTaskAdapter.class);
        adapterMgr.register(LoadLibAdapter.class);
        CrashBean bean = new CrashBean(1007);
        adapterMgr.dispatchJCrashed(bean, Thread.currentThread(), throwable, app);
        // Appended after dispatch, so this text follows whatever the adapters wrote into
        // extraInfo.
        if (!TextUtils.isEmpty(byteString)) {
            bean.extraInfo.append(byteString);
        }
        CrashSender.getInstance(app).sendCrash(bean, hasReport, false);
        return "";
    }

    public static void reflectCrashHandlerSaveAnException(final Throwable throwable, String byteString) {
        reflectCrashHandlerSaveAnException(throwable, byteString, false);
    }


    /**
     * Unlike the one-argument overload, there is no sync-process check, so init is called even if
     * AppState has no context yet. The message follows the fixed prefix after a CRLF.
     */
    public static void sendCrashToBugTree(final Throwable throwable, final String messageString) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                init(AppState.getContext()).sendAndSaveTryException(throwable, "被catch住的值的注意的崩溃，直接发送崩溃统计;。\r\n " + messageString, true);
            }
        });
    }

    /**
     * A null throwable is ignored. The report runs on a new single-thread executor made for each
     * call, and if handing it off throws, the error is only logged.
     */
    public static void reflectCrashHandlerSaveAnException(final Throwable throwable, final String messageString, final boolean hasReport) {
        if (throwable == null) {
            return;
        }
        try {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                public void run() {
                    init(AppState.getContext()).sendAndSaveTryException(throwable, "被catch住的值的注意的崩溃，直接发送崩溃统计;" + messageString, hasReport);
                }
            });
        } catch (Throwable e) {
            CrashLog.logThrowable(e);
        }
    }

    /**
     * Defaults hasReport to true.
     */
    public String sendAndSaveTryException(String byteString) {
        return sendAndSaveTryException(byteString, true);
    }


    /**
     * 一定要用于捕获到的或者已经处理的异常，直接发送统计，并且标识已处理。
     */
    public String sendAndSaveTryException(String byteString, boolean hasReport) {
        // Passes a null message, so exceptionInfo is left to the adapters.
        return sendAndSaveTryException(byteString, null, hasReport);
    }

    /**
     * Reports without a throwable: only the process and top-task adapters run, and null is
     * dispatched as the exception. Unlike the throwable overload, byteString goes into extraInfo
     * before dispatch. messageString is used only when the adapters leave exceptionInfo empty, so
     * it never replaces adapter text.
     */
    public String sendAndSaveTryException(String byteString, String messageString, final boolean hasReport) {
        AdapterMgrFactory.CrashedProcessAdapterMgr adapterMgr = AdapterMgrFactory.createCrashedProcessAdapterMgr();
        adapterMgr.register(ProcessInfoAdapter.class);
        adapterMgr.register(TopTaskAdapter.class);

        CrashBean bean = new CrashBean(1007);
        if (!TextUtils.isEmpty(byteString)) {
            bean.extraInfo.append(byteString);
        }
        adapterMgr.dispatchJCrashed(bean, Thread.currentThread(), null, app);
        if (!TextUtils.isEmpty(messageString)) {
            if (TextUtils.isEmpty(bean.exceptionInfo)) {
                bean.exceptionInfo = messageString;
            }
        }
        CrashSender.getInstance(app).sendCrash(bean, hasReport, false);
        return "";
    }


    /**
     * The default handler is captured before initXCrash, so JavaCrashHandler chains to whatever
     * was installed before xCrash was set up.
     */
    private KGUncaughtHandler(@NonNull Context context) {
        app = context.getApplicationContext();
        javaHandler = new JavaCrashHandler(context, Thread.getDefaultUncaughtExceptionHandler());
        // Points CrashManager's store path at the shared crash directory before initXCrash runs.
        CrashManager.CRASH_STORE_PATH = GlobalEnv.CRASH_DIR;

        long start = System.currentTimeMillis();
        initXCrash();
        Log.d("zlx_crash", "init crash1: " + (System.currentTimeMillis() - start));
        // initXCrash has already run, so every process reaching init has xCrash set up; non-core
        // processes stop here after AssertUtils.fail.
        if (!AppState.isCoreProcess()) {
            AssertUtils.fail();
            return;
        }
        // Core processes that are neither fore nor UI send their stored crash files themselves,
        // off the constructor's thread.
        if (!AppState.isForeProcess() && !AppState.isUiProcess()) {
            CrashLog.logTaggedError(UNCAUGHT_LOG_TAG, "--------- 自行 checkAndSendCrash ---------");
            // 检测存放文件夹是否有存档，没有则退出
            if (!CrashFiles.hasCrashFiles(app, false, true))
                return;
            // startService is true, so checkAndSendCrash skips the CrashService intent and sends
            // through CrashSender.
            ThreadPoolManager.executeInBackground(() -> checkAndSendCrash(app, true));
        }
    }


    /**
     * Does nothing without network. When startService is false and files exist, it starts
     * CrashService with the check action. The in-process send after that runs for either value of
     * startService.
     */
    public static void checkAndSendCrash(Context context, boolean startService) {
        if (!CrashUtils.isNetworkAvailable(context)) {
            log("checkAndSendCrash - no - crash need to send, " + startService);
            return;
        }

        // 检测存放文件夹是否有存档
        if (!startService && CrashFiles.hasCrashFiles(context, false, false)) {
            log("checkAndSendCrash1 has crash need to send");
            Intent intent = newCrashServerIntent(context);
            intent.setAction("check_and_send_crash");
            intent.putExtra("intent_show_feedback_dlg", false);
            ServiceBindUtil.unblockService(intent.getComponent(), context);
            context.startService(intent);
        }
        {
            // Outside the startService condition, so with startService false both CrashService and
            // CrashSender may act on the same check.
            if (CrashFiles.hasCrashFiles(context, false, true)) {
                CrashSender.getInstance(context).checkAndSendAllCrash();
            }
        }
    }

    /**
     * Builds a type-1005 JobGroup from an uncaught Java crash. A StackOverflowError registers
     * StackOverflowAdapter in place of ExceptionNameAdapter. canTryOnce sets both crashBean.fatal
     * and the JobGroup flag to its inverse: JonSnow's onDecideHandle with simple true gives
     * canTryOnce false and fatal true, while undertakeCrash's own path passes true, so fatal is
     * false.
     */
    public static JobGroup generateCrashInfo(Thread thread, Throwable e, boolean hasReport, boolean canTryOnce) {
        AdapterMgrFactory.CrashedProcessAdapterMgr adapterMgr = AdapterMgrFactory.createCrashedProcessAdapterMgr();
        if (e instanceof StackOverflowError) {
            adapterMgr.register(StackOverflowAdapter.class);
        } else {
            adapterMgr.register(ExceptionNameAdapter.class);
        }
        adapterMgr.register(PatchErrorAdapter.class);
        adapterMgr.register(ProcessInfoAdapter.class);
        adapterMgr.register(MemoryInfoAdapter.class);
        adapterMgr.register(TopTaskAdapter.class);
        adapterMgr.register(AnrStackAdapter.class);
        adapterMgr.register(ThreadSummaryCrashAdapter.class);
        adapterMgr.register(NetworkInfoAdapter.class);
        adapterMgr.register(DeviceInfoAdapter.class);
        adapterMgr.register(StorageInfoAdapter.class);
        adapterMgr.register(AppInfoAdapter.class);
        adapterMgr.register(LoadLibAdapter.class);
        adapterMgr.register(RemoteServiceExceptionAdapter.class);
        adapterMgr.register(ActivityDumpAdapter.class);
        adapterMgr.register(ClassLoaderPathCrashAdapter.class);
        adapterMgr.register(NullViewVisibilityCrashAdapter.class);
        adapterMgr.register(RecycledBitmapCrashAdapter.class);
        adapterMgr.register(ToastShowCrashAdapter.class);
        adapterMgr.register(WebViewPackageCrashAdapter.class);
        CrashBean crashBean = new CrashBean(1005);
        // Static, so it uses AppState's context rather than the singleton's app field.
        adapterMgr.dispatchJCrashed(crashBean, thread, e, AppState.getContext());
        crashBean.fatal = !canTryOnce;
        return new JobGroup(crashBean, !canTryOnce, hasReport);
    }

    /**
     * Returns a copy taken under the set's lock, so callers can iterate without holding it.
     */
    public static HashSet<String> getLoadedFileLibraries() {
        synchronized (sLoadedFileLibraries) {
            return new HashSet<>(sLoadedFileLibraries);
        }
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static KGUncaughtHandler init(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (KGUncaughtHandler.class) {
                if (mInstance == null) {
                    mInstance = new KGUncaughtHandler(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets up xCrash with the Java and ANR callbacks, both feeding sendCrashInfo. The version
     * string joins version name, patch id, version code and channel with dashes. Java crashes are
     * rethrown. At most 10 Java logs are kept, and at most 10 extra threads are dumped, matching
     * main, Binder and Finalizer names. The native handler is off, so native crashes come through
     * onNativeCrashed. Three 128 KB placeholder files are kept.
     */
    private void initXCrash() {
        ICrashCallback callback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) {
                if (DebugLog.loggingActive) {//test mode debug
                    Log.d(TAG, "log path: " + (logPath != null ? logPath : "(null)") + ", emergency: " + (emergency != null ? emergency : "(null)"));
                }
                sendCrashInfo(logPath, emergency, null, null);
            }
        };
        long timestamp = SystemClock.elapsedRealtime();
        Log.d(TAG, "xCrash SDK init: start");
        // Reads AppState's context, not the constructor's context, so AppState must already hold a
        // context when init runs.
        Context context = AppState.getContext();
        XCrash.InitParameters parameters = new XCrash.InitParameters()
                .setAppVersion(AppInfo2.getVersionName(context) + "-" + CrashUtils.getPatchId() + "-" + AppInfo2.getVersionCode(context) + "-" + AppInfo2.getChannelId(context))
                .setJavaRethrow(true)
                .setJavaLogCountMax(10)
                .setJavaDumpAllThreadsWhiteList(new String[]{
                        "^main$",
                        "^Binder:.*",
                        ".*Finalizer.*"
                })
                .setJavaDumpAllThreadsCountMax(10)
                .setJavaCallback(callback)
                .disableNativeCrashHandler()
                .setPlaceholderCountMax(3)
                .setPlaceholderSizeKb(128)
                .setLogFileMaintainDelayMs(1000);
        parameters.enableAnrCrashHandler();
        parameters.setAnrCallback(anrFastCallback);
        XCrash.init(context, parameters);
        Log.d(TAG, "xCrash SDK init: end: " + (SystemClock.elapsedRealtime() - timestamp));
    }

    public static void log(String message) {
        CrashLog.logTaggedInfo(UNCAUGHT_LOG_TAG, message);
    }

    /**
     * Explicit intent to CrashService, limited to the app package. It carries four upload URLs
     * read from ConfigManager2 as extras.
     */
    private static Intent newCrashServerIntent(Context context) {
        Intent serverIntent = new Intent(context, CrashService.class);
        serverIntent.setPackage(AppState.getPackageName());

        serverIntent.putExtra("url_ccrash_rate",
                ConfigManager2.getInstance().getConfig(CommonConfigKeys.statsKgmUrl));
        serverIntent.putExtra("url_jcrash_rate",
                ConfigManager2.getInstance().getConfig(CommonConfigKeys.statsCrashUrl));
        serverIntent.putExtra("url_crash_tree",
                ConfigManager2.getInstance().getConfig(CommonConfigKeys.utilCrashV2Url));
        serverIntent.putExtra("url_crash_attach",
                ConfigManager2.getInstance().getConfig(KGConfigKeys.uploadNdkUrl));
        return serverIntent;
    }

    /**
     * Records a loaded library by path; empty paths are ignored, and a repeated path is stored
     * once because the set drops duplicates.
     */
    public static void onLoadLibSuccessByFilePath(String absolutePath) {
        if (TextUtils.isEmpty(absolutePath)) {
            return;
        }
        CrashLog.logTaggedError("vz-loadlib1", "" + absolutePath);
        sLoadedFileLibraries.add(absolutePath);
    }

    /**
     * A name not already in "lib*.so" form goes through System.mapLibraryName: "foo" becomes
     * "libfoo.so", and "libfoo" (no .so) becomes "liblibfoo.so". The result is resolved against
     * nativeLibraryDir without checking that the file exists.
     */
    public static void onLoadLibSuccessByName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return;
        }

        String mapFile;
        if (!filename.startsWith("lib") || !filename.endsWith(".so")) {
            mapFile = System.mapLibraryName(filename);
        } else {
            mapFile = filename;
        }
        File soFile = null;
        try {
            soFile = new File(AppState.getContext().getApplicationInfo().nativeLibraryDir, mapFile);
        } catch (Exception e) {
            // If the context or its ApplicationInfo cannot be read, the error is reported and
            // nothing is recorded.
            DebugLog.reportError(e);
        }
        if (soFile != null) {
            CrashLog.logTaggedError("vz-loadlib2", "" + soFile.getAbsolutePath());
            sLoadedFileLibraries.add(soFile.getAbsolutePath());
        }
    }

    /**
     * Stores the record first. It sends directly only when the store fails and the network was up,
     * passing singleCrashInterval, which may be -1, to the DelayTask as its timeout.
     */
    private static void pushCrashInfo(final JobGroup crashRecord, final boolean currentNetworkAvailable, @IntRange(from = -1) long singleCrashInterval) {
        boolean isDbSuccessed = CrashSender.getInstance(AppState.getContext()).insertCrashRecord(crashRecord, true);
        if (!isDbSuccessed && currentNetworkAvailable) {
            scheduleAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        CrashSender.getInstance(AppState.getContext()).sendCrashRecord(crashRecord);
                    } catch (Throwable e) {
                        // Send failures are printed only, so a crash report never throws out of
                        // this path.
                        e.printStackTrace();
                    }
                }
            }, singleCrashInterval);
        }
    }

    /**
     * Hands the runnable and timeout to DelayTask.execute, with null as the first argument.
     */
    private static void scheduleAndWait(Runnable runnable, long timeout) {
        DelayTask delayTask = new DelayTask(runnable);
        delayTask.execute(null, timeout);
    }

    /**
     * On the thread pool, runs checkAndSendCrash with startService true, but only when crash files
     * exist.
     */
    public static void scheduleChecking() {
        final Runnable taskRunnable = new Runnable() {
            @Override
            public void run() {
                Context nAppState = AppState.getContext();
                if (CrashFiles.hasCrashFiles(nAppState, false, true)) {
                    checkAndSendCrash(nAppState, true);
                }
            }
        };
        ThreadPoolManager.getInstance().executeTask(taskRunnable);
    }

    /**
     * Shared xCrash callback path. It keeps only the "other threads" and "memory info" tombstone
     * sections as "key:value" lines, zips the log into the external "xcrash" folder, deletes the
     * tombstone, and then branches on the log's file name.
     */
    private void sendCrashInfo(String logPath, String emergency, Thread crashedThread, Throwable throwable) {
        try {
            Context context = AppState.getContext();
            if (crashedThread == null) {
                // Placeholders include the emergency text, so ANR and callback reports still have
                // a thread and throwable to pass on.
                crashedThread = new Thread("Empty Thread" + emergency);
            }
            if (throwable == null) {
                throwable = new Throwable("Empty Throwable" + emergency);
            }
            StringBuilder builder = new StringBuilder();
            Map<String, String> map = TombstoneParser.parse(logPath, emergency);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                // 拼接 other threads 和 memory info 的数据
                if ("other threads".equals(key) || "memory info".equals(key)) {
                    builder.append(key);
                    builder.append(":");
                    builder.append(entry.getValue());
                    builder.append("\n");
                }
            }
            try {
                File logFile = new File(logPath);
                // 压缩 .xcrash 的日志文件
                ZipHelper zipHelper = new ZipHelper();
                List<File> fileList = new ArrayList<>();
                fileList.add(logFile);
                // The zip is named after the log plus ".zip". A zip failure is printed, and
                // processing continues.
                File logFileZip = new File(context.getExternalFilesDir("xcrash"), logFile.getName() + ".zip");
                zipHelper.zipFiles(fileList, logFileZip.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after zipping and before branching, so the zip must be written first; later
            // branches use only the builder text.
            xcrash.TombstoneManager.deleteTombstone(logPath);

            // Checked after parsing and deleting, so an empty path still reaches those calls
            // before being reported as a missing crash file.
            if(TextUtils.isEmpty(logPath)) {
                sendCrashToBugTree(new Throwable("没有崩溃文件"), builder.toString());
                return;
            }

            // The file suffix picks the path: Java logs go to JavaCrashHandler, ANR logs are
            // reported only when AnrReportSwitch is enabled, and anything else is reported as an
            // unexpected case.
            if (logPath.endsWith("java.xcrash")) {
                javaHandler.undertakeCrash(builder, crashedThread, throwable);
            } else if (logPath.endsWith("anr.xcrash")) {
                if (AnrReportSwitch.isEnabled()) {
                    sendCrashToBugTree(new Throwable("捕获到ANR: " + emergency), builder.toString());
                }
            } else {
                sendCrashToBugTree(new Throwable("异常情况"), builder.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips reporting on x86 devices whose native library version does not match; otherwise
     * reports as a caught exception with hasReport false.
     */
    public static void sendSoLoadException(Throwable e) {
        if (SoInstallChecker.isX86Device() && !SoInstallChecker.isSoVersionMatched()) {
            return;
        }
        reflectCrashHandlerSaveAnException(e);
    }

    /**
     * Starts CrashService with the send_crashbean action, the bean and two flags as extras, so
     * CrashBean must be a type putExtra accepts. The time spent unblocking the service is logged
     * before startService.
     */
    private void startCrashService(Context context, CrashBean bean, boolean showFeedbackDialog, boolean onlySendAndSave) {
        Intent intent = newCrashServerIntent(context);
        intent.setAction("send_crashbean");
        intent.putExtra("intent_crash_bean", bean);
        intent.putExtra("intent_show_feedback_dlg", showFeedbackDialog);
        intent.putExtra("only_send_and_save_crash_tree", onlySendAndSave);
        long start = System.currentTimeMillis();
        ServiceBindUtil.unblockService(intent.getComponent(), context);
        log("解禁服务耗时:" + (System.currentTimeMillis() - start));
        context.startService(intent);
    }

    /**
     * Handles the first native crash per instance; later calls return at once. data must have at
     * least three entries; otherwise the index error lands in the catch block.
     */
    @Override
    public void onNativeCrashed(String[] data) {
        // 只需要处理一次
        if (isCProcessedCrash.getAndSet(true)) {
            return;
        }

        // Outside the try, so a failure here propagates to the native caller.
        DataCollector.ForeCollector legacy = DataCollector.getForeCollectorLegacy();
        legacy.onAppStateChange(AnalyticsEvent.EventType.AppCrash);
        long start = System.currentTimeMillis();
        try {
            CrashLog.logTaggedError("fatal", data[1]);
            // data[1] is both logged and passed to SoManager, with 0 as the second argument.
            SoManager.onSoError(data[1], 0);
            // Read before the report is built so the catch block knows whether to report its own
            // failure.
            isNetWorkAvailable = CrashUtils.isNetworkAvailable(app);
            CrashMgr.traceTestService("test.native");

            //发送C崩溃
            AdapterMgrFactory.CCrashedProcessAdapterMgr adapterMgr = AdapterMgrFactory.createCCrashedProcessAdapterMgr();
            adapterMgr.register(NativeCrashAdapter.class);
            adapterMgr.register(ProcessInfoAdapter.class);
            adapterMgr.register(TopTaskAdapter.class);
            final CrashBean crashBean = new CrashBean(1006);
            // The three native fields go to the adapters in index order 0, 1, 2 to fill a
            // type-1006 bean.
            adapterMgr.dispatchCCrashed(crashBean, data[0], data[1], data[2], app);
            JobGroup crashRecord = new JobGroup(crashBean, false, false);

            // As in pushCrashInfo, the record is stored first and sent directly only if storing
            // fails while online, but here without a DelayTask.
            boolean isDbSuccessed = CrashSender.getInstance(app).insertCrashRecord(crashRecord, true);
            if (!isDbSuccessed && isNetWorkAvailable) {
                CrashSender.getInstance(app).sendCrashRecord(crashRecord);
            }
            CrashLog.logCrashError("onNativeCrashed providerSuccessed " + isDbSuccessed + "@_duration:" + (System.currentTimeMillis() - start));
        } catch (final Throwable e) {
            CrashLog.logTaggedError(UNCAUGHT_LOG_TAG, "onNativeCrashed2 " + e);
            // Only when online, the failure is reported on a new thread whose finally kills the
            // process; the caller sleeps 3000 ms to give it time. Offline, the method just
            // returns.
            if (isNetWorkAvailable) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CrashSender.getInstance(app).reportCrash(e, "C崩溃统计逻辑异常,情节非常严重,请火速处理。");
                        } finally {
                            CrashLog.logTaggedError(UNCAUGHT_LOG_TAG, "onNativeCrashed 直接杀进程@_duration:" + (System.currentTimeMillis() - start));
                            Process.killProcess(Process.myPid());
                        }
                    }
                }).start();
                SystemClock.sleep(3000);
            }
        }
    }

    /**
     * Builds a type-1006 bean from a log message, with empty first and third native fields.
     * byteString fills exceptionInfo only if the adapters left it empty, and the bean is always
     * sent with hasReport true.
     */
    public String sendAndSaveLogcatCException(String messageInfo, String byteString) {
        AdapterMgrFactory.CCrashedProcessAdapterMgr adapterMgr = AdapterMgrFactory.createCCrashedProcessAdapterMgr();
        adapterMgr.register(NativeCrashAdapter.class);
        adapterMgr.register(ProcessInfoAdapter.class);
        CrashBean bean = new CrashBean(1006);
        adapterMgr.dispatchCCrashed(bean, "", messageInfo, "", app);

        if (!TextUtils.isEmpty(byteString)) {
            if (TextUtils.isEmpty(bean.exceptionInfo)) {
                bean.exceptionInfo = byteString;
            }
        }
        CrashSender.getInstance(app).sendCrash(bean, true, false);
        return "";
    }

    /**
     * 异常捕获处理器
     */
    private static class JavaCrashHandler implements INoProguard {

        /**
         * Gets the first chance at every Java crash in undertakeCrash; its whitelist is loaded in
         * the constructor.
         */
        private final JonSnow snow;
        /**
         * Makes onHandleCrash's body run at most once per handler.
         */
        private final AtomicBoolean crashOnce = new AtomicBoolean(false);
        private final Context context;

        /**
         * Handler that was installed before this one. It may be null and is called after reporting
         * in undertakeCrash.
         */
        private Thread.UncaughtExceptionHandler defaultHandler;

        /**
         * Whitelist setup depends on the process: the fore process calls init, UI and task
         * processes call updateOnSupport, and any other process gets neither.
         */
        public JavaCrashHandler(Context context
                , Thread.UncaughtExceptionHandler defaultHandler) {
            this.context = context;
            this.defaultHandler = defaultHandler;

            // 增加白名单的加载
            snow = new JonSnow(context);
            if (AppState.isForeProcess()) {
                WhiteListManager.instance.init(snow);
            } else if (AppState.isUiProcess()) {
                WhiteListManager.instance.updateOnSupport(snow);
            } else if (AppState.isTaskProcess()) {
                WhiteListManager.instance.updateOnSupport(snow);
            }

        }

        /**
         * Reports one Java crash at most once. If marking app state or reading network status
         * throws, it returns without reporting. forNotify is true only when online, in the fore
         * process and hasReport is set: a background process that is online gets false.
         */
        private void onHandleCrash(boolean hasReport,
                                   StringBuilder builder, Thread crashedThread, Throwable throwable,
                                   @IntRange(from = -1) long singleCrashInterval, boolean canTryOnce) {
            if (crashOnce.getAndSet(true)) {
                log("this process has processed crash once, ignore the more");
                return;
            }

            boolean currentNetworkAvailable;
            try {
                if (AppState.isForeProcess()) {
                    DataCollector.ForeCollector legacy = DataCollector.getForeCollector();
                    legacy.onAppStateChange(AnalyticsEvent.EventType.AppCrash);
                }
                currentNetworkAvailable = CrashUtils.isNetworkAvailable(context);
            } catch (Throwable e) {
                return;
            }
            try {
                // 前台才提供选择框
                boolean forNotify = currentNetworkAvailable && AppState.isForeProcess() && hasReport;
                JobGroup crashInfo = generateCrashInfo(crashedThread, throwable, forNotify, canTryOnce);
                // Adds the tombstone's thread and memory text to the bean before it is stored.
                crashInfo.crashBean.appendDumpInfo(builder);
                pushCrashInfo(crashInfo, currentNetworkAvailable, singleCrashInterval);
                // Passes !hasReport, so only reports from JonSnow's onDecideHandle (hasReport
                // false) send the BI digest.
                sendBiForSnowMode(!hasReport, crashInfo);
            } catch (final Throwable e) {
                // 有网络时才上报崩溃统计本身的异常
                if (currentNetworkAvailable) {
                    scheduleAndWait(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CrashSender.getInstance(context).reportCrash(e, "崩溃统计逻辑异常,情节非常严重,请火速处理。");
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }, singleCrashInterval);
                }
            }
        }

        // snow 模式下上报异常信息的 md5
        private void sendBiForSnowMode(boolean snowModel, JobGroup builder) {
            // Returns unless called for a JonSnow-decided crash; any failure while hashing or
            // reporting is printed only.
            if (!snowModel) {
                return;
            }
            try {
                // Sends only the MD5 digest of exceptionInfo, as svar1 of the FunctionTask, not
                // the text itself.
                String carrayInfoMD5 = EncryptUtils.md5(builder.crashBean.exceptionInfo);
                log("send snow bi, carry exception.md5 = " + carrayInfoMD5);

                EasyTraceReporter.reportDefault(
                        new FunctionTask(context, FunctionPart1.SNOW_CRASH_BI).setSvar1(carrayInfoMD5)
                );
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * JonSnow sees the crash first. If handleThreadCrash returns true, this returns without
         * chaining or killing, and any further reporting happens through the callback.
         * onDecideHandle reports with no user prompt, interval -1 and canTryOnce set to !simple.
         * onRisingGiveUp sleeps 5 s and kills the process.
         */
        public void undertakeCrash(StringBuilder builder, Thread crashedThread, Throwable throwable) {
            if (snow.handleThreadCrash(builder, crashedThread, throwable, new JonSnow.Callback() {
                @Override
                public void onDecideHandle(StringBuilder builder,
                                           Thread crashedThread, Throwable throwable, boolean simple) {
                    onHandleCrash(false, builder, crashedThread, throwable, -1, !simple);
                }

                @Override
                public void onRisingGiveUp() {
                    log("snow give up");
                    SystemClock.sleep(5000);
                    Process.killProcess(Process.myPid());
                }
            })) {
                log("snow handle this uncaught exception, just return");
                return;
            }

            try {
                // Otherwise it reports with hasReport true, a 10000 interval and canTryOnce true.
                onHandleCrash(true, builder, crashedThread, throwable, 10000, true);
            } finally {
                // In finally, so the earlier handler runs and the process dies even if reporting
                // throws; killProcess still runs if that handler returns.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(crashedThread, throwable);
                }
                Process.killProcess(Process.myPid());
            }
        }

    }
}
