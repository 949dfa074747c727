/*
 * Uploads a local video file to an HTTP service in parts and reports percentage progress.
 * uploadInit2 drives the whole flow on the calling thread: it posts an init request, sends every
 * part the server marks as not uploaded through uploadRemainingParts, then polls the status
 * endpoint until the server reports success or about ten seconds pass. Each part goes out as an
 * asynchronous Retrofit call whose UploadPartCallback may retry once and then updates two shared
 * AtomicIntegers, one counting finished parts and one counting in-flight requests. The sending
 * loop reads these to throttle concurrency and to detect completion, while cancel or loss of
 * network, checked through shouldStop, ends the loops early.
 */
package com.zaltatro.pulu.videougc.protocol;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.signing.SignUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.modulesv.upload.uploadImpl.entity.MVUploadInitData;
import com.zaltatro.modulesv.upload.uploadImpl.entity.PartsItem;
import com.zaltatro.common.utils.FileUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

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
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.functions.Action1;

import app.log3.Logger;
import utils.NetworkTypeUtil;
import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.common.utils.SystemUtils;

/**
 * 上传视频协议集合
 */

public class PartUploadProtocol {


    /**
     * Settles one part request: on success it counts the part as finished and advances progress on
     * the owner; on failure it either resends the part once or counts it as finished anyway, so
     * the completion wait in uploadRemainingParts can still end.
     */
    public static class UploadPartCallback implements Callback<UploadPartResponse> {

        PartUploadProtocol owner;
        MVUploadInitData uploadData;
        PartsItem part;
        AtomicInteger totalRequests;
        AtomicInteger pendingRequests;
        /**
         * Whole file size, used as the denominator for the percentage; zero or less skips the
         * progress arithmetic.
         */
        long totalSize;
        /**
         * True on the first attempt sent by uploadRemainingParts and false on the resend, so each
         * part is sent at most twice from that path.
         */
        boolean retryOnFailure;


        public UploadPartCallback(@NonNull PartUploadProtocol o, @NonNull MVUploadInitData data, @NonNull PartsItem part, @NonNull AtomicInteger totalRequests, @NonNull AtomicInteger pendingRequests, long totalSize, boolean retryOnFailure) {
            this.owner = o;
            this.uploadData = data;
            this.part = part;
            this.totalRequests = totalRequests;
            this.pendingRequests = pendingRequests;
            this.totalSize = totalSize;
            this.retryOnFailure = retryOnFailure;
        }

        @Override
        public void onFailure(Call<UploadPartResponse> call, Throwable t) {
            // When the proxy switch is set and the proxy reports the call as handled, the method
            // returns before its own logic; most methods here begin with the same guard.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(call, t, this, 32530082784269L).isSupported) {
                return;
            }
            Logger.log("UploadMVTask", "onFailure: " + part.sn + "," + t);
            if (retryOnFailure) {
                // 重试机制：失败后尝试再上传一次
                pendingRequests.decrementAndGet();
                Logger.log("UploadMVTask", "onFailure: fail 重试 " + part.sn + " 请求数: " + pendingRequests);
                // The in-flight count was just lowered and uploadPart raises it again once the
                // part is read, so the throttle sees one request rather than two; if that read
                // fails, uploadPart counts the part as finished instead.
                owner.uploadPart(uploadData, part, this.totalRequests, pendingRequests, false);
            } else {
                //重试失败后作上传完成处理
                totalRequests.incrementAndGet();
                // A part whose last attempt failed is still counted as finished, because the wait
                // loop only compares the finished count against the number of parts.
                pendingRequests.decrementAndGet();
                Logger.log("UploadMVTask", "onFailure: fail 总请求+1 当前请求-1 " + part.sn + " 请求数: " + pendingRequests);

            }
        }

