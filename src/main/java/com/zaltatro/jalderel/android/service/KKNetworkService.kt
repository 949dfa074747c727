/*
 * Implements the platform network service: connectivity checks, plus JSON requests routed by
 * module name. Requests for modules other than "fx" build a fresh Retrofit client per call, send a
 * GET or POST with common parameters, run on an IO thread and deliver results on the main thread.
 * Successful bodies go through parseJsonResponse, which folds the server's status and error fields
 * into one code. Transport failures go through handleRequestError and mapErrorCode. Every path
 * ends in at most one onSuccess or onError call on the optional callback.
 */
package com.zaltatro.jalderel.android.service

import android.util.Log
import app.jalderel.plugin.JalderelAppPlugin
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.network.ParamGenerator
import com.zaltatro.common.network.Utils
import com.zaltatro.common.utils.NetworkUtils
import com.lordaren.jalderel.common.knative.api.JalderelNetworkService
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.HttpException
import okhttp3.HttpUrl
import retrofit2.Retrofit
import retrofit2.http.Url
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import storage.JsonMapper
import java.io.IOException
import java.lang.reflect.Type
import java.util.Locale

class KKNetworkService : JalderelNetworkService {

    companion object

    interface KGRetrofitService {
        @GET
        fun requestGet(@Url url: String, @QueryMap data: Map<String, String>?): Observable<retrofit2.Response<String>>

        @POST
        fun requestPost(
            @Url url: String,
            @QueryMap data: HashMap<String, Any>,
            @Body body: RequestBody
        ): Observable<retrofit2.Response<String>>
    }

