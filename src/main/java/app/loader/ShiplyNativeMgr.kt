/*
 * Keeps one resource hub per environment, test and online, and tracks which of them callers
 * currently get. getHub lazily creates the online hub under a lock on first use. setTestEnv later
 * swaps the cached hub to the test or online one, but only once a first hub exists. Hubs are built
 * with the app version and user id taken from JalderelNativeMgr, and they report full config
 * results to a logging listener.
 */
package app.loader

import app.log.JalderelLogger
import app.brilarex.JalderelNativeMgr
import app.logging.BaseLogger
import app.logging.BaseLogger.LogLevel
import app.nativemap.ConfigData
import app.resource.ResLoadInfo
import app.resource.ShiplyParams
import app.reshubconfig.AppTarget
import app.reshubconfig.GaldeRelConfig
import app.reshubconfig.GaldeRelConfigBuilder
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResLoadError
import java.util.concurrent.atomic.AtomicBoolean
import galderel.GaldeRelRuntime

object ShiplyNativeMgr {

    /**
     * Volatile so that the unlocked null check in getHub sees a hub published inside the lock.
     */
    @Volatile
    private var cachedHub: IResHub? = null
    private var testHub: IResHub? = null
    private var onlineHub: IResHub? = null
    private var testEnvEnabled: Boolean = false
    private var hubConfig = ShiplyParams()
    private val logger = lazy { ShiplyLogger() }
    private val initialized = AtomicBoolean(false)
    private val lock = Any()

    // "1" selects the test environment
    private fun getEnv(isTestEnv: Boolean) = if (isTestEnv) "1" else "online"

    /**
     * On any exception the failure is logged and null is returned, which leaves the slot null so
     * that the next getOrCreateHub call tries again.
     */
    private fun createHub(env: String): IResHub? {
        val isTestEnv = "1" == env
        // A missing app or login service leaves the version and user id as empty strings.
        val appVersion = JalderelNativeMgr.appService?.appVersionName ?: ""
        val userId = JalderelNativeMgr.loginService?.uin ?: ""
        JalderelLogger.info(
            "ShiplyNativeMgr",
            "createHub $env with uin:$userId version:$appVersion kVersion:10000"
        )
        return try {
            GaldeRelRuntime.createHub(
                hubConfig.appId, hubConfig.appKey, AppTarget.AndroidApp, env,
                ShiplyResultListener(env),
                null,
                GaldeRelConfigBuilder().apply {
                    config(
                        GaldeRelConfig(
                            appVersion = appVersion,
                            userId = userId,
                            isTestEnv = isTestEnv,
                            customParams = mapOf(
                                "_app_version_code" to appVersion,
                                "jalderel_version_code" to "10000"
                            )
                        )
                    )
                }
            )
        } catch (e: Exception) {
            JalderelLogger.error("ShiplyNativeMgr", "createHub failed!", e)
            null
        }
    }

    /**
     * This method takes no lock itself. Both callers reach it through switchHub inside
     * synchronized(lock), which keeps each hub from being created twice.
     */
    private fun getOrCreateHub(env: String): IResHub? {
        val isTestEnv = "1" == env
        if (isTestEnv) {
            if (testHub == null) {
                testHub = createHub(env)
                return testHub
            }
            return testHub
        }
        if (onlineHub == null) {
            onlineHub = createHub(env)
            return onlineHub
        }
        return onlineHub
    }

    private fun switchHub(isTestEnv: Boolean = false): IResHub? {
        val env = getEnv(isTestEnv)
        JalderelLogger.info("ShiplyNativeMgr", "switchHub env: $env")
        return getOrCreateHub(env)
    }

    /**
     * A null resource yields an empty ResLoadInfo, and the error is attached in both cases.
     */
    fun toLoadResult(res: IRes?, error: IResLoadError): ResLoadInfo {
        return (if (res == null) ResLoadInfo() else ResLoadInfo.fromRes(res)).setError(error)
    }

    /**
     * Uses double-checked locking. Only the first successful call creates the hub and marks the
     * manager initialized. A null hub leaves both unset, so later calls try again.
     */
    fun getHub(): IResHub? {
        if (cachedHub == null) {
            synchronized(lock) {
                if (cachedHub == null) {
                    cachedHub = switchHub()
                    initialized.set(cachedHub != null)
                }
            }
        }
        return cachedHub
    }

    /**
     * Before a hub has been created the request is dropped rather than remembered, so getHub must
     * run first. Passing false returns the existing online hub.
     */
    fun setTestEnv(isTestEnv: Boolean) {
        if (!initialized.get()) {
            JalderelLogger.info("ShiplyNativeMgr", "shiply not init, ignore test env set.")
            return
        }

        synchronized(lock) {
            cachedHub = switchHub(isTestEnv)
            this.testEnvEnabled = isTestEnv
        }
    }

    /**
     * Routes the hub's log levels to JalderelLogger. VERBOSE is folded into debug, and the
     * throwable is passed on only for errors that carry one.
     */
    class ShiplyLogger : BaseLogger() {
        override fun log(tag: String?, level: LogLevel, msg: String?) {
            log(tag, level, msg, null)
        }

        override fun log(tag: String?, level: LogLevel, msg: String?, tr: Throwable?) {
            val tag = tag.orEmpty()
            when (level) {
                LogLevel.VERBOSE -> JalderelLogger.debug(tag, msg)
                LogLevel.DEBUG -> JalderelLogger.debug(tag, msg)
                LogLevel.INFO -> JalderelLogger.info(tag, msg)
                LogLevel.WARN -> JalderelLogger.warn(tag, msg)
                LogLevel.ERROR -> if (tr != null) {
                    JalderelLogger.error(tag, msg.orEmpty(), tr)
                } else {
                    JalderelLogger.error(tag, msg)
                }
            }
        }
    }

    /**
     * Logs the remained, updated and deleted config lists and any failures, tagged with the hub's
     * environment string.
     */
    class ShiplyResultListener(private val type: String) : FullReqResultListener {
        override fun a(
            remainedDatas: List<ConfigData>,
            updatedDatas: List<ConfigData>,
            deletedDatas: List<ConfigData>
        ) {
            JalderelLogger.info(
                "ShiplyNativeMgr",
                "ShiplyFullConfig[$type] remainedDatas: $remainedDatas"
            )
            JalderelLogger.info(
                "ShiplyNativeMgr",
                "ShiplyFullConfig[$type] updatedDatas: $updatedDatas"
            )
            JalderelLogger.info(
                "ShiplyNativeMgr",
                "ShiplyFullConfig[$type] deletedDatas: $deletedDatas"
            )
        }

        override fun onFail(reason: String) {
            JalderelLogger.warn("ShiplyNativeMgr", "ShiplyFullConfig[$type] onFail: $reason")
        }

        override fun onSuccess() {
        }
    }
}
