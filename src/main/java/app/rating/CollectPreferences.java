/*
 * Decides when to show the app-market rating dialog, from one process-wide instance. Three stored
 * settings gate it: an enabled flag, a close count below 3, and more than seven days since the
 * stored last-show time. While the gates are open, resumeTiming and pauseTiming add foreground
 * time to an in-memory total. showDialogIfNeeded shows ScoreDialog on the current MediaActivity
 * once 15 minutes have built up, or at once when forceShow is set. When SwordProxy reports
 * support, each method returns the proxy's result instead of running its body.
 */
package app.rating;

import android.text.TextUtils;

import app.dialog3.ScoreDialog;
import app.throttle2.Throttle;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.page.DialogWebActivity;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 应用市场评分弹窗：累计使用时长与至少间隔7天再显示规则
 */
public class CollectPreferences {
    /**
     * forceShow bypasses only the 15-minute usage threshold, not the stored gates.
     */
    private boolean forceShow = false;
    /**
     * Wall-clock start of the span being timed, or 0 while paused.
     */
    private long resumeTime = 0;
    /**
     * Held only in memory, so it restarts at 0 in a new process.
     */
    private long accumulatedTime = 0;
    private static final CollectPreferences INSTANCE = new CollectPreferences();

    private CollectPreferences() {
    }

    static public CollectPreferences getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 42215234181132L);
            if (result.isSupported) {
                return (CollectPreferences) result.result;
            }
        }
        return INSTANCE;
    }

    private boolean shouldShowDialog() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 42228119083023L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!SettingPrefs.getInstance().readBoolean("marketScoreDialogShow", true)) {
            return false;
        }
        if (SettingPrefs.getInstance().readInt("ScoreDialogCloseCount", 0) >= 3) {
            return false;
        }
        long lastShowTime = SettingPrefs.getInstance().readLong("ScoreDialogShowTime", 0);
        // 7*24*3600*1000 is 604,800,000, which fits in an int, so the int arithmetic does not
        // overflow before it widens to long.
        long oneWeek = 7 * 24 * 3600 * 1000;
        // Example: shown at T and checked at T+8 days gives 691,200,000, which is more than a
        // week, so the dialog is allowed. Math.abs also blocks it when the stored time lies up to
        // a week ahead of the clock. The default of 0 lets any current clock pass.
        long timeDiff = Math.abs(System.currentTimeMillis() - lastShowTime);
        if (timeDiff <= oneWeek) {
            return false;
        }
        return true;
    }

    /**
     * Also folds the running span into accumulatedTime and restarts it at now, so the same time is
     * not counted twice by a later call. This method does not record the show time;
     * setLastShowTime stores it.
     */
    public void showDialogIfNeeded() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 42249593920012L).isSupported) {
                return;
            }
        }
        if (!shouldShowDialog()) {
            return;
        }

        if (!forceShow) {
            if (resumeTime > 0) {
                accumulatedTime += System.currentTimeMillis() - resumeTime;
                resumeTime = System.currentTimeMillis();
            }

            // 15*60*1000 is 900,000 ms; while paused (resumeTime 0), only spans already added
            // count.
            if (accumulatedTime < 15 * 60 * 1000) {
                return;
            }
        }
        new ScoreDialog(MediaActivity.current()).show();
    }

    /**
     * Stores one more close; from the third close on, shouldShowDialog returns false until the
     * stored count changes.
     */
    public void incrementCloseCount() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 42236709018121L).isSupported) {
                return;
            }
        }
        int count = SettingPrefs.getInstance().readInt("ScoreDialogCloseCount", 0);
        SettingPrefs.getInstance().saveInt("ScoreDialogCloseCount", count + 1);
    }

    /**
     * Skips when Throttle.isRapidTap(500) reports a rapid repeat, when the source is "video", or
     * while DialogWebActivity reports a visible dialog.
     */
    public void onSourceChanged(String pageSource) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(pageSource, this, 42253888887309L).isSupported) {
                return;
            }
        }
        if (Throttle.isRapidTap(500)) {
            return;
        }

        if (TextUtils.equals(pageSource, "video")) {
            return;
        }

        if (DialogWebActivity.isDialogVisible()) {
            return;
        }
        showDialogIfNeeded();
    }

    /**
     * Adds the open span to the total and marks the timer stopped. A second call adds nothing
     * because resumeTime is already 0. While the gates are closed, no time is recorded.
     */
    public void pauseTiming() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 42223824115726L).isSupported) {
                return;
            }
        }
        if (!shouldShowDialog()) {
            return;
        }
        if (resumeTime > 0) {
            accumulatedTime += System.currentTimeMillis() - resumeTime;
            resumeTime = 0;
        }
    }

    /**
     * Overwrites resumeTime, so two calls with no pause between them drop the time since the first
     * call.
     */
    public void resumeTiming() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 42219529148429L).isSupported) {
                return;
            }
        }
        if (!shouldShowDialog()) {
            return;
        }
        resumeTime = System.currentTimeMillis();
    }

    public void setForceShow(boolean forceShow) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(forceShow, this, 42245298952715L).isSupported) {
                return;
            }
        }
        this.forceShow = forceShow;
    }

    public void setDialogEnabled(boolean enabled) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(enabled, this, 42232414050824L).isSupported) {
                return;
            }
        }
        // The stored flag that shouldShowDialog reads; when it is unset the dialog counts as
        // enabled.
        SettingPrefs.getInstance().saveBoolean("marketScoreDialogShow", enabled);
    }

    public void setLastShowTime(long time) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(time, this, 42241003985418L).isSupported) {
                return;
            }
        }
        // The seven-day gate measures from this value against System.currentTimeMillis, so it must
        // be in the same epoch milliseconds.
        SettingPrefs.getInstance().saveLong("ScoreDialogShowTime", time);
    }
}
