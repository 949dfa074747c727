/*
 * Groups the four per-mode control sets of a fullscreen video player (feed, portrait immersive,
 * landscape, landscape immersive) and a shared overlay, all looked up under one root view, and
 * fans each call out to the sets that handle it. The constructor builds every set and then wires
 * the UI action callbacks and the seek callback, so a new instance is already bound. onStateEnter
 * hides a mode's controls and onStateActivated shows them again, while isTouchInState and
 * isStateViewVisible pick the set matching a DisplayMode. Each public method first offers the call
 * to SwordProxy and returns early when the proxy reports it handled it.
 */
package ui.fullscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.zaltatro.pulu.video.fullscreen.ui.VideoPlayerUiActionCallbacks;
import com.zaltatro.pulu.video.fullscreen.widget.VideoProgressSeekBinder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class FullscreenControls {
    private final FeedControls feedControls;
    private final PortraitImmersiveControls portraitControls;
    private final LandscapeVideoController landscapeControls;
    private final ImmersiveViews landscapeImmersiveControls;
    private final FullscreenPlayerViews overlay;

    /**
     * The control sets must exist before bindCallbacks and bindSeekCallback run, because both
     * reach into them; the same progressMax goes to the three sets that take one, so positions
     * passed later share one scale.
     */
    public FullscreenControls(View root, int progressMax, VideoPlayerUiActionCallbacks callbacks, VideoProgressSeekBinder.Callback callback) {
        overlay = new FullscreenPlayerViews(root);
        feedControls = new FeedControls(root, progressMax);
        portraitControls = new PortraitImmersiveControls(root, progressMax);
        landscapeControls = new LandscapeVideoController(root, progressMax);
        landscapeImmersiveControls = new ImmersiveViews(root);
        bindCallbacks(callbacks);
        bindSeekCallback(callback);
    }

    /**
     * Writes the bottom margin only when the view exists, has margin-capable layout params and the
     * value differs, so a repeat call with the same value (margin already 48, asked for 48)
     * returns before setLayoutParams and the relayout it requests.
     */
    private void applyBottomMargin(View target, int bottomMargin) {
        // When SwordSwitches.switches1 is set and the proxy reports isSupported, the proxy has
        // handled the call and the body is skipped; every method here follows this pattern.
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(target, bottomMargin, this, 28157806011915L).isSupported) {
            return;
        }
        if (target == null) {
            return;
        }
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        if (marginParams.bottomMargin == bottomMargin) {
            return;
        }
        marginParams.bottomMargin = bottomMargin;
        target.setLayoutParams(params);
    }

    /**
     * Hands one callbacks object to all four sets; the landscape immersive set receives it only as
     * its exit listener. It is public, so callbacks can be rebound after construction.
     */
    public void bindCallbacks(VideoPlayerUiActionCallbacks callbacks) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callbacks, this, 28162100979212L).isSupported) {
            return;
        }
        feedControls.bindClickListeners(callbacks);
        portraitControls.bindCallbacks(callbacks);
        landscapeControls.setCallbacks(callbacks);
        landscapeImmersiveControls.setExitListener(callbacks);
    }

    /**
     * A null video returns before either set is touched; otherwise the reply count and collected
     * flag reach both the feed and the landscape sets.
     */
    public void bindVideo(IVideo video, String replyCount, boolean collected) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(video, replyCount, collected, this, 28127741240332L).isSupported) {
            return;
        }
        if (video == null) {
            return;
        }
        feedControls.bindCollect(video, replyCount, collected);
        landscapeControls.bindCollectState(video, replyCount, collected);
    }

    /**
     * Forwards to the follow-binding methods of the feed and landscape sets; bindVideoInfo also
     * ends with this call.
     */
    public void setVideoDuration(IVideo video, Integer duration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(video, duration, this, 28114856338441L).isSupported) {
            return;
        }
        feedControls.bindFollow(video, duration);
        landscapeControls.bindFollowState(video, duration);
    }

    /**
     * Forwards video and title to the like-binding methods of the feed and landscape sets.
     */
    public void setVideoTitle(IVideo video, String title) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(video, title, this, 28119151305738L).isSupported) {
            return;
        }
        feedControls.bindLike(video, title);
        landscapeControls.bindLikeState(video, title);
    }

    /**
     * Binds the same seek callback to the three sets that own a progress bar; the landscape
     * immersive set has no seek binding.
     */
    public void bindSeekCallback(VideoProgressSeekBinder.Callback callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, this, 28166395946509L).isSupported) {
            return;
        }
        feedControls.bindProgressSeek(callback);
        portraitControls.bindSeekBar(callback);
        landscapeControls.bindProgressSeek(callback);
    }

    /**
     * One call refreshes the video info on the feed set (which also gets loggedIn) and the
     * landscape set (which does not), then applies the follow binding through setVideoDuration.
     */
    public void bindVideoInfo(Context context, IVideo video, Integer duration, boolean loggedIn) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(context, video, duration, loggedIn, this, 28110561371144L).isSupported) {
            return;
        }
        feedControls.bindVideo(context, video, loggedIn);
        landscapeControls.bindVideo(context, video);
        setVideoDuration(video, duration);
    }

    /**
     * This getter and the three after it return the instances built in the constructor unless the
     * proxy supplies a result.
     */
    public FullscreenPlayerViews getOverlay() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 28089086534155L);
            if (proxyResult.isSupported) {
                return (FullscreenPlayerViews) proxyResult.result;
            }
        }
        return overlay;
    }

    public ImmersiveViews getLandscapeImmersiveControls() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 28106266403343L);
            if (proxyResult.isSupported) {
                return (ImmersiveViews) proxyResult.result;
            }
        }
        return landscapeImmersiveControls;
    }

    public LandscapeVideoController getLandscapeControls() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 28101971436046L);
            if (proxyResult.isSupported) {
                return (LandscapeVideoController) proxyResult.result;
            }
        }
        return landscapeControls;
    }

    public PortraitImmersiveControls getPortraitControls() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 28097676468749L);
            if (proxyResult.isSupported) {
                return (PortraitImmersiveControls) proxyResult.result;
            }
        }
        return portraitControls;
    }

    public FeedControls getFeedControls() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 28093381501452L);
            if (proxyResult.isSupported) {
                return (FeedControls) proxyResult.result;
            }
        }
        return feedControls;
    }

    /**
     * Hides the controls of the mode being entered. The null check matters because a switch on a
     * null enum throws NullPointerException. For the portrait set, hideControls records
     * visibilities that onStateActivated later restores, so enter and activate must run in that
     * order.
     */
    public void onStateEnter(DisplayMode mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mode, this, 28183575816201L).isSupported) {
            return;
        }
        if (mode == null) {
            return;
        }
        switch (mode) {
            case FEED_NORMAL:
                feedControls.saveAndHideViews();
                break;
            case PORTRAIT_IMMERSIVE:
                portraitControls.hideControls();
                break;
            case LANDSCAPE_FULLSCREEN:
                landscapeControls.setLandscapeLayoutVisible(false);
                break;
            case LANDSCAPE_IMMERSIVE:
                landscapeImmersiveControls.setImmerseVisible(false);
                break;
        }
    }

    /**
     * Reports whether a screen-coordinate touch lands on the controls of the given mode; ==
     * comparisons tolerate a null mode, which falls through to false like any unmatched mode.
     */
    public boolean isTouchInState(DisplayMode mode, float rawX, float rawY) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(mode, rawX, rawY, this, 28170690913806L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (mode == DisplayMode.FEED_NORMAL) {
            return feedControls.isTouchOnControls(rawX, rawY);
        }
        if (mode == DisplayMode.PORTRAIT_IMMERSIVE) {
            return portraitControls.isTouchInside(rawX, rawY);
        }
        if (mode == DisplayMode.LANDSCAPE_FULLSCREEN) {
            return landscapeControls.isTouchInControls(rawX, rawY);
        }
        if (mode == DisplayMode.LANDSCAPE_IMMERSIVE) {
            return landscapeImmersiveControls.isTouchInExit(rawX, rawY);
        }
        return false;
    }

    /**
     * Picks the root layout of the given mode; the result is true only when that view exists and
     * is VISIBLE, so both INVISIBLE and GONE count as not visible.
     */
    public boolean isStateViewVisible(DisplayMode mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mode, this, 28179280848904L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Starting from null means a mode without a case leaves nothing to test and the method
        // returns false.
        View target = null;
        if (mode == null) {
            return false;
        }
        switch (mode) {
            case FEED_NORMAL:
                target = feedControls.getPortraitNormalLayout();
                break;
            case PORTRAIT_IMMERSIVE:
                target = portraitControls.getLayoutView();
                break;
            case LANDSCAPE_FULLSCREEN:
                target = landscapeControls.getLandscapeView();
                break;
            case LANDSCAPE_IMMERSIVE:
                target = landscapeImmersiveControls.getImmerseLayout();
                break;
        }
        return target != null && target.getVisibility() == View.VISIBLE;
    }

    /**
     * Records the video id as the pending collect target on the feed set and as the collect action
     * id on the landscape set.
     */
    public void setPosition(long videoId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoId, this, 28132036207629L).isSupported) {
            return;
        }
        feedControls.setPendingCollectId(videoId);
        landscapeControls.setCollectActionVideoId(videoId);
    }

    /**
     * Records the video id as the pending like target on the feed set and as the like action id on
     * the landscape set.
     */
    public void setDuration(long videoId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoId, this, 28123446273035L).isSupported) {
            return;
        }
        feedControls.setPendingLikeId(videoId);
        landscapeControls.setLikeActionVideoId(videoId);
    }

    /**
     * Mirror of onStateEnter: shows the mode's controls again, with the portrait set reapplying
     * the visibilities it recorded on hide.
     */
    public void onStateActivated(DisplayMode mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mode, this, 28187870783498L).isSupported) {
            return;
        }
        if (mode == null) {
            return;
        }
        switch (mode) {
            case FEED_NORMAL:
                feedControls.restoreViews();
                break;
            case PORTRAIT_IMMERSIVE:
                portraitControls.restoreControls();
                break;
            case LANDSCAPE_FULLSCREEN:
                landscapeControls.setLandscapeLayoutVisible(true);
                break;
            case LANDSCAPE_IMMERSIVE:
                landscapeImmersiveControls.setImmerseVisible(true);
                break;
        }
    }

    /**
     * Applies one bottom margin to the feed layout and to the overlay's top layer, each going
     * through the unchanged-value check in applyBottomMargin.
     */
    public void setBottomMargin(int bottomMargin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bottomMargin, this, 28153511044618L).isSupported) {
            return;
        }
        applyBottomMargin(feedControls.getPortraitNormalLayout(), bottomMargin);
        applyBottomMargin(overlay.getTopLayer(), bottomMargin);
    }

    /**
     * Only the portrait and landscape sets show play state; the feed set is not updated.
     */
    public void setPlaying(boolean playing) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(playing, this, 28140626142223L).isSupported) {
            return;
        }
        portraitControls.setPlaying(playing);
        landscapeControls.setPlayingState(playing);
    }

    /**
     * Speed goes to the landscape set alone.
     */
    public void setSpeed(float speed) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(speed, this, 28149216077321L).isSupported) {
            return;
        }
        landscapeControls.setPlaybackSpeed(speed);
    }

    /**
     * The position reaches all three progress bars on the progressMax scale set at construction;
     * the duration and percent strings are shown only by the landscape set.
     */
    public void setVideoQuality(int position, String duration, String percentText) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(position, duration, percentText, this, 28136331174926L).isSupported) {
            return;
        }
        feedControls.setProgress(position);
        portraitControls.setProgress(position);
        landscapeControls.setProgress(position, duration, percentText);
    }

    /**
     * The portrait set turns an empty or default speed label into "1x"; the landscape set receives
     * the text as given.
     */
    public void setSpeedText(CharSequence text) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 28144921110024L).isSupported) {
            return;
        }
        portraitControls.setSpeedText(text);
        landscapeControls.setSpeedText(text);
    }
}
