/*
 * Retrofit service that asks the short-video digest endpoint for upload authorization, posting the
 * caller's parameters as form fields and returning an UploadAuthEntity call.
 */
package com.zaltatro.modulesv.upload.protocol;

import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadAuthEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The leading slash in the path resolves it against the Retrofit base URL's host root.
 */
interface ShortVideoAuthProtocol$IAuthService {
    //请求鉴权
    @FormUrlEncoded
    @POST("/mfx-shortvideo/video/digest")
    Call<UploadAuthEntity> getAuth(@FieldMap Map<String, String> params);
}
