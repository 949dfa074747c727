/*
 * Fetches the raw download-info response for one DownloadTask2 with a blocking Retrofit GET. The
 * task's shortVideo flag picks the endpoint and its fixed parameters. Both branches put the task
 * id as hash, an MD5-based key and a signature into a sorted parameter map, and the response body
 * comes back as a string or null.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager.protocol;

import com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager.DownloadManager;
import com.zaltatro.common.utils.EncryptUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import app.signing.SignUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class MusicDownInfoProtocol {

    /**
     * Builds a new Retrofit instance on every call and runs call.execute() synchronously, so it
     * blocks the calling thread until the response arrives. Returns null when the body is null,
     * which Retrofit also gives for non-2xx responses, or when an IOException is thrown.
     */
    public String fetchDownloadInfo(DownloadManager.DownloadTask2 task) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://trackercdn.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        String hash = task.taskId;
        Call<ResponseBody> call;
        // TreeMap keeps keys sorted, and SignUtils.addSignature runs only after every other
        // parameter is in place.
        TreeMap<String, String> params = new TreeMap<>();
        if (task.shortVideo) {
            IMusicDownInfoV2Service service = retrofit.create(IMusicDownInfoV2Service.class);
            params.put("cmd", "21");
            params.put("hash", hash);
            params.put("key", EncryptUtils.md5(hash + "SALT_V2_PLACEHOLDER"));
            params.put("pid", "23");
            params.put("behavior", "play");
            params.put("module", "");
            SignUtils.addSignature(params);
            call = service.getMusicDownInfo(params);
        } else {
            IMusicDownInfoFreeService service = retrofit.create(IMusicDownInfoFreeService.class);
            // Non-v2 requests send the task's quality as cmd.
            params.put("cmd", task.quality);
            params.put("hash", hash);
            params.put("key", EncryptUtils.md5(hash + "SALT_PLACEHOLDER"));
            params.put("pid", "1");
            SignUtils.addSignature(params);
            call = service.getMusicDownInfo(params);
        }
        try {
            Response<ResponseBody> response = call.execute();
            if (response != null && response.body() != null) {
                return response.body().string();
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }



    interface IMusicDownInfoV2Service {
        @GET("/i/v2")
        Call<ResponseBody> getMusicDownInfo(@QueryMap Map<String, String> params);

    }

    interface IMusicDownInfoFreeService {
        @GET("/i")
        Call<ResponseBody> getMusicDownInfo(@QueryMap Map<String, String> params);

    }
}
