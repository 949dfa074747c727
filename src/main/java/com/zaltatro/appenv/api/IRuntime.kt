/*
 * Declares the Application and AbsHttpClient that IAppEnv.runtime exposes to callers.
 */
package com.zaltatro.appenv.api

import android.app.Application
import com.zaltatro.common.network.AbsHttpClient

interface IRuntime {
    val application: Application
    val httpClient: AbsHttpClient
}
