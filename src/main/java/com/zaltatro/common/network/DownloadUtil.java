/*
 * Offers a Retrofit download service and a static ping check. The ping defers to SwordProxy, and
 * without an answer builds a Retrofit client and returns false.
 */
package com.zaltatro.common.network;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

/**
 * 下载工具
 */
public class DownloadUtil {

    public interface Service {
        @GET("")
        Call<ResponseBody> download(@Url String url);
    }

    public static boolean pingDownloadUrl(String url, String defaultHost) {
        if (SwordSwitches.switches2 != null) {
            // The method is static, so null takes the place where instance methods pass the
            // receiver.
            SwordProxyResult result = SwordProxy.proxy2Arg(url, defaultHost, null, 108757161953809L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        new retrofit2.Retrofit.Builder()
                .baseUrl("https://www.music.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return false;
    }

}
