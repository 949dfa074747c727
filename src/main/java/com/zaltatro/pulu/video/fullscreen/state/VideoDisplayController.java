/*
 * Owns the fullscreen player's brightness, playback speed and volume settings and turns them into
 * immutable DisplayState snapshots. Volume work goes to a VideoVolumeStateController, whose change
 * callback republishes the state. Brightness and speed live in fields here, and brightness is
 * written to the Activity window. The brightness and speed setters publish a fresh snapshot into
 * stateValue and return another one built the same way, while the volume methods only delegate and
 * return a built snapshot. The window's original brightness is saved before the first change and
 * written back by restoreBrightness, which also resets the brightness fields.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.pulu.main.bean.ListenableValue;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class VideoDisplayController {

    /**
     * Holds the last published snapshot for listeners, whereas getState builds a new snapshot on
     * every call without publishing it.
     */
    private final ListenableValue<DisplayState> stateValue = new ListenableValue<>();
    /**
     * Inside this anonymous callback, this is the callback object, so the proxy check gets the
     * callback instance while publishState runs on the enclosing controller.
     */
    private final VideoVolumeStateController volumeController = new VideoVolumeStateController(new VideoVolumeStateController.StateChangeCallback() {
        @Override
        public void onStateChanged() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28028956990989L).isSupported) {
                return;
            }
            publishState();
        }
    });

    /**
     * Starts at 50 and goes back to 50 in restoreBrightness. It is reported through clampPercent,
     * so the snapshot always shows a value from 0 to 100.
     */
    private int brightnessPercent = 50;
    /**
     * True once brightness has been captured from the window or set explicitly.
     * captureBrightnessOnce uses it to read the window only the first time.
     */
    private boolean brightnessApplied;
    /**
     * NaN means no original window brightness is stored. The first applyScreenBrightness fills it
     * in, and restoreBrightness empties it again.
     */
    private float savedBrightness = Float.NaN;

    /**
     * Set only through normalizeSpeed, so it is always one of 0.75, 1.0, 1.25, 1.5 or 2.0.
     */
    private float playbackSpeed = 1f;

    private void applyScreenBrightness(Activity activity, float brightnessValue) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(activity, brightnessValue, this, 27766963982344L).isSupported) {
            return;
        }
        // With a null activity or window nothing is written and savedBrightness stays as it was.
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the first change after a reset saves the window value, so repeated slider moves
            // keep the value that was there before fullscreen changes.
            if (Float.isNaN(savedBrightness)) {
                savedBrightness = params.screenBrightness;
            }
            // The value is clamped to 0.05..1.0, for example 0.0 becomes 0.05 and 1.3 becomes 1.0,
            // so the window is never set fully dark.
            params.screenBrightness = Math.max(0.05f, Math.min(brightnessValue, 1.0f));
            window.setAttributes(params);
        } catch (Throwable ignored) {
            // ignore
        }
    }

    private DisplayState buildState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27779848884235L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        // The muted flag in the snapshot is taken from isVolumeFading and the volume from
        // getVolumeScale. The DisplayState constructor then clamps the volume to 0..1.
        return new DisplayState(
                volumeController.isVolumeFading(),
                volumeController.getSystemVolumePercent(),
                volumeController.getVolumeScale(),
                brightnessApplied,
                clampPercent(brightnessPercent),
                playbackSpeed);
    }

    private static int clampPercent(int value) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, null, 27792733786126L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Example: -5 becomes 0, 42 stays 42 and 130 becomes 100.
        return Math.max(0, Math.min(value, 100));
    }

    /**
     * Only 2, 1.5, 1.25 and 0.75 within 0.001 get their own label. Any other speed, such as 1.1 or
     * 3.0, is shown as "1x".
     */
    public static String formatSpeed(float speed) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(speed, null, 27689654569486L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (Math.abs(speed - 2.0f) < 0.001f) {
            return "2x";
        }
        if (Math.abs(speed - 1.5f) < 0.001f) {
            return "1.5x";
        }
        if (Math.abs(speed - 1.25f) < 0.001f) {
            return "1.25x";
        }
        if (Math.abs(speed - 0.75f) < 0.001f) {
            return "0.75x";
        }
        return "1x";
    }

    private int readScreenBrightnessPercent(Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, this, 27771258949641L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Every failure path here, such as no window, no override or an exception, falls back to
        // 50 percent.
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return 50;
        }
        try {
            float value = window.getAttributes().screenBrightness;
            // In Android's WindowManager.LayoutParams, a negative screenBrightness means no
            // override is set, so there is no window value to convert.
            if (value < 0f) {
                return 50;
            }
            // Example: a window brightness of 0.42 gives Math.round(42.0) = 42.
            return Math.round(Math.max(0f, Math.min(value, 1f)) * 100f);
        } catch (Throwable ignored) {
            return 50;
        }
    }

    private static float normalizeSpeed(float speed) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(speed, null, 27788438818829L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // Zero, negative or near-zero speeds become 1.0. Values of 1.999 or more snap to 2.0. Any
        // other value that is not 0.75, 1.25 or 1.5 within 0.001 also becomes 1.0, for example 1.1
        // gives 1.0 and 3.0 gives 2.0.
        if (speed <= 0.01f) {
            return 1.0f;
        }
        if (Math.abs(speed - 0.75f) < 0.001f) {
            return 0.75f;
        }
        if (Math.abs(speed - 1.25f) < 0.001f) {
            return 1.25f;
        }
        if (Math.abs(speed - 1.5f) < 0.001f) {
            return 1.5f;
        }
        if (speed >= 1.999f) {
            return 2.0f;
        }
        return 1.0f;
    }

    private void publishState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27775553916938L).isSupported) {
            return;
        }
        // Pushes a newly built snapshot into stateValue, the value listeners read.
        stateValue.setValue(buildState());
    }

    private void captureBrightnessOnce(Activity activity, boolean publishIfChanged) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(activity, publishIfChanged, this, 27745489145355L).isSupported) {
            return;
        }
        // Later calls do nothing until restoreBrightness clears brightnessApplied. The flag is set
        // even when the read fell back to 50 and the window was not touched.
        if (brightnessApplied) {
            return;
        }
        brightnessPercent = readScreenBrightnessPercent(activity);
        brightnessApplied = true;
        if (publishIfChanged) {
            publishState();
        }
    }

    /**
     * Delegates to the volume controller's lockVolume and returns a freshly built snapshot without
     * publishing one itself.
     */
    public DisplayState restoreDefaults(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 27732604243464L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        volumeController.lockVolume(context);
        return getState();
    }

    public float nextSpeed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27784143851532L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // Cycles 1.0 to 1.25 to 1.5 to 2.0 to 0.75. Because 0.75 and any other value fall to the
        // default, 0.75 returns to 1.0. The result is only returned, so the caller must pass it to
        // setPlaybackSpeed to apply it.
        float current = getState().getSpeed();
        if (Math.abs(current - 1.0f) < 0.001f) {
            return 1.25f;
        }
        if (Math.abs(current - 1.25f) < 0.001f) {
            return 1.5f;
        }
        if (Math.abs(current - 1.5f) < 0.001f) {
            return 2.0f;
        }
        if (Math.abs(current - 2.0f) < 0.001f) {
            return 0.75f;
        }
        return 1.0f;
    }

    public DisplayState refreshVolumeState(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 27736899210761L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        // Delegates to the volume controller's unlockVolume and returns a built snapshot.
        volumeController.unlockVolume(context);
        return getState();
    }

    public DisplayState getState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27698244504584L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        return buildState();
    }

    public ListenableValue<DisplayState> getStateValue() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27693949536783L);
            if (result.isSupported) {
                return (ListenableValue) result.result;
            }
        }
        return stateValue;
    }

    public void syncVolume(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27702539471881L).isSupported) {
            return;
        }
        // Hands the context to the volume controller's attach. Nothing is published here.
        volumeController.attach(context);
    }

    public DisplayState setNormalSpeed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27762669014543L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        return setPlaybackSpeed(1f);
    }

    public DisplayState restoreBrightness(Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, this, 27754079079949L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        // With no saved brightness the window is left alone, the brightness fields are not reset
        // and nothing is published.
        if (Float.isNaN(savedBrightness)) {
            return getState();
        }
        Window window = activity == null ? null : activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = savedBrightness;
                window.setAttributes(params);
            } catch (Throwable ignored) {
            }
        }
        // Clearing the sentinel lets the next brightness change save the window value again.
        // Resetting brightnessApplied lets captureBrightnessOnce read the window again. The fields
        // are reset even when the window write was skipped or failed.
        savedBrightness = Float.NaN;
        brightnessPercent = 50;
        brightnessApplied = false;
        publishState();
        return getState();
    }

    public DisplayState setBrightnessPercent(Activity activity, int percent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(activity, percent, this, 27749784112652L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        // Example: percent 0 stores 0 but sends max(0.05, 0.0) = 0.05 to the window. Percent 150
        // stores 100 and sends 1.0.
        brightnessPercent = clampPercent(percent);
        brightnessApplied = true;
        applyScreenBrightness(activity, Math.max(0.05f, brightnessPercent / 100f));
        publishState();
        return getState();
    }

    public DisplayState setPlaybackSpeed(float speed) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(speed, this, 27758374047246L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        // Example: setPlaybackSpeed(1.1f) stores 1.0 and setPlaybackSpeed(2.5f) stores 2.0, then
        // publishes.
        playbackSpeed = normalizeSpeed(speed);
        publishState();
        return getState();
    }

    public DisplayState toggleVolumeMute(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 27711129406475L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        // Delegates to the volume controller's onVolumeChanged and returns a built snapshot.
        volumeController.onVolumeChanged(context);
        return getState();
    }

    public DisplayState initAndGetState(Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, this, 27741194178058L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        // Publishes only on the first capture. Later calls just return a built snapshot.
        captureBrightnessOnce(activity, true);
        return getState();
    }

    public void releaseVolume() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27706834439178L).isSupported) {
            return;
        }
        volumeController.release();
    }

    public DisplayState setVolumePercent(Context context, int percent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, percent, this, 27728309275663L);
            if (result.isSupported) {
                return (DisplayState) result.result;
            }
        }
        // The percent goes to the volume controller without clamping here.
        volumeController.onVolumeRequest(context, percent);
        return getState();
    }

    /**
     * Immutable snapshot of the display settings. Its constructor is private, so only the
     * enclosing controller creates instances.
     */
    public static final class DisplayState {
        private final boolean muted;
        private final int volumePercent;
        private final float volume;
        private final boolean brightnessApplied;
        private final int brightnessPercent;
        private final float speed;

        private DisplayState(boolean muted,
                             int volumePercent,
                             float volume,
                             boolean brightnessApplied,
                             int brightnessPercent,
                             float speed) {
            this.muted = muted;
            this.volumePercent = volumePercent;
            // Clamps the volume to 0..1, so for example a scale of 1.2 is stored as 1.0.
            this.volume = Math.max(0f, Math.min(volume, 1f));
            this.brightnessApplied = brightnessApplied;
            this.brightnessPercent = brightnessPercent;
            this.speed = speed;
        }

        public int getBrightnessPercent() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 27595165287944L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return brightnessPercent;
        }

        public float getSpeed() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 27599460255241L);
                if (result.isSupported) {
                    return (Float) result.result;
                }
            }
            return speed;
        }

        public float getVolume() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 27586575352846L);
                if (result.isSupported) {
                    return (Float) result.result;
                }
            }
            return volume;
        }

        public int getVolumePercent() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 27577985418252L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return volumePercent;
        }

        public boolean isMuted() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 27573690450955L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return muted;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DisplayState)) {
                return false;
            }
            DisplayState that = (DisplayState) o;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches the floatToIntBits values used in hashCode.
            return muted == that.muted
                    && volumePercent == that.volumePercent
                    && Float.compare(that.volume, volume) == 0
                    && brightnessApplied == that.brightnessApplied
                    && brightnessPercent == that.brightnessPercent
                    && Float.compare(that.speed, speed) == 0;
        }

        @Override
        public int hashCode() {
            // Combines the same six fields as equals with the usual 31 multiplier, so equal
            // snapshots hash alike.
            int result = (muted ? 1 : 0);
            result = 31 * result + volumePercent;
            result = 31 * result + Float.floatToIntBits(volume);
            result = 31 * result + (brightnessApplied ? 1 : 0);
            result = 31 * result + brightnessPercent;
            result = 31 * result + Float.floatToIntBits(speed);
            return result;
        }
    }
}
