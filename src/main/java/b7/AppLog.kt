package b7

import android.content.Context
import android.os.Build
import app.sdk.SdkConstants

/**
 * The app and device facts that the boot crash report carries.
 */
object AppLog {

    /** The installed version code, or 0 when the package can't be read. */
    @Suppress("DEPRECATION")
    fun getVersion(context: Context): Int = runCatching {
        // The deprecated int versionCode. Any failure to read the package gives 0.
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }.getOrDefault(0)

    fun getGitVersion(): String = SdkConstants.getGitVersion()

    fun getSdk(): String = Build.VERSION.SDK_INT.toString()

    fun getDevice(): String = Build.MODEL.orEmpty()

    fun getRom(): String = Build.DISPLAY.orEmpty()
}
