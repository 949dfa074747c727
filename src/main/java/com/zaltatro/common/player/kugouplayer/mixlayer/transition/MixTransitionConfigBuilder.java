/*
 * Builds a MixTransitionConfig through chained calls, each wrapping one transition and returning
 * the builder. Fade-out, stereo-out and pan-out calls add to the config's main-track list, and
 * fade-in, stereo-in and pan-in calls add to the standby-track list, in call order. Short
 * overloads fill in default gains, curves and stereo settings and delegate to the full overloads,
 * which log and add. Every method first asks SwordProxy and returns its result when it reports
 * isSupported. build hands back the config without calling refreshParams, so the caller must call
 * it before reading the derived times.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

import audiomix.StereoMode;
import audiomix.AppLog;

import com.zaltatro.audio.mixlayer.mixer.NativeAudioMixer;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MixTransitionConfigBuilder {
    private static final String TAG = "MixTransitionConfigBuilder";
    /**
     * Created with the builder and returned by build itself rather than a copy, so any add call
     * made after build still changes the config already handed out.
     */
    MixTransitionConfig config = new MixTransitionConfig();

    /**
     * Logs, then delegates to the five-argument overload with EQUAL_POWER_IN, which logs again, so
     * one call writes two addFadeIn lines.
     */
    public MixTransitionConfigBuilder addFadeIn(long startTimeMs, long durationMs, float startGain, float endGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy4Arg(startTimeMs, durationMs, startGain, endGain, this, 130055905092112L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        DebugLog.v(TAG, "addFadeIn: " + startTimeMs + " " + durationMs);
        addFadeIn(startTimeMs, durationMs, startGain, endGain, NativeAudioMixer.FadeCurve.EQUAL_POWER_IN);
        return this;
    }

    /**
     * Same pattern as the four-argument addFadeIn, but with EQUAL_POWER_OUT and the main track,
     * again logging twice per call.
     */
    public MixTransitionConfigBuilder addFadeOut(long startTimeMs, long durationMs, float startGain, float endGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy4Arg(Long.valueOf(startTimeMs), Long.valueOf(durationMs), Float.valueOf(startGain), Float.valueOf(endGain), this, 130060200059409L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        DebugLog.v(TAG, "addFadeOut: " + startTimeMs + " " + durationMs);
        addFadeOut(startTimeMs, durationMs, startGain, endGain, NativeAudioMixer.FadeCurve.EQUAL_POWER_OUT);
        return this;
    }

    /**
     * Uses AppLog.SLIDE_IN_FROM_RIGHT, a linear curve and StereoMode.ENTER.
     */
    public MixTransitionConfigBuilder addStereoIn(long startTimeMs, long durationMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy2Arg(startTimeMs, durationMs, this, 130081674895894L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        // Goes through the five-argument overload, which puts the transition on the standby track.
        return addStereoIn(startTimeMs, durationMs, AppLog.SLIDE_IN_FROM_RIGHT, NativeAudioMixer.FadeCurve.LINEAR, StereoMode.ENTER);
    }

    /**
     * Uses AppLog.SLIDE_OUT_TO_LEFT, a linear curve and StereoMode.EXIT.
     */
    public MixTransitionConfigBuilder addStereoOut(long startTimeMs, long durationMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy2Arg(Long.valueOf(startTimeMs), Long.valueOf(durationMs), this, 130090264830992L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        // Goes through the five-argument overload, which puts the transition on the main track.
        return addStereoOut(startTimeMs, durationMs, AppLog.SLIDE_OUT_TO_LEFT, NativeAudioMixer.FadeCurve.LINEAR, StereoMode.EXIT);
    }

    /**
     * Adds a StereoMixTransition built from all five arguments to the standby list; no argument is
     * checked, so a null appLog, fadeCurve or accountListAdapterPhase is passed on as is.
     */
    public MixTransitionConfigBuilder addStereoIn(long startTimeMs, long durationMs, AppLog appLog, NativeAudioMixer.FadeCurve fadeCurve, StereoMode accountListAdapterPhase) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy5Arg(Long.valueOf(startTimeMs), Long.valueOf(durationMs), appLog, fadeCurve, accountListAdapterPhase, this, 130085969863191L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        DebugLog.v(TAG, "addStereoIn: " + startTimeMs + " " + durationMs + " " + appLog + " " + accountListAdapterPhase);
        config.addStandbyTrackTransition(new StereoMixTransition(startTimeMs, durationMs, appLog, fadeCurve, accountListAdapterPhase));
        return this;
    }

    /**
     * Mirrors the five-argument addStereoIn, but the transition goes on the main-track list.
     */
    public MixTransitionConfigBuilder addStereoOut(long startTimeMs, long durationMs, AppLog appLog, NativeAudioMixer.FadeCurve fadeCurve, StereoMode accountListAdapterPhase) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy5Arg(Long.valueOf(startTimeMs), Long.valueOf(durationMs), appLog, fadeCurve, accountListAdapterPhase, this, 130094559798289L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        DebugLog.v(TAG, "addStereoOut: " + startTimeMs + " " + durationMs + " " + appLog + " " + accountListAdapterPhase);
        config.addMainTrackTransition(new StereoMixTransition(startTimeMs, durationMs, appLog, fadeCurve, accountListAdapterPhase));
        return this;
    }

    public MixTransitionConfigBuilder addFadeIn(long startTimeMs, long durationMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy2Arg(startTimeMs, durationMs, this, 130064495026706L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        // Default gains run from 0.3 to 1.0; because they differ, this fade counts as an offset
        // candidate in refreshParams whenever startTimeMs is nonzero.
        return addFadeIn(startTimeMs, durationMs, 0.3f, 1.0f, NativeAudioMixer.FadeCurve.EQUAL_POWER_IN);
    }

    public MixTransitionConfigBuilder addFadeOut(long startTimeMs, long durationMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy2Arg(startTimeMs, durationMs, this, 130073084961300L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        // Default gains run from 1.0 to 0.0 with EQUAL_POWER_OUT; on the main track, refreshParams
        // uses only its start time, for mainTrackStartTimeMs.
        return addFadeOut(startTimeMs, durationMs, 1.0f, 0.0f, NativeAudioMixer.FadeCurve.EQUAL_POWER_OUT);
    }

    public MixTransitionConfigBuilder addFadeIn(long startTimeMs, long durationMs, float startGain, float endGain, NativeAudioMixer.FadeCurve curve) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy5Arg(Long.valueOf(startTimeMs), Long.valueOf(durationMs), Float.valueOf(startGain), Float.valueOf(endGain), curve, this, 130068789994003L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        DebugLog.v(TAG, "addFadeIn: " + startTimeMs + " " + durationMs);
        // The curve comes from the caller: a non-null value makes CrossFadeMixTransition.process
        // use sdkScheduleGainRamp, while null falls back to scheduleGainRamp with LINEAR. Equal
        // startGain and endGain here keep the fade out of the start-offset calculation.
        config.addStandbyTrackTransition(new CrossFadeMixTransition(startTimeMs, durationMs, startGain, endGain, curve));
        return this;
    }

    public MixTransitionConfigBuilder addFadeOut(long startTimeMs, long durationMs, float startGain, float endGain, NativeAudioMixer.FadeCurve curve) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy5Arg(Long.valueOf(startTimeMs), Long.valueOf(durationMs), Float.valueOf(startGain), Float.valueOf(endGain), curve, this, 130077379928597L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        DebugLog.v(TAG, "addFadeOut: " + startTimeMs + " " + durationMs);
        // Main-track fades feed only mainTrackStartTimeMs; the constant-gain check in
        // MixTransitionConfig applies only to standby entries.
        config.addMainTrackTransition(new CrossFadeMixTransition(startTimeMs, durationMs, startGain, endGain, curve));
        return this;
    }

    public static MixTransitionConfigBuilder create() {
        if (SwordSwitches.switches2 != null) {
            // Passes null as the instance because the method is static.
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(null, 130051610124311L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        return new MixTransitionConfigBuilder();
    }

    public MixTransitionConfigBuilder addPanIn(long startTimeMs, long durationMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy2Arg(Long.valueOf(startTimeMs), Long.valueOf(durationMs), this, 130103149732883L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        // The last two constructor arguments are 0.0f and 1.0f here and -1.0f and 0.0f in
        // addPanOut; neither pan call logs, unlike the fade and stereo calls.
        config.addStandbyTrackTransition(new PanMixTransition(startTimeMs, durationMs, 0.0f, 1.0f));
        return this;
    }

    public MixTransitionConfigBuilder addPanOut(long startTimeMs, long durationMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy2Arg(Long.valueOf(startTimeMs), Long.valueOf(durationMs), this, 130098854765586L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfigBuilder) proxyRet.result;
            }
        }
        config.addMainTrackTransition(new PanMixTransition(startTimeMs, durationMs, -1.0f, 0.0f));
        return this;
    }

    /**
     * Returns the shared config as is; a supported proxy result replaces it entirely.
     */
    public MixTransitionConfig build() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 130107444700180L);
            if (proxyRet.isSupported) {
                return (MixTransitionConfig) proxyRet.result;
            }
        }
        return config;
    }
}
