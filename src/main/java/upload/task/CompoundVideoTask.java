package upload.task;

import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.shortvideo.media.base.api.SVCodecConfigHelp;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.process.api.MediaProcessApi;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import encode.PreEncodeDoneEvent;
import logging.Logger;
import vq.CommentHelper;

/**
 * First step of the upload bus: puts the edit session's sources together into one MP4 (the
 * session's compound video), at the session's resolution; progress entity 2. A compound video
 * that is still on disk (a resumed upload) is kept. Once it is made the pre-encode is done, which
 * the event bus hears.
 */
public class CompoundVideoTask extends Task {

    private static final String TAG = "CompoundVideoTask";

    private String business;
    private volatile MediaProcessApi process;

    public CompoundVideoTask() {
        super("CompoundVideoTask", 2);
    }

    /** The business type the video is made for, handed to the media process. */
    public void setBusiness2(String business) {
        this.business = business;
    }

    @Override
    public boolean run() {
        SyveNorSessionManager session = SyveNorSessionManager.getInstance();
        // A compound file still on disk is kept, so a resumed upload skips the remake.
        // DraftCompoundVideoTask clears this path first when it needs a fresh video.
        if (FileUtil.isFileExist(session.getCompoundMp4Path())) {
            return true;
        }
        List<SourceInfo> sources = session.getSourceInfoList();
        // Both null and an empty list fail here, before any file or process is made.
        if (sources == null || sources.isEmpty()) {
            setErrorInfo(1000000, "no source to put together");
            return false;
        }
        new File(SvConstantConfig.TEMP_FILE_DIR).mkdirs();
        // The destination name is appended straight to TEMP_FILE_DIR, so that path must end with a
        // separator. A random name per run keeps a failed run's leftover from meeting a later one.
        final String destPath = SvConstantConfig.TEMP_FILE_DIR + UUID.randomUUID() + ".mp4";
        // The result is set on the callback's thread and read here after the latch. The
        // countDown/await pair makes that write visible.
        final boolean[] made = {false};
        // Every callback outcome counts down once, so await returns on success, failure or cancel.
        final CountDownLatch latch = new CountDownLatch(1);
        process = new MediaProcessApi(sources, destPath);
        process.setBusiness(business);
        process.setCallback(new IProcessCallback() {
            @Override
            public void onProgress(int progress) {
                UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(2, progress));
            }

            @Override
            public void onSuccess() {
                // Success counts only when the output file really exists.
                made[0] = FileUtil.isFileExist(destPath);
                latch.countDown();
            }

            @Override
            public void onFail() {
                latch.countDown();
            }

            @Override
            public void onCancel() {
                latch.countDown();
            }
        });
        VideoProcessParam param = new VideoProcessParam();
        int[] resolution = session.getResolution();
        // Without a session resolution the video is made at 720x1280.
        param.targetVideoWidth = resolution != null ? resolution[0] : 720;
        param.targetVideoHeight = resolution != null ? resolution[1] : 1280;
        param.bitRate = SVCodecConfigHelp.getHdBitRate();
        param.comment = CommentHelper.getComment();
        process.init(new TranscodingEffectParam(), param, null);
        process.start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            process.cancel();
            Thread.currentThread().interrupt();
        }
        // Cleared so that a later stop has nothing to cancel.
        process = null;
        if (!made[0]) {
            Logger.error(TAG, "compound failed: " + destPath);
            // Any partial output is removed before the failure is reported.
            FileUtil.deleteFile(destPath);
            setErrorInfo(2000000, "compound failed");
            return false;
        }
        session.setCompoundMp4Path(destPath);
        return true;
    }

    @Override
    public void onComplete(boolean isSuccess) {
        super.onComplete(isSuccess);
        // The final progress for entity 2: 100 on success, or 0 with the error info on failure.
        UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(2, isSuccess ? 100 : 0, null, getInfo()));
        if (isSuccess) {
            SvEnvInnerManager.getInstance().eventBusPost(new PreEncodeDoneEvent());
        }
    }

    @Override
    public void stop() {
        super.stop();
        // The field is read once into a local because run may set it to null between the check and
        // the cancel.
        MediaProcessApi running = process;
        if (running != null) {
            running.cancel();
        }
    }
}
