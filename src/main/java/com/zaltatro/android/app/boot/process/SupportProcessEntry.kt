/*
 * Runs startup for the support child process. createTasks adds monitor, ANR and looper-wrapper
 * tasks to the inherited boot task list. initProcess then does the synchronous setup in a fixed
 * order: timing, native libraries, sampling flags from config, install-state bookkeeping,
 * notification and message bridges, and finally the remote server that other processes connect to.
 * initSystem decides between a new install, a cover install and a normal start from stored
 * preferences. It also overwrites the stored version code, so the previous version is only
 * available inside it. An exception there is reported on a pool thread, and then the process is
 * killed.
 */
package com.zaltatro.android.app.boot.process

import android.app.Application
import app.AppState
import app.StartupMonitor
import app.zalvorix.CacheDirInitializer
import app.boot.ForegroundTracker
import com.zaltatro.android.common.utils.KGSystemUtil
import com.zaltatro.boot.app.ApplicationLike
import com.zaltatro.boot.app.KGBootApplication
import com.zaltatro.boot.process.ProcessIdentity
import com.zaltatro.common.base.SpeedTester
import com.zaltatro.common.config.ConfigMiniManager
import com.zaltatro.common.constant.GlobalEnv
import com.zaltatro.common.datacollect.RockBackModel
import com.zaltatro.common.msgcenter.BridgeRegistry
import com.zaltatro.common.network.NetModeControler
import com.zaltatro.common.player.kugouplayer.LibraryManager
import com.zaltatro.common.player.kugouplayer.effect.EffectInstanceCreator
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.setting.DefaultPrefs
import com.zaltatro.common.useraccount.VerificationDelegate
import com.zaltatro.common.utils.DateFormatUtil
import com.zaltatro.common.utils.FileUtil
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.NetworkUtils
import com.zaltatro.common.utils.StarlinkConfigurer
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.crash.KGUncaughtHandler
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.service.ipc.core.RemoteConnector
import com.zaltatro.framework.service.ipc.server.IKugouServer
import com.zaltatro.framework.service.operator.KGNotificationOperation
import com.zaltatro.framework.setting.operator.ByteCounterPrefs
import com.zaltatro.framework.setting.operator.SettingPrefs
import config3.ConfigManager2
import app.dialog.LyricTipsDialog
import taskbuilder.TaskBuilder
import bootgraph.BootTask
import app.notification.MediaNotificationOperation
import net.rallaro.UnicomEnv
import app.push.MessageBridge
import app.service.server.SupportServer
import app.boot.task.AircrusionTask
import app.boot.task.AnrMonitorTask
import app.boot.task.FireEyeInitBusyTask
import app.boot.task.FireEyeInitTask
import app.boot.task.KGKVInitTask
import app.boot.task.SupportProcessLooperWrapperTask
import app.boot.task.SupportProcessMonitorATask
import app.boot.task.SupportProcessMonitorBTask
import user.EnvManager
import user.GlobalValueStore
import app.util10.AudioQuality
import app.util10.ErrorInfo

/**
 * Support 子进程
 */
internal class SupportProcessEntry(processIdentity: ProcessIdentity) : TaskProcessEntry(processIdentity) {

