/*
 * Tracks three red-dot flags (mine, works, score) for the audio score feature and broadcasts their
 * state over EventBus. initialize() or resume() loads a JSON switch from ConfigManager2. While the
 * switch is on, it queries the server on an IO thread and repeats the query from a main-thread
 * Handler timer. Each server result is compared with per-user read times in SettingPrefs, so a dot
 * shows until a mark or request call saves the current red-dot time for that entry. All state is
 * static and shared, and the timer and Rx results are delivered on the main thread. When
 * SwordSwitches.switches1 is set and the proxy reports a call as supported, many methods skip
 * their body or return the proxy's result instead.
 */
package pulu.recent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import entry.AudioScoreRedDotEvent;


import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.AudioScoreRedDotData;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.protocol.AudioScoreRedDotProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import user.EnvManager;

public final class AudioScoreRedDotManager {
    /**
     * Key of the JSON switch that loadConfig reads, holding an "enable" int and an "interval" in
     * seconds.
     */
    private static final ConfigKey switchConfigKey = new ConfigKey("pulu.switchparam.mine_works_reddot_config");

    /**
     * Main-looper handler for refreshRunnable, so config refreshes run on the same thread where
     * the Rx results are observed.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once by initialize(); resume() uses it to choose between a first initialize and a plain
     * refresh.
     */
    private static boolean initialized;
    /**
     * Config switch, true until a loaded config says otherwise; kept apart from enabled, which
     * tracks the server's answer.
     */
    private static boolean redDotEnabled = true;
    /**
     * Delay between refreshes, 300 s = 300000 ms until refreshConfig overwrites it from the
     * config.
     */
    private static long refreshIntervalMillis = TimeUnit.SECONDS.toMillis(300);
    /**
     * Time tag of the server red dot currently applied, or 0 when there is none; saveReadTime
     * stores it as an entry's read marker.
     */
    private static long redDotTime;

    /**
     * Last remoteRedDot value applied; together with redDotTime it lets applyRedDotFlags skip a
     * repeated identical server answer.
     */
    private static boolean enabled;
    /**
     * Each flag is true only when the server reports a dot and the stored read time for that entry
     * differs from redDotTime.
     */
    private static boolean mineRedDot;
    private static boolean worksRedDot;
    private static boolean scoreRedDot;

    /**
     * Non-null while a request is in flight, which blocks a second request of the same kind; reset
     * to null in onCompleted or onError.
     */
    private static Subscription scoreSubscription;
    private static Subscription redDotSubscription;

