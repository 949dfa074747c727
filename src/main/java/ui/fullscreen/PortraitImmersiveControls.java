/*
 * Holds the views of the portrait immersive player controls, found under one root, and keeps them
 * in step with playback: play/pause icon, speed label, progress bar and the place of the
 * fullscreen entry. hideControls records the current visibility of the exit, entry and speed views
 * before making them INVISIBLE, and restoreControls puts the recorded values back, so the two run
 * as a pair in that order. A view id not found leaves its field null, and methods check for null
 * before touching a view directly. adjustEntryPosition sets the entry's top margin to the bottom
 * edge of a landscape video centered in the container, plus an offset.
 */
package ui.fullscreen;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltatro.android.R;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.ui.VideoPlayerUiActionCallbacks;
import com.zaltatro.pulu.video.fullscreen.widget.VideoProgressSeekBinder;
import com.zaltatro.pulu.video.fullscreen.widget.ViewHitTester;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class PortraitImmersiveControls {
    private final View layout;
    private final View exitView;
    private final View fullscreenEntry;
    private final View playSpeedView;
    private final ImageView playPauseView;
    private final TextView speedText;
    private final View progressTouchContainer;
    private final SeekBar progressBar;

    /**
     * Visibilities saved by hideControls; if restoreControls runs before any hide, these defaults
     * apply: exit and speed VISIBLE, entry GONE.
     */
    private int exitVisibility = View.VISIBLE;
    private int entryVisibility = View.GONE;
    private int speedVisibility = View.VISIBLE;

    /**
     * Setting the bar's max here fixes the scale that later setProgress values must use.
     */
    PortraitImmersiveControls(View root, int progressMax) {
        layout = root.findViewById(R.id.layout_portrait_immersive);
        exitView = root.findViewById(R.id.tv_exit_portrait_immersive);
        fullscreenEntry = root.findViewById(R.id.ll_portrait_immersive_fullscreen_entry);
        playSpeedView = root.findViewById(R.id.ll_portrait_immersive_play_speed);
        playPauseView = root.findViewById(R.id.iv_portrait_immersive_play_pause);
        speedText = root.findViewById(R.id.tv_portrait_immersive_speed);
        progressTouchContainer = root.findViewById(R.id.fl_portrait_immersive_progress_touch_container);
        progressBar = root.findViewById(R.id.pb_portrait_immersive_progress);
        if (progressBar != null) {
            progressBar.setMax(progressMax);
        }
    }

    /**
     * A null callbacks object returns early and leaves any earlier listeners in place. Mapping as
     * coded: exit view to onShareClick, fullscreen entry to onExitPip, the speed container and
     * play/pause icon both to onLockToggle, the speed text to onPauseClick.
     */
    public void bindCallbacks(final VideoPlayerUiActionCallbacks callbacks) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callbacks, this, 28278065097743L).isSupported) {
            return;
        }
        if (callbacks == null) {
            return;
        }
        if (exitView != null) {
            exitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onShareClick();
                }
            });
        }
        if (fullscreenEntry != null) {
            fullscreenEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onExitPip();
                }
            });
        }
        if (playSpeedView != null) {
            playSpeedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onLockToggle();
                }
            });
        }
        if (playPauseView != null) {
            playPauseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onLockToggle();
                }
            });
        }
        if (speedText != null) {
            speedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onPauseClick();
                }
            });
        }
    }

    /**
     * Hands the touch container and bar to VideoProgressSeekBinder tagged PORTRAIT_IMMERSIVE, so
     * seeks reported through the callback name this control set.
     */
    public void bindSeekBar(VideoProgressSeekBinder.Callback callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, this, 28286655032841L).isSupported) {
            return;
        }
        VideoProgressSeekBinder.bind(progressTouchContainer, progressBar, VideoProgressSeekBinder.SeekTarget.PORTRAIT_IMMERSIVE, callback);
    }

    /**
     * May return null when the entry view was not found in the root.
     */
    public View getFullscreenEntryView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 28252295293961L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        return fullscreenEntry;
    }

    public View getLayoutView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 28243705358863L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        return layout;
    }

    /**
     * The fallback stands in when a view is missing. INVISIBLE keeps each view's layout space, so
     * nothing shifts while hidden. A second call before restoreControls records INVISIBLE and
     * overwrites the saved values.
     */
    public void hideControls() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28295244967435L).isSupported) {
            return;
        }
        exitVisibility = visibilityOr(exitView, View.VISIBLE);
        entryVisibility = visibilityOr(fullscreenEntry, View.GONE);
        speedVisibility = visibilityOr(playSpeedView, View.VISIBLE);
        setVisibilitySafe(exitView, View.INVISIBLE);
        setVisibilitySafe(fullscreenEntry, View.INVISIBLE);
        setVisibilitySafe(playSpeedView, View.INVISIBLE);
    }

    public boolean isEntryVisible() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 28329604706315L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return fullscreenEntry != null && fullscreenEntry.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns false when the layout is missing or not VISIBLE; otherwise hit-tests the exit,
     * entry, speed and progress-touch views, and the play/pause icon and speed text are not among
     * them.
     */
    public boolean isTouchInside(float rawX, float rawY) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(rawX, rawY, this, 28282360065544L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (layout == null || layout.getVisibility() != View.VISIBLE) {
            return false;
        }
        return ViewHitTester.isPointInViews(rawX, rawY, exitView, fullscreenEntry, playSpeedView, progressTouchContainer);
    }

    public void restoreControls() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28299539934732L).isSupported) {
            return;
        }
        setVisibilitySafe(exitView, exitVisibility);
        setVisibilitySafe(fullscreenEntry, entryVisibility);
        setVisibilitySafe(playSpeedView, speedVisibility);
    }

    /**
     * Showing also calls bringToFront so the entry draws above its siblings; hiding uses GONE,
     * which frees its layout space.
     */
    public void setFullscreenEntryShown(boolean shown) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(shown, this, 28325309739018L).isSupported) {
            return;
        }
        setVisibilitySafe(fullscreenEntry, shown ? View.VISIBLE : View.GONE);
        if (shown && fullscreenEntry != null) {
            fullscreenEntry.bringToFront();
        }
    }

    public void setLayoutShown(boolean shown) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(shown, this, 28290950000138L).isSupported) {
            return;
        }
        setVisibilitySafe(layout, shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Expects a value on the progressMax scale; SeekBar clamps values outside its range.
     */
    public void setProgress(int progress) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(progress, this, 28303834902029L).isSupported) {
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Returns when the height already matches, so an unchanged value causes no relayout.
     */
    public void setProgressHeight(int height) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(height, this, 28308129869326L).isSupported) {
            return;
        }
        if (progressBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        if (params.height == height) {
            return;
        }
        params.height = height;
        progressBar.setLayoutParams(params);
    }

    /**
     * Example: a 1920x1080 video in a 1080x2340 container gives ratio 0.5625, player height
     * round(607.5)=608 and centerTop (2340+608)/2=1474; with a 2340 layout, a default entry height
     * of 120 and offset 24, the clamp limit is 2220 and the top margin becomes 1498.
     */
    public void adjustEntryPosition(IVideo video, int[] containerSize, int offset, int defaultEntryHeight) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(video, containerSize, offset, defaultEntryHeight, this, 28333899673612L).isSupported) {
            return;
        }
        if (fullscreenEntry == null || video == null || containerSize == null || containerSize.length < 2) {
            return;
        }
        int width = video.getOriginVideoWidth();
        int height = video.getOriginVideoHeight();
        int containerWidth = containerSize[0];
        int containerHeight = containerSize[1];
        // Portrait, square or unsized videos and unmeasured containers leave the entry where it
        // is.
        if (width <= 0 || height <= 0 || width <= height || containerWidth <= 0 || containerHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = fullscreenEntry.getLayoutParams();
        if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        float videoRatio = (float) height / (float) width;
        // Height of the video scaled to the container width, kept between 1 and the container
        // height; centerTop below is the bottom edge of that player when centered vertically.
        int playerHeight = Math.max(1, Math.min(Math.round(containerWidth * videoRatio), containerHeight));
        int centerTop = (containerHeight + playerHeight) / 2;
        // Before first layout getHeight returns 0, so the container height and the supplied
        // default height stand in.
        int parentHeight = layout != null && layout.getHeight() > 0 ? layout.getHeight() : containerHeight;
        int entryHeight = fullscreenEntry.getHeight() > 0 ? fullscreenEntry.getHeight() : defaultEntryHeight;
        int maxTopMargin = Math.max(0, parentHeight - entryHeight);
        // Clamped to 0..maxTopMargin so the entry never starts above the parent or runs past its
        // bottom.
        int targetTopMargin = Math.max(0, Math.min(centerTop + offset, maxTopMargin));
        ConstraintLayout.LayoutParams targetParams = (ConstraintLayout.LayoutParams) layoutParams;
        // Skips the write when every constraint and margin already matches, avoiding a needless
        // relayout.
        if (targetParams.topToTop == ConstraintLayout.LayoutParams.PARENT_ID
                && targetParams.startToStart == ConstraintLayout.LayoutParams.PARENT_ID
                && targetParams.endToEnd == ConstraintLayout.LayoutParams.PARENT_ID
                && targetParams.bottomToBottom == ConstraintLayout.LayoutParams.UNSET
                && targetParams.horizontalBias == 0.5f
                && targetParams.topMargin == targetTopMargin
                && targetParams.leftMargin == 0
                && targetParams.rightMargin == 0
                && targetParams.bottomMargin == 0) {
            return;
        }
        // Pins the entry to the parent top, centers it horizontally and clears the bottom
        // constraint, so topMargin alone decides its vertical place.
        targetParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        targetParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        targetParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        targetParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        targetParams.horizontalBias = 0.5f;
        targetParams.topMargin = targetTopMargin;
        targetParams.leftMargin = 0;
        targetParams.rightMargin = 0;
        targetParams.bottomMargin = 0;
        fullscreenEntry.setLayoutParams(targetParams);
        fullscreenEntry.requestLayout();
    }

    /**
     * While playing, the icon shows pause and the content description reads pause, so the control
     * offers the opposite of the current state.
     */
    public void setPlaying(boolean playing) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(playing, this, 28316719804424L).isSupported) {
            return;
        }
        ImageView target = playPauseView;
        if (target == null) {
            return;
        }
        target.setImageResource(playing ? R.drawable.pulu_video_ic_portraint_pause : R.drawable.pulu_video_ic_portraint_play);
        target.setContentDescription(target.getResources().getString(playing ? R.string.pulu_video_pause : R.string.pulu_video_play));
    }

    /**
     * An empty value or one equal to the pulu_video_speed string is shown as "1x".
     */
    public void setSpeedText(CharSequence speed) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(speed, this, 28321014771721L).isSupported) {
            return;
        }
        TextView target = speedText;
        if (target == null) {
            return;
        }
        CharSequence text = speed;
        if (TextUtils.isEmpty(speed) || TextUtils.equals(speed, target.getResources().getString(R.string.pulu_video_speed))) {
            text = "1x";
        }
        target.setText(text);
    }

    /**
     * Sets visibility only when it differs, skipping null views and redundant updates.
     */
    private void setVisibilitySafe(View target, int visibility) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(target, visibility, this, 28338194640909L).isSupported) {
            return;
        }
        if (target != null && target.getVisibility() != visibility) {
            target.setVisibility(visibility);
        }
    }

    /**
     * Returns the fallback when the view is null, so hideControls records a sane default for
     * missing views.
     */
    private int visibilityOr(View target, int fallback) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(target, fallback, this, 28342489608206L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return target == null ? fallback : target.getVisibility();
    }
}
