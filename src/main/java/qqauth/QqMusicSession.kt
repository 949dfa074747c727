package qqauth

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.tencent.qqmusic.third.api.contract.IQQMusicApi

/**
 * The connection to the QQ Music app's open API service. bindService binds it once and tells the
 * callback whether the api is there; without the QQ Music app the callback hears false.
 */
class QqMusicSession(private val context: Context) {

    private var api: IQQMusicApi? = null
    private var connection: ServiceConnection? = null

    fun isReady(): Boolean = api != null

    fun currentApi(): IQQMusicApi? = api

    fun connect(callback: (Boolean) -> Unit) = bindService(callback)

    fun bindService(callback: (Boolean) -> Unit) {
        // Already connected: the callback hears true at once and no new binding is made.
        if (api != null) {
            callback(true)
            return
        }
        val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // A null binder leaves api null, so the callback hears false.
                api = service?.let { IQQMusicApi.Stub.asInterface(it) }
                callback(api != null)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // Only api is cleared here; the callback is not told, and isReady turns false.
                api = null
            }
        }
        // setPackage makes the intent explicit, which bindService requires.
        val intent = Intent(SERVICE_ACTION).setPackage(QQ_MUSIC_PACKAGE)
        val bound = try {
            // The application context keeps the binding from being tied to one Activity.
            context.applicationContext.bindService(intent, conn, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
        if (bound) {
            connection = conn
        } else {
            // When the bind fails, no connection callback will come, so the answer is given here.
            callback(false)
        }
    }

    companion object {
        const val QQ_MUSIC_PACKAGE = "com.tencent.qqmusic"
        private const val SERVICE_ACTION = "com.tencent.qqmusic.third.api.QQMusicApiService"
    }
}
