/*
 * Grabs one frame from the session's compound MP4 and writes it as a compressed JPEG to a fresh
 * temp frame path. It records that path as the session's first-frame path and, if no cover is set
 * yet, as the cover path too. run checks the source file, makes up to two extraction attempts
 * unless interrupted, and sets an error code when it fails. onComplete then reports progress code
 * 3 with the framePath that run stored, and posts a cover event.
 */
package upload.task;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.VideoSnapshot;

import app.media.cover.VideoCoverUtils;
import com.zaltatro.common.utils.BitmapHelper;
import util.FileUtils2;
import logging.Logger;
import app.stub2.VideoCoverEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MakeFirstFrameTask extends Task {

    private static final String TAG = "MakeFirstFrameTask";

    private String framePath;
    /**
     * Media time handed to both the snapshot call and the thumbnail fallback; the no-argument
     * constructor leaves it at 0.
     */
    private int frameTime = 0;

    public MakeFirstFrameTask() {
        super("MakeFirstFrameTask", 4);
    }

    public MakeFirstFrameTask(int frameTime) {
        super("MakeFirstFrameTask", 4);
        this.frameTime = frameTime;
    }

    /**
     * Returns true only when a bitmap was obtained and imgPath exists afterwards; any exception
     * thrown on the way is printed and turns into false.
     */
    private boolean extractFrame(String videoPath, String imgPath) {
        Logger.debug(TAG, "makeFirstFrame: videoPath=" + videoPath + " imgPath=" + imgPath);
        String dir = SvConstantConfig.TEMP_DIR;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = dir + System.currentTimeMillis() + ".jpeg";
        VideoSnapshot videoSnapshot = new VideoSnapshot(videoPath, fileName, 0);
        Bitmap bitmap = null;
        FileOutputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            // For this business type the frame is decoded from the first material's file rather
            // than taken from the video.
            if ("kg_heartbeat_make_video".equals(VideoUploader.getInstance().curBusinessType)) {
                bitmap = BitmapHelper.decodeFile(SyveNorSessionManager.getInstance().getMaterialList().get(0).getPath());
            } else {
                Logger.debug(TAG, "setMediaTime start  = " + System.currentTimeMillis());
                bitmap = videoSnapshot.setMediaTime(frameTime);
                Logger.debug(TAG, "setMediaTime end  = " + System.currentTimeMillis());
                // The thumbnail helper is tried only when the snapshot yields no bitmap.
                if (bitmap == null) {
                    Logger.debug(TAG, "getVideoThumbnail start  = " + System.currentTimeMillis());
                    bitmap = VideoCoverUtils.getVideoThumbnail(videoPath, 0, frameTime);
                    Logger.debug(TAG, "getVideoThumbnail end  = " + System.currentTimeMillis());
                }
            }
            if (bitmap != null) {
                fis = new FileOutputStream(imgPath);
                // Compresses with a size target of 150 * 1024 = 153600 and quality 90, then writes
                // the buffered bytes straight into imgPath.
                baos = VideoCoverUtils.compressToSize(bitmap,
                        150 * 1024, 90);
                baos.writeTo(fis);
                baos.flush();
            }
            Logger.debug(TAG, "makeFirstFrame complete bitmap = " + bitmap);
            // Both checks matter: a bitmap could exist while the write failed to produce a file.
            boolean success = (bitmap != null && FileUtil.isExist(imgPath));
            if (success) {
                SyveNorSessionManager.getInstance().setFirstFramePath(imgPath);
                // A cover path that is already set is kept, so the frame only fills an empty cover
                // slot.
                if (TextUtils.isEmpty(SyveNorSessionManager.getInstance().getVideoCoverPath())) {
                    SyveNorSessionManager.getInstance().setVideoCoverPath(imgPath);
                }
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed after every path through the try, and errors from closing are
            // ignored.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
            }
        }
        // Reached only after an exception, because the try block returns on every other path.
        return false;
    }

    /**
     * Logs the failure and deletes whatever is at imgPath so a half-written frame does not stay
     * behind.
     */
    private void reportError(Exception e, String imgPath) {
        Logger.error(TAG, "makeFirstFrame exception");
        FileUtils2.delete(imgPath);
    }

    @Override
    public void onComplete(boolean isSuccess) {
        super.onComplete(isSuccess);
        // Reports progress 100 on success and 0 otherwise, together with the frame path and task
        // info; framePath is still null if run never got that far.
        UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(3, isSuccess ? 100 : 0, framePath, getInfo()));
        SvEnvInnerManager.getInstance().eventBusPost(new VideoCoverEvent());
    }

    @Override
    public boolean run() {
        // A task that already succeeded returns at once and keeps its earlier frame.
        if (isSuccess()) {
            return true;
        }
        String coverPath = SyveNorSessionManager.getInstance().getCompoundMp4Path();
        // A new temp path is generated on every run, and onComplete later reads it.
        framePath = SyveNorSessionManager.generateTempFramePath();

        boolean success = false;
        if (isSuccess() && FileUtil.isExist(coverPath)) {
            Logger.debug(TAG, "run: isSuccess()=" + isSuccess());
            return false;
        }
        Logger.debug(TAG, "run: coverPath=" + coverPath);
        // Without the source video no attempt is made; the error code is 1000000.
        if (!FileUtil.isExist(coverPath)) {
            reportError(new Exception("封面获取失败"), framePath);
            setErrorInfo(1000000, "0");
            Logger.debug(TAG, "run: success=" + success);
            Logger.debug(TAG, "run: isSuccess()=" + isSuccess());
            return false;
        }
        int tryCount = 0;
        int retryMax = 1;
        // tryCount takes the values 0 and 1, so there are at most two attempts. An interrupted
        // task skips extraction but still counts the attempt.
        while (tryCount <= retryMax) {
            if (!interrupter.isInterrupt()) {
                success = extractFrame(coverPath, framePath);
            }
            if (success) {
                break;
            }
            tryCount++;
        }
        if (!success) {
            reportError(new Exception("封面获取失败"), framePath);
            // Set only after both attempts have failed, which separates this case from the
            // missing-video code.
            setErrorInfo(2000000, "0");
        }
        Logger.debug(TAG, "run: success=" + success);

        Logger.debug(TAG, "run: isSuccess()=" + isSuccess());
        return success;
    }

    @Override
    public void stop() {
        super.stop();
    }
}
