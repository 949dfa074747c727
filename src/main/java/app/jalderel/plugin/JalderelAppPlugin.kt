/*
 * Answers app-level plugin calls from one shared object. "getAppInfo" returns a JSONObject
 * describing the device, network and app build, and "getKGConfig" returns a single config value
 * looked up by key. Both read process-wide sources such as the AppState context, preference
 * singletons and ConfigManager2 at call time, so each call reflects current values. Any other
 * method name returns null.
 */
package app.jalderel.plugin

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.AppState
import app.codec.XorHexEncoder
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.NetworkUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import config3.ConfigManager2
import app.brilarex.ModuleActivityResolver
import org.json.JSONObject

object JalderelAppPlugin : JalderelPlugin {
    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: Function1<Any?, Unit>?
    ): Any? {
        return when (method) {
            "getAppInfo" -> {
                getAppInfo()
            }
            "getKGConfig" -> {
                getKgConfig(params)
            }
            else -> null
        }
    }

    private fun getAppInfo(): JSONObject {
        val context = AppState.getContext()
        val jsonObject = JSONObject()
        // The operator codes 1, 2 and 3 map to fixed carrier-name strings, and any other code,
        // such as 0, gives an empty string.
        val mobileType = SystemUtils.getSimOperatorType()
        jsonObject.put(
            "sim", when (mobileType) {
                1 -> "中国移动"
                3 -> "中国联通"
                2 -> "中国电信"
                else -> ""
            }
        )
        jsonObject.put("net", NetworkUtils.getNetworkType(context))
        jsonObject.put("netnum", NetworkUtils.getNetworkClass(context))
        jsonObject.put("mid", SystemUtils.getMid())
        jsonObject.put("uuid", uuid)
        // The current time in milliseconds is sent as a string, while osVersion is the numeric SDK
        // level.
        jsonObject.put("clienttime", System.currentTimeMillis().toString())
        jsonObject.put("osVersion", Build.VERSION.SDK_INT)
        jsonObject.put("deviceType", Build.MODEL)
        // This is true when either notch check reports a notch.
        jsonObject.put(
            "isLiuHaiScreen",
            DisplayUtils.hasNotch(AppState.getContext()) || DisplayUtils.isNotchScreen(AppState.getContext())
        )
        jsonObject.put(
            "dfid",
            CommonSettingPrefs.getInstance().getDeviceFingerIdDate()
        )
        jsonObject.put(
            "appId",
            ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppId)
        )
        jsonObject.put(
            "version",
            SystemUtils.getVersionCode(context)
        )
        jsonObject.put(
            "channel",
            SystemUtils.getChannel(context)
        )
        // The stored OAID is put through XorHexEncoder.encodeHex instead of being sent as read
        // from SettingPrefs.
        jsonObject.put(
            "oaid",
            XorHexEncoder.getInstance().encodeHex(SettingPrefs.getInstance().getTencentOaid())
        )
        jsonObject.put(
            "sysmodel",
            SystemUtils.getPhoneModel()
        )
        jsonObject.put(
            "phonebrand",
            Build.BRAND
        )
        jsonObject.put(
            "tmd",
            SystemUtils.getTmd()
        )
        return jsonObject
    }

    /**
     * The value is read from preferences on each access rather than cached.
     */
    private val uuid: String
        get() = CommonSettingPrefs.getInstance().getDeviceUuid()

    private fun getKgConfig(params: String?): String? {
        var json = ""
        // Null or empty params skip the lookup and return an empty string.
        if (!TextUtils.isEmpty(params)) {
            val jsonObject = JSONObject(params!!)
            // optString gives an empty key when "key" is absent, and params that are not valid
            // JSON make the JSONObject constructor throw, with nothing here to catch it.
            val key = jsonObject.optString("key")
            json = ConfigManager2.getInstance().getConfig(ConfigKey(key))
        }
        return json
    }

    val appContext: Context
        get() = AppState.getContext()

}
