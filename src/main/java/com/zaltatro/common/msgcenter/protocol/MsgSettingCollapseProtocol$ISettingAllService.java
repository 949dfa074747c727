/*
 * Retrofit service with a single POST that carries query parameters and a request body and returns
 * the raw response body.
 */
package com.zaltatro.common.msgcenter.protocol;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

interface MsgSettingCollapseProtocol$ISettingAllService {
    @POST
    Call<ResponseBody> settingSessionCollapse(@QueryMap Map<String, String> map, @Body RequestBody okRequestBody);
}
