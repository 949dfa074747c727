/*
 * Renders a list of video sources into a temporary MP4 with no audio track, then combines that
 * file with a background audio file to produce the final output at mOutputPath. Callers set the
 * source list, effect parameters and audio settings through the setters, then execute run() on a
 * worker thread. MediaProcessApi's success callback is where AudioReplaceApi is created and
 * started, so the two stages run in that order. Both stages report through mCompoundVideoListener
 * by posting to the main thread, with updateProgress stage 0 for transcoding and 1 for audio
 * replacement. stop() cancels the transcode and clears the listener so later posts deliver
 * nothing.
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.modulesv.lyricvideoeffect.util.FileUtil;
import com.zaltatro.shortvideo.media.base.api.AudioReplaceApi;
import com.zaltatro.shortvideo.media.base.api.SVCodecConfigHelp;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.process.api.MediaProcessApi;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;

import java.util.List;

import vq.CommentHelper;
import vq.FileUtils2;
import vq.Logger;

class LyricVideoSaveThread implements Runnable {

    public static final String TAG = "LyricVideoSaveThread";
    /**
     * Output size used when the constructor gets a non-positive width or height; each dimension
     * falls back on its own, so (0, 1920) yields 720x1920.
     */
    public int videoWidth = 720;
    public int videoHeight = 1280;
    private String backgroundAudioPath;
    private int backgroundAudioStartTime;
    private List<SourceInfo> sourceInfoList;
    private TranscodingEffectParam transcodingEffectParam;
    private MediaProcessApi mediaProcessApi;
    /**
     * Intermediate silent MP4 from the transcode stage; a new path is generated on every run(),
     * and the file is deleted once the final output exists.
     */
    private String destPath;
    /**
     * Cleared by stop(); every posted runnable reads it again, so a stop() that lands before the
     * post runs suppresses the callback.
     */
    private ICompoundVideoListener mCompoundVideoListener;
    private Handler mainHandler;
    private Context mContext;
    private String mOutputPath;
    /**
     * Passed as the last AudioReplaceApi argument; true unless setAudioLoop changes it.
     */
    private boolean audioLoop = true;
    private boolean mIsMiniApp = false;

   public LyricVideoSaveThread(Context context, int width, int height, String outputPath,
                               ICompoundVideoListener compoundVideoListener) {
        mOutputPath = outputPath;
        mContext = context;
       if(width > 0){
           videoWidth = width;
       }
       if(height > 0){
           videoHeight = height;
       }
       mCompoundVideoListener = compoundVideoListener;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Same as the five-argument constructor plus the mini-app flag, which enables the HDR check in
     * run(); a null isMiniApp throws on unboxing.
     */
    public LyricVideoSaveThread(Context context, int width, int height, String outputPath,
                                ICompoundVideoListener compoundVideoListener, Boolean isMiniApp) {
        this(context, width, height, outputPath, compoundVideoListener);
        mIsMiniApp = isMiniApp;
    }

    public int getBackgroundAudioStartTime() {
        return backgroundAudioStartTime;
    }

    public List<SourceInfo> getSourceInfoList() {
        return sourceInfoList;
    }

    public TranscodingEffectParam getTranscodingEffectParam() {
        return transcodingEffectParam;
    }

    @Override
    public void run() {
        final boolean[] isSuccess = {false};
        final List<SourceInfo> sourceInfos = getSourceInfoList();
        // A fresh temp path per call, so each run writes its own intermediate file.
        destPath = FileUtil.generateTempMp4File(mContext);
        if (sourceInfos != null && !sourceInfos.isEmpty()) {
            SourceInfo sourceInfo = sourceInfos.get(0);
            // Only the first source is logged; the whole list goes to MediaProcessApi.
            Logger.debug(TAG, "merge: sourcePath=" + sourceInfo.mSourcePath + " mStartTimeS=" + sourceInfo.mStartTimeS + " mDurationS=" + sourceInfo.mDurationS);
            mediaProcessApi = new MediaProcessApi(sourceInfos, destPath);
            mediaProcessApi.setBusiness("kg_lyric_video");
            mediaProcessApi.setCallback(new IProcessCallback() {
                @Override
                public void onSuccess() {
                    // The audio stage starts only if the transcode actually left a file at
                    // destPath; otherwise the else branch below just logs.
                    if (FileUtils2.exists(destPath)) {
                        Logger.debug(TAG, "MediaProcessApi->onSuccess: " + destPath);
                        isSuccess[0] = true;
                        // Combines the silent destPath video with backgroundAudioPath into
                        // mOutputPath, passing the configured start time and loop flag through.
                        AudioReplaceApi audioReplaceApi = new AudioReplaceApi(destPath, backgroundAudioPath, getBackgroundAudioStartTime(), mOutputPath, audioLoop);
                        audioReplaceApi.setCallback(new IProcessCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onProgress(final int progress) {
                                Logger.debug(TAG, "AudioReplaceApi->onProgress: " + progress);
                                if (mCompoundVideoListener != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCompoundVideoListener != null) {
                                                // Stage index 1 marks audio-replacement progress,
                                                // distinguishing it from the transcode's stage 0.
                                                mCompoundVideoListener.updateProgress(1, progress);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess() {
                                // The intermediate file is deleted only when the output exists,
                                // but the success callback is posted either way.
                                if (FileUtils2.exists(mOutputPath)) {
                                    Logger.debug(TAG, "AudioReplaceApi->onSuccess: " + mOutputPath);
                                    FileUtils2.delete(destPath);
                                }
                                if (mCompoundVideoListener != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCompoundVideoListener != null) {
                                                mCompoundVideoListener.onSuccess();
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail() {
                                Logger.debug(TAG, "AudioReplaceApi->onFail ");
                                if (mCompoundVideoListener != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCompoundVideoListener != null) {
                                                mCompoundVideoListener.onFail("AudioReplaceApi->onFail");
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        // Started from inside the transcode's success callback, so it never begins
                        // before the silent video is complete.
                        audioReplaceApi.execute(false);
                    } else {
                        Logger.debug(TAG, "MediaProcessApi->onSuccess: destPath not exist");
                    }
                }

                @Override
                public void onFail() {
                    Logger.debug(TAG, "MediaProcessApi->onFail: ");
                    // Like the other callbacks, this one posts the listener call to the main
                    // thread.
                    if (mCompoundVideoListener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCompoundVideoListener != null) {
                                    mCompoundVideoListener.onFail("MediaProcessApi->onFail");
                                }
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {
                    Logger.debug(TAG, "MediaProcessApi->onCancel: ");
                }

                @Override
                public void onProgress(final int progress) {
                    Logger.debug(TAG, "MediaProcessApi->onProgress: " + progress);
                    if (mCompoundVideoListener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCompoundVideoListener != null) {
                                    mCompoundVideoListener.updateProgress(0, progress);
                                }
                            }
                        });
                    }
                }
            });
            // This local shadows the field; both hold the value given to
            // setTranscodingEffectParam.
            TranscodingEffectParam transcodingEffectParam = getTranscodingEffectParam();
            VideoProcessParam param = new VideoProcessParam();
            param.targetVideoWidth = videoWidth;
            param.targetVideoHeight = videoHeight;
            param.comment = CommentHelper.getComment();
            // The transcode drops audio because the second stage supplies the final track.
            param.isNeedAudio = false;
            // Bit-rate tier depends on orientation: landscape compares against 1280x720 and
            // 960x540, portrait against 720x1280 and 540x960, and both dimensions must exceed a
            // threshold. For the default 720x1280, 720 > 720 fails, then 720 > 540 and 1280 > 960
            // pass, so HD is chosen; 1920x1080 gets FHD, and a square size takes the portrait
            // branch.
            if (param.targetVideoWidth > param.targetVideoHeight) {
                if (param.targetVideoWidth > 1280
                        && param.targetVideoHeight > 720) {
                    param.bitRate = SVCodecConfigHelp.getFhdBitRate();
                } else if (param.targetVideoWidth > 960
                        && param.targetVideoHeight > 540) {
                    param.bitRate = SVCodecConfigHelp.getHdBitRate();
                } else {
                    param.bitRate = SVCodecConfigHelp.getQhdBitRate();
                }
            } else {
                if (param.targetVideoWidth > 720
                        && param.targetVideoHeight > 1280) {
                    param.bitRate = SVCodecConfigHelp.getFhdBitRate();
                } else if (param.targetVideoWidth > 540
                        && param.targetVideoHeight > 960) {
                    param.bitRate = SVCodecConfigHelp.getHdBitRate();
                } else {
                    param.bitRate = SVCodecConfigHelp.getQhdBitRate();
                }
            }
            // Checked only in mini-app mode; one HDR source is enough to switch the whole job, and
            // the loop stops at the first one found.
            if (mIsMiniApp) {
                // HDR sources are encoded in software
                for (SourceInfo info : sourceInfos) {
                    if (FileUtil.isHDRVideo(info.mSourcePath)) {
                        param.useHardwareEncoder = false;
                        break;
                    }
                }
            }
            mediaProcessApi.init(transcodingEffectParam, param, null);
            mediaProcessApi.start();
        } else {
            // Unlike the other failure paths this call is not posted, so it runs on the thread
            // executing run().
            if (mCompoundVideoListener != null) {
                mCompoundVideoListener.onFail("sourcesInfo empty");
            }
        }
    }

    public void setAudioLoop(boolean audioLoop) {
        this.audioLoop = audioLoop;
    }

    public void setBackgroundAudioPath(String backgroundAudioPath) {
        this.backgroundAudioPath = backgroundAudioPath;
    }

    public void setBackgroundAudioStartTime(int backgroundAudioStartTime) {
        this.backgroundAudioStartTime = backgroundAudioStartTime;
    }

    public void setSourceInfoList(List<SourceInfo> sourceInfoList) {
        this.sourceInfoList = sourceInfoList;
    }

    public void setTranscodingEffectParam(TranscodingEffectParam transcodingEffectParam) {
        this.transcodingEffectParam = transcodingEffectParam;
    }

    /**
     * Only the transcode stage can be cancelled here; once audio replacement is running, nulling
     * the listener is what keeps its callbacks from reaching the caller.
     */
    public void stop() {
        if(mediaProcessApi != null){
            mediaProcessApi.cancel();
        }
        mCompoundVideoListener = null;
    }
}