        @Override
        public void onResponse(Call<UploadPartResponse> call, retrofit2.Response<UploadPartResponse> response) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(call, response, this, 32525787816972L).isSupported) {
                return;
            }
            Logger.log("UploadMVTask", "onResponse: " + part.sn + "," + response.isSuccessful());
            // Success needs an HTTP success code, a non-null body and a body status of 1; any
            // other outcome takes the retry or give-up path below.
            if (response.isSuccessful() && response.body() != null && response.body().status == 1) {
                totalRequests.incrementAndGet();
                pendingRequests.decrementAndGet();

                if (totalSize > 0) {
                    owner.uploadedBytes += part.size;
                    // Example: a 10,000,000-byte file after two 2,000,000-byte parts gives
                    // 4,000,000 * 100 / 10,000,000 = 40; only bytes confirmed in this run are
                    // summed.
                    int progress = (int) (owner.uploadedBytes * 100 / totalSize);
                    // Progress only moves forward, so a smaller value computed from a late
                    // callback never lowers what the listener has seen.
                    if (progress > owner.currentProgress) {
                        owner.currentProgress = progress;
                    }
                    Logger.log("UploadMVTask", "===progress: " + progress + ",currentProgress:" + owner.currentProgress);

                }
                // The listener is called after every successful part, even when the percentage did
                // not change.
                if (owner.progressListener != null) {
                    owner.progressListener.call(owner.currentProgress);
                }
                Logger.log("UploadMVTask", "onResponse: success 总请求+1 当前请求-1 " + part.sn + " 请求数: " + pendingRequests);
            } else {
                if (retryOnFailure) {
                    // 重试机制：失败后尝试再上传一次
                    pendingRequests.decrementAndGet();
                    Logger.log("UploadMVTask", "onResponse: fail 重试 " + part.sn + " 请求数: " + pendingRequests);
                    owner.uploadPart(uploadData, part, this.totalRequests, pendingRequests, false);
                } else {
                    //重试失败后作上传完成处理
                    totalRequests.incrementAndGet();
                    pendingRequests.decrementAndGet();
                    Logger.log("UploadMVTask", "onResponse: fail 总请求+1 当前请求-1 " + part.sn + " 请求数: " + pendingRequests);
                }

            }
        }
    }

    /**
     * Three endpoints, each taking its parameters as a query map; only the part upload carries a
     * request body, the raw bytes of one part.
     */
    interface IUploadService {
        @POST("/v3/upload/video/init")
        Call<UploadMVResponse> uploadInit(@QueryMap Map<String, String> options);

        @POST("/v3/upload/video/status")
        Call<UploadMVResponse> uploadStatus(@QueryMap Map<String, String> options);

        @POST("/v3/upload/video/part")
        Call<UploadPartResponse> upload(@Body RequestBody RequestBody, @QueryMap Map<String, String> map);
    }

    private final String host;
    private final String filePath;
    private final long fileSize;
    private final String fileHash;
    /**
     * Passed unchanged to the init request as the partSize query value.
     */
    private final String partSize;
    private boolean cancelled;
    /**
     * Bytes of parts confirmed in this run, together with currentProgress written from part
     * callbacks and read when the next part succeeds.
     */
    long uploadedBytes;
    int currentProgress;


    /**
     * May be null; the callback checks before calling it.
     */
    private final Action1<Integer> progressListener;

    public PartUploadProtocol(String host, String filePath, long fileSize, String md5, String partSize, Action1<Integer> progressListener) {
        this.host = host;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileHash = md5;
        this.partSize = partSize;
        this.progressListener = progressListener;
    }

    /**
     * Adds the parameters shared by every request. The TreeMap keeps keys sorted, so the map later
     * given to signWithAppKey iterates in key order.
     */
    private void fillCommonParams(TreeMap<String, String> map) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(map, this, 32577327425544L).isSupported) {
            return;
        }
        map.put("appid", SvEnvInnerManager.getInstance().getAppId());
        map.put("dfid", "-");
        // Client time in whole seconds, not milliseconds.
        map.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("clientver", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        map.put("mid", SystemUtils.getMid());
        map.put("uuid", DataCollectConfig.getUuid());
        map.put("userid", String.valueOf((SvEnvInnerManager.getInstance().getMutableInfo().getUserId())));
        map.put("token", SvEnvInnerManager.getInstance().getMutableInfo().getToken());
        // The file hash goes into every request, including the status query, which carries no
        // other file parameter.
        map.put("hash", fileHash);
    }

    @NonNull
    private Retrofit createRetrofit() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32573032457743L);
            if (result.isSupported) {
                return (Retrofit) result.result;
            }
        }
        // A new Retrofit instance is built for every request, always over https to the configured
        // host.
        String baseUrlConfig = "https://" + host;
        return new Retrofit.Builder()
                .baseUrl(baseUrlConfig)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Blocks the calling thread through synchronous calls and sleeps. Returns null when the init
     * call fails without a timeout or returns no body; otherwise returns the last init or status
     * response, which may still be unsuccessful.
     */
    public UploadMVResponse uploadInit2(int maxConcurrentRequests) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(maxConcurrentRequests, this, 32568737490446L);
            if (result.isSupported) {
                return (UploadMVResponse) result.result;
            }
        }

        Retrofit retrofit = createRetrofit();
        IUploadService service = retrofit.create(IUploadService.class);
        TreeMap<String, String> map = new TreeMap<>();
        fillCommonParams(map);
        map.put("ext", "mp4");
        map.put("fileSize", "" + fileSize);
        map.put("partSize", partSize);
        map.put("source", "mvUpload");
        // The signature is computed over everything already in the map, so it has to be added
        // after all other parameters.
        map.put("signature", SignUtils.signWithAppKey(map));

        Call<UploadMVResponse> call = service.uploadInit(map);
        UploadMVResponse response = null;
        try {
            retrofit2.Response<UploadMVResponse> res2 = call.execute();
            response = res2.body();
        } catch (IOException e) {
            // A connect or socket timeout becomes a response with errcode 100. That response has
            // no status, so isUploadSuccess is false and isAllUpload is true (no parts), and the
            // flow goes straight to the status query.
            if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                response = new UploadMVResponse();
                response.errcode = 100;
            }
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        // The server already holds the whole file, so no parts or polling are needed.
        if (response.isUploadSuccess()) {
            return response;
        }

        // isAllUpload is also true when the response lists no parts, in which case nothing is sent
        // here.
        if (!response.isAllUpload()) {
            //不是全部分片都上传了
            uploadRemainingParts(response, maxConcurrentRequests);
        }

        // The ten-second polling window below is measured from this point, so it includes the time
        // of this first query.
        long queryStartMs = SystemClock.elapsedRealtime();
        UploadMVResponse queryResponse = this.queryUploadStatus();

        // Polling only makes sense once every part is on the server and only final assembly is
        // pending.
        if (queryResponse == null || !queryResponse.isAllUpload()) {
            // 请求失败或者分片未全部上传时不轮询
            return queryResponse;
        }


        // The body runs at least once, so even a first query that already reports success is
        // followed by one sleep and one more query.
        do {
            if (shouldStop()) {
                return queryResponse;
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            queryResponse = this.queryUploadStatus();
        } while ((queryResponse == null || !queryResponse.isUploadSuccess())
                && SystemClock.elapsedRealtime() - queryStartMs <= 10_000);

        return queryResponse;
    }

    public boolean isNetworkAvailable() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32564442523149L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A network type of -1 from NetworkTypeUtil is treated as no connection.
        int networkType = NetworkTypeUtil.getNetworkType(SvEnvInnerManager.getInstance().getContext());
        return networkType != -1;
    }

    public boolean shouldStop() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32560147555852L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Checked by every loop here, so cancel takes effect at the next check rather than
        // aborting requests already sent.
        return cancelled || !isNetworkAvailable();
    }

    public void cancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 32555852588555L).isSupported) {
            return;
        }
        cancelled = true;
    }


    /**
     * Reads the part's bytes from the file at its offset and size, signs the query with partSn and
     * uploadId, and sends it asynchronously. When the read returns null, the part is counted as
     * finished without any request.
     */
    public void uploadPart(@NonNull MVUploadInitData uploadData, @NonNull PartsItem part, @NonNull AtomicInteger totalRequests, @NonNull AtomicInteger pendingRequests, boolean retryOnFailure) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(uploadData, part, totalRequests, pendingRequests, retryOnFailure, this, 32585917360138L).isSupported) {
            return;
        }
        Retrofit retrofit = createRetrofit();
        IUploadService service = retrofit.create(IUploadService.class);
        byte[] data = FileUtil.readBytes(filePath, part.offset, part.size);
        if (data != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), data);
            TreeMap<String, String> map = new TreeMap<>();
            fillCommonParams(map);
            map.put("partSn", "" + part.sn);
            map.put("uploadId", uploadData.uploadId);
            map.put("signature", SignUtils.signWithAppKey(map));

            // Raised before enqueueing so the callback's decrement always has a matching
            // increment.
            pendingRequests.incrementAndGet();
            Logger.log("UploadMVTask", "uploadParts: " + "开始上传 part.sn: " + part.sn + " 请求数: " + pendingRequests);
            Call<UploadPartResponse> call = service.upload(requestBody, map);
            call.enqueue(new UploadPartCallback(this, uploadData, part, totalRequests, pendingRequests, fileSize, retryOnFailure));
        } else {
            //读取失败时作上传完成处理
            totalRequests.incrementAndGet();
        }

    }

    public void uploadRemainingParts(@NonNull UploadMVResponse response, int maxConcurrentRequests) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(response, maxConcurrentRequests, this, 32581622392841L).isSupported) {
            return;
        }

        if (!response.hasParts()) {
            return;
        }
        AtomicInteger totalRequests = new AtomicInteger();
        AtomicInteger pendingRequests = new AtomicInteger();
        final int hasUploadPartsNum = response.getHasUploadPartsNum();
        Logger.log("UploadMVTask", "uploadParts: " + "已上传片数: " + hasUploadPartsNum);
        // Parts the server already holds start out counted as finished.
        totalRequests.set(hasUploadPartsNum);

        List<PartsItem> parts = response.data.parts;


        for (PartsItem part : parts) {
            if (shouldStop()) {
                break;
            }
            if (part != null) {
                Logger.log("UploadMVTask", "uploadParts: " + "第" + part.sn + (part.isUploaded == 0 ? "未上传" : "已上传"));
            }
            // 等待未完成的请求数小于最大并发请求数
            while (pendingRequests.get() >= maxConcurrentRequests) {
                // This break leaves only the throttle wait; the current part is still sent if
                // unuploaded, and the next iteration's shouldStop check ends the loop.
                if (shouldStop()) {
                    break;
                }
            }
            if (part != null && part.isUploaded == 0) {
                uploadPart(response.data, part, totalRequests, pendingRequests, true);
            }
        }
        // 等待所有请求完成
        while (!shouldStop()) {
            // Example: 5 parts with 2 already uploaded start the count at 2, so three more
            // finishes, successful or not, end the wait.
            if (totalRequests.get() >= parts.size()) {
                Logger.log("UploadMVTask", "uploadParts: " + "分片上传完毕");
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                DebugLog.logThrowableError(e);
            }
            Logger.log("UploadMVTask", "uploadParts: " + "上传中...");
        }
    }

    @Nullable
    public UploadMVResponse queryUploadStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32590212327435L);
            if (result.isSupported) {
                return (UploadMVResponse) result.result;
            }
        }
        Retrofit retrofit = createRetrofit();
        IUploadService service = retrofit.create(IUploadService.class);
        TreeMap<String, String> map = new TreeMap<>();
        fillCommonParams(map);
        map.put("signature", SignUtils.signWithAppKey(map));
        Call<UploadMVResponse> call = service.uploadStatus(map);
        try {
            retrofit2.Response<UploadMVResponse> res2 = call.execute();
            return res2.body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Response of both the init and status endpoints; status 1 with non-null data means the
     * request itself succeeded, and data.status 1 means the whole file upload is complete.
     */
    public static class UploadMVResponse implements BaseEntity {
        public Integer errcode;
        public String errmsg;
        public Integer status;

        public MVUploadInitData data;

        /**
         * Counts only parts with isUploaded equal to 1, and returns 0 for failed or part-less
         * responses.
         */
        public int getHasUploadPartsNum() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 32551557621258L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            int hasNum = 0;
            if (hasParts()) {
                for (PartsItem item : data.parts) {
                    if (item.isUploaded == 1) {
                        hasNum++;
                    }
                }
            }
            return hasNum;
        }

        /**
         * Parts are only considered when the response itself succeeded, so failed responses never
         * expose a parts list.
         */
        public boolean hasParts() {
            List<PartsItem> parts;
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 32538672718863L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            if (isSuccess() && (parts = data.parts) != null && parts.size() > 0) {
                return true;
            }
            return false;
        }

        /**
         * Only isUploaded equal to 0 counts as missing, and a response with no parts, including a
         * failed one, reports true.
         */
        public boolean isAllUpload() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 32547262653961L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            if (!hasParts()) {
                return true;
            }
            for (PartsItem part : data.parts) {
                if (part.isUploaded == 0) {
                    return false;
                }
            }
            return true;
        }

        public boolean isSuccess() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 32534377751566L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return status != null && status == 1 && data != null;
        }

        /**
         * Adds the upload-complete check on data to isSuccess; data is non-null here because
         * isSuccess requires it.
         */
        public boolean isUploadSuccess() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 32542967686664L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return isSuccess() && data.status == 1;
        }
    }


    /**
     * Body of a part upload; only status is read, with 1 meaning the part was accepted.
     */
    public static class UploadPartResponse implements BaseEntity {
        public int errmsg;
        public int status;
        public int error_code;
    }

}
