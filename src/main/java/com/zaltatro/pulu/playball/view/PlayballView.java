/*
 * Implements a draggable floating player ball: a small round cover that expands into a play bar
 * with song info and play/pause, next, list and close buttons, placed over a parent ViewGroup and
 * kept against its left or right edge. Playback state is read from PuluPlayerManager in refreshUi
 * and updateProgress, which callers must invoke; the view itself only decides how to display it
 * and spins the cover while audio plays and the view is visible. A single touch listener shared by
 * the view and its children drives dragging, snapping and clicks, while a delayed runnable
 * collapses the expanded bar after five seconds of inactivity. Collapsing or expanding changes the
 * view's width, so repositioning is deferred to the next pre-draw pass, when the new size is
 * known. Button taps are reported as element_click trace events.
 */
package com.zaltatro.pulu.playball.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.modulesv.syvenor.widget.CircleProgress;
import com.zalnelor.common.player.PuluAudio;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.zalnelor.common.player.PuluPlayerManager;

import java.util.List;

import rx.functions.Action0;

import user.EnvManager;
import app.throttle2.Throttle;
import app.playball.ui.PlayListDialog;

public class PlayballView extends FrameLayout implements View.OnClickListener {
    private ImageView coverView;
    private CircleProgress progressView;
    private TextView songNameView;
    private TextView singerNameView;
    private LinearLayout songInfoLayout;
    private ImageView pauseButton;
    private ImageView nextButton;
    private ImageView listButton;
    private ImageView closeButton;
    private View slideLeftView;
    private View slideRightView;
    private LinearLayout playBar;
    private View smallBallView;
    private ObjectAnimator rotationAnimator;
    /**
     * True only while animateToSide's slide animation runs; the touch listener swallows every
     * event meanwhile so a drag cannot fight the animation.
     */
    private boolean animating;
    /**
     * Id of the last audio shown, used to tell a new song from a refresh of the same one so the
     * cover angle is reset only on a song change.
     */
    private String currentAudioId;
    /**
     * Last cover URL handed to Glide; a refresh with the same URL skips reloading the image.
     */
    private String coverUrl = "";
    /**
     * Collapses the bar; posted with a delay by scheduleAutoHide and run directly when a drag ends
     * outside the normal bounds.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            onAutoHide();
        }
    };
    /**
     * Keeps the ball at the same relative height and side when the parent is resized, for example
     * on rotation or a window size change.
     */
    private final View.OnLayoutChangeListener layoutChangeListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int oldWidth = oldRight - oldLeft;
                    int oldHeight = oldBottom - oldTop;