    /**
     * A single instance, so that removeCallbacks can cancel the pending tick before a new one is
     * posted.
     */
    private static final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            onRefreshTimer();
        }
    };

    /**
     * Immutable pair of the enable switch and the refresh interval in seconds, built by
     * loadConfig.
     */
    private static final class RedDotConfig {
        /**
         * Fallback used when the config string is empty or cannot be parsed.
         */
        private static final RedDotConfig DEFAULT = new RedDotConfig(true, 300);

        private final boolean enabled;
        private final long intervalSeconds;

        private RedDotConfig(boolean enabled, long intervalSeconds) {
            this.enabled = enabled;
            this.intervalSeconds = intervalSeconds;
        }

        static RedDotConfig getDefault() {
            return DEFAULT;
        }

        static boolean isEnabled(RedDotConfig config) {
            return config.enabled;
        }

        static long getIntervalSeconds(RedDotConfig config) {
            return config.intervalSeconds;
        }
    }

    static boolean isRedDotEnabled() {
        return redDotEnabled;
    }

    /**
     * These package-level setters and wrappers let the anonymous subscribers reach the static
     * state.
     */
    static void setScoreSubscription(Subscription s) {
        scoreSubscription = s;
    }

    static void setRedDotSubscription(Subscription s) {
        redDotSubscription = s;
    }

    /**
     * Each tick reloads the config, and refreshConfig posts the next tick only if red dots are
     * still enabled.
     */
    static void onRefreshTimer() {
        refreshConfig();
    }

    static void applyRedDot(boolean remoteRedDot, long newTime) {
        applyRedDotFlags(remoteRedDot, newTime);
    }

    /**
     * Reloads the config, then either shuts down (cancels the query, clears the flags, stops the
     * timer) or queries the server and schedules the next refresh.
     */
    private static void refreshConfig() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 38628936435721L).isSupported) {
            return;
        }
        RedDotConfig config = loadConfig();
        redDotEnabled = RedDotConfig.isEnabled(config);
        refreshIntervalMillis = TimeUnit.SECONDS.toMillis(RedDotConfig.getIntervalSeconds(config));
        Handler handler = mainHandler;
        // Removing first keeps at most one pending tick, even when resume() runs while a tick is
        // still queued.
        handler.removeCallbacks(refreshRunnable);
        // No tick is reposted here, so refreshing stops until resume() calls refreshConfig again.
        if (!redDotEnabled) {
            cancelRedDotRequest();
            updateRedDot(false);
            return;
        }
        // requestRedDot may only clear the flags when logged out; the next tick is scheduled
        // either way.
        requestRedDot();
        handler.postDelayed(refreshRunnable, refreshIntervalMillis);
    }

    /**
     * Unsubscribes a still-running red-dot query and drops the reference so requestRedDot can
     * start a new one.
     */
    private static void cancelRedDotRequest() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 38637526370315L).isSupported) {
            return;
        }
        if (redDotSubscription != null && !redDotSubscription.isUnsubscribed()) {
            redDotSubscription.unsubscribe();
        }
        redDotSubscription = null;
    }

    /**
     * Marks the score entry read locally, clears the dots, then asks the server to clear its red
     * dot; does nothing while the score dot is off.
     */
    public static void requestScoreRedDot() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 38620346500623L).isSupported) {
            return;
        }
        if (!scoreRedDot) {
            return;
        }
        // This must come before updateRedDot, which zeroes redDotTime; saveReadTime skips a time
        // of 0 or less.
        saveReadTime("pulu_audio_score_score_read_time_");
        // Clears all three flags, not only score, and posts an event if any of them was set.
        updateRedDot(false);
        // The server call needs a logged-in user and is skipped while an earlier clear is still in
        // flight.
        if (!EnvManager.isLoggedIn() || (scoreSubscription != null && !scoreSubscription.isUnsubscribed())) {
            return;
        }
        scoreSubscription = AudioScoreRedDotProtocol.clearRedDot2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult<Object>>() {
                    @Override
                    public void onCompleted() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38667591141898L).isSupported) {
                            return;
                        }
                        setScoreSubscription(null);
                    }

                    @Override
                    public void onNext(BaseResult<Object> result) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 38671886109195L).isSupported) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setScoreSubscription(null);
                        DebugLog.logErrorWithThrowable("AudioScoreRedDotManager", e);
                    }
                });
    }

    /**
     * Saves the current red-dot time as the mine entry's read marker and hides only that dot; a
     * no-op when it is already off.
     */
    public static void markMineRead() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 38611756566029L).isSupported) {
            return;
        }
        if (!mineRedDot) {
            return;
        }
        saveReadTime("pulu_audio_score_mine_read_time_");
        mineRedDot = false;
        // Posted directly, because applyRedDotFlags, which normally detects changes, does not run
        // here.
        postChangeEvent();
    }

    public static void markWorksRead() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 38616051533326L).isSupported) {
            return;
        }
        if (!worksRedDot) {
            return;
        }
        saveReadTime("pulu_audio_score_works_read_time_");
        worksRedDot = false;
        postChangeEvent();
    }

    public static boolean isMineRedDot() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 38594576696841L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return mineRedDot;
    }

    public static boolean isWorksRedDot() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 38598871664138L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return worksRedDot;
    }

    public static boolean isScoreRedDot() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 38603166631435L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return scoreRedDot;
    }

    public static long getRedDotTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 38607461598732L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return redDotTime;
    }

    /**
     * Example: {"enable":1,"interval":10} gives enabled with a 30 s interval, and an empty string
     * gives the default of enabled with 300 s.
     */
    private static RedDotConfig loadConfig() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 38633231403018L);
            if (proxyResult.isSupported) {
                return (RedDotConfig) proxyResult.result;
            }
        }
        String json = ConfigManager2.getInstance().getString(switchConfigKey);
        if (TextUtils.isEmpty(json)) {
            return RedDotConfig.getDefault();
        }
        try {
            JSONObject object = new JSONObject(json);
            // Only exactly 1 enables red dots; a missing key defaults to 1, while 0 or 2 disables
            // them.
            boolean newRedDotEnabled = object.optInt("enable", 1) == 1;
            long intervalSeconds = object.optLong("interval", 300);
            // Lower bound of 30 s for the timer: 10 becomes 30, and 600 stays 600.
            if (intervalSeconds < 30) {
                intervalSeconds = 30;
            }
            return new RedDotConfig(newRedDotEnabled, intervalSeconds);
        } catch (Exception e) {
            return RedDotConfig.getDefault();
        }
    }

    /**
     * Starts the server query unless red dots are disabled or the user is logged out, in which
     * case the flags are cleared; a query already in flight is left to finish.
     */
    private static void requestRedDot() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 38624641468424L).isSupported) {
            return;
        }
        if (!redDotEnabled || !EnvManager.isLoggedIn()) {
            updateRedDot(false);
            return;
        }
        if (redDotSubscription != null && !redDotSubscription.isUnsubscribed()) {
            return;
        }
        redDotSubscription = AudioScoreRedDotProtocol.queryRedDot2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult<AudioScoreRedDotData>>() {
                    @Override
                    public void onCompleted() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38753490488846L).isSupported) {
                            return;
                        }
                        setRedDotSubscription(null);
                    }

                    @Override
                    public void onNext(BaseResult<AudioScoreRedDotData> result) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 38757785456143L).isSupported) {
                            return;
                        }
                        // Checked again on delivery, since the config may have turned red dots off
                        // after the query started.
                        if (!isRedDotEnabled()) {
                            return;
                        }
                        // A status other than 1, or missing data, is dropped and leaves the
                        // current flags as they are.
                        if (result == null || result.getStatus() != 1 || result.getData() == null) {
                            return;
                        }
                        AudioScoreRedDotData data = result.getData();
                        applyRedDot(data.hasRedDot(), data.getRedDotTime());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setRedDotSubscription(null);
                        DebugLog.logErrorWithThrowable("AudioScoreRedDotManager", e);
                    }
                });
    }

    /**
     * Appends the current user id to the base key, so read times are kept per account.
     */
    private static String buildPrefKey(String baseKey) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(baseKey, null, 38659001207304L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return baseKey + EnvManager.getUserId();
    }

    /**
     * Persists redDotTime under the per-user key; nothing is written when no red dot is current.
     */
    private static void saveReadTime(String baseKey) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(baseKey, null, 38654706239503L).isSupported) {
            return;
        }
        if (redDotTime <= 0) {
            return;
        }
        SettingPrefs.getInstance().saveLong(buildPrefKey(baseKey), redDotTime);
    }

    /**
     * Example: newTime 500 with a stored 500 gives false; a stored 400, or nothing stored (read as
     * 0), gives true; a newTime of 0 always gives true.
     */
    private static boolean isReadTimeChanged(String baseKey, long newTime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(baseKey, newTime, null, 38650411272206L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (newTime <= 0) {
            return true;
        }
        long lastReadTime = SettingPrefs.getInstance().readLong(buildPrefKey(baseKey), 0);
        return lastReadTime != newTime;
    }

    /**
     * Runs the first refresh once; later calls return at once because initialized stays true.
     */
    public static void initialize() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 38581691794446L).isSupported) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        refreshConfig();
    }

    /**
     * The first call delegates to initialize(); after that, each call reloads the config, queries
     * again and restarts the timer.
     */
    public static void resume() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 38585986761743L).isSupported) {
            return;
        }
        if (!initialized) {
            initialize();
            return;
        }
        refreshConfig();
    }

    /**
     * Applies a result with time 0; passing false clears all flags and redDotTime.
     */
    private static void updateRedDot(boolean remoteRedDot) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(remoteRedDot, null, 38641821337612L).isSupported) {
            return;
        }
        applyRedDotFlags(remoteRedDot, 0);
    }

    /**
     * Recomputes the three flags from a server result and posts one event only when at least one
     * flag flips.
     */
    private static void applyRedDotFlags(boolean remoteRedDot, long newTime) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(remoteRedDot, newTime, null, 38646116304909L).isSupported) {
            return;
        }
        // The same positive answer with the same time was already applied, so the stored read
        // times are not read again.
        if (remoteRedDot && enabled && redDotTime == newTime) {
            return;
        }
        boolean oldMine = mineRedDot;
        boolean oldWorks = worksRedDot;
        boolean oldScore = scoreRedDot;
        enabled = remoteRedDot;
        // With no remote dot redDotTime returns to 0, so a later saveReadTime writes nothing.
        redDotTime = remoteRedDot ? newTime : 0;
        // Example: newTime 700 with a stored mine time of 700 and a works time of 600 gives mine
        // false and works true.
        mineRedDot = remoteRedDot && isReadTimeChanged("pulu_audio_score_mine_read_time_", newTime);
        worksRedDot = remoteRedDot && isReadTimeChanged("pulu_audio_score_works_read_time_", newTime);
        scoreRedDot = remoteRedDot && isReadTimeChanged("pulu_audio_score_score_read_time_", newTime);
        if (oldMine != mineRedDot || oldWorks != worksRedDot || oldScore != scoreRedDot) {
            postChangeEvent();
        }
    }

    /**
     * Broadcasts a snapshot of all three flags on the default EventBus, from the calling thread.
     */
    private static void postChangeEvent() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 38663296174601L).isSupported) {
            return;
        }
        EventBus.getDefault().post(new AudioScoreRedDotEvent(mineRedDot, worksRedDot, scoreRedDot));
    }
}
