/*
 * Wraps a multipart file upload service as blocking static calls that return the parsed response
 * or null. Every public method takes the same path: pick a URL, build a new Retrofit service on
 * it, add the arguments plus the addUserId, addToken, addAppId and addVersion fields to a
 * ParamGenerator, sign it, send the map as the query string and pass the Call to execute. Part
 * upload, part-number query and complete go over https to a caller-supplied internalHost and carry
 * an upload_id, which InitiateResult and QueryResult return. The V3 methods use /v3/ paths and add
 * extendname on initiate, or uuid, mid and dfid elsewhere.
 */
package com.zaltatro.android.app.file.protocol;

import androidx.annotation.Nullable;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.app.file.entity.CompleteResult;
import com.zaltatro.android.app.file.entity.InitiateResult;
import com.zaltatro.android.app.file.entity.QueryPartNumberResult;
import com.zaltatro.android.app.file.entity.QueryResult;
import com.zaltatro.android.app.file.entity.UploadResult;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.DebugLog;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.Retrofit;

/**
 * 大文件分片上传接口：初始化、查询、分片上传、查询分片号、合并完成
 */
public class UploadFileDataModel {

    interface UploadFileDataServices {
        @POST
        Call<InitiateResult> initiate(@Url String url, @QueryMap Map<String, String> params);

        @GET
        Call<QueryResult> query(@Url String url, @QueryMap Map<String, String> params);

        @POST
        Call<UploadResult> upload(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody requestBody);

        @GET
        Call<QueryPartNumberResult> queryPartNumber(@Url String url, @QueryMap Map<String, String> params);

        @POST
        Call<CompleteResult> complete(@Url String url, @QueryMap Map<String, String> params);
    }

    // 本接口完成上传前的初始工作，返回upload_id 用作以后各请求
    public static InitiateResult initiateUpload(String bucket, String authorization, String filename) {
        // The endpoint is element 0 of the array that Utils.getUrlsOrDefault returns for the
        // config key, with the literal passed as the fallback. Indexing at 0 requires that array
        // to be non-empty.
        String url = Utils.getUrlsOrDefault(
                KGConfigKeys.uploadFileInitiateUrl,
                "https://storage.example/v2/multipart/initiate")[0];
        // Retrofit rejects a base URL that does not end in '/', so a slash is appended here. The
        // request still goes to the @Url argument passed to initiate below. A fresh Retrofit
        // instance and service proxy are built on every call.
        UploadFileDataServices server
                = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build()
                .create(UploadFileDataServices.class);

        // ssl is sent as the integer 1 and authorization is appended last. Every argument of this
        // method ends up as a query parameter.
        ParamGenerator paramGenerator
                = ParamGenerator
                .create()
                .addParam("bucket", bucket)
                .addParam("filename", filename)
                .addIntParam("ssl", 1)
                .addUserId("userid")
                .addToken("token")
                .addAppId("appid")
                .addVersion("version")
                .addParam("authorization", authorization);

        // sign() runs on the finished chain, so a new parameter must be added above it to appear
        // in the map that getParams() returns.
        Map<String, String> paramMap = paramGenerator
                .sign()
                .getParams();

        // The same string serves as both base and @Url, so the request hits exactly the initiate
        // endpoint with paramMap as its query string.
        Call<InitiateResult> call
                = server.initiate(url, paramMap);

        // This blocks the calling thread until the response arrives. A null result means the
        // request or its parsing failed, so callers must check for null before reading data.
        return execute(call);
    }

    public static InitiateResult initiateUploadV3(String bucket, String authorization, String filename) {
        // Unlike initiateUpload, this URL is fixed and no config key is consulted.
        String url = "https://storage-api.example/v3/multipart/initiate";
        UploadFileDataServices server
                = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build()
                .create(UploadFileDataServices.class);

        // The only field added beyond initiateUpload is extendname, which is derived from filename
        // by FileUtil.getExtensionName.
        ParamGenerator paramGenerator
                = ParamGenerator
                .create()
                .addParam("bucket", bucket)
                .addParam("filename", filename)
                .addIntParam("ssl", 1)
                .addParam("extendname", FileUtil.getExtensionName(filename))
                .addUserId("userid")
                .addToken("token")
                .addAppId("appid")
                .addVersion("version")
                .addParam("authorization", authorization);

        Map<String, String> paramMap = paramGenerator
                .sign()
                .getParams();

        Call<InitiateResult> call
                = server.initiate(url, paramMap);

        return execute(call);
    }

