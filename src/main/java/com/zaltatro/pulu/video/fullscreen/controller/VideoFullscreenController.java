/*
 * Switches a video feed between its normal in-list layout, a portrait immersive mode and landscape
 * fullscreen or immersive modes, on behalf of a Host that supplies the activity, views, adapter
 * and pager delegate. Entering fullscreen stores the window's flags, system UI visibility, cutout
 * mode and requested orientation in a ViewportMetrics; whether that snapshot exists is what
 * isFullscreenActive reports, and restoreActivity writes it back and clears it. Display modes go
 * both to the active view holder and, through setDisplayModeInternal, to the adapter.
 * Pull-to-refresh is disabled during fullscreen and its earlier mode restored on exit.
 * Layout-change listeners, at most one for the feed and one for fullscreen, wait until a view's
 * shape matches the target orientation before refreshing the holder's container. Playing-bar
 * parameters are captured once per session and replayed to the pager delegate on the way out.
 */
package com.zaltatro.pulu.video.fullscreen.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DisplayUtils;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerViewFrame;
import com.zaltatro.pulu.video.adapter.VideoAdapter;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.zaltatro.pulu.video.fullscreen.state.ViewportMetrics;
import com.zaltatro.pulu.video.fullscreen.state.VideoOrientationUtils;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Every method opens with a SwordProxy check: when SwordSwitches.switches1 is set and the proxy
 * reports the call as supported, the proxy's result, or a plain return, replaces the rest of the
 * body.
 */
public final class VideoFullscreenController {

    // Window state captured when entering fullscreen; non-null while fullscreen is active.
    private ViewportMetrics savedState;
    /**
     * Holder currently shown in a fullscreen or immersive mode; set by startFullscreen,
     * enterImmersiveLandscape and switchFullscreenItem, and cleared by the exit paths.
     */
    private VideoAdapter.VideoViewHolder currentItem;
    /**
     * Pull-to-refresh mode in effect before disablePullToRefresh set DISABLED; non-null means this
     * controller disabled it and restorePullToRefresh still owes a restore.
     */
    private Mode savedPullMode;
    /**
     * Set once applyPlayingBarState has hidden the pager's extra content this session;
     * restoreViewPagerState only replays the bar state when it is set, and handleBackPressed
     * treats it as a reason to consume back.
     */
    private boolean keepPlaying;
    /**
     * True once setPlayingBarParams has stored playingBar and playingBarVisible; later calls are
     * ignored until resetFlags clears it.
     */
    private boolean paramsReady;
    private boolean playingBar;
    private boolean playingBarVisible;
    /**
     * View and listener waiting for the feed layout to turn portrait; both are kept so
     * detachFirstLayoutListener can remove exactly that listener.
     */
    private View firstLayoutTarget;
    private View.OnLayoutChangeListener firstLayoutListener;
    /**
     * View and listener waiting for the fullscreen layout to turn landscape; paired like the feed
     * fields above.
     */
    private View secondLayoutTarget;
    private View.OnLayoutChangeListener secondLayoutListener;
    private final Host host;

    public VideoFullscreenController(Host host) {
        this.host = host;
    }

