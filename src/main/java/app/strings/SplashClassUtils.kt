/*
 * Supplies the splash activity class name and its package/class component string. Each getter
 * first asks SwordProxy when SwordSwitches.switches1 is set, and it returns the proxied string if
 * the proxy reports support. Otherwise it uses a built-in value, and the component is derived from
 * the class name.
 */
package app.strings

import android.util.Log
import ixvezo.DebugLogger
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

public object SplashClassUtils	 {
    @JvmStatic
    fun getSplashClassName(): String {
        var splashClassName: String
        if (SwordSwitches.switches1 != null) {
            val proxyResult: SwordProxyResult = SwordProxy.proxy0Arg(null, 58385786291721L)
            if (proxyResult.isSupported) {
                return proxyResult.result as String
            }
        }
        splashClassName = "com.zaltatro.android.app.splash.SplashActivity"
        return splashClassName
    }

    @JvmStatic
    fun getSplashComponent(): String {
        if (SwordSwitches.switches1 != null) {
            val proxyResult: SwordProxyResult = SwordProxy.proxy0Arg(null, 58381491324424L)
            if (proxyResult.isSupported) {
                return proxyResult.result as String
            }
        }
        val splashClassName: String = getSplashClassName()
        try {
            if (splashClassName.length > 0) {
                // drop the package part of the class name
                val splashName: String = splashClassName.substring("com.zaltatro.android".length)
                return "com.zaltatro.android/" + splashName
            }
        } catch (e: Exception) {
            DebugLogger.log(
                "FeeLogoConfigUtilsLog",
                "getSplashClassNameFromXiaoMiShortCut e:" + Log.getStackTraceString(e)
            )
        }
        return "com.zaltatro.android/" + ".app.splash.SplashActivity"
    }
}
