package app.animation.listeners;

import android.animation.AnimatorListenerAdapter;

/**
 * No-op animator listener, the Animator counterpart of EmptyAnimationListener: subclass it and
 * override only the callbacks you need.
 */
public class AnimatorCallbacks extends AnimatorListenerAdapter {
}
