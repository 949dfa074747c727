/*
 * Wraps a native video encoder handle held in encoderPointer: the constructor creates it,
 * initWithParam passes the output path, frame size, frame rate, total video duration and each
 * audio segment to it, and the remaining methods forward frames, codec config data, encoded
 * samples and status queries to SVAENativeInterface. Every public method other than the
 * constructor first lets SwordProxy take over the call when SwordSwitches.switches3 is set. It
 * then returns a fallback (-1, false or nothing) if the native library is not loaded. release
 * frees the native encoder once and zeroes the handle.
 */
package pritalia.Encoder;

import media.EncodedPacket;

import pritalia.Render.SVAENativeInterface;
import pritalia.State.SVAELog;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class MediaEncoder {
    public static String logTag = "SVAE SVAEEncoderWrapper";

    /**
     * Native encoder handle, passed as is to every native call; it is 0 when the library was not
     * loaded at construction, and again after release.
     */
    public long encoderPointer;

    /**
     * Creates the native encoder only when the library is loaded; otherwise encoderPointer stays
     * 0.
     */
    public MediaEncoder() {
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        encoderPointer = SVAENativeInterface.createEncoder();
    }

    public void release() {
        // As in every method below, a non-null SwordSwitches.switches3 lets SwordProxy take the
        // call; when it reports isSupported, its result (if any) is returned and the rest of the
        // method is skipped.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277759831066142L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        // Zeroing the handle after freeing it makes a second release a no-op.
        if (encoderPointer != 0) {
            SVAENativeInterface.releaseEncoder(encoderPointer);
            encoderPointer = 0;
        }
    }

    /**
     * Validates the arguments, then sets the output path, the video size, frame rate and total
     * duration, and adds each audio segment in list order. Returns 0 on success, -1 for a missing
     * library, a non-positive size or fps, or a null param, output path or video segment list, and
     * -2 for an empty video segment list.
     */
    public int initWithParam(int frameWidth, int frameHeight, int fps, SVAEEncodeParam param) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(frameWidth, frameHeight, fps, param, this, 277764126033439L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return -1;
        }

        if (frameHeight <= 0 || frameWidth <= 0 || fps <= 0 || param == null || param._outputPath == null) {
            SVAELog.write(logTag, "initWithParam frameHeight <= 0");
            return -1;
        }

        if (param._videoSegments == null) {
            SVAELog.write(logTag, "initWithParam frameHeight <= 0");
            return -1;
        }

        int videoSegmentCount = param._videoSegments.size();
        if (videoSegmentCount <= 0) {
            SVAELog.write(logTag, "initWithParam videoSegmentCount == 0");
            return -2;
        }

        // Duration spans from the first segment's start to the last segment's end, so segments are
        // expected in time order; e.g. segments [0, 3000] and [3000, 8000] give 8000, and a single
        // [1000, 5000] gives 4000.
        int totalDuration = param._videoSegments.get(videoSegmentCount - 1)._endTime -
                param._videoSegments.get(0)._startTime;

        SVAENativeInterface.encoderSetOutputPath(encoderPointer, param._outputPath);
        SVAENativeInterface.encoderSetupVideo(encoderPointer, frameWidth, frameHeight, fps, totalDuration);

        // _audioSegments must be non-null here because size() is called on it; an empty list adds
        // no audio.
        for (int i = 0; i < param._audioSegments.size(); i++) {
            SVAEEncodeAudioSegment audioSegment = param._audioSegments.get(i);
            SVAENativeInterface.encoderAddAudioSegment(encoderPointer, audioSegment._audioPath,
                    audioSegment._totalLength, audioSegment._audioStart, audioSegment._audioEnd,
                    audioSegment._isCycle);
        }

        return 0;
    }

    /**
     * Hands one frame, given as a native data address, to the native encoder and returns its
     * status, or -1 without the library.
     */
    public int encodeFrame(long dataPtr) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(dataPtr, this, 277781305903131L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return -1;
        }
        return SVAENativeInterface.encoderEncodeOneFrame(encoderPointer, dataPtr);
    }

    public int start() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277768421001240L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return -1;
        }
        return SVAENativeInterface.encoderStart(encoderPointer);
    }

    /**
     * isEncodeEnd, getEncodingTimestamp and getEncodeProgress only query the native encoder;
     * without the library they return false, -1 and -1.
     */
    public boolean isEncodeEnd() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277772715968537L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return false;
        }
        return SVAENativeInterface.encoderIsEncodeEnd(encoderPointer);
    }

    public int getEncodingTimestamp() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277785600870428L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return -1;
        }
        return SVAENativeInterface.encoderGetEncodingTimestamp(encoderPointer);
    }

    public int getEncodeProgress() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277777010935834L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return -1;
        }
        return SVAENativeInterface.encoderGetEncodeProgress(encoderPointer);
    }

    /**
     * Forwards the SPS and PPS parameter-set bytes with their lengths to the native encoder; does
     * nothing without the library.
     */
    public void setSpsAndPpsData(byte[] spsData, int spsSize, byte[] ppsData, int ppsSize) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(spsData, spsSize, ppsData, ppsSize, this, 277789895837725L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        SVAENativeInterface.setSpsAndPpsData(encoderPointer, spsData, spsSize, ppsData, ppsSize);
    }

    public void writeSampleData(EncodedPacket packet, byte[] sampleData, int size, int trackIndex,
                                boolean isKeyFrame, long presentationTimeUs, long pts) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy7Arg(packet, sampleData, size, trackIndex, isKeyFrame, presentationTimeUs, pts, this, 277794190805022L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        SVAENativeInterface.writeSampleData(encoderPointer, sampleData, size, trackIndex, isKeyFrame, presentationTimeUs, pts);
    }

}
