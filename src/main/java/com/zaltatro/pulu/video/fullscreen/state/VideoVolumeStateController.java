/*
 * Mirrors the media stream volume as a percent in volumeMeter and reports each change through the
 * callback. attach registers a volume broadcast receiver and a settings observer, both of which
 * lead to onVolumeChanged, and the last matching release removes them. A plain user request writes
 * the stream at once. After lockVolume, requests instead ramp the stream toward a target through a
 * repeating animator, and volumeScale supplies a gain that keeps the audible level near the target
 * during the ramp; unlockVolume lets finishSmoothing settle. Most methods first defer to
 * SwordProxy when SwordSwitches.switches1 is set.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.animation.LinearInterpolator;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

final class VideoVolumeStateController {
    interface StateChangeCallback {
        void onStateChanged();
    }

    /**
     * Called synchronously by notifyCallback; when it is null, changes go unreported.
     */
    private final StateChangeCallback callback;
    /**
     * Holds the reported volume as a fraction (percent / 100f). getSystemVolumePercent converts it
     * back, and readSystemVolume falls back to it when the audio service is unavailable.
     */
    private final VolumeState volumeMeter = new VolumeState();

    /**
     * Application context from the attach call that registered the listeners; release unregisters
     * through it and then clears it.
     */
    private Context appContext;
    private BroadcastReceiver volumeReceiver;
    private ContentObserver settingsObserver;

    /**
     * Gain applied on top of the stream level during a ramp. It is 1 outside a ramp and is read
     * through getVolumeScale, clamped to [0, 1].
     */
    private float volumeScale = 1f;
    /**
     * Number of attach calls not yet matched by release; registration is torn down only when this
     * reaches zero.
     */
    private int refCount;
    /**
     * Start point or last written percent of the ramp. -1 means unknown, and the next step reads
     * the system value instead.
     */
    private int lastVolume = -1;
    /**
     * Percent the ramp moves toward. -1 means no ramp, which makes stepVolume stop the animator.
     */
    private int targetVolume = -1;
    private ValueAnimator volumeAnimator;
    /**
     * Uptime of the previous animator frame, used to size the next step.
     */
    private long lastUptime;

    /**
     * Set by lockVolume. While it is set, onVolumeRequest ramps instead of writing at once, and
     * finishSmoothing does nothing.
     */
    private boolean suspended;
    /**
     * While set, syncVolume ignores system changes, so the ramp's own writes do not overwrite the
     * meter; finishSmoothing clears it when the ramp settles.
     */
    private boolean volumeLocked;

    VideoVolumeStateController(StateChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancels any ramp and lock, writes the stream at once and stores the level the device
     * actually took. With a 15-step stream, 50 becomes step 8, which reads back as 53.
     */
    void setVolumeFromUser(Context context, int percent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, percent, this, 27917287839755L).isSupported) { return; }
        resetState();
        int target = computeVolumePercent(context, percent);
        volumeMeter.setVolume(target / 100f);
        resetGain();
        notifyCallback();
    }

    void onVolumeChanged(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27904402937864L).isSupported) { return; }
        syncVolume(context, true);
    }

    /**
     * Reads the stream into the meter unless the lock is held; with notify false, the meter
     * updates without a callback.
     */
    void syncVolume(Context context, boolean notify) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, notify, this, 27908697905161L).isSupported) { return; }
        if (volumeLocked) {
            return;
        }
        int launch = readSystemVolume(context);
        volumeMeter.setVolume(launch / 100f);
        if (notify) {
            notifyCallback();
        }
    }

    /**
     * Decrements the attach count without going below zero. Only at zero are the receiver and
     * observer unregistered, with failures ignored, and the fields cleared so that a later attach
     * registers again.
     */
    void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27900107970063L).isSupported) { return; }
        if (refCount > 0) {
            refCount--;
        }
        if (refCount > 0) {
            return;
        }
        Context ctx = appContext;
        if (ctx != null && volumeReceiver != null) {
            try {
                ctx.unregisterReceiver(volumeReceiver);
            } catch (Throwable ignored) {
            }
        }
        if (ctx != null && settingsObserver != null) {
            try {
                ctx.getContentResolver().unregisterContentObserver(settingsObserver);
            } catch (Throwable ignored) {
            }
        }
        volumeReceiver = null;
        settingsObserver = null;
        appContext = null;
    }

    /**
     * While locked, the percent is ramped through applyUserVolume; otherwise setVolumeFromUser
     * writes it at once.
     */
    void onVolumeRequest(Context context, int percent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, percent, this, 27921582807052L).isSupported) { return; }
        if (suspended) {
            applyUserVolume(context, percent);
            return;
        }
        setVolumeFromUser(context, percent);
    }

    /**
     * Pins the ramp's start and target to the current stream percent and sets the lock, so system
     * changes stop moving the meter until finishSmoothing clears it.
     */
    void lockVolume(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27925877774349L).isSupported) { return; }
        int current = readSystemVolume(context);
        stopAnimator();
        volumeMeter.setVolume(current / 100f);
        suspended = true;
        volumeLocked = true;
        lastVolume = current;
        targetVolume = current;
        resetGain();
        notifyCallback();
    }

    /**
     * If the animator is still running, finishSmoothing returns at once, and the ramp's final step
     * completes the unlock instead.
     */
    void unlockVolume(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27930172741646L).isSupported) { return; }
        suspended = false;
        finishSmoothing(context);
    }

    float getVolumeScale() {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy0Arg(this, 27891518035469L); if (p.isSupported) { return (Float) p.result; } }
        return Math.max(0f, Math.min(volumeScale, 1f));
    }

    int getSystemVolumePercent() {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy0Arg(this, 27887223068172L); if (p.isSupported) { return (Integer) p.result; } }
        // Rounds the meter back to a percent; for example, 0.533 gives 53.
        return clampPercent(Math.round(volumeMeter.getVolume() * 100f));
    }

    boolean isVolumeFading() {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy0Arg(this, 27882928100875L); if (p.isSupported) { return (Boolean) p.result; } }
        return volumeMeter.isMuted();
    }

    /**
     * Each successful call counts toward release, but only the first registers the listeners;
     * later calls just resync the meter. A failed registration leaves its field null, so if both
     * registrations failed, the next attach tries again.
     */
    void attach(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27895813002766L).isSupported) { return; }
        // A null context, or one whose application context is null, returns before the count
        // changes.
        Context ctx = context == null ? null : context.getApplicationContext();
        if (ctx == null) {
            return;
        }
        refCount++;
        if (volumeReceiver != null || settingsObserver != null) {
            onVolumeChanged(ctx);
            return;
        }
        appContext = ctx;
        registerVolumeReceiver(ctx);
        registerSettingsObserver(ctx);
        onVolumeChanged(ctx);
    }

    /**
     * The meter jumps to the target so that listeners see it at once, while the stream itself
     * follows through the ramp.
     */
    private void applyUserVolume(Context context, int percent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, percent, this, 27934467708943L).isSupported) { return; }
        int target = clampPercent(percent);
        volumeMeter.setVolume(target / 100f);
        notifyCallback();
        setTargetVolume(context, target);
    }

    private void registerVolumeReceiver(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27947352611338L).isSupported) { return; }
        volumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(ctx, intent, this, 27612345157132L).isSupported) { return; }
                if (intent == null) {
                    return;
                }
                // Only changes to the music stream trigger a resync; a broadcast without a stream
                // extra is treated as music.
                if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    int stream = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE",
                            AudioManager.STREAM_MUSIC);
                    if (stream == AudioManager.STREAM_MUSIC) {
                        onVolumeChanged(ctx);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        try {
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED; earlier versions
            // use the call without the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(volumeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(volumeReceiver, filter);
            }
        } catch (Throwable ignored) {
            // On failure the field stays null, so release skips unregistering it.
            volumeReceiver = null;
        }
    }

    private void registerSettingsObserver(final Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27951647578635L).isSupported) { return; }
        // Callbacks run on the main thread, and both onChange overloads resync with the context
        // given at registration.
        settingsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(selfChange, this, 27603755222538L).isSupported) { return; }
                onVolumeChanged(context);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(selfChange, uri, this, 27608050189835L).isSupported) { return; }
                onVolumeChanged(context);
            }
        };
        try {
            // Watches all of Settings.System, including descendants, so any system setting change,
            // not only volume, triggers a resync.
            context.getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, settingsObserver);
        } catch (Throwable ignored) {
            settingsObserver = null;
        }
    }

    /**
     * Ends any ramp and lock and forgets the start and target, so the next ramp reads fresh system
     * values.
     */
    private void resetState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27938762676744L).isSupported) { return; }
        stopAnimator();
        suspended = false;
        volumeLocked = false;
        lastVolume = -1;
        targetVolume = -1;
    }

    private void resetGain() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27943057644041L).isSupported) { return; }
        volumeScale = 1f;
    }

    /**
     * Reads the start from the system if it is unknown. If the start already equals the target,
     * the ramp settles at once. Otherwise the animator starts and a first step is taken
     * immediately, sized as if 16 ms had passed, which is 2 percent.
     */
    private void setTargetVolume(Context context, int target) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, target, this, 27986007317515L).isSupported) { return; }
        target = clampPercent(target);
        targetVolume = target;
        if (lastVolume < 0) {
            lastVolume = readSystemVolume(context);
        }
        if (lastVolume == target) {
            finishSmoothing(context);
            return;
        }
        startAnimator(context);
        stepVolume(context, 16);
    }

    /**
     * A running animator is reused, so a new target simply redirects it. The animator repeats
     * without end and only stopAnimator ends it; each frame steps by the time since the previous
     * frame.
     */
    private void startAnimator(final Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27990302284812L).isSupported) { return; }
        if (volumeAnimator != null) {
            return;
        }
        final Context ctx = context == null ? null : context.getApplicationContext();
        volumeAnimator = ValueAnimator.ofFloat(0f, 1f);
        volumeAnimator.setInterpolator(new LinearInterpolator());
        volumeAnimator.setDuration(1000L);
        volumeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        volumeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = SystemClock.uptimeMillis();
                long delta = Math.max(1L, now - lastUptime);
                lastUptime = now;
                stepVolume(ctx, delta);
            }
        });
        lastUptime = SystemClock.uptimeMillis();
        volumeAnimator.start();
    }

    /**
     * Stops when no target is set and settles when the target is already reached; otherwise it
     * moves one computeStep toward the target and settles on arrival. stopAnimator must run before
     * finishSmoothing, which returns while an animator exists.
     */
    private void stepVolume(Context context, long deltaMs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, deltaMs, this, 27998892219406L).isSupported) { return; }
        if (targetVolume < 0) {
            stopAnimator();
            return;
        }
        if (lastVolume < 0) {
            lastVolume = readSystemVolume(context);
        }
        int target = clampPercent(targetVolume);
        int diff = target - lastVolume;
        if (diff == 0) {
            stopAnimator();
            finishSmoothing(context);
            return;
        }
        int step = computeStep(deltaMs, Math.abs(diff));
        int next = lastVolume + (diff > 0 ? step : -step);
        applyVolume(context, next);
        if (lastVolume == target) {
            stopAnimator();
            finishSmoothing(context);
        }
    }

    // About one percent per 10 ms elapsed, at least one and never past the remaining difference.
    private int computeStep(long deltaMs, int diff) {
        // For example, 16 ms gives round(1.6) = 2 percent; 3 ms rounds to 0 and is raised to 1;
        // with only 1 percent left, the step is 1.
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy2Arg(deltaMs, diff, this, 28003187186703L); if (p.isSupported) { return (Integer) p.result; } }
        int wholePercent = Math.round(deltaMs * 10L / 100f);
        return Math.max(1, Math.min(diff, wholePercent));
    }

    /**
     * Sets a predicted gain first, then writes the stream and refines the gain from the level the
     * device took, calling back after each, and records the requested percent as lastVolume. A
     * percent equal to lastVolume changes nothing.
     */
    private void applyVolume(Context context, int target) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, target, this, 28007482154504L).isSupported) { return; }
        target = clampPercent(target);
        if (target == lastVolume) {
            return;
        }
        volumeScale = toFloatVolume(context, target);
        notifyCallback();
        applyVolumePercent(context, target);
        notifyCallback();
        lastVolume = target;
    }

    private void stopAnimator() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27994597252109L).isSupported) { return; }
        if (volumeAnimator == null) {
            return;
        }
        ValueAnimator local = volumeAnimator;
        volumeAnimator = null;
        local.cancel();
    }

    /**
     * Resolves the audio service through the application context; a null context or a service of
     * another type gives null.
     */
    private AudioManager getAudioManager(Context context) {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy1Arg(context, this, 28016072089098L); if (p.isSupported) { return (AudioManager) p.result; } }
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        Object service = app.getSystemService(Context.AUDIO_SERVICE);
        return service instanceof AudioManager ? (AudioManager) service : null;
    }

    /**
     * Converts the stream level to a percent; for example, step 8 of 15 gives 53. Without an audio
     * service, or on an error, it returns the meter's percent.
     */
    private int readSystemVolume(Context context) {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy1Arg(context, this, 27955942545932L); if (p.isSupported) { return (Integer) p.result; } }
        AudioManager am = getAudioManager(context);
        if (am == null) {
            return getSystemVolumePercent();
        }
        try {
            // The maximum is kept at least 1 so the division below never divides by zero.
            int max = Math.max(1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            int cur = Math.max(0, Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC), max));
            return Math.round((float) (cur * 100) / max);
        } catch (Throwable ignored) {
            return getSystemVolumePercent();
        }
    }

    /**
     * Writes the stream for a percent with the step rounded up, and sets volumeScale from the
     * level actually reached. It returns that level as a percent, or the request itself when the
     * service is missing or fails.
     */
    private int applyVolumePercent(Context context, int percent) {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy2Arg(context, percent, this, 27964532480526L); if (p.isSupported) { return (Integer) p.result; } }
        int target = clampPercent(percent);
        AudioManager am = getAudioManager(context);
        if (am == null) {
            volumeScale = target / 100f;
            return target;
        }
        try {
            int max = Math.max(1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            int requested = computeTarget(target, max);
            int actual = setStreamVolumeClamped(am, requested, max);
            volumeScale = computeRatio(target, actual, max);
            return Math.round((float) (actual * 100) / max);
        } catch (Throwable ignored) {
            volumeScale = target / 100f;
            return target;
        }
    }

    /**
     * Unlike applyVolumePercent, this rounds to the nearest step and leaves volumeScale alone.
     */
    private int computeVolumePercent(Context context, int percent) {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy2Arg(context, percent, this, 27960237513229L); if (p.isSupported) { return (Integer) p.result; } }
        int target = clampPercent(percent);
        AudioManager am = getAudioManager(context);
        if (am == null) {
            return target;
        }
        try {
            int max = Math.max(1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            int requested = Math.round(target * max / 100f);
            int actual = setStreamVolumeClamped(am, requested, max);
            return Math.round((float) (actual * 100) / max);
        } catch (Throwable ignored) {
            return target;
        }
    }

    /**
     * Predicts the gain before writing, using the higher of the current stream level and the step
     * the target needs. For example, target 30 on 15 steps needs step 5, but while the stream is
     * still at 10 (66.7%), the gain is 30 / 66.7 = 0.45.
     */
    private float toFloatVolume(Context context, int percent) {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy2Arg(context, percent, this, 27973122415624L); if (p.isSupported) { return (Float) p.result; } }
        int target = clampPercent(percent);
        AudioManager am = getAudioManager(context);
        if (am == null) {
            return target / 100f;
        }
        try {
            int max = Math.max(1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            int actual = Math.max(0, Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC), max));
            int requested = computeTarget(target, max);
            int effective = Math.max(actual, requested);
            return computeRatio(target, effective, max);
        } catch (Throwable ignored) {
            return target / 100f;
        }
    }

    /**
     * Rounds up so any positive percent gets at least one step: 1% of 15 gives 1 and 50% gives 8,
     * while zero or less gives 0.
     */
    private int computeTarget(int percent, int max) {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy2Arg(percent, max, this, 27977417382921L); if (p.isSupported) { return (Integer) p.result; } }
        return percent <= 0 ? 0 : Math.max(1, Math.min((int) Math.ceil(percent * max / 100f), max));
    }

    /**
     * Writes only when the step differs, with flags 0, and returns the level read back afterwards,
     * clamped to [0, max].
     */
    private int setStreamVolumeClamped(AudioManager am, int target, int max) {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy3Arg(am, target, max, this, 27968827447823L); if (p.isSupported) { return (Integer) p.result; } }
        int current = Math.max(0, Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC), max));
        if (target == current) {
            return current;
        }
        am.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0);
        return Math.max(0, Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC), max));
    }

    // Share of the stream level that the requested percent represents, clamped to [0, 1].
    private float computeRatio(int target, int actual, int max) {
        // For example, target 50 with step 8 of 15 (53.3%) gives 0.94; a target above the reached
        // percent is capped at 1.
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy3Arg(target, actual, max, this, 27981712350218L); if (p.isSupported) { return (Float) p.result; } }
        // A zero target, level or maximum yields a gain of 0.
        if (target <= 0 || actual <= 0 || max <= 0) {
            return 0f;
        }
        float actualPercent = (float) (actual * 100) / max;
        if (actualPercent <= 0f) {
            return 0f;
        }
        return Math.max(0f, Math.min(target / actualPercent, 1f));
    }

    private static int clampPercent(int percent) {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy1Arg(percent, null, 28024662023692L); if (p.isSupported) { return (Integer) p.result; } }
        return Math.max(0, Math.min(percent, 100));
    }

    /**
     * Settles after a ramp unless the controller is locked or the animator is running. A target
     * not yet reached restarts the ramp. Otherwise the lock is released, the meter's percent is
     * written to the stream and read back, and start, target and gain are reset before the
     * callback.
     */
    private void finishSmoothing(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 28011777121801L).isSupported) { return; }
        if (suspended || volumeAnimator != null) {
            return;
        }
        int target = targetVolume;
        if (target >= 0 && lastVolume != target) {
            setTargetVolume(context, target);
            return;
        }
        volumeLocked = false;
        int actual = computeVolumePercent(context, getSystemVolumePercent());
        volumeMeter.setVolume(actual / 100f);
        lastVolume = -1;
        targetVolume = -1;
        resetGain();
        notifyCallback();
    }

    private void notifyCallback() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28020367056395L).isSupported) { return; }
        StateChangeCallback cb = callback;
        if (cb != null) {
            cb.onStateChanged();
        }
    }
}