    /**
     * Returns a string converter for every requested type, so each response body reaches
     * parseJsonResponse as raw text.
     */
    class StringConverterFactory : retrofit2.Converter.Factory() {
        @Throws(IOException::class)
        private fun readBody(body: ResponseBody): String {
            return body.string()
        }

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: retrofit2.Retrofit
        ): retrofit2.Converter<ResponseBody, String>? {
            return retrofit2.Converter<ResponseBody, String> { body -> readBody(body) }
        }
    }

    override fun isNetWorkValid(): Boolean {
        return NetworkUtils.isNetworkAvailable(JalderelAppPlugin.appContext)
    }

    override fun isWifiNetwork(): Boolean {
        return NetworkUtils.isWifi(JalderelAppPlugin.appContext)
    }

    override fun jsonModuleRequest(
        module: String,
        method: String,
        url: String,
        httpType: Int,
        params: JSONObject?,
        callback: JalderelNetworkService.NetworkCallback?
    ) {
        // Only the part before the first dot counts, case-insensitively: "FX.room" gives "fx", and
        // "user" with no dot gives "user".
        val moduleName = module.split(".")[0].lowercase(Locale.ROOT)
        when (moduleName) {
            "fx" -> {
                requestFx(module, method, url, httpType, params, callback)
            }
            else -> {
                requestByKGNetwork(module, method, url, httpType, params, callback)
            }
        }
    }

    private fun requestFx(
        module: String,
        method: String,
        url: String,
        httpType: Int,
        params: JSONObject?,
        callback: JalderelNetworkService.NetworkCallback?
    ) {
        // fx 模块的请求不在此处理
    }

    private fun requestByKGNetwork(
        module: String,
        method: String,
        url: String,
        httpType: Int,
        params: JSONObject?,
        callback: JalderelNetworkService.NetworkCallback?
    ) {
        // Only the first returned URL is ever used.
        val baseUrls = Utils.getUrlsOrDefault(ConfigKey(method), url)
        // A missing list or an empty first entry fails with code 404, and no request is made.
        if (baseUrls.isNullOrEmpty() || baseUrls[0].isNullOrEmpty()) {
            callback?.onError(JalderelNetworkService.NetworkJsonRsp(404, "url is null", null))
            return
        }

        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(HttpUrl.parse(baseUrls[0])!!.resolve("/")!!)
            .addConverterFactory(StringConverterFactory())
            .build()

        val request = retrofit.create(KGRetrofitService::class.java)

        var observable: Observable<retrofit2.Response<String>>? = null

        // httpType 0 sends a GET and 1 sends a POST. Any other value leaves observable null and
        // ends in the -1 error below.
        if (httpType == 0) { //requestGet
            try {
                // The query holds the common parameters plus params flattened to strings. A null
                // params object adds nothing.
                val paramsMap = params?.let { JsonMapper.toStringMap(it) } ?: emptyMap<String, String>()
                observable = request.requestGet(baseUrls[0], ParamGenerator.create().withCommonParams().addExtra(paramsMap).build())
            } catch (e: Exception) {
                Log.e("KKNetworkService", "requestByKGNetwork  error:$e")
            }
        } else if (httpType == 1) { //requestPost
            try {
                // A "jalderel_post_body" field is sent as the raw body; otherwise the whole params
                // object is serialized, or an empty string when params is null.
                var json =
                    params?.takeIf { it.has("jalderel_post_body") }?.optString("jalderel_post_body") ?: params?.toString() ?: ""
                val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
                // Query parameters start with the "jalderel_post_fillurl" entries. The generator's
                // output for the body string is then merged over them.
                val paramsMap = hashMapOf<String, Any>()
                // Entries of "jalderel_post_fillurl" become query parameters, not body content.
                params?.optJSONObject("jalderel_post_fillurl")?.run {
                    val iterator = keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        paramsMap[key] = get(key)
                    }
                }
                paramsMap.putAll(ParamGenerator.create().withCommonParams().addExtra(paramsMap).build(json))
                observable = request.requestPost(baseUrls[0], paramsMap, body)
            } catch (e: Exception) {
                Log.e("KKNetworkService", "requestByKGNetwork  error:$e")
            }
        }

        // observable is also null when building a GET or POST threw, so those cases report the
        // same -1 error.
        if (observable == null) {
            callback?.onError(JalderelNetworkService.NetworkJsonRsp(-1, "httpType not support", null))
            return
        }

        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                Log.d("KKNetworkService", "[Jalderel]response: $response")
                // A missing body is reported with the HTTP status code, or -1 when there is no
                // response at all.
                val data = response?.body()
                if (data != null) {
                    parseJsonResponse(data, callback)
                } else {
                    callback?.onError(JalderelNetworkService.NetworkJsonRsp(if (response != null) response.code() else -1, "response is null", null))
                }
            }) { e ->
                handleRequestError(callback, e)
            }
    }

    /**
     * A null throwable produces no callback.
     */
    private fun handleRequestError(callback: JalderelNetworkService.NetworkCallback?, e: Throwable?) {
        e?.run {
            Log.d("KKNetworkService", "[Jalderel]throwable: $e")
            callback?.onError(JalderelNetworkService.NetworkJsonRsp(mapErrorCode(e), e.message, null))
        }
    }

    // 将请求异常映射成网络错误码
    private fun mapErrorCode(e: Throwable): Int {
        // HTTP errors keep their status, e.g. 500. Timeouts become 408, refused connections 503,
        // and every other failure -1.
        return when (e) {
            is HttpException -> e.code()
            is java.net.SocketTimeoutException -> 408
            is java.net.ConnectException -> 503
            else -> -1
        }
    }

    private fun parseJsonResponse(
        string: String,
        callback: JalderelNetworkService.NetworkCallback?
    ) {
        try {
            val jsonObject = JSONObject(string)
            // status 1 forces code 0. Otherwise "errcode" falls back to "error_code", and a code
            // that is still 0 becomes -1. For example, {"status":0,"error_code":20010} gives
            // 20010, {"status":0} gives -1, and {"status":1,"errcode":5} gives 0.
            val status = jsonObject.optInt("status")
            var errcode = jsonObject.optInt("errcode")
            if (errcode == 0) {
                errcode = jsonObject.optInt("error_code")
            }
            var errmsg = jsonObject.optString("errmsg")
            if (errmsg.isEmpty()) {
                errmsg = jsonObject.optString("error_msg")
            }

            if (status == 1) {
                errcode = 0
            } else if (errcode == 0) {
                errcode = -1
            }

            // Only an object under "data" is passed on; an array, a string or a missing field
            // gives null.
            val dataString = jsonObject.optJSONObject("data")?.toString()
            // onSuccess is used for server-side error codes too, so receivers must check the code.
            callback?.onSuccess(JalderelNetworkService.NetworkJsonRsp(errcode, errmsg, dataString))

            try {
                // 此处不保存 data
            } catch (e: Exception) {
                Log.e("KKNetworkService", "保存data到ExtendStorage失败: $e")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Jalderel", "server error: $e")
            // A body that is not a JSON object is reported as -2.
            callback?.onError(JalderelNetworkService.NetworkJsonRsp(-2, "JSON exception", null))
        }
    }
}
