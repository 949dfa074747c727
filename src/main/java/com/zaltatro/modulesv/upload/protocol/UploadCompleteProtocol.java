/*
 * Tells the upload host that a multipart upload is finished, with one blocking signed POST whose
 * query carries the file name, bucket, part number, upload id and md5 along with the common user
 * keys, and returns the server's reply. All values are fixed at construction, so one instance
 * serves one upload and completeUpload can be called again to repeat the same request.
 */
package com.zaltatro.modulesv.upload.protocol;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadCompleteResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import app.signing.SignUtils;
import com.zaltatro.common.utils.SystemUtils;

public class UploadCompleteProtocol extends BaseUploadProtocol {
    interface IUploadCompleteService {
        @POST("/v3/multipart/complete") Call<UploadCompleteResponse> uploadComplete(@HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /**
     * uploadId is kept as a string here and sent without conversion.
     */
    private String auth;
    private String host;
    private String fileName;
    private int partNumber;
    private String md5;
    private String uploadId;

    public UploadCompleteProtocol(String host, String uploadId, String auth, String fileName, int partNumber, String md5) {
        this.auth = auth;
        this.host = host;
        this.fileName = fileName;
        this.partNumber = partNumber;
        this.md5 = md5;
        this.uploadId = uploadId;
    }

    /**
     * mv上传完成
     */
    public UploadCompleteResponse completeUpload() {
        // A new Retrofit is built per call; the request blocks the calling thread.
        String url = "https://" + this.host;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        IUploadCompleteService uploadCompleteService = retrofit.create(IUploadCompleteService.class);

        // add headers
        HashMap<String, String> headers = new HashMap<>();
        // Host and Authorization are sent as headers, apart from the signed query keys.
        headers.put("Host", this.host);
        headers.put("Authorization", this.auth);

        TreeMap<String, String> params = new TreeMap<>();
        // add params
        params.put("filename", this.fileName); // 视频保存的名字
        // The bucket comes from the inherited getVideoBucket.
        params.put("bucket", getVideoBucket());
        params.put("partnumber", String.valueOf(this.partNumber));
        params.put("upload_id", this.uploadId);
        // 通用参数
        params.put("userid", SvEnvInnerManager.getInstance().getMutableInfo().getUserId() + "");
        params.put("token", SvEnvInnerManager.getInstance().getMutableInfo().getToken());
        params.put("appid", SvEnvInnerManager.getInstance().getAppId());
        params.put("dfid", "-");
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("clientver", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        params.put("mid", SystemUtils.getMid());
        params.put("md5", this.md5);
        // Signed last, so the md5 and every key above are part of the signature input.
        params.put("signature", SignUtils.signWithAppKey(params));

        Call<UploadCompleteResponse> call = uploadCompleteService.uploadComplete(headers, params);
        UploadCompleteResponse result = null;
        try {
            Response<UploadCompleteResponse> response = call.execute();
            result = response.body();
        } catch (IOException e) {
            // Only timeouts produce a response with error code 100; other IO errors and non-2xx
            // replies return null.
            if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                result = new UploadCompleteResponse();
                result.setError_code(100);
            }
            e.printStackTrace();
        }
        return result;
    }
}
