package com.lordaren.fireeye.lib.base.protocol

import android.content.Context
import com.google.gson.Gson
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.protocol.fireeye.RequestPkg
import com.lordaren.fireeye.lib.base.protocol.fireeye.UserInfoPackage
import com.lordaren.fireeye.lib.base.report.uv.UserInfoBean

/**
 * Writes FireEye's messages to bytes and reads them back (UTF-8 JSON), and builds the UV report's
 * package and the request envelope around a body.
 */
object ProtocolHelper {
    private const val TAG = "ProtocolHelper"
    private val gson = Gson()

    /**
     * The bytes are Gson's JSON in UTF-8. A null struct or a failure gives null, not an exception.
     */
    @JvmStatic
    fun encodeJceStruct(struct: Any?): ByteArray? {
        if (struct == null) return null
        return try {
            gson.toJson(struct).toByteArray(Charsets.UTF_8)
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[encodeJceStruct] err=", t)
            null
        }
    }

    @JvmStatic
    fun <T> decode2JceStruct(data: ByteArray?, clazz: Class<T>): T? {
        // Empty bytes count as no message. Text that isn't the class's JSON gives null.
        if (data == null || data.isEmpty()) return null
        return try {
            gson.fromJson(String(data, Charsets.UTF_8), clazz)
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[decode2JceStruct] err=", t)
            null
        }
    }

    @JvmStatic
    fun encodeUserInfoPackage(
        beans: List<UserInfoBean>?,
        enablePluginTypes: List<String>?,
        safeModePlugins: List<String>?,
        type: Int
    ): UserInfoPackage? {
        // No users means no package, whatever the plug-in lists hold. Null lists become empty
        // ones.
        if (beans.isNullOrEmpty()) return null
        return UserInfoPackage(type, ArrayList(beans), ArrayList(enablePluginTypes ?: emptyList()),
            ArrayList(safeModePlugins ?: emptyList()))
    }

    @JvmStatic
    fun encode2RequestPkg(context: Context?, cmd: Int, body: ByteArray?): RequestPkg? {
        // The package name falls back to the context's, and a missing device id is sent as "".
        if (context == null || body == null) return null
        val info = Global.comInfo
        return RequestPkg(cmd, info.appId, info.appVersion, info.sdkId, info.sdkVersion,
            info.packageName ?: context.packageName, info.deviceId ?: "", body)
    }
}
