/*
 * Uploads a file either as one image request or, when the upload is marked chunked, through a
 * three-step part protocol. An init call returns the upload host, an upload id and a part list.
 * Parts not yet uploaded are then posted asynchronously with bounded concurrency, and a status
 * endpoint is polled until the server reports the whole file complete. The chunked path blocks the
 * calling thread throughout, sleeping in short intervals while part callbacks update two shared
 * counters. In-flight part calls are kept per upload id so cancellation can abort them, and a
 * cancel flag on the upload is checked by each waiting loop.
 */
package com.zaltatro.modulesv.upload.uploadImpl;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.protocol.ImageUploadProtocol;
import com.zaltatro.modulesv.upload.uploadImpl.entity.ImgUploadResponse;
import com.zaltatro.modulesv.upload.uploadImpl.entity.MVUploadStatusData;
import com.zaltatro.modulesv.upload.uploadImpl.entity.PartsItem;
import com.zaltatro.common.utils.FileUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import engine.AbstractUploadEngine;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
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

import upload.UploadManager;

import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.CollectionUtils;
import logging.Logger;

public class SVSyraTro extends AbstractUploadEngine {
    private static final String TAG = "SVSyraTro";

    /**
     * 默认分片大小，如未配置
     */
    public final int defaultSectionSize = 2 * 1024 * 1024;

    /**
     * 最小分片大小(单位 Byte)
     */
    public final int minSectionSize = 1024 * 1024;

    /**
     * 最大分片大小(单位 Byte)
     */
    public final int maxSectionSize = 10 * 1024 * 1024;

    /**
     * 最大并发数
     */
    public final int maxConcurrentRequests = 4;

    /**
     * 分片大小，SDK参数配置，默认10M
     */
    private int sectionSize = maxSectionSize;
    /**
     * 并发数，SDK参数配置，默认4
     */
    private int concurrentRequests = maxConcurrentRequests;

    /**
     * Three signed POST endpoints; every parameter, including the signature, travels in the query
     * string, and only the part upload carries a body.
     */
    interface IUploadService {
        @POST("/v3/upload/bss/init")
        Call<UploadMVResponse> uploadInit(@QueryMap Map<String, String> params);

        @POST("/v3/upload/bss/status")
        Call<UploadMVResponse> uploadStatus(@QueryMap Map<String, String> params);

        @POST("/v3/upload/bss/part")
        Call<UploadPartResponse> upload(@Body RequestBody file, @QueryMap Map<String, String> params);
    }

    /**
     * Reply shape shared by the init and status calls. Status 1 with data present counts as a
     * successful call, while data.status 1 separately marks the assembled file as done.
     */
    public static class UploadMVResponse implements BaseEntity {
        public int errcode;
        public String errmsg;
        public int status;
        public MVUploadStatusData data;

        /**
         * True only for a successful reply whose part list is non-null and non-empty.
         */
        public boolean hasParts() {
            if (isSuccess() && data.parts != null && data.parts.size() > 0) {
                return true;
            }
            return false;
        }

