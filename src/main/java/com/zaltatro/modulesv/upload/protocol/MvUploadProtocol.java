package com.zaltatro.modulesv.upload.protocol;

import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import app.signing.SignUtils;

/**
 * The sectioned MV upload (UgcMvUploadTask): one section of the file a request, to the upload
 * domain the MV upload URL query gave. The answer gives the offset the next section starts at
 * (statusCode 0) or, after the last section (step 1), the video's address (statusCode 1).
 */
public class MvUploadProtocol {

    interface IMvUploadService {
        @POST("/v3/upload/video/section") Call<UploadResponse> upload(@Body RequestBody body, @QueryMap Map<String, String> params);
    }

    private final String domain;
    private final String filePath;
    private final String fileKey;

    public MvUploadProtocol(String domain, String filePath, String fileKey) {
        this.domain = domain;
        this.filePath = filePath;
        this.fileKey = fileKey;
    }

    /**
     * Sends size bytes from offset; step 0 is a middle section, 1 the last. Null when the section
     * could not be read or sent.
     */
    public UploadResponse uploadPart(int step, long offset, long size) {
        byte[] data = FileUtil.readFileData(filePath, offset, (int) size);
        if (data == null) {
            return null;
        }
        IMvUploadService service = new Retrofit.Builder()
                .baseUrl("https://" + domain)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IMvUploadService.class);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", SvEnvInnerManager.getInstance().getAppId());
        params.put("dfid", "-");
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("clientver", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        params.put("mid", SystemUtils.getMid());
        params.put("uuid", DataCollectConfig.getUuid());
        params.put("userid", String.valueOf(SvEnvInnerManager.getInstance().getMutableInfo().getUserId()));
        params.put("token", SvEnvInnerManager.getInstance().getMutableInfo().getToken());
        params.put("hash", fileKey);
        params.put("step", String.valueOf(step));
        params.put("offset", String.valueOf(offset));
        params.put("size", String.valueOf(data.length));
        params.put("signature", SignUtils.signWithAppKey(params));

        try {
            Response<UploadResponse> response = service.upload(RequestBody.create(MediaType.parse("video/mp4"), data), params).execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class UploadResponse implements BaseEntity {
        /** 1 when the section was taken. */
        public int status;
        /** 0: send the next section from offset; 1: the whole file is in, at url. */
        public int statusCode;
        public int offset;
        public String url;

        @Override
        public String toString() {
            return "UploadResponse{status=" + status + ", statusCode=" + statusCode + ", offset=" + offset + ", url='" + url + "'}";
        }
    }
}
