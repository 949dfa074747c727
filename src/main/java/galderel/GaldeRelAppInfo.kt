/*
 * Holds an app's identity and request settings behind IAppInfo, where a() returns the environment
 * and b() the app id; the other fields are plain properties, defaulting to the Android target and
 * the online environment.
 */
package galderel

import com.tencent.rdelivery.reshub.api.IAppInfo
import model.AppTarget

class GaldeRelAppInfo(
    val appId: String,
    val appKey: String,
    val target: AppTarget = AppTarget.AndroidApp,
    val env: String = "online",
    val version: String? = null,
    val channel: String? = null,
    val region: String? = null,
    val tag: String? = null,
    val suffix: String? = null,
    private val debug: Boolean = false
) : IAppInfo {
    override fun a(): String {
        return env
    }

    override fun b(): String {
        return appId
    }
}
