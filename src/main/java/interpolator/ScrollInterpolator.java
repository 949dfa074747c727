package interpolator;

import android.view.animation.Interpolator;

/**
 * The page transitions' and scrollers' curve: a quintic ease-out, fast at the start and flat at
 * the end, as MenuCard scrolls.
 */
public class ScrollInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // 1 - (1 - t)^5: t 0 gives 0, t 1 gives 1, t 0.5 gives 0.96875.
        float f = t - 1.0f;
        return f * f * f * f * f + 1.0f;
    }
}
