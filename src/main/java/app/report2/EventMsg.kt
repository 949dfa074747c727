/*
 * Holds one business report event and converts it to and from snake_case JSON. fromJson and the
 * copy constructor create events, and toJson writes a single event object. Every field is a
 * mutable property with a default value, so a partly filled event still serializes.
 */
package app.report2

import org.json.JSONObject

class EventMsg() {
    /**
     * Copies every field; extInfo goes into a new map so the copy and the source do not share it.
     */
    constructor(eventMsg: EventMsg) : this() {
        this.eventName = eventMsg.eventName
        this.errCode = eventMsg.errCode
        this.cost = eventMsg.cost
        this.sampling = eventMsg.sampling
        this.configKey = eventMsg.configKey
        this.subTaskId = eventMsg.subTaskId
        this.systemId = eventMsg.systemId
        this.sysVer = eventMsg.sysVer
        this.sysVersion = eventMsg.sysVersion
        this.sdkVer = eventMsg.sdkVer
        this.netType = eventMsg.netType
        this.eventTime = eventMsg.eventTime
        this.retryCount = eventMsg.retryCount
        this.eventUuid = eventMsg.eventUuid
        this.extInfo = eventMsg.extInfo.toMutableMap()
    }

    companion object {
        /**
         * Missing keys fall back to zero or an empty string; for sampling, optInt then gives 0
         * rather than the property default of 1.
         */
        fun fromJson(jsonObject: JSONObject): EventMsg {
            return EventMsg().apply {
                eventName = jsonObject.optString("event_name", "")
                errCode = jsonObject.optInt("err_code")
                cost = jsonObject.optLong("cost")
                sampling = jsonObject.optInt("sampling")
                configKey = jsonObject.optString("config_key")
                subTaskId = jsonObject.optString("sub_task_id")
                systemId = jsonObject.optString("system_id", "")
                sysVer = jsonObject.optString("sys_ver", "")
                // Both sysVer and sysVersion are read from sys_ver, and toJson writes back only
                // sysVersion.
                sysVersion = jsonObject.optString("sys_ver", "")
                sdkVer = jsonObject.optString("sdk_ver", "")
                netType = jsonObject.optInt("net_type")
                eventTime = jsonObject.optLong("event_time")
                retryCount = jsonObject.optInt("retry_count")
                eventUuid = jsonObject.optString("event_uuid")
                // ext_info values are read as strings; when ext_info is absent the map is empty.
                extInfo = jsonObject.optJSONObject("ext_info")?.let { extObj ->
                    extObj.keys().asSequence().map {
                        it to extObj.getString(it)
                    }.toMap().toMutableMap()
                } ?: mutableMapOf()
            }
        }
    }

    // 事件名
    var eventName: String = ""
    // 错误码
    var errCode = 0
    // 事件耗时
    var cost: Long = 0
    // 采样率
    var sampling = 1
    var configKey: String = ""
    var subTaskId: String = ""
    // 系统标识
    var systemId: String = ""
    // 用户android系统版本号
    var sysVer = ""
    // 用户android系统版本号
    var sysVersion = ""
    // RDelivery SDK 的版本号
    var sdkVer: String = ""
    // 当前网络状态
    var netType: Int = -1
    // 事件创建的时间
    var eventTime: Long = 0
    // 重试次数
    var retryCount = 0
    // 事件UUID
    var eventUuid: String = ""
    // 扩展信息，key-value结构
    var extInfo = mutableMapOf<String, String>()

    fun toJson(): JSONObject = JSONObject().apply {
        putOpt("event_name", eventName)
        putOpt("err_code", errCode)
        putOpt("cost", cost)
        putOpt("sampling", sampling)
        // config_key and sub_task_id are written only when non-empty; when absent, fromJson reads
        // them back as empty strings.
        if (configKey.length > 0) {
            putOpt("config_key", configKey)
        }
        if (subTaskId.length > 0) {
            putOpt("sub_task_id", subTaskId)
        }
        putOpt("system_id", systemId)
        putOpt("sys_ver", sysVersion)
        putOpt("sdk_ver", sdkVer)
        putOpt("net_type", netType)
        putOpt("event_time", eventTime)
        putOpt("retry_count", retryCount)
        putOpt("event_uuid", eventUuid)
        // An empty extInfo becomes null here, and putOpt then omits ext_info entirely.
        putOpt("ext_info", extInfo.takeIf { it.isNotEmpty() }?.let { JSONObject(it as Map<*, *>) })
    }

}
