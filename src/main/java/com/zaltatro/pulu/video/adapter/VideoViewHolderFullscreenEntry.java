/*
 * Shows, sizes and raises the fullscreen-entry view of a video item in two display modes,
 * FEED_NORMAL and PORTRAIT_IMMERSIVE; other modes are ignored throughout. onVisibilityChanged
 * drives the whole flow. For each of the two modes it asks the display policy and the Host whether
 * the entry should appear, then sets the entry's visibility. When the entry is shown, it lays the
 * entry out from the mode's size and posts three bring-to-front checks. The Host supplies the
 * current mode, the video and the shown flag, while the FullscreenControls groups own the actual
 * views. Sizes come from the mode's overlay first, then the item view, then the player container.
 */
package com.zaltatro.pulu.video.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import base.ProtectedBase;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.zaltatro.pulu.video.fullscreen.state.VideoDisplayPolicy;
import com.zaltatro.pulu.video.fullscreen.state.VideoOrientationUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import ui.fullscreen.FullscreenControls;

import java.util.Arrays;

final class VideoViewHolderFullscreenEntry {
    private final View itemView;
    /**
     * Last-resort size source when neither the mode overlay nor the item view has a usable
     * portrait size.
     */
    private final FrameLayout container;
    private final FullscreenControls controller;
    /**
     * Source of the current display mode, video and shown flag; it is read fresh on every refresh
     * and inside each posted check.
     */
    private final Host host;
    /**
     * Policy consulted with the host's current mode and a candidate mode to decide whether that
     * mode's entry may appear.
     */
    private final VideoDisplayPolicy stateGate;
    /**
     * Supplies the bottom inset subtracted in portrait immersive layout; a null provider counts as
     * zero.
     */
    private final VideoAdapter.HostWindowInset windowInset;

    /**
     * Read-only view of the item's state; every refresh calls these methods again instead of
     * caching their answers.
     */
    interface Host {
        DisplayMode getMode();

        IVideo getVideo();

        boolean isShown();
    }

    /**
     * Host backed by a view holder. Equality, hashing and string form depend only on the wrapped
     * holder, so two AdapterHosts over the same holder are equal.
     */
    static final class AdapterHost extends ProtectedBase implements Host {
        private final VideoAdapter.VideoViewHolder videoHolder;

        AdapterHost(VideoAdapter.VideoViewHolder adapterHolder) {
            videoHolder = adapterHolder;
        }

