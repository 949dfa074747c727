/*
 * Drives the landscape fullscreen video UI by finding its views once and then exposing setters for
 * control visibility, progress and time text, play state, speed, and the like, collect and follow
 * state. It owns a speed panel, a share panel and a slider panel controller. Their events reach
 * the player through the VideoPlayerUiActionCallbacks given to setCallbacks, and panel events that
 * arrive before that call are dropped. When the speed or share panel closes, the optional hide
 * listener runs. The like and collect bindings keep per-video state, so an icon animation plays
 * only when the video has just been acted on or has just turned on.
 */
package ui.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.R;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SpanTextBuilder;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.ui.VideoPlayerUiActionCallbacks;
import com.zaltatro.pulu.video.fullscreen.widget.VideoAnimatedActionIconView;
import com.zaltatro.pulu.video.fullscreen.widget.VideoLandscapeSharePanel;
import com.zaltatro.pulu.video.fullscreen.widget.VideoLandscapeSliderPanelController;
import com.zaltatro.pulu.video.fullscreen.widget.VideoLandscapeSpeedPanel;
import com.zaltatro.pulu.video.fullscreen.widget.VideoProgressSeekBinder;
import com.zaltatro.pulu.video.fullscreen.widget.ViewHitTester;
import app.share3.ShareChannel;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

/**
 * Each view field holds whatever findViewById returned, which is null when the layout lacks that
 * id. That is why most uses go through a null check or setVisibilityIfChanged.
 */
public final class LandscapeVideoController {

    private final Context context;
    private final View landscapeLayout;
    private final View fullscreenControls;
    private final View exitFullscreenView;
    private final View topControls;
    private final View bottomControls;
    private final TextView titleView;
    private final View authorRow;
    private final KGUIImageView avatarView;
    private final TextView authorView;
    private final TextView followView;
    private final View shareView;
    private final ImageView playPauseView;
    private final View progressTouchContainer;
    private final SeekBar progressSeekBar;
    private final TextView currentTimeView;
    private final View seekOverlay;
    private final TextView seekOverlayTimeView;
    private final SeekBar seekOverlayProgressBar;
    private final View likeActionView;
    private final View collectActionView;
    private final VideoAnimatedActionIconView likeIconView;
    private final VideoAnimatedActionIconView collectIconView;
    private final TextView likeTextView;
    private final TextView collectTextView;
    private final TextView speedTextView;
    private final ImageView brightnessView;
    private final ImageView volumeView;
    private final VideoLandscapeSpeedPanel speedPanel;
    private final VideoLandscapeSharePanel sharePanel;
    private final VideoLandscapeSliderPanelController sliderPanelController;

    /**
     * Stays null until setCallbacks gets a non-null value. The panel callbacks read it through
     * getCallbacks when each event fires, so a later set takes effect for panels built in the
     * constructor.
     */
    private VideoPlayerUiActionCallbacks callbacks;
    /**
     * May be null; notifyHidden checks it before running it.
     */
    private Runnable hideListener;
    /**
     * Holds the last accepted speed, starting at 1.0; setPlaybackSpeed turns non-positive input
     * back into that default.
     */
    private float playbackSpeed = DEFAULT_PLAYBACK_SPEED;

