/*
 * Asks the upload host, with one blocking GET, which part number and total length it has recorded
 * for an upload, identified by bucket, file name and upload id. Unlike the other requests in this
 * package it sends no signature and no common user keys, only Host and Authorization headers taken
 * from the BaseUpload.
 */
package com.zaltatro.modulesv.upload.protocol;

import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.uploadImpl.entity.ChunkResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

/**
 * 根据 bucket filename upload_id 查询上传进度
 */
public class QueryUploadProgressProtocol {
    interface IQueryUploadProgress {
        @GET("/multipart/query/partnumber") Call<ChunkResponse> queryUploadProgress(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
    }

    /**
     * 查询上传的进度
     *
     * @param upload : 上传信息
     * @param bucket bucket
     * @return ChunkResponse
     */
    public ChunkResponse queryProgress(BaseUpload upload, String bucket) {
        // A null upload returns null without a request, which NewUploadProtocol treats as a query
        // that got no answer.
        if (upload == null) {
            return null;
        }

        String url = "https://" + upload.host;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // 获取service
        IQueryUploadProgress service = retrofit.create(IQueryUploadProgress.class);

        // add params
        Map<String, String> paramsMap = new HashMap<>();
        // A plain HashMap is enough here because these keys are not signed.
        paramsMap.put("bucket", bucket);
        paramsMap.put("filename", upload.fileName); // 视频保存的名字
        paramsMap.put("upload_id", String.valueOf(upload.uploadId));

        Map<String, String> headers = new HashMap<>();
        headers.put("Host", upload.host);
        headers.put("Authorization", upload.auth);

        Call<ChunkResponse> call = service.queryUploadProgress(headers, paramsMap);
        ChunkResponse result = null;

        try {
            Response<ChunkResponse> response = call.execute();
            // Null on a non-2xx reply or any IO error, timeouts included; no error code is set
            // here.
            result = response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
