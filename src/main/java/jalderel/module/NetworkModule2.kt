/*
 * Serves two page calls from the native network service, and other methods go straight to the base
 * call. "haveNetwork" returns early with a string flag. "jsonModuleRequest" parses params as JSON
 * and passes its module, method, url, httpType and nested params text to the service. Results come
 * back later through the page callback: errors as Gson-encoded JSON text holding only code and
 * message, and successes as an org.json object.
 */
package jalderel.module

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.lordaren.jalderel.common.knative.api.JalderelNetworkService
import app.brilarex.JalderelNativeMgr
import app.util5.GsonHolder
import app.util5.toOrgJson
import app.log.JalderelLogger
import org.json.JSONObject

class NetworkModule2 : KuiklyRenderBaseModule() {
    companion object {
        private const val TAG = "NetworkModule"
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        if (method == "haveNetwork") {
            val networkService = JalderelNativeMgr.networkService
            // With no service registered the answer is "1", so a missing service never reports the
            // network as down.
            return if (networkService != null && !networkService.isNetWorkValid()) {
                "0"
            } else {
                "1"
            }
        }
        if (method == "jsonModuleRequest") {
            // Null or malformed params leave networkInfo null, so the error is only logged and the
            // callback is never invoked.
            val networkInfo = if (params != null) {
                try {
                    JSONObject(params)
                } catch (e: Exception) {
                    JalderelLogger.exception("JSON", "fromJson failed!", e)
                    null
                }
            } else {
                null
            }
            if (networkInfo != null) {
                // null when no network service handled the request
                val requestResult = try {
                    JalderelLogger.d(TAG, "[jsonModuleRequest] networkInfo:${networkInfo}")
                    val networkService = JalderelNativeMgr.networkService
                    // The callback may be invoked later, from onError or onSuccess, after call has
                    // already returned. The request is the page's NetworkInfo2 as JSON; its params
                    // are JSON text.
                    networkService?.jsonModuleRequest(networkInfo.optString("module"), networkInfo.optString("method"),
                        networkInfo.optString("url"), networkInfo.optInt("httpType"),
                        networkInfo.optString("params").takeIf { it.isNotEmpty() }?.let { JSONObject(it) },
                        object : JalderelNetworkService.NetworkCallback {
                            override fun onError(errorResponse: JalderelNetworkService.NetworkJsonRsp) {
                                // Missing code and msg become -1 and an empty string; data is
                                // dropped, so the page sees only the error fields.
                                val errorInfo = JalderelNetworkService.NetworkJsonRsp(
                                    errorResponse.code ?: -1,
                                    errorResponse.msg ?: "",
                                    null
                                )
                                // If Gson encoding fails the callback still fires, with null.
                                callback?.invoke(try {
                                    GsonHolder.plainGson.toJson(errorInfo)
                                } catch (e: Exception) {
                                    JalderelLogger.exception("JSON", "toJson failed!", e)
                                    null
                                })
                            }

                            override fun onSuccess(successResponse: JalderelNetworkService.NetworkJsonRsp) {
                                // The page reads "data" as the object the server sent, not as its text.
                                callback?.invoke(successResponse.toOrgJson(GsonHolder.plainGson).apply {
                                    // data must be JSON object text; other text makes the
                                    // JSONObject constructor throw here.
                                    successResponse.data?.let { put("data", JSONObject(it)) }
                                })
                            }
                        })
                } catch (e: Throwable) {
                    // Any throw while starting the request, including nested params text that is
                    // not a JSON object, is reported like a service error with code -1 and the
                    // exception message.
                    val errorResponse = JalderelNetworkService.NetworkJsonRsp(-1, e.message ?: "", null)
                    callback?.invoke(try {
                        GsonHolder.plainGson.toJson(errorResponse)
                    } catch (e: Exception) {
                        JalderelLogger.exception("JSON", "toJson failed!", e)
                        null
                    })
                }
                // requestResult is null when no service is registered, and then nothing reaches
                // the page callback for this request.
                if (requestResult == null) {
                    JalderelLogger.e(TAG, "[jsonModuleRequest] networkInfo is null")
                }
            } else {
                JalderelLogger.e(TAG, "[jsonModuleRequest] networkInfo is null")
            }
        }
        // A jsonModuleRequest also reaches the base call, after the request has been handed to the
        // service.
        return super.call(method, params, callback)
    }
}
