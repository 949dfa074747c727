/*
 * Shows a pinch-gesture guide on the feed player at most once, storing a "shown" flag in the
 * private preference file "pulu_video_player_pref" and then re-applying the FEED_NORMAL layout
 * sizes a few times while the view settles. showGuideIfNeeded checks the player, the Host's video
 * and state, and the stored flag, then writes the flag, lays out and shows the guide, schedules
 * re-checks and notifies the Host. Each method first runs the SwordProxy check and returns early,
 * or returns the proxy result, when it reports isSupported.
 */
package com.zaltatro.pulu.video.fullscreen.controller;

import android.content.Context;
import android.view.View;

import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import ui.fullscreen.FeedControls;

/**
 * 捏合手势引导控制器：管理引导的展示、已展示标志与状态检查
 */
public final class VideoPinchGuideController {

    /**
     * Supplies the current video, display mode and per-mode sizes; onGuideShown is called after
     * the guide has been displayed.
     */
    public interface Host {
        void onGuideShown();

        IVideo getVideo();

        DisplayMode getState();

        int[] getModeSizes(DisplayMode mode);
    }

    private final Context context;
    private final FeedControls player;
    private final Host host;

    public VideoPinchGuideController(Context ctx, FeedControls controls, Host callback) {
        // Only the application context is kept, so the caller's context is not retained; a null
        // context turns markGuideShown into a no-op and makes isGuideShown report false.
        this.context = ctx == null ? null : ctx.getApplicationContext();
        this.player = controls;
        this.host = callback;
    }

    private DisplayMode resolveState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 29459181122058L);
            if (proxy.isSupported) {
                return (DisplayMode) proxy.result;
            }
        }
        // With no host the state counts as FEED_NORMAL, so that check in showGuideIfNeeded passes.
        return (host == null) ? DisplayMode.FEED_NORMAL : host.getState();
    }

    public void markGuideShown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29437706285069L).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // apply() writes in the background, but the in-memory preference is updated at once, so a
        // following isGuideShown call already sees true.
        context.getSharedPreferences("pulu_video_player_pref", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("pulu_video_pinch_guide_shown", true)
                .apply();
    }

    private boolean isGuideShown() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 29454886154761L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        return context != null
                && context.getSharedPreferences("pulu_video_player_pref", Context.MODE_PRIVATE)
                .getBoolean("pulu_video_pinch_guide_shown", false);
    }

    public void showGuideIfNeeded() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29429116350475L).isSupported) {
            return;
        }
        IVideo current = (host == null) ? null : host.getVideo();
        // All five conditions must hold; the preference read comes last, so it runs only when the
        // player, video and mode checks have passed.
        boolean needGuide = player != null
                && player.isFeedVisible()
                && current != null
                && resolveState() == DisplayMode.FEED_NORMAL
                && !isGuideShown();
        if (needGuide) {
            // 先写入已展示标志，再应用目标尺寸，并延迟复查几次
            markGuideShown();
            // Content is laid out with the FEED_NORMAL sizes before showPinchGuide is called.
            applyVideoConfig();
            player.showPinchGuide();
            scheduleChecks();
            notifyHost();
        }
    }

    private void scheduleChecks() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29442001252366L).isSupported) {
            return;
        }
        // Each delay is measured from this call, not chained, so the passes run at about 0, 120
        // and 360 ms rather than at 0, 120 and 480 ms.
        scheduleCheck(0L);
        scheduleCheck(120L);
        scheduleCheck(360L);
    }

    private void scheduleCheck(long delayMs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(delayMs, this, 29446296219663L).isSupported) {
            return;
        }
        // The runnables go on the portrait normal layout's queue; if the player or that layout is
        // missing, no check is scheduled.
        View target = (player == null) ? null : player.getPortraitNormalLayout();
        if (target == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // State is read again when the task runs, because the mode or visibility may have
                // changed during the delay; the sizes are re-applied only if the layout is still
                // visible and in FEED_NORMAL.
                if (target.getVisibility() == View.VISIBLE
                        && stateOf(VideoPinchGuideController.this) == DisplayMode.FEED_NORMAL) {
                    applyConfigOf(VideoPinchGuideController.this);
                }
            }
        };
        // A zero or negative delay uses post, which runs on a later pass of the UI loop instead of
        // running inline.
        if (delayMs <= 0L) {
            target.post(runnable);
        } else {
            target.postDelayed(runnable, delayMs);
        }
    }

    private void notifyHost() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29463476089355L).isSupported) {
            return;
        }
        if (host != null) {
            host.onGuideShown();
        }
    }

    private void applyVideoConfig() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29450591187464L).isSupported) {
            return;
        }
        if (player != null && host != null) {
            player.layoutPinchGuideContent(host.getVideo(), host.getModeSizes(DisplayMode.FEED_NORMAL));
        }
    }

    /**
     * Only the pinch guide is hidden through the player; nothing else is paused here.
     */
    public void pausePlayer() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29433411317772L).isSupported) {
            return;
        }
        if (player != null) {
            player.hidePinchGuide();
        }
    }

    /**
     * Static bridges that let the anonymous Runnable reach the private resolveState and
     * applyVideoConfig.
     */
    static DisplayMode stateOf(VideoPinchGuideController instance) {
        return instance.resolveState();
    }

    static void applyConfigOf(VideoPinchGuideController instance) {
        instance.applyVideoConfig();
    }
}
