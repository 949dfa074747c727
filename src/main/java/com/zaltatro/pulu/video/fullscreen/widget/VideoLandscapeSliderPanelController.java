/*
 * Controls the landscape volume and brightness slider panels and icons without changing volume or
 * brightness itself; every change is passed to a Callback, which must be set through bind.
 * onTouchEvent runs a small drag cycle. ACTION_DOWN on either icon records the start Y and the
 * current seek bar progress. Each move maps the vertical distance, measured against the panel
 * height, onto the seek bar range. UP commits the drag and CANCEL cancels it. Direct drags on a
 * seek bar report through the same Callback by way of its change listener. setVolumeLevel and
 * setBrightnessLevel push outside values into the views without raising any callback.
 */
package com.zaltatro.pulu.video.fullscreen.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zaltatro.android.R;

/**
 * 中文说明：
 * 这个类只负责横屏音量面板和亮度面板的显示、点击与拖动。
 *
 * 它不直接改系统音量、亮度，也不直接控制视频播放，只通过回调给外部处理。
 */
public final class VideoLandscapeSliderPanelController {
    private static final int DRAG_MODE_NONE = 0;
    private static final int DRAG_MODE_VOLUME = 1;
    private static final int DRAG_MODE_BRIGHTNESS = 2;
    private static final int PERCENT_MAX = 100;

    private final ImageView volumeIcon;
    private final ImageView brightnessIcon;
    private final View volumePanel;
    private final View brightnessPanel;
    private final SeekBar volumeSeekBar;
    private final SeekBar brightnessSeekBar;
    private final ImageView muteIcon;
    private final ImageView brightnessLabel;
    private Callback callback;
    /**
     * Which slider the current icon drag controls; DRAG_MODE_NONE between gestures.
     */
    private int dragMode = DRAG_MODE_NONE;
    /**
     * startY and startProgress are captured at ACTION_DOWN. Each move is computed from them rather
     * than from the previous move, so rounding does not build up.
     */
    private float startY;
    private int startProgress;

    public VideoLandscapeSliderPanelController(
            View root,
            ImageView volumeIcon,
            ImageView brightnessIcon
    ) {
        this.volumeIcon = volumeIcon;
        this.brightnessIcon = brightnessIcon;
        volumePanel = root.findViewById(R.id.ll_video_volume_panel);
        muteIcon = root.findViewById(R.id.tv_video_mute);
        volumeSeekBar = root.findViewById(R.id.sb_video_volume);

        brightnessPanel = root.findViewById(R.id.ll_video_brightness_panel);
        brightnessLabel = root.findViewById(R.id.tv_video_brightness_label);
        brightnessSeekBar = root.findViewById(R.id.sb_video_brightness);
    }

    /**
     * Must run before touches are handled. Until a callback is set, onTouchEvent returns false
     * without doing anything.
     */
    public void bind(Callback callback) {
        this.callback = callback;
        setupIcons();
        disableMuteButton();
        setupVolumeSeekBar();
        setupBrightnessSeekBar();
    }

    public boolean isAnyPanelShowing() {
        return isVolumePanelShowing() || isBrightnessPanelShowing();
    }

    public boolean isVolumePanelShowing() {
        return isVisible(volumePanel);
    }

    public boolean isBrightnessPanelShowing() {
        return isVisible(brightnessPanel);
    }

    public boolean isTouchOnSliders(float rawX, float rawY) {
        return ViewHitTester.isPointInViews(
                rawX,
                rawY,
                brightnessIcon,
                volumeIcon,
                brightnessPanel,
                volumePanel
        );
    }