                    // A zero old size means the first layout, when there is no earlier position to
                    // preserve.
                    if (!(v instanceof ViewGroup) || oldWidth <= 0 || oldHeight <= 0) return;
                    if (oldWidth != right - left || oldHeight != bottom - top) {
                        adjustOnLayoutChange((ViewGroup) v, oldWidth, oldHeight);
                    }
                }
            };

    public PlayballView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PlayballView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayballView(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Expands the bar; it does nothing if the bar is already visible, so the auto-hide timer is
     * not restarted by repeated calls.
     */
    public void showBar() {
        if (playBar.getVisibility() != VISIBLE) {
            playBar.setVisibility(VISIBLE);
            // The wider bar is only measured on the next layout, so snapping must wait until then
            // or it would use the small ball's width and could leave the bar past the right edge.
            runAfterPreDraw(new Runnable() {
                @Override
                public void run() {
                    snapToNearestSide();
                }
            });
            scheduleAutoHide();
        }
    }

    /**
     * The edge handles are shown only while the bar is collapsed, and only on the side the ball
     * sits on.
     */
    public void updateSlideVisibility(boolean isLeft) {
        if (playBar.getVisibility() == VISIBLE) {
            hideSlideViews();
        } else {
            slideLeftView.setVisibility(isLeft ? VISIBLE : GONE);
            slideRightView.setVisibility(isLeft ? GONE : VISIBLE);
        }
    }

    /**
     * Collapses an expanded bar and pins it to its side at the current height; when the bar is
     * already collapsed it only pins the ball to its current side and does not expand it.
     */
    public void toggleBar() {
        cancelAutoHide();
        // The side is read before the visibility change because the width change moves the
        // midpoint that isOnLeftHalf compares against.
        final boolean isLeft = isOnLeftHalf();
        if (playBar.getVisibility() == VISIBLE) {
            playBar.setVisibility(GONE);
            runAfterPreDraw(new Runnable() {
                @Override
                public void run() {
                    moveToSideAtCurrentY(isLeft);
                }
            });
        } else {
            moveToSideAtCurrentY(isLeft);
        }
    }

    /**
     * 取消自动收起任务.
     */
    public void cancelAutoHide() {
        removeCallbacks(hideRunnable);
    }

    /**
     * Pulls the current audio and play state from PuluPlayerManager and updates every part of the
     * bar; with no current audio it shows the empty state, resets the cover angle and sets
     * progress to zero.
     */
    public void refreshUi() {
        PuluAudioWrapper audioWrapper = PuluPlayerManager.getCurrentAudio();
        if (audioWrapper == null) {
            currentAudioId = null;
            stopRotation(true);
            coverView.setImageResource(R.drawable.kg11_default_square_img);
            songNameView.setText(com.zaltatro.android.R.string.pulu_play_ball_no_song);
            singerNameView.setVisibility(View.GONE);
            pauseButton.setImageResource(com.zaltatro.android.R.drawable.pulu_icon_play_play);
            progressView.setSubProgress(0);
            return;
        }

        PuluAudio audio = audioWrapper.getPuluAudio();
        // On a song change the spin is cancelled and the angle reset to zero, so the new cover
        // starts upright; startRotation below begins a fresh spin if playback is running.
        if (!TextUtils.equals(currentAudioId, audioWrapper.getId())) {
            currentAudioId = audioWrapper.getId();
            stopRotation(true);
        }

        // The cover is requested at a size of 400 through ImageUrlUtils; an empty result keeps
        // whatever image is already shown.
        String coverUrlNew = ImageUrlUtils.resizeImageUrl(audio.getImgUrl(), 400);
        if (!TextUtils.isEmpty(coverUrlNew) && !TextUtils.equals(coverUrlNew, coverUrl)) {
            Glide.with(getContext())
                    .load(coverUrlNew)
                    .placeholder(R.drawable.kg11_default_square_img)
                    .error(R.drawable.kg11_default_square_img)
                    .into(coverView);
            coverUrl = coverUrlNew;
        }

        // Texts are set only when they differ, since a frequent refresh would otherwise reset the
        // TextViews and request layout each time.
        if (!TextUtils.equals(audio.getSongName(), songNameView.getText())) {
            songNameView.setText(audio.getSongName());
        }

        singerNameView.setVisibility(View.VISIBLE);
        if (!TextUtils.equals(audio.getArtistName(), singerNameView.getText())) {
            singerNameView.setText(audio.getArtistName());
        }

        if (PuluPlayerManager.isPlaying3()) {
            pauseButton.setImageResource(com.zaltatro.android.R.drawable.pulu_icon_play_paus);
        } else {
            pauseButton.setImageResource(com.zaltatro.android.R.drawable.pulu_icon_play_play);
        }

        // startRotation checks visibility and play state itself, so calling it on every refresh is
        // harmless when paused or hidden.
        startRotation();
        updateProgress();
    }

    /**
     * Sets the ring to a whole percentage of the played position; a zero or negative duration,
     * such as before the media is prepared, shows zero and avoids dividing by zero.
     */
    public void updateProgress() {
        long duration = PuluPlayerManager.getDuration2();
        if (duration > 0) {
            // Multiplying by 100 before dividing keeps the integer result from rounding to zero;
            // for example, 45000 of 180000 gives 4500000 / 180000 = 25.
            int progress = (int) (PuluPlayerManager.getCurrentPosition2() * 100 / duration);
            progressView.setSubProgress(progress);
        } else {
            progressView.setSubProgress(0);
        }
    }

    /**
     * Registers the resize listener on the parent, which must be a ViewGroup, and resumes the spin
     * if playback is running.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addOnLayoutChangeListener(layoutChangeListener);
        }

        startRotation();
    }

    /**
     * Releases everything tied to the window: the parent listener, the pending auto-hide, a
     * running slide and the spin, keeping the current cover angle.
     */
    @Override
    public void onDetachedFromWindow() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeOnLayoutChangeListener(layoutChangeListener);
        }
        removeCallbacks(hideRunnable);
        animate().cancel();
        stopRotation(false);
        // A cancelled slide does not run its end action, so the flag is cleared here to avoid
        // touch events being swallowed after the view is attached again.
        animating = false;
        super.onDetachedFromWindow();
    }

    /**
     * Pauses the spin while the view or an ancestor is hidden and resumes it when shown, keeping
     * the angle so it continues from where it stopped.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // coverView is null until initViews has run, so calls arriving before that are ignored.
        if (coverView == null) return;
        if (isShown()) {
            startRotation();
        } else {
            stopRotation(false);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (coverView == null) return;
        if (visibility == VISIBLE) {
            startRotation();
        } else {
            stopRotation(false);
        }
    }

    /**
     * Handles close, play/pause and next; each tap restarts the auto-hide timer and is reported
     * before the action runs.
     */
    @Override
    public void onClick(View v) {
        scheduleAutoHide();
        if (v.getId() == com.zaltatro.android.R.id.iv_play_close) {
            trackClick("关闭");
            closeByUser();
        } else if (v.getId() == com.zaltatro.android.R.id.iv_play_pause) {
            // The label reflects the state before toggling: a tap while playing is reported as
            // pause.
            if (PuluPlayerManager.isPlaying3()) {
                trackClick("暂停");
            } else {
                trackClick("播放");
            }
            togglePlayPause();
        } else if (v.getId() == com.zaltatro.android.R.id.iv_play_next) {
            trackClick("切歌按钮");
            playNext();
        }
    }

    /**
     * Collapses the expanded bar when a touch lands outside the view; the raw coordinates are
     * compared with the rectangle from getGlobalVisibleRect, and a view with no visible area is
     * left alone.
     */
    public void dismissIfTouchOutside(float rawX, float rawY) {
        if (!isShown() || playBar.getVisibility() != VISIBLE) return;
        Rect rect = new Rect();
        if (getGlobalVisibleRect(rect) && !rect.contains((int) rawX, (int) rawY)) {
            toggleBar();
        }
    }

    /**
     * Maps the ball from the parent's old size to its new one: the side is chosen with the old
     * width and the height is kept as a fraction of the old vertical range.
     */
    private void adjustOnLayoutChange(ViewGroup parent, int oldWidth, int oldHeight) {
        final float minX = parent.getPaddingLeft();
        final float maxX = Math.max(minX, oldWidth - parent.getPaddingRight() - getWidth());
        final boolean isCurrentOnLeftHalf = getX() <= (minX + maxX) / 2.0f;
        final float minY = parent.getPaddingTop();
        final float maxY = Math.max(minY, oldHeight - parent.getPaddingBottom() - getHeight());

        // keep the relative vertical position after the parent size changed
        final float percent =
            (maxY > minY) ? clamp((getY() - minY) / (maxY - minY), 0.0f, 1.0f) : 0.0f;
        // Example with zero padding and a 100-pixel view: old height 1000 gives range 0 to 900, so
        // y 450 is 0.5; new height 1200 gives range 0 to 1100, so finalY is 550.
        final float finalY = minY +
            (Math.max(minY, parent.getHeight() - parent.getPaddingBottom() - getHeight()) - minY) * percent;

        placeBar(parent, isCurrentOnLeftHalf, finalY);
    }

    /**
     * With resetAngle false the cover keeps its current angle, so a later startRotation continues
     * from there instead of jumping back to upright.
     */
    private void stopRotation(boolean resetAngle) {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (resetAngle && coverView != null) {
            coverView.setRotation(0f);
        }
    }

    /**
     * Starts an endless linear spin of one turn per 20 seconds (18 degrees per second) from the
     * cover's current angle, only while the view and window are visible and audio is playing;
     * otherwise any spin is stopped.
     */
    private void startRotation() {
        if (coverView == null) {
            stopRotation(false);
            return;
        }

        if (!isShown() || getWindowVisibility() != VISIBLE ||
                PuluPlayerManager.getCurrentAudio() == null ||
                !PuluPlayerManager.isPlaying3()) {
            stopRotation(false);
            return;
        }
        // An already running animator is kept, so repeated refreshes do not restart the spin or
        // cause a visible hitch.
        if (rotationAnimator != null && rotationAnimator.isStarted()) return;

        final float angle = coverView.getRotation();
        rotationAnimator = ObjectAnimator.ofFloat(coverView, View.ROTATION, angle, angle + 360);
        rotationAnimator.setDuration(20_000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.start();
    }

    /**
     * Collapses the bar, hides the whole view once the slide ends, pauses playback and stores 1
     * under a settings key recording that the user closed it.
     */
    private void closeByUser() {
        hideBar(true);
        PuluPlayerManager.pause2();
        SettingPrefs.getInstance().saveInt("KEY_IS_PLAYBALL_CLOSE_BY_HAND", 1);
    }

    /**
     * Starting playback requires login; a paused player only resumes when the playlist size check
     * passes and the playlist is non-empty, and otherwise a toast is shown.
     */
    private void togglePlayPause() {
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(MediaActivity.current());
        } else if (PuluPlayerManager.isPlaying3()) {
            PuluPlayerManager.pause2();
        } else {
            if (PuluPlayerManager.getPlaylistSize() == 13) {
                ToastUtil.showToastRes(this.getContext(), R.string.pulu_play_back_initing);
                return;
            }
            List<PuluAudioWrapper> queue = PuluPlayerManager.getPlaylist();
            if (queue == null || queue.isEmpty()) {
                ToastUtil.showToast(getContext(), "请先添加歌曲");
                return;
            }
            PuluPlayerManager.play2();
        }
    }

    /**
     * Runs the action once, at the next pre-draw, after a forced layout, so it sees sizes measured
     * after a visibility change.
     */
    private void runAfterPreDraw(final Runnable action) {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on the first call, making it one-shot; the observer
                // is fetched again because the one it was added to may no longer be alive.
                ViewTreeObserver observer = getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }

                // Returning true lets the current frame draw.
                action.run();
                return true;
            }
        });
        requestLayout();
    }

    /**
     * Runs after a drag: a collapsed ball is snapped to its nearest side, while an expanded bar
     * dragged past the side limits is collapsed; an expanded bar inside the limits stays where it
     * was dropped.
     */
    private void snapIfOutOfBounds() {
        if (playBar.getVisibility() != VISIBLE) {
            snapToNearestSide();
            return;
        }

        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) return;

        ViewGroup vp = (ViewGroup) parent;
        final float minX = vp.getPaddingLeft();
        final float maxX = Math.max(minX, vp.getWidth() - vp.getPaddingRight() - getWidth());
        // moveTo lets an expanded bar overshoot each side by a third of its width, so these
        // branches trigger only for a bar pushed partly off the edge.
        if (getX() < minX) {
            hideRunnable.run();
        } else if (getX() > maxX) {
            hideRunnable.run();
        }
    }

    private void snapToNearestSide() {
        animateToSide(isOnLeftHalf(), false);
    }

    /**
     * Slides to the left or right edge over 200 ms, clamping y into the padded range; the end
     * action restores the edge handle and, when hideOnFinish is set, hides the whole view.
     */
    private void animateToSide(final boolean move2Left, final boolean hideOnFinish) {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) return;

        ViewGroup vp = (ViewGroup) parent;
        final float minX = vp.getPaddingLeft();
        final float minY = vp.getPaddingTop();
        final float maxX = Math.max(minX, vp.getWidth() - vp.getPaddingRight() - getWidth());
        final float maxY = Math.max(minY, vp.getHeight() - vp.getPaddingBottom() - getHeight());

        final float targetX = move2Left ? minX : maxX;
        final float targetY = clamp(getY(), minY, maxY);

        // Cancelling first stops an earlier slide from overriding this one's targets.
        animate().cancel();
        hideSlideViews();

        animating = true;
        animate().x(targetX).y(targetY).setDuration(200)
            .setInterpolator(new DecelerateInterpolator())
            .withEndAction(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                    updateSlideVisibility(move2Left);
                    if (hideOnFinish) {
                        setVisibility(GONE);
                    }
                }
            }).start();
    }

    /**
     * Pins the ball to a side instantly, keeping its current height.
     */
    private void moveToSideAtCurrentY(boolean move2Left) {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) return;

        placeBar((ViewGroup) parent, move2Left, getY());
    }

    /**
     * Sets the final position without animation; both targets are clamped into the parent's padded
     * area.
     */
    private void placeBar(ViewGroup parent, boolean isLeft, float finalY) {
        final float minX = parent.getPaddingLeft();
        final float minY = parent.getPaddingTop();
        final float maxX = Math.max(minX, parent.getWidth() - parent.getPaddingRight() -
                getWidth());
        final float maxY = Math.max(minY, parent.getHeight() - parent.getPaddingBottom() -
                getHeight());

        final float targetX = isLeft ? minX : maxX;
        final float targetY = clamp(finalY, minY, maxY);

        animate().cancel();
        // A cancelled ViewPropertyAnimator skips its end action, which is where the flag is
        // normally cleared, so it is cleared here.
        animating = false;
        hideSlideViews();

        setX(targetX);
        setY(targetY);
        updateSlideVisibility(isLeft);
    }

    private void playNext() {
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(MediaActivity.current());
        } else {
            PuluPlayerManager.playNext();
        }
    }

    /**
     * Restarts the five-second collapse timer; with the bar collapsed it only clears any pending
     * collapse.
     */
    private void scheduleAutoHide() {
        removeCallbacks(hideRunnable);

        if (playBar.getVisibility() == VISIBLE) {
            long delay = 5_000L;
            postDelayed(hideRunnable, delay);
        }
    }

    /**
     * Stops the parent from intercepting the gesture, for example a scrolling container taking
     * over a drag.
     */
    private void requestDisallowTouch(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Compares x with the midpoint of the allowed horizontal range; with no ViewGroup parent the
     * ball counts as on the right. Example: parent 1080 wide, view 200 wide, no padding gives
     * range 0 to 880 and midpoint 440, so x 440 is left and x 441 is right.
     */
    private boolean isOnLeftHalf() {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) return false;

        ViewGroup vp = (ViewGroup) parent;
        final float minX = vp.getPaddingLeft();
        final float maxX = Math.max(minX, vp.getWidth() - vp.getPaddingRight() - getWidth());

        return getX() <= (minX + maxX) / 2.0f;
    }

    /**
     * Clamps a drag position: the ball stays 50 dp away from the top and bottom, while an expanded
     * bar may go a third of its width past each side. For a 300-pixel bar with no padding in a
     * 1080-pixel parent, x may range from -100 to 880.
     */
    private void moveTo(float newX, float newY) {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) return;

        ViewGroup vp = (ViewGroup) parent;
        final float hideSmallBarRate = (playBar.getVisibility() == VISIBLE)
                ? (float) getWidth() / 3
                : 0f;
        final float minX = vp.getPaddingLeft() - hideSmallBarRate;
        final float minY = vp.getPaddingTop() + SystemUtils.dipToPx(50f);
        final float maxX = Math.max(minX, vp.getWidth() - vp.getPaddingRight() - getWidth() +
                hideSmallBarRate);
        final float maxY = Math.max(minY, vp.getHeight() - vp.getPaddingBottom() - getHeight() -
                SystemUtils.dipToPx(50f));
        setX(clamp(newX, minX, maxX));
        setY(clamp(newY, minY, maxY));
    }

    /**
     * Returns min when min exceeds max; callers avoid that by building max with Math.max(min,
     * ...).
     */
    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    private void onAutoHide() {
        hideBar(false);
    }

    /**
     * Collapses the bar and slides to the side it was on; the side is read before the width
     * changes.
     */
    private void hideBar(final boolean hideOnFinish) {
        if (playBar.getVisibility() != VISIBLE) return;

        final boolean isLeft = isOnLeftHalf();
        playBar.setVisibility(GONE);
        runAfterPreDraw(new Runnable() {
            @Override
            public void run() {
                animateToSide(isLeft, hideOnFinish);
            }
        });
    }

    private void hideSlideViews() {
        slideLeftView.setVisibility(GONE);
        slideRightView.setVisibility(GONE);
    }

    /**
     * Inflates the layout into this view, binds the child views and wires their click handling; it
     * must run before any other method uses the fields.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(com.zaltatro.android.R.layout.pulu_view_play_ball, this);

        coverView = findViewById(com.zaltatro.android.R.id.iv_play_cover);
        progressView = findViewById(com.zaltatro.android.R.id.cp_play_progress);
        songNameView = findViewById(com.zaltatro.android.R.id.tv_song_name);
        singerNameView = findViewById(com.zaltatro.android.R.id.tv_singer_name);
        songInfoLayout = findViewById(com.zaltatro.android.R.id.ll_song_info);
        pauseButton = findViewById(com.zaltatro.android.R.id.iv_play_pause);
        nextButton = findViewById(com.zaltatro.android.R.id.iv_play_next);
        listButton = findViewById(com.zaltatro.android.R.id.iv_play_list);
        closeButton = findViewById(com.zaltatro.android.R.id.iv_play_close);
        slideLeftView = findViewById(com.zaltatro.android.R.id.v_slide_left);
        slideRightView = findViewById(com.zaltatro.android.R.id.v_slide_right);
        playBar = findViewById(com.zaltatro.android.R.id.ll_play_bar);

        smallBallView = findViewById(com.zaltatro.android.R.id.fl_play_ball_small);
        // The small ball toggles between expanded and collapsed, collapsing through the same path
        // as the auto-hide.
        smallBallView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playBar.getVisibility() != VISIBLE) {
                    showBar();
                } else {
                    onAutoHide();
                }
            }
        });

        songInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAutoHide();
            }
        });

        closeButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The list button requires login and is skipped when Throttle.isRapidTap(500) reports a
        // rapid tap.
        listButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("歌曲列表");
                if (!EnvManager.isLoggedIn()) {
                    SystemUtils.startLogin(MediaActivity.current());
                } else if (!Throttle.isRapidTap(500)) {
                    // Auto-hide is held off while the playlist dialog is open; the dialog's
                    // callback schedules it again.
                    cancelAutoHide();
                    new PlayListDialog(
                        MediaActivity.current(),
                        new Action0() {
                            @Override
                            public void call() {
                                scheduleAutoHide();
                            }
                        }
                    ).show();
                }
            }
        });

        setupTouchListener();
    }

    /**
     * Builds one touch listener shared by the view and all its interactive children, so a drag can
     * start anywhere on the ball or bar and moves the whole view.
     */
    private void setupTouchListener() {
        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        final View.OnTouchListener listener = new View.OnTouchListener() {

            // Raw screen coordinates are used because the view itself moves during a drag;
            // coordinates relative to the view would shift with each step.
            private float dragStartRawX;
            private float dragStartRawY;
            private float viewStartX;
            private float viewStartY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a slide runs, events are consumed without action; UP and CANCEL still
                // release the parent so its later gestures are not blocked.
                if (animating) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP ||
                        event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        requestDisallowTouch(false);
                    }
                    return true;
                }

                switch (event.getActionMasked()) {
                    // Stops the pending auto-hide for the duration of the gesture and records the
                    // start point; the drag does not begin until movement passes the touch slop.
                    case MotionEvent.ACTION_DOWN:
                        removeCallbacks(hideRunnable);
                        dragStartRawX = event.getRawX();
                        dragStartRawY = event.getRawY();
                        viewStartX = getX();
                        viewStartY = getY();
                        dragging = false;
                        requestDisallowTouch(true);
                        return true;

                    case MotionEvent.ACTION_MOVE: {
                        float dx = event.getRawX() - dragStartRawX;
                        float dy = event.getRawY() - dragStartRawY;
                        // Once movement reaches the slop the start point is moved to the current
                        // finger position, so the view does not jump by the slop distance when
                        // dragging begins.
                        if (!dragging && (Math.abs(dx) >= touchSlop || Math.abs(dy) >=
                                touchSlop)) {
                            dragging = true;
                            animate().cancel();
                            dragStartRawX = event.getRawX();
                            dragStartRawY = event.getRawY();
                            viewStartX = getX();
                            viewStartY = getY();
                            hideSlideViews();
                            dx = 0f;
                            dy = 0f;
                        }

                        if (dragging) {
                            final float nextX = viewStartX + dx;
                            final float nextY = viewStartY + dy;
                            moveTo(nextX, nextY);
                        }
                        return true;
                    }

                    // The listener consumes DOWN, so children never see a normal click; a release
                    // without a drag calls performClick on the touched view, which runs its click
                    // listener.
                    case MotionEvent.ACTION_UP: {
                        requestDisallowTouch(false);
                        if (dragging) {
                            snapIfOutOfBounds();
                        } else {
                            v.performClick();
                        }
                        scheduleAutoHide();
                        return true;
                    }

                    // A cancelled gesture snaps like a finished drag but never counts as a click.
                    case MotionEvent.ACTION_CANCEL:
                        requestDisallowTouch(false);
                        if (dragging) {
                            snapIfOutOfBounds();
                        }
                        scheduleAutoHide();
                        return true;
                }

                return true;
            }

        };

        // Every child with a click listener needs this listener too, or a drag starting on it
        // would not move the ball.
        setOnTouchListener(listener);
        smallBallView.setOnTouchListener(listener);
        songInfoLayout.setOnTouchListener(listener);
        pauseButton.setOnTouchListener(listener);
        nextButton.setOnTouchListener(listener);
        listButton.setOnTouchListener(listener);
        closeButton.setOnTouchListener(listener);
    }

    private void trackClick(String btnName) {
        reportElementClick("", btnName);
    }

    /**
     * Sends an element_click event for the floating ball; with no current audio the song id is "0"
     * and the name and singer fields are empty.
     */
    public static void reportElementClick(String pageSn, String name) {
        PuluAudio audio = null;
        PuluAudioWrapper audioWrapper = PuluPlayerManager.getCurrentAudio();
        if (audioWrapper != null) {
            audio = audioWrapper.getPuluAudio();
        }
        StarlinkTrace.trace(StarlinkEvent.create("element_click").setField("page_sn", pageSn)
                .setField("element_id", "icon_original_song_floating_ball")
                .setField("mixsongid", audio != null ? "" + audio.getMixid() : "0")
                .setField("sn", audio != null ? audio.getTrackName() : "")
                .setField("singer_id", audio != null ? audio.getSingerIds() : "")
                .setField("name", name));
    }
}
