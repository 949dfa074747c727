/*
 * Uploads a video file to a host in parts through three signed POST endpoints: init reports which
 * parts the server already holds, part sends each missing part asynchronously, and status is
 * polled until the server reports the whole file done. initUpload drives the flow and blocks the
 * calling thread, so it must run off the Android main thread. uploadParts limits how many sends
 * are in flight with a shared requestCount, then spins until a shared successCount reaches the
 * part count. UploadPartCallback updates both counters, re-sends a failed part once, and adds
 * finished bytes into the protocol's uploadedSize and progress fields. Calling cancel() or losing
 * the network stops every loop.
 */
package com.zaltatro.modulesv.upload.protocol;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.MVUploadInitData;
import com.zaltatro.modulesv.upload.uploadImpl.entity.PartsItem;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.common.utils.FileUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import app.signing.SignUtils;
import logging.Logger;
import utils.NetworkTypeUtil;
import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.common.utils.SystemUtils;

/**
 * MV分片上传协议 v2
 */
public class MvUploadProtocolV2 {
    private final String host;
    private final String filePath;
    private final String hash;
    private final long fileSize;
    /**
     * Passed to the init request as given, without parsing.
     */
    private final String partSize;
    /**
     * Set by cancel() and read through isCancelled() by the loops in initUpload and uploadParts.
     */
    private boolean cancelled;
    /**
     * Bytes of parts confirmed by UploadPartCallback; progress keeps the highest percentage
     * reported so far and is never lowered.
     */
    long uploadedSize;
    int progress;

    public MvUploadProtocolV2(String host, String filePath, long fileSize, String fileHash, String partSize) {
        this.host = host;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.hash = fileHash;
        this.partSize = partSize;
    }

