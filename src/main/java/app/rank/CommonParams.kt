package app.rank

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 公共请求参数：平台、设备、渠道、用户和版本，按页面参数的键名发送
 */
class CommonParams(
    val stdPlat: String?,
    val stdNplat: String?,
    val imei: String?,
    val dev: String?,
    val channel: String?,
    val kid: String?,
    val androidId: String?,
    val version: String?
) {
    /**
     * The keys are fixed here, not taken from the property names, so renaming a property leaves
     * the sent key unchanged. imei goes as std_imei, kid as std_kid.
     */
    fun buildParams(): JSONObject {
        val jsonParams = JSONObject()
        jsonParams.s("std_plat", stdPlat)
        jsonParams.s("std_nplat", stdNplat)
        jsonParams.s("std_imei", imei)
        jsonParams.s("std_dev", dev)
        jsonParams.s("channel", channel)
        jsonParams.s("std_kid", kid)
        jsonParams.s("android_id", androidId)
        jsonParams.s("version", version)
        return jsonParams
    }
}