        /**
         * True when every listed part has a nonzero isUploaded flag, and also when hasParts is
         * false, so a failed or part-less reply reads as all uploaded.
         */
        public boolean isAllUpload() {
            if (hasParts()) {
                for (PartsItem item : data.parts) {
                    if (item.isUploaded == 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        public boolean isSuccess() {
            return status == 1 && data != null;
        }

        public boolean isUploadSuccess() {
            if (isSuccess() && data.status == 1) {
                return true;
            }
            return false;
        }
    }

    public static class UploadPartResponse implements BaseEntity {
        public int errmsg;
        public int error_code;
        public int status;
    }

    /**
     * In-flight part calls per numeric upload id: added by uploadPart, removed as each response
     * arrives, cancelled by cancelUploadingParts and dropped once uploadParts returns. The lists
     * are copy-on-write, so removal from callbacks does not disturb iteration in
     * cancelUploadingParts.
     */
    HashMap<Long, List<Call>> uploadCalls = new HashMap<>();

    @Override
    public void start(BaseUpload upload) {
        startUpload(upload);
    }

    @Override
    public void cancel2(BaseUpload upload) {
        // Setting the flag first stops uploadPart, the wait loops in uploadParts and the status
        // poll; cancelling the registered calls then aborts parts already sent. A cancelled call
        // ends in onFailure, and a retry issued from there stops at the flag in uploadPart.
        if (null != upload) {
            upload.isCancelUpload = true;
            cancelUploadingParts(upload);
        }
    }

    @Override
    public void prepareUpload(BaseUpload upload) {
        submitUpload(upload);
    }

    private void startUpload(BaseUpload upload) {
        // Clears any earlier cancel so a previously cancelled upload can be started again.
        upload.isCancelUpload = false;
        if (upload.isChunkUpload) {
            partUpload(upload);
        } else {
            uploadImage(upload);
        }
    }

    private void partUpload(BaseUpload upload) {
        long sectionSizeConfig = SyveNorSessionManager.getInstance().getConcurrentUploadSectionSize();
        int concurrentRequestsConfig = SyveNorSessionManager.getInstance().getConcurrentUploadCount();
        Logger.debug(TAG, "partUpload : config sectionSize=" + sectionSizeConfig + ", requestSize=" + concurrentRequestsConfig);
        // Configuration is clamped: zero or negative becomes the 2 MB default, 512 KB is raised to
        // 1 MB and 20 MB is cut to 10 MB, while a concurrency of 0 or 7 becomes 4. The results go
        // into fields that initUpload sends as partSize and uploadParts uses as its in-flight cap.
        if (sectionSizeConfig <= 0) {
            sectionSizeConfig = defaultSectionSize;
        }
        if (sectionSizeConfig < minSectionSize) {
            sectionSizeConfig = minSectionSize;
        }
        if (concurrentRequestsConfig < 1 || concurrentRequestsConfig > maxConcurrentRequests) {
            concurrentRequestsConfig = maxConcurrentRequests;
        }
        if (sectionSizeConfig > maxSectionSize) {
            sectionSizeConfig = maxSectionSize;
        }
        sectionSize = (int) sectionSizeConfig;
        concurrentRequests = concurrentRequestsConfig;

        // uploadMV reports success or failure to the listener itself; its return value is unused
        // here.
        uploadMV(upload);

        // Called after uploadMV returns whatever the outcome, as uploadImage does in its finally
        // block.
        getUploadListener().onFailed(upload);
    }

    //region upload mv

    public UploadMVResponse uploadMV(BaseUpload upload) {
        // Blocks until parts are sent and polling ends. An init reply that is null, from an I/O
        // error or an empty body, is reported with an empty message and code -1; a timeout reaches
        // here as errcode 100 from initUpload.
        upload.runUpload();

        UploadMVResponse response = initUpload(upload);
        if (null != response && response.isSuccess()) {
            startPartUpload(upload, response);
            // startPartUpload returns only after all parts end, the uploader stops or the upload
            // is cancelled, so polling always follows the part phase.
            return pollUploadStatus(upload, response);
        } else {
            upload.failedUpload();
            getUploadListener().onResult(upload, false, null == response ? "" : response.errmsg,
                    null == response ? -1 : response.errcode);
            return null;
        }
    }

    private UploadMVResponse pollUploadStatus(BaseUpload upload, UploadMVResponse response) {
        // Start of the 60-second budget for the completion poll.
        long currentTime = SystemClock.elapsedRealtime();
        // One query decides whether to poll: if some part is still marked not uploaded, the result
        // is judged at once without waiting.
        UploadMVResponse pollResResponse = queryUploadStatus(upload, response.data.uploadHost);
        if (null != pollResResponse && pollResResponse.isAllUpload()) {
            // 分片全部上传完了，轮询上传状态
            while (true) {
                if (upload.isCancelUpload) {
                    // Cancellation returns null without calling the listener or changing the
                    // upload's state.
                    return null;
                }
                try {
                    // A one-second pause per query allows at most about 60 queries before the
                    // elapsed-time check gives up; a file the server finishes after 5 s ends the
                    // loop around the fifth query.
                    Thread.sleep(1 * 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pollResResponse = queryUploadStatus(upload, response.data.uploadHost);
                if (null != pollResResponse && pollResResponse.isUploadSuccess()) {
                    break;
                } else if (SystemClock.elapsedRealtime() - currentTime > 60 * 1000L) {
                    break;
                }
            }
        }

        // Success copies the server's stored file name and hash onto the upload before notifying.
        // Any other outcome, including the time-out, is reported as a failure with the last
        // reply's message and code, or -1 when that reply was null.
        if (pollResResponse != null && pollResResponse.isUploadSuccess()) {
            upload.successUpload();
            upload.link = pollResResponse.data.xBssFilename;
            upload.hash = pollResResponse.data.xBssHash;
            getUploadListener().onStart(upload);
        } else {
            upload.failedUpload();
            getUploadListener().onResult(upload, false, null == pollResResponse ? "" : pollResResponse.errmsg,
                    null == pollResResponse ? -1 : pollResResponse.errcode);
        }
        return pollResResponse;
    }

    /**
     * Tracks one part through at most two attempts: a call made with retry set re-posts the part
     * once on failure, passing retry false so the second outcome is final. The two counters are
     * shared by all parts of one uploadParts run.
     */
    public class UploadPartCallback implements Callback<UploadPartResponse> {
        SVSyraTro engine;
        MVUploadStatusData uploadData;
        PartsItem item;
        AtomicInteger successCount;
        AtomicInteger pendingCount;
        private BaseUpload upload;
        long totalSize;
        boolean retry;

        public UploadPartCallback(@NonNull SVSyraTro engine, BaseUpload upload,
                                  @NonNull MVUploadStatusData data, @NonNull PartsItem item,
                                  @NonNull AtomicInteger successCount, @NonNull AtomicInteger pendingCount,
                                  long totalSize, boolean retry) {
            this.engine = engine;
            this.upload = upload;
            this.uploadData = data;
            this.item = item;
            this.successCount = successCount;
            this.pendingCount = pendingCount;
            this.totalSize = totalSize;
            this.retry = retry;
        }

        @Override
        public void onFailure(Call<UploadPartResponse> call, Throwable t) {
            Logger.debug("UploadMVTask", "onFailure: " + item.sn + "," + t);
            if (retry) {
                engine.uploadPart(upload, uploadData, item, successCount, pendingCount, false);
                Logger.debug("UploadMVTask", "onFailure: fail 重试 " + item.sn);
            } else {
                // A part that fails for good is still counted as finished so the wait in
                // uploadParts can end, and it releases its concurrency slot; it adds nothing to
                // progress.
                successCount.incrementAndGet();
                pendingCount.decrementAndGet();
                Logger.debug("UploadMVTask", "onFailure: fail 总请求+1 当前请求-1 " + item.sn);
            }
        }

        @Override
        public void onResponse(Call<UploadPartResponse> call, Response<UploadPartResponse> response) {
            Logger.debug("UploadMVTask", "onResponse: " + item.sn + "," + response.isSuccessful());

            // Drops the finished call from the per-upload list so a later cancel does not touch
            // it.
            HashMap<Long, List<Call>> calls = SVSyraTro.this.uploadCalls;
            if (calls != null) {
                List<Call> listCall = calls.get(upload.uploadId);
                if (listCall != null) {
                    boolean isRemove = listCall.remove(call);
                    Logger.debug("UploadMVTask", "onResponse: " + item.sn + ", remove call =" + isRemove);
                }
            }

            // Success needs an HTTP 2xx, a parsed body and status 1; anything else takes the retry
            // path.
            if (response.isSuccessful() && response.body() != null && response.body().status == 1) {
                successCount.incrementAndGet();
                pendingCount.decrementAndGet();
                // Progress is cumulative bytes over the file size: 2 MB done of a 10 MB file gives
                // 20. The stored percentage is only ever raised, never lowered.
                if (totalSize > 0) {
                    upload.currentSize += item.size;
                    int progress = (int) (upload.currentSize * 100 / totalSize);
                    if (progress > upload.currentProgress) {
                        upload.currentProgress = progress;
                    }
                    Logger.debug("UploadMVTask", "===progress: " + progress + ",currentProgress:" + upload.currentProgress);
                }
                // The listener is told after each successful part even when the percentage did not
                // change.
                SVSyraTro.this.notifyProgress(upload);

                Logger.debug("UploadMVTask", "onResponse: success 总请求+1 当前请求-1 " + item.sn);
            } else {
                if (retry) {
                    engine.uploadPart(upload, uploadData, item, successCount, pendingCount, false);
                    Logger.debug("UploadMVTask", "onResponse: fail 重试 " + item.sn);
                } else {
                    successCount.incrementAndGet();
                    pendingCount.decrementAndGet();
                    Logger.debug("UploadMVTask", "onResponse: fail 总请求+1 当前请求-1 " + item.sn);
                }
            }
        }
    }

    public void notifyProgress(BaseUpload mAudioSource) {
        getUploadListener().onProgress(mAudioSource, mAudioSource.currentProgress, -1.0F);
    }

    public void uploadPart(BaseUpload upload, @NonNull MVUploadStatusData data, @NonNull PartsItem item,
                           @NonNull AtomicInteger successCount, @NonNull AtomicInteger pendingCount, boolean retry) {
        // Checked on every attempt, so a retry launched from a callback after cancel does nothing.
        if (upload.isCancelUpload) {
            return;
        }
        // If the file has gone missing, the part is counted as finished here. A retry skipped
        // this way also releases the slot its first attempt took.
        if (!FileUtil.isExist(upload.path)) {
            // 文件不存在
            successCount.incrementAndGet();
            if (!retry) {
                pendingCount.decrementAndGet();
            }
            return;
        }
        // 配置OkHttpClient
        Retrofit.Builder builder = new Retrofit.Builder();
        // A shared client from UploadManager is used when available; otherwise Retrofit builds its
        // own. A new service is built for every part, against the host from the init reply.
        OkHttpClient client = UploadManager.getInstance().getHttpClient();
        if (null != client) {
            builder.client(client);
        }
        IUploadService svService = builder
                .baseUrl(data.uploadHost)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IUploadService.class);
        // Only this part's byte range is read into memory, so each request holds no more than the
        // part's size.
        byte[] partData = FileUtil.readFileData(upload.path, item.offset, item.size);
        RequestBody okr = RequestBody.create(MediaType.parse("video/mp4"), partData);

        // Parameters sit in a TreeMap, which keeps them in key order. The signature is computed
        // over all other parameters and added last, so it is not part of what it signs.
        TreeMap<String, String> map = new TreeMap<>();
        putCommonParams(upload, map);
        map.put("partSn", item.sn + "");
        map.put("uploadId", data.uploadId);
        String sign = SignUtils.signWithAppKey(map);
        map.put("signature", sign);

        // Only the first attempt takes a concurrency slot. The retry inherits it, and whichever
        // attempt ends last releases it.
        if (retry) {
            pendingCount.incrementAndGet();
        }
        Call<UploadPartResponse> call = svService.upload(okr, map);
        call.enqueue(new UploadPartCallback(SVSyraTro.this, upload, data, item, successCount,
                pendingCount, upload.size, retry));

        // Registers the call so cancelUploadingParts can reach it; a list is created the first
        // time an upload id is seen.
        List<Call> listCall = uploadCalls.get(upload.uploadId);
        if (null == listCall) {
            listCall = new CopyOnWriteArrayList<>();
            uploadCalls.put(upload.uploadId, listCall);
        }
        listCall.add(call);
        Logger.info(TAG, "add call uploadId =" + upload.uploadId + "  size=" + CollectionUtils.size(listCall));
    }

    /**
     * Posts each part not yet uploaded while keeping at most concurrentRequests in flight, then
     * waits, checking every 50 ms, until every listed part is counted finished. Null items and
     * parts already uploaded are counted at once. It returns early on cancel or when VideoUploader
     * is no longer running, leaving calls already sent to their callbacks.
     */
    public void uploadParts(@NonNull BaseUpload upload, UploadMVResponse response) {
        if (!response.hasParts()) {
            return;
        }
        AtomicInteger successCount = new AtomicInteger();
        AtomicInteger pendingCount = new AtomicInteger();
        List<PartsItem> list = response.data.parts;
        for (PartsItem item : list) {
            if (upload.isCancelUpload) {
                return;
            }
            if (null != item) {
                Logger.debug("UploadMVTask", "uploadParts: 第" + item.sn + (item.isUploaded == 0 ? "未上传" : "已上传"));
            }
            // With the cap at 4 and four parts pending, the loop sleeps until a callback lowers
            // pendingCount to 3.
            while (pendingCount.get() >= concurrentRequests) {
                if (VideoUploader.getInstance().isRunning() && !upload.isCancelUpload) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Logger.debug("UploadMVTask", "uploadParts: 超出并发请求数，等待...");
                } else {
                    return;
                }
            }

            if (null != item && item.isUploaded == 0) {
                uploadPart(upload, response.data, item, successCount, pendingCount, true);
            } else {
                successCount.incrementAndGet();
            }
        }

        while (!upload.isCancelUpload) {
            // successCount includes parts that failed for good, so reaching the list size means
            // every part has ended, not that all succeeded; the status poll decides the real
            // outcome.
            if (successCount.get() >= list.size()) {
                Logger.debug("UploadMVTask", "uploadParts: 分片上传完毕");
                return;
            }

            if (VideoUploader.getInstance().isRunning() && !upload.isCancelUpload) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.debug("UploadMVTask", "uploadParts: 上传中...");
            } else {
                return;
            }
        }
    }

    @Nullable
    public UploadMVResponse queryUploadStatus(BaseUpload upload, String uploadHost) {
        IUploadService svService = new Retrofit.Builder()
                .baseUrl(uploadHost)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IUploadService.class);

        TreeMap<String, String> map = new TreeMap<>();
        putCommonParams(upload, map);
        String sign = SignUtils.signWithAppKey(map);
        map.put("signature", sign);

        Call<UploadMVResponse> call = svService.uploadStatus(map);
        try {
            Response<UploadMVResponse> re = call.execute();
            return re.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared identity, session and file fields that all three endpoints receive. clienttime is in
     * whole seconds, so 12,345,678 ms becomes 12345.
     */
    private void putCommonParams(BaseUpload upload, TreeMap<String, String> map) {
        map.put("appid", SvEnvInnerManager.getInstance().getAppId());
        map.put("dfid", "-");
        map.put("clienttime", System.currentTimeMillis() / 1000 + "");
        map.put("clientver", SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext()) + "");
        map.put("mid", SystemUtils.getMid());
        map.put("uuid", DataCollectConfig.getUuid());
        map.put("userid", SvEnvInnerManager.getInstance().getMutableInfo().getUserId() + "");
        map.put("token", SvEnvInnerManager.getInstance().getMutableInfo().getToken());
        map.put("hash", upload.md5);
        map.put("bucket", upload.bucket);
        map.put("fileName", upload.fileName);
        map.put("authorization", upload.auth);
    }

    /**
     * Asks upload.host to open a part upload, sending the extension, the file size and the clamped
     * section size along with the common fields.
     */
    private UploadMVResponse initUpload(BaseUpload upload) {
        IUploadService svService = new Retrofit.Builder()
                .baseUrl(upload.host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IUploadService.class);

        TreeMap<String, String> map = new TreeMap<>();
        putCommonParams(upload, map);
        map.put("ext", upload.extendName);
        map.put("fileSize", upload.size + "");
        map.put("partSize", sectionSize + "");
        String sign = SignUtils.signWithAppKey(map);
        map.put("signature", sign);

        Call<UploadMVResponse> call = svService.uploadInit(map);
        UploadMVResponse data = null;
        try {
            Response<UploadMVResponse> re = call.execute();
            data = re.body();
        } catch (IOException e) {
            // Timeouts become a reply with errcode 100 and status 0, which uploadMV treats as
            // failed and reports with code 100; other I/O errors return null.
            if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                data = new UploadMVResponse();
                data.errcode = 100;
            }
            e.printStackTrace();
        }
        return data;
    }

    private void startPartUpload(BaseUpload upload, UploadMVResponse initUploadResponse) {
        if (initUploadResponse != null && initUploadResponse.isSuccess() && upload != null) {
            // The server's upload id string is stored on the upload, while the call registry stays
            // keyed by the numeric uploadId.
            upload.uploadIdStr = initUploadResponse.data.uploadId;
            uploadParts(upload, initUploadResponse);

            // After uploadParts returns, the registry entry is dropped. Calls still in flight keep
            // running, and their callbacks then find no list to remove from.
            List<Call> removeCalls = uploadCalls.remove(upload.uploadId);
            Logger.info(TAG, "startPartUpload uploadId =" + upload.uploadId + " removeCalls =" + CollectionUtils.size(removeCalls));
            if (!CollectionUtils.isEmpty(removeCalls)) {
                removeCalls.clear();

            }

        }
    }

    private void cancelUploadingParts(BaseUpload upload) {
        long uploadId = upload.uploadId;
        List<Call> listCall = uploadCalls.get(uploadId);

        Logger.info(TAG, "cancelUploadingParts uploadId =" + uploadId);
        // Only calls still registered are cancelled; each cancelled call delivers its callback to
        // onFailure.
        if (!CollectionUtils.isEmpty(listCall)) {
            for (Call call : listCall) {
                call.cancel();
            }

            List<Call> removeCalls = uploadCalls.remove(uploadId);
            Logger.info(TAG, "cancelUploadingParts removeCalls =" + CollectionUtils.size(removeCalls));
            if (!CollectionUtils.isEmpty(removeCalls)) {
                removeCalls.clear();
            }

        }

    }

    //region upload image

    private void uploadImage(BaseUpload upload) {
        try {
            // Single-request path for images. The listener sees success with the returned file
            // name, a failure carrying the reply's error code, or, on any exception, a fixed
            // message with code 880004.
            ImageUploadProtocol ip = new ImageUploadProtocol(upload.auth, upload.fileName, upload.extendName, upload.path);
            ImgUploadResponse res = ip.uploadImage2();

            if (res != null && res.getError_code() == 0) {
                upload.successUpload();
                upload.link = res.getData().getXbssfilename();
                getUploadListener().onStart(upload);
            } else {
                upload.failedUpload();
                getUploadListener().onResult(upload, false, "", res == null ? -1 : res.getError_code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            upload.failedUpload();
            getUploadListener().onResult(upload, false, "上传封面失败", 880004);
        } finally {
            // Runs on every path, after success or failure has already been reported.
            getUploadListener().onFailed(upload);
        }

    }
    //endregion
}
