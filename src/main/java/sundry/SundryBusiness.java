package sundry;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.android.sword.patch.SwordPatchUtil;

import app.AppState;

/**
 * The idle-time odd jobs of the main process, started once the first screen is idle: the sword patch
 * check (SwordPatchUtil.checkSword), run again after the interval it returns while that is above zero.
 */
public class SundryBusiness {
    private static final SundryBusiness instance = new SundryBusiness();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main looper. Each run schedules the next, so there is at most one chain.
     */
    private final Runnable swordCheck = new Runnable() {
        @Override
        public void run() {
            int delay = SwordPatchUtil.INSTANCE.checkSword(AppState.getContext());
            if (delay > 0) {
                // The returned interval is taken as milliseconds; zero or less ends the repeats.
                handler.postDelayed(this, delay);
            }
        }
    };

    public static SundryBusiness getInstance() {
        return instance;
    }

    public void start() {
        // Drops a pending repeat, so calling start twice does not run two chains.
        handler.removeCallbacks(swordCheck);
        // The first check runs at once on the calling thread.
        swordCheck.run();
    }
}