        @Override
        public DisplayMode getMode() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult gate = SwordProxy.proxy0Arg(this, 30691836754441L);
                if (gate.isSupported) {
                    return (DisplayMode) gate.result;
                }
            }
            return videoHolder.getDisplayMode();
        }

        @Override
        public IVideo getVideo() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult gate = SwordProxy.proxy0Arg(this, 30687541787144L);
                if (gate.isSupported) {
                    return (IVideo) gate.result;
                }
            }
            return videoHolder.getVideo();
        }

        @Override
        public boolean isShown() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult gate = SwordProxy.proxy0Arg(this, 30696131721738L);
                if (gate.isSupported) {
                    return ((Boolean) gate.result).booleanValue();
                }
            }
            // Shown means the holder reports a rendered first frame, so the entry stays hidden
            // until then.
            return videoHolder.isFirstFrameRendered();
        }

        private boolean fieldsEqual(Object other) {
            if (other == null) {
                return false;
            }
            Class otherClass = other.getClass();
            // The exact class comparison also rejects every other Host implementation.
            if (AdapterHost.class != otherClass) {
                return false;
            }
            return Arrays.equals(getEqualityFields(), ((AdapterHost) other).getEqualityFields());
        }

        @Override
        public final boolean equals(Object other) {
            return fieldsEqual(other);
        }

        @Override
        public final int hashCode() {
            return HashHelper.hashValues(AdapterHost.class, getEqualityFields());
        }

        @Override
        public final String toString() {
            // With an empty label string the output is just AdapterHost[], so the holder itself is
            // not printed.
            return ToStringHelper.formatFields(getEqualityFields(), AdapterHost.class, "");
        }

        private Object[] getEqualityFields() {
            return new Object[]{videoHolder};
        }
    }

    VideoViewHolderFullscreenEntry(
            View rootView,
            FrameLayout playerContainer,
            FullscreenControls controllerRef,
            VideoDisplayPolicy stateGateRef,
            VideoAdapter.HostWindowInset insetProvider,
            Host hostRef
    ) {
        itemView = rootView;
        container = playerContainer;
        controller = controllerRef;
        stateGate = stateGateRef;
        windowInset = insetProvider;
        host = hostRef;
    }

    /**
     * These static accessors are how the posted runnable reaches the host, the visibility check
     * and the layout of its enclosing entry.
     */
    static Host getHost(VideoViewHolderFullscreenEntry entry) {
        return entry.host;
    }

    static boolean checkModeShown(VideoViewHolderFullscreenEntry entry, DisplayMode mode) {
        return entry.isModeShown(mode);
    }

    static void layoutEntryPlayer(VideoViewHolderFullscreenEntry entry, DisplayMode mode) {
        entry.layoutPlayer(mode);
    }

    /**
     * Returns a {width, height} pair for laying out the mode's entry. A 1080x1920 overlay is used
     * as is. A 1920x1080 overlay fails the portrait check, so the item view is tried next. If that
     * also fails, the container's raw size is returned without validation and may be {0, 0} or
     * landscape.
     */
    int[] getModeSize(DisplayMode mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(mode, this, 30404073941006L);
            if (gate.isSupported) {
                return (int[]) gate.result;
            }
        }
        int[] size = getValidSize(getModeOverlay(mode));
        if (isValidSize(size)) {
            return size;
        }
        size = getValidSize(itemView);
        return isValidSize(size) ? size : getViewSize(container);
    }

    void onVisibilityChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30399778973709L).isSupported) {
            return;
        }
        // Both modes are refreshed on every call, so the entry of a mode the policy now rejects is
        // hidden.
        refreshMode(DisplayMode.FEED_NORMAL);
        refreshMode(DisplayMode.PORTRAIT_IMMERSIVE);
        // Logging comes after both refreshes, so the logged visibility reflects the new state.
        logEntry("visibility");
    }

    private void refreshMode(DisplayMode mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mode, this, 30408368908303L).isSupported) {
            return;
        }
        boolean shouldShow = shouldShowMode(mode);
        // Visibility is applied even when false so a previously shown entry gets hidden; layout
        // and the front checks run only for a shown entry.
        applyModeVisibility(mode, shouldShow);
        if (shouldShow) {
            layoutPlayer(mode);
            scheduleFrontChecks(mode);
        }
    }

    private boolean shouldShowMode(DisplayMode mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(mode, this, 30412663876104L);
            if (gate.isSupported) {
                return ((Boolean) gate.result).booleanValue();
            }
        }
        // The policy sees the host's current mode and the candidate mode. Both the policy and the
        // host's shown flag must agree before the entry appears.
        return stateGate.canDisplay(host.getMode(), mode) && host.isShown();
    }

    private void applyModeVisibility(DisplayMode mode, boolean shouldShow) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(mode, shouldShow, this, 30416958843401L).isSupported) {
            return;
        }
        // Only the two supported modes have an entry; any other mode leaves the controls
        // untouched.
        if (mode == DisplayMode.FEED_NORMAL) {
            controller.getFeedControls().setFullscreenEntryVisible(shouldShow);
        } else if (mode == DisplayMode.PORTRAIT_IMMERSIVE) {
            controller.getPortraitControls().setFullscreenEntryShown(shouldShow);
        }
    }

    /**
     * Each of the three posts decides independently when it runs, so a mode change in between
     * turns the remaining ones into no-ops without removing them.
     */
    private void scheduleFrontChecks(DisplayMode mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mode, this, 30425548777995L).isSupported) {
            return;
        }
        // Repeat the check right away and after two short delays
        scheduleBringToFront(mode, 0L);
        scheduleBringToFront(mode, 120L);
        scheduleBringToFront(mode, 360L);
    }

    private void scheduleBringToFront(final DisplayMode mode, long delayMs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(mode, delayMs, this, 30429843745292L).isSupported) {
            return;
        }
        // The target view is captured now. If the mode has no entry view, nothing is posted, and
        // the runnable keeps this same view even if the controls later return another.
        final View target = getModeView(mode);
        if (target == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Re-checks at run time because visibility and mode may change during the delay;
                // the entry is laid out and raised only if it is still visible and the host is
                // still in this mode.
                if (VideoViewHolderFullscreenEntry.checkModeShown(VideoViewHolderFullscreenEntry.this, mode)
                        && VideoViewHolderFullscreenEntry.getHost(VideoViewHolderFullscreenEntry.this).getMode() == mode) {
                    VideoViewHolderFullscreenEntry.layoutEntryPlayer(VideoViewHolderFullscreenEntry.this, mode);
                    target.bringToFront();
                }
            }
        };
        // A zero or negative delay uses post, which still queues the work on the view's message
        // queue instead of running it inline.
        if (delayMs <= 0L) {
            target.post(runnable);
        } else {
            target.postDelayed(runnable, delayMs);
        }
    }

    private void layoutPlayer(DisplayMode mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mode, this, 30438433679886L).isSupported) {
            return;
        }
        IVideo video = host.getVideo();
        Context context = itemView == null ? null : itemView.getContext();
        // Without a video or a context nothing is laid out, and the entry keeps whatever position
        // it had.
        if (context == null || video == null) {
            return;
        }
        if (mode == DisplayMode.FEED_NORMAL) {
            controller.getFeedControls().layoutFullscreenEntry(
                    video,
                    getModeSize(mode),
                    dpToPx(context, 25),
                    dpToPx(context, 34)
            );
        } else if (mode == DisplayMode.PORTRAIT_IMMERSIVE) {
            // In the non-proxied path getModeSize returns a freshly built array, so reducing its
            // height here alters no view.
            int[] size = getModeSize(mode);
            // Only the height shrinks by the bottom inset: a 1080x2340 layout with a 126 px inset
            // becomes 1080x2214.
            size[1] -= getInsetHeight();
            controller.getPortraitControls().adjustEntryPosition(
                    video,
                    size,
                    dpToPx(context, 25),
                    dpToPx(context, 32)
            );
        }
    }

    private int getInsetHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy0Arg(this, 30442728647183L);
            if (gate.isSupported) {
                return ((Integer) gate.result).intValue();
            }
        }
        return windowInset == null ? 0 : windowInset.getBottomInset();
    }

    /**
     * Used only by logEntry, so that modes without an entry are never asked for their visibility.
     */
    private boolean isSupportedMode(DisplayMode mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(mode, this, 30468498451469L);
            if (gate.isSupported) {
                return ((Boolean) gate.result).booleanValue();
            }
        }
        return mode == DisplayMode.FEED_NORMAL || mode == DisplayMode.PORTRAIT_IMMERSIVE;
    }

    private boolean isModeShown(DisplayMode mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(mode, this, 30421253810698L);
            if (gate.isSupported) {
                return ((Boolean) gate.result).booleanValue();
            }
        }
        // Any mode other than the two supported ones counts as not shown.
        return mode == DisplayMode.FEED_NORMAL
                ? controller.getFeedControls().isFullscreenEntryVisible()
                : (mode == DisplayMode.PORTRAIT_IMMERSIVE && controller.getPortraitControls().isEntryVisible());
    }

    private View getModeView(DisplayMode mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(mode, this, 30434138712589L);
            if (gate.isSupported) {
                return (View) gate.result;
            }
        }
        return mode == DisplayMode.FEED_NORMAL
                ? controller.getFeedControls().getFullscreenEntry()
                : (mode == DisplayMode.PORTRAIT_IMMERSIVE ? controller.getPortraitControls().getFullscreenEntryView() : null);
    }

    /**
     * The overlay is the layout whose size drives entry placement; the null returned for other
     * modes makes getViewSize report {0, 0}.
     */
    private View getModeOverlay(DisplayMode mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(mode, this, 30447023614984L);
            if (gate.isSupported) {
                return (View) gate.result;
            }
        }
        return mode == DisplayMode.FEED_NORMAL
                ? controller.getFeedControls().getPortraitNormalLayout()
                : (mode == DisplayMode.PORTRAIT_IMMERSIVE ? controller.getPortraitControls().getLayoutView() : null);
    }

    private int[] getViewSize(View target) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(target, this, 30459908516875L);
            if (gate.isSupported) {
                return (int[]) gate.result;
            }
        }
        // A null view reports {0, 0}, which isValidSize rejects.
        return target == null ? new int[]{0, 0} : new int[]{target.getWidth(), target.getHeight()};
    }

    private int[] getValidSize(View target) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(target, this, 30451318582281L);
            if (gate.isSupported) {
                return (int[]) gate.result;
            }
        }
        int[] size = getViewSize(target);
        // Accepts only positive sizes whose width does not exceed the height, so landscape
        // measurements become {0, 0}: 720x1280 passes, while 1280x720 does not.
        return isValidSize(size) && size[0] <= size[1] ? size : new int[]{0, 0};
    }

    private boolean isValidSize(int[] size) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy1Arg(size, this, 30455613549578L);
            if (gate.isSupported) {
                return ((Boolean) gate.result).booleanValue();
            }
        }
        // A null array or one shorter than two also counts as invalid.
        return size != null && size.length >= 2 && size[0] > 0 && size[1] > 0;
    }

    private int dpToPx(Context context, int dp) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult gate = SwordProxy.proxy2Arg(context, dp, this, 30472793418766L);
            if (gate.isSupported) {
                return ((Integer) gate.result).intValue();
            }
        }
        // Adding 0.5 before the int cast rounds to nearest for positive values: 25 dp at density
        // 2.75 is 68.75, plus 0.5 is 69.25, giving 69 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    private void logEntry(String reason) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(reason, this, 30464203484172L).isSupported) {
            return;
        }
        // Level 3 is Log.DEBUG, so everything below, host queries included, runs only when debug
        // logging is enabled for this tag.
        if (!Log.isLoggable("PuluVideoFullscreen", 3)) {
            return;
        }
        IVideo video = host.getVideo();
        DisplayMode mode = host.getMode();
        // A missing video logs -1 for its id and its original dimensions instead of failing.
        long videoId = video == null ? -1L : video.getId();
        int width = video == null ? -1 : video.getOriginVideoWidth();
        int height = video == null ? -1 : video.getOriginVideoHeight();
        // isSupportedMode is checked first, so modes without an entry log visible=false.
        boolean shown = isSupportedMode(mode) && isModeShown(mode);
        DebugLog.logDebugWithPrefix(
                "PuluVideoFullscreen",
                "entry source=" + reason
                        + ", videoId=" + videoId
                        + ", origin=" + width + "" + height
                        + ", mode=" + mode
                        + ", visible=" + shown
                        + ", landscape=" + VideoOrientationUtils.isLandscape(video)
        );
    }}
