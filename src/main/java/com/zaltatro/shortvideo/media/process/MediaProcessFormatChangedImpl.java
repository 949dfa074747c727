package com.zaltatro.shortvideo.media.process;

import android.media.MediaFormat;

import com.zaltatro.shortvideo.media.base.muxer.FfmpegMuxerWrapper;
import com.zaltatro.shortvideo.media.base.muxer.MuxerWriteProxy;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;
import com.zaltatro.shortvideo.media.process.mediacodec.codec.IVideoEncoder;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One export output of MediaProcess: once its encoder knows the video format, the muxer for
 * destPath is created and started, and the encoder's samples and the shared audio transcode's
 * samples are written into it (and handed on to dataCallback, which follows the progress). The audio
 * transcode starts when the last of the outputs sharing audioStartCountDown has its muxer.
 */
public class MediaProcessFormatChangedImpl implements IMediaFormatChangedCallback {
    private static final String TAG = "MediaProcessFormatChangedImpl";

    /** Told whether the output's muxer could be created. */
    public interface FormatChangedImplCb {
        void onMuxerCreateFailed();

        void onMuxerCreateSuccess(int encoderIndex, ISVMediaMuxer muxer);
    }

    private final int encoderIndex;
    private final IEncoderDataCallback dataCallback;
    private final String destPath;
    private final VideoProcessParam videoProcessParam;
    private final IVideoEncoder encoder;
    private final AudioFFTranscode audioTranscode;
    /**
     * This counter is shared by every output. Each output that gets a muxer decrements it once,
     * and the one reaching 0 starts the shared audio transcode.
     */
    private final AtomicInteger audioStartCountDown;
    private final FormatChangedImplCb callback;

    public MediaProcessFormatChangedImpl(int encoderIndex, IEncoderDataCallback dataCallback, String destPath,
                                         VideoProcessParam videoProcessParam, IVideoEncoder encoder,
                                         AudioFFTranscode audioTranscode, AtomicInteger audioStartCountDown,
                                         FormatChangedImplCb callback) {
        this.encoderIndex = encoderIndex;
        this.dataCallback = dataCallback;
        this.destPath = destPath;
        this.videoProcessParam = videoProcessParam;
        this.encoder = encoder;
        this.audioTranscode = audioTranscode;
        this.audioStartCountDown = audioStartCountDown;
        this.callback = callback;
    }

    @Override
    public void onVideoFormatChanged(MediaFormat format) {
        ISVMediaMuxer muxer;
        // Any Throwable counts as failure. A failed output sets no data callback and never
        // decrements audioStartCountDown.
        try {
            muxer = new FfmpegMuxerWrapper(destPath, videoProcessParam);
        } catch (Throwable t) {
            SVLog.e(TAG, "create muxer " + encoderIndex + " failed: " + t.getMessage());
            if (callback != null) {
                callback.onMuxerCreateFailed();
            }
            return;
        }
        // The track is added and the muxer started before the encoder's data callback is set. No
        // sample can reach a muxer that is not started.
        muxer.addTrack(ISVMediaMuxer.SampleType.VIDEO, format);
        muxer.start();
        if (callback != null) {
            callback.onMuxerCreateSuccess(encoderIndex, muxer);
        }
        encoder.setEncodedDataCallback(new MuxerWriteProxy(muxer, dataCallback));
        if (audioTranscode != null) {
            // The audio is shared: only the first output hands its samples on.
            audioTranscode.addEncodeDataCallback(new MuxerWriteProxy(muxer, encoderIndex == 0 ? dataCallback : null));
            // decrementAndGet is atomic, so exactly one output starts the audio even when formats
            // arrive on different threads. With a null counter, the audio is not started here.
            if (audioStartCountDown != null && audioStartCountDown.decrementAndGet() == 0) {
                audioTranscode.start();
            }
        }
    }
}
