/*
 * Builds and sends a batch business report. createRequest fills a BusinessReportRequest from the
 * RDeliverySetting, signs it, and attaches the events and the listener. doRequest serializes the
 * request with toJson and POSTs it as JSON to the URL from getServerUrl. The network callback
 * passes transport failures to the listener and hands replies to handleSuccess for parsing.
 * createRequest must run before doRequest, because the base fields and the sign are set there.
 */
package app.report2

import app.log.HashUtil
import app.log.Logger
import app.log.getFinalTag
import app.net.ServerUrlGenerator
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.businessreport.BusinessReportProto
import com.tencent.rdelivery.businessreport.BusinessReportResultListener
import com.tencent.rdelivery.net.BaseProto
import org.json.JSONArray
import org.json.JSONObject

class BusinessReportRequest() : BusinessReportProto {
    companion object {
        const val TAG = "BusinessReportRequest"

        fun getServerUrl(setting: RDeliverySetting): String {
            val result =
                ServerUrlGenerator.getServerUrl(setting, ServerUrlGenerator.RequestType.BUSINESS_REPORT)
            setting.A()?.debug(TAG, "getServerUrl, result = $result")
            return result
        }

        fun currentTime(): Long {
            return System.currentTimeMillis()
        }

        fun createRequest(
            eventList: List<EventMsg>,
            listener: BusinessReportResultListener?,
            setting: RDeliverySetting
        ): BusinessReportRequest {
            setting.A()?.debug(getFinalTag(TAG, setting.u()), "createRequest ")
            val request = BusinessReportRequest()
            request.appId = setting.f()
            request.clientTime = currentTime()
            request.devId = setting.G()
            request.devType = setting.p()
            request.devManu = setting.o()
            // The sign is computed after devId and clientTime are set, because generateSign reads
            // both from the request; eventList.size is passed in because the request's own list is
            // still empty at this point.
            request.sign = request.generateSign(
                setting.g(),
                eventList.size,
                setting.u(),
                setting.A()
            )
            request.eventList.addAll(eventList)
            request.listener = listener
            return request
        }

        fun doRequest(
            request: BusinessReportRequest,
            netInterface: IRNetwork,
            setting: RDeliverySetting
        ) {
            // If toJson throws, the error is logged and the request is still posted with the empty
            // string as its body.
            var finalRequestString = ""
            runCatching {
                finalRequestString = request.toJson()
            }.onFailure {
                setting.A()?.errorWithThrowable(
                    getFinalTag(
                        TAG,
                        setting.u()
                    ), "getFinalRequestString err", it
                )
            }
            setting.A()?.debug(TAG, "doRequest payload = $finalRequestString")
            netInterface.requestWithMethod(
                IRNetwork.HttpMethod.POST,
                getServerUrl(setting),
                mapOf("content-type" to "application/json"),
                emptyMap<String, String>(),
                finalRequestString,
                object : IRNetwork.INetworkResult {
                    override fun onFail(resultInfo: IRNetwork.ResultInfo) {
                        setting.A()?.debug(TAG, "doRequest onFail")
                        // Transport failures reach the listener with the fixed code -100 and the
                        // error message, or an empty string when that message is null.
                        request.listener?.onFail(
                            -100,
                            resultInfo.errorMessage ?: ""
                        )
                    }

                    override fun onSuccess(result: Any) {
                        setting.A()?.info(
                            getFinalTag(TAG, setting.u()),
                            "doRequest onSuccess = $result",
                            setting.r()
                        )
                        // A result that is not a String becomes null here, which handleSuccess
                        // treats as a decode failure.
                        handleSuccess(result as? String, request.listener, setting.A())
                    }

                }
            )
        }

        /**
         * Reads the reply's code field. On the success code it passes max_batch_size, report_delay
         * converted from seconds to milliseconds, and a map from event_name to sampling built from
         * sampling_list; any other code goes to onFail with the reply's message.
         */
        fun handleSuccess(
            result: String?,
            listener: BusinessReportResultListener?,
            logger: Logger?
        ) {
            logger?.debug(TAG, "handleSuccess result = $result")
            // A null or malformed body leaves code at -1 and json null, so the else branch reports
            // -1 with get_req_ret_error.
            var code = -1
            var json: JSONObject? = null
            try {
                json = JSONObject(result)
                code = json.optInt("code", -1)
            } catch (e: Exception) {
                logger?.errorWithThrowable(TAG, "handleSuccess fail to decode code", e)
            }

            if (code == BaseProto.b_2.SUCCESS.b()) {
                // Missing fields fall back: max_batch_size to -1, report_delay to 0 and
                // sampling_list to an empty map; for example, report_delay 3 becomes 3000.
                // Duplicate event names keep the last entry.
                listener?.a(
                    json?.optInt("max_batch_size", -1), (json?.optInt(
                        "report_delay",
                        0
                    ) ?: 0) * 1000, json?.optJSONArray("sampling_list")?.let { jsonArray ->
                        (0 until jsonArray.length()).associate { i ->
                            jsonArray.getJSONObject(i).let { jsonObject ->
                                jsonObject.optString("event_name") to
                                        jsonObject.optString("sampling")
                            }
                        }.toMutableMap()
                    } ?: mutableMapOf()
                )
            } else {
                // The message falls back to get_req_ret_error only when the body failed to parse;
                // a parsed body without a message field yields an empty string.
                listener?.onFail(
                    code,
                    json?.optString("message") ?: "get_req_ret_error"
                )
            }
        }
    }

    /**
     * Taken in milliseconds when the object is constructed, separately from clientTime, so the two
     * values can differ.
     */
    var reqId: String = currentTime().toString()

    var appId: String = ""

    val platform: Int = BaseProto.f_2.ANDROID.b()

    var devType: String = ""

    var devManu: String = ""

    /**
     * devId and sign may stay null; putOpt then leaves them out of base_info.
     */
    var devId: String? = null

    var clientTime: Long = 0

    var sign: String? = null

    var listener: BusinessReportResultListener? = null
    val eventList = mutableListOf<EventMsg>()

    // Signs "devId$clientTimeInSeconds$eventCount$rdelivery<appKey>"
    fun generateSign(appKey: String, size: Int, tag: String?, logger: Logger?): String {
        val sign = "rdelivery" + appKey
        // The $ between the templates is literal. With devId d1, clientTime 12345678 and 3 events,
        // the hashed input is d1$12345$3$rdelivery followed by the key; a null devId appears as
        // the text null.
        val originSign = "$devId$${clientTime / 1000}$${size}$${sign}"
        val finalSign = HashUtil.hash(originSign)
        logger?.debug(getFinalTag(TAG, tag), "generateSign $finalSign")
        return finalSign
    }

    /**
     * Produces an object with base_info holding the request fields and msg_list holding each event
     * from EventMsg.toJson, in list order.
     */
    fun toJson(): String {
        return JSONObject().apply {
            putOpt("req_id", reqId)
            putOpt("app_id", appId)
            putOpt("platform", platform)
            putOpt("dev_type", devType)
            putOpt("dev_manu", devManu)
            putOpt("client_time", clientTime)
            putOpt("sign", sign)
            putOpt("dev_id", devId)
        }.run {
            val array = JSONArray()
            for (event in eventList) {
                array.put(event.toJson())
            }
            JSONObject().apply {
                // this@run is the base-info object built above, not the new outer object.
                putOpt("base_info", this@run)
                putOpt("msg_list", array)
            }.toString()
        }

    }

}