    /**
     * progressMax goes to both seek bars, so setProgress and setSeekOverlayProgress share one
     * scale. For example, with progressMax 1000 a progress of 500 fills half of each bar. The
     * panels are built here so they exist before any callbacks are set.
     */
    LandscapeVideoController(View rootView, int progressMax) {
        context = rootView.getContext();
        landscapeLayout = rootView.findViewById(R.id.layout_landscape_normal);
        fullscreenControls = rootView.findViewById(R.id.fl_fullscreen_controls);
        exitFullscreenView = rootView.findViewById(R.id.tv_exit_fullscreen);

        topControls = rootView.findViewById(R.id.ll_landscape_top_controls);
        bottomControls = rootView.findViewById(R.id.ll_landscape_bottom_controls);

        titleView = rootView.findViewById(R.id.tv_landscape_title);
        authorRow = rootView.findViewById(R.id.ll_landscape_author_row);
        avatarView = rootView.findViewById(R.id.iv_landscape_avatar);
        authorView = rootView.findViewById(R.id.tv_landscape_author);
        followView = rootView.findViewById(R.id.tv_landscape_follow);
        shareView = rootView.findViewById(R.id.tv_landscape_share);

        playPauseView = rootView.findViewById(R.id.tv_landscape_play_pause);

        progressTouchContainer = rootView.findViewById(R.id.fl_landscape_progress_touch_container);
        progressSeekBar = rootView.findViewById(R.id.pb_landscape_progress);
        if (progressSeekBar != null) {
            progressSeekBar.setMax(progressMax);
        }
        currentTimeView = rootView.findViewById(R.id.tv_landscape_current_time);

        seekOverlay = rootView.findViewById(R.id.fl_landscape_seek_overlay);
        seekOverlayTimeView = rootView.findViewById(R.id.tv_landscape_seek_overlay_time);
        seekOverlayProgressBar = rootView.findViewById(R.id.pb_landscape_seek_overlay_progress);
        if (seekOverlayProgressBar != null) {
            seekOverlayProgressBar.setMax(progressMax);
        }

        likeActionView = rootView.findViewById(R.id.ll_landscape_like_action);
        collectActionView = rootView.findViewById(R.id.ll_landscape_collect_action);
        likeIconView = rootView.findViewById(R.id.iv_landscape_like);
        collectIconView = rootView.findViewById(R.id.iv_landscape_collect);
        likeTextView = rootView.findViewById(R.id.tv_landscape_like);
        collectTextView = rootView.findViewById(R.id.tv_landscape_collect);
        speedTextView = rootView.findViewById(R.id.tv_landscape_speed);

        brightnessView = rootView.findViewById(R.id.tv_landscape_brightness);
        volumeView = rootView.findViewById(R.id.tv_landscape_volume);

        // Dismissing the speed panel runs the hide listener. A chosen speed is forwarded only once
        // callbacks exist, so a selection made before setCallbacks is lost.
        speedPanel = new VideoLandscapeSpeedPanel(context, new VideoLandscapeSpeedPanel.Callback() {
            @Override
            public void onDismiss() {
                invokeHideListener();
            }

            @Override
            public void onSpeedSelected(float speed) {
                if (getCallbacks() != null) {
                    getCallbacks().setPlaybackSpeed(speed);
                }
            }
        });
        // Closing the share panel runs the hide listener, and a channel click is forwarded only
        // when callbacks are set.
        sharePanel = new VideoLandscapeSharePanel(context, new VideoLandscapeSharePanel.Callback() {
            @Override
            public void onPanelClosed() {
                invokeHideListener();
            }

            @Override
            public void onShareItemClick(ShareChannel channel) {
                if (getCallbacks() != null) {
                    getCallbacks().onVideoInfoChanged(channel);
                }
            }
        });
        // The slider controller is created with the volume and brightness views here but gets its
        // callback adapter only in setCallbacks.
        sliderPanelController = new VideoLandscapeSliderPanelController(rootView, volumeView, brightnessView);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden layout takes no space.
     */
    public void setLandscapeLayoutVisible(boolean visible) {
        setVisibilityIfChanged(landscapeLayout, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the visibility directly, without checking the seek overlay or open panels as
     * updateControlsVisibility does.
     */
    public void setControlsVisible(boolean visible) {
        int controlsVisibility = visible ? View.VISIBLE : View.GONE;
        setVisibilityIfChanged(topControls, controlsVisibility);
        setVisibilityIfChanged(playPauseView, controlsVisibility);
        setVisibilityIfChanged(brightnessView, controlsVisibility);
        setVisibilityIfChanged(volumeView, controlsVisibility);
        if (bottomControls != null) {
            // The bottom bar stays laid out and is only faded, so its size is kept.
            bottomControls.setVisibility(View.VISIBLE);
            bottomControls.setAlpha(visible ? 1.0f : 0.0f);
        }
    }

    /** Shows or hides the progress bar with its touch area (a seek preview shows its own bar). */
    public void setProgressVisible(boolean visible) {
        setVisibilityIfChanged(progressTouchContainer, visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the controls when they are hidden and hides them when they show. */
    public void toggleControls() {
        // A missing topControls counts as hidden, so the toggle asks to show. The request still
        // passes through updateControlsVisibility, which keeps the controls hidden while the seek
        // overlay or any panel is up.
        updateControlsVisibility(topControls == null || topControls.getVisibility() != View.VISIBLE);
    }

    public void setHideListener(Runnable hideListener) {
        this.hideListener = hideListener;
    }

    public void showSliderPanel() {
        sliderPanelController.showBrightnessPanel();
    }

    /**
     * Does nothing when the layout has no seek overlay.
     */
    public void showSeekOverlay() {
        if (seekOverlay == null) {
            return;
        }
        seekOverlay.setVisibility(View.VISIBLE);
        // Reorders the overlay to the top of its parent's children, so it draws above its
        // siblings.
        seekOverlay.bringToFront();
    }

    public void showSharePanel() {
        sharePanel.refresh();
    }

    public void showSpeedPanel() {
        speedPanel.show();
    }

    public void hideSliderPanel() {
        sliderPanelController.showVolumePanel();
    }

    public void setSliderPanelValue(boolean brightness, int value) {
        // Clamps the value to 0..100 before handing it on; for example 130 becomes 100 and -5
        // becomes 0.
        sliderPanelController.setVolumeLevel(brightness, Math.max(0, Math.min(value, 100)));
    }

    public void setSliderProgress(int value) {
        // Uses the same 0..100 clamp as setSliderPanelValue.
        sliderPanelController.setBrightnessLevel(Math.max(0, Math.min(value, 100)));
    }

    /**
     * A visible seek overlay wins: the controls go hidden whatever is asked. Otherwise an open
     * panel also forces them hidden. For example, visible=true while the speed panel shows gives
     * shouldHide=true, so every control becomes GONE. Unlike setControlsVisible, the bottom bar
     * here is set to GONE rather than faded.
     */
    public void updateControlsVisibility(boolean visible) {
        if (isSeekOverlayVisible()) {
            setControlsVisible(false);
            return;
        }
        boolean shouldHide = !visible || isAnyPanelShowing();
        int controlsVisibility = shouldHide ? View.GONE : View.VISIBLE;
        setVisibilityIfChanged(topControls, controlsVisibility);
        setVisibilityIfChanged(bottomControls, controlsVisibility);
        setVisibilityIfChanged(playPauseView, controlsVisibility);
        setVisibilityIfChanged(brightnessView, controlsVisibility);
        setVisibilityIfChanged(volumeView, controlsVisibility);
    }

    /**
     * Ignores a null view and skips the call when the view already has the requested visibility.
     */
    private void setVisibilityIfChanged(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public void setPlayingState(boolean playing) {
        if (playPauseView == null) {
            return;
        }
        // Shows the pause icon while playing and the play icon otherwise.
        playPauseView.setImageResource(playing ? R.drawable.pulu_video_ic_landscape_pause : R.drawable.pulu_video_ic_landscape_play);
    }

    public void setPlaybackSpeed(float speed) {
        // For example, 1.5 is kept, while 0 or -1 becomes 1.0. The panel always receives the
        // sanitized value.
        playbackSpeed = speed > 0f ? speed : DEFAULT_PLAYBACK_SPEED;
        speedPanel.setSpeed(playbackSpeed);
    }

    /**
     * Moves both the main bar and the overlay bar, so a seek preview opened later starts from the
     * playback position.
     */
    public void setProgress(int progress, String currentTime, String totalTime) {
        if (progressSeekBar != null) {
            progressSeekBar.setProgress(progress);
        }
        if (seekOverlayProgressBar != null) {
            seekOverlayProgressBar.setProgress(progress);
        }
        if (currentTimeView != null) {
            // Builds "current / total", with the current part in opaque white and the " / total"
            // part at 0.7 alpha. For example, "01:05" and "03:20" give "01:05 / 03:20" with "/
            // 03:20" dimmed.
            currentTimeView.setText(SpanTextBuilder.create(currentTime)
                    .setForegroundColor(LANDSCAPE_TIME_TEXT_COLOR)
                    .setText(" / " + totalTime)
                    .setForegroundColor(ColorUtils.applyAlpha(LANDSCAPE_TIME_TEXT_COLOR, LANDSCAPE_TOTAL_TIME_ALPHA))
                    .build());
        }
    }

    /**
     * Touches only the overlay bar and text, so the main bar keeps showing the real position
     * during a seek preview.
     */
    public void setSeekOverlayProgress(int progress, String currentTime, String totalTime) {
        if (seekOverlayProgressBar != null) {
            seekOverlayProgressBar.setProgress(progress);
        }
        if (seekOverlayTimeView != null) {
            seekOverlayTimeView.setText(SpanTextBuilder.create(currentTime)
                    .setForegroundColor(LANDSCAPE_TIME_TEXT_COLOR)
                    .setText(" / " + totalTime)
                    .setForegroundColor(ColorUtils.applyAlpha(LANDSCAPE_TIME_TEXT_COLOR, LANDSCAPE_TOTAL_TIME_ALPHA))
                    .build());
        }
    }

    public void setSpeedText(CharSequence text) {
        if (speedTextView != null) {
            speedTextView.setText(text);
        }
    }

    /**
     * A null argument is ignored and keeps the previous callbacks and listeners. Each non-null
     * call replaces every click listener and binds the slider controller to a new adapter.
     */
    public void setCallbacks(VideoPlayerUiActionCallbacks callbacks) {
        if (callbacks == null) {
            return;
        }
        this.callbacks = callbacks;
        bindActions(callbacks);
        sliderPanelController.bind(new LandscapeCallbackAdapter(callbacks));
    }

    /**
     * The text updates even without an icon view, but the animation state fields change only when
     * the icon exists. A null video is treated as id -1.
     */
    public void bindCollectState(IVideo video, String collectText, boolean collected) {
        if (collectTextView != null) {
            collectTextView.setText(collectText);
        }
        if (collectIconView != null) {
            long videoId = video == null ? -1L : video.getId();
            // Animate when the user just collected this video, or when it turns collected while still bound.
            boolean shouldAnimate = collected && (collectActionVideoId == videoId
                    || hasCollectState && boundCollectVideoId == videoId && !lastCollected);
            collectIconView.updateState(
                    R.drawable.pulu_icon_video_like,
                    R.drawable.pulu_icon_video_liked,
                    "pulu_collection_anim.json",
                    collected,
                    shouldAnimate
            );
            // Clears the one-shot action id, so one user action yields at most one animation.
            if (collectActionVideoId == videoId) {
                collectActionVideoId = -1L;
            }
            // Records what this bind showed, for comparison on the next bind.
            boundCollectVideoId = videoId;
            hasCollectState = true;
            lastCollected = collected;
        }
    }

    /**
     * The follow button hides for a null video, an author id of 0 or less, or a status of null, -1
     * or 2.
     */
    public void bindFollowState(IVideo video, Integer followStatus) {
        if (followView == null) {
            return;
        }
        if (video == null || video.getAuthorId() <= 0 || followStatus == null || followStatus == -1 || followStatus == 2) {
            followView.setVisibility(View.GONE);
            return;
        }
        followView.setVisibility(View.VISIBLE);
        // Status 1 shows the followed text; any other status left after the checks above shows the
        // follow text.
        boolean isFollow = followStatus == 1;
        followView.setText(isFollow ? R.string.pulu_mine_followed : R.string.pulu_mine_follow);
    }

    /**
     * A null video returns before the text is set, so the old like text stays. bindCollectState
     * updates its text even then.
     */
    public void bindLikeState(IVideo video, String likeText) {
        if (video == null) {
            return;
        }
        if (likeTextView != null) {
            likeTextView.setText(likeText);
        }
        if (likeIconView != null) {
            long videoId = video.getId();
            // The liked state comes from the video itself, not from a parameter.
            boolean liked = video.isLike();
            // Animate when the user just liked this video, or when it turns liked while still bound.
            boolean shouldAnimate = liked && (likeActionVideoId == videoId
                    || hasLikeState && boundLikeVideoId == videoId && !lastLiked);
            likeIconView.updateState(
                    R.drawable.pulu_icon_video_good,
                    R.drawable.pulu_icon_video_gooded,
                    "pulu_like_anim.json",
                    liked,
                    shouldAnimate
            );
            if (likeActionVideoId == videoId) {
                likeActionVideoId = -1L;
            }
            boundLikeVideoId = videoId;
            hasLikeState = true;
            lastLiked = liked;
        }
    }

    public void bindProgressSeek(VideoProgressSeekBinder.Callback callback) {
        // Hands touch-driven seeking on the progress touch area and its bar to
        // VideoProgressSeekBinder, using the landscape target.
        VideoProgressSeekBinder.bind(progressTouchContainer, progressSeekBar, VideoProgressSeekBinder.SeekTarget.LANDSCAPE, callback);
    }

    /**
     * A null video leaves the previous title, avatar and author in place.
     */
    public void bindVideo(Context bindContext, IVideo video) {
        if (video == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(video.getTitle());
        }
        if (avatarView != null) {
            // Loads with the caller's bindContext rather than the stored context. The avatar URL
            // is sized by AVATAR_SIZE, and the default avatar serves as both placeholder and error
            // image.
            Glide.with(bindContext)
                    .load(ImageUrlUtils.getSizedUrl(video.getAuthorAvatarUrl(), AVATAR_SIZE))
                    .placeholder(com.zaltatro.common.R.drawable.kg_quick_login_default_user_avatar)
                    .error(com.zaltatro.common.R.drawable.kg_quick_login_default_user_avatar)
                    .into(avatarView);
        }
        if (authorView != null) {
            authorView.setText(video.getAuthor());
        }
        if (authorRow != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the whole
            // author row.
            authorRow.setVisibility(TextUtils.isEmpty(video.getAuthor()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns whatever the slider controller reports for a touch at these raw screen coordinates.
     */
    public boolean handleSliderTouch(float rawX, float rawY) {
        return sliderPanelController.onOutsideTouch(rawX, rawY);
    }

    public View getLandscapeView() {
        return landscapeLayout;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return sliderPanelController.onTouchEvent(event);
    }

    public void hideSeekOverlay() {
        setVisibilityIfChanged(seekOverlay, View.GONE);
    }

    public void hideSharePanel() {
        sharePanel.hide();
    }

    public void hideSpeedPanel() {
        speedPanel.hide();
    }

    /**
     * Closes the share panel, the speed panel and every slider panel.
     */
    public void hideAllPanels() {
        hideSharePanel();
        hideSpeedPanel();
        sliderPanelController.hideAllPanels();
    }

    /**
     * updateControlsVisibility relies on this to keep controls hidden while any panel is open.
     */
    public boolean isAnyPanelShowing() {
        return isSharePanelShowing() || isSpeedPanelShowing() || sliderPanelController.isAnyPanelShowing();
    }

    /**
     * Returns false while the landscape layout is missing or not visible. Otherwise it hit-tests
     * the controls, the seek overlay and both panel views, then falls back to the slider
     * controller's own check.
     */
    public boolean isTouchInControls(float rawX, float rawY) {
        if (landscapeLayout == null || landscapeLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean inControls = ViewHitTester.isPointInViews(
                rawX,
                rawY,
                topControls,
                bottomControls,
                playPauseView,
                brightnessView,
                volumeView,
                seekOverlay,
                speedPanel.getPanelView(),
                sharePanel.getView()
        );
        return inControls || sliderPanelController.isTouchOnSliders(rawX, rawY);
    }

    public boolean isSeekOverlayVisible() {
        return isVisible(seekOverlay);
    }

    public boolean isSharePanelShowing() {
        return sharePanel.isShowing();
    }

    public boolean isSpeedPanelShowing() {
        return speedPanel.isShowing();
    }

    /**
     * Ignores ids of 0 or less, so the -1 "no pending action" sentinel cannot be set from here.
     */
    public void setCollectActionVideoId(long videoId) {
        if (videoId > 0) {
            collectActionVideoId = videoId;
        }
    }

    /**
     * Same rule as setCollectActionVideoId; bindLikeState consumes and clears the id.
     */
    public void setLikeActionVideoId(long videoId) {
        if (videoId > 0) {
            likeActionVideoId = videoId;
        }
    }

    /**
     * When hiding, the seek overlay is dismissed and the controls are restored first. That way the
     * next show starts with the controls visible and the bottom bar opaque.
     */
    public void setFullscreenControlsVisible(boolean visible) {
        if (!visible) {
            hideSeekOverlay();
            setControlsVisible(true);
        }
        setVisibilityIfChanged(fullscreenControls, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each listener captures the callbacks argument rather than the field. The volume and
     * brightness views get their click listeners cleared.
     */
    private void bindActions(VideoPlayerUiActionCallbacks callbacks) {
        if (exitFullscreenView != null) {
            exitFullscreenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onBackClick();
                }
            });
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onCommentClick();
                }
            });
        }
        if (authorView != null) {
            authorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onCommentClick();
                }
            });
        }
        if (followView != null) {
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onLikeClick();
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
        if (likeActionView != null) {
            likeActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onCollectClick();
                }
            });
        }
        if (collectActionView != null) {
            collectActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onPlayClick();
                }
            });
        }
        if (shareView != null) {
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onSwitchDefinition();
                }
            });
        }
        if (volumeView != null) {
            volumeView.setOnClickListener(null);
        }
        if (brightnessView != null) {
            brightnessView.setOnClickListener(null);
        }
        if (speedTextView != null) {
            speedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onEnterPip();
                }
            });
        }
    }

    private boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private void notifyHidden() {
        if (hideListener != null) {
            hideListener.run();
        }
    }

    /**
     * Forwards to notifyHidden, which skips a null listener.
     */
    private void invokeHideListener() {
        notifyHidden();
    }

    private VideoPlayerUiActionCallbacks getCallbacks() {
        return callbacks;
    }

    /**
     * Fallback speed for setPlaybackSpeed and the starting value of playbackSpeed.
     */
    private static final float DEFAULT_PLAYBACK_SPEED = 1.0f;

    /**
     * Opaque white in ARGB, used for the current-time part of the time text.
     */
    private static final int LANDSCAPE_TIME_TEXT_COLOR = 0xFFFFFFFF;
    /**
     * Alpha applied to the " / total" part of the time text.
     */
    private static final float LANDSCAPE_TOTAL_TIME_ALPHA = 0.7f;
    /**
     * Size handed to ImageUrlUtils.getSizedUrl for the author avatar.
     */
    private static final int AVATAR_SIZE = 100;

    /**
     * Stays false until the first bind. Until then the "was not liked, now liked" branch cannot
     * fire, so a first bind animates only on a pending action.
     */
    private boolean hasLikeState;
    private boolean hasCollectState;
    private boolean lastLiked;
    private boolean lastCollected;
    /**
     * Id shown by the last bind, with -1 meaning none yet or a null video.
     */
    private long boundLikeVideoId = -1L;
    private long boundCollectVideoId = -1L;
    /**
     * One-shot ids of videos the user just acted on. A matching bind clears them back to -1.
     */
    private long likeActionVideoId = -1L;
    private long collectActionVideoId = -1L;

    /**
     * Turns slider controller events into player callbacks. Every forward checks for null, and
     * isLocked reports false when there are no callbacks.
     */
    private static final class LandscapeCallbackAdapter implements VideoLandscapeSliderPanelController.Callback {

        private final VideoPlayerUiActionCallbacks callbacks;

        private LandscapeCallbackAdapter(VideoPlayerUiActionCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        /**
         * Without callbacks the player counts as unlocked, so isSliderEnabled returns true.
         */
        public boolean isLocked() {
            return callbacks != null && callbacks.isLocked();
        }

        public void onSeek(int progress) {
            if (callbacks != null) {
                callbacks.seekToPosition(progress);
            }
        }

        public void onPlayingStateChanged(boolean playing) {
            if (callbacks != null) {
                callbacks.setPlayingState(playing);
            }
        }

        public void onLoadingChanged(boolean loading) {
            if (callbacks != null) {
                callbacks.setLoading(loading);
            }
        }

        public void onBufferStart() {
            if (callbacks != null) {
                callbacks.onBufferStart();
            }
        }

        public void onMuteChanged(boolean mute) {
            if (callbacks != null) {
                callbacks.setMuted(mute);
            }
        }

        @Override
        public void onVolumeChanged(int volume) {
            if (callbacks != null) {
                callbacks.setVolumeLevel(volume);
            }
        }

        public void onRetry() {
            if (callbacks != null) {
                callbacks.onRetry();
            }
        }

        public void onControlsVisibilityChanged(boolean visible) {
            if (callbacks != null) {
                callbacks.setControlsVisible(visible);
            }
        }

        public void onNext() {
            if (callbacks != null) {
                callbacks.onNextClick();
            }
        }

        @Override
        public boolean isSliderEnabled() {
            // A locked player takes no slider drags.
            return !isLocked();
        }

        @Override
        public void onSliderTouched() {
            onControlsVisibilityChanged(true);
        }

        // The slider panel shows brightness and the drag itself; the player callbacks take none of
        // these events.
        @Override
        public void onBrightnessChanged(int progress) {
        }

        @Override
        public void onBrightnessTouchStart() {
        }

        @Override
        public void onVolumeTouchStart() {
        }

        @Override
        public void onDraggingChanged(boolean dragging) {
        }

        @Override
        public void onSeekCancelled(boolean volume) {
        }

        @Override
        public void onSeekCommitted(boolean volume) {
        }

        @Override
        public void setSliderActive(boolean volume) {
        }
    }
}
