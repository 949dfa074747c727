/*
 * Declares the contract AppEnvService meets: it accepts an IEnvInjector and exposes an IRuntime.
 */
package com.zaltatro.appenv.api

import com.lordaren.newbee.annotation.HiveApiFace

@HiveApiFace
interface IAppEnv {
    fun setInjector(injector: IEnvInjector)
    val runtime: IRuntime
}
