package com.zaltatro.modulesv.upload.protocol;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.upload.uploadImpl.entity.InitiateUploadEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import app.signing.SignUtils;
import com.zaltatro.common.utils.SystemUtils;

/**
 * Starts a video's multipart upload on the upload server (getUploadHost): the answer holds the
 * upload id and the host the parts go to, or, when the server already has the file, its stored
 * name and hash.
 */
public class InitiateUploadProtocol extends BaseUploadProtocol {

    interface IInitiateUploadService {
        @POST("/v3/multipart/initiate") Call<InitiateUploadEntity> initiate(@HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params);
    }

    /** The server's answer, or null when it could not be reached or read. */
    public InitiateUploadEntity initiateUpload(String fileName, String auth) {
        String host = getUploadHost();
        IInitiateUploadService service = new Retrofit.Builder()
                .baseUrl("http://" + host)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IInitiateUploadService.class);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", auth);

        // A TreeMap keeps the params in key order, which is the order signWithAppKey sees them in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("filename", fileName);
        params.put("bucket", getVideoBucket());
        params.put("userid", SvEnvInnerManager.getInstance().getMutableInfo().getUserId() + "");
        params.put("token", SvEnvInnerManager.getInstance().getMutableInfo().getToken());
        params.put("appid", SvEnvInnerManager.getInstance().getAppId());
        params.put("dfid", "-");
        // Seconds, not milliseconds: 1234567 ms gives "1234".
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("clientver", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        params.put("mid", SystemUtils.getMid());
        // The signature is computed before it is put, so it covers every param above but not
        // itself; any param added after this line is left unsigned.
        params.put("signature", SignUtils.signWithAppKey(params));

        try {
            // A non-2xx answer gives a null body, and an IOException is caught below, so both
            // reach the caller as null.
            Response<InitiateUploadEntity> response = service.initiate(headers, params).execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
