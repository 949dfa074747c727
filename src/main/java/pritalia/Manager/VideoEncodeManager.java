/*
 * Drives an offline encode of rendered effect frames into a muxed file. init stores the renderer,
 * frame source and listeners. startEncoder loads the resource, applies params and lyrics, builds
 * the millisecond segment timeline and opens a MediaEncoder; on the hardware path it also creates
 * and starts a texture encoder. That encoder's format callback starts the muxer and its frame
 * callback writes samples. The caller then repeats doEncode, which picks the segment for the
 * current time and renders and feeds one frame, until isEnd reports the end and releases the
 * encoder. States and errors go to the state listener through dispatchState, and frame counts go
 * to the progress listener.
 */
package pritalia.Manager;

import pritalia.Encoder.MediaEncoder;
import pritalia.Encoder.SVAEEncodeAudioSegment;
import pritalia.Encoder.SVAEEncodeParam;
import pritalia.Encoder.SVAEEncodeVideoSegment;
import pritalia.State.SVAEAdditionInfo;
import pritalia.State.SVAEAdditionLayerInfo;
import pritalia.State.SVAEEffectInfo;
import pritalia.State.SVAEEncodeProgressListener;
import pritalia.State.SVAEKrcParam;
import pritalia.State.SVAELog;
import pritalia.State.SVAEState;
import pritalia.State.SVAEStateListener;

import packet.EncodedPacket;
import app.callback.FormatListener;
import app.callback.FrameListener;
import app.callback.ProgressListener;
import audio.AudioOutput;
import krc.KrcParamUtils;
import render.EffectRenderer;
import muxer.MuxerConfig;
import hardencoder.HardEncoderConfig;
import hardencoder.HardEncoderFactory;

import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

/**
 * When SwordSwitches.switches3 is non-null and the proxy reports support, each method and callback
 * returns the proxy's result instead of running its own body.
 */
