/*
 * Switches a FragmentActivity's window into landscape immersive fullscreen for a WebView and puts
 * it back afterwards. enterFullscreen saves the window's system UI state into uiHelper, applies
 * fullscreen flags, cutout mode and landscape orientation, and sets attached; pauseFullscreen and
 * resumeFullscreen then hide or show the fullscreen WebView while restoring or reapplying the
 * window state, and exitFullscreen restores the saved state and clears attached. Pause, resume and
 * exit do nothing unless enterFullscreen succeeded first. Each method first defers to SwordProxy
 * when it reports a supported result.
 */
package com.zaltatro.android.app.flexowebview.utils;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.common.utils.DisplayUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

import userdata.SystemUiStateHolder;

/**
 * Helper to manage host Activity for WebView fullscreen mode.
 */
public class WebViewFullscreenHelper {

    /**
     * Holds the system UI state captured by enterFullscreen so pause and exit can put it back.
     */
    private final SystemUiStateHolder uiHelper = new SystemUiStateHolder();
    /**
     * Read once when the helper is built, so this instance keeps the value it saw at construction.
     */
    private final boolean keepSystemUi = DisplayUtils.shouldKeepSystemUiHidden();
    /**
     * True only between a successful enterFullscreen and the next successful exitFullscreen;
     * pause, resume and exit all return early while it is false.
     */
    private boolean attached;

    private void hideSystemUi(FragmentActivity activity) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(activity, this, 11716670957583L).isSupported) {
            return;
        }
        Window window = activity != null ? activity.getWindow() : null;
        if (window != null) {
            // Hides the status and navigation bars while letting content lay out beneath them;
            // with IMMERSIVE_STICKY an edge swipe shows the bars briefly and they hide again by
            // themselves.
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Gives false for every URL unless the SwordProxy branch supplies a result.
     */
    public static boolean isFullscreenUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 11703786055692L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return false;
    }

    private void setLandscapeFullscreen(FragmentActivity activity) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(activity, this, 11712375990286L).isSupported) {
            return;
        }
        Window window = activity != null ? activity.getWindow() : null;
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        WindowManager.LayoutParams lp = window.getAttributes();
        // SHORT_EDGES lets the page draw into a display cutout on the short edges, which in
        // landscape are the left and right sides.
        lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);

        hideSystemUi(activity);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void enterFullscreen(FragmentActivity activity) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(activity, this, 11708081022989L).isSupported) {
            return;
        }
        Window window = activity != null ? activity.getWindow() : null;
        // A null activity or window leaves attached false, so later pause, resume and exit calls
        // are ignored.
        if (activity == null || window == null) {
            return;
        }

        // The state is saved before any flag changes, so the later restore calls return the window
        // to how it looked before fullscreen.
        uiHelper.save(activity);
        setLandscapeFullscreen(activity);
        attached = true;
    }

    public void pauseFullscreen(FragmentActivity activity, WebView fullscreenWebView) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(activity, fullscreenWebView, this, 11725260892681L).isSupported) {
            return;
        }
        if (!attached) {
            return;
        }

        // A finishing activity is left alone, and attached stays true.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Puts back the saved system UI and hides the WebView without clearing attached, so
        // resumeFullscreen can reapply fullscreen afterwards.
        uiHelper.restore(activity);
        if (fullscreenWebView != null) {
            fullscreenWebView.setVisibility(View.INVISIBLE);
        }
    }

    public void resumeFullscreen(FragmentActivity activity, WebView fullscreenWebView) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(activity, fullscreenWebView, this, 11720965925384L).isSupported) {
            return;
        }
        if (!attached) {
            return;
        }

        if (activity == null) {
            return;
        }

        // Reapplies flags, cutout mode, immersive visibility and landscape orientation; unlike
        // pause and exit, a finishing activity is not skipped here.
        setLandscapeFullscreen(activity);
        if (keepSystemUi) {
            hideSystemUi(activity);
        }

        if (fullscreenWebView != null) {
            fullscreenWebView.setVisibility(View.VISIBLE);
        }
    }

    public void exitFullscreen(FragmentActivity activity) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(activity, this, 11729555859978L).isSupported) {
            return;
        }
        if (!attached) {
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Restores the saved window state and clears attached, so another enterFullscreen is
        // needed before pause or resume act again; a finishing activity is skipped and keeps
        // attached true.
        uiHelper.restore(activity);
        attached = false;
    }

}