    /**
     * 添加共同参数
     */
    private void addCommonParams(TreeMap<String, String> params) {
        // Keys every request in this class shares; callers add their own keys after this and sign
        // last, so these must already be in the map when the signature is computed. The TreeMap
        // keeps the keys sorted for the signer.
        params.put("appid", SvEnvInnerManager.getInstance().getAppId());
        params.put("dfid", "-");
        // Epoch seconds, not milliseconds.
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("clientver", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        params.put("mid", SystemUtils.getMid());
        params.put("uuid", DataCollectConfig.getUuid());
        params.put("userid", String.valueOf(SvEnvInnerManager.getInstance().getMutableInfo().getUserId()));
        params.put("token", SvEnvInnerManager.getInstance().getMutableInfo().getToken());
        params.put("hash", hash);
    }

    @NonNull
    private Retrofit createRetrofit() {
        // Always https on the given host; a new Retrofit is built on each call, so requests share
        // no client state.
        String url = "https://" + host;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * 初始化接口
     * 接口没有上传完，还需要上传分片
     *
     * @param maxCount 同时上传的最大分片请求数
     */
    public UploadMVResponse initUpload(int maxCount) {
        IUploadService service = createRetrofit().create(IUploadService.class);
        TreeMap<String, String> params = new TreeMap<>();
        // 添加通用参数
        addCommonParams(params);
        params.put("ext", "mp4");
        params.put("fileSize", fileSize + "");
        params.put("partSize", partSize);
        params.put("source", "mvUpload");

        // The signature is computed from the map as filled so far, so it has to be the last key
        // added; anything put after it would not be signed.
        params.put("signature", SignUtils.signWithAppKey(params));
        Call<UploadMVResponse> call = service.uploadInit(params);
        UploadMVResponse result = null;
        try {
            // execute() blocks until the reply arrives; body() is null on a non-2xx reply, which
            // makes this method return null below.
            Response<UploadMVResponse> response = call.execute();
            result = response.body();
        } catch (IOException e) {
            // Only timeouts become a response with errcode 100; other IO errors leave result null.
            // The timeout response has no status and no parts, so isUploadSuccess is false,
            // isAllUpload is true, no parts are sent, and the flow goes straight to querying
            // status.
            if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                result = new UploadMVResponse();
                result.errcode = 100;
            }
            e.printStackTrace();
        }
        //上传失败
        if (result == null) {
            return null;
        }

        // The server already has the whole file (data.status 1), so no parts or status calls are
        // made.
        if (result.isUploadSuccess()) {
            return result;
        } else {
            //需要上传分片
            if (!result.isAllUpload()) {
                // Blocks until every part is counted in successCount or the upload is cancelled.
                uploadParts(result, maxCount);
            }

            // The 10 s polling window starts before the first status query, so that query's time
            // counts toward it.
            long startTime = SystemClock.elapsedRealtime();
            //调用上传完成，查询状态
            result = queryUploadStatus();
            // Polling only starts when every part shows as uploaded; otherwise this single status
            // reply is returned as is.
            if (result != null && result.isAllUpload()) {
                do {
                    // 每隔1秒查询一次状态
                    if (isCancelled()) {
                        // On cancel or loss of network the last status reply is returned, even if
                        // it is not a success.
                        return result;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = queryUploadStatus();
                    // 直到状态为上传成功或超过10秒
                } while ((result == null || !result.isUploadSuccess()) && SystemClock.elapsedRealtime() - startTime <= 10000);
            }
            return result;
        }
    }

    public boolean isNetworkAvailable() {
        // A network type of -1 is treated as no connection.
        return NetworkTypeUtil.getNetworkType(SvEnvInnerManager.getInstance().getContext()) != -1;
    }

    /**
     * 是否已取消或无网络
     */
    public boolean isCancelled() {
        // Loss of network counts as a cancel, so every loop that checks this stops when the device
        // goes offline.
        return this.cancelled || !isNetworkAvailable();
    }

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * 上传MV文件分片
     *
     * @param successCount 上传成功个数
     * @param requestCount 上传中的分片个数
     */
    public void uploadPart(@NonNull final MVUploadInitData uploadInfo, @NonNull final PartsItem part, @NonNull final AtomicInteger successCount, @NonNull final AtomicInteger requestCount, boolean isRetry) {
        IUploadService service = createRetrofit().create(IUploadService.class);

        // 读取分片的内容
        byte[] dataBuffer = FileUtil.readFileData(filePath, part.offset, part.size);
        // If the part cannot be read, it is counted as finished without a request and requestCount
        // is left unchanged, so the wait in uploadParts can still end.
        if (dataBuffer == null) {
            successCount.incrementAndGet();
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("video/mp4"), dataBuffer);

        TreeMap<String, String> params = new TreeMap<>();
        // 添加通用参数
        addCommonParams(params);
        // 分片参数
        params.put("partSn", part.sn + "");
        // The uploadId from the init reply ties this part to that upload session.
        params.put("uploadId", uploadInfo.uploadId);

        params.put("signature", SignUtils.signWithAppKey(params));

        // 添加发送的总请求
        requestCount.incrementAndGet();
        Logger.log("UploadMVTask", "uploadParts: 开始上传 part.sn: " + part.sn + " 请求数: " + requestCount);
        Call<UploadPartResponse> call = service.upload(body, params);
        // enqueue returns at once; the result is handled in UploadPartCallback, which may call
        // this method again with isRetry false.
        call.enqueue(new UploadPartCallback(this, uploadInfo, part, successCount, requestCount, fileSize, isRetry));
    }

    /**
     * 上传分片
     */
    public void uploadParts(final @NonNull UploadMVResponse uploadInfo, int maxCount) {
        // No parts list, or a failed init reply: nothing to send.
        if (!uploadInfo.hasParts()) {
            return;
        }

        final AtomicInteger successCount = new AtomicInteger();
        final AtomicInteger requestCount = new AtomicInteger();

        int hasUploadPartsNum = uploadInfo.getHasUploadPartsNum();
        Logger.log("UploadMVTask", "uploadParts: 已上传片数: " + hasUploadPartsNum);
        // 把已上传的片数添加到成功数量初始化
        successCount.set(hasUploadPartsNum);
        List<PartsItem> parts = uploadInfo.data.parts;
        for (PartsItem part : parts) {
            // Stops sending new parts once cancelled; parts already in flight still finish through
            // their callbacks.
            if (isCancelled()) {
                break;
            }

            if (part != null) {
                String s = part.isUploaded == 0 ? "未上传" : "已上传";
                Logger.log("UploadMVTask", "uploadParts: 第" + part.sn + s);
            }

            // 当前请求的分片数达到最大请求数时，等待有请求结束后再上传
            while (requestCount.get() >= maxCount && !isCancelled()) {

            }

            // Parts marked uploaded and null entries are skipped; each sent part starts with one
            // re-send allowed.
            if (part != null && part.isUploaded == 0) {
                // 开始上传
                uploadPart(uploadInfo.data, part, successCount, requestCount, true);
            }
        }

        // Spins until every part is counted; parts that failed twice are counted too, so this ends
        // even when some parts did not upload.
        while (!isCancelled()) {

            if (successCount.get() >= parts.size()) {
                Logger.log("UploadMVTask", "uploadParts: 分片上传完毕");
                break;
            } else {
                Logger.log("UploadMVTask", "uploadParts: 上传中...");
            }
        }
    }

    /**
     * 查询上传进度
     */
    @Nullable
    public UploadMVResponse queryUploadStatus() {
        // Sends only the common keys; the file hash among them identifies the upload.
        IUploadService service = createRetrofit().create(IUploadService.class);
        TreeMap<String, String> params = new TreeMap<>();
        // 添加通用参数
        addCommonParams(params);

        params.put("signature", SignUtils.signWithAppKey(params));
        Call<UploadMVResponse> call = service.uploadStatus(params);
        try {
            Response<UploadMVResponse> response = call.execute();
            UploadMVResponse body = response.body();
            // Null when the reply is not 2xx; also null after any IO error, timeouts included.
            return body;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every call sends its parameters in the query string; only the part upload carries a body.
     */
    interface IUploadService {
        /**
         * 初始化接口
         */
        @POST("/v3/upload/video/init") Call<UploadMVResponse> uploadInit(@QueryMap Map<String, String> params);

        /**
         * 分片上传
         */
        @POST("/v3/upload/video/part") Call<UploadPartResponse> upload(@Body RequestBody body, @QueryMap Map<String, String> params);

        /**
         * 查询上传状态
         */
        @POST("/v3/upload/video/status") Call<UploadMVResponse> uploadStatus(@QueryMap Map<String, String> params);
    }

    /**
     * Holds the counters owned by one uploadParts run; each instance serves a single send of one
     * part.
     */
    public static class UploadPartCallback implements Callback<UploadPartResponse> {
        MvUploadProtocolV2 protocol;
        @NonNull MVUploadInitData initData;
        @NonNull PartsItem part;
        @NonNull AtomicInteger successCount;
        @NonNull AtomicInteger requestCount;
        long totalSize;
        /**
         * True when one more send is still allowed after this one fails.
         */
        boolean retry;

        public UploadPartCallback(@NonNull MvUploadProtocolV2 protocol, @NonNull MVUploadInitData initData, @NonNull PartsItem part,
                @NonNull AtomicInteger successCount, @NonNull AtomicInteger requestCount, long totalSize, boolean isRetry) {
            this.protocol = protocol;
            this.initData = initData;
            this.part = part;
            this.successCount = successCount;
            this.requestCount = requestCount;
            this.totalSize = totalSize;
            this.retry = isRetry;
        }

        @Override public void onFailure(Call<UploadPartResponse> call, Throwable t) {
            Logger.log("UploadMVTask", "onFailure: " + part.sn + "," + t);
            // The slot is given back before the re-send because uploadPart takes it again, so a
            // part never holds two slots.
            if (retry) {
                requestCount.decrementAndGet();
                Logger.log("UploadMVTask", "onFailure: fail 重试 " + part.sn + " 请求数: " + requestCount);
                // Re-sent with false, so a second failure is not retried.
                protocol.uploadPart(initData, part, successCount, requestCount, false);
            } else {
                // 添加成功的总请求
                successCount.incrementAndGet();
                // 减少发送的总请求
                requestCount.decrementAndGet();
                // A part that failed twice is still added to successCount, which counts finished
                // parts rather than successful ones.
                Logger.log("UploadMVTask", "onFailure: fail 总请求+1 当前请求-1 " + part.sn + " 请求数: " + requestCount);
            }
        }

        @Override public void onResponse(Call<UploadPartResponse> call, Response<UploadPartResponse> response) {
            Logger.log("UploadMVTask", "onResponse: " + part.sn + "," + response.isSuccessful());
            //返回成功
            if (response.isSuccessful() && response.body() != null && response.body().status == 1) {
                // 添加成功的总请求
                successCount.incrementAndGet();
                // 减少请求中的分片请求数
                requestCount.decrementAndGet();
                // A total size of 0 skips the percentage to avoid dividing by zero; the delegate
                // is then notified with the last kept progress.
                if (totalSize > 0) {
                    //上传完进度设置
                    protocol.uploadedSize += part.size;
                    // E.g. 5 MB done of 20 MB gives 5 * 100 / 20 = 25; multiplying before dividing
                    // keeps the integer result from rounding to 0.
                    int progress = (int) (protocol.uploadedSize * 100 / totalSize);
                    // Only a higher value is kept, so the reported progress never goes down.
                    if (progress > protocol.progress) {
                        protocol.progress = (int) progress;
                    }
                    Logger.log("UploadMVTask", "===progress: " + progress + ",currentProgress:" + protocol.progress);
                }
                // 通知上传进度
                UploadProgressDelegate.getInstance().onProgress(
                        new UploadProgressEntity(6, protocol.progress));
                Logger.log("UploadMVTask", "onResponse: success 总请求+1 当前请求-1 " + part.sn + " 请求数: " + requestCount);
            } else if (retry) {
                requestCount.decrementAndGet();
                Logger.log("UploadMVTask", "onResponse: fail 重试 " + part.sn + " 请求数: " + requestCount);
                protocol.uploadPart(initData, part, successCount, requestCount, false);
            } else {
                // 添加成功的总请求
                successCount.incrementAndGet();
                // 减少发送的总请求
                requestCount.decrementAndGet();
                Logger.log("UploadMVTask", "onResponse: fail 总请求+1 当前请求-1 " + part.sn + " 请求数: " + requestCount);
            }
        }
    }

    /**
     * Only status is read in this class.
     */
    public static class UploadPartResponse implements BaseEntity {
        public int error_code;
        public int errmsg;
        public int status;
    }

    public static class UploadMVResponse implements BaseEntity {
        public Integer errcode;
        public String errmsg;
        public Integer status;
        public MVUploadInitData data;

        public boolean isSuccess() {
            // A reply counts as successful only with status 1 and a data object; the other checks
            // build on this.
            return status != null && status == 1 && data != null;
        }

        public boolean isUploadSuccess() {
            if (isSuccess()) {
                // data.status 1 means the server holds the complete file.
                return data.status == 1;
            }

            return false;
        }

        public boolean hasParts() {
            // An empty parts list counts the same as no list.
            if (isSuccess() && data.parts != null && data.parts.size() > 0) {
                return true;
            }
            return false;
        }

        // 获取已上传的片数
        public int getHasUploadPartsNum() {
            int hasUploadNum = 0;
            // Counts parts with isUploaded 1; returns 0 when there are no parts.
            if (hasParts()) {
                for (PartsItem part : data.parts) {
                    if (part.isUploaded == 1) {
                        hasUploadNum++;
                    }
                }
            }
            return hasUploadNum;
        }

        // 分片是否全部上传
        public boolean isAllUpload() {
            // Also true when there are no parts at all, e.g. a failed or timed-out reply with null
            // data.
            if (hasParts()) {
                for (PartsItem part : data.parts) {
                    if (part.isUploaded == 0) {
                        return false;
                    }
                }
            }

            return true;
        }
    }
}