    /**
     * Sends one part: the bytes go as an application/octet-stream body, and bucket, filename,
     * partNumber and upload_id go as signed query parameters. The etag argument is sent under the
     * parameter name authorization.
     */
    public static UploadResult uploadPart(String internalHost, String bucket, String etag,
                                          String filename, String upload_id, int partNumber, byte[] body) {
        String url = "https://" + internalHost + "/v2/multipart/upload";
        UploadFileDataServices server
                = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build()
                .create(UploadFileDataServices.class);

        // This chain has no ssl field, and partnumber goes as an int parameter.
        ParamGenerator paramGenerator
                = ParamGenerator
                .create()
                .addParam("bucket", bucket)
                .addParam("authorization", etag)
                .addParam("filename", filename)
                .addIntParam("partnumber", partNumber)
                .addParam("upload_id", upload_id)
                .addIntParam("body_empty", 1)
                .addUserId("userid")
                .addToken("token")
                .addAppId("appid")
                .addVersion("version");

        Map<String, String> paramMap = paramGenerator
                .sign()
                .getParams();

        // The whole array is sent as this part, and a zero-length array gives an empty body.
        // Splitting the file into parts and numbering them is up to the caller.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), body);
        Call<UploadResult> call = server.upload(url, paramMap, requestBody);

        return execute(call);
    }

    /**
     * Same request as uploadPart but on the /v3/ path, with addUuid, addMid and addDfid added
     * before the user fields.
     */
    public static UploadResult uploadPartV3(String internalHost, String bucket, String etag,
                                          String filename, String upload_id, int partNumber, byte[] body) {
        String url = "https://" + internalHost + "/v3/multipart/upload";
        UploadFileDataServices server
                = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build()
                .create(UploadFileDataServices.class);

        ParamGenerator paramGenerator
                = ParamGenerator
                .create()
                .addParam("bucket", bucket)
                .addParam("authorization", etag)
                .addParam("filename", filename)
                .addIntParam("partnumber", partNumber)
                .addParam("upload_id", upload_id)
                .addIntParam("body_empty", 1)
                .addUuid()
                .addMid()
                .addDfid()
                .addUserId("userid")
                .addToken("token")
                .addAppId("appid")
                .addVersion("version");

        Map<String, String> paramMap = paramGenerator
                .sign()
                .getParams();

        // The body is built exactly as in uploadPart; only the path and the extra query fields
        // differ.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), body);
        Call<UploadResult> call = server.upload(url, paramMap, requestBody);

        return execute(call);
    }

    /**
     * Looks up an upload by bucket and filename alone, with no upload_id. The returned QueryResult
     * carries the upload_id and host fields.
     */
    public static QueryResult queryUpload(String bucket, String filename) {
        // Same config-or-fallback lookup as initiateUpload, but with the query key; element 0 is
        // again required.
        String url = Utils.getUrlsOrDefault(
                KGConfigKeys.uploadFileQueryUrl,
                "https://storage.example/v2/multipart/query")[0];
        UploadFileDataServices server
                = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build()
                .create(UploadFileDataServices.class);

        ParamGenerator paramGenerator
                = ParamGenerator
                .create()
                .addParam("bucket", bucket)
                .addParam("filename", filename)
                .addUserId("userid")
                .addToken("token")
                .addAppId("appid")
                .addVersion("version");

        Map<String, String> paramMap = paramGenerator
                .sign()
                .getParams();

        // query is a GET, so paramMap is its whole payload.
        Call<QueryResult> call
                = server.query(url, paramMap);

        return execute(call);
    }


    /**
     * The fixed /v3/ URL here bypasses the config key; dfid, mid and uuid are added after the
     * version field.
     */
    public static QueryResult queryUploadV3(String bucket, String filename) {
        String url = "https://storage.example/v3/multipart/query";
        UploadFileDataServices server
                = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build()
                .create(UploadFileDataServices.class);

        ParamGenerator paramGenerator
                = ParamGenerator
                .create()
                .addParam("bucket", bucket)
                .addParam("filename", filename)
                .addUserId("userid")
                .addToken("token")
                .addAppId("appid")
                .addVersion("version")
                .addDfid()
                .addMid()
                .addUuid();

        Map<String, String> paramMap = paramGenerator
                .sign()
                .getParams();

        Call<QueryResult> call
                = server.query(url, paramMap);

        return execute(call);
    }

