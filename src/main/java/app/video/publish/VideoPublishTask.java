/*
 * Runs one video publish job end to end on a worker thread: transcode the clip, upload the cover
 * image, upload the transcoded video, then call the publish API with the resulting cover name and
 * video hash. The steps share the productInfo object, where each stores what it produced. Every
 * change of the shared state field is persisted through VideoPublishDao and reported to the
 * Action4 callback. State 6 is the failure state: any step that sets it makes the later steps
 * return early. Each step also skips itself when its product is already recorded, so running the
 * task again after reset resumes from the first missing step.
 */
package app.video.publish;

import account.UserAccount;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.zaltatro.common.useraccount.protocol.PuluVideoUgcUploader;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.modulesv.syvenor.transencoderhelper.HardwareDecodeManager;
import com.zaltatro.modulesv.syvenor.transencoderhelper.TransEncodeManager;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.videougc.bean.VideoPublishInfo;
import com.zaltatro.pulu.videougc.bean.VideoPublishProductInfo;
import com.zaltatro.pulu.videougc.protocol.MvQueryUploadUrlProtocol;
import com.zaltatro.pulu.videougc.protocol.PartUploadProtocol;
import com.zaltatro.pulu.videougc.protocol.UploadAuthApi;
import com.zaltatro.pulu.videougc.protocol.VideoPublishProtocol;
import com.zaltatro.shortvideo.media.base.api.SVCodecConfigHelp;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.process.api.MediaProcessApi;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.collect.db.VideoPublishDao;
import app.collect.db.VideoPublishRecord;

import rx.functions.Action1;
import rx.functions.Action4;

import vq.CommentHelper;
import util.animation.FileUtils2;

/**
 * Runnable publish job whose state field moves through 1 (transcoding), 2 (cover), 3 (video
 * upload), 4 (publishing), then 5 on success or 6 on failure or cancel.
 */
public class VideoPublishTask implements Runnable {
    private final Context context;
    private final Action4<Long, Integer, Integer, String> callback;
    private final VideoPublishInfo publishInfo;
    private final VideoPublishProductInfo productInfo;
    /**
     * Read by every step to stop after a failure. It is written from the transcoder and uploader
     * callbacks as well as from the running thread.
     */
    private int state = 0;
    private final long taskId;
    /**
     * Kept in a field only so that cancel can stop an upload that is in progress.
     */
    private PartUploadProtocol uploadProtocol;

    private MediaProcessApi transcoder;

    /**
     * When true, saveDraft returns without writing, so productInfo changes are no longer
     * persisted.
     */
    private boolean saveDisabled = false;

    public VideoPublishTask(long taskId, VideoPublishInfo publishInfo, VideoPublishProductInfo productInfo, Action4<Long, Integer, Integer, String> callback, Context context) {
        this.taskId = taskId;
        this.publishInfo = publishInfo;
        this.productInfo = productInfo;
        this.callback = callback;
        this.context = context;
    }

