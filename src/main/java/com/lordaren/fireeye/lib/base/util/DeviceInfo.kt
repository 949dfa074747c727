package com.lordaren.fireeye.lib.base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import java.io.File
import java.util.Locale

/**
 * The device facts that FireEye's reports carry, read from the system; a fact that can't be read
 * is null, "unknown" or -1.
 */
object DeviceInfo {

    @JvmStatic
    fun getBrand(): String = Build.BRAND ?: "unknown"

    @JvmStatic
    fun getVersion(): String = Build.VERSION.RELEASE ?: "unknown"

    @JvmStatic
    fun getApiLevelInt(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun getCpuName(context: Context?): String =
        readCpuInfo("Hardware") ?: readCpuInfo("model name") ?: Build.HARDWARE ?: "unknown"

    private fun readCpuInfo(key: String): String? = try {
        // The first line starting with the key wins. Its text after the first colon is trimmed,
        // and an empty value counts as missing.
        File("/proc/cpuinfo").readLines().firstOrNull { it.startsWith(key) }
            ?.substringAfter(':')?.trim()?.takeIf { it.isNotEmpty() }
    } catch (t: Throwable) {
        null
    }

    @JvmStatic
    fun getCpuAbi(context: Context?, primary: Boolean): String {
        val abis = Build.SUPPORTED_ABIS ?: return "unknown"
        if (abis.isEmpty()) return "unknown"
        // primary gives the first ABI, the one the device prefers. Otherwise all are joined, e.g.
        // "arm64-v8a,armeabi-v7a".
        return if (primary) abis[0] else abis.joinToString(",")
    }

    @JvmStatic
    fun getRomFingerPrint(context: Context?): String = Build.FINGERPRINT ?: "unknown"

    @JvmStatic
    fun getAndroidId(context: Context?): String? = try {
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
    } catch (t: Throwable) {
        null
    }

    @JvmStatic
    fun getCountry(): String = Locale.getDefault().country

    private fun memoryInfo(): ActivityManager.MemoryInfo? {
        val context = com.lordaren.fireeye.lib.base.Global.app ?: return null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        // getMemoryInfo fills the object in place.
        return ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
    }

    @JvmStatic
    fun getRamTotalSize(): Long = memoryInfo()?.totalMem ?: -1L

    /**
     * Read afresh at each access. It is -1 while Global.app is unset.
     */
    @JvmStatic
    val ramAvailSize: Long
        get() = memoryInfo()?.availMem ?: -1L

    private fun statSize(dir: File?, free: Boolean): Long = try {
        // A null dir throws here and so gives -1, like an unreadable one.
        val stat = StatFs(dir!!.path)
        // availableBytes counts only what apps may use, which can be below the free bytes.
        if (free) stat.availableBytes else stat.totalBytes
    } catch (t: Throwable) {
        -1L
    }

    @JvmStatic
    fun getRomTotalSize(): Long = statSize(Environment.getDataDirectory(), false)

    @JvmStatic
    val romAvailSize: Long
        get() = statSize(Environment.getDataDirectory(), true)

    @JvmStatic
    fun getTotalSdCard(): Long = statSize(Environment.getExternalStorageDirectory(), false)

    @JvmStatic
    val freeSdCard: Long
        get() = statSize(Environment.getExternalStorageDirectory(), true)

    /** An emulator by its build facts. */
    @JvmStatic
    fun isVmDevice(context: Context?): Boolean =
        Build.FINGERPRINT?.startsWith("generic") == true || Build.HARDWARE?.contains("goldfish") == true ||
            Build.HARDWARE?.contains("ranchu") == true || Build.PRODUCT?.contains("sdk") == true

    /** Xposed or Substrate loaded in this process. */
    @JvmStatic
    fun hasHookFrame(context: Context?): Boolean = try {
        // A match is on text anywhere in a mapping line, e.g. a library's path.
        File("/proc/self/maps").readLines().any { it.contains("XposedBridge") || it.contains("substrate") }
    } catch (t: Throwable) {
        false
    }

    /**
     * Rooted here means su exists at one of these three paths.
     */
    @JvmStatic
    fun isDeviceRooted(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }
}
