/*
 * Holds app, SDK and device details for reports as mutable properties. Most getters fill their
 * backing field from AppInfo, DeviceInfo or Utils on first read, passing Global.app where needed,
 * and then cache it. Null, or -1 for sizes, marks a value not yet filled, so a lookup that itself
 * yields null or -1 runs again on the next read. Assigning a property directly skips the lookup.
 */
package com.lordaren.fireeye.lib.base.report

import android.os.Process
import android.text.TextUtils
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.util.AppInfo
import com.lordaren.fireeye.lib.base.util.DeviceInfo
import com.lordaren.fireeye.lib.base.util.Utils

class ComInfo {
    /* App 消息 */
    var appId = ""
    var manifestVersionName = ""
    var manifestVersionCode = ""
    /**
     * Reading appVersion is what fills manifestVersionName and manifestVersionCode, so those two
     * stay empty until appVersion has been read.
     */
    var appVersion = ""
        get() {
            // An empty string, not null, triggers the lookup; if Global.app or the package info is
            // null, the empty value is returned and the lookup repeats on the next read.
            if (TextUtils.isEmpty(field)) {
                Global.app?.let { app ->
                    val info = AppInfo.getPackageInfo(app)
                    info?.let {
                        // A null versionName becomes an empty string, stored in both appVersion
                        // and manifestVersionName, so later reads look it up again.
                        field = (info.versionName ?: "").also { manifestVersionName = it }
                        manifestVersionCode = info.versionCode.toString()
                    }
                }
            }
            return field
        }
    var packageName: String? = null
        get() {
            if (field == null) {
                field = AppInfo.getPackageName(Global.app)
            }
            return field
        }
    var processName: String? = null
        get() {
            if (field == null) {
                field = AppInfo.getProcessName(Global.app, Process.myPid())
            }
            return field
        }
    var appName: String? = null
    var rdmUuid: String? = null
    var platformId = 1
    /**
     * userId and sdkVersion are copied into every plugin safe-mode record.
     */
    var userId = "10000"
    var sdkId = "com.lordaren.fireeye"
    var sdkVersion = "2.4.14"

    /* App 消息 */
    var cpuName: String? = null
        get() {
            if (field == null) {
                field = DeviceInfo.getCpuName(Global.app)
            }
            return field
        }
    var cpuType: String? = null
        get() {
            if (field == null) {
                field = DeviceInfo.getCpuAbi(Global.app, true)
            }
            return field
        }
    /* 手机消息 */
    // 厂商
    var brand: String? = null
        get() {
            if (field == null) {
                field = DeviceInfo.getBrand()
            }
            return field
        }
    /**
     * Unlike its neighbours, model has no lookup and stays unknown until assigned.
     */
    var model = "unknown"
    var osVersion: String? = null
        get() {
            if (field == null) {
                field =
                    "Android " + DeviceInfo.getVersion() + ", level " + DeviceInfo.getApiLevelInt()
            }
            return field
        }
    var romId: String? = null
        get() {
            if (field == null) {
                field = DeviceInfo.getRomFingerPrint(Global.app)
            }
            return field
        }
    var deviceId: String? = null
        get() {
            if (field == null) {
                // Returns unknown without storing it, so switching autoGetAndroidId on later still
                // allows the lookup; a value already stored is returned whatever the switch says.
                if (!autoGetAndroidId) {
                    return "unknown"
                }
                field = DeviceInfo.getAndroidId(Global.app)
            }
            return field
        }
    /**
     * -1 means not read yet; the same rule applies to totalRom and totalSdcard.
     */
    var totalRam = -1L
        get() {
            if (field == -1L) {
                field = DeviceInfo.getRamTotalSize()
            }
            return field
        }
    var totalRom = -1L
        get() {
            if (field == -1L) {
                field = DeviceInfo.getRomTotalSize()
            }
            return field
        }
    var totalSdcard = -1L
        get() {
            if (field == -1L) {
                field = DeviceInfo.getTotalSdCard()
            }
            return field
        }
    var countryName: String? = null
        get() {
            if (field == null) {
                field = DeviceInfo.getCountry()
            }
            return field
        }
    /**
     * Nullable so that a false result is cached like true; only null triggers the check.
     */
    var is64Bit: Boolean? = null
        get() {
            if (field == null) {
                field = Utils.isForkFromZygote64()
            }
            return field
        }
    var autoGetAndroidId = true // 是否允许采集 androidId，透出一个开关给外部，如果外部不想采集就关闭这个开关
    var isVmDevice: Boolean? = null
        get() {
            if (field == null) {
                field = DeviceInfo.isVmDevice(Global.app)
            }
            return field
        }
    var hasHookFrame: Boolean? = null
        get() {
            if (field == null) {
                field = DeviceInfo.hasHookFrame(Global.app)
            }
            return field
        }
    var isRoot: Boolean? = null
        get() {
            if (field == null) {
                field = DeviceInfo.isDeviceRooted()
            }
            return field
        }
}
