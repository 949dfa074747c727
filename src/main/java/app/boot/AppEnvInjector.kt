/*
 * Satisfies IEnvInjector by handing out the Application held by AppState and a client from
 * HttpClientFactory, both fetched afresh on each property read instead of stored.
 */
package app.boot

import android.app.Application
import app.AppState
import com.zaltatro.appenv.api.IEnvInjector
import com.zaltatro.common.network.AbsHttpClient
import com.zaltatro.common.network.HttpClientFactory

class AppEnvInjector : IEnvInjector {
    override val application: Application
        get() = AppState.getApplication()

    /**
     * Each call builds a new client through HttpClientFactory.getInstance.
     */
    override val httpClient: AbsHttpClient
        get() = HttpClientFactory.getInstance()
}
