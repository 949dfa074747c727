/*
 * Wraps a NativeAudioMixer created in the constructor and forwards track setup, PCM pushes,
 * mixing, scheduled effects and listener registration to it. Every method first consults the
 * SwordProxy hook: when SwordSwitches.switches2 is non-null and the hook reports isSupported, the
 * hook's result is returned (or the void method returns) and the mixer is not touched. Otherwise
 * arguments pass through unchanged, except that some enum values are looked up again by ordinal
 * and the progress listener is adapted to carry a main-track flag. Audio enters per track through
 * the push overloads and leaves through mix, mixAll or sdkMixBatch, and release frees the native
 * mixer.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.utils;

import audiomix.StereoMode;
import audiomix.MixerTrackInput;

import com.zaltatro.audio.mixlayer.mixer.AudioMixerProgressListener;
import com.zaltatro.audio.mixlayer.mixer.NativeAudioMixer;
import com.zaltatro.common.player.kugouplayer.mixlayer.mixer.AudioMixerProgressListenerPro;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.util.List;

public class NativeAudioMixerProxy {
    private static final String TAG = "MixCore";

    /**
     * Callback supplied to setProgressListener; for each track id it answers the boolean passed to
     * AudioMixerProgressListenerPro as the main-track flag on every progress and completion event.
     */
    public interface IGetIsMainTrack{
        boolean getIsMainTrack(int trackId);
    }

    /**
     * Assigned in the constructor and not reassigned here; release frees the native side but
     * leaves this reference in place.
     */
    NativeAudioMixer sdkNativeAudioMixer;

    /**
     * The strategy goes through mapStrategyToSdk first, so the hook can substitute a different
     * strategy before the native mixer is built.
     */
    public NativeAudioMixerProxy(int sampleRate, int channels, int bitDepth, NativeAudioMixer.MixStrategy strategy) {
        sdkNativeAudioMixer = new NativeAudioMixer(sampleRate, channels, bitDepth, mapStrategyToSdk(strategy));
    }

    /**
     * Looks up the constant at the same ordinal in MixStrategy.values(); source and target are the
     * same enum, so this yields the argument itself, e.g. ordinal 1 maps back to ordinal 1. A null
     * strategy throws NullPointerException at ordinal() when the hook does not handle it.
     */
    private NativeAudioMixer.MixStrategy mapStrategyToSdk(NativeAudioMixer.MixStrategy strategy) {
        if (SwordSwitches.switches2 != null) {
            // Hook pattern used by every method: a non-null switches2 enables the check, and
            // isSupported means the hook handled the call, so its boxed result is cast and
            // returned instead of calling the mixer.
            SwordProxyResult result = SwordProxy.proxy1Arg(strategy, this, 129209796522003L);
            if (result.isSupported) {
                return (NativeAudioMixer.MixStrategy) result.result;
            }
        }
        return NativeAudioMixer.MixStrategy.values()[strategy.ordinal()];
    }

    public int addTrack(int trackId, int bufferSizeInBytes, int sampleRate, int channels) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(Integer.valueOf(trackId), Integer.valueOf(bufferSizeInBytes), Integer.valueOf(sampleRate), Integer.valueOf(channels), this, 129153961946134L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // The int result comes straight from the native mixer and is not interpreted here.
        return sdkNativeAudioMixer.addTrack(trackId, bufferSizeInBytes, sampleRate, channels);
    }

    public int mix(ByteBuffer outputBuffer, int numSamples) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(outputBuffer, Integer.valueOf(numSamples), this, 129171141815826L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return sdkNativeAudioMixer.mix(outputBuffer, numSamples);
    }

    /**
     * Unlike mix, no sample count is given; how much is written is left to the native mixer and
     * outputBuffer.
     */
    public int mixAll(ByteBuffer outputBuffer) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(outputBuffer, this, 129175436783123L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return sdkNativeAudioMixer.mixAll(outputBuffer);
    }

    public void release() {
        // Void methods use this one-line form: if the hook handles the call, return before
        // touching the mixer.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129205501554706L).isSupported) {
            return;
        }
        NativeAudioMixer nativeAudioMixer = this.sdkNativeAudioMixer;
        if (nativeAudioMixer != null) {
            nativeAudioMixer.release();
        }
    }

    public void removeTrack(int trackId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Integer.valueOf(trackId), this, 129158256913431L).isSupported) {
            return;
        }
        sdkNativeAudioMixer.removeTrack(trackId);
    }

    public void scheduleDelayReverb(int trackId, int startMs, int delayTimeMs, int numEchoes, float decayFactor, float lowPassCoeff, float preFeedback, float wetLevel, float dryLevel) {
        // Calls with eight or more arguments box them into an Object array for proxyALotArgs;
        // those with six or fewer use the fixed-arity proxy forms.
        if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(delayTimeMs), Integer.valueOf(numEchoes), Float.valueOf(decayFactor), Float.valueOf(lowPassCoeff), Float.valueOf(preFeedback), Float.valueOf(wetLevel), Float.valueOf(dryLevel)}, this, 129214091489300L).isSupported) {
            return;
        }
        NativeAudioMixer nativeAudioMixer = this.sdkNativeAudioMixer;
        if (nativeAudioMixer != null) {
            nativeAudioMixer.scheduleDelayReverb(trackId, startMs, delayTimeMs, numEchoes, decayFactor, lowPassCoeff, preFeedback, wetLevel, dryLevel);
        }
    }

    public void scheduleFilter(int trackId, int startMs, int durationMs, int filterType, float cutoff, float resonance, float wetLevel, float dryLevel) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(durationMs), Integer.valueOf(filterType), Float.valueOf(cutoff), Float.valueOf(resonance), Float.valueOf(wetLevel), Float.valueOf(dryLevel)}, this, 129218386456597L).isSupported) {
            return;
        }
        NativeAudioMixer nativeAudioMixer = this.sdkNativeAudioMixer;
        if (nativeAudioMixer != null) {
            nativeAudioMixer.scheduleFilter(trackId, startMs, durationMs, filterType, cutoff, resonance, wetLevel, dryLevel);
        }
    }

    public void scheduleGainRamp(int trackId, int startMs, int durationMs, float startGain, float endGain, NativeAudioMixer.FadeCurve curveType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(durationMs), Float.valueOf(startGain), Float.valueOf(endGain), curveType, this, 129188321685014L).isSupported) {
            return;
        }
        // Looks the curve up by ordinal in the same FadeCurve enum, which yields the same
        // constant; a null curveType throws NullPointerException here.
        NativeAudioMixer.FadeCurve sdkFadeCurve = NativeAudioMixer.FadeCurve.values()[curveType.ordinal()];
        sdkNativeAudioMixer.scheduleGainRamp(trackId, startMs, durationMs, startGain, endGain, sdkFadeCurve);
    }

    public void schedulePitchShift(int trackId, int startMs, int durationMs, float semitones, int window, int hopSize) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(durationMs), Float.valueOf(semitones), Integer.valueOf(window), Integer.valueOf(hopSize), this, 129222681423894L).isSupported) {
            return;
        }
        NativeAudioMixer nativeAudioMixer = this.sdkNativeAudioMixer;
        if (nativeAudioMixer != null) {
            nativeAudioMixer.schedulePitchShift(trackId, startMs, durationMs, semitones, window, hopSize);
        }
    }

    public void scheduleReversePlayback(int trackId, int startMs, int durationMs, int reverseMode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(durationMs), Integer.valueOf(reverseMode), this, 129226976391191L).isSupported) {
            return;
        }
        NativeAudioMixer nativeAudioMixer = this.sdkNativeAudioMixer;
        if (nativeAudioMixer != null) {
            nativeAudioMixer.scheduleReversePlayback(trackId, startMs, durationMs, reverseMode);
        }
    }

    public void scheduleStereoTransition(int trackId, int startMs, int durationMs, float startPan, float endPan, NativeAudioMixer.FadeCurve curveType, NativeAudioMixer.PanLaw panningAlgorithm, StereoMode transitionMode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(durationMs), Float.valueOf(startPan), Float.valueOf(endPan), curveType, panningAlgorithm, transitionMode}, this, 129231271358992L).isSupported) {
            return;
        }
        if (this.sdkNativeAudioMixer != null) {
            // name() is called on all three enums while building the log line, so a null
            // curveType, panningAlgorithm or transitionMode throws NullPointerException before the
            // native call.
            KGLog.v(TAG, "[MixCore][Bridge] scheduleStereoTransition: trackId=" + trackId + ", startMs=" + startMs + ", durationMs=" + durationMs + ", startPan=" + startPan + ", endPan=" + endPan + ", curveType=" + curveType.name() + ", panningAlgorithm=" + panningAlgorithm.name() + ", transitionType=" + transitionMode.name());
            this.sdkNativeAudioMixer.scheduleStereoTransition(trackId, startMs, durationMs, startPan, endPan, curveType, panningAlgorithm, transitionMode);
        }
    }

    public void scheduleStutterTransition(int trackId, int startMs, int durationMs, int stutterType, int intervalMs, int targetBeats) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(durationMs), Integer.valueOf(stutterType), Integer.valueOf(intervalMs), Integer.valueOf(targetBeats), this, 129235566326289L).isSupported) {
            return;
        }
        NativeAudioMixer nativeAudioMixer = this.sdkNativeAudioMixer;
        if (nativeAudioMixer != null) {
            nativeAudioMixer.scheduleStutterTransition(trackId, startMs, durationMs, stutterType, intervalMs, targetBeats);
        }
    }

    public void scheduleThresholdTransition(int trackId, int startMs, int durationMs, float windowSize, float threshold, int outputMode, float startState, float endState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(durationMs), Float.valueOf(windowSize), Float.valueOf(threshold), Integer.valueOf(outputMode), Float.valueOf(startState), Float.valueOf(endState)}, this, 129239861293586L).isSupported) {
            return;
        }
        NativeAudioMixer nativeAudioMixer = this.sdkNativeAudioMixer;
        if (nativeAudioMixer != null) {
            nativeAudioMixer.scheduleThresholdTransition(trackId, startMs, durationMs, windowSize, threshold, outputMode, startState, endState);
        }
    }

    public void scheduleTremoloTransition(int trackId, int startMs, int durationMs, float freq, float depth_start, float depth_end) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(durationMs), Float.valueOf(freq), Float.valueOf(depth_start), Float.valueOf(depth_end), this, 129244156260883L).isSupported) {
            return;
        }
        NativeAudioMixer nativeAudioMixer = this.sdkNativeAudioMixer;
        if (nativeAudioMixer != null) {
            nativeAudioMixer.scheduleTremoloTransition(trackId, startMs, durationMs, freq, depth_start, depth_end);
        }
    }

    public int sdkMixBatch(ByteBuffer outputBuffer, int numSamples, List<MixerTrackInput> tasks) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(outputBuffer, Integer.valueOf(numSamples), tasks, this, 129179731750420L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        NativeAudioMixer nativeAudioMixer = this.sdkNativeAudioMixer;
        // Mixes all supplied per-track inputs into outputBuffer in one native call; returns 0 when
        // no mixer is held, otherwise the native result.
        return nativeAudioMixer != null ? nativeAudioMixer.mixBatch(outputBuffer, numSamples, tasks) : 0;
    }

    /**
     * Same forwarding as scheduleGainRamp, but curveType is passed without the ordinal lookup and
     * the ramp is logged first; curveType.name() makes a null curve throw.
     */
    public void sdkScheduleGainRamp(int trackId, int startMs, int durationMs, float startGain, float endGain, NativeAudioMixer.FadeCurve curveType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(Integer.valueOf(trackId), Integer.valueOf(startMs), Integer.valueOf(durationMs), Float.valueOf(startGain), Float.valueOf(endGain), curveType, this, 129192616652311L).isSupported) {
            return;
        }
        KGLog.v(TAG, "[MixCore][Bridge] scheduleGainRamp: trackId=" + trackId + ", startMs=" + startMs + ", durationMs=" + durationMs + ", fromGain=" + startGain + ", toGain=" + endGain + ", curveType=" + curveType.name());
        this.sdkNativeAudioMixer.scheduleGainRamp(trackId, startMs, durationMs, startGain, endGain, curveType);
    }

    public void setMixStrategy(NativeAudioMixer.MixStrategy strategy) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(strategy, this, 129196911620112L).isSupported) {
            return;
        }
        // Uses the same mapStrategyToSdk step as the constructor, giving the hook a second chance
        // to replace the strategy.
        this.sdkNativeAudioMixer.setMixStrategy(mapStrategyToSdk(strategy));
    }

    public void setProgressListener(AudioMixerProgressListenerPro listener, IGetIsMainTrack iGetIsMainTrack) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(listener, iGetIsMainTrack, this, 129201206587409L).isSupported) {
            return;
        }
        // A null listener clears the native listener. Otherwise an adapter is installed;
        // iGetIsMainTrack is dereferenced only inside its callbacks, so a null one fails at the
        // first event rather than here.
        if (listener == null) {
            this.sdkNativeAudioMixer.setProgressListener(null);
        } else {
            this.sdkNativeAudioMixer.setProgressListener(new AudioMixerProgressListener() {
                public void onProcessingComplete(String sessionId, int trackId, long totalFramesProcessed) {
                    // The adapter's callbacks also pass through the hook, with this referring to
                    // the anonymous adapter rather than the proxy.
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(sessionId, Integer.valueOf(trackId), Long.valueOf(totalFramesProcessed), this, 129252746195477L).isSupported) {
                        return;
                    }
                    // The main-track flag is looked up per event and inserted after sessionId, so
                    // a changing answer from iGetIsMainTrack takes effect on the next event.
                    listener.onProcessingComplete(sessionId, iGetIsMainTrack.getIsMainTrack(trackId), trackId, totalFramesProcessed);
                }

                public void onProcessingProgress(String sessionId, int trackId, long totalFramesProcessed, long processedStartTimeMs, long processedDuration, long totalFramesInTrack) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(sessionId, Integer.valueOf(trackId), Long.valueOf(totalFramesProcessed), Long.valueOf(processedStartTimeMs), Long.valueOf(processedDuration), Long.valueOf(totalFramesInTrack), this, 129248451228180L).isSupported) {
                        return;
                    }
                    listener.onProcessingProgress(sessionId, iGetIsMainTrack.getIsMainTrack(trackId), trackId, totalFramesProcessed, processedStartTimeMs, processedDuration, totalFramesInTrack);
                }
            });
        }
    }

    public void setTrackGain(int trackId, float gain) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(Integer.valueOf(trackId), Float.valueOf(gain), this, 129184026717717L).isSupported) {
            return;
        }
        this.sdkNativeAudioMixer.setTrackGain(trackId, gain);
    }

    public int push(int trackId, ByteBuffer src, int length) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(Integer.valueOf(trackId), src, Integer.valueOf(length), this, 129162551881232L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.sdkNativeAudioMixer.push(trackId, src, length);
    }

    /**
     * The array overload goes to pushArray with its offset, so the two push overloads reach
     * different native entry points.
     */
    public int push(int trackId, byte[] src, int offset, int length) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(Integer.valueOf(trackId), src, Integer.valueOf(offset), Integer.valueOf(length), this, 129166846848529L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.sdkNativeAudioMixer.pushArray(trackId, src, offset, length);
    }
}
