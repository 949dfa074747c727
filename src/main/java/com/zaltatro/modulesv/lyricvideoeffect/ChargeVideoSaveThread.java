/*
 * Encodes a list of video sources into one output file at a chosen size on the thread that runs
 * it. Callers set the sources, optional effect parameters and the audio flag before run(). run()
 * builds a MediaProcessApi, picks a bit-rate tier from the target size and starts processing. The
 * processing callbacks forward progress, success and failure to the listener on the main thread
 * through a Handler. stop() cancels processing and clears the listener, and each posted task
 * checks the listener again, so calls still queued are dropped.
 */
package com.zaltatro.modulesv.lyricvideoeffect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.shortvideo.media.base.api.SVCodecConfigHelp;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.process.api.MediaProcessApi;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;

import java.util.List;

import vq.CommentHelper;
import vq.FileUtils;
import vq.Logger;

/**
 * Charge video saving task
 */
class ChargeVideoSaveThread implements Runnable {
    public static final String TAG = "ChargeVideoSaveThread";

    /**
     * Portrait default of 720x1280, kept for any dimension the constructor receives as zero or
     * negative.
     */
    public int videoWidth = 720;
    public int videoHeight = 1280;

    private MediaProcessApi mediaProcessApi;
    private List<SourceInfo> sourceInfoList;
    private TranscodingEffectParam transcodingEffectParam;

    private boolean needAudio = false;

    private String mOutputPath;
    private Context mContext;
    private ICompoundVideoListener mCompoundVideoListener;
    /**
     * Bound to the main looper, so listener calls reach the UI thread whatever thread the
     * processing callbacks run on.
     */
    private Handler mainHandler;

    /**
     * Each dimension is checked on its own; for example outWidth 0 and outHeight 1920 give a
     * 720x1920 target.
     */
    public ChargeVideoSaveThread(Context context, int outWidth, int outHeight, String outputPath, ICompoundVideoListener listener) {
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
        // With no sources, onFail is called directly on the running thread, not posted, and
        // nothing is started.
        if (sources == null || sources.isEmpty()) {
            if (mCompoundVideoListener != null) {
                mCompoundVideoListener.onFail("sourcesInfo empty");
            }
            return;
        }
        // Only the first source is logged; the whole list goes to MediaProcessApi.
        SourceInfo sourceInfo = sources.get(0);
        Logger.log(TAG, "merge: sourcePath="+sourceInfo.mSourcePath+" mStartTimeS="+sourceInfo.mStartTimeS+" mDurationS="+sourceInfo.mDurationS);

        mediaProcessApi = new MediaProcessApi(sources, mOutputPath);
        mediaProcessApi.setBusiness("kg_charge_video");
        mediaProcessApi.setCallback(new IProcessCallback() {
            @Override
            public void onProgress(final int progress) {
                Logger.log(TAG, "MediaProcessApi->onProgress: "+progress);
                if (mCompoundVideoListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because stop() can clear the listener after the task
                            // is posted but before it runs.
                            if (mCompoundVideoListener != null)
                                mCompoundVideoListener.updateProgress(0, progress);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                // Success is reported only if the output file exists; otherwise it is just logged
                // and the listener gets neither onSuccess nor onFail.
                if (FileUtils.isFileExist(mOutputPath)) {
                    Logger.log(TAG, "MediaProcessApi->onSuccess: "+ mOutputPath);

                    isPcmSuccess[0] = true;
                    if (mCompoundVideoListener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCompoundVideoListener != null)
                                    mCompoundVideoListener.onSuccess();
                            }
                        });
                    }
                } else {
                    Logger.log(TAG, "MediaProcessApi->onSuccess: mOutputPath not exist");
                }

            }

            @Override
            public void onFail() {
                Logger.log(TAG, "MediaProcessApi->onFail: ");
                if (mCompoundVideoListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCompoundVideoListener != null)
                                mCompoundVideoListener.onFail("MediaProcessApi->onFail");
                        }
                    });
                }
            }

            // Cancellation is only logged; the listener is not told.
            @Override
            public void onCancel() {
                Logger.log(TAG, "MediaProcessApi->onCancel: ");
            }
        });

        /**
         * specify encode params
         */
        TranscodingEffectParam effectParam = getTranscodingEffectParam();
        // Falls back to a default effect parameter object when the caller set none.
        if (effectParam == null) {
            effectParam = new TranscodingEffectParam();
        }

        VideoProcessParam param = new VideoProcessParam();
        param.targetVideoWidth = videoWidth;
        param.targetVideoHeight = videoHeight;
        param.comment = CommentHelper.getComment();
        // is need audio stream
        param.isNeedAudio = needAudio;

        // Landscape only when width exceeds height, so a square target takes the vertical branch;
        // both dimensions must pass each threshold. For example 1920x1080 gives fhd, 1280x720
        // gives hd because 1280 is not above 1280, and the 720x1280 default gives hd because 720
        // is not above 720.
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

        // The parameters must be applied with init before start begins processing.
        mediaProcessApi.init(effectParam, param, null);
        mediaProcessApi.start();
    }

    public void setNeedAudio(boolean enable) {
        needAudio = enable;
    }

    public void setSourceInfoList(List<SourceInfo> sourceInfoList) {
        this.sourceInfoList = sourceInfoList;
    }

    public void setTranscodingEffectParam(TranscodingEffectParam transcodingEffectParam) {
        this.transcodingEffectParam = transcodingEffectParam;
    }

    /**
     * Clearing the listener after cancel keeps later progress or result callbacks from reaching
     * it.
     */
    public void stop() {
        if (mediaProcessApi != null) {
            mediaProcessApi.cancel();
        }
        mCompoundVideoListener = null;
    }

}
