/*
 * Uploads a file in chunks whose size adapts to how long the previous chunk took, then asks the
 * server to merge the parts; uploads not flagged as chunked go through a single image request
 * instead. doUpload reaches dispatchUpload, which clears the cancel flag before choosing the path.
 * The chunk loop keeps its position, part count and next chunk length in one UploadChunkParam, and
 * computeChunkSize rewrites that length after every response. Every outcome goes to the base
 * engine's status listener through onResult, onProgress, onStart and onFailed, with numeric codes
 * that separate cancel, exceptions, bad chunk responses and merge errors.
 */
package com.zaltatro.modulesv.upload.uploadImpl;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.upload.listener.OnUploadStatusListener;
import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.protocol.ImageUploadProtocol;
import com.zaltatro.modulesv.upload.protocol.NewUploadProtocol;
import com.zaltatro.modulesv.upload.protocol.UploadCompleteProtocol;
import com.zaltatro.modulesv.upload.uploadImpl.entity.ChunkResponse;
import com.zaltatro.modulesv.upload.uploadImpl.entity.ImgUploadResponse;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadCompleteResponse;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

import com.zaltatro.common.utils.EncryptUtils;
import engine.AbstractUploadEngine;
import util.FileChunkReader;
import logging.Logger;
import utils.NetworkTypeUtil;

/**
 * 动态块上传
 */
public class SyraTro extends AbstractUploadEngine {

    // 上传处理器的配置参数
    private static int minChunkSize = 150 * 1024;// 块大小，默认为150KB
    private static int maxChunkSize = 3 * 1024 * 1024;// 块大小，最大为3MB
    /**
     * These duration bounds in ms pick the resize rule in computeChunkSize. Up to 1500 doubles the
     * chunk, up to 2500 multiplies it by 1.25, and up to 3000 keeps it. Up to 4000 multiplies it
     * by 0.75, and anything longer restarts from the network-based size.
     */
    private static int fastUploadMs = 1500;// 极速上传
    private static int mediumUploadMs = 2500;// 中速上传
    private static int slowUploadMs = 3000;// 较慢上传
    private static int verySlowUploadMs = 4000;// 很慢上传

    /**
     * The last duration scales the length, which is then clamped to the 150 KB to 3 MB range and
     * fitted to the remaining bytes. A duration of 0 or less matches no branch, so the length is
     * unchanged. Compound assignment truncates back to long, so 150000 bytes after 2000 ms becomes
     * 187500. Worked example: total 1000000, offset 600000, length 300000 after 2000 ms gives
     * 375000. The remaining 400000 leaves 25000, which is less than half of 375000, so the whole
     * 400000 is returned. A merged tail can therefore reach 1.5 times maxChunkSize.
     */
    private long computeChunkSize(long chunkUploadTime, long chunkLength, long totalLength, long offset) {
        stevec: {
            if (chunkUploadTime > 0 && chunkUploadTime <= fastUploadMs) {
                // 极速模式，块大小增大一倍
                chunkLength *= 2;
                break stevec;
            }
            if (chunkUploadTime > fastUploadMs && chunkUploadTime <= mediumUploadMs) {
                // 匀速快的模式，块大小增大1.25倍
                chunkLength *= 1.25;
                break stevec;
            }
            if (chunkUploadTime > mediumUploadMs && chunkUploadTime <= slowUploadMs) {
                // 匀速慢的模式，块大小维持不变
                break stevec;
            }
            if (chunkUploadTime > slowUploadMs && chunkUploadTime <= verySlowUploadMs) {
                // 比较慢的模式，块大小减小至0.75倍
                chunkLength *= 0.75;
                break stevec;
            }
            // A very slow chunk does not shrink gradually; it drops back to the size chosen from
            // the network type.
            if (chunkUploadTime > verySlowUploadMs) {//塌顶：请求任务超过espire时间
                chunkLength = limitChunkByNetwork(totalLength);
            }

        }
        if (chunkLength > maxChunkSize) {
            chunkLength = maxChunkSize;
        }
        if (chunkLength <= minChunkSize) {
            chunkLength = minChunkSize;
        }
        // 尾数利用
        long leftLength = totalLength - offset;
        if (offset + chunkLength > totalLength) {
            chunkLength = leftLength;
        } else {
            if (leftLength - chunkLength < 0.5 * chunkLength) {
                // 最后一块大小不足本块一半，合并为一块
                chunkLength = leftLength;
            }
        }
        return chunkLength;
    }

