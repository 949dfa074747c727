/*
 * Exposes app runtime services through getters that forward to an injector on every access. init
 * must run first, because reading application or httpClient before it touches the uninitialized
 * lateinit injector and throws.
 */
package app.env

import android.app.Application
import com.zaltatro.appenv.api.IBuildInfo
import com.zaltatro.appenv.api.IEnvInjector
import com.zaltatro.appenv.api.IRuntime
import com.zaltatro.common.network.AbsHttpClient

object AppEnv {

    private lateinit var injector: IEnvInjector

    fun init(p: IEnvInjector) { injector = p }

    private val buildInfoImpl: IBuildInfo by lazy(LazyThreadSafetyMode.NONE) { BuildInfoImpl() }

    private class BuildInfoImpl : IBuildInfo

    /**
     * The lazy is unsynchronized, so concurrent first reads may each build an instance.
     */
    private val runtimeImpl: RuntimeImpl by lazy(LazyThreadSafetyMode.NONE) { RuntimeImpl() }
    val runtime: IRuntime get() = runtimeImpl

    private class RuntimeImpl : IRuntime {
        override val application: Application get() = injector.application
        override val httpClient: AbsHttpClient get() = injector.httpClient
    }

}
