/*
 * Builds and sends a POST that fetches the current user's info as an RxJava Observable of
 * UserInfoEntity. Each call picks the endpoint from config and creates a new Retrofit service. It
 * then builds a JSON body in which a fresh AES key encrypts the token under params. That key,
 * together with the client time, also goes through ParamCrypto.sign into pk. The same JSON string
 * feeds both the request body and the query map.
 */
package com.zalnelor.common.useraccount.protocol

import com.zaltatro.common.network.ParamGenerator
import com.zaltatro.common.network.Utils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.config.CommonConfigKeys
import config3.ConfigManager2
import app.util6.CryptoHelper
import app.util6.ParamCrypto
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import rx.Observable
import user.EnvManager
import app.userinfo.UserInfoEntity

class GetUserInfoProtocol {

    fun getUserInfo2(): Observable<UserInfoEntity> {
        // Only the first URL of the configured list, or of the default, is used.
        val url = Utils.getUrlsOrDefault(CommonConfigKeys.getUserInfoV6Url, "https://userinfoservice.example/v6/get_user_info")[0]
        val serviceBuilder = Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl("$url/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val service = serviceBuilder.create(GetUserInfoService::class.java)

        var json = JSONObject()
        try {
            val key: String = CryptoHelper.generateAesKey()
            // One timestamp goes into both pk and the outer body, so the two clienttime_ms values
            // always match.
            val now = System.currentTimeMillis()

            val pkEnc = JSONObject().apply {
                put("clienttime_ms", now)
                put("key", key)
            }.toString()
            val pkSign: String = ParamCrypto.sign(pkEnc, ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa))

            json = json.apply {
                put("pk", pkSign)
                put("plat", 1)
                put("userid", EnvManager.getUserId())
                put("clienttime_ms", now)
                val params = JSONObject().apply {
                    put("token", EnvManager.getUsername())
                }
                put("params", CryptoHelper.encryptAes(params.toString(), key))
                put("type", 1)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString())
        val param = ParamGenerator.create().buildWithBody(json.toString())
        return service.getUserInfo(url, param, body)
    }

    interface GetUserInfoService {
        @POST
        fun getUserInfo(@Url url: String, @QueryMap param: Map<String, String>, @Body body: RequestBody): Observable<UserInfoEntity>
    }
}