    companion object {

        /**
         * Only obtains the VerificationDelegate singleton, so whatever that instance does when it
         * is created runs on the pool thread that initProcess submits this to.
         */
        private fun refreshAccount() {
            VerificationDelegate.getInstance()
        }

        /**
         * Handle startup crash, then kill the current process
         * @param skipReport True to skip reporting info to BugTree server
         * @param crashType Crash type code
         * @param e Thrown exception
         */
        @Suppress("DEPRECATION")
        private fun sendCrashReport(skipReport: Boolean,
                                    processEntry: SupportProcessEntry,
                                    crashType: Int, e: Exception) {
            // When skipReport is true nothing is sent, but the process is still killed below.
            if (!skipReport) {
                val crashInfo = ErrorInfo().apply {
                    setTime(DateFormatUtil.format(java.util.Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"))
                    exceptionInfo = android.util.Log.getStackTraceString(e)
                    setStackTrace(e)
                    setClassName("SupportProcessEntry::initSystem")
                    setValue1(android.os.Process.myPid().toString())
                    setValue2(crashType.toString())
                    appendExceptionInfo(
                            "<br> 被catch住的值的注意的崩溃，KGAppImpl.sendStartCrash;crashType:$crashType, " +
                                    "Class:SupportProcessEntry::initSystem<br>")
                }
                // The third argument is true for every crash type except 1000, so the initSystem
                // failure, which uses 1000, passes false.
                KGUncaughtHandler.init(processEntry.application)
                        .sendAndSaveTryException(
                                e, crashInfo.exceptionInfo,
                                crashType != 1000)
            }
            // Kills the current process by pid whether or not a report was sent.
            android.os.Process.killProcess(android.os.Process.myPid())
        }

    }

    override fun isProtectEnabled(): Boolean = true

    /**
     * Set once in initProcess from SupportServer.create and also handed to AppState.setServer.
     */
    private var kugouServer: IKugouServer? = null

    /**
     * indexOfFirst yields -1 when no KGKVInitTask is present, so plus(1) gives index 0 and monitor
     * A goes to the front. For example, with KGKVInitTask at index 3, monitor A is inserted at
     * index 4, directly after it. Both monitor tasks are wrapped with the same
     * "Fence(AppAttachContextEnd)" fence name.
     */
    override fun createTasks(appLike: ApplicationLike, app: Application): ArrayList<BootTask> {
        val tasks = super.createTasks(appLike, app)
        tasks.add(tasks.indexOfFirst { it is KGKVInitTask }.plus(1),
                TaskBuilder.withFence(SupportProcessMonitorATask(), "Fence(AppAttachContextEnd)"))

        // When the list holds no FireEyeInitTask, the busy and ANR tasks are not added at all,
        // since they are only attached as successors of that task.
        tasks.firstOrNull { it is FireEyeInitTask }?.let {
            it.addNextAll(FireEyeInitBusyTask(), AnrMonitorTask())
        }
        tasks.add(SupportProcessLooperWrapperTask())
        tasks.add(TaskBuilder.withFence(SupportProcessMonitorBTask(), "Fence(AppAttachContextEnd)"))

        // AircrusionTask is appended after the other tasks have been added, so it follows the
        // looper wrapper and monitor B.
        tasks.add(AircrusionTask())

        return tasks
    }

    /**
     * StartupMonitor starts before the inherited initialization, using the application's onCreate
     * timestamp. It finishes only after the server connection is requested, so its span covers
     * everything in between; SpeedTester is stopped last.
     */
    override fun initProcess() {
        StartupMonitor.getInstance().start(KGBootApplication.onCreateElapsedRealtime)
        super.initProcess()
        ForegroundTracker.register(application, false)
        CommonSettingPrefs.getInstance().setCloseTrafficProtectedByWidget(false)
        LibraryManager.loadLibrary()
        EffectInstanceCreator.loadLibrary(23)
        CacheDirInitializer.initCacheAsync(application)

        // The offline flag takes the result of isMobileDataAllowed directly.
        NetModeControler.getInstance().setOfflineFlag(
                NetworkUtils.isMobileDataAllowed(application))
        // The sampling flags and the back-process pid are stored before initSystem, so they are
        // already set even if initSystem fails and the process is killed.
        applySampleConfig()
        initSystem()

        KGNotificationOperation.setOperationInterface(MediaNotificationOperation(AppState.getContext()))
        BridgeRegistry.getInstance().registerBridge(MessageBridge().setModuleId(1))

        // start remote server
        kugouServer = SupportServer.create(application)
        // The server is created after initSystem returns and is published through AppState before
        // RemoteConnector connects. When initSystem failed, these lines still run, because the
        // kill is queued on a pool thread.
        AppState.setServer(kugouServer)
        RemoteConnector.getPolicy().connect(1)

        ThreadPoolManager.getInstance().executeTask { refreshAccount() }

        StartupMonitor.getInstance().finish()

        SpeedTester.getInstance().stop()
    }

    /**
     * Chooses one of three paths from stored state: isNewInstall is checked first, then
     * SystemUtils.isCoverInstall, and otherwise a normal start that only clears the cover flag.
     * Both install paths delete cache directories and the scan log, and store the current version
     * code in SettingPrefs and CommonSettingPrefs. They also emit an "appinstall" Starlink event
     * with type "new" or "cover". Any exception skips the remaining steps and goes to reportCrash
     * with type 1000.
     */
    private fun initSystem() {
        val context = application
        val initParams = SettingPrefs.getInstance()
        try {
            if (KGLog.DEBUG) {
                KGLog.d("BootTrace", "versionCode" + SystemUtils.getVersionCode(context))
            }
            // Both values are read before any branch writes. The increment at the end therefore
            // uses the count from before this launch, so 4 becomes 5 on every path that completes.
            val isNewInstall = SettingPrefs.getInstance().isNewInstall
            val start_up_count = SettingPrefs.getInstance().startUpCount

            //新安装
            if (isNewInstall) {
                initParams.setReallyNewInstallWithCheck(true)
                if (KGLog.DEBUG) {
                    KGLog.d("devx_initSystem", "isNewInstall:true")
                }

                SettingPrefs.getInstance().setCover(false)

                //清除本地缓存
                FileUtil.deleteFile(GlobalEnv.FIRST_INSTALL_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.TEMP_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.DATA_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.CONFIG_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.STATE_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.LOG_DIR + "scan.log")

                //设置第一次使用标志
                initParams.setNewInstall(false)
                // The new-install date is stored in seconds, while the install date on the next
                // line is in milliseconds.
                initParams.setNewInstallDate(System.currentTimeMillis() / 1000)

                initParams.setInstallDate(System.currentTimeMillis())
                // The shortcut is created unless the channel is flagged isNotShortCutPackage.
                if (!SystemUtils.getChannel().isNotShortCutPackage) {
                    KGSystemUtil.createShortcut(context,//创建快捷方式
                            "com.zaltatro.android.app.splash.SplashActivity")
                }
                ByteCounterPrefs.getInstance().reset()
                val versionCode = SystemUtils.getVersionCode(context)
                initParams.setVersionCode(versionCode)

                //同步更新versionCode
                CommonSettingPrefs.getInstance().saveVersionCode(versionCode)
                initParams.setInstallNoticeShown(false)
                initParams.setShowGuidePlayLater(false)
                initParams.setInstallType(0)
                UnicomEnv.initOnlyOnce(true)
                DefaultPrefs.getInstance().setWifiOpened(false)//安装时没有打开过wifi
                StarlinkConfigurer.init(context)
                StarlinkTrace.trace(StarlinkEvent.create("appinstall")
                        .setField("type", "new"))
            } else if (SystemUtils.isCoverInstall(context)) {// 应用被覆盖安装
                initParams.setReallyNewInstallWithCheck(false)
                if (KGLog.DEBUG) {
                    KGLog.d("devx_initSystem", "isCover:true")
                }

                SettingPrefs.getInstance().setCover(true)

                //是否包含情景模式
                DefaultPrefs.getInstance().setHasSceneMode(false)
                ConfigManager2.getInstance().reset()

                //设置环境，开启GPS和自动下载
                EnvManager.setLocationEnabled(true)
                EnvManager.setDownloadEnabled(true)

                //根据之前的版本号设置用户的环境
                val prevVersionCode = initParams.versionCode
                EnvManager.setLoginType(prevVersionCode)

                if (prevVersionCode < 5000) {//不播歌自动下载设置
                    DefaultPrefs.getInstance().setAutoDownloadMode("0")
                }

                //清除本地缓存
                FileUtil.deleteFile(GlobalEnv.TEMP_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.DATA_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.UPGRADE_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.CONFIG_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.STATE_CACHE_PATH)
                FileUtil.deleteFile(GlobalEnv.LOG_DIR + "scan.log")
                // This temporary cover-install date holds the previous version code, not a
                // timestamp. The cover new-install date set below is in seconds, and the install
                // date is in milliseconds.
                initParams.setCoverInstallDateTemp(prevVersionCode.toLong())
                initParams.setFirstStart(true)
                RockBackModel.getInstance().markRockBackFlag(prevVersionCode)
                initParams.migrateAlbumScreenAvatar(prevVersionCode.toLong())
                initParams.setCoverNewInstallDate(System.currentTimeMillis() / 1000)
                initParams.setSendNewInstallRecord(false)
                initParams.setInstallDate(System.currentTimeMillis())
                val versionCode = SystemUtils.getVersionCode(context)
                initParams.setVersionCode(versionCode)

                //同步更新versionCode
                CommonSettingPrefs.getInstance().saveVersionCode(versionCode)
                if (prevVersionCode >= 6200) {
                    initParams.setOneKeyMatchCloseClicked(true)
                } else {
                    initParams.setOneKeyMatchCloseClicked(false)
                }

                initParams.setAppShowingWhichView(0)
                initParams.setInstallNoticeShown(false)
                initParams.setShowGuidePlayLater(false)
                initParams.setInstallType(2)
                //发现：游戏中心确认快捷方式是否已创建
                CommonSettingPrefs.getInstance().setGameCenterShortcutCreated(false)
                UnicomEnv.initOnlyOnce(true)
                LyricTipsDialog.setShowLyricTips(context, true)
                if (prevVersionCode < 7150) {
                    SettingPrefs.getInstance().setQualityWifiPlay(AudioQuality.QUALITY_HIGHEST.value)
                    SettingPrefs.getInstance().setQuality2GPlay(AudioQuality.QUALITY_STANDARD.value)
                }

                // The 2G play quality is copied from play2gQuality and marked as manually switched
                // only when neither manual-switch flag is set. When this runs, it replaces the
                // standard 2G quality that may have been set just above for versions under 7150.
                if (!SettingPrefs.getInstance().hasManualSwitch2GPlayQuality() && !SettingPrefs.getInstance().hasManualSwitch2GPlayQualityForUser()) {
                    SettingPrefs.getInstance().setQuality2GPlay(SettingPrefs.getInstance().play2gQuality)
                    SettingPrefs.getInstance().setManualSwitch2GPlayQuality(true)
                }
                SettingPrefs.getInstance().initWifiQualityFlag()
                StarlinkTrace.trace(StarlinkEvent.create("appinstall")
                        .setField("type", "cover"))
            } else {
                if (KGLog.DEBUG) {
                    KGLog.d("devx_initSystem", "normal start up")
                }
                SettingPrefs.getInstance().setCover(false)
            }
            initParams.setStartUpCount(start_up_count + 1)
            if (KGLog.DEBUG) {
                KGLog.d("LocalPersonalConfigEntity",
                        initParams.startUpCount.toString() + ", " + initParams.isReallyNewInstall)
            }
        } catch (e: Exception) {
            // Crash type 1000 with skipReport false means the report is sent and the process is
            // then killed.
            reportCrash(e, 1000, false)
        }
    }

    /**
     * Submitted to the thread pool, so the caller returns at once and the kill happens later on
     * another thread. initProcess continues with its remaining steps in the meantime.
     */
    private fun reportCrash(e: Exception, type: Int, skipReport: Boolean) {
        ThreadPoolManager.getInstance().executeTask {
            sendCrashReport(skipReport, this, type, e)
        }
    }

    /**
     * Each sample rate is read from ConfigMiniManager as a float, made non-negative with abs,
     * capped at 100 and truncated by toInt before hitSample. For example, -250.5 becomes 100 and
     * 37.9 becomes 37. The results go to GlobalValueStore under numeric keys, except the realtime
     * rate, which sets auto-play in EnvManager.
     */
    private fun applySampleConfig() {
        // Records this process's pid in CommonSettingPrefs as the back-process pid.
        CommonSettingPrefs.getInstance().saveBackProcessPid(android.os.Process.myPid())

        val sampleCateringDebug = Math.min(Math.abs(
                ConfigMiniManager.getInstance().getFloat("listen.sampleparam.cache")), 100f)
        GlobalValueStore.getInstance().putBoolean(
                10038, SystemUtils.hitSample(sampleCateringDebug.toInt()))

        val samplePlayDebug = Math.min(Math.abs(
                ConfigMiniManager.getInstance().getFloat("listen.sampleparam.play")), 100f)
        GlobalValueStore.getInstance().putBoolean(
                10037, SystemUtils.hitSample(samplePlayDebug.toInt()))

        val sampleUserBehaviorDebug = Math.min(Math.abs(
                ConfigMiniManager.getInstance().getFloat("listen.sampleparam.useraction")), 100f)
        GlobalValueStore.getInstance().putBoolean(
                10039, SystemUtils.hitSample(sampleUserBehaviorDebug.toInt()))

        val autoPlay = SystemUtils.hitSample(Math.min(Math.abs(
                ConfigMiniManager.getInstance().getFloat("listen.sampleparam.realtime")), 100f).toInt())
        EnvManager.setAutoPlayEnabled(autoPlay)

        // The privacy-agreed flag is always set to false here.
        val checkPrivacyAgreement = false
        EnvManager.setPrivacyAgreed(checkPrivacyAgreement)

        val sampleAvatar = Math.min(Math.abs(
                ConfigMiniManager.getInstance().getFloat("listen.sampleparam.lyricavatar")), 100f)
        GlobalValueStore.getInstance().putBoolean(
                10040, SystemUtils.hitSample(sampleAvatar.toInt()))
    }
}
