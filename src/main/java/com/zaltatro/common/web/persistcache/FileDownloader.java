/*
 * Downloads a file synchronously by building a Retrofit client on the URL's base and issuing a
 * streaming GET for the full URL. It returns the raw response, or null when no base URL can be
 * derived or the request throws.
 */
package com.zaltatro.common.web.persistcache;

import com.zaltatro.common.web.apicacher.RequestUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文件下载
 */
public class FileDownloader {
    public interface FileDownloadService {
        @Streaming
        @GET("")
        Call<ResponseBody> download(@Url String url);
    }

    public Response<ResponseBody> downloadFile(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 185731566979603L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        try {
            String baseUrl = RequestUtils2.getBaseUrl(url);
            if (!"".equals(baseUrl)) {
                // Retrofit rejects a base URL without a trailing slash, so one is appended when
                // missing.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                //创建服务接口实例
                FileDownloadService downloadService = retrofit.create(FileDownloadService.class);
                //调用接口方法，并构建请求
                Response<ResponseBody> response = downloadService.download(url).execute();
                // Responses with error status codes are returned as well; only an exception or an
                // empty base produces null.
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
