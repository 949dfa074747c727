/*
 * Routes native calls from render modules to plugins registered under a topic string, and holds
 * shared service references and page lifecycle forwarding. Callers register plugins with
 * registerPlugin. dispatch then looks one up by the exact method name, falls back to a parsed
 * prefix form, and reports a JSON error through the callback when neither matches. parseRouterInfo
 * turns a page URL into a JalderelRouterInfo.
 */
package app.brilarex

import android.net.Uri
import android.os.Build
import androidx.lifecycle.Lifecycle
import com.lordaren.jalderel.common.knative.api.JalderelAppService
import com.lordaren.jalderel.common.knative.api.JalderelFileService
import com.lordaren.jalderel.common.knative.api.JalderelLoginService
import com.lordaren.jalderel.common.knative.api.JalderelNativeEventService
import com.lordaren.jalderel.common.knative.api.JalderelNetworkService
import com.lordaren.jalderel.common.knative.api.JalderelStatisticService
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.lordaren.jalderel.common.knative.jalderel.lifecycle.JalderelRenderLifecycle
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import app.runtime.ModuleHelper
import i50.HostDelegate
import app.util5.ApiResult
import kotlin.jvm.JvmStatic
import plugin2.PrefixMethod
import app.log.JalderelLogger
import java.util.concurrent.ConcurrentHashMap

object JalderelNativeMgr {
    val instance: JalderelNativeMgr
        get() = this

    private val enabled = false

    private var hostDelegate: HostDelegate? = null
    var networkService: JalderelNetworkService? = null
    var statisticService: JalderelStatisticService? = null
    var fileService: JalderelFileService? = null
    var loginService: JalderelLoginService? = null
        private set
    var appService: JalderelAppService? = null
    var nativeEventService: JalderelNativeEventService? = null


    private var renderLifecycle: JalderelRenderLifecycle? = null

    var moduleHelper: ModuleHelper? = null


    /**
     * Keyed by topic; registering the same topic again replaces the earlier plugin.
     */
    private val plugins = ConcurrentHashMap<String, JalderelPlugin>()

    /**
     * Starts true, and only reset clears it.
     */
    private var initialized: Boolean = true


    /**
     * Wraps the result in a pair so a plugin that returns null still counts as handled; a null
     * pair means no plugin, letting dispatch try its next lookup.
     */
    private fun invokePlugin(pageName: String?, moduleActivityResolver: ModuleActivityResolver, callback: ((Any?) -> Unit)?, plugin: JalderelPlugin?, method: String): Pair<Boolean, Any?>? {
        return if (plugin != null) {
            true to plugin.handleCall(moduleActivityResolver, method, pageName, callback)
        } else null
    }

    fun dispatch(moduleActivityResolver: ModuleActivityResolver, originMethod: String, pageName: String?, callback: ((Any?) -> Unit)?): Any? {
        var retPair = invokePlugin(pageName, moduleActivityResolver, callback, plugins[originMethod], originMethod)
        if (retPair != null) return retPair.second
        // Fallback looks the plugin up by the parsed method part but passes it the parsed prefix
        // as the method name.
        val prefixPair = PrefixMethod.parse(originMethod)
        retPair = invokePlugin(pageName, moduleActivityResolver, callback, plugins[prefixPair.method], prefixPair.prefix)
        if (retPair != null) return retPair.second
        // no plugin匹配，通过回调返回错误JSON
        val errorJson = ApiResult(code = -1, msg = "NoSuchNativePlugin").toJson()
        return callback?.invoke(errorJson)
    }

    /**
     * Only create, destroy, pause and resume are forwarded; other events, or a null
     * renderLifecycle, do nothing.
     */
    fun dispatchLifecycle(onLifecycleType: Lifecycle.Event, data: JalderelRouterInfo) {
        when (onLifecycleType) {
            Lifecycle.Event.ON_CREATE -> renderLifecycle?.onCreate(data)
            Lifecycle.Event.ON_DESTROY -> renderLifecycle?.onDestroy(data)
            Lifecycle.Event.ON_PAUSE -> renderLifecycle?.onPause(data)
            Lifecycle.Event.ON_RESUME -> renderLifecycle?.onResume(data)
            else -> Unit
        }
    }

    @JvmStatic
    fun getVersionInfo(): String {
        val sb = StringBuilder()
        sb.append("----- jalderel -----\n")
        sb.append("jalderel  version:").append("2.6.3-beta-2.0.21").append("\n")
        sb.append("knative version:").append("1.0.0").append("\n")
        sb.append("kkuikly version:").append("1.0.0").append("\n")

        sb.append("knative vercode:").append(10000).append("\n")
        sb.append("kkuikly vercode:").append(10000)
        return sb.toString()
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getHostDelegate(): HostDelegate? {
        // Returns the delegate only while enabled is true, even if one has been set.
        return if (enabled) hostDelegate else null
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun logInit() {
        JalderelLogger.d("KKNativeMgr", "init. ${getVersionInfo()}")
    }

    /**
     * Calls onDestroy on each plugin but leaves them registered, so dispatch can still reach them
     * afterwards.
     */
    fun destroyPlugins() {
        plugins.forEach {
            it.value.onDestroy()
        }
    }

    fun parseRouterInfo(originUrl: String): JalderelRouterInfo? {
        val aUri = Uri.parse(originUrl)
        val routerList = aUri.pathSegments
        val queryNames = aUri.queryParameterNames
        val dataMap = queryNames.associateWith { aUri.getQueryParameter(it) ?: "" }.toMutableMap()
        val originParams = dataMap.remove("p") ?: ""
        JalderelLogger.d("KKNativeMgr", "params: $originParams")
        // An empty JalderelRouterInfo is used when parsing yields null, so the URL path and query
        // can still fill it.
        return (JalderelRouterInfo.parseWithString(originParams) ?: JalderelRouterInfo()).apply {
            original = originParams
            this.dataMap = dataMap
            // Fills router only when it is an empty string; a null router stays null.
            if (this.router?.isEmpty() == true) {
                this.router = routerList.firstOrNull()
            }
            if (this.pageName?.isEmpty() == true) {
                this.pageName = dataMap["page_name"] ?: ""
            }
        }.takeIf { it.valid() }
    }

    fun reset() {
        JalderelLogger.d("KKNativeMgr", "[reset] boot")
        this.initialized = false
    }

    fun registerPlugin(topic: String, pluginImp: JalderelPlugin): JalderelPlugin? {
        // Returns the plugin previously under this topic, or null.
        return plugins.put(topic, pluginImp)
    }

    /**
     * osVersion is the device API level as a string.
     */
    val baseParams: Map<String, String> = mapOf(
        "appId" to "1",
        "platform" to "android",
        "osVersion" to Build.VERSION.SDK_INT.toString(),
    )


}