    // 查询已上传的分片号
    public static QueryPartNumberResult queryPartNumber2(String internalHost, String bucket, String filename, String token) {
        // Only internalHost decides the target host. The method has a v2 path and no V3 form in
        // this class.
        String url = "https://" + internalHost + "/v2/multipart/query/partnumber";
        UploadFileDataServices server
                = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build()
                .create(UploadFileDataServices.class);

        // The argument named token is sent as upload_id. The token field itself comes separately
        // from addToken.
        ParamGenerator paramGenerator
                = ParamGenerator
                .create()
                .addParam("bucket", bucket)
                .addParam("filename", filename)
                .addParam("upload_id", token)
                .addUserId("userid")
                .addToken("token")
                .addAppId("appid")
                .addVersion("version");

        Map<String, String> paramMap = paramGenerator
                .sign()
                .getParams();

        Call<QueryPartNumberResult> call
                = server.queryPartNumber(url, paramMap);

        return execute(call);
    }

    /**
     * Finishes an upload with a bodiless POST carrying md5, partNumber and upload_id, with etag
     * again sent under authorization.
     */
    public static CompleteResult completeUpload(String internalHost, String bucket, String etag, String md5,
                                                String filename, String upload_id, int partNumber) {
        // Same host rule as uploadPart: a host that cannot be parsed throws from baseUrl rather
        // than yielding null.
        String url = "https://" + internalHost + "/v2/multipart/complete";
        UploadFileDataServices server
                = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build()
                .create(UploadFileDataServices.class);

        // md5 is passed through unchecked, as given by the caller.
        ParamGenerator paramGenerator
                = ParamGenerator
                .create()
                .addParam("bucket", bucket)
                .addParam("authorization", etag)
                .addParam("filename", filename)
                .addParam("md5", md5)
                .addIntParam("partnumber", partNumber)
                .addParam("upload_id", upload_id)
                .addUserId("userid")
                .addToken("token")
                .addAppId("appid")
                .addVersion("version");

        Map<String, String> paramMap = paramGenerator
                .sign()
                .getParams();

        // No RequestBody is built; everything travels in the signed query map.
        Call<CompleteResult> call = server.complete(url, paramMap);

        return execute(call);
    }

    /**
     * The v3 form of completeUpload, with dfid, mid and uuid added ahead of the user fields.
     */
    public static CompleteResult completeUploadV3(String internalHost, String bucket, String etag, String md5,
                                                String filename, String upload_id, int partNumber) {
        String url = "https://" + internalHost + "/v3/multipart/complete";
        UploadFileDataServices server
                = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build()
                .create(UploadFileDataServices.class);

        ParamGenerator paramGenerator
                = ParamGenerator
                .create()
                .addParam("bucket", bucket)
                .addParam("authorization", etag)
                .addParam("filename", filename)
                .addParam("md5", md5)
                .addIntParam("partnumber", partNumber)
                .addParam("upload_id", upload_id)
                .addDfid()
                .addMid()
                .addUuid()
                .addUserId("userid")
                .addToken("token")
                .addAppId("appid")
                .addVersion("version");

        // As in every method, the map is signed only after all fields are present.
        Map<String, String> paramMap = paramGenerator
                .sign()
                .getParams();

        Call<CompleteResult> call = server.complete(url, paramMap);

        return execute(call);
    }

    /**
     * Runs the call synchronously and returns the parsed body. Retrofit's body() is null for a
     * non-2xx response, and any exception, whether network or Gson conversion, is caught and
     * becomes null. Null is therefore the only failure signal, and on a non-null result status and
     * error_code still need checking.
     */
    @Nullable
    private static <T> T execute(Call<T> call) {
        try {
            return call.execute().body();
        } catch (Exception e) {
            // The exception is logged only when DebugLog.loggingActive is set, and it is never
            // rethrown.
            if (DebugLog.loggingActive) {
                DebugLog.logThrowable("file_upload", e);
            }
            // The same null covers a thrown error and a non-2xx body, so callers cannot tell the
            // two apart.
            return null;
        }
    }
}
