/*
 * Exposes the AppEnv singleton as IAppEnv: setInjector forwards to AppEnv.init, and runtime reads
 * AppEnv.runtime again on every access.
 */
package com.zaltatro.appenv

import app.env.AppEnv
import com.zaltatro.appenv.api.IAppEnv
import com.zaltatro.appenv.api.IEnvInjector
import com.zaltatro.appenv.api.IRuntime

class AppEnvService : IAppEnv {
    override fun setInjector(injector: IEnvInjector) {
        AppEnv.init(injector)
    }

    override val runtime: IRuntime
        get() = AppEnv.runtime
}