public class VideoEncodeManager
{
    /**
     * Static, so it is shared by every instance; the anonymous callbacks read it through getTag.
     */
    public static String logTag = "SVAE SVAEEncodeManager";
    /**
     * Replaced on each startEncoder. It is set back to null by destroy and by isEnd once the
     * encode finishes, and isEnd treats null as finished.
     */
    public MediaEncoder encoder = null;
    public EffectRenderer renderer = null;
    /**
     * Used only on the hardware path, where doEncode makes its context current before rendering.
     */
    public FrameSource frameSource = null;
    /**
     * Both listeners are volatile, so one set on one thread is visible to the thread that calls
     * dispatchState or notifyProgress.
     */
    public volatile SVAEStateListener stateListener = null;
    public volatile SVAEEncodeProgressListener progressListener = null;
    /**
     * The segment whose start time the render time is built from; set by configureSegments and
     * advanced by doEncode.
     */
    public SVAEEncodeVideoSegment currentSegment;
    public ArrayList videoSegments;
    public HardEncoderConfig encoderConfig = null;
    /**
     * Overwritten from the param in startEncoder after the MediaEncoder opens. True selects
     * texture encoding through hardEncoder; false uses the MediaEncoder's own timestamp and
     * encodeFrame.
     */
    public boolean useHardwareEncoder = true;
    public AudioOutput hardEncoder = null;
    public MuxerConfig muxerConfig = null;
    /**
     * Stops bindVideoEncoder from starting hardEncoder twice, and stops stopVideoEncoder from
     * releasing it when it was never started.
     */
    public boolean encoderInitialized = false;
    /**
     * 4x4 transform sent with each texture; reset to identity before every write.
     */
    public float[] matrix = new float[16];
    /**
     * Frames fed to hardEncoder. It drives the hardware-path timestamp and is reset to 0 by
     * stopVideoEncoder.
     */
    public int frameCount = 0;
    public int segmentIndex = 0;
    /**
     * Timestamp at which the current segment began, 0 for the first segment; configureSegments
     * resets it.
     */
    private long segmentOffset = 0L;
    /**
     * Set when the software path's renderFrame returns a non-zero code.
     */
    public boolean encodeError = false;
    /**
     * Receives encoded packets from hardEncoder and passes them to the MediaEncoder's video track.
     * Packets that arrive after encoder has been released are dropped.
     */
    public FrameListener outputCallback = new FrameListener()
    {
        @Override
        public void onFrame(EncodedPacket packet, byte[] data, int offset, int size, boolean isKeyFrame, long ptsUs, long dtsUs)
        {
            if (SwordSwitches.switches3 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy7Arg(packet, data, offset, size, isKeyFrame, ptsUs, dtsUs, this, 279263069642268L);
                if (proxyResult.isSupported)
                {
                    return;
                }
            }
            if (encoder != null)
            {
                Log.i(getTag(), "write size: " + size + " isKeyFrame: " + isKeyFrame + " timestampPtsMs: " + (ptsUs / 1000) + " timestampDtsMs: " + (dtsUs / 1000));
                encoder.writeVideoSample(packet, data, offset, size, isKeyFrame, ptsUs, dtsUs);
            }
        }
    };
    /**
     * Runs when the hardware encoder reports its output format. It builds a fresh MuxerConfig,
     * fills the SPS and PPS from the codec-specific data, then starts the muxer through
     * startMuxer.
     */
    public FormatListener formatChangedCallback = new FormatListener()
    {
        @Override
        public void onFormatChanged(MediaFormat mediaformat)
        {
            if (SwordSwitches.switches3 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mediaformat, this, 279267364609565L);
                if (proxyResult.isSupported)
                {
                    return;
                }
            }
            Log.i(getTag(), "mMediaFormatChangedCallback onVideoFormatChanged in mbUseHardwareEncoder: " + isUsingHardwareEncoder(VideoEncodeManager.this));
            muxerConfig = setMuxerConfig(VideoEncodeManager.this, new MuxerConfig());
            muxerConfig.sps = new byte[256];
            muxerConfig.pps = new byte[256];
            if (isUsingHardwareEncoder(VideoEncodeManager.this))
            {
                // codec config buffers are copied without their 4-byte start code
                byte[] csd0 = null;
                byte[] csd1 = null;
                // Each buffer is read from position 4 up to its capacity and then rewound to 0; a
                // 20-byte csd-0 gives 16 bytes.
                if (mediaformat.containsKey("csd-0"))
                {
                    ByteBuffer sps = mediaformat.getByteBuffer("csd-0");
                    csd0 = new byte[sps.capacity() - 4];
                    sps.position(4);
                    sps.get(csd0, 0, csd0.length);
                    sps.position(0);
                }
                if (mediaformat.containsKey("csd-1"))
                {
                    ByteBuffer pps = mediaformat.getByteBuffer("csd-1");
                    csd1 = new byte[pps.capacity() - 4];
                    pps.position(4);
                    pps.get(csd1, 0, csd1.length);
                    pps.position(0);
                }
                // The lengths are set only when both parameter sets were found. If either is
                // missing, the 256-byte arrays are passed on unfilled and the lengths stay as the
                // new MuxerConfig left them.
                if (csd0 != null && csd1 != null)
                {
                    System.arraycopy(csd0, 0, muxerConfig.sps, 0, csd0.length);
                    System.arraycopy(csd1, 0, muxerConfig.pps, 0, csd1.length);
                    muxerConfig.spsLength = csd0.length;
                    muxerConfig.ppsLength = csd1.length;
                }
            }
            applyMuxerConfig(VideoEncodeManager.this, muxerConfig);
            Log.i(getTag(), "MediaProcess onVideoFormatChanged out");
        }
    };

    public VideoEncodeManager()
    {
        SVAELog.write(logTag, "construct.");
    }

    /**
     * Stops rendering and unloads the current resource before loading the new one, and returns
     * loadResource's code. It returns -1 without touching the renderer when the renderer or the
     * path is null. startEncoder treats any negative result as failure -2001.
     */
    public final int updateEffectResource(String path)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 279310314283039L);
            if (proxyResult.isSupported)
            {
                return ((Integer)proxyResult.result).intValue();
            }
        }
        SVAELog.write(logTag, "doUpdateEffectResource:" + path);
        if (renderer != null && path != null)
        {
            renderer.setRendering(false);
            renderer.unloadResource();
            int res = renderer.loadResource(path);
            return res;
        }
        else
        {
            SVAELog.write(logTag, "doUpdateEffectResource: _render == null");
            return -1;
        }
    }

    /**
     * Forwards the count to the progress listener only when one is set.
     */
    public final void notifyProgress(int frameCount)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(frameCount, this, 279323199185434L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        if (progressListener != null)
        {
            progressListener.onProgressListener(frameCount);
        }
    }

    /**
     * Builds the segment timeline in milliseconds and resets segmentIndex and segmentOffset, so
     * doEncode starts from the first segment. It does nothing when the renderer is null, which
     * leaves videoSegments as it was.
     */
    public final void configureSegments(SVAEEncodeParam param)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(param, this, 279314609250840L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        SVAELog.write(logTag, "configEncodeParam");
        if (renderer == null)
        {
            SVAELog.write(logTag, "configEncodeParam _render == null");
            return;
        }
        segmentIndex = 0;
        segmentOffset = 0L;
        // startEncoder calls this only after checking that the frame rate is above 0, which the
        // integer divisions below rely on.
        int tempFrameRate = renderer.getFrameRate();
        // With no caller segments, one segment covering the whole effect is created and stored
        // back into the param. For example, 300 frames at 30 fps end at 300 * 1000 / 30 = 10000
        // ms.
        if (param._videoSegments == null)
        {
            param._videoSegments = new ArrayList();
            SVAEEncodeVideoSegment segment = new SVAEEncodeVideoSegment();
            currentSegment = segment;
            segment._startTime = 0;
            segment._endTime = renderer.getFrameCount() * 1000 / tempFrameRate;
            // A positive total audio length replaces that end time. For example, audio ranges
            // 0-4000 and 5000-8000 add up to 4000 + 3000 = 7000 ms.
            if (param._audioSegments != null && param._audioSegments.size() > 0)
            {
                int duration = 0;
                for (int i = 0; i < param._audioSegments.size(); i++)
                {
                    SVAEEncodeAudioSegment audioSegment = (SVAEEncodeAudioSegment) param._audioSegments.get(i);
                    duration += audioSegment._audioEnd - audioSegment._audioStart;
                }
                if (duration > 0)
                {
                    segment._endTime = duration;
                }
            }
            param._videoSegments.add(segment);
            videoSegments = param._videoSegments;
        }
        else
        {
            videoSegments = param._videoSegments;
            segmentIndex = 0;
            // Caller segments must not be empty, because the first one is read without a check.
            currentSegment = (SVAEEncodeVideoSegment) videoSegments.get(0);
            int startTime = 0;
            for (int k = 0; k < videoSegments.size(); k++)
            {
                SVAEEncodeVideoSegment segment = (SVAEEncodeVideoSegment) videoSegments.get(k);
                // A later segment without a positive start begins where the previous one ended;
                // the first segment keeps its own start.
                if (k != 0 && segment._startTime <= 0)
                {
                    segment._startTime = startTime;
                }
                // A missing end time is derived from the frame counts of the segment's layers,
                // each divided separately. For example, layers of 60 and 90 frames at 30 fps add
                // 2000 + 3000 ms, so a segment starting at 4000 ends at 9000.
                if (segment._endTime <= 0)
                {
                    int duration = 0;
                    for (int l = 0; l < segment._layers.size(); l++)
                    {
                        int layerIndex = ((SVAEAdditionLayerInfo)segment._layers.get(l))._layerIndex;
                        duration += renderer.getLayerFrameCount(layerIndex) * 1000 / tempFrameRate;
                    }
                    segment._endTime = segment._startTime + duration;
                }
                startTime = segment._endTime;
            }
        }
    }

    /**
     * Copies the segment's layers into a new SVAEAdditionInfo and hands it to the renderer. It is
     * skipped, with a log, when the segment has no layers or there is no renderer, so the renderer
     * keeps whatever addition info it had.
     */
    public final void setupUserLayers(SVAEEncodeVideoSegment segment)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(segment, this, 279301724348445L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        SVAELog.write(logTag, "setupUserDefineLayers");
        if (segment._layers == null || segment._layers.size() == 0)
        {
            SVAELog.write(logTag, "setupUserDefineLayers videoSegment._layers == null");
            return;
        }
        if (renderer == null)
        {
            SVAELog.write(logTag, "setupUserDefineLayers _render == null");
            return;
        }
        SVAEAdditionInfo additionInfo = new SVAEAdditionInfo();
        additionInfo._userDefinelayers = new ArrayList();
        for (int i = 0; i < segment._layers.size(); i++)
        {
            SVAEAdditionLayerInfo sVAEAdditionLayerInfo = (SVAEAdditionLayerInfo)segment._layers.get(i);
            additionInfo._userDefinelayers.add(sVAEAdditionLayerInfo);
        }
        renderer.setAdditionInfo(additionInfo);
    }

    public void setEncodeProgressListener(SVAEEncodeProgressListener listener)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(listener, this, 279297429381148L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        SVAELog.write(logTag, "setEncodeProgressListener");
        progressListener = listener;
    }

    /**
     * Every state report passes through here; with no listener set, reports are dropped.
     */
    public final void dispatchState(SVAEState state, SVAEEffectInfo info, int reason)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(state, info, reason, this, 279318904218137L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        if (stateListener != null)
        {
            stateListener.onStateChange(state, info, reason);
        }
    }

    /**
     * Only stores its collaborators; nothing is started. frameSource is needed only on the
     * hardware path.
     */
    public void init(EffectRenderer render, FrameSource frameSource, SVAEStateListener l, SVAEEncodeProgressListener pl)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(render, frameSource, l, pl, this, 279280249511960L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        SVAELog.write(logTag, "init.");
        renderer = render;
        this.frameSource = frameSource;
        stateListener = l;
        progressListener = pl;
    }

    /**
     * Passes the SPS and PPS to the encoder and starts its muxer. A negative result is reported as
     * OPEN_MUXER_FAILED with reason 0. With no encoder, the config is ignored.
     */
    public final void startMuxer(MuxerConfig config)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(config, this, 279306019315742L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        if (encoder != null)
        {
            encoder.setVideoConfig(config.sps, config.spsLength, config.pps, config.ppsLength);
            if (encoder.startMuxer() < 0)
            {
                Log.e(logTag, "start muxer failed!");
                dispatchState(SVAEState.OPEN_MUXER_FAILED, null, 0);
            }
        }
    }

    /**
     * Returns 0 on success, or a negative code that is also dispatched as OPEN_ENCODER_FAILED. The
     * codes are -2001 when the resource fails to load, -2002 when the renderer size or frame rate
     * is not positive, -2004 when MediaEncoder open fails, and -2005 when the hardware encoder is
     * not created or useHardwareEncoder is false.
     */
    public int startEncoder(SVAEEncodeParam param)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(param, this, 279284544479257L);
            if (proxyResult.isSupported)
            {
                return ((Integer)proxyResult.result).intValue();
            }
        }
        SVAELog.write(logTag, "startEncoder.");
        // Any earlier encode is stopped and released first, so a second call starts from a new
        // encoder.
        if (encoder != null)
        {
            stopVideoEncoder();
            encoder.release();
            encoder = null;
        }
        if ((updateEffectResource(param._resourcePath)) < 0)
        {
            SVAELog.write(logTag, "startEncode _render == null");
            dispatchState(SVAEState.OPEN_ENCODER_FAILED, null, -2001);
            return -2001;
        }
        int width = renderer.getWidth();
        int height = renderer.getHeight();
        int frameRate = renderer.getFrameRate();
        if (width > 0 && height > 0 && frameRate > 0)
        {
            if (null != param._params)
            {
                renderer.updateParam(param._params);
            }
            // Lyric params are applied only when they parse into a param that passes validation
            // and whose lyric array is non-null; otherwise they are skipped without a report.
            if (null != param._lyricParams)
            {
                SVAEKrcParam tempKrcParam = SVAEKrcParam.createFromParams(param._lyricParams, null);
                if (null != tempKrcParam && 0 == KrcParamUtils.validate(tempKrcParam))
                {
                    tempKrcParam._parsedLyricArray = KrcParamUtils.parseLyrics(tempKrcParam);
                    if (null != tempKrcParam._parsedLyricArray)
                    {
                        renderer.updateKrcParam(tempKrcParam);
                    }
                }
            }
            encoder = new MediaEncoder();
            // Segments must be configured before layers are set up from the first one.
            configureSegments(param);
            renderer.setInputImages(param._inputImages);
            renderer.setDrumPoints(param._drumPoints, null);
            if (videoSegments != null && videoSegments.size() > 0)
            {
                setupUserLayers((SVAEEncodeVideoSegment) videoSegments.get(0));
            }
            if (param._drumPoints != null)
            {
                renderer.setDrumPoints(param._drumPoints, "0");
            }
            if ((encoder.open(width, height, frameRate, param)) < 0)
            {
                dispatchState(SVAEState.OPEN_ENCODER_FAILED, null, -2004);
                return -2004;
            }
            else
            {
                // The flag is taken from the param only after open succeeds; createHardEncoder and
                // bindVideoEncoder read it.
                useHardwareEncoder = param._useHardwareEncoder;
                if (useHardwareEncoder)
                {
                    if (createHardEncoder() >= 0)
                    {
                        dispatchState(SVAEState.OPEN_ENCODER_SUCCESS, null, 0);
                        return 0;
                    }
                }
                else
                {
                    dispatchState(SVAEState.OPEN_ENCODER_FAILED, null, -2005);
                }
                dispatchState(SVAEState.OPEN_ENCODER_FAILED, null, -2005);
                return -2005;
            }
        }
        else
        {
            SVAELog.write(logTag, "startEncode width <= 0");
            dispatchState(SVAEState.OPEN_ENCODER_FAILED, null, -2002);
            return -2002;
        }
    }

    /**
     * Registers the format callback before starting, so the muxer can start when the output format
     * arrives. encoderInitialized makes this run once per encoder.
     */
    public final void bindVideoEncoder()
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279331789120028L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        Log.i(logTag, "bindVideoEncoder in mbHasEncoderInit: " + encoderInitialized);
        if (useHardwareEncoder && !encoderInitialized)
        {
            hardEncoder.setFormatChangedCallback(formatChangedCallback);
            hardEncoder.start();
            encoderInitialized = true;
        }
        Log.i(logTag, "bindVideoEncoder end");
    }

    /**
     * Builds the hardware config from the renderer's size and rate, creates hardEncoder and starts
     * it through bindVideoEncoder. The failure listener sets hardEncoder to null and reports
     * -2006, and this method returns -1 when hardEncoder is null at the end.
     */
    public final int createHardEncoder()
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279327494152731L);
            if (proxyResult.isSupported)
            {
                return ((Integer)proxyResult.result).intValue();
            }
        }
        encoderConfig = new HardEncoderConfig();
        encoderConfig.width = renderer.getWidth();
        encoderConfig.height = renderer.getHeight();
        HardEncoderConfig config = encoderConfig;
        int frameRate = renderer.getFrameRate();
        // The key-frame interval field gets the frame rate value.
        encoderConfig.iFrameInterval = frameRate;
        config.frameRate = frameRate;
        // Both dimensions must exceed their thresholds to get the higher rate. For example,
        // 720x1280 gets 4500000, while 540x960 or 720x960 get 3000000.
        encoderConfig.bitRate = (encoderConfig.width > 540 && encoderConfig.height > 960) ? 4500000 : 3000000;
        hardEncoder = HardEncoderFactory.create(encoderConfig, outputCallback, useHardwareEncoder, new ProgressListener()
        {
            @Override
            public void onProgress(int progress)
            {
                if (SwordSwitches.switches3 != null)
                {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(progress, this, 279271659576862L);
                    if (proxyResult.isSupported)
                    {
                        return;
                    }
                }
                hardEncoder = null;
                Log.e(getTag(), "create hard encoder failed!");
                dispatchState(SVAEState.OPEN_ENCODER_FAILED, null, -2006);
            }
        });
        bindVideoEncoder();
        return hardEncoder == null ? -1 : 0;
    }

    /**
     * Releases the MediaEncoder, stopping the hardware encoder first on that path. The renderer
     * and listeners are kept.
     */
    public void destroy()
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279275954544159L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        SVAELog.write(logTag, "destory.");
        if (encoder != null)
        {
            if (useHardwareEncoder)
            {
                stopVideoEncoder();
            }
            encoder.release();
            encoder = null;
        }
    }

    /**
     * Renders and encodes one frame; call it repeatedly after startEncoder succeeds. Its own body
     * returns 0 even when a software render fails, in which case the error is flagged and
     * dispatched instead.
     */
    public int doEncode()
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279293134413851L);
            if (proxyResult.isSupported)
            {
                return ((Integer)proxyResult.result).intValue();
            }
        }
        long timestamp = 0L;
        if (!useHardwareEncoder)
        {
            timestamp = encoder.getCurrentTimestamp();
        }
        else
        {
            // Hardware timestamps come from the frame count. For example, 25 fps and 10 frames
            // give 40 * 10 = 400 ms.
            timestamp = (long)((1000.0F / (float)renderer.getFrameRate()) * (float)frameCount);
        }
        // offset subtracted from the render time; set when moving on to the next segment
        long vTimestamp = segmentOffset;
        // Moves forward at most one segment per call and never past the last. For example, at 5000
        // ms with segment 0 ending at 5000, the index moves to 1 and the offset becomes 5000, so a
        // segment 1 that starts at 5000 renders 5000 + 5000 - 5000 = 5000.
        if (timestamp >= ((SVAEEncodeVideoSegment) videoSegments.get(segmentIndex))._endTime && segmentIndex < videoSegments.size() - 1)
        {
            segmentIndex = segmentIndex + 1;
            currentSegment = (SVAEEncodeVideoSegment) videoSegments.get(segmentIndex);
            vTimestamp = segmentOffset = timestamp;
            setupUserLayers(currentSegment);
        }
        if (!useHardwareEncoder)
        {
            SVAELog.write(logTag, "soft doEncode:" + String.valueOf(timestamp));
            // Render time is the segment start plus time inside the segment. vTimestamp holds
            // the timestamp at which the current segment began.
            int ret = renderer.renderFrame(currentSegment._startTime + timestamp - vTimestamp);
            if (ret != 0)
            {
                encodeError = true;
                SVAELog.write(logTag, "soft doEncode error:" + ret);
                dispatchState(SVAEState.ENCOING_ERROR, null, ret);
                return 0;
            }
            // The MediaEncoder encodes at the renderer's rendered timestamp, not at the computed
            // one.
            long dts = renderer.getRenderedTimestamp();
            encoder.encodeFrame(dts);
        }
        else
        {
            // The frame source's GL context must be current before rendering. Afterwards the
            // default framebuffer is bound and glFinish waits for drawing to finish before the
            // texture goes to the encoder.
            frameSource.makeCurrent();
            renderer.renderFrame(currentSegment._startTime + timestamp - vTimestamp);
            Log.i(logTag, "hard doEncode:" + String.valueOf(timestamp));
            int texture = renderer.getOutputTexture();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glFinish();
            if (hardEncoder != null)
            {
                Matrix.setIdentityM(matrix, 0);
                // The hardware encoder gets the timeline timestamp, not the segment-relative
                // render time.
                hardEncoder.writeSamples(texture, matrix, timestamp);
            }
            frameCount++;
        }
        // Progress is read from the MediaEncoder on both paths; this local hides the frameCount
        // field.
        int frameCount = encoder.getProgress();
        SVAELog.write(logTag, "doEncode :" + String.valueOf(timestamp) + ":" + String.valueOf(frameCount));
        notifyProgress(frameCount);
        return 0;
    }

    /**
     * Polled after each doEncode. When the MediaEncoder reports the end, this stops the hardware
     * encoder, releases the MediaEncoder and dispatches ENCODE_FINISH. Because encoder is then
     * null, later calls just return true without dispatching again.
     */
    public boolean isEnd()
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279288839446554L);
            if (proxyResult.isSupported)
            {
                return ((Boolean)proxyResult.result).booleanValue();
            }
        }
        if (encoder == null)
        {
            SVAELog.write(logTag, "isEnd: _encoder == null");
            return true;
        }
        if (encoder.isEnd())
        {
            SVAELog.write(logTag, "doEncode isEnd");
            if (useHardwareEncoder)
            {
                stopVideoEncoder();
            }
            encoder.release();
            encoder = null;
            dispatchState(SVAEState.ENCODE_FINISH, null, 0);
            return true;
        }
        SVAELog.write(logTag, "isEnd?");
        return false;
    }

    /**
     * Acts only when the hardware encoder was started, and resets frameCount so the next encode's
     * timestamps start at 0.
     */
    public final void stopVideoEncoder()
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279336084087325L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        Log.i(logTag, "stopVideoEncoder in mbHasEncoderInit: " + encoderInitialized);
        if (useHardwareEncoder && encoderInitialized)
        {
            if (hardEncoder != null)
            {
                hardEncoder.release();
                hardEncoder = null;
            }
            encoderInitialized = false;
            frameCount = 0;
        }
        Log.i(logTag, "stopVideoEncoder end");
    }

    /**
     * Static accessors that let the anonymous callbacks read and write this manager's fields.
     */
    public static MediaEncoder getEncoder(VideoEncodeManager videoManager)
    {
        return videoManager.encoder;
    }

    public static AudioOutput setHardEncoder(VideoEncodeManager videoManager, AudioOutput audioOutput)
    {
        videoManager.hardEncoder = audioOutput;
        return audioOutput;
    }

    public static MuxerConfig setMuxerConfig(VideoEncodeManager videoManager, MuxerConfig muxerConfig)
    {
        videoManager.muxerConfig = muxerConfig;
        return muxerConfig;
    }

    public static String getTag()
    {
        return logTag;
    }

    public static void notifyState(VideoEncodeManager videoManager, SVAEState state, SVAEEffectInfo effectInfo, int errorCode)
    {
        videoManager.dispatchState(state, effectInfo, errorCode);
    }

    public static void applyMuxerConfig(VideoEncodeManager videoManager, MuxerConfig muxerConfig)
    {
        videoManager.startMuxer(muxerConfig);
    }

    public static boolean isUsingHardwareEncoder(VideoEncodeManager videoManager)
    {
        return videoManager.useHardwareEncoder;
    }

    public static MuxerConfig getMuxerConfig(VideoEncodeManager videoManager)
    {
        return videoManager.muxerConfig;
    }
}