    /**
     * Reads the orientation from the activity's current resource configuration; a null activity,
     * null resources, null configuration, portrait or undefined orientation all give false.
     */
    private boolean isLandscapeOrientation(Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, this, 29334627068429L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean landscape = false;
        if (activity != null && activity.getResources() != null) {
            Configuration configuration = activity.getResources().getConfiguration();
            if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscape = true;
            }
        }
        return landscape;
    }

    /**
     * True only for a laid-out view whose height is at least its width: 1080x1920 passes, a square
     * 500x500 view also passes, and an unmeasured 0x0 view fails.
     */
    private boolean isPortraitView(View layoutView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(layoutView, this, 29304562296846L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return layoutView != null && layoutView.getWidth() > 0 && layoutView.getHeight() > 0 && layoutView.getHeight() >= layoutView.getWidth();
    }

    /**
     * Returns a holder to the feed layout. Both pending listeners are removed first, so at most
     * one wait is live at a time.
     */
    public void applyFeedItem(final VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29227252884492L).isSupported) {
            return;
        }
        if (videoViewHolder == null) {
            return;
        }
        detachSecondLayoutListener();
        detachFirstLayoutListener();
        // The fallback is the player view, else the content view, else the item view; with none,
        // the holder is refreshed at once without waiting.
        final View findFallbackView = findFallbackView(videoViewHolder);
        if (findFallbackView == null) {
            showFeedItem(videoViewHolder);
            return;
        }
        // A wait is set up only while the item is attached to a window, the snapshot is gone and
        // the holder is already FEED_NORMAL; in any other case the method ends without refreshing.
        if (videoViewHolder.itemView.getWindowToken() != null && !isFullscreenActive() && videoViewHolder.getDisplayMode() == DisplayMode.FEED_NORMAL) {
            // If the fallback view is already portrait-shaped, the container refresh can happen
            // now.
            if (isPortraitView(findFallbackView)) {
                showFeedItem(videoViewHolder);
                return;
            }
            // Stored so detachFirstLayoutListener can later unregister this listener from this
            // view.
            this.firstLayoutTarget = findFallbackView;
            firstLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{view, left, top, right, bottom,
                            oldLeft, oldTop, oldRight, oldBottom}, this, 29424821383178L).isSupported) {
                        return;
                    }
                    // A listener that has since been replaced or cleared ignores late callbacks,
                    // because the field no longer points at it.
                    if (this != firstLayoutListener) {
                        return;
                    }
                    // While the conditions still hold, the listener stays registered through
                    // landscape-shaped layouts and removes itself only once the view is portrait,
                    // then refreshes; if the item detached, fullscreen resumed or the mode
                    // changed, it just removes itself.
                    if (videoViewHolder.itemView.getWindowToken() != null && !isFullscreenActive() && videoViewHolder.getDisplayMode() == DisplayMode.FEED_NORMAL) {
                        if (isPortraitView(findFallbackView)) {
                            detachFirstLayoutListener();
                            showFeedItem(videoViewHolder);
                        }
                        return;
                    }
                    detachFirstLayoutListener();
                }
            };
            findFallbackView.addOnLayoutChangeListener(firstLayoutListener);
            // Requests layout on the item and its surrounding views, so a layout pass follows in
            // which the listener can see the new size.
            refreshItemViews(videoViewHolder);
        }
    }

    /**
     * Fullscreen counterpart of applyFeedItem; both listeners are removed first so a stale feed
     * wait cannot fire during fullscreen.
     */
    private void applyFullscreenItem(final VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29257317656075L).isSupported) {
            return;
        }
        if (videoViewHolder == null) {
            return;
        }
        detachFirstLayoutListener();
        detachSecondLayoutListener();
        final View findTargetView = findTargetView(videoViewHolder);
        // With no target view at all, the layout is applied and the container refreshed at once.
        if (findTargetView == null) {
            prepareFullscreenItem(videoViewHolder);
            return;
        }
        // Proceeds only while attached, with a snapshot, and with the holder in
        // LANDSCAPE_FULLSCREEN or LANDSCAPE_IMMERSIVE; otherwise nothing is changed.
        if (videoViewHolder.itemView.getWindowToken() != null && isFullscreenActive() && isLandscapeItem(videoViewHolder)) {
            // The pager's extra content is hidden before the layout work below.
            applyPlayingBarState();
            // A target already at least as wide as tall lets layout and container refresh happen
            // together.
            if (isLandscapeView(findTargetView)) {
                applyFullscreenLayout(videoViewHolder);
                videoViewHolder.requestContainerRefresh();
                return;
            }
            // Otherwise the layout is applied now but the container refresh waits until the target
            // becomes landscape-shaped.
            this.secondLayoutTarget = findTargetView;
            secondLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{view, left, top, right, bottom,
                            oldLeft, oldTop, oldRight, oldBottom}, this, 29420526415881L).isSupported) {
                        return;
                    }
                    // Same staleness guard as the feed listener: only the listener in
                    // secondLayoutListener may act.
                    if (this != secondLayoutListener) {
                        return;
                    }
                    // Keeps waiting through portrait-shaped layouts; once landscape it removes
                    // itself and refreshes the container, and if fullscreen ended or the mode left
                    // landscape it removes itself without refreshing.
                    if (videoViewHolder.itemView.getWindowToken() != null && isFullscreenActive() && isLandscapeItem(videoViewHolder)) {
                        if (isLandscapeView(findTargetView)) {
                            detachSecondLayoutListener();
                            videoViewHolder.requestContainerRefresh();
                        }
                        return;
                    }
                    detachSecondLayoutListener();
                }
            };
            findTargetView.addOnLayoutChangeListener(secondLayoutListener);
            applyFullscreenLayout(videoViewHolder);
        }
    }

    /**
     * Does nothing unless the holder is non-null and a snapshot exists; otherwise disables
     * pull-to-refresh and requests layout from the outermost fullscreen view inward to the item
     * view, skipping any null view.
     */
    private void applyFullscreenLayout(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29313152231944L).isSupported) {
            return;
        }
        if (videoViewHolder != null && isFullscreenActive()) {
            disablePullToRefresh();
            refreshView(getFullscreenView());
            refreshView(getPlayerView());
            refreshView(getRecyclerFrame());
            refreshView(getContentView());
            refreshView(videoViewHolder.itemView);
        }
    }

    /**
     * Captures the playing-bar parameters if not yet captured, then, only on the first call of a
     * session and only when a bar exists or is visible, hides the pager's extra content and sets
     * keepPlaying. Example: playingBar true, visible false sends (false, false, false) once; later
     * calls skip because keepPlaying is now true.
     */
    private void applyPlayingBarState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29338922035726L).isSupported) {
            return;
        }
        ViewPagerFrameworkDelegate viewPagerDelegate = getViewPagerDelegate();
        // Without a delegate nothing is captured, so paramsReady stays false.
        if (viewPagerDelegate == null) {
            return;
        }
        updatePlayingBarState(viewPagerDelegate);
        if (!isKeepPlaying() && shouldShowPlayingBar()) {
            viewPagerDelegate.setAdditionalContentState(false, false, isPlayingBarVisible());
            setKeepPlaying(true);
        }
    }

    /**
     * Only drops the references; detachFirstLayoutListener unregisters the listener from the view
     * before calling this.
     */
    private void clearFirstLayoutTarget() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29278792493064L).isSupported) {
            return;
        }
        this.firstLayoutTarget = null;
        firstLayoutListener = null;
    }

    /**
     * Only drops the second pair of references; detachSecondLayoutListener does the unregistering.
     */
    private void clearLayoutTargets() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29283087460361L).isSupported) {
            return;
        }
        this.secondLayoutTarget = null;
        secondLayoutListener = null;
    }

    /**
     * Safe to call with nothing pending: the null checks skip removal and the fields are cleared
     * anyway.
     */
    private void detachFirstLayoutListener() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29270202557966L).isSupported) {
            return;
        }
        View view = this.firstLayoutTarget;
        if (view != null) {
            View.OnLayoutChangeListener listener = this.firstLayoutListener;
            if (listener != null) {
                view.removeOnLayoutChangeListener(listener);
            }
        }
        clearFirstLayoutTarget();
    }

    /**
     * Mirrors detachFirstLayoutListener for the fullscreen wait.
     */
    private void detachSecondLayoutListener() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29274497525263L).isSupported) {
            return;
        }
        View view = this.secondLayoutTarget;
        if (view != null) {
            View.OnLayoutChangeListener listener = this.secondLayoutListener;
            if (listener != null) {
                view.removeOnLayoutChangeListener(listener);
            }
        }
        clearLayoutTargets();
    }

    /**
     * Saves the current mode only when none is saved yet, so a second call while disabled does not
     * overwrite the original mode with DISABLED.
     */
    private void disablePullToRefresh() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29321742166538L).isSupported) {
            return;
        }
        KGUIPullToRefreshBase pullRecyclerView = getPullRecyclerView();
        if (pullRecyclerView != null && savedPullMode == null) {
            savedPullMode = pullRecyclerView.getMode();
            pullRecyclerView.setMode(Mode.DISABLED);
        }
    }

    /**
     * Leaves fullscreen for the given holder, or for currentItem when null, and restores window,
     * pull-to-refresh and pager state.
     */
    private void exitFullscreen(VideoAdapter.VideoViewHolder videoViewHolder, boolean animated) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(videoViewHolder, animated, this, 29210073015304L).isSupported) {
            return;
        }
        // The fullscreen wait is dropped first so it cannot refresh the container after the window
        // is restored.
        detachSecondLayoutListener();
        VideoAdapter.VideoViewHolder previousItem = this.currentItem;
        if (videoViewHolder == null) {
            videoViewHolder = previousItem;
        }
        // Computed before restoreActivity clears the snapshot; afterwards isFullscreenActive would
        // be false and a holder left only in fullscreen by the snapshot would not be sent back
        // through applyFeedItem.
        boolean wasLandscape = isFullscreenActive() || isLandscapeItem(previousItem) || isLandscapeItem(videoViewHolder);
        restorePullMode();
        // The animated path replays the captured bar state to the pager; the immediate path only
        // clears the flags and relies on postRestoreWindow below to reset the pager.
        if (animated) {
            restoreViewPagerState();
        } else {
            resetFlags();
        }
        restoreActivity(getHostActivity());
        // Both the replaced holder and the given one are marked active, so neither is left
        // inactive when they differ.
        if (previousItem != null && previousItem != videoViewHolder) {
            previousItem.setActive(true);
        }
        if (videoViewHolder != null) {
            videoViewHolder.setActive(true);
        }
        this.currentItem = null;
        // A null mode is mapped to FEED_NORMAL by setDisplayModeInternal, forced onto the adapter.
        setDisplayModeInternal(null, true);
        // Runs after the snapshot is cleared, so applyFeedItem's fullscreen check passes and it
        // can wait for a portrait layout.
        if (wasLandscape && videoViewHolder != null) {
            applyFeedItem(videoViewHolder);
        }
        if (!animated) {
            postRestoreWindow();
        }
    }

    /** Pauses the holder's video, not as the user's own pause, so it may resume. */
    public void pausePlayback(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (videoViewHolder != null) {
            videoViewHolder.pausePlayback();
        }
    }

    /** Pauses the holder's video while another page opens over this one. */
    public void pauseForNavigation(VideoAdapter.VideoViewHolder videoViewHolder) {
        pausePlayback(videoViewHolder);
    }

    /**
     * Like the animated exit but unconditional: it always sets FEED_NORMAL and re-applies the feed
     * layout, and does not touch the holders' active state.
     */
    public void exitToFeed(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29171418308623L).isSupported) {
            return;
        }
        detachSecondLayoutListener();
        restorePullMode();
        restoreViewPagerState();
        restoreActivity(getHostActivity());
        // The given holder wins; currentItem is only used as a fallback and is cleared after the
        // feed layout is applied.
        VideoAdapter.VideoViewHolder videoViewHolder2 = videoViewHolder == null ? this.currentItem : videoViewHolder;
        setDisplayModeInternal(DisplayMode.FEED_NORMAL, true);
        if (videoViewHolder2 != null) {
            applyFeedItem(videoViewHolder2);
        }
        this.currentItem = null;
    }

    /**
     * Each Host accessor below returns null when the controller was built without a host, and
     * callers treat null as "skip this view or step".
     */
    private AbsFrameworkFragment getFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29390461644298L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getFragment();
    }

    private View getFullscreenView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29394756611595L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getFullscreenView();
    }

    private View getContentView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29403346546189L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getContentView();
    }

    private KG11PullToRefreshRecyclerViewFrame getRecyclerFrame() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29411936480783L);
            if (result.isSupported) {
                return (KG11PullToRefreshRecyclerViewFrame) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getRecyclerFrame();
    }

    private ViewPagerFrameworkDelegate getViewPagerDelegate() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29386166677001L);
            if (result.isSupported) {
                return (ViewPagerFrameworkDelegate) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getViewPagerDelegate();
    }

    private KG11PullToRefreshRecyclerView getPullRecyclerView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29407641513486L);
            if (result.isSupported) {
                return (KG11PullToRefreshRecyclerView) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getPullRecyclerView();
    }

    private VideoAdapter getAdapter() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29377576741903L);
            if (result.isSupported) {
                return (VideoAdapter) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getAdapter();
    }

    private View getPlayerView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29399051578892L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getPlayerView();
    }

    private VideoAdapter.VideoViewHolder getHostItem() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29381871709704L);
            if (result.isSupported) {
                return (VideoAdapter.VideoViewHolder) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getCurrentItem();
    }

    private Activity getHostActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29373281774606L);
            if (result.isSupported) {
                return (Activity) result.result;
            }
        }
        Host host = this.host;
        if (host == null) {
            return null;
        }
        return host.getActivity();
    }

    /**
     * Static so it can be reused without a controller. Adds FLAG_FULLSCREEN, lets the layout
     * extend into short-edge display cutouts, writes the attributes back, then sets a fixed system
     * UI visibility on the decor view; a null window is ignored.
     */
    public static void setImmersiveWindow(Window window) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(window, null, 29240137786383L).isSupported) {
            return;
        }
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(5894);
        }
    }

    /**
     * Takes the snapshot before changing anything, so restoreActivity can undo exactly these
     * changes. Returns true only when a new snapshot was taken; a null activity, an existing
     * snapshot or a missing window give false. The check on savedState keeps a second entry from
     * overwriting the original window state with the already-immersive one.
     */
    private boolean enterFullscreenMode(Activity activity, long videoId, boolean z10, int requestedOrientation) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(activity, videoId, z10, requestedOrientation, this, 29231547851789L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean entered = false;
        if (activity != null && this.savedState == null) {
            Window window = activity.getWindow();
            if (window == null) {
                return false;
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            int cutoutMode = attributes.layoutInDisplayCutoutMode;
            // Besides the window state, the snapshot stores videoId and z10 as passed in.
            this.savedState = new ViewportMetrics(videoId, activity.getRequestedOrientation(), attributes.flags, window.getDecorView().getSystemUiVisibility(), cutoutMode, z10);
            activity.setRequestedOrientation(requestedOrientation);
            setImmersiveWindow(window);
            entered = true;
        }
        return entered;
    }

    /**
     * Prefers the player view, then the content view, then the holder's item view; used as the
     * view whose shape decides when the feed layout is portrait.
     */
    private View findFallbackView(VideoAdapter.VideoViewHolder layoutView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(layoutView, this, 29265907590669L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        View view = getPlayerView();
        if (view != null) {
            return view;
        }
        View contentView = getContentView();
        if (contentView != null) {
            return contentView;
        }
        return layoutView == null ? null : layoutView.itemView;
    }

    /**
     * Prefers the fullscreen view, then the player view, then the activity's decor view; used only
     * as a target for posting the delayed pager resets.
     */
    private View findLayoutView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29351806938121L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        View view = getFullscreenView();
        if (view != null) {
            return view;
        }
        View view2 = getPlayerView();
        if (view2 != null) {
            return view2;
        }
        Activity hostActivity = getHostActivity();
        if (hostActivity != null && hostActivity.getWindow() != null) {
            return hostActivity.getWindow().getDecorView();
        }
        return null;
    }

    /**
     * Same order as findFallbackView but with the fullscreen view tried first, since that view is
     * the one expected to turn landscape.
     */
    private View findTargetView(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(videoViewHolder, this, 29261612623372L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        View view = getFullscreenView();
        if (view != null) {
            return view;
        }
        View view2 = getPlayerView();
        if (view2 != null) {
            return view2;
        }
        View contentView = getContentView();
        if (contentView != null) {
            return contentView;
        }
        return videoViewHolder == null ? null : videoViewHolder.itemView;
    }

    /**
     * Without the proxy this is always LANDSCAPE_IMMERSIVE, used whenever a holder enters
     * landscape without an explicit mode.
     */
    private DisplayMode getDefaultLandscapeState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29167123341326L);
            if (result.isSupported) {
                return (DisplayMode) result.result;
            }
        }
        return DisplayMode.LANDSCAPE_IMMERSIVE;
    }

    /**
     * Enters with z10 set and the caller's requested orientation.
     */
    public void enterFullscreen(IVideo iVideo, VideoAdapter.VideoViewHolder videoViewHolder, int requestedOrientation) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(iVideo, videoViewHolder, requestedOrientation, this, 29158533406732L).isSupported) {
            return;
        }
        startFullscreen(iVideo, videoViewHolder, true, requestedOrientation);
    }

    /**
     * Leaves fullscreen through the animated exit, using currentItem when set and the given holder
     * otherwise.
     */
    public void enterFullscreenItem(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29192893145612L).isSupported) {
            return;
        }
        VideoAdapter.VideoViewHolder current = this.currentItem;
        exitFullscreenAnimated(current != null ? current : videoViewHolder);
    }

    /**
     * Enters with z10 cleared and 0 passed as the requested orientation.
     */
    public void enterFullscreenSilently(IVideo iVideo, VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(iVideo, videoViewHolder, this, 29154238439435L).isSupported) {
            return;
        }
        startFullscreen(iVideo, videoViewHolder, false, 0);
    }

    /**
     * Acts only for a non-null video whose holder is the host's current item.
     */
    public void enterImmersiveLandscape(IVideo iVideo, VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(iVideo, videoViewHolder, this, 29175713276424L).isSupported) {
            return;
        }
        if (iVideo != null && isCurrentItem(videoViewHolder)) {
            // If the holder is in neither landscape mode and the window has no snapshot, it only
            // becomes PORTRAIT_IMMERSIVE after the bar state is pushed; currentItem is not set on
            // this path.
            if (videoViewHolder.getDisplayMode() != DisplayMode.LANDSCAPE_FULLSCREEN && videoViewHolder.getDisplayMode() != DisplayMode.LANDSCAPE_IMMERSIVE && !isFullscreenActive()) {
                applyPlayingBarState();
                videoViewHolder.setDisplayMode(DisplayMode.PORTRAIT_IMMERSIVE);
                return;
            }
            // Otherwise the holder becomes the tracked item in LANDSCAPE_IMMERSIVE and gets the
            // fullscreen layout.
            this.currentItem = videoViewHolder;
            videoViewHolder.setDisplayMode(DisplayMode.LANDSCAPE_IMMERSIVE);
            applyFullscreenItem(videoViewHolder);
        }
    }

    /**
     * The animated exit, which replays the captured playing-bar state to the pager.
     */
    public void exitFullscreenAnimated(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29197188112909L).isSupported) {
            return;
        }
        exitFullscreen(videoViewHolder, true);
    }

    /**
     * The immediate exit, which clears the flags and then forces the pager back through
     * postRestoreWindow.
     */
    public void exitFullscreenImmediate(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29201483080206L).isSupported) {
            return;
        }
        exitFullscreen(videoViewHolder, false);
    }

    /**
     * A null holder is ignored.
     */
    public void exitImmersive(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29180008243721L).isSupported) {
            return;
        }
        if (videoViewHolder == null) {
            return;
        }
        // Immersive landscape steps back to plain landscape fullscreen while the window is still fullscreen.
        if (videoViewHolder.getDisplayMode() == DisplayMode.LANDSCAPE_IMMERSIVE && isFullscreenActive()) {
            // Any pending fullscreen wait is dropped before the mode change so the new layout
            // starts a fresh one.
            detachSecondLayoutListener();
            videoViewHolder.setDisplayMode(DisplayMode.LANDSCAPE_FULLSCREEN);
            applyFullscreenItem(videoViewHolder);
            return;
        }
        // Outside fullscreen the holder goes straight back to the feed; the window itself is not
        // restored here, since without a snapshot there is nothing to restore.
        videoViewHolder.setDisplayMode(DisplayMode.FEED_NORMAL);
        restorePullMode();
        restoreViewPagerState();
        applyFeedItem(videoViewHolder);
        // currentItem is cleared only when it is this holder, so exiting another holder keeps the
        // tracked one.
        if (videoViewHolder == this.currentItem) {
            this.currentItem = null;
        }
    }

    /**
     * Null means no snapshot; otherwise LANDSCAPE_IMMERSIVE when the adapter reports it and
     * LANDSCAPE_FULLSCREEN for any other adapter mode, including a missing adapter.
     */
    public DisplayMode getCurrentState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29214367982601L);
            if (result.isSupported) {
                return (DisplayMode) result.result;
            }
        }
        if (!isFullscreenActive()) {
            return null;
        }
        VideoAdapter adapter = getAdapter();
        DisplayMode displayMode = adapter != null ? adapter.getDisplayMode() : null;
        if (displayMode == DisplayMode.LANDSCAPE_IMMERSIVE) {
            return DisplayMode.LANDSCAPE_IMMERSIVE;
        }
        return DisplayMode.LANDSCAPE_FULLSCREEN;
    }

    public ViewportMetrics getSavedWindowState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29149943472138L);
            if (result.isSupported) {
                return (ViewportMetrics) result.result;
            }
        }
        return this.savedState;
    }

    /**
     * Returns true when back was consumed. The tracked item is preferred, then the host's current
     * item.
     */
    public boolean handleBackPressed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29188598178315L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        VideoAdapter.VideoViewHolder videoViewHolder = this.currentItem;
        if (videoViewHolder == null) {
            videoViewHolder = getHostItem();
        }
        if (videoViewHolder == null) {
            // With no holder at all, back is consumed only while a snapshot exists or keepPlaying
            // is set, and then everything is restored.
            if (!isFullscreenActive() && !isKeepPlaying()) {
                return false;
            }
            restorePullMode();
            restoreViewPagerState();
            restoreActivity(getHostActivity());
            this.currentItem = null;
            setDisplayModeInternal(null, true);
            return true;
        }
        DisplayMode displayMode = videoViewHolder.getDisplayMode();
        // Immersive landscape steps back one level: to LANDSCAPE_FULLSCREEN while the snapshot
        // exists, otherwise straight to the feed.
        if (displayMode == DisplayMode.LANDSCAPE_IMMERSIVE) {
            videoViewHolder.setDisplayMode(isFullscreenActive() ? DisplayMode.LANDSCAPE_FULLSCREEN : DisplayMode.FEED_NORMAL);
            if (isFullscreenActive()) {
                applyFullscreenItem(videoViewHolder);
            } else {
                restorePullMode();
                applyFeedItem(videoViewHolder);
            }
            return true;
        }
        // Portrait immersive goes back to the feed and restores pull-to-refresh and pager state,
        // without touching the window.
        if (displayMode == DisplayMode.PORTRAIT_IMMERSIVE) {
            videoViewHolder.setDisplayMode(DisplayMode.FEED_NORMAL);
            restorePullMode();
            restoreViewPagerState();
            applyFeedItem(videoViewHolder);
            return true;
        }
        // Any other mode is consumed only when it is LANDSCAPE_FULLSCREEN or a snapshot exists;
        // FEED_NORMAL with no snapshot returns false so the host handles back itself.
        if (displayMode != DisplayMode.LANDSCAPE_FULLSCREEN && !isFullscreenActive()) {
            return false;
        }
        exitToFeed(videoViewHolder);
        return true;
    }

    /**
     * True when a snapshot exists or the tracked or host holder is in either landscape mode; with
     * no holder only the snapshot counts.
     */
    public boolean hasFullscreenContext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29222957917195L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        VideoAdapter.VideoViewHolder videoViewHolder = this.currentItem;
        if (videoViewHolder == null) {
            videoViewHolder = getHostItem();
        }
        if (videoViewHolder == null) {
            return isFullscreenActive();
        }
        DisplayMode displayMode = videoViewHolder.getDisplayMode();
        return isFullscreenActive() || displayMode == DisplayMode.LANDSCAPE_FULLSCREEN || displayMode == DisplayMode.LANDSCAPE_IMMERSIVE;
    }

    public boolean hasPlayingBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29132763602446L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.playingBar;
    }

    /**
     * The snapshot is the only fullscreen flag: it is set in enterFullscreenMode and cleared in
     * restoreActivity.
     */
    public boolean isFullscreenActive() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29111288765961L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.savedState != null;
    }

    public boolean isKeepPlaying() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29115583733258L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.keepPlaying;
    }

    public boolean isPlayingBarVisible() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29137058569743L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.playingBarVisible;
    }

    public boolean isParamsReady() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29124173667852L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.paramsReady;
    }

    /**
     * Only acts while fullscreen. Any mode other than LANDSCAPE_IMMERSIVE is applied to the
     * adapter as LANDSCAPE_FULLSCREEN, so PORTRAIT_IMMERSIVE becomes LANDSCAPE_FULLSCREEN. The
     * adapter update is forced only when the holder changed.
     */
    public void switchFullscreenItem(VideoAdapter.VideoViewHolder videoViewHolder, DisplayMode displayMode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(videoViewHolder, displayMode, this, 29218662949898L).isSupported) {
            return;
        }
        if (videoViewHolder != null && displayMode != null && isFullscreenActive()) {
            restorePullMode();
            boolean itemChanged = this.currentItem != videoViewHolder;
            this.currentItem = videoViewHolder;
            setDisplayModeInternal(displayMode != DisplayMode.LANDSCAPE_IMMERSIVE ? DisplayMode.LANDSCAPE_FULLSCREEN : DisplayMode.LANDSCAPE_IMMERSIVE, itemChanged);
            applyFullscreenItem(videoViewHolder);
        }
    }

    /**
     * Re-applies the immersive window only while a snapshot exists; the snapshot is left
     * untouched, so restoreActivity still returns to the state captured at entry.
     */
    public void reapplyImmersiveWindow(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 29235842819086L).isSupported) {
            return;
        }
        if (activity != null && this.savedState != null) {
            setImmersiveWindow(activity.getWindow());
        }
    }

    /**
     * Returns false when there is no snapshot, or when no holder is tracked and
     * shouldEnterLandscape is false; every other path returns true.
     */
    public boolean onConfigurationChanged(Configuration configuration) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(configuration, this, 29184303211018L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!isFullscreenActive()) {
            return false;
        }
        // When shouldEnterLandscape holds, the controller leaves fullscreen for the feed instead
        // of re-laying out.
        if (shouldEnterLandscape(configuration)) {
            exitToFeed(this.currentItem);
            return true;
        }
        VideoAdapter.VideoViewHolder videoViewHolder = this.currentItem;
        if (videoViewHolder == null) {
            return false;
        }
        // A landscape change for a holder not yet in a landscape mode gives it the default
        // immersive mode, so applyFullscreenItem's landscape check passes.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !isLandscapeItem(videoViewHolder)) {
            this.currentItem.setDisplayMode(getDefaultLandscapeState());
        }
        applyFullscreenItem(this.currentItem);
        return true;
    }

    /**
     * Resets the pager immediately, then again on the next posted frame and after 120 ms and 360
     * ms through the layout view; with no layout view only the immediate reset runs.
     */
    public void postRestoreWindow() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29205778047503L).isSupported) {
            return;
        }
        restoreViewPager();
        View findLayoutView = findLayoutView();
        if (findLayoutView == null) {
            return;
        }
        // Repeated after the next frame and two short delays.
        findLayoutView.post(new Runnable() {
            @Override
            public void run() {
                restoreViewPager();
            }
        });
        findLayoutView.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreViewPager();
            }
        }, 120L);
        findLayoutView.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreViewPager();
            }
        }, 360L);
    }

    /**
     * A null holder counts as not landscape.
     */
    private boolean isLandscapeItem(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(videoViewHolder, this, 29330332101132L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (videoViewHolder == null) {
            return false;
        }
        DisplayMode displayMode = videoViewHolder.getDisplayMode();
        return displayMode == DisplayMode.LANDSCAPE_FULLSCREEN || displayMode == DisplayMode.LANDSCAPE_IMMERSIVE;
    }

    /**
     * Needs both sizes positive with width at least height; a square view satisfies both this and
     * isPortraitView.
     */
    private boolean isLandscapeView(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, this, 29300267329549L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return view != null && view.getWidth() > 0 && view.getHeight() > 0 && view.getWidth() >= view.getHeight();
    }

    private boolean isCurrentItem(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(videoViewHolder, this, 29368986807309L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return videoViewHolder != null && videoViewHolder == getHostItem();
    }

    /**
     * Reads the system auto-rotate setting with a default of 0; only the value 1 counts as
     * enabled, and a null activity or any thrown error gives false.
     */
    private boolean isAutoRotateEnabled(Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, this, 29253022688778L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean enabled = false;
        if (activity == null) {
            return false;
        }
        try {
            if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                enabled = true;
            }
        } catch (Throwable ignored) {
        }
        return enabled;
    }

    /**
     * Used when no target view was found: pushes the bar state, applies the layout and refreshes
     * the container without waiting for a landscape shape. The caller has already rejected a null
     * holder.
     */
    private void prepareFullscreenItem(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29287382427658L).isSupported) {
            return;
        }
        applyPlayingBarState();
        applyFullscreenLayout(videoViewHolder);
        videoViewHolder.requestContainerRefresh();
    }

    /**
     * Requests layout from the item view outward to the player view; null views are skipped by
     * refreshView.
     */
    private void refreshItemViews(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29295972362252L).isSupported) {
            return;
        }
        if (videoViewHolder == null) {
            return;
        }
        refreshView(videoViewHolder.itemView);
        refreshView(getContentView());
        refreshView(getRecyclerFrame());
        refreshView(getPlayerView());
    }

    /**
     * Requests a new layout pass and a redraw; a null view is ignored.
     */
    private void refreshView(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 29308857264143L).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        view.requestLayout();
        view.invalidate();
    }

    /**
     * A null activity drops the snapshot and flags without touching any window; a non-null
     * activity with no snapshot is left alone.
     */
    public void restoreActivity(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 29244432754184L).isSupported) {
            return;
        }
        if (activity == null) {
            this.savedState = null;
            resetFlags();
            return;
        }
        if (this.savedState == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The saved flags replace the current ones wholesale, which also removes the
            // FLAG_FULLSCREEN added on entry.
            attributes.flags = this.savedState.getWindowFlags();
            attributes.layoutInDisplayCutoutMode = this.savedState.getCutoutMode();
            window.setAttributes(attributes);
            window.getDecorView().setSystemUiVisibility(this.savedState.getSystemUiVisibility());
        }
        activity.setRequestedOrientation(this.savedState.getRequestedOrientation());
        // Cleared last, after the window and orientation are restored from it.
        this.savedState = null;
    }

    private void restorePullMode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29317447199241L).isSupported) {
            return;
        }
        restorePullToRefresh();
    }

    /**
     * Restores only a mode that was saved and only when the pull view exists, but always clears
     * the saved mode so a later disable saves a fresh one.
     */
    private void restorePullToRefresh() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29326037133835L).isSupported) {
            return;
        }
        KGUIPullToRefreshBase pullRecyclerView = getPullRecyclerView();
        Mode pullMode = this.savedPullMode;
        if (pullMode != null && pullRecyclerView != null) {
            pullRecyclerView.setMode(pullMode);
        }
        this.savedPullMode = null;
    }

    /**
     * Unlike restoreViewPagerState this ignores the captured parameters and always sends (false,
     * false, true), then clears the flags.
     */
    private void restoreViewPager() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29347511970824L).isSupported) {
            return;
        }
        ViewPagerFrameworkDelegate viewPagerDelegate = getViewPagerDelegate();
        if (viewPagerDelegate != null) {
            viewPagerDelegate.setAdditionalContentState(false, false, true);
        }
        resetFlags();
    }

    /**
     * Does nothing, and clears nothing, until parameters have been captured. When keepPlaying is
     * also set it sends (playingBar, visible, visible); for example playingBar true, visible false
     * sends (true, false, false).
     */
    private void restoreViewPagerState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29343217003023L).isSupported) {
            return;
        }
        if (!isParamsReady()) {
            return;
        }
        ViewPagerFrameworkDelegate viewPagerDelegate = getViewPagerDelegate();
        if (viewPagerDelegate != null && isKeepPlaying()) {
            viewPagerDelegate.setAdditionalContentState(hasPlayingBar(), isPlayingBarVisible(), isPlayingBarVisible());
        }
        resetFlags();
    }

    /**
     * Clears all four session flags, so the next applyPlayingBarState captures the parameters
     * again and may hide the content again.
     */
    public void resetFlags() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29145648504841L).isSupported) {
            return;
        }
        this.keepPlaying = false;
        this.paramsReady = false;
        this.playingBar = false;
        this.playingBarVisible = false;
    }

    /**
     * True in portrait when the snapshot's isFullscreen holds and auto-rotate is on; independently
     * true in any orientation on a large screen with tablet layout. A null configuration skips
     * only the portrait check.
     */
    private boolean shouldEnterLandscape(Configuration configuration) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(configuration, this, 29248727721481L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewportMetrics state = this.savedState;
            if (state != null && state.isFullscreen() && isAutoRotateEnabled(getHostActivity())) {
                return true;
            }
        }
        return SystemUtils.isLargeScreen() && DisplayUtils.isTabletLayout();
    }

    public boolean shouldShowPlayingBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29141353537544L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True when either captured value is set; both false means there is no bar to hide.
        return this.playingBar || this.playingBarVisible;
    }

    /**
     * A null mode is sent as FEED_NORMAL; without an adapter nothing happens.
     */
    private void setDisplayModeInternal(DisplayMode displayMode, boolean force) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(displayMode, force, this, 29364691840012L).isSupported) {
            return;
        }
        VideoAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setDisplayMode(displayMode == null ? DisplayMode.FEED_NORMAL : displayMode, force);
    }

    public void setKeepPlaying(boolean keepPlaying) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(keepPlaying, this, 29119878700555L).isSupported) {
            return;
        }
        this.keepPlaying = keepPlaying;
    }

    /**
     * The first call in a session wins: (true, false) followed by (false, true) keeps (true,
     * false) until resetFlags.
     */
    public void setPlayingBarParams(boolean playingBar, boolean playingBarVisible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(playingBar, playingBarVisible, this, 29128468635149L).isSupported) {
            return;
        }
        if (this.paramsReady) {
            return;
        }
        this.playingBar = playingBar;
        this.playingBarVisible = playingBarVisible;
        this.paramsReady = true;
    }

    /**
     * Refreshes only a FEED_NORMAL holder while no snapshot exists; other modes are left alone.
     */
    private void showFeedItem(VideoAdapter.VideoViewHolder videoViewHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoViewHolder, this, 29291677394955L).isSupported) {
            return;
        }
        if (videoViewHolder != null && !isFullscreenActive()) {
            if (videoViewHolder.getDisplayMode() != DisplayMode.FEED_NORMAL) {
                return;
            }
            refreshItemViews(videoViewHolder);
            videoViewHolder.requestContainerRefresh();
        }
    }

    /**
     * Acts only for a non-null video whose holder is the host's current item.
     */
    private void startFullscreen(IVideo iVideo, VideoAdapter.VideoViewHolder videoViewHolder, boolean z10, int requestedOrientation) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(iVideo, videoViewHolder, z10, requestedOrientation, this, 29162828374029L).isSupported) {
            return;
        }
        if (iVideo != null && isCurrentItem(videoViewHolder)) {
            // On a large screen with tablet layout the holder stays in the feed and no snapshot is
            // taken.
            if (SystemUtils.isLargeScreen() && DisplayUtils.isTabletLayout()) {
                videoViewHolder.setDisplayMode(DisplayMode.FEED_NORMAL);
                return;
            }
            // The pending feed wait is dropped before entry so it cannot refresh the feed layout
            // mid-transition.
            detachFirstLayoutListener();
            if (!VideoOrientationUtils.supportsFullscreen(iVideo)) {
                videoViewHolder.setDisplayMode(DisplayMode.FEED_NORMAL);
                return;
            }
            Activity hostActivity = getHostActivity();
            // Continues when a snapshot was just taken or already existed; returns only when
            // neither is true, for example with no activity or window.
            if (!enterFullscreenMode(hostActivity, iVideo.getId(), z10, requestedOrientation) && !isFullscreenActive()) {
                return;
            }
            this.currentItem = videoViewHolder;
            // The landscape mode and layout are applied only when the configuration is already
            // landscape; otherwise currentItem is set and onConfigurationChanged can apply the
            // mode on a later landscape change.
            if (isLandscapeOrientation(hostActivity)) {
                videoViewHolder.setDisplayMode(getDefaultLandscapeState());
                applyFullscreenItem(videoViewHolder);
            }
        }
    }

    /**
     * Skipped once parameters are captured. A missing fragment counts as no bar, and a missing
     * delegate as a hidden bar.
     */
    private void updatePlayingBarState(ViewPagerFrameworkDelegate viewPagerDelegate) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewPagerDelegate, this, 29356101905418L).isSupported) {
            return;
        }
        if (isParamsReady()) {
            return;
        }
        AbsFrameworkFragment fragment = getFragment();
        setPlayingBarParams(fragment != null ? fragment.hasPlayingBar() : false, viewPagerDelegate != null && viewPagerDelegate.isPlayingBarShown());
    }

    /**
     * Supplies everything the controller reads; every accessor in the controller goes through it,
     * and any method may return null.
     */
    public interface Host {
        AbsFrameworkFragment getFragment();

        View getPlayerView();

        View getContentView();

        KG11PullToRefreshRecyclerView getPullRecyclerView();

        KG11PullToRefreshRecyclerViewFrame getRecyclerFrame();

        VideoAdapter getAdapter();

        View getFullscreenView();

        Activity getActivity();

        ViewPagerFrameworkDelegate getViewPagerDelegate();

        VideoAdapter.VideoViewHolder getCurrentItem();
    }
}