    /**
     * The order matters: uploadVideo and publishVideo read the transcoded path set here, and
     * publishVideo needs the cover name and video hash stored by the two upload steps. This method
     * blocks the calling thread while transcoding and during each network call.
     */
    private void execute() throws Exception {
        // When the proxy switch table is set and the proxy reports this call as supported, the
        // body is skipped. Most methods in this class open with the same guard.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33092723508744L).isSupported) {
            return;
        }
        transcodeVideo();
        uploadCover();
        uploadVideo();
        publishVideo();
    }

    /**
     * 视频发布接口
     */
    private void publishVideo() {
        // Final step. It sends the stored video hash and cover name to the publish endpoint and
        // blocks until the first result arrives.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33075543639052L).isSupported) {
            return;
        }
        // An earlier failure or a cancel leaves state at 6, and nothing is published.
        if (state == 6) {
            return;
        }
        updateState(4, 0, "");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(productInfo.getTranscodeVideoPath());

        int v_width = ImageUrlUtils.toInt(
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                , 0
        );

        int v_height = ImageUrlUtils.toInt(
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                , 0
        );
        // Only the larger of the two extracted sides is sent. For example, a 720x1280 file gives
        // dimension 1280.
        int dimension = Math.max(v_width, v_height);
        String covName = String.format("",
                productInfo.getCoverFileName().substring(0, 8),
                productInfo.getCoverFileName());

        BaseResult<VideoPublishProtocol.PublishResult> releaseRet = VideoPublishProtocol.publishVideo(
                productInfo.getVideoHash(),
                covName,
                publishInfo.getInstrument(),
                publishInfo.getIntro(),
                publishInfo.getSelnozoId(),
                publishInfo.getMixid(),
                publishInfo.getPrivacy(),
                publishInfo.getDuration(),
                dimension
        ).toBlocking().first();
        // Success needs status 1 and a non-null data payload. Otherwise the server's errmsg, or
        // "result is null" when there is no result at all, becomes the failure message.
        if (releaseRet != null && releaseRet.getStatus() == 1 && releaseRet.getData() != null) {
            updateState(5, 0, "");
        } else {
            updateState(6, 0, "publish failed " + (releaseRet != null ? releaseRet.getErrmsg() : "result is null"));
        }
    }


    /**
     * Runs the clip through MediaProcessApi and waits on a latch until one of the transcoder
     * callbacks releases it.
     */
    private void transcodeVideo() throws Exception {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33084133573646L).isSupported) {
            return;
        }
        updateState(1, 0, "");
        // A transcoded file from an earlier run is reused. State is still set to 1, but no new
        // encode starts.
        if (!TextUtils.isEmpty(productInfo.getTranscodeVideoPath()) && FileUtil.isFileExist(productInfo.getTranscodeVideoPath())) {
            //转码过的文件还存在
            return;
        }
        File videoFile = new File(this.publishInfo.getVideoPath());
        if (!videoFile.exists()) {
            updateState(6, 0, videoFile + " not exist");
            return;
        }
        File cachePath = getUgcCacheDir(this.context);
        // The encoder writes to a temporary name. Only on success is that file renamed to the
        // target, which keeps the source file name, so a half-written file is never recorded as
        // the transcoded path.
        File compressedFile = new File(cachePath, "transcode_" + System.currentTimeMillis());
        File targetFile = new File(cachePath, "transcode_" + System.currentTimeMillis() + "_" + videoFile.getName());
        compressedFile.delete();
        targetFile.delete();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this.publishInfo.getVideoPath());
        int v_width = ImageUrlUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
        int v_height = ImageUrlUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
        List<SourceInfo> sourceInfoList = new ArrayList<>();
        SourceInfo sourceInfo = new SourceInfo();
        sourceInfo.mSourcePath = this.publishInfo.getVideoPath();
        // Clip times are divided by 1000 before the subtraction, so the source duration is in
        // whole seconds and any fraction is dropped. For example, a start of 1500 and an end of
        // 9800 give a start of 1 and a duration of 8.
        sourceInfo.mStartTimeS = this.publishInfo.getClipStartTime() / 1000;
        sourceInfo.mDurationS = this.publishInfo.getClipEndTime() / 1000 - this.publishInfo.getClipStartTime() / 1000;
        sourceInfo.meidaType = 0;
        sourceInfo.mTransitionType = 0;
        sourceInfo.mTransitionDurationS = 0;
        sourceInfoList.add(sourceInfo);

        // Every terminal callback (success, cancel and fail) counts down. That is what lets
        // latch.await below return, and an interrupt there reaches executeSafely as a failure.
        final CountDownLatch latch = new CountDownLatch(1);
        transcoder = new MediaProcessApi(sourceInfoList, compressedFile.getPath());
        transcoder.setBusiness("puluVideoUgc");
        transcoder.setCallback(new IProcessCallback() {
            @Override
            public void onProgress(int progress) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(progress, this, 32946694618126L).isSupported) {
                    return;
                }
                updateState(1, progress, "");
            }

            @Override
            public void onSuccess() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 32950989585423L).isSupported) {
                    return;
                }
                // The output file is checked before it is trusted, because a success callback
                // without a file is treated as a failure.
                if (FileUtils2.fileExists(compressedFile.getPath())) {
                    compressedFile.renameTo(targetFile);
                    productInfo.setTranscodeVideoPath(targetFile.getPath());
                    postSaveDraft();
                } else {
                    // Draft saving runs even on failure paths, so whatever productInfo holds at
                    // that point is persisted.
                    postSaveDraft();
                    updateState(6, 0, "");
                }
                latch.countDown();
            }

            @Override
            public void onCancel() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 32959579520521L).isSupported) {
                    return;
                }
                postSaveDraft();
                updateState(6, 0, "");
                latch.countDown();
            }

            @Override
            public void onFail() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 32955284553224L).isSupported) {
                    return;
                }
                postSaveDraft();
                updateState(6, 0, "");
                latch.countDown();
            }
        });
        VideoProcessParam param = new VideoProcessParam();
        // 720x1280 is used only when the source metadata gave no positive width and height.
        param.targetVideoWidth = 720;
        param.targetVideoHeight = 1280;
        if (v_width > 0 && v_height > 0) {
            int[] ints = computeTargetSize(this.publishInfo.getVideoPath(), v_width, v_height);
            param.targetVideoWidth = ints[0];
            param.targetVideoHeight = ints[1];
        }
        int width = param.targetVideoWidth;
        int height = param.targetVideoHeight;
        // Bit rate tier comes from the target size, with the thresholds swapped for portrait. For
        // example, 1920x1080 takes the FHD rate, 1280x720 is not over 1280 and takes HD, and
        // portrait 720x1280 is not over 720 wide and takes HD.
        if (width > height) {
            if (width > 1280 && height > 720) {
                param.bitRate = SVCodecConfigHelp.getFhdBitRate();
            } else if (width > 960 && height > 540) {
                param.bitRate = SVCodecConfigHelp.getHdBitRate();
            } else {
                param.bitRate = SVCodecConfigHelp.getQhdBitRate();
            }
        } else if (width > 720 && height > 1280) {
            param.bitRate = SVCodecConfigHelp.getFhdBitRate();
        } else if (width > 540 && height > 960) {
            param.bitRate = SVCodecConfigHelp.getHdBitRate();
        } else {
            param.bitRate = SVCodecConfigHelp.getQhdBitRate();
        }
        param.useHardwareEncoder = TransEncodeManager.getInstance().isEncodeEnabled();
        param.useHardwareDecoder = HardwareDecodeManager.isHardwareDecodeEnabled();
        param.comment = CommentHelper.getComment();

        TranscodingEffectParam transcodingEffectParam = new TranscodingEffectParam();

        transcoder.init(transcodingEffectParam, param, null);
        transcoder.start();
        // Blocks until a transcoder callback counts down.
        latch.await();
    }

    /**
     * Writes a database record, so it is reached through postSaveDraft, which moves the call off
     * the main thread.
     */
    @WorkerThread
    private void saveDraft() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33058363769864L).isSupported) {
            return;
        }
        if (saveDisabled) {
            return;
        }
        // An existing record keeps its stored status and only gets fresh JSON for both info
        // objects. A new record takes the current state and a timestamp.
        VideoPublishRecord record = VideoPublishDao.queryLatestByTaskId(this.context, taskId);
        if (record != null) {
            record.setPublishRaw(JsonUtils.toJson(publishInfo));
            record.setPublishProductRaw(JsonUtils.toJson(productInfo));
        } else {
            record = new VideoPublishRecord(
                    JsonUtils.toJson(publishInfo),
                    JsonUtils.toJson(productInfo),
                    taskId,
                    state,
                    System.currentTimeMillis()
            );
        }
        // The delete runs before the replace so that the task's previous rows are removed before
        // the single record is written back.
        VideoPublishDao.deleteByTaskId(this.context, taskId);
        VideoPublishDao.replaceRecord(this.context, record);
    }

    /**
     * 上传封面
     */
    private void uploadCover() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33066953704458L).isSupported) {
            return;
        }
        // The cover step is skipped after a failure, and also when a cover file name is already
        // stored from an earlier run.
        if (state == 6) {
            return;
        }
        if (!TextUtils.isEmpty(productInfo.getCoverFileName())) {
            return;
        }
        // The cover path must be non-empty and pass FileUtil.isValidFile. Otherwise the task fails
        // with "cover path not exist".
        if (!TextUtils.isEmpty(publishInfo.getCoverPath()) && FileUtil.isValidFile(publishInfo.getCoverPath())) {
            updateState(2, 0, null);

            // An authorization must be obtained before the uploader is created, because its token
            // is passed to the uploader's constructor.
            UploadAuthApi.AuthResult authResult = UploadAuthApi.requestAuth("", "");

            if (authResult == null || !authResult.isSuccess()) {
                updateState(6, 0, "get auth failed");
                return;
            }

            PuluVideoUgcUploader puluVideoUgcUploader = new PuluVideoUgcUploader("", authResult.getAuthorization());

            UserAccount userAccount = puluVideoUgcUploader.uploadFilePath(publishInfo.getCoverPath());

            // The upload counts as successful only when the returned object is non-null, passes
            // isVip and has a non-empty user name. That user name is then stored as the cover file
            // name used by publishVideo.
            if (userAccount != null && userAccount.isVip() && !TextUtils.isEmpty(userAccount.getUserName())) {
                String updateCoverFileName = userAccount.getUserName();
                productInfo.setCoverFileName(updateCoverFileName);
                postSaveDraft();
            } else {
                updateState(6, 0, "upload cover failed");
                return;
            }
        } else {
            updateState(6, 0, "cover path not exist");
            return;
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33071248671755L).isSupported) {
            return;
        }
        if (state == 6) {
            return;
        }
        // A stored video hash means the video was already uploaded, so the step is skipped.
        if (!TextUtils.isEmpty(productInfo.getVideoHash())) {
            return;
        }
        if (!FileUtils2.fileExists(publishInfo.getCoverPath())) {
            updateState(6, 0, publishInfo.getCoverPath() + " not exist");
            return;
        }
        updateState(3, 0, "");
        String videoPath = productInfo.getTranscodeVideoPath();
        int duration = (int) FileUtil.getFileSize(videoPath);
        String hash = EncryptUtils.getFileHash(new File(videoPath));
        MvQueryUploadUrlProtocol mvQueryUploadUrlProtocol = new MvQueryUploadUrlProtocol();
        MvQueryUploadUrlProtocol.QueryUploadUrlResponse queryUploadUrlResponse = mvQueryUploadUrlProtocol.queryUploadUrl();
        // The upload domain must come back with status 1 and be non-empty before any part upload
        // starts.
        if (queryUploadUrlResponse == null || queryUploadUrlResponse.status != 1 || TextUtils.isEmpty(queryUploadUrlResponse.uploadDomain)) {
            updateState(6, 0, "MvQueryUploadUrlProtocol faild");
            return;
        }
        String uploadDomain = queryUploadUrlResponse.uploadDomain;
        // The progress action reports each upload tick as state 3 with that progress value.
        uploadProtocol = new PartUploadProtocol(
                uploadDomain,
                videoPath,
                duration,
                hash,
                "",
                new Action1<Integer>() {

                    @Override
                    public void call(Integer p) {
                        if (SwordSwitches.switches1 != null
                                && SwordProxy.proxy1Arg(p, this, 32963874487818L).isSupported) {
                            return;
                        }
                        updateState(3, p, "");
                    }

                }
        );
        // A response counts only when the upload succeeded, all parts were uploaded and the
        // response carries a URL.
        PartUploadProtocol.UploadMVResponse response = uploadProtocol.uploadInit2(4);
        if (response == null || !response.isUploadSuccess() || !response.isAllUpload() || TextUtils.isEmpty(response.data.url)) {
            updateState(6, 0, "upload video failed");
            return;
        }
        // The hash stored is the one the server returned, not the locally computed one. The draft
        // is saved so a later rerun skips this upload.
        productInfo.setVideoHash(response.data.hash);
        postSaveDraft();
    }

    /**
     * Returns the video_ugc folder under the app cache directory, creating it if needed. The
     * transcoder writes its output here.
     */
    public static File getUgcCacheDir(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 33079838606349L);
            if (result.isSupported) {
                return (File) result.result;
            }
        }
        File file = new File(context.getCacheDir(), "video_ugc");
        file.mkdirs();
        return file;
    }

    /**
     * Turns any exception thrown by the pipeline, including an interrupted latch wait, into state
     * 6 with the exception message.
     */
    private void executeSafely() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33097018476041L).isSupported) {
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            updateState(6, 0, e.getMessage());
        }
    }

    /**
     * The single place where state changes. It sets the field, writes the status for taskId to the
     * database and forwards taskId, state, progress and msg to the callback. Progress ticks arrive
     * here too, so the callback and the database write run once per tick.
     */
    private void updateState(int state, int progress, String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(state, progress, msg, this, 33049773834766L).isSupported) {
            return;
        }
        this.state = state;
        VideoPublishDao.updateStatus(this.context, this.taskId, state);
        callback.call(
                taskId,
                state,
                progress,
                msg
        );
    }

    /**
     * Returns the target {width, height} with the longer side capped at 1920 and the aspect ratio
     * kept.
     */
    public int[] computeTargetSize(String videoPath, int width, int height) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(videoPath, width, height, this, 33088428540943L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(videoPath);
        if (mediaInfo != null) {
            // Zero sizes are filled from the ffprobe result.
            if (width == 0 || height == 0) {
                width = mediaInfo.width;
                height = mediaInfo.height;
            }

            // For a rotation of 90 or 270, the ffprobe width and height are used swapped. For
            // example, a 1920x1080 stream rotated 90 becomes 1080x1920.
            if (mediaInfo.v_rotate != 0) {
                if (mediaInfo.v_rotate == 90 || mediaInfo.v_rotate == 270) {
                    // 宽高调换
                    width = mediaInfo.height;
                    height = mediaInfo.width;
                }
            }
        }

        if (width > 0 && height > 0) {
            // A square frame takes the portrait branch. For example, 3840x2160 scales by 0.5 to
            // 1920x1080, 1080x2400 scales by 0.8 to 864x1920, and 2000x2000 becomes 1920x1920.
            if (width > height) {
                if (width > 1920) {
                    float ratio = (float) 1920 * 1.0f / width;
                    height = (int) (height * ratio);
                    width = 1920;
                }
            } else {
                if (height > 1920) {
                    float ratio = (float) 1920 * 1.0f / height;
                    width = (int) (width * ratio);
                    height = 1920;
                }
            }

        } else {
            // Applies only when both the passed values and ffprobe give no positive size.
            width = 720;
            height = 1560;
        }
        return new int[]{width, height};
    }

    public int getState() {
        return state;
    }

    /**
     * Sets state back to 0 and nothing else, so a rerun gets past the state-6 guards. Products
     * already stored in productInfo stay, so the steps that made them are skipped.
     */
    public void reset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33045478867469L).isSupported) {
            return;
        }
        this.state = 0;
    }

    public void setSaveDisabled(boolean saveDisabled) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(saveDisabled, this, 33041183900172L).isSupported) {
            return;
        }
        this.saveDisabled = saveDisabled;
    }

    /**
     * Stops whichever transcoder or uploader has been created and marks the task failed, so the
     * remaining steps return early. A transcode stops blocking only if the transcoder then fires
     * one of its terminal callbacks.
     */
    public void cancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33054068802063L).isSupported) {
            return;
        }
        if (this.transcoder != null) {
            this.transcoder.cancel();
        }
        if (this.uploadProtocol != null) {
            this.uploadProtocol.cancel();
        }
        updateState(6, 0, "");
    }

    public void postSaveDraft() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 33062658737161L).isSupported) {
            return;
        }
        // On the main thread the save is handed to a background executor and runs later. On any
        // other thread it runs inline before this method returns.
        if (ThreadUtils2.isMainThread()) {
            ThreadUtils2.executeInBackground(new Runnable() {
                @Override
                public void run() {
                    saveDraft();
                }
            });
        } else {
            saveDraft();
        }
    }

    /**
     * Entry point for an executor. The whole pipeline runs on the calling thread.
     */
    @Override
    public void run() {
        executeSafely();
    }
}
