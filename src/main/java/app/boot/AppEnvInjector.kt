package app.boot

import android.app.Application
import app.AppState
import com.zaltatro.appenv.api.IEnvInjector
import com.zaltatro.common.network.AbsHttpClient
import com.zaltatro.common.network.DefaultHttpClient

class AppEnvInjector : IEnvInjector {
    /**
     * Resolved on every call, so it returns whatever application AppState holds at that moment.
     */
    override fun getApplication(): Application = AppState.getAttachApplication()

    /**
     * Each call builds a new client through DefaultHttpClient.newInstance.
     */
    override fun getHttpClient(): AbsHttpClient = DefaultHttpClient.newInstance()
}
