/*
 * Drives a preview player for lyric and photo videos and turns the same inputs into export jobs.
 * The builder methods turn photo paths, beat times or media items into SourceInfo clip lists and
 * record clip boundary times in photoStartTimeList, which setPhotoEffect later reads to place
 * motion effects, so a data-source setter has to run before setEffectParam. The output methods
 * rebuild the clip list, copy the preview's current effect params into a TranscodingEffectParam,
 * add logo watermarks written as PNG files, and hand both to a save thread. Player callbacks are
 * forwarded to listeners set on this object, and release stops the player, any import and every
 * save thread.
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLES20;
import android.os.Environment;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.IntRange;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.modulesv.lyricvideoeffect.util.AIFontUtil;
import com.zaltatro.modulesv.lyricvideoeffect.util.FileUtil;
import com.zaltatro.modulesv.lyricvideoeffect.util.LyricDataUtil;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.shortvideo.media.api.effect.MagicTextParam;
import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.svplayer.media.api.effect.utils.ImageUtil;
import com.zaltatro.shortvideo.media.api.player.EditEffectWrapper;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.api.VideoImportApi;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.effect.NozoomWatermarkParam;
import com.zaltatro.shortvideo.media.player.EditPlayer;
import com.zaltatro.shortvideo.media.player.listener.OnCompletionListener;
import com.zaltatro.shortvideo.media.player.listener.OnErrorListener;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnRenderStartListener;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import common.BitmapLoader;
import common.FileUtils2;
import common.ListUtils;
import common.Logger;
import app.media.cover.VideoCoverUtils;

/**
 * Wraps an SyveNorPlayView for previewing lyric videos and builds the source lists and effect
 * params that the save threads use to export them. Times are in milliseconds while building, and
 * seconds once stored in SourceInfo or the effect params.
 */
public class LyricVideoNewImpWrapper implements ILyricVideoNewView {
    /**
     * Starts on shared external storage, but the constructor replaces it with a path under the
     * app-specific external files dir; because it is static, each new instance rewrites it for all
     * instances.
     */
    public static String LYRICS_VIDEO_DIR = Environment.getExternalStorageDirectory() + File.separator + "kugou" + File.separator + "sv" + File.separator + "lyrics_video";
    /**
     * Length cap in seconds for previews and exports; the builders multiply it by 1000 to work in
     * ms, so 30 gives 30000 ms. It is static and changed by setMaxVideoDuration, so a value set
     * through one instance holds for every instance.
     */
    private static float MAX_VIDEO_TIME_S = 30 * 1.0f;
    /**
     * Enter and exit time in seconds that setLyricData gives to lyric rows longer than 2 s.
     */
    private static final float DEFAULT_LYRIC_ANIMATE_TIME = 1.0f;
    /**
     * Zoom cycle length in seconds: a zoom effect runs this long and starts half of it (0.25 s)
     * before the clip boundary. setLyricData also uses it as the enter time for rows between 1 and
     * 2 s long.
     */
    private static final float DEFAULT_EFFECT_ANIMATE_CYCLE_TIME = 0.5f;
    /**
     * Length in seconds of non-zoom motion effects, and the minimum clip length a boundary needs
     * before the builders record it in photoStartTimeList.
     */
    private static final float DEFAULT_EFFECT_ANIMATE_TIME = 0.4f;
    /**
     * Path of the PNG saved by setWaterBitmap; once set, later calls reuse the file instead of
     * saving again.
     */
    private String waterMarkPath = null;
    /**
     * Preview player; release sets it to null, after which the null-checked methods return early
     * and getView returns null.
     */
    private SyveNorPlayView mEffectVideoView;
    private ILyricVideoView.OnLVCompletionListener mOnLVCompletionListener;
    private ILyricVideoView.OnLVErrorListener mOnLVErrorListener;
    private ILyricVideoView.OnLVPreparedListener mOnLVPreparedListener;
    private ILyricVideoView.OnLVRenderStartListener mOnLVRenderStartListener;
    /**
     * Start times in seconds of the clip boundaries to animate. getSourceInfoWithMedia,
     * getChargeSourceInfos and getSourceInfos rewrite it and setPhotoEffect reads it;
     * getSourceInfoWithVideo leaves it as it was.
     */
    private List<Float> photoStartTimeList;
    private VideoImportApi videoImportApi;
    private LyricVideoSaveThread lyricVideoSaveThread;
    /**
     * AI font settings from setAIFontConfig: mAIContentInset is used for the preview and
     * mAIFontOutputContentInset for exports, where a null value is replaced by a default that is
     * then kept.
     */
    private String mAITemplatePath;
    private String mAIFontPath;
    private String filterPath;
    private float mFilterStrength;
    private int mAIFontSize;
    private Rect mAIContentInset;
    private Rect mAIFontOutputContentInset;
    /**
     * Lyrics and end time, captured only when setLyricEffect selects animType 6, for building the
     * AI prompt param at export.
     */
    private LyricData lyricData;
    private long endMs;
    /**
     * Save threads are kept so stopChargeOutput can stop them; mergeChargeShareThread is
     * reassigned by both merge steps, so it holds the latest one.
     */
    private ChargeVideoSaveThread chargeVideoSaveThread;
    private ChargeVideoSaveThread mergeChargeShareThread;
    private boolean mIsMiniApp = false;

    /**
     * Forwards each player event to the matching listener field. The wrappers read those fields
     * when the callback fires, so listeners set later through the setters still receive events.
     */
    public LyricVideoNewImpWrapper(Context context) {
        LYRICS_VIDEO_DIR = context.getExternalFilesDir(null) + File.separator + "kugou" + File.separator + "sv" + File.separator + "lyrics_video";
        mEffectVideoView = new SyveNorPlayView(context);

        mEffectVideoView.setOnRenderStartListener(onRenderStartListener);
        mEffectVideoView.setOnCompletionListener(onCompletionListener);
        mEffectVideoView.setOnErrorListener(onErrorListener);
        mEffectVideoView.setOnPreparedListener(onPreparedListener);
    }

