/*
 * Chooses how a routed page is loaded from its router info. AOT loading wins only when the global
 * AOT-first setting matches the module's AOT type and the page check returns true. Otherwise an
 * enabled hot-load host delegate forces remote loading. Failing that, the info's load type string
 * picks the case.
 */
package app.loader

import app.delegate.HostDelegate
import app.log.JalderelLogger
import app.brilarex.JalderelNativeMgr
import app.module.ModuleHelper
import com.tencent.kuikly.core.render.android.context.f_2
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.lordaren.jalderel.common.knative.jalderel.loader.cases.AotLoaderCase
import com.lordaren.jalderel.common.knative.jalderel.loader.cases.FallbackLoaderCase
import com.lordaren.jalderel.common.knative.jalderel.loader.cases.LoaderCase
import com.lordaren.jalderel.common.knative.jalderel.loader.cases.LocalFileLoaderCase
import com.lordaren.jalderel.common.knative.jalderel.loader.cases.RemoteUrlLoaderCase
import com.lordaren.jalderel.common.knative.jalderel.loader.cases.SpecificCase

object LoaderFactory {
    fun createLoaderCase(info: JalderelRouterInfo): LoaderCase {
        val pageName = info.pageName.orEmpty()
        val loadType = info.loadType.orEmpty()
        val aotFirstType = JalderelNativeMgr.moduleHelper?.aotConfig?.aotFirstType
        val basicAotType = f_2.b.a(pageName)
        JalderelLogger.info(
            "LoaderFactory",
            "getLoaderCase $pageName type:$loadType, aot_first:$aotFirstType"
        )
        // AOT loading is used only when the configured AOT-first type matches and the page supports it
        if (aotFirstType != ModuleHelper.aotType() || basicAotType != true) {
            val hotLoad = JalderelNativeMgr.isEnabled
            val hostDelegate = JalderelNativeMgr.hostDelegate
            JalderelLogger.info(
                "LoaderFactory",
                "getLoaderCase hotLoad:$hotLoad with ${hostDelegate}"
            )
            // When hot load is on and a delegate is present, the declared load type is ignored,
            // and the case gets a fresh HostDelegate built from that delegate's config.
            return if (hotLoad && hostDelegate != null) {
                RemoteUrlLoaderCase(HostDelegate(hostDelegate.config))
            } else {
                // A missing load type becomes an empty string and, like any unknown value, yields
                // FallbackLoaderCase.
                when (loadType) {
                    "local_file" -> LocalFileLoaderCase(info.context)
                    "remote_url" -> RemoteUrlLoaderCase()
                    "shiply" -> SpecificCase()
                    else -> FallbackLoaderCase()
                }
            }
        } else {
            return AotLoaderCase(info.context)
        }
    }
}
