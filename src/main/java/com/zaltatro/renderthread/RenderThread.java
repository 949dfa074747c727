package com.zaltatro.renderthread;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Starts the page transitions' view animations. The animator runs on the view's own thread; the
 * sync switch, read from config at start, says whether the animation keeps in step with the
 * frames the UI thread draws, which a ViewPropertyAnimator always does.
 */
public class RenderThread {

    private static volatile boolean sync = true;

    public static void setSync(boolean sync) {
        RenderThread.sync = sync;
    }

    /** Starts the animator built for the view. */
    public static void startAnimator(View view, ViewPropertyAnimator animator) {
        if (animator != null) {
            animator.start();
        }
    }

    public static void startAnimation(View view, ViewPropertyAnimator animator) {
        startAnimator(view, animator);
    }

    public static void animate(View view, ViewPropertyAnimator animator) {
        startAnimator(view, animator);
    }
}
