/*
 * Builds a lyric video in two stages on the thread that runs it. The first stage renders the
 * sources with the lyric analysis parameters into a temporary MP4 that has no audio track. If that
 * file exists, AudioReplaceApi puts the background audio, from the configured start time, into it
 * and writes the final output path, after which the temporary file is deleted. Progress reaches
 * the listener on the main thread as stage 0 and stage 1, and success or failure from either stage
 * is posted the same way. All inputs come from setters that must be called before run().
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.modulesv.lyricvideoeffect.util.FileUtil;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.base.api.AudioReplaceApi;
import com.zaltatro.shortvideo.media.base.api.SVCodecConfigHelp;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.process.api.MediaProcessApi;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;

import java.util.List;
import java.util.UUID;

import vq.CommentHelper;
import vq.FileUtils;
import vq.Logger;

class CompoundVideoThread implements Runnable {
    public static final String TAG = "CompoundVideoThread";

    public int videoWidth = 720;
    public int videoHeight = 1280;

    private List<SourceInfo> sourceInfoList;
    private TranscodingEffectParam transcodingEffectParam;

    private String backgroundAudioPath;
    private int backgroundAudioStartTime = 0;

    /**
     * mOutputPath receives the finished video; destPath holds the silent intermediate made by the
     * first stage.
     */
    private String mOutputPath, destPath;
    private Context mContext;
    private ICompoundVideoListener mCompoundVideoListener;
    private Handler mainHandler;

    private LyricAnalysisParam lyricAnalysisParam;

    public CompoundVideoThread(Context context, int outWidth, int outHeight, String outputPath, ICompoundVideoListener listener) {
        mOutputPath = outputPath;
        mContext = context;
        if (outWidth > 0) {
            videoWidth = outWidth;
        }
        if (outHeight > 0) {
            videoHeight = outHeight;
        }
        mCompoundVideoListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the temp directory if it is missing and names the file with a random UUID, so
     * separate runs do not share an intermediate file.
     */
    private String generateTempMp4File() {
        String extDir = FileUtil.getVailFile(mContext, SvConstantConfig.TEMP_FILE_DIR);
        //create if not exist
        FileUtils.createDir(extDir);
        return extDir + UUID.randomUUID().toString() + ".mp4";
    }

    public int getBackgroundAudioStartTime() {
        return backgroundAudioStartTime;
    }

    public LyricAnalysisParam getLyricAnalysisParam() {
        return lyricAnalysisParam;
    }

    public List<SourceInfo> getSourceInfoList() {
        return sourceInfoList;
    }

    public TranscodingEffectParam getTranscodingEffectParam() {
        return transcodingEffectParam;
    }

    @Override
    public void run() {
        final boolean isPcmSuccess[] = new boolean[]{false};
        final List<SourceInfo> sources = getSourceInfoList();
        // A fresh temp path is made on every run and stored in the field the callbacks below read.
        destPath = generateTempMp4File();
        // With no sources, onFail is called directly on the running thread and neither stage
        // starts.
        if (sources == null || sources.isEmpty()) {
            if (mCompoundVideoListener != null) {
                mCompoundVideoListener.onFail("sourcesInfo empty");
            }
            return;
        }
        SourceInfo sourceInfo = sources.get(0);
        Logger.log(TAG, "merge: sourcePath="+sourceInfo.mSourcePath+" mStartTimeS="+sourceInfo.mStartTimeS+" mDurationS="+sourceInfo.mDurationS);

        // The lyric analysis parameters go into the first stage only; output goes to the temp
        // path, not the final one.
        MediaProcessApi mediaProcessApi = new MediaProcessApi(sources, destPath, getLyricAnalysisParam());
        mediaProcessApi.setBusiness("kg_lyric_video");
        mediaProcessApi.setCallback(new IProcessCallback() {
            @Override
            public void onProgress(final int progress) {
                Logger.log(TAG, "MediaProcessApi->onProgress: "+progress);
                if (mCompoundVideoListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the posted task in case the listener was
                            // cleared while the task waited.
                            if (mCompoundVideoListener != null)
                                mCompoundVideoListener.updateProgress(0, progress);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                // The audio stage starts only if the intermediate exists; otherwise this is only
                // logged and the listener receives no result.
                if (FileUtils.isFileExist(destPath)) {
                    Logger.log(TAG, "MediaProcessApi->onSuccess: "+ destPath);

                    isPcmSuccess[0] = true;
                    // Takes the silent intermediate, the background audio path and start time, and
                    // writes the combined video to mOutputPath.
                    AudioReplaceApi api = new AudioReplaceApi(destPath, backgroundAudioPath, getBackgroundAudioStartTime(), mOutputPath, false);
                    api.setCallback(new IProcessCallback() {
                        @Override
                        public void onProgress(final int progress) {
                            Logger.log(TAG, "AudioReplaceApi->onProgress: "+progress);
                            if (mCompoundVideoListener != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stage index 1 separates audio-replace progress from the
                                        // stage 0 progress of rendering.
                                        mCompoundVideoListener.updateProgress(1, progress);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // The intermediate is deleted only when the final file exists, but
                            // onSuccess is posted in both cases.
                            if (FileUtils.isFileExist(mOutputPath)) {
                                Logger.log(TAG, "AudioReplaceApi->onSuccess: "+mOutputPath);
                                /**
                                 * delete file
                                 */
                                FileUtils.deleteFile(destPath);
                            }
                            if (mCompoundVideoListener != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCompoundVideoListener != null)
                                            mCompoundVideoListener.onSuccess();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail() {
                            Logger.log(TAG, "AudioReplaceApi->onFail ");
                            if (mCompoundVideoListener != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCompoundVideoListener != null)
                                            mCompoundVideoListener.onFail("AudioReplaceApi->onFail");
                                    }
                                });
                            }
                        }

                        // Cancelling the audio stage is not reported to the listener.
                        @Override
                        public void onCancel() {

                        }
                    });
                    // Started from inside the first stage's success callback, so the audio stage
                    // always follows a finished render.
                    api.execute(false);
                } else {
                    Logger.log(TAG, "MediaProcessApi->onSuccess: destPath not exist");
                }

            }

            @Override
            public void onFail() {
                Logger.log(TAG, "MediaProcessApi->onFail: ");
                if (mCompoundVideoListener != null) {
                    // Like the other callbacks, this one posts to the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCompoundVideoListener != null)
                                mCompoundVideoListener.onFail("MediaProcessApi->onFail");
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                Logger.log(TAG, "MediaProcessApi->onCancel: ");
            }
        });

        /**
         * specify encode params
         */
        TranscodingEffectParam effectParam = getTranscodingEffectParam();

        VideoProcessParam param = new VideoProcessParam();
        param.targetVideoWidth = videoWidth;
        param.targetVideoHeight = videoHeight;
        param.comment = CommentHelper.getComment();
        // is need audio stream
        param.isNeedAudio = false;

        // Same tiers as the charge video save: landscape needs width above height, and both sides
        // must pass each threshold, so 1280x720 gets hd and 1080x1920 portrait gets fhd.
        if (param.targetVideoWidth > param.targetVideoHeight) {
            // horizontal screen
            if (param.targetVideoWidth > 1280 && param.targetVideoHeight > 720) {
                // fhd
                param.bitRate = SVCodecConfigHelp.getFhdBitRate();
            } else if (param.targetVideoWidth > 960 && param.targetVideoHeight > 540) {
                // hd
                param.bitRate = SVCodecConfigHelp.getHdBitRate();
            } else {
                // qhd
                param.bitRate = SVCodecConfigHelp.getQhdBitRate();
            }
        } else {
            // vertical screen
            if (param.targetVideoWidth > 720 && param.targetVideoHeight > 1280) {
                // fhd
                param.bitRate = SVCodecConfigHelp.getFhdBitRate();
            } else if (param.targetVideoWidth > 540 && param.targetVideoHeight > 960) {
                // hd
                param.bitRate = SVCodecConfigHelp.getHdBitRate();
            } else {
                // qhd
                param.bitRate = SVCodecConfigHelp.getQhdBitRate();
            }
        }

        // init must come before start; progress and results then arrive through the callback set
        // above.
        mediaProcessApi.init(effectParam, param, null);
        mediaProcessApi.start();
    }

    public void setBackgroundAudioPath(String backgroundAudioPath) {
        this.backgroundAudioPath = backgroundAudioPath;
    }

    /**
     * Passed unchanged to AudioReplaceApi as the offset into the background audio.
     */
    public void setBackgroundAudioStartTime(int backgroundAudioStartTime) {
        this.backgroundAudioStartTime = backgroundAudioStartTime;
    }

    public void setLyricAnalysisParam(LyricAnalysisParam lyricAnalysisParam) {
        this.lyricAnalysisParam = lyricAnalysisParam;
    }

    public void setSourceInfoList(List<SourceInfo> sourceInfoList) {
        this.sourceInfoList = sourceInfoList;
    }

    public void setTranscodingEffectParam(TranscodingEffectParam transcodingEffectParam) {
        this.transcodingEffectParam = transcodingEffectParam;
    }

}
