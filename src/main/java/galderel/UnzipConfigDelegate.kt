/*
 * Decides unzipping by URL suffix; because && binds tighter than ||, .zip always passes while .7z
 * also needs a seven-zip delegate, so x.7z without one gives false.
 */
package galderel

import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubUnzipConfigDelegate
import core.Callback2

class UnzipConfigDelegate : IResHubUnzipConfigDelegate {
    override fun a(appInfo: IAppInfo, config: Callback2): Boolean {
        return (config.downloadUrl.endsWith(".zip") || config.downloadUrl.endsWith(".7z") && GaldeRelRuntime.instance.getSevenZipDelegate() != null)
    }
}
