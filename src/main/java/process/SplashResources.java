/*
 * Returns the bg_splash_beta drawable resource id as the splash background.
 */
package process;

import com.zaltatro.common.R;

public class SplashResources {

    public static int getSplashBackground() {
        return R.drawable.bg_splash_beta;
    }
}
