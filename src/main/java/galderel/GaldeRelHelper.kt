/*
 * Top-level shortcuts that read services, config and delegates from the GaldeRelRuntime singleton,
 * plus the unzip decision. shouldUnzipRequest takes a request's resource config and passes it to
 * shouldUnzip, which asks the unzip config delegate.
 */
package galderel

import android.app.Application
import com.tencent.raft.standard.file.IRFile
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.reshub.api.IAppInfo
import core.Callback2
import model.GaldeRelConfig

fun getStorage(): IRStorage = GaldeRelRuntime.instance.getStorage()

fun getApplication(): Application = GaldeRelRuntime.instance.getApplication()

fun getDownload(): IRDownload = GaldeRelRuntime.instance.getDownload()

private fun getFile(): IRFile = GaldeRelRuntime.instance.getFile()


/**
 * 获取资源版本，通过版本代理获取，未设置代理时返回0
 * @param resId 资源Id
 * @param appInfo AppInfo
 */
fun getResVersion(resId: String, appInfo: GaldeRelAppInfo): Int {
    // With no version delegate set the result is 0, so callers cannot tell an unset delegate from
    // a real version 0.
    return GaldeRelRuntime.instance.getVersionDelegate()?.a(appInfo, resId) ?: 0
}

fun getConfig(): GaldeRelConfig {
    return GaldeRelRuntime.instance.getConfig()
}

/**
 * 判断是否需要解压：配置标记为1时不解压，否则交由解压配置代理判断
 *
 * @param appInfo IAppInfo
 * @param config Callback2
 */
fun shouldUnzip(
    appInfo: IAppInfo,
    config: Callback2
): Boolean {
    // A flag of 1 rules out unzipping before the delegate is asked; any other value defers to it.
    if (config.unzipFlag == 1) {
        return false
    }
    return GaldeRelRuntime.instance.getUnzipConfigDelegate().a(appInfo, config)
}

fun shouldUnzipRequest(req: Request2): Boolean {
    // A request with no resource config gives false without asking any delegate.
    return req.getResConfig()?.let {
        shouldUnzip(appInfo = req.getAppInfo(), config = it)
    } ?: false
}

fun unzipFile(
    path: String,
    destination: String,
    overwrite: Boolean = true,
    password: String = ""
): Int {
    return getFile().unzipFileAtPath(path, destination, overwrite, password)
}
