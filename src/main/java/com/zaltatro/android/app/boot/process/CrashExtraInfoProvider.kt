/*
 * Supplies the extra fields attached to crash reports. buildExtraInfo gathers the device id,
 * original git version, channel, exception key, common HTTP parameters, native library use counts
 * and plugin versions into an insertion-ordered map. No replacement service proxy is offered.
 */
package com.zaltatro.android.app.boot.process

import android.app.Application
import app.crash.ExceptionNameAdapter
import com.zaltatro.boot.app.PrivacyLessReplaceServiceProxy
import com.zaltatro.common.utils.SystemUtils
import java.util.ArrayList
import java.util.LinkedHashMap
import errorreport.ErrorReporter
import org.apache.http.NameValuePair
import appinfo.AppInfo2
import plugin.HttpParamUtils
import soloader.LibraryId
import soloader.SoManager
import config.ApplicationConfiguration

class CrashExtraInfoProvider(private val app: Application) : ApplicationConfiguration() {

    override fun getReplaceServiceProxy(targetName: String): PrivacyLessReplaceServiceProxy? {
        return null
    }


    @SuppressWarnings("all")
    override fun buildExtraInfo(e: Throwable): MutableMap<String, String> {
        val extraInfo = LinkedHashMap<String, String>()
        // A failure inside stops collection at that point, but fields already put stay and the map
        // is still returned, so this method does not throw.
        runCatching {
            val mid = SystemUtils.getMid(app)
            extraInfo["mid"] = mid
            val originVersion = AppInfo2.getOriginalGitVersion()
            extraInfo["ori_gitversion"] = originVersion
            val channel = AppInfo2.getChannel(app)
            extraInfo["packageChannel"] = channel
            val requestName = ExceptionNameAdapter.buildExceptionKey(e)
            extraInfo["feature"] = requestName
            val pairs = ArrayList<NameValuePair>()

            // Has its own runCatching, so a failure reading HTTP params skips only these keys. A
            // pair whose name matches an earlier key overwrites that value.
            runCatching {
                HttpParamUtils.putNameValuePairs(pairs)
                for (pair in pairs) {
                    val key = pair.name
                    val value = pair.value
                    extraInfo[key] = value
                }
            }

            runCatching {
                val buffer = StringBuffer()
                // Lists only libraries used at least once, giving e.g. tagA_2,tagB_1, with a
                // trailing comma; soversion is written even when nothing is listed.
                for (soInfo in LibraryId.values()) {
                    val usedCount = SoManager.getSoUseCount(soInfo.key)
                    if (usedCount > 0) {
                        buffer.append(soInfo.tag)
                        buffer.append("_")
                        buffer.append(usedCount)
                        buffer.append(",")
                    }
                }
                val soVersion = buffer.toString()
                extraInfo["soversion"] = soVersion
            }

            ErrorReporter.getPluginVersions(true)?.also {
                extraInfo["pluginver"] = it
            }
        }
        return extraInfo
    }
}
