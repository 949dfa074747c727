/*
 * Declares the Application and AbsHttpClient an implementer hands to setInjector.
 */
package com.zaltatro.appenv.api

import android.app.Application
import com.zaltatro.common.network.AbsHttpClient

interface IEnvInjector {
    val application: Application
    val httpClient: AbsHttpClient
}