    private long chunkSizeFor(UploadChunkParam params) {
        return computeChunkSize(params.chunkUploadTime, params.chunkLength, params.totalLength, params.offset);
    }

    /**
     * The bitrate from FfprobeApi only feeds UploadChunkParam.byteRate, which is used here only in
     * a log line. A null MediaInfo or a non-positive bitrate leaves it at 0.
     */
    private void uploadChunked(final BaseUpload upload) {
        final NewUploadProtocol protocol = new NewUploadProtocol(upload);

        // Each chunk request may be retried up to 3 times inside queryProgressWithRetry.
        protocol.setMaxRetry(3);//每个包最多重试3次
        final OnUploadStatusListener uploadStatusListener = getUploadStatusListener();
        // 开始上传
        upload.runUpload();
        if (uploadStatusListener != null) {
            uploadStatusListener.onResume(upload);
        }
        long totalLength = upload.size;
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(upload.path);
        int bitrate = 0;
        if (mediaInfo != null && mediaInfo.bit_rate > 0) {
            bitrate = mediaInfo.bit_rate;
        }
        final SyraTro.UploadChunkParam params = new SyraTro.UploadChunkParam(totalLength, bitrate);
        // This becomes true only when a chunk response is not status 1, right before that branch
        // returns.
        final AtomicBoolean isSucceed = new AtomicBoolean(false);
        RandomAccessFile accessFile = null;
        try {
            if (uploadStatusListener != null) {
                uploadStatusListener.onProgress(upload, 0, upload.currentSize);
            }
            // Cancellation is checked at the top of each iteration, so a cancel takes effect
            // before the next chunk is read.
            while (params.offset < params.totalLength) {
                if (upload.isCancelUpload) {
                    // 更新上传失败
                    upload.failedUpload();
                    if (uploadStatusListener != null) {
                        uploadStatusListener.onResult(upload, false, "取消上传", 880003);
                        uploadStatusListener.onFailed(upload);
                    }
                    return;
                }
                if (isSucceed.get()) {
                    break;
                }

                // The file is opened once, reused for every chunk and retry read, and closed in
                // the finally block.
                if (accessFile == null) {
                    accessFile = new RandomAccessFile(upload.path, "r");
                }

                final RandomAccessFile finalFile = accessFile;
                // The offset later advances by the bytes actually returned, not by the requested
                // params.chunkLength.
                byte[] chunkBytes = FileChunkReader.readChunk(finalFile, params.offset, (int) params.chunkLength);
                final int getLength = chunkBytes.length;

                final long chunkLength = (long) getLength;
                final int partNumber = params.chunkIndex + 1;
                params.chunkStartTime = System.currentTimeMillis();
                // Part numbers are 1-based, and the third argument is the end offset of this chunk
                // in the file.
                protocol.setChunk(chunkBytes, partNumber, params.offset + chunkLength);
                // A final copy is needed because the retry listener must keep re-reading this
                // chunk's start while params.offset moves on.
                final long offset = params.offset;

                // A retry re-reads the same range. params.chunkLength still holds the requested
                // length here, because it is recomputed only after queryProgressWithRetry returns.
                // An initiative retry renumbers the part as failedCount + 1. The listener returns
                // false when the upload was cancelled or the re-read throws.
                NewUploadProtocol.AutoRetryListener retryListener = new NewUploadProtocol.AutoRetryListener() {
                    @Override
                    public boolean onRetry(boolean isInitiativeRetry, int failedCount) {
                        try {
                            if (upload.isCancelUpload) {
                                return false;
                            }
                            Logger.debug("FxSyraTro", "onRetry: ");
                            upload.isNetRetry = true;
                            byte[] chunkBytes = FileChunkReader.readChunk(finalFile, offset, (int) params.chunkLength);
                            int initPartNumber = partNumber;
                            if (isInitiativeRetry) {
                                initPartNumber = failedCount + 1;
                            }
                            protocol.setChunk(chunkBytes, initPartNumber, offset + params.chunkLength);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                        return true;
                    }
                };
                ChunkResponse response = protocol.queryProgressWithRetry(retryListener);

                // This cancel check runs after the request returns, so a cancel during the request
                // is reported before the response is used.
                if (upload.isCancelUpload) {
                    // 更新上传失败
                    upload.failedUpload();
                    if (uploadStatusListener != null) {
                        uploadStatusListener.onResult(upload, false, "取消上传", 880003);
                        uploadStatusListener.onFailed(upload);
                    }
                    return;
                }

                //记录上传时间，用于计算动态块
                params.lastResponseTime = System.currentTimeMillis();//以接口响应时间为准
                // The measured time runs from just before setChunk to the response, so retries of
                // this chunk count toward it.
                long timeUse = params.lastResponseTime == 0 ? 0 : params.lastResponseTime - params.chunkStartTime;
                params.chunkUploadTime = timeUse;
                //更新下次动态块长度
                params.chunkLength = chunkSizeFor(params);
                params.totalUploadTime += params.chunkUploadTime;
                Logger.debug("FxSyraTro", "chunkUpload: new_upload chunkLength = " + params.chunkLength + "  chunkUploadTime = " + timeUse + "  offset = " + params.offset + "  length = " + getLength);
                int progress;
                // Status 1 accepts the chunk. Progress is rounded, so 450000 of 1000000 bytes
                // reports 45.
                if (response != null && response.status == 1) {
                    params.offset += chunkLength;
                    params.chunkIndex++;
                    // 上传进度回调
                    progress = Math.round(params.offset * 100f / params.totalLength);
                    upload.offsetUpload((int) params.offset);
                    if (uploadStatusListener != null) {
                        uploadStatusListener.onProgress(upload, Math.min(progress, 100), upload.currentSize);
                    }
                    continue;
                } else {
                    // Any other status ends the upload with the response's error_code, or 880005
                    // when the response is null.
                    isSucceed.lazySet(true);
                    upload.failedUpload();
                    if (uploadStatusListener != null) {
                        uploadStatusListener.onResult(upload, false, "", response == null ? 880005 : response.error_code);
                        uploadStatusListener.onFailed(upload);
                    }
                }
                return;
            }
            Logger.debug("FxSyraTro", "chunkUpload -> total upload time : " + params.totalUploadTime + " ms");
        } catch (Exception e) {
            Logger.debug("FxSyraTro", "chunkUpload: errMsg=" + e.getMessage());
            e.printStackTrace();
            // 更新上传失败
            upload.failedUpload();
            if (uploadStatusListener != null) {
                uploadStatusListener.onResult(upload, false, e.getMessage(), 880004);
                uploadStatusListener.onFailed(upload);
            }
            return;
        } finally {
            // Runs on every exit from the try, including the early returns for cancel and chunk
            // failure.
            Logger.debug("FxSyraTro", "chunkUpload: upload2 动态块上传 Complete  isSucceed = " + !isSucceed.get() + "  totalTime =" + params.totalUploadTime);
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (upload.isFailed()) {
            if (uploadStatusListener != null) {
                uploadStatusListener.onResult(upload, false, "", 880002);
                uploadStatusListener.onFailed(upload);
            }
            return;
        }

        /**
         * 合并
         */
        String fileMd5 = "";
        // If hashing throws, the merge is still attempted with an empty MD5.
        try {
            fileMd5 = EncryptUtils.getFileMd5(new File(upload.path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int errorCode = 0;
        // The merge is tried at most twice and stops at the first result of 0. params.chunkIndex
        // now equals the number of parts accepted.
        for (int i = 0; i <= 1; i++) {
            errorCode = completeUpload(upload, fileMd5, params.chunkIndex);
            if (errorCode == 0) {
                //合并成功 退出循环
                break;
            }
        }

        if (uploadStatusListener == null) {
            return;
        }
        // Success is reported through onStart and failure through onResult with the merge code.
        // onFailed follows in both cases.
        if (errorCode == 0) { // 上传成功
            getUploadStatusListener().onStart(upload);
        } else { // 上传失败
            getUploadStatusListener().onResult(upload, false, "", errorCode);
        }
        getUploadStatusListener().onFailed(upload);
    }

    /**
     * Returns 0 after storing the link and hash. It returns the server's error_code on a non-zero
     * code, 100 on a null response and 880004 on an exception, marking the upload failed in each
     * of those cases.
     */
    private int completeUpload(BaseUpload upload, String fileMd5, int chunks) {
        try {
            UploadCompleteResponse response = new UploadCompleteProtocol(upload.host, upload.uploadId + "", upload.auth, upload.fileName, chunks, fileMd5).completeUpload();
            if (response == null || response.getError_code() != 0) {
                upload.failedUpload();
                return response == null ? 100 : response.getError_code();
            }
            // 更新上传成功
            upload.successUpload();
            upload.link = response.getData().getXbssfilename();
            upload.hash = response.getData().getXbsshash();
            return 0;
        } catch (Exception e) {
            upload.failedUpload();
            return 880004;
        }
    }

    // 上传单图
    private void uploadCover(BaseUpload upload) {
        try {
            ImageUploadProtocol protocol = new ImageUploadProtocol(upload.auth, upload.fileName, upload.extendName, upload.path);
            ImgUploadResponse response = protocol.uploadImage2();
            if (response == null || response.getError_code() != 0) {
                // 更新上传失败
                upload.failedUpload();
                getUploadStatusListener().onResult(upload, false, "", response == null ? -1 : response.getError_code());
                return;
            }
            // 更新上传成功
            upload.successUpload();
            upload.link = response.getData().getXbssfilename();
            // 上传结束回调
            getUploadStatusListener().onStart(upload);
        } catch (Exception e) {
            e.printStackTrace();
            // 更新上传失败
            upload.failedUpload();
            getUploadStatusListener().onResult(upload, false, "上传封面失败", 880004);
        } finally {
            getUploadStatusListener().onFailed(upload);
        }
    }

    // 上传参数
    class UploadChunkParam {
        public long totalUploadTime;
        public long chunkUploadTime = 0; // 块上传耗时(ms)
        public long lastResponseTime = 0; // 最后一次完整包的响应返回时间戳
        public long chunkStartTime = 0; // 块上传开始时间戳
        public long chunkLength = 0; // 动态块大小(byte)
        public long totalLength;
        public long offset = 0; // 块指针
        public int chunkIndex = 0; // 块序号
        /**
         * Bytes per second derived from the probed bitrate, for example 1000000 b/s becomes 125000
         * B/s.
         */
        public int byteRate = 0;

        public UploadChunkParam(long totalLength, int bitrate) {
            this.totalLength = totalLength;
            // The first chunk length comes from the network type and is capped at the file size.
            chunkLength = limitChunkByNetwork(totalLength);
            byteRate = Math.round(bitrate / 8F);
            Logger.debug("FxSyraTro", "UploadChunkParam: bitrate=: " + bitrate + " b/s,mByteRate=" + byteRate + " B/s");
        }

    }

    @Override
    public void cancel(BaseUpload baseUpload) {
        // Only sets the flag. An in-flight chunk request still finishes before the loop sees it.
        if (baseUpload != null) {
            baseUpload.isCancelUpload = true;
        }
    }

    @Override
    public void upload(BaseUpload baseUpload) {
        enqueueUpload(baseUpload);
    }

    private void dispatchUpload(BaseUpload baseUpload) {
        // Clearing the flag lets an upload that was cancelled earlier run again.
        baseUpload.isCancelUpload = false;
        if (baseUpload.isChunkUpload) {
            uploadChunked(baseUpload);
        } else {
            uploadCover(baseUpload);
        }
    }

    @Override
    public void doUpload(BaseUpload baseUpload) {
        dispatchUpload(baseUpload);
    }

    /**
     * 按网络类型确定初始块大小，不超过文件总长度
     */
    public long limitChunkByNetwork(long totalSize) {
        // Network types 0 and 3 start at three times the minimum (450 KB); all others start at 150
        // KB. The result is capped at totalSize, so a 100 KB file is sent as a single 100 KB
        // chunk.
        int networkType = NetworkTypeUtil.getNetworkType(SvEnvInnerManager.getInstance().getContext());
        long chunkLen = minChunkSize;
        if (networkType == 0 || networkType == 3) {
            chunkLen = minChunkSize * 3;
        }
        if (chunkLen > totalSize) {
            chunkLen = totalSize;
        }
        return chunkLen;
    }
}
