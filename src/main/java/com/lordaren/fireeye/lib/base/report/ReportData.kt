/*
 * Holds one report as a JSON params object plus an id, a creation time and a database id, and
 * turns plugin inputs into an upload request. The generate helpers build the attach-file array and
 * the plugin base info that go into params under the KEY_ constants. fillPerformanceUpload later
 * reads those same keys and field names back into a PerformanceUpload, so both sides must stay in
 * step.
 */
package com.lordaren.fireeye.lib.base.report

import android.content.Context
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.protocol.fireeye.PerformanceUpload
import com.lordaren.fireeye.lib.base.util.Utils
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * @brief 上报数据模型
 */
data class ReportData(
    /**用这个属性来存放各种键值对*/
    var params: JSONObject = JSONObject()
) {
    /**
     * These three are declared in the body, so the data-class equals, hashCode and copy do not
     * include them; copy() re-runs these initializers, which gives a new uuid, the current time
     * and dbId -1.
     */
    var uuid:String = UUID.randomUUID().toString()
    var occurTime: Long = System.currentTimeMillis()
    var dbId: Int = -1 // 上报成功后，用来更新数据库记录的状态。非正常的数据也必须有这个字段，用来告诉ReportCache直接删除

    companion object {
        /**
         * These are keys inside params, and each section of fillPerformanceUpload runs only when
         * its key is present.
         */
        const val KEY_PERF_PLUGIN_BASE_INFO = "key_fire_eye_perf_pbi"
        const val KEY_PERF_USER_ID = "key_fire_eye_ui"
        const val KEY_PERF_DEVICE_ID = "key_fire_eye_di"
        const val KEY_PERF_ATTACH_FILE = "key_fire_eye_af"
        const val KEY_PERF_VALUE_MAP = "key_fire_eye_vm"
        const val KEY_PERF_USER_MAP = "key_fire_eye_um"
        const val KEY_PERF_CUSTOM_DATA = "key_fire_eye_perf_cd"

        //根据上报数据的params填充上报请求
        @JvmStatic
        fun fillPerformanceUpload(context: Context, performanceUpload: PerformanceUpload, reportData: ReportData) {
            val params = reportData.params
            // All four fields must be present as strings, or getString throws JSONException; when
            // the key is absent, the request keeps whatever values it already had.
            if (params.has(KEY_PERF_PLUGIN_BASE_INFO)) {
                val json = params.getJSONObject(KEY_PERF_PLUGIN_BASE_INFO)
                performanceUpload.type = json.getString("type")
                performanceUpload.sourceVia = json.getString("sourceVia")
                performanceUpload.sourceViaVer = json.getString("sourceViaVer")
                performanceUpload.perfName = json.getString("perfName")
            }

            performanceUpload.perfuid = reportData.uuid
            FireEyeLog.d("ReportData", "perfuid:" + performanceUpload.perfuid)

            performanceUpload.mergeCount = 1

            if (params.has(KEY_PERF_USER_ID)) {
                performanceUpload.userid = params.getString(KEY_PERF_USER_ID)
            }

            //FireDevice
            if (params.has(KEY_PERF_DEVICE_ID)) {
                performanceUpload.deviceId = params.getString(KEY_PERF_DEVICE_ID)
            }

            //FireAttach
            if (params.has(KEY_PERF_ATTACH_FILE)) {
                // The list is replaced whenever the key is present, so an empty array gives an
                // empty list. Entries whose zip encoding returns null are dropped rather than
                // failing the upload.
                performanceUpload.attaches = ArrayList()
                val array = params.getJSONArray(KEY_PERF_ATTACH_FILE)
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        val json = array.getJSONObject(i)
                        val attachment = Utils.encodeZipAttachment(json.getString("fileName"), context, json.getString("filePath"))
                        if (attachment != null) {
                            performanceUpload.attaches.add(attachment)
                        }
                    }
                }
            }

            //VMap
            if (params.has(KEY_PERF_VALUE_MAP)) {
                performanceUpload.valueMap = HashMap()
                val vMap = params.getJSONObject(KEY_PERF_VALUE_MAP)
                if (vMap.length() > 0) {
                    val iter = vMap.keys()
                    while (iter.hasNext()) {
                        val key = iter.next()
                        // optString turns non-string values into text, so a number 3 becomes "3".
                        performanceUpload.valueMap[key] = vMap.optString(key)
                    }
                }
            }

            //UserMap
            if (params.has(KEY_PERF_USER_MAP)) {
                performanceUpload.userMap = HashMap()
                val uMap = params.getJSONObject(KEY_PERF_USER_MAP)
                if (uMap.length() > 0) {
                    val iter = uMap.keys()
                    while (iter.hasNext()) {
                        val key = iter.next()
                        performanceUpload.userMap[key] = uMap.optString(key)
                    }
                }
            }


            if(params.has(KEY_PERF_CUSTOM_DATA)){
                // The custom data object is sent as its JSON text, encoded as UTF-8 bytes.
                val jsonStr = params.getJSONObject(KEY_PERF_CUSTOM_DATA).toString()
                performanceUpload.moreInfo = jsonStr.toByteArray()
            }
        }

        /**
         * Builds the [{fileName, filePath}] array stored under KEY_PERF_ATTACH_FILE, and an empty
         * list gives an empty array. These field names are what fillPerformanceUpload and
         * ReportMachine.deleteAttachFiles read.
         */
        @JvmStatic
        fun generatePerfAttachData(files: List<IssueFile>): JSONArray {
            val array = JSONArray()
            for (i in files.indices) {
                val json = JSONObject()
                json.put("fileName", files[i].fileName)
                json.put("filePath", files[i].filePath)
                array.put(json)
            }
            return array
        }

        /**
         * Builds the object stored under KEY_PERF_PLUGIN_BASE_INFO, using the four names
         * fillPerformanceUpload expects.
         */
        @JvmStatic
        fun generatePerfPluginBaseInfo(
            type: String,
            sourceVia: String,
            sourceViaVer: String,
            perfName: String
        ): JSONObject {
            return JSONObject().apply {
                put("type", type)
                put("sourceVia", sourceVia)
                put("sourceViaVer", sourceViaVer)
                put("perfName", perfName)
            }
        }
    }

}
