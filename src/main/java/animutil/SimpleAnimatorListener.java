package animutil;

import android.animation.Animator;

/** An animator listener whose callbacks do nothing unless the implementer overrides them. */
public interface SimpleAnimatorListener extends Animator.AnimatorListener {

    /**
     * Implementers override only what they need; with no abstract method left it cannot be a
     * lambda.
     */
    @Override
    default void onAnimationStart(Animator animation) {
    }

    @Override
    default void onAnimationEnd(Animator animation) {
    }

    @Override
    default void onAnimationCancel(Animator animation) {
    }

    @Override
    default void onAnimationRepeat(Animator animation) {
    }
}