    /**
     * Hides at most one panel per touch, checking brightness first. If both panels are showing and
     * the touch misses both, only the brightness panel closes on this call.
     */
    public boolean onOutsideTouch(float rawX, float rawY) {
        if (isBrightnessPanelShowing() && !isPointInView(brightnessPanel, rawX, rawY)) {
            hideBrightnessPanel();
            return true;
        }
        if (isVolumePanelShowing() && !isPointInView(volumePanel, rawX, rawY)) {
            hideVolumePanel();
            return true;
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here passes the event on when the sliders are disabled or nothing is
        // bound.
        if (event == null || callback == null || !callback.isSliderEnabled()) {
            return false;
        }

        int action = event.getActionMasked();
        // The volume icon is tested first, so it wins where the two icons overlap.
        if (action == MotionEvent.ACTION_DOWN) {
            if (ViewHitTester.isPointInView(volumeIcon, event.getRawX(), event.getRawY())) {
                callback.onVolumeTouchStart();
                beginDrag(DRAG_MODE_VOLUME, event.getRawY());
                return true;
            }
            if (ViewHitTester.isPointInView(brightnessIcon, event.getRawX(), event.getRawY())) {
                callback.onBrightnessTouchStart();
                beginDrag(DRAG_MODE_BRIGHTNESS, event.getRawY());
                return true;
            }
            return false;
        }

        // Events after a DOWN that missed both icons are not consumed.
        if (dragMode == DRAG_MODE_NONE) {
            return false;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            onDragMove(event.getRawY());
            return true;
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // UP applies the final position before committing; CANCEL skips that step and keeps
            // the value from the last move.
            boolean commit = action == MotionEvent.ACTION_UP;
            if (commit) {
                onDragMove(event.getRawY());
            }
            endDrag(commit);
            return true;
        }

        // Any other action, such as an extra pointer during a drag, is still consumed.
        return true;
    }

    public void hideAllPanels() {
        hideBrightnessPanel();
        hideVolumePanel();
    }

    public void hideBrightnessPanel() {
        setViewVisibility(brightnessPanel, View.GONE);
    }

    public void hideVolumePanel() {
        setViewVisibility(volumePanel, View.GONE);
    }

    public void setBrightnessLevel(int brightnessLevel) {
        // Clamps to 0..100 (for example 130 becomes 100 and -5 becomes 0), then sets both icons
        // and the seek bar. The listener sees fromUser false, so no callback fires.
        int progress = clampLevel(brightnessLevel, PERCENT_MAX);
        setIconLevel(brightnessIcon, progress);
        setIconLevel(brightnessLabel, progress);
        setSeekProgress(brightnessSeekBar, progress);
    }

    /**
     * Muted forces both icons to level 0, while the seek bar keeps the unmuted volume.
     */
    public void setVolumeLevel(boolean muted, int volumeScale) {
        int clampedVolume = clampLevel(volumeScale, PERCENT_MAX);
        setVolumeIconLevel(volumeIcon, muted, clampedVolume);
        setVolumeIconLevel(muteIcon, muted, clampedVolume);
        setSeekProgress(volumeSeekBar, clampedVolume);
    }

    public void showBrightnessPanel() {
        showView(brightnessPanel);
    }

    public void showVolumePanel() {
        showView(volumePanel);
    }

    private void beginDrag(int mode, float rawY) {
        dragMode = mode;
        startY = rawY;
        startProgress = getProgressForMode(mode);
        // setSliderActive gets true for a volume drag and false for a brightness drag.
        callback.setSliderActive(mode == DRAG_MODE_VOLUME);
        callback.onSliderTouched();
        callback.onDraggingChanged(true);
    }

    private void onDragMove(float rawY) {
        if (dragMode == DRAG_MODE_NONE || callback == null) {
            return;
        }

        // Positive when the finger moves up. For example, start 40, max 100, panel 300 px, and 90
        // px upward gives 40 + round(90 × 100 / 300) = 70.
        float deltaY = startY - rawY;
        int maxProgress = getMaxForMode(dragMode);
        // Never below 1, so the division has no zero divisor when nothing has been laid out.
        int panelHeight = Math.max(1, getPanelHeightForMode(dragMode));
        int nextProgress = startProgress + Math.round(deltaY * maxProgress / panelHeight);
        nextProgress = clampLevel(nextProgress, maxProgress);
        if (dragMode == DRAG_MODE_VOLUME) {
            setSeekProgress(volumeSeekBar, nextProgress);
            // During a drag, muted is taken from the progress itself: 0 shows the muted level.
            setVolumeIconLevel(volumeIcon, nextProgress <= 0, nextProgress);
            setVolumeIconLevel(muteIcon, nextProgress <= 0, nextProgress);
            callback.onVolumeChanged(nextProgress);
        } else if (dragMode == DRAG_MODE_BRIGHTNESS) {
            setSeekProgress(brightnessSeekBar, nextProgress);
            setIconLevel(brightnessIcon, nextProgress);
            setIconLevel(brightnessLabel, nextProgress);
            callback.onBrightnessChanged(nextProgress);
        }
    }

    private void endDrag(boolean commit) {
        // The mode is read before it is reset, so the commit or cancel callback still knows which
        // slider was dragged.
        int activeMode = dragMode;
        boolean volume = activeMode == DRAG_MODE_VOLUME;
        // The drag ends even when no callback is set.
        dragMode = DRAG_MODE_NONE;
        if (callback == null) {
            return;
        }
        callback.onDraggingChanged(false);
        if (commit) {
            callback.onSeekCommitted(volume);
        } else {
            callback.onSeekCancelled(volume);
        }
    }

    private int getMaxForMode(int mode) {
        SeekBar seekBar = mode == DRAG_MODE_VOLUME ? volumeSeekBar : brightnessSeekBar;
        // Falls back to 100 when there is no seek bar; otherwise the seek bar's max, at least 1.
        return seekBar == null ? PERCENT_MAX : Math.max(1, seekBar.getMax());
    }

    private int getProgressForMode(int mode) {
        SeekBar seekBar = mode == DRAG_MODE_VOLUME ? volumeSeekBar : brightnessSeekBar;
        return seekBar == null ? 0 : seekBar.getProgress();
    }

    /**
     * Uses the panel height when it is laid out, otherwise the seek bar height, and finally 1.
     */
    private int getPanelHeightForMode(int mode) {
        View panel = mode == DRAG_MODE_VOLUME ? volumePanel : brightnessPanel;
        if (panel != null && panel.getHeight() > 0) {
            return panel.getHeight();
        }
        SeekBar seekBar = mode == DRAG_MODE_VOLUME ? volumeSeekBar : brightnessSeekBar;
        return seekBar == null ? 1 : Math.max(1, seekBar.getHeight());
    }

    /**
     * Clamps value to 0..max, with max raised to at least 1.
     */
    private int clampLevel(int value, int max) {
        int safeMax = Math.max(1, max);
        return Math.max(0, Math.min(value, safeMax));
    }

    private void setIconResource(ImageView icon, int drawableRes) {
        if (icon == null) {
            return;
        }
        icon.setImageResource(drawableRes);
    }

    private void setIconLevel(ImageView icon, int percent) {
        if (icon == null) {
            return;
        }
        icon.setImageLevel(toLevel(percent, PERCENT_MAX));
    }

    private void setSeekProgress(SeekBar seekBar, int progress) {
        // An equal progress is skipped, which avoids a redundant setProgress call.
        if (seekBar == null || seekBar.getProgress() == progress) {
            return;
        }
        seekBar.setProgress(progress);
    }

    private void setupIcons() {
        // Each icon uses a level drawable, and later setImageLevel calls choose its appearance.
        setIconResource(volumeIcon, R.drawable.pulu_video_ic_volume_level);
        setIconResource(muteIcon, R.drawable.pulu_video_ic_volume_level);
        setIconResource(brightnessIcon, R.drawable.pulu_video_ic_brightness_level);
        setIconResource(brightnessLabel, R.drawable.pulu_video_ic_brightness_level);
    }

    /**
     * The mute icon only shows the state; taps on it do nothing.
     */
    private void disableMuteButton() {
        if (muteIcon == null) {
            return;
        }
        muteIcon.setOnClickListener(null);
        muteIcon.setClickable(false);
        muteIcon.setFocusable(false);
    }

    private void setupSeekBar(SeekBar seekBar, boolean isVolume) {
        if (seekBar == null) {
            return;
        }
        // A max of 100 keeps progress on the same percent scale used by the clamping and level
        // code.
        seekBar.setMax(PERCENT_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags on the seek bar are reported; changes set from code, including
                // from icon drags, are not.
                if (!fromUser || callback == null) {
                    return;
                }
                if (isVolume) {
                    callback.onVolumeChanged(progress);
                } else {
                    callback.onBrightnessChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (callback == null) {
                    return;
                }
                callback.setSliderActive(isVolume);
                callback.onSliderTouched();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (callback == null) {
                    return;
                }
                callback.onDraggingChanged(false);
                callback.onSeekCommitted(isVolume);
            }
        });
    }

