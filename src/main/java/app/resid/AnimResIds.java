package app.resid;

import com.zaltatro.common.R;

/** The start screen's enter and exit animations. */
public final class AnimResIds {
    /**
     * The fields are not final, so other code can assign different animations at run time.
     */
    public static int enterAnim = R.anim.fore_splash_fade_in;

    public static int exitAnim = R.anim.fore_splash_fade_out;
}