    @Override
    public void importVideoData(String srcInfo, String outPath, OnLVVideoImportListener onLVVideoImportListener) {
        // Probes the file; when it cannot be read the method returns without calling any listener
        // callback.
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(srcInfo);
        if (mediaInfo == null) return;
        // Transcodes only when the video is larger than 1280x720 in either orientation or a side
        // is not a multiple of 4. For 1920x1080, 1920 > 1280 and 1080 > 720, so it is imported;
        // 1280x720 passes every test, nothing happens and no callback is sent; 1278x720 is
        // imported because 1278 % 4 is 2.
        if ((mediaInfo.width > 1280 && mediaInfo.height > 720) || (mediaInfo.width > 720 && mediaInfo.height > 1280) || mediaInfo.height % 4 != 0 || mediaInfo.width % 4 != 0) {
            // Creates the output file before the import writes to it.
            com.zaltatro.shortvideo.media.api.effect.utils.FileUtil.createFile(outPath, 1);
            videoImportApi = new VideoImportApi(srcInfo, outPath);
            videoImportApi.setParams(0, 0, 0, true);
            videoImportApi.setCallback(new IProcessCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess() {
                    if (onLVVideoImportListener != null) {
                        onLVVideoImportListener.onSuccess();
                    }
                }

                @Override
                public void onFail() {
                    if (onLVVideoImportListener != null) {
                        onLVVideoImportListener.onFail();
                    }
                }

                @Override
                public void onCancel() {
                    // Cancellation is reported as a failure, so the caller only ever sees success
                    // or failure.
                    if (onLVVideoImportListener != null) {
                        onLVVideoImportListener.onFail();
                    }
                }
            });
            videoImportApi.execute(true);
            // onStart is sent after execute returns, so it is called only when an import was
            // actually launched.
            if (onLVVideoImportListener != null) {
                onLVVideoImportListener.onStart();
            }
        }
    }

    @Override
    public void setDataSource(List<SourceInfo> srcInfoList) {
        // Passes the list straight to the preview without touching any effect params.
        if (mEffectVideoView != null) {
            mEffectVideoView.setDataSource(srcInfoList);
        }
    }

    /**
     * Loads the clip list into the preview with optional background music. The music window runs
     * from its start time for MAX_VIDEO_TIME_S: with start 5000 ms and a 30 s cap the end is 5000
     * + 30 * 1000 = 35000 ms. An empty path adds no music, but the clip list and both volumes are
     * still set.
     */
    private void setBackgroundMusic(List<SourceInfo> srcInfoList, String backgroundMusicPath,
                                    long backgroundMusicStartTime) {
        if (!TextUtils.isEmpty(backgroundMusicPath)) {
            mEffectVideoView.addBackgroundAudioPath(backgroundMusicPath, backgroundMusicStartTime, (long) (backgroundMusicStartTime + MAX_VIDEO_TIME_S * 1000), false);
        }
        mEffectVideoView.setDataSource(srcInfoList);
        mEffectVideoView.setBackgroundAudioVolume(backgroundMusicPath, 0);
        mEffectVideoView.setVolume(-5);
    }

    /**
     * Builds one clip per item, in order, with no length cap, and records boundary times in
     * seconds for motion effects. With durations 2 s, 0.3 s and 3 s, the boundary at 2 s is
     * skipped because its clip lasts only 0.3 s, and 2.3 s is kept, so photoStartTimeList is
     * [2.3]. An empty or null list returns an empty list and leaves the previous
     * photoStartTimeList untouched.
     */
    private List<SourceInfo> getSourceInfoWithMedia(ArrayList<MaterialEditPlayerItem> list) {
        List<SourceInfo> srcInfoList = new ArrayList<>();
        if (ListUtils.isEmpty(list)) {
            return srcInfoList;
        }
        photoStartTimeList = new ArrayList<>();
        float leftTime = 0.0f;
        SourceInfo info;
        for (MaterialEditPlayerItem item : list) {
            info = new SourceInfo();
            // Type 0 marks a video clip and 1 an image; every builder here uses the same coding.
            info.meidaType = item.isVideo() ? 0 : 1;
            info.mStartTimeS = (float) (item.getClipStartTime() / 1000.0f);
            // A positive trimmed duration takes precedence over the item's full valid duration;
            // both are in ms and are stored in seconds.
            long mDuration = item.getClipValidDuration() > 0 ? item.getClipValidDuration() : item.getValidDuration();
            info.mDurationS = (float) (mDuration / 1000.0f);
            info.mTransitionDurationS = 0;
            info.mTransitionType = 0;

            // Images that have a rotated copy use that copy's path; videos always use the original
            // path.
            if (!item.isVideo() && !TextUtils.isEmpty(item.getImageRotatePath())) {
                info.mSourcePath = item.getImageRotatePath();
            } else {
                info.mSourcePath = item.getPath();
            }
            // leftTime is this clip's running start in seconds, so the first clip, starting at 0,
            // is never recorded.
            if (leftTime != 0.0f && info.mDurationS >= DEFAULT_EFFECT_ANIMATE_TIME) {
                photoStartTimeList.add(leftTime);
            }
            srcInfoList.add(info);
            leftTime += info.mDurationS;
        }
        return srcInfoList;
    }

    /**
     * Fills MAX_VIDEO_TIME_S by cycling through the items and trimming the last clip. With a 30 s
     * cap and items of 12 s and 8 s: 12 leaves 18000 ms, 8 leaves 10000, then the 12 s item comes
     * round again, is cut to 10 s and leaves -2000, ending the loop with clips of 12, 8 and 10 s.
     * Empty input returns an empty list, and photoStartTimeList is not updated.
     */
    private List<SourceInfo> getSourceInfoWithVideo(ArrayList<MaterialEditPlayerItem> list) {
        float leftTime = 1000 * MAX_VIDEO_TIME_S;
        List<SourceInfo> srcInfoList = new ArrayList<>();
        if (ListUtils.isEmpty(list)) {
            return srcInfoList;
        }
        int index = 0;
        SourceInfo info;
        while (leftTime > 0) {
            MaterialEditPlayerItem item = list.get(index);
            long mDuration = item.getClipValidDuration() > 0 ? item.getClipValidDuration() : item.getValidDuration();
            info = new SourceInfo();
            info.meidaType = item.isVideo() ? 0 : 1;
            info.mStartTimeS = (float) (item.getClipStartTime() / 1000.0f);

            // Trimming keeps the clip's start point and shortens its tail.
            if (mDuration > leftTime) {
                info.mDurationS = (float) (leftTime / 1000.0f);
            } else {
                info.mDurationS = (float) (mDuration / 1000.0f);
            }
            info.mTransitionDurationS = 0;
            if (!item.isVideo() && !TextUtils.isEmpty(item.getImageRotatePath())) {
                info.mSourcePath = item.getImageRotatePath();
            } else {
                info.mSourcePath = item.getPath();
            }
            srcInfoList.add(info);
            // The untrimmed duration is subtracted, so after the last clip leftTime is zero or
            // negative and the loop ends.
            leftTime -= mDuration;
            index++;
            // Wraps back to the first item so short material repeats until the cap is filled.
            index = index % list.size();
        }
        return srcInfoList;
    }

    /**
     * Splits a fixed total evenly among the frames, in order: 5000 ms for up to five frames,
     * otherwise 1000 ms per frame, so every clip lasts 1 s once there are more than five. With 8
     * frames the total is 8000 and each clip 1000 ms; after the seventh clip 1000 ms remain, which
     * is not above the average, so the else branch makes it the last clip. Boundaries go to
     * photoStartTimeList in seconds.
     */
    private List<SourceInfo> getChargeSourceInfos(List<String> frameResultArrays) {
        photoStartTimeList = new ArrayList<>();
        int nodePos = 0;
        float curStartime = 0;
        // 剩余未分配的总时长（毫秒）
        float timeLength = 5000f;
        if (frameResultArrays.size() > 5) {
            timeLength = frameResultArrays.size() * 1000;
        }
        // With three frames the average is 5000 / 3, about 1667 ms, giving three clips of about
        // 1.67 s that together make 5 s.
        float averageTime = (timeLength / frameResultArrays.size()) * 1f;
        boolean isFindEnd = false;
        List<SourceInfo> srcInfoList = new ArrayList<>();

        SourceInfo info;
        // This works like getSourceInfos but with an even split. A remainder of less than 1 s is
        // merged into the last clip, so every frame is used once and the lengths still sum to
        // timeLength.
        while (timeLength > 0) {
            if (timeLength > averageTime) {
                timeLength -= averageTime;
                if (timeLength < 1000) {
                    Logger.log("completion1");
                    //当剩余时间小于1000 即成片视频小于1s，将剩余时间加入当前片段
                    averageTime += timeLength;
                    timeLength = 0;
                    isFindEnd = true;
                }
            } else {
                Logger.log("completion2");
                // Once the remainder is no longer above the average, it becomes the final clip
                // unchanged.
                averageTime = timeLength;
                timeLength = 0;
                isFindEnd = true;
            }

            info = new SourceInfo();
            info.meidaType = 1;
            info.mDurationS = (float) (averageTime / 1000.0f);
            info.mSourcePath = frameResultArrays.get(nodePos % frameResultArrays.size());
            info.mTransitionType = 0;
            info.mTransitionDurationS = 0;
            srcInfoList.add(info);
            // curStartime is in seconds; its check against 0 skips the first clip.
            if (curStartime != 0.0f && averageTime >= DEFAULT_EFFECT_ANIMATE_TIME) {
                photoStartTimeList.add(curStartime);
            }

            // The final clip is still added and recorded before the loop stops.
            if (isFindEnd) {
                break;
            }
            curStartime += info.mDurationS;
            nodePos++;
        }
        return srcInfoList;
    }

    /**
     * Builds image clips timed to the beat array, an ascending list of absolute ms times on the
     * same timeline as startTime. Each clip lasts from the previous beat (or startTime for the
     * first) to its own beat, cycling through beats and images separately. With startTime 10000,
     * beats {12000, 15000}, three images and a 30 s cap, the clips are 2 s (image 0), 3 s (image
     * 1), 2 s (image 2), 3 s (image 0) and so on until 30 s is used. Returns null when there are
     * no images.
     */
    private List<SourceInfo> getSourceInfos(List<String> frameResultArrays, long startTime, int[] beatsArray) {
        if (frameResultArrays == null || frameResultArrays.size() == 0) return null;
        // No beats means an all-zero array with one entry per image, so for a non-negative
        // startTime every gap is 0 or negative and the fallback below splits the cap evenly: three
        // images get 10 s each.
        if (beatsArray == null || beatsArray.length == 0) {
            beatsArray = new int[frameResultArrays.size()];
        }
        // 剩余未分配的时长（毫秒）
        float duration = 1000 * MAX_VIDEO_TIME_S;
        float averageTime;
        int nodePos = 0;
        float curStartime = 0;
        float needAddTimeLength;
        boolean isFindEnd = false;
        List<SourceInfo> srcInfoList = new ArrayList<>();
        int beatsCount = beatsArray.length;
        photoStartTimeList = new ArrayList<>();

        while (duration > 0) {
            int beatIndex = nodePos % beatsCount;
            float changeTime = beatsArray[beatIndex];
            float changeStmp;
            // The first beat of each cycle is measured from startTime, not from the last beat, so
            // every cycle repeats the same gaps.
            if (beatIndex == 0) {
                changeStmp = (float) startTime;
            } else {
                changeStmp = beatsArray[beatIndex - 1];
            }

            averageTime = changeTime - changeStmp;
            // A gap of zero or less, from repeated or out-of-order beats, falls back to the cap
            // divided by the image count, e.g. 30000 / 4 = 7500 ms.
            if (averageTime <= 0) {
                averageTime = 1000 * MAX_VIDEO_TIME_S / frameResultArrays.size();
            }
            // A single image gets the whole remaining time, which the else branch below turns into
            // one clip.
            if (frameResultArrays.size() == 1) {
                averageTime = duration;
            }

            // needAddTimeLength is what remains after this clip and becomes duration for the next
            // pass. With 3000 ms left and a 2500 ms gap only 500 would remain, so this clip takes
            // all 3000 ms and the loop ends.
            if (duration > averageTime) {
                needAddTimeLength = duration - averageTime;
                if (needAddTimeLength <= 1000) {
                    Logger.log("completion1");
                    //当剩余时间小于1000 即成片视频小于1s，将剩余时间加入当前片段
                    averageTime = needAddTimeLength + averageTime;
                    isFindEnd = true;
                    needAddTimeLength = 0;
                }
            } else {
                // The gap reaches or exceeds the remaining time, so the clip is cut to what is
                // left and becomes the last one.
                Logger.log("completion2");
                averageTime = duration;
                isFindEnd = true;
                needAddTimeLength = 0;
            }
            // Images cycle independently of beats, so with two beats and three images the pairing
            // shifts every round.
            int imagePos = nodePos % frameResultArrays.size();
            Logger.log("beatIndex:" + beatIndex + " changeTime:" + changeTime + " duration:" + averageTime + " needAddTimeLength:" + needAddTimeLength
                    + "nodeIndex:" + nodePos + " imageIndex:" + imagePos + " curStartime:" + curStartime + " stms:" + startTime + " duration:" + averageTime + " path:" + frameResultArrays.get(imagePos));
            SourceInfo info = new SourceInfo();
            info.meidaType = 1;
            info.mDurationS = (float) (averageTime / 1000.0f);
            info.mSourcePath = frameResultArrays.get(imagePos);
            info.mTransitionType = 0;
            info.mTransitionDurationS = 0;
            srcInfoList.add(info);
            if (curStartime != 0.0f && averageTime >= DEFAULT_EFFECT_ANIMATE_TIME) {
                photoStartTimeList.add(curStartime);
            }

            if (isFindEnd) {
                break;
            }
            curStartime += info.mDurationS;
            nodePos++;
            // The loop normally ends through the break when isFindEnd is set; otherwise the
            // remaining time carries into the next pass.
            duration = needAddTimeLength;
        }
        return srcInfoList;
    }

    /**
     * Each wrapper turns a player callback into an argument-free event and checks its listener for
     * null, because the setters may never have been called.
     */
    private OnRenderStartListener onRenderStartListener = new OnRenderStartListener() {
        @Override
        public void onRenderStart(EditPlayer editPlayer) {
            if (mOnLVRenderStartListener != null) {
                mOnLVRenderStartListener.onRenderStart();
            }
        }
    };
    private OnCompletionListener onCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(EditPlayer editPlayer) {
            // Restarts playback on completion so the preview loops, then notifies the listener.
            mEffectVideoView.start();
            if (mOnLVCompletionListener != null) {
                mOnLVCompletionListener.onCompletion();
            }
        }
    };

    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(EditPlayer editPlayer, int i, int i1) {
            if (mOnLVErrorListener != null) {
                mOnLVErrorListener.onError(i, i1);
            }
            // Returns false to the player for every error, after forwarding both codes unchanged.
            return false;
        }
    };

    private OnPreparedListener onPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(EditPlayer editPlayer) {
            if (mOnLVPreparedListener != null) {
                mOnLVPreparedListener.onPrepared();
            }
        }
    };

    /**
     * Detaches every player listener, including the seek and info ones this class never sets, so
     * the player keeps no reference to this object's listeners after release.
     */
    private void cleanListener() {
        if (mEffectVideoView != null) {
            mEffectVideoView.setOnPreparedListener(null);
            mEffectVideoView.setOnCompletionListener(null);
            mEffectVideoView.setOnSeekCompleteListener(null);
            mEffectVideoView.setOnErrorListener(null);
            mEffectVideoView.setOnRenderStartListener(null);
            mEffectVideoView.setOnInfoListener(null);
        }
    }

    @Override
    public void chargeOutput(Context context, List<String> mergeList, int width, int height, String outputPath, ICompoundVideoListener listener) {

        // Exports the even-split image sequence from getChargeSourceInfos with the preview's
        // current motion effect. The save thread is stored so stopChargeOutput can stop it.
        chargeVideoSaveThread = new ChargeVideoSaveThread(context, width, height, outputPath, listener);
        List<SourceInfo> srcInfoList = getChargeSourceInfos(mergeList);
        chargeVideoSaveThread.setSourceInfoList(srcInfoList);
        TranscodingEffectParam transcodingParam = new TranscodingEffectParam();
        // The motion node is copied into a new object, so later changes to the preview do not
        // alter the export params.
        if (mEffectVideoView != null && mEffectVideoView.getEditEffectWrapper() != null) {
            MotionParamNode motionParamNode = mEffectVideoView.getEditEffectWrapper().getMotionParamNode();

            if (motionParamNode != null) {
                MotionParamNode copyMotionParamNode = new MotionParamNode();
                copyMotionParamNode.copyValueFrom(motionParamNode);
                transcodingParam.motionParamNode = copyMotionParamNode;
            }
        }

        PictureParamNode pictureParamNode = new PictureParamNode();
        // Picture mode 3 is the value every picture node here starts with; only the mini app
        // branches switch it.
        pictureParamNode.pictureEffectMode = 3;
        transcodingParam.pictureParamNode = pictureParamNode;
        // Lyric display is switched off for this export.
        transcodingParam.lyricIsShow = false;
        chargeVideoSaveThread.setTranscodingEffectParam(transcodingParam);
        // run() is called directly on the save thread object.
        chargeVideoSaveThread.run();
    }

    /**
     * Appends one file-based watermark at (left, top), creating the list on first use so several
     * marks can stack in one param. The blend factors GL_ONE and GL_ONE_MINUS_SRC_ALPHA compose
     * the image over the frame as premultiplied alpha.
     */
    private void addWaterMark(NozoomWatermarkParam nozoomWatermarkParam, String wmPath, int left, int top) {
        if (nozoomWatermarkParam.mNozoomWatermarkParamInternalList == null) {
            nozoomWatermarkParam.mNozoomWatermarkParamInternalList = new ArrayList<>();
        }
        NozoomWatermarkParam.NozoomWatermarkParamInternal internal = new NozoomWatermarkParam.NozoomWatermarkParamInternal();
        Logger.logWithTag("gaogq", "addWaterMark: left " + left + ", top " + top);
        internal.left = left;
        internal.top = top;
        internal.watermarkFilePath = wmPath;
        internal.sfactor = GLES20.GL_ONE;
        internal.dfactor = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        nozoomWatermarkParam.mNozoomWatermarkParamInternalList.add(internal);
    }

    @Override
    public void outputWithMedia(Context context, String audioPath, int audioStartTime, ArrayList<MaterialEditPlayerItem> list, Bitmap kgLogo, int width, int height, String outputPath, ICompoundVideoListener listener) {
        // Exports the material items once each, in order, with background audio from
        // audioStartTime, copying the preview's magic text and motion params, building the AI
        // prompt param when the preview has one, and adding the logo watermark. The mini app flag
        // is passed to the save thread and also switches the picture mode.
        lyricVideoSaveThread = new LyricVideoSaveThread(context, width, height, outputPath, listener,mIsMiniApp);
        lyricVideoSaveThread.setBackgroundAudioPath(audioPath);
        lyricVideoSaveThread.setBackgroundAudioStartTime(audioStartTime);
        // Also refreshes photoStartTimeList as a side effect.
        List<SourceInfo> srcInfoList = getSourceInfoWithMedia(list);
        lyricVideoSaveThread.setSourceInfoList(srcInfoList);
        TranscodingEffectParam transcodingParam = new TranscodingEffectParam();
        if (mEffectVideoView != null && mEffectVideoView.getEditEffectWrapper() != null) {
            MagicTextParam magicTextParam = mEffectVideoView.getEditEffectWrapper().getMagicTextParam();
            if (magicTextParam != null) {
                MagicTextParam magicTextParamCopy = new MagicTextParam();
                magicTextParamCopy.copyValueFrom(magicTextParam);
                transcodingParam.magicTextParam = magicTextParamCopy;
            }
            MotionParamNode motionParamNode = mEffectVideoView.getEditEffectWrapper().getMotionParamNode();
            if (motionParamNode != null) {
                MotionParamNode copyMotionParamNode = new MotionParamNode();
                copyMotionParamNode.copyValueFrom(motionParamNode);
                transcodingParam.motionParamNode = copyMotionParamNode;
            }

            if (mEffectVideoView.getEditEffectWrapper().getAiPromotParam() != null) {
                // The default export inset is computed once from this height and then stored, so
                // later exports reuse it even at another height; a height of 1280 gives a top of
                // 960.
                if (mAIFontOutputContentInset == null) {
                    mAIFontOutputContentInset = new Rect(60, height * 3 / 4, 60, 100);
                }
                // Uses the lyricData and endMs captured by setLyricEffect with animType 6, with
                // audioStartTime as the start.
                transcodingParam.aiPromotParam = AIFontUtil.createAIPromotParam(width, height, lyricData, audioStartTime, endMs, mAITemplatePath, mAIFontPath, mAIFontSize, mAIFontOutputContentInset);
            }


            PictureParamNode pictureParamNode = new PictureParamNode();
            pictureParamNode.pictureEffectMode = 3;
            // The mini app uses picture mode 2 with show mode 4 instead of mode 3, matching
            // setMediaDataSource.
            if (mIsMiniApp) {
                pictureParamNode.pictureEffectMode = 2;
                pictureParamNode.pictureShowMode = 4;
            }
            transcodingParam.pictureParamNode = pictureParamNode;
            // Filter values are those last passed to setFilter; they are set only when the preview
            // player and its effect wrapper exist.
            transcodingParam.filterStrength = mFilterStrength;
            transcodingParam.filterStyle = filterPath;
        }
        // The logo watermark needs two files: a translucent black full-frame background and the
        // scaled logo. Both are saved to fixed paths, so each export overwrites the files of the
        // previous one.
        if (kgLogo != null) {
            NozoomWatermarkParam nozoomWatermarkParam = new NozoomWatermarkParam();

            Matrix matrix = new Matrix();

            int bitmapHeight = kgLogo.getHeight();
            // Scales the logo so its height roughly matches the frame height, and fitToSize then
            // bounds it to the frame: a 200 px logo on a 1280 px frame scales by 1280 / 200.5,
            // about 6.38.
            float scaleRatio = height / (bitmapHeight + 0.5f);
            matrix.postScale(scaleRatio, scaleRatio);
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(Color.parseColor("#1A000000"));
            Bitmap bg = VideoCoverUtils.drawableToBitmap(colorDrawable, width, height);
            ImageUtil.saveBitmap(bg, generateTempBGWaterMarkPath(context), Bitmap.CompressFormat.PNG);
            // The background mark sits at top = height, while the logo is centered with left =
            // (width - logoWidth) / 2, e.g. (720 - 600) / 2 = 60.
            addWaterMark(nozoomWatermarkParam, generateTempBGWaterMarkPath(context), 0, height);

            Bitmap te = VideoCoverUtils.createBitmap(kgLogo, 0, 0, kgLogo.getWidth(), kgLogo.getHeight(), matrix, true);
            Bitmap t2 = BitmapLoader.fitToSize(te, width, height);
            if (t2 != null) {
                boolean result = ImageUtil.saveBitmap(t2, generateTempKuGouLogoWaterMarkPath(context), Bitmap.CompressFormat.PNG);
                // The param with both marks is attached only if the logo file was saved; a failed
                // logo save leaves the export with no watermark at all.
                if (result) {
                    addWaterMark(nozoomWatermarkParam, generateTempKuGouLogoWaterMarkPath(context), (width - t2.getWidth()) / 2, t2.getHeight());
                    transcodingParam.nozoomWatermarkParam = nozoomWatermarkParam;
                }
            }
        }

        lyricVideoSaveThread.setTranscodingEffectParam(transcodingParam);
        // run() is called directly, as in chargeOutput.
        lyricVideoSaveThread.run();
    }

    @Override
    public void output(Context context, String audioPath, int audioStartTime, ArrayList<MaterialEditPlayerItem> list, ArrayList<String> mergeList, int[] changeLyricsTimes, Bitmap kgLogo, int width, int height, String outputPath, ICompoundVideoListener listener) {
        // Works like outputWithMedia but picks between two clip sources: when mergeList has images
        // they are timed by changeLyricsTimes, otherwise the video items fill the length cap.
        // Audio looping is disabled, and the mini app flag is not passed to this save thread.
        lyricVideoSaveThread = new LyricVideoSaveThread(context, width, height, outputPath, listener);
        lyricVideoSaveThread.setBackgroundAudioPath(audioPath);
        lyricVideoSaveThread.setBackgroundAudioStartTime(audioStartTime);
        List<SourceInfo> srcInfoList = null;
        // Only the image path refreshes photoStartTimeList; getSourceInfoWithVideo leaves it
        // alone.
        if (!ListUtils.isEmpty(mergeList)) {
            srcInfoList = getSourceInfos(mergeList, audioStartTime, changeLyricsTimes);
        } else {
            srcInfoList = getSourceInfoWithVideo(list);
        }
        lyricVideoSaveThread.setSourceInfoList(srcInfoList);

        lyricVideoSaveThread.setAudioLoop(false);
        TranscodingEffectParam transcodingParam = new TranscodingEffectParam();
        if (mEffectVideoView != null && mEffectVideoView.getEditEffectWrapper() != null) {
            MagicTextParam magicTextParam = mEffectVideoView.getEditEffectWrapper().getMagicTextParam();
            if (magicTextParam != null) {
                MagicTextParam magicTextParamCopy = new MagicTextParam();
                magicTextParamCopy.copyValueFrom(magicTextParam);
                transcodingParam.magicTextParam = magicTextParamCopy;
            }
            // The motion effect is copied only for the image path, so video exports carry no
            // motion param.
            if (!ListUtils.isEmpty(mergeList)) {
                MotionParamNode motionParamNode = mEffectVideoView.getEditEffectWrapper().getMotionParamNode();
                if (motionParamNode != null) {
                    MotionParamNode copyMotionParamNode = new MotionParamNode();
                    copyMotionParamNode.copyValueFrom(motionParamNode);
                    transcodingParam.motionParamNode = copyMotionParamNode;
                }
            }
            if (mEffectVideoView.getEditEffectWrapper().getAiPromotParam() != null) {
                if (mAIFontOutputContentInset == null) {
                    // Same default as in outputWithMedia, shared through the same field.
                    mAIFontOutputContentInset = new Rect(60, height * 3 / 4, 60, 100);
                }
                transcodingParam.aiPromotParam = AIFontUtil.createAIPromotParam(width, height, lyricData, audioStartTime, endMs, mAITemplatePath, mAIFontPath, mAIFontSize, mAIFontOutputContentInset);
            }
            PictureParamNode pictureParamNode = new PictureParamNode();
            pictureParamNode.pictureEffectMode = 3;
            transcodingParam.pictureParamNode = pictureParamNode;
            transcodingParam.filterStrength = mFilterStrength;
            transcodingParam.filterStyle = filterPath;
        }
        // The watermark steps match those in outputWithMedia.
        if (kgLogo != null) {
            NozoomWatermarkParam nozoomWatermarkParam = new NozoomWatermarkParam();

            Matrix matrix = new Matrix();

            int bitmapHeight = kgLogo.getHeight();
            float scaleRatio = height / (bitmapHeight + 0.5f);
            matrix.postScale(scaleRatio, scaleRatio);
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(Color.parseColor("#1A000000"));
            Bitmap bg = VideoCoverUtils.drawableToBitmap(colorDrawable, width, height);
            ImageUtil.saveBitmap(bg, generateTempBGWaterMarkPath(context), Bitmap.CompressFormat.PNG);
            addWaterMark(nozoomWatermarkParam, generateTempBGWaterMarkPath(context), 0, height);

            Bitmap te = VideoCoverUtils.createBitmap(kgLogo, 0, 0, kgLogo.getWidth(), kgLogo.getHeight(), matrix, true);
            Bitmap t2 = BitmapLoader.fitToSize(te, width, height);
            if (t2 != null) {
                boolean result = ImageUtil.saveBitmap(t2, generateTempKuGouLogoWaterMarkPath(context), Bitmap.CompressFormat.PNG);
                if (result) {
                    addWaterMark(nozoomWatermarkParam, generateTempKuGouLogoWaterMarkPath(context), (width - t2.getWidth()) / 2, t2.getHeight());
                    transcodingParam.nozoomWatermarkParam = nozoomWatermarkParam;
                }
            }
        }
        lyricVideoSaveThread.setTranscodingEffectParam(transcodingParam);
        lyricVideoSaveThread.run();

    }

    /**
     * Builds the fixed path of the logo PNG in the lyric video dir, creating the dir first. The
     * leading dot makes the file hidden on Unix-like file systems; setWaterBitmap and both output
     * methods write to this same path.
     */
    private String generateTempKuGouLogoWaterMarkPath(Context ctx) {
        StringBuilder sb = new StringBuilder(100);
        String baseDir = FileUtil.getVailFile(ctx, LYRICS_VIDEO_DIR);
        FileUtils2.ensureDir(baseDir);
        sb.append(baseDir);
        if (!baseDir.endsWith(File.separator)) {
            sb.append(File.separator);
        }
        sb.append(File.separator).append(".KuGouWaterMark.png");
        return sb.toString();
    }

    /**
     * Same as the logo path but for the translucent background image.
     */
    private String generateTempBGWaterMarkPath(Context ctx) {
        StringBuilder sb = new StringBuilder(100);
        String baseDir = FileUtil.getVailFile(ctx, LYRICS_VIDEO_DIR);
        FileUtils2.ensureDir(baseDir);
        sb.append(baseDir);
        if (!baseDir.endsWith(File.separator)) {
            sb.append(File.separator);
        }
        sb.append(File.separator).append(".KuGouWaterMarkBg.png");
        return sb.toString();
    }

    @Override
    public void pause() {
        if (mEffectVideoView != null) {
            mEffectVideoView.pause();
        }
    }

    /**
     * Reports false once the player has been released.
     */
    @Override
    public boolean isPlaying() {
        if (mEffectVideoView == null) return false;
        return mEffectVideoView.isPlaying();
    }

    @Override
    public void seekTo(int msec) {
        if (mEffectVideoView != null) {
            mEffectVideoView.seekTo(msec);
        }
    }

    @Override
    public void registerSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        if (mEffectVideoView != null) {
            mEffectVideoView.registerSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void start() {
        if (mEffectVideoView != null) {
            mEffectVideoView.start();
        }
    }

    @Override
    public void stop() {
        if (mEffectVideoView != null) {
            mEffectVideoView.stop();
        }
    }

    @Override
    public void renderOnFrame() {
        if (mEffectVideoView == null) return;
        mEffectVideoView.renderOnFrame();
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        if (mEffectVideoView == null) return;
        mEffectVideoView.setSurfaceSize(width, height);
    }

    @Override
    public void release() {
        // Cancels any running import first, then stops and detaches the player before dropping it,
        // and finally stops every save thread through stopChargeOutput. After this the
        // null-checked methods do nothing.
        if (videoImportApi != null) {
            videoImportApi.cancel();
        }
        if (mEffectVideoView != null) {
            mEffectVideoView.stop();
        }
        cleanListener();
        mEffectVideoView = null;

        stopChargeOutput();
    }

    @Override
    public View getView() {
        // Returns null after release.
        return mEffectVideoView;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 after release.
        if (mEffectVideoView == null) return 0;
        return mEffectVideoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mEffectVideoView == null) return 0;
        return mEffectVideoView.getDuration();
    }

    @Override
    public void setFilter(String filterPath, float filterStrength) {
        if (mEffectVideoView == null) return;
        // The values are kept for the export methods, which copy them into the transcoding param.
        this.filterPath = filterPath;
        mFilterStrength = filterStrength;
        mEffectVideoView.getEditEffectWrapper().filterSetOnlyOne(filterPath, filterStrength);
        // When paused, seeking to the current position asks the player to render that frame again
        // so the new filter shows.
        if (!mEffectVideoView.isPlaying()) {
            mEffectVideoView.seekTo(mEffectVideoView.getCurrentPosition());
        }
    }

    @Override
    public void setUseMediaCodecForVideo(boolean isUseMediaCodecForVideo) {
        if (mEffectVideoView == null) return;
        mEffectVideoView.setUseMediacodecForVideo(isUseMediaCodecForVideo);
    }

    @Override
    public void setOnPreparedListener(ILyricVideoView.OnLVPreparedListener listener) {
        mOnLVPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(ILyricVideoView.OnLVCompletionListener listener) {
        mOnLVCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(ILyricVideoView.OnLVErrorListener listener) {
        mOnLVErrorListener = listener;
    }

    @Override
    public void setOnRenderStartListener(ILyricVideoView.OnLVRenderStartListener listener) {
        mOnLVRenderStartListener = listener;
    }

    @Override
    public void setMaxVideoDuration(long maxVideoDuration) {
        // The long is stored in the static float cap, read as seconds because the builders
        // multiply it by 1000, and affects all later previews and exports of every instance.
        MAX_VIDEO_TIME_S = maxVideoDuration;
    }

    @Override
    public void setAIFontConfig(String templatePath, String fontPath, @IntRange(from = 0) int size, Rect contentInset, Rect fontOutputContentInset) {
        // Only stores the config; nothing is applied until setLyricEffect with animType 6 or an
        // export. contentInset is for the preview and fontOutputContentInset for exports, where
        // null means the default computed there.
        mAITemplatePath = templatePath;
        mAIFontPath = fontPath;
        mAIFontSize = size;
        mAIContentInset = contentInset;
        mAIFontOutputContentInset = fontOutputContentInset;
    }

    @Override
    public void setLyricEffect(int animType, int alignment, float anchorX, LyricData lyricData, long startTime, long endTime) {
        if (mEffectVideoView != null && mEffectVideoView.getEditEffectWrapper() != null) {
            // A negative animType removes both the lyric text and the AI prompt effect.
            if (animType < 0) {
                mEffectVideoView.getEditEffectWrapper().setMagicTextParam(null);
                mEffectVideoView.getEditEffectWrapper().setAIPromot(null);
            } else if (animType == 6) {
                // Type 6 uses the AI font renderer and stores lyricData and endTime so that
                // exports can rebuild the same effect.
                this.lyricData = lyricData;
                this.endMs = endTime;
                AIFontUtil.setLyricAIFontEffect(mEffectVideoView, lyricData, startTime, endTime, mAITemplatePath, mAIFontPath, mAIFontSize, mAIContentInset);
            } else {
                // Other types drop the AI effect. If text is already shown, its copy keeps the
                // lyrics and timings and changes only animation, alignment and anchor; lyricData,
                // startTime and endTime are then ignored.
                mEffectVideoView.getEditEffectWrapper().setAIPromot(null);
                MagicTextParam magicTextParamOld = mEffectVideoView.getEditEffectWrapper().getMagicTextParam();
                if (magicTextParamOld == null) {
                    setLyricData(lyricData, startTime, endTime, animType, alignment, anchorX);
                } else {
                    MagicTextParam magicTextParam = new MagicTextParam();
                    magicTextParam.copyValueFrom(magicTextParamOld);
                    magicTextParam.animType = animType;
                    magicTextParam.alignment = alignment;
                    magicTextParam.anchorX = anchorX;
                    mEffectVideoView.getEditEffectWrapper().setMagicTextParam(magicTextParam);
                }
            }
        }
    }

    /**
     * Builds one motion effect per boundary time in senceStart, in seconds. effectShowMode -1
     * picks 0, 1 or 3 at random for each boundary, and any other value is used for all. Type 3 is
     * a zoom: at boundary 2.3 s it starts at 2.05 and lasts 0.5 s, and adds a zoom entry starting
     * at 2.05 that lasts 0.25 s with param 0.3. Other types start at the boundary and last 0.4 s.
     */
    private void setPhotoEffect(List<Float> senceStart, int effectShowMode) {
        MotionParamNode motionParamNode = null;
        // -2 表示不加任何效果，-1 表示随机效果
        if (senceStart == null || senceStart.size() <= 0
                || effectShowMode == -2) {
            // Passing null clears any motion effect on the preview.
            mEffectVideoView.getEditEffectWrapper().setMotionParam(motionParamNode);
            return;
        }
        int size = senceStart.size();
        float[] start = new float[size];
        float[] duration = new float[size];
        float[] zoomStartTime = new float[size];
        float[] zoomDurationTime = new float[size];
        float[] zooomParam = new float[size];
        int[] type = new int[size];
        int[] effectModes = {0, 1, 3};
        Random rendom = new SecureRandom();
        // Zoom entries are packed from index 0 by countZoom, so the k-th zoom entry belongs to the
        // k-th type-3 boundary, not to index k; unused slots stay 0.
        int countZoom = 0;
        for (int i = 0; i < size; i++) {
            Float newStartValue = senceStart.get(i);
            if (effectShowMode == -1) {
                type[i] = effectModes[rendom.nextInt(effectModes.length)];
            } else {
                type[i] = effectShowMode;
            }
            if (type[i] == 3) {
                zoomStartTime[countZoom] = newStartValue - DEFAULT_EFFECT_ANIMATE_CYCLE_TIME / 2;
                zoomDurationTime[countZoom] = DEFAULT_EFFECT_ANIMATE_CYCLE_TIME / 2;
                zooomParam[countZoom] = 0.3f;
                countZoom++;
            }
            start[i] = type[i] == 3 ?
                    newStartValue - DEFAULT_EFFECT_ANIMATE_CYCLE_TIME / 2 : newStartValue;
            duration[i] = type[i] == 3 ?
                    DEFAULT_EFFECT_ANIMATE_CYCLE_TIME : DEFAULT_EFFECT_ANIMATE_TIME;
        }
        motionParamNode = new MotionParamNode();
        motionParamNode.duration = duration;
        motionParamNode.start = start;
        motionParamNode.type = type;
        motionParamNode.zoomStartTime = zoomStartTime;
        motionParamNode.zoomDurationTime = zoomDurationTime;
        motionParamNode.zooomParam = zooomParam;
        mEffectVideoView.getEditEffectWrapper().setMotionParam(motionParamNode);
    }

    /**
     * Builds the lyric text param for the rows around the audio window. Rows are found by time and
     * their timings are made relative to audioStartTime in seconds; the arrays get endIndex -
     * startIndex + 2 slots, one more than the rows found, and unfilled slots stay 0. Null lyrics
     * or words leave the current param unchanged.
     */
    private void setLyricData(LyricData lyricData, long audioStartTime, long audioEndTime, int animType, int alignment, float anchorX) {
        if (lyricData == null) return;
        if (lyricData.getWords() == null) return;
        int startIndex = LyricDataUtil.getRowIndexByTime(lyricData, audioStartTime);
        int endIndex = LyricDataUtil.getRowIndexByTime(lyricData, audioEndTime);
        // An end row before the start row is clamped, so the arrays still get two slots.
        if (endIndex < startIndex) {
            endIndex = startIndex;
        }
        int length = (endIndex - startIndex) + 2;

        EditEffectWrapper effectWrapper = mEffectVideoView.getEditEffectWrapper();
        float[] startSec = new float[length];
        float[] durationSec = new float[length];
        int j = 0;
        Logger.log("startIndex:" + startIndex + "  endIndex:" + endIndex);
        // Stops at the last row or when the slots are full, whichever comes first.
        for (int i = startIndex; i < lyricData.getWords().length && j < length; i++) {
            // 计算歌词持续时间
            float delayTimeSec = (float) lyricData.getRowDelayTime()[i] / 1000;
            // 計算本句歌詞開始時間
            float timeSec = (float) (lyricData.getRowBeginTime()[i] - audioStartTime) / 1000;
            // When a row starts before the audio start, it is trimmed so its shown part begins at
            // 0. A leading row that has already ended (duration 0 or less) is skipped, and startIndex
            // moves past it so the lyrics stay aligned with the timings.
            if (timeSec < 0) {
                // A row beginning at 9500 ms and lasting 3000 ms, with the audio starting at
                // 10000, gives timeSec -0.5, so its duration becomes 2.5 s starting at 0. A row
                // from 5000 ms lasting 3000 ms gives -5 and -2 and is skipped.
                delayTimeSec += timeSec;
                timeSec = 0;
            }

            Logger.log("j:" + j + "  delayTimeSec:" + delayTimeSec + "  timeSec:" + timeSec);
            // Only leading rows are skipped; once a row has been kept, a later row with zero or
            // negative duration is still stored.
            if (delayTimeSec <= 0 && j == 0) {
                startIndex++;
                continue;
            }
            startSec[j] = timeSec;
            durationSec[j] = delayTimeSec;
            j++;
        }
        // The text starts at the adjusted startIndex so lyrics[k] lines up with startSec[k]; it
        // runs to the end of the lyrics, which can be more rows than there are timings.
        String[][] splitLyric = Arrays.copyOfRange(lyricData.getWords(), startIndex, lyricData.getWords().length);
        MagicTextParam magicTextParam = new MagicTextParam();
        magicTextParam.lyrics = splitLyric;
        magicTextParam.startSec = startSec;
        magicTextParam.durationSec = durationSec;

        float[] enterSec = new float[length];
        // Enter time depends on row length: 2.5 s gives 1.0 s, 1.5 s gives 0.5 s, and 1 s or less,
        // including unfilled slots, gives 0.
        for (int i = 0; i < length; i++) {
            float duration = durationSec[i];
            if (duration > 2) {
                enterSec[i] = DEFAULT_LYRIC_ANIMATE_TIME;
            } else if (duration > 1) {
                enterSec[i] = DEFAULT_EFFECT_ANIMATE_CYCLE_TIME;
            } else {
                enterSec[i] = 0.0f;
            }
        }

        magicTextParam.enterSec = enterSec;
        // Exit uses the same array object as enter, so entry and exit times are always equal.
        magicTextParam.exitSec = enterSec;
        magicTextParam.anchorX = anchorX;
        magicTextParam.animType = animType;
        magicTextParam.alignment = alignment;

        effectWrapper.setMagicTextParam(magicTextParam);
    }

    @Override
    public void setVideoVolume(int vol) {
        if (mEffectVideoView != null) {
            mEffectVideoView.setVolume(vol);
        }
    }

    @Override
    public void setWaterBitmap(Context context, Bitmap bitmap) {
        // Saves the bitmap once to the shared logo path and caches that path; later calls reuse
        // the file and take only the new bitmap's height for the offset. If saving fails, nothing
        // is attached and the next call tries again.
        if (mEffectVideoView == null || bitmap == null) return;
        if (TextUtils.isEmpty(waterMarkPath)) {
            if (ImageUtil.saveBitmap(bitmap, generateTempKuGouLogoWaterMarkPath(context), Bitmap.CompressFormat.PNG)) {
                waterMarkPath = generateTempKuGouLogoWaterMarkPath(context);
            }
        }
        if (!TextUtils.isEmpty(waterMarkPath)) {
            NozoomWatermarkParam nozoomWatermarkParam = new NozoomWatermarkParam();
            // Placed at left 0, with top set to minus the bitmap height.
            addWaterMark(nozoomWatermarkParam, waterMarkPath, 0, -bitmap.getHeight());
            mEffectVideoView.getEditEffectWrapper().setNozoomWatermarkParam(nozoomWatermarkParam);
        }
    }

    @Override
    public void mergeChargeVideo(String localChargeMusicPath, boolean isNeedEffect, Bitmap bitmap, Context context, String[] mergeList, int videoWidth, int videoHeight, String songVideoPath, ICompoundVideoListener listener) {
        //含有视频和音乐
        if ((mergeList != null && mergeList.length > 1) &&
                (!TextUtils.isEmpty(localChargeMusicPath) || isNeedEffect)) {
            // With two or more inputs and either music or an effect requested, only the second
            // entry is reprocessed into a temp file. On success it replaces that entry in the
            // caller's array; on failure the merge runs with the original entry, so the merge step
            // runs in both cases. A single input goes straight to the merge, and a null or empty
            // array does nothing.
            String songVideoPath1 = (String) mergeList[1];
            String newSongVideoPath = FileUtil.generateTempFile(context,
                    "tempMerge.mp4");
            // Removes a temp file left by an earlier merge before writing a new one.
            FileUtils2.deleteFile(newSongVideoPath);
            //需要视频效果
            if (isNeedEffect) {
                // The effect pass re-encodes the second video without audio; when an effect is
                // requested, the music path is not used.
                mergeChargeShareThread = new ChargeVideoSaveThread(context, videoWidth, videoHeight, newSongVideoPath, new ICompoundVideoListener() {
                    @Override
                    public void updateProgress(int progress, int progressMAX) {

                    }

                    @Override
                    public void onSuccess() {
                        mergeList[1] = newSongVideoPath;
                        mergeChargeShareVideo(bitmap, context, mergeList, videoWidth, videoHeight, songVideoPath, listener);
                    }

                    @Override
                    public void onFail(String msg) {
                        mergeChargeShareVideo(bitmap, context, mergeList, videoWidth, videoHeight, songVideoPath, listener);
                    }
                });
                mergeChargeShareThread.setNeedAudio(false);
                List<SourceInfo> list = new ArrayList<>();
                MediaInfo mediaInfo = FfprobeApi.getMediaInfo(songVideoPath1);
                if (mediaInfo == null) {
                    mergeChargeShareVideo(bitmap, context, mergeList, videoWidth, videoHeight, songVideoPath, listener);
                    return;
                }
                SourceInfo info = new SourceInfo();
                info.meidaType = 0;
                info.mStartTimeS = 0;
                // The full probed duration is passed in. An input that cannot be probed goes
                // straight to mergeChargeShareVideo, as on failure.
                info.mDurationS = (float) (mediaInfo.duration);
                info.mTransitionDurationS = 0;
                info.mSourcePath = songVideoPath1;
                list.add(info);
                mergeChargeShareThread.setSourceInfoList(list);
                mergeChargeShareThread.run();
            } else {
                // Without an effect, the second video's audio is replaced by the local music
                // track.
                VideoReplaceDelegate.replaceAudio(context,
                        songVideoPath1,
                        localChargeMusicPath,
                        newSongVideoPath, new VideoReplaceDelegate.AudioReplaceListener() {
                            @Override
                            public void onSuccess() {
                                mergeList[1] = newSongVideoPath;
                                mergeChargeShareVideo(bitmap, context, mergeList, videoWidth, videoHeight, songVideoPath, listener);
                            }

                            @Override
                            public void onFail() {
                                mergeChargeShareVideo(bitmap, context, mergeList, videoWidth, videoHeight, songVideoPath, listener);
                            }
                        });
            }
        } else if (mergeList != null && mergeList.length > 0) {
            //仅含视频时，视频直接合成出去
            mergeChargeShareVideo(bitmap, context, mergeList, videoWidth, videoHeight, songVideoPath, listener);
        }
    }

    /**
     * Builds one video clip per input, in order, each covering its full probed duration, and
     * exports them into songVideoPath with audio. Inputs that cannot be probed or report zero
     * duration are skipped, so if none are left the save thread gets an empty clip list. The
     * optional bitmap becomes a centered watermark at top = its height; with more than one input
     * it is limited to source index 1, the second entry.
     */
    private void mergeChargeShareVideo(Bitmap bitmap, Context context, String[] mergeList, int videoWidth, int videoHeight, String songVideoPath, ICompoundVideoListener listener) {
        // Reassigns mergeChargeShareThread, replacing the effect-pass thread from
        // mergeChargeVideo.
        mergeChargeShareThread = new ChargeVideoSaveThread(context, videoWidth, videoHeight, songVideoPath, listener);
        List<SourceInfo> list = new ArrayList<>();
        SourceInfo info;
        MediaInfo mediaInfo;
        for (String url : mergeList) {
            mediaInfo = FfprobeApi.getMediaInfo(url);
            if (mediaInfo != null && mediaInfo.duration != 0) {
                info = new SourceInfo();
                info.meidaType = 0;
                info.mStartTimeS = 0;
                info.mDurationS = (float) (mediaInfo.duration);
                info.mTransitionDurationS = 0;
                info.mSourcePath = url;
                list.add(info);
            }
        }
        mergeChargeShareThread.setSourceInfoList(list);
        TranscodingEffectParam transcodingParam = new TranscodingEffectParam();
        if (bitmap != null) {
            NozoomWatermarkParam nozoomWatermarkParam = new NozoomWatermarkParam();
            if (nozoomWatermarkParam.mNozoomWatermarkParamInternalList == null) {
                nozoomWatermarkParam.mNozoomWatermarkParamInternalList = new ArrayList<>();
            }
            NozoomWatermarkParam.NozoomWatermarkParamInternal internal = new NozoomWatermarkParam.NozoomWatermarkParamInternal();
            internal.left = (videoWidth - bitmap.getWidth()) / 2;
            internal.top = bitmap.getHeight();
            // Unlike addWaterMark, this mark is passed as a bitmap rather than as a saved file.
            internal.bitmap = bitmap;
            if (mergeList.length > 1) {
                internal.sourceIndexs = new int[]{1};
            }
            internal.sfactor = GLES20.GL_ONE;
            internal.dfactor = GLES20.GL_ONE_MINUS_SRC_ALPHA;
            nozoomWatermarkParam.mNozoomWatermarkParamInternalList.add(internal);
            transcodingParam.nozoomWatermarkParam = nozoomWatermarkParam;
        }

        PictureParamNode pictureParamNode = new PictureParamNode();
        pictureParamNode.pictureEffectMode = 3;
        transcodingParam.pictureParamNode = pictureParamNode;
        transcodingParam.lyricIsShow = false;
        mergeChargeShareThread.setNeedAudio(true);
        mergeChargeShareThread.setTranscodingEffectParam(transcodingParam);
        mergeChargeShareThread.run();
    }

    @Override
    public void setIsMiniApp(Boolean isMiniApp) {
        // Read by outputWithMedia and setMediaDataSource to pick picture modes; output does not
        // use it.
        this.mIsMiniApp = isMiniApp;
    }

    @Override
    public void setChargeImgVideo(List<String> mergeList) {
        // Previews the even-split frame sequence, then picks once, at random, between no motion
        // (-2) and a zoom on every boundary (3). Playback volume is set to 0.
        if (mergeList == null || mergeList.size() == 0) return;
        List<SourceInfo> srcInfoList = getChargeSourceInfos(mergeList);
        mEffectVideoView.setDataSource(srcInfoList);
        int[] effectModes = {-2, 3};
        Random rendom = new SecureRandom();
        int modeRendom = effectModes[rendom.nextInt(effectModes.length)];
        setPhotoEffect(photoStartTimeList, modeRendom);

        PictureParamNode pictureParamNode = new PictureParamNode();
        pictureParamNode.pictureEffectMode = 3;
        mEffectVideoView.getEditEffectWrapper().setPictureParam(pictureParamNode);
        mEffectVideoView.setVolume(0);
    }

    @Override
    public void setChargeVideoDataSource(String pathWithNoEffect) {
        // Previews a single file with picture mode 3 and volume 0; the motion and text params are
        // left as they were.
        if (mEffectVideoView == null) return;
        mEffectVideoView.setDataSource(pathWithNoEffect);
        if (mEffectVideoView.getEditEffectWrapper() != null) {
            PictureParamNode pictureParamNode = new PictureParamNode();
            pictureParamNode.pictureEffectMode = 3;

            mEffectVideoView.getEditEffectWrapper().setPictureParam(pictureParamNode);
        }
        mEffectVideoView.setVolume(0);
    }

    @Override
    public void setMediaDataSource(ArrayList<MaterialEditPlayerItem> list, String backgroundMusicPath, long backgroundMusicStartTime) {
        List<SourceInfo> srcInfoList;
        // Clears the text and motion effects so earlier ones do not carry over, then loads each
        // item once, with music starting at backgroundMusicStartTime.
        srcInfoList = getSourceInfoWithMedia(list);
        PictureParamNode pictureParamNode = new PictureParamNode();
        pictureParamNode.pictureEffectMode = 3;
        if (mIsMiniApp) {
            pictureParamNode.pictureEffectMode = 2;
            pictureParamNode.pictureShowMode = 4;
        }
        mEffectVideoView.getEditEffectWrapper().setPictureParam(pictureParamNode);
        mEffectVideoView.getEditEffectWrapper().setMagicTextParam(null);
        mEffectVideoView.getEditEffectWrapper().setMotionParam(null);
        setBackgroundMusic(srcInfoList, backgroundMusicPath, backgroundMusicStartTime);
    }

    @Override
    public void setVideoDataSource(ArrayList<MaterialEditPlayerItem> list, String backgroundMusicPath, long backgroundMusicStartTime) {
        List<SourceInfo> srcInfoList;
        // Fills the length cap by cycling through the items; photoStartTimeList keeps its previous
        // value.
        srcInfoList = getSourceInfoWithVideo(list);
        PictureParamNode pictureParamNode = new PictureParamNode();
        pictureParamNode.pictureEffectMode = 3;
        mEffectVideoView.getEditEffectWrapper().setPictureParam(pictureParamNode);
        mEffectVideoView.getEditEffectWrapper().setMagicTextParam(null);
        mEffectVideoView.getEditEffectWrapper().setMotionParam(null);
        setBackgroundMusic(srcInfoList, backgroundMusicPath, backgroundMusicStartTime);
    }

    @Override
    public void setPhotoDataSource(List<String> frameResultArrays, String backgroundMusicPath, LyricData lyricData, long startTime, long endTime, int[] changeLyricsTimes) {
        List<SourceInfo> srcInfoList;
        // Rebuilds the beat-timed image clips and photoStartTimeList but keeps the current motion
        // param, so setEffectParam should follow to match the new boundaries. A null or empty list
        // gives null clips. Music starts at startTime, the same time the first beat gap is
        // measured from.
        srcInfoList = getSourceInfos(frameResultArrays, startTime, changeLyricsTimes);
        PictureParamNode pictureParamNode = new PictureParamNode();
        pictureParamNode.pictureEffectMode = 3;
        mEffectVideoView.getEditEffectWrapper().setPictureParam(pictureParamNode);
        mEffectVideoView.getEditEffectWrapper().setMagicTextParam(null);

        setBackgroundMusic(srcInfoList, backgroundMusicPath, startTime);
    }

    @Override
    public void setEffectParam(int effectShowMode) {
        if (mEffectVideoView == null || mEffectVideoView.getEditEffectWrapper() == null) return;
        // Applies motion to the boundaries from the last builder run; called before any builder,
        // it finds a null list and clears the effect.
        setPhotoEffect(photoStartTimeList, effectShowMode);
    }

    @Override
    public void stopChargeOutput() {
        // Stops all three save threads, including the lyric export thread, and is also called by
        // release.
        if (chargeVideoSaveThread != null) {
            chargeVideoSaveThread.stop();
        }
        if (lyricVideoSaveThread != null) {
            lyricVideoSaveThread.stop();
        }
        if (mergeChargeShareThread != null) {
            mergeChargeShareThread.stop();
        }
    }
}