    private void setupVolumeSeekBar() {
        setupSeekBar(volumeSeekBar, true);
        if (volumeSeekBar != null) {
            // Volume shows full until setVolumeLevel supplies a real value.
            volumeSeekBar.setProgress(PERCENT_MAX);
        }
    }

    private void setupBrightnessSeekBar() {
        setupSeekBar(brightnessSeekBar, false);
    }

    private void setViewVisibility(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    private void setVolumeIconLevel(ImageView icon, boolean muted, int volumeScale) {
        if (icon == null) {
            return;
        }
        // Muted or zero volume gives level 0; otherwise it is the percent mapped to 0..10000.
        icon.setImageLevel(muted || volumeScale <= 0 ? 0 : toLevel(volumeScale, PERCENT_MAX));
    }

    private void showView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Raised above its siblings so the panel draws on top.
        view.bringToFront();
    }

    private boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private boolean isPointInView(View view, float rawX, float rawY) {
        // Only a visible panel with a non-zero size can contain the point. Raw coordinates are
        // truncated to whole pixels before the test.
        if (view == null || view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight()
        );
        return rect.contains((int) rawX, (int) rawY);
    }

    // Maps a progress value onto the 0..10000 drawable level range.
    private int toLevel(int percent, int max) {
        // For example, 37 with a max of 100 gives round(37 × 10000 / 100) = 3700; progress outside
        // 0..max is clamped first.
        int safeMax = Math.max(1, max);
        int clampedPercent = clampLevel(percent, safeMax);
        return Math.max(
                0,
                Math.min(
                        10000,
                        Math.round(
                                clampedPercent
                                        * 10000.0F
                                        / safeMax
                        )
                )
        );
    }

    /**
     * Drag cycle on an icon: touch start, setSliderActive, onSliderTouched,
     * onDraggingChanged(true), then change callbacks, then onDraggingChanged(false) and commit or
     * cancel.
     */
    public interface Callback {
        boolean isSliderEnabled();

        void onBrightnessChanged(int progress);

        void onBrightnessTouchStart();

        void onDraggingChanged(boolean dragging);

        void onSeekCancelled(boolean volume);

        void onSeekCommitted(boolean volume);

        void onSliderTouched();

        void onVolumeChanged(int progress);

        void onVolumeTouchStart();

        void setSliderActive(boolean volume);
    }
}
