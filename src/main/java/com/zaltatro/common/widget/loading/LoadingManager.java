package com.zaltatro.common.widget.loading;

import com.zaltatro.common.utils.SystemUtils;

import java.util.concurrent.TimeUnit;

/**
 * The loading views' shared settings: how long a loading view waits before it counts as slow
 * (LoadingConfig's range), how many loadings are tracked, and the screen width for bound checks.
 */
public class LoadingManager {

    /**
     * Read once when the class loads. A later change of screen width shows here only if it is
     * assigned again.
     */
    public static int screenWidth = SystemUtils.getScreenWidth();

    private static final LoadingManager instance = new LoadingManager();

    public static LoadingManager getInstance() {
        return instance;
    }

    /** The slow-loading wait in seconds, packed as TimeSpec does (low byte). */
    public int getTimeSpec() {
        long[] range = LoadingConfig.getTimeoutRange(true);
        // The two ends of the range are added in ms, then truncated to whole seconds. For example,
        // 3000 + 2500 ms gives 5.
        return TimeSpec.toShort((int) TimeUnit.MILLISECONDS.toSeconds(range[0] + range[1]));
    }

    /** No limit is configured: 0. */
    public int getLoadingLimit() {
        return 0;
    }
}
