/*
 * Downloads a URL to a file asynchronously with OkHttp. enqueueDownload builds a request carrying
 * one tracking header and runs it on a fresh client. When the response succeeds, it streams the
 * body into saveDir/savefileName and reports the file's absolute path to the listener. When the
 * request fails, the response is unsuccessful or writing throws, it calls onFail instead. The
 * Retrofit Service interface declares a separate streaming POST download that returns an
 * Observable, and DownloadFileListener is the result contract.
 */
package com.zaltatro.common.network.download;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import http.TrackingHeaders;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.apache.http.Header;

import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public class DownloadUtils {
    /**
     * 异步下载到 saveDir/savefileName
     *
     * @param url
     * @param saveDir
     * @param savefileName
     * @param trackType selects the tracking header
     * @return the enqueued call
     */
    public static Call enqueueDownload(String url, final String saveDir, final String savefileName, int trackType, final DownloadFileListener listener) {
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy5Arg(url, saveDir, savefileName, trackType, listener, null, 110071421965843L);
			if (swordProxyResult.isSupported) {
				return (okhttp3.Call) swordProxyResult.result;
			}
		}

        // Only the first tracking header is sent, so the array returned for trackType must hold at
        // least one entry.
        Header[] header = TrackingHeaders.createTrackingHeaders(trackType);
        final  Request request = new Request.Builder()
                .url(url)
                .addHeader(header[0].getName(), header[0].getValue()).build();
        // 30-second connect and read timeouts on a new client that does not retry on connection failure.
        Call call = new OkHttpClient.Builder().retryOnConnectionFailure(false)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build().
                newCall(request);
        // OkHttp runs these callbacks on its own dispatcher threads, so the listener is called off
        // the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
				if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
					if (com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(call, e, this, 110080011900437L).isSupported) {
						return;
					}
				}

                // Network errors and cancellation of the returned call both end here as onFail.
                e.printStackTrace();
                listener.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
				if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
					if (com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(call, response, this, 110084306867734L).isSupported) {
						return;
					}
				}

                // An unsuccessful response reports failure without touching the file
                // system.
                if (null != response&&response.isSuccessful()) {
                    BufferedSink sink = null;
                    try {
                        File dir = new File(saveDir);
                        if (!dir.exists()) {
                            // A failed mkdirs is not checked here; it shows up when the file is
                            // opened below and is reported through onFail.
                            dir.mkdirs();
                        }
                        File ringFile = new File(saveDir, savefileName);
                        if (!ringFile.exists()) {
                            ringFile.createNewFile();
                        }
                        //okio
                        sink = Okio.buffer(Okio.sink(ringFile));
                        sink.writeAll(response.body().source());
                        // Closed before onSuccess so the file is fully written when the listener
                        // reads the path; the finally block covers the exception path.
                        sink.close();
                        //成功回调
                        listener.onSuccess(ringFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        //失败回调
                        listener.onFail();
                    } finally {
                        if (sink != null) {
                            sink.close();
                        }
                    }
                } else {
                    // Reached for a null or non-2xx response; no directory or file is created.
                    listener.onFail();
                }
            }
        });
        // The returned call lets the caller cancel the download.
        return call;
    }

    public interface Service {

        @POST
        @Streaming
        Observable<ResponseBody> download(@Url String fileUrl);
    }

    /**
     * Exactly one of these methods is called per enqueued download.
     */
    public interface DownloadFileListener {
        void onSuccess(String localPath);

        void onFail();
    }

    public interface JsDownloadListener {

    }

}
