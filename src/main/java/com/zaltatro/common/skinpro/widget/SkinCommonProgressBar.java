/*
 * Shows a progress bar whose drawable follows the current skin color, and also times page loads
 * and reports them through an H5LoadingApmHelper. A timing session starts when the bar is drawn
 * with progress other than 100 or becomes visible again; beginTimer then records the start times
 * and creates the helper on the UI thread. Callers feed the mark and set methods with
 * elapsedRealtime stamps, context strings and crash-retry values, which sit in fields until the
 * session ends. stopTimer ends it when the bar is detached, when a visibility change restarts it,
 * or once both page1203Time and pagerFinishedTime are set. It copies and clears the fields, picks
 * start and end times by priority and hands everything to the helper. Creating and reporting a
 * session both require PageTimingStats.debugEnabled, while the skin drawable handling does not.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.IntRange;

import app.h5.H5LoadingApmHelper;
import app.page3.DeviceInfo2;
import app.ui.config.SkinColorKey;
import app.webstat.PageTimingStats;
import app.webstat.WebViewStats;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.SkinManager;

public class SkinCommonProgressBar extends ProgressBar implements ISkinViewUpdate {
    private final String tag = "SkinCommonProgressBar";
    /**
     * Helper for the current session, created in beginTimer and filled in stopTimer. It is set
     * back to null only after a report whose helper has a start URL; while it is null, stopTimer
     * has nothing to report.
     */
    private H5LoadingApmHelper statistics = null;
    /**
     * Stays false until the first stopTimer report, so getWebViewLoadedTime gives the WebView cost
     * to the first report made by this bar only; later reports get a zero offset.
     */
    private boolean webViewLoaded = false;
    /**
     * Set when beginTimer creates a session and cleared when the stopTimer runnable runs; onDraw
     * checks it so that redraws do not start a second session.
     */
    private boolean timerStarted = false;
    /**
     * While true, onDraw starts no session; setReleased sets it and clearTimerPaused clears it,
     * and beginTimer calls clearTimerPaused.
     */
    private boolean timerPaused = false;

    private String fo = "";
    /**
     * Set when the bar turns INVISIBLE so that the next return to visible is ignored instead of
     * ending and restarting the session.
     */
    private boolean skipNextVisible = false;
    private String startUrl;
    private long fragmentInitTime;
    private long fragmentInitTime2;
    private long viewCreatedTime;
    private long viewCreatedEndTime;
    private long pagerStartedTime;
    private long page1203Time;
    private long pagerFinishedTime;
    private long startTime;
    private long startTimeTm;
    private long exitTime;
    private long clientInfoCostTime;
    private int isCrashRetry = 0;
    private int crashRetryCount = 0;
    /**
     * Query string built by appendQueryParam; clearStatisticsTimes does not reset it, so pairs
     * carry over into later reports. Being volatile, each read sees the latest written string.
     */
    private volatile String queryParams = "";

    private String extraData = "";
    private String svar2 = "";
    private Runnable delayedReminder;
    /**
     * While true the bar is fully see-through and applyProgressStyle leaves its drawable
     * untouched.
     */
    private boolean transparent = false;
    /**
     * One handler shared by every instance and bound to the main looper, so the long-time reminder
     * runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private void scheduleLongTimeReminder() {
        // As in most methods here, the body runs only when the SwordSwitches table is null or the
        // proxy reports the call as not supported; otherwise the body is skipped.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179791627120660L).isSupported) {
            // Switches the bar to the long-time style if stopTimer does not remove this runnable
            // within 10 seconds (10 * 1000 ms); each call replaces the stored runnable.
            delayedReminder = new Runnable() {
                @Override
                public void run() {
                    applyProgressStyle(R.drawable.kg_web_progress_long_time_bar_style);
                }
            };
            if (mainHandler != null) {
                mainHandler.postDelayed(delayedReminder, 10 * 1000);
            }
        }
    }

    private void startTimer() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179795922087957L).isSupported) {
            // Always asks for the 10-second reminder; the session itself is set up on the UI
            // thread by beginTimer.
            beginTimer(true);
        }
    }

    private Drawable getProgressBarBgDrawable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 179778742218769L);
            if (proxy0Arg.isSupported) {
                return (Drawable) proxy0Arg.result;
            }
        }
        // Starts from the current progress drawable as a LayerDrawable; with no drawable, or one
        // missing the progress or secondaryProgress layer, a newly built default is returned
        // instead.
        LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();
        if (progressDrawable == null) {
            return createDefaultProgressDrawable();
        }
        Drawable progressBgDrawable = progressDrawable.findDrawableByLayerId(android.R.id.progress);
        if (progressBgDrawable == null) {
            return createDefaultProgressDrawable();
        }
        Drawable secondaryProgressBgDrawable = progressDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        if (secondaryProgressBgDrawable == null) {
            return createDefaultProgressDrawable();
        }
        // Tints the progress layer with the color filter for the skin's COMMON_WIDGET color, so a
        // skin change recolors the fill without loading another resource.
        progressBgDrawable.setColorFilter(SkinManager.getInstance().getColorFilter(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET)));
        progressDrawable.setDrawableByLayerId(0, progressBgDrawable);
        return progressDrawable;
    }

    private long getWebViewLoadedTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 179821691892243L);
            if (proxy0Arg.isSupported) {
                return ((Long) proxy0Arg.result).longValue();
            }
        }
        if (DebugLog.isDebug()) {
            Log.d(this.tag, "mWebViewLoaded: " + this.webViewLoaded);
        }
        // Returns the WebView cost from WebViewStats only before the first report; stopTimer sets
        // webViewLoaded right after reading this, so every later call returns 0.
        if (!this.webViewLoaded) {
            return WebViewStats.getWebViewCost();
        }
        return 0;
    }

    private void reportIfReady() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 179808806990352L).isSupported) {
            return;
        }
        // When both end markers are set the session is reported at once; setPage1203Time and
        // markPagerFinished both call this, so whichever of the two arrives second triggers the
        // report.
        if (this.page1203Time > 0 && this.pagerFinishedTime > 0) {
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "1203时间及pagerFinish时间已经获取, 直接上报黄菊");
            }
            stopTimer(true);
        }
    }

    public void markViewCreated() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179705727773712L).isSupported) {
            // Uses elapsedRealtime, which counts from boot including deep sleep and ignores
            // wall-clock changes, the same clock as the other mark methods.
            this.viewCreatedTime = SystemClock.elapsedRealtime();
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "viewCreatedTime: " + this.viewCreatedTime);
            }
        }
    }

    public void beginTimer(final boolean withReminder) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(withReminder, this, 179800217055254L).isSupported) {
            // The work runs on the UI thread; the reminder is scheduled before the debugEnabled
            // check, so it is posted even when no session is created.
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (withReminder) {
                        scheduleLongTimeReminder();
                    }
                    if (!PageTimingStats.debugEnabled) {
                        return;
                    }
                    // Marking the session started and clearing the pause first keeps onDraw from
                    // starting another session on the next frame.
                    timerStarted = true;
                    clearTimerPaused();
                    // Puts back the normal style, replacing a long-time style left by an earlier
                    // session's reminder.
                    applyProgressStyle(R.drawable.kg_web_progress_bar_style);
                    if (DebugLog.isDebug()) {
                        DebugLog.e(SkinCommonProgressBar.this.tag, "[only] startTimer 开始一个黄菊");
                    }
                    try {
                        // The scenario id comes from the page this view belongs to; if this or the
                        // helper constructor throws, the error is only logged, no start times are
                        // set and statistics keeps its earlier value.
                        int scenario = DeviceInfo2.pageIdOfView(SkinCommonProgressBar.this);
                        statistics = new H5LoadingApmHelper(scenario);
                        startTime = SystemClock.elapsedRealtime();
                        // startTime is on the elapsedRealtime clock for interval math, while
                        // startTimeTm keeps the wall-clock start returned by getStartTimeTm.
                        startTimeTm = System.currentTimeMillis();
                        if (DebugLog.isDebug()) {
                            DebugLog.e(SkinCommonProgressBar.this.tag, "startTimer startTime: " + startTime);
                        }
                    } catch (Exception e) {
                        if (DebugLog.isDebug()) {
                            DebugLog.i("SkinCommonProgressBar new Timer e: ", e.toString());
                        }
                        DebugLog.printException(e);
                    }
                }
            });
        }
    }

    public void clearStatisticsTimes() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179744382479889L).isSupported) {
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "clearStatisticsTime");
            }
            // Times and the two context strings are reset only while a helper exists; startUrl,
            // fo, queryParams and the crash-retry values are never reset here.
            if (this.statistics != null) {
                this.fragmentInitTime = 0;
                this.fragmentInitTime2 = 0;
                this.viewCreatedTime = 0;
                this.viewCreatedEndTime = 0;
                this.pagerStartedTime = 0;
                this.page1203Time = 0;
                this.pagerFinishedTime = 0;
                this.startTime = 0;
                this.exitTime = 0;
                this.clientInfoCostTime = 0;
                this.startTimeTm = 0;
                this.extraData = "";
                this.svar2 = "";
            }
        }
    }

    public long getStartTimeTm() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 179748677447186L);
            if (proxy0Arg.isSupported) {
                return ((Long) proxy0Arg.result).longValue();
            }
        }
        return this.startTimeTm;
    }

    public void appendQueryParam(String key, String value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(key, value, this, 179761562349077L).isSupported) {
            // Adds one key=value pair, joined with & when the string is not empty: "a=1" followed
            // by ("b", "2") gives "a=1&b=2". Keys and values are not encoded.
            String param = key + "=" + value;
            if (!TextUtils.isEmpty(this.queryParams)) {
                param = this.queryParams + "&" + param;
            }
            this.queryParams = param;
        }
    }

    public void applyProgressStyle(int resId) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(resId, this, 179774447251472L).isSupported) {
            Drawable drawable = getProgressDrawable();
            // Does nothing while the bar is transparent or has no drawable, so a hidden bar keeps
            // its current look.
            if (drawable != null && !this.transparent) {
                Rect bounds = drawable.getBounds();
                setProgressDrawable(getResources().getDrawable(resId));
                drawable.setBounds(bounds);
            }
        }
    }

    @Override // com.zaltatro.common.skinpro.widget.ISkinViewUpdate
    public void updateSkin() {
        // Rebuilds the skin-tinted drawable so a skin change reaches this bar.
        setProgressDrawable(getProgressBarBgDrawable());
    }

    public SkinCommonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies the skin-tinted drawable right after the XML attributes have set the initial
        // one.
        initProgressDrawable();
    }

    public SkinCommonProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initProgressDrawable();
    }

    private Drawable createDefaultProgressDrawable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 179783037186066L);
            if (proxy0Arg.isSupported) {
                return (Drawable) proxy0Arg.result;
            }
        }
        // Builds two layers: layer 0 is the progress fill in the skin's COMMON_WIDGET color, and
        // layer 1 is a translucent black secondaryProgress track drawn above it.
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(Color.parseColor("#4d000000"));
        // In ClipDrawable(drawable, 3, 1), 3 is Gravity.LEFT and 1 is ClipDrawable.HORIZONTAL, so
        // each layer is revealed from the left edge as its level rises.
        ClipDrawable bgClip = new ClipDrawable(bgShape, 3, 1);
        GradientDrawable fgShape = new GradientDrawable();
        fgShape.setColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
        LayerDrawable progressDrawable = new LayerDrawable(new Drawable[]{new ClipDrawable(fgShape, 3, 1), bgClip});
        // The ids let ProgressBar find the layers to set their levels, and let
        // getProgressBarBgDrawable find them again on the next skin update.
        progressDrawable.setId(0, android.R.id.progress);
        progressDrawable.setId(1, android.R.id.secondaryProgress);
        return progressDrawable;
    }

    private void initProgressDrawable() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179692842871317L).isSupported) {
            setProgressDrawable(getProgressBarBgDrawable());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!PageTimingStats.debugEnabled) {
            return;
        }
        // Marking exitTime before stopping gives the report an end time of type "3" when neither
        // page1203Time nor pagerFinishedTime was set.
        markExitTime();
        stopTimer(true);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A session starts from a frame drawn while progress is anything but 100, no session is
        // running, the bar has not been released and timing is enabled.
        if (getProgress() != 100 && !this.timerStarted && !this.timerPaused && PageTimingStats.debugEnabled) {
            if (DebugLog.isDebug()) {
                Log.d(this.tag, "onDraw startTimer");
            }
            startTimer();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(changedView, visibility, this, 179787332153363L).isSupported) {
            // 0 is View.VISIBLE: the bar counts as visible only if both the changed view and the
            // bar are VISIBLE and isShown confirms that the bar and all its ancestors are visible.
            boolean isVisible = visibility == 0 && getVisibility() == 0;
            if (isVisible) {
                isVisible = isShown();
            }
            super.onVisibilityChanged(changedView, visibility);
            if (!PageTimingStats.debugEnabled) {
                return;
            }
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "onVisibilityChanged: " + isVisible);
            }
            if (isVisible) {
                // The first visible change after an INVISIBLE one only clears the flag, so hiding
                // and reshowing the bar does not split the session.
                if (this.skipNextVisible) {
                    this.skipNextVisible = false;
                    return;
                }
                // Otherwise the running session is reported and a new one begins, so each visible
                // stretch is timed on its own.
                stopTimer(true);
                startTimer();
            } else if (visibility == 4) {
                if (DebugLog.isDebug()) {
                    DebugLog.e(this.tag, "跳过INVISIBLE");
                }
                this.skipNextVisible = true;
            }
        }
    }

    public void setClientInfoCostTime(@IntRange(from = 0) long costTime) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Long.valueOf(costTime), this, 179731497577494L).isSupported) {
            this.clientInfoCostTime = costTime;
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "setClientInfoCostTime : " + this.clientInfoCostTime);
            }
        }
    }

    public void setCrashRetryCount(@IntRange(from = 0) int count) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(count, this, 179770152283671L).isSupported) {
            this.crashRetryCount = count;
        }
    }

    public void setExtraData(String extra) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(extra, this, 179735792544791L).isSupported) {
            this.extraData = extra;
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "extraData: " + this.extraData);
            }
        }
    }

    public void setFo(String fo) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(fo, this, 179752972414483L).isSupported) {
            this.fo = fo;
        }
    }

    public void setFragmentInitTime(@IntRange(from = 0) long fragmentInitTime) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Long.valueOf(fragmentInitTime), this, 179697137838614L).isSupported) {
            this.fragmentInitTime = fragmentInitTime;
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "fragmentInitTime: " + this.fragmentInitTime);
            }
        }
    }

    public void setFragmentInitTime2(@IntRange(from = 0) long time) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Long.valueOf(time), this, 179701432805911L).isSupported) {
            this.fragmentInitTime2 = time;
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "fragmentInitTime2: " + this.fragmentInitTime2);
            }
        }
    }

    public void setIsCrashRetry(@IntRange(from = 0) int isRetry) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(isRetry, this, 179765857316374L).isSupported) {
            this.isCrashRetry = isRetry;
        }
    }

    public void setPage1203Time(@IntRange(from = 0) long time) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Long.valueOf(time), this, 179718612675603L).isSupported) {
            // Only the first positive time is kept: with 3000 stored, a later call with 4000
            // leaves 3000 until clearStatisticsTimes resets the field to 0.
            if (this.page1203Time <= 0) {
                this.page1203Time = time;
            }
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "page1203Time: " + this.page1203Time);
            }
            // Reports the session now if pagerFinishedTime is already set.
            reportIfReady();
        }
    }

    public void setStartUrlForce(String startUrl) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(startUrl, this, 179757267381780L).isSupported) {
            this.startUrl = startUrl;
        }
    }

    public void setSvar2(String svar2) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(svar2, this, 179740087512592L).isSupported) {
            this.svar2 = svar2;
        }
    }

    private void applyTransparent(boolean transparent) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(transparent, this, 179830281826837L).isSupported) {
            this.transparent = transparent;
            // Alpha 0 hides the bar while it keeps its layout space and its visibility state.
            setAlpha(transparent ? 0.0f : 1.0f);
        }
    }

    public void setTransparent(final boolean transparent) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(transparent, this, 179825986859540L).isSupported) {
            // Posted to the UI thread, where the alpha change and the flag read by
            // applyProgressStyle are applied.
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    applyTransparent(transparent);
                }
            });
        }
    }

    /** A released bar (its page's view is gone) starts no timer on a later draw. */
    public void setReleased(boolean released) {
        this.timerPaused = released;
    }

    public void clearTimerPaused() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179804512022551L).isSupported) {
            // beginTimer calls this, so a released bar can take part in timing again once a
            // session is started some other way, such as a visibility change.
            this.timerPaused = false;
        }
    }

    public void markExitTime() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179727202610197L).isSupported) {
            this.exitTime = SystemClock.elapsedRealtime();
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "exitTime: " + this.exitTime);
            }
        }
    }

    public void markPagerFinished() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179722907642900L).isSupported) {
            this.pagerFinishedTime = SystemClock.elapsedRealtime();
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "pagerFinishedTime: " + this.pagerFinishedTime);
            }
            // Reports the session now if page1203Time is already set.
            reportIfReady();
        }
    }

    public void markPagerStarted() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179714317708306L).isSupported) {
            this.pagerStartedTime = SystemClock.elapsedRealtime();
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "pagerStartedTime: " + this.pagerStartedTime);
            }
        }
    }

    public void markViewCreatedEnd() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 179710022741009L).isSupported) {
            this.viewCreatedEndTime = SystemClock.elapsedRealtime();
            if (DebugLog.isDebug()) {
                DebugLog.e(this.tag, "viewCreatedEndTime: " + this.viewCreatedEndTime);
            }
        }
    }

    public void onPage1203Time(@IntRange(from = 0) long time) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Long.valueOf(time), this, 179817396924946L).isSupported) {
            // Unlike setPage1203Time, this entry point drops the time while debugEnabled is false.
            if (!PageTimingStats.debugEnabled) {
                return;
            }
            setPage1203Time(time);
        }
    }

    public void stopTimer(final boolean force) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(force, this, 179813101957649L).isSupported) {
            if (!PageTimingStats.debugEnabled) {
                return;
            }
            // Cancels a pending long-time reminder so it cannot restyle the bar after the session
            // ends.
            if (mainHandler != null && delayedReminder != null) {
                mainHandler.removeCallbacks(delayedReminder);
            }
            delayedReminder = null;
            // Fields are copied before clearStatisticsTimes resets them, because the report runs
            // in a runnable that may execute after the reset or after a new session has begun.
            final String _startUrl = this.startUrl;
            final long _fragmentInitTime = this.fragmentInitTime;
            final long _fragmentInitTime2 = this.fragmentInitTime2;
            final long _viewCreatedTime = this.viewCreatedTime;
            final long _viewCreatedEndTime = this.viewCreatedEndTime;
            final long _startTime = this.startTime;
            final long _currentEndTime = SystemClock.elapsedRealtime();
            final long _pagerStartedTime = this.pagerStartedTime;
            final long _page1203Time = this.page1203Time;
            final long _pagerFinishedTime = this.pagerFinishedTime;
            final long _exitTime = this.exitTime;
            final int _isCrashRetry = this.isCrashRetry;
            final int _crashRetryCount = this.crashRetryCount;
            final long _clientInfoCostTime = this.clientInfoCostTime;
            final String _queryParams = this.queryParams;
            final String _extraData = this.extraData;
            final String _svar2 = this.svar2;
            clearStatisticsTimes();
            ThreadUtils2.runOnUiThread(new Runnable() {
                public void run() {
                    long endTime;
                    String endType;
                    // Cleared before the null check so that a later draw or visibility change can
                    // start a new session even when nothing is reported.
                    timerStarted = false;
                    if (statistics == null) {
                        if (DebugLog.isDebug()) {
                            DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer, startTimer未开始, 不需要结束");
                            return;
                        }
                        return;
                    }
                    if (DebugLog.isDebug()) {
                        DebugLog.e(SkinCommonProgressBar.this.tag, "[only] stopTimer 结束一个黄菊");
                    }
                    if (DebugLog.isDebug()) {
                        DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer force: " + force);
                    }
                    // The start time falls back from startTime to pagerStartedTime, then to
                    // viewCreatedEndTime if the helper still reads 0 or less. For example,
                    // startTime 0 with pagerStartedTime 1500 gives 1500.
                    if (_startTime <= 0) {
                        if (DebugLog.isDebug()) {
                            DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer 没有StartTime, 以pagerStartedTime作为起始时间: " + _pagerStartedTime);
                        }
                        statistics.setStartTime(_pagerStartedTime);
                    } else {
                        statistics.setStartTime(_startTime);
                    }
                    if (statistics.getStartTime() <= 0) {
                        statistics.setStartTime(_viewCreatedEndTime);
                    }
                    // Only the first report gets the WebView cost offset, because webViewLoaded is
                    // set right after the read.
                    statistics.setClockOffset(SkinCommonProgressBar.this.getWebViewLoadedTime());
                    webViewLoaded = true;
                    if (DebugLog.isDebug()) {
                        DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer page1203Time: " + _page1203Time);
                        DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer pagerFinishedTime: " + _pagerFinishedTime);
                        DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer exitTime: " + _exitTime);
                        DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer currentEndTime: " + _currentEndTime);
                        DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer extra: " + _extraData);
                        DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer fSvar2: " + _svar2);
                    }
                    // End time priority: page1203Time, pagerFinishedTime, exitTime, then the helper's end time or now
                    if (_page1203Time > 0) {
                        if (DebugLog.isDebug()) {
                            DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer endTime 使用 page1203Time");
                        }
                        // For example, page1203Time 0, pagerFinishedTime 5200 and exitTime 6000
                        // give end type "2" and end time 5200.
                        endType = "1";
                        endTime = _page1203Time;
                    } else if (_pagerFinishedTime > 0) {
                        if (DebugLog.isDebug()) {
                            DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer endTime 使用 pagerFinishedTime");
                        }
                        endType = "2";
                        endTime = _pagerFinishedTime;
                    } else if (_exitTime > 0) {
                        if (DebugLog.isDebug()) {
                            DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer endTime 使用 exitTime");
                        }
                        endType = "3";
                        endTime = _exitTime;
                    } else {
                        // With no markers set, an end time the helper already holds is used before
                        // the time captured when stopTimer was called.
                        if (statistics.getEndTime() > 0) {
                            endTime = statistics.getEndTime();
                            if (DebugLog.isDebug()) {
                                DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer endTime 使用 getEndTime");
                            }
                        } else {
                            endTime = _currentEndTime;
                            if (DebugLog.isDebug()) {
                                DebugLog.e(SkinCommonProgressBar.this.tag, "stopTimer endTime 使用 currentEndTime");
                            }
                        }
                        endType = "4";
                    }
                    // Every copied value is written to the helper even when it is 0 or empty, so
                    // values from an unsent earlier report are overwritten.
                    statistics.setStartUrl(_startUrl);
                    statistics.setLoadStartTime(_fragmentInitTime);
                    statistics.setFirstRequestTime(_fragmentInitTime2);
                    statistics.setDataReadyTime(_viewCreatedTime);
                    statistics.setDomReadyTime(_viewCreatedEndTime);
                    statistics.setRenderTime(_pagerStartedTime);
                    statistics.setPageEndTime(_page1203Time);
                    statistics.setFirstPaintTime(_pagerFinishedTime);
                    statistics.setInteractiveTime(_exitTime);
                    statistics.setEndTime(endTime);
                    statistics.setEndType(endType);
                    statistics.setCrashRetry(_isCrashRetry);
                    statistics.setCrashCount(_crashRetryCount);
                    statistics.computePageInitTimes();
                    statistics.setCacheInitTime(_clientInfoCostTime);
                    statistics.setCurrentUrl(_queryParams);
                    statistics.setPageName(_extraData);
                    statistics.setExtraInfo(_svar2);
                    // The report is sent and the helper dropped only when it has a start URL.
                    // Otherwise the helper keeps this session's values for the next stopTimer,
                    // which writes over them.
                    if (statistics.hasStartUrl()) {
                        statistics.setErrorCount(WebViewStats.getUaCode());
                        statistics.setFo(fo);
                        statistics.endLoading();
                        statistics = null;
                    }
                }
            });
        }
    }
}
