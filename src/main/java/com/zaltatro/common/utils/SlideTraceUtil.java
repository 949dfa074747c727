/*
 * Decides once per process whether it falls in a configured sample, and if so reports an
 * EVENT_127630 trace about a page's slide or swipe state. Each send method checks the sample
 * first, then picks a code for svar4: 1 for a fragment in the media activity class named below, 2
 * for a swipe-back activity, 3 for any other activity. It then fills the tag, the class name and
 * the path, and reports at once. The trace methods return without reporting when the page can
 * slide or swipe. The move-event methods always report and put that ability into svar2 instead.
 */
package com.zaltatro.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.FloatRange;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.AppState;
import app.page3.DeviceInfo2;
import app.stats2.StatEvent;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.swipeback.SwipeBackActivityBase;
import com.zaltatro.page.core.KGFrameworkFragment;
import config3.ConfigManager2;
import statistics.EasyTraceReporter;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

public class SlideTraceUtil {
    /**
     * A cached uniform draw in [0,1), shared by every sampling call. The value -1 means not drawn
     * yet, which nextFloat never returns.
     */
    private static volatile float pickupRandomValue = -1f;

    public static boolean isPickedUp(@FloatRange(from = 0D, to = 1D) float percent) {

        // Bounds are settled before any random draw: 0 or below never samples, and 1 or above
        // always does.
        if (percent <= 0) {
            return false;
        }

        if (percent >= 1) {
            return true;
        }

        // Debug builds with debug logging on are always sampled, whatever percent is.
        if (AppState.debug && DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("KGSlideTraceUtil: isPickedUp isBuildedByAS = , percent = " + percent + ", isPickup = " + true);
            return true;
        }

        // The value is drawn once and reused, so a process stays in or out for a given percent. A
        // draw of 0.0004 against percent 0.001 gives isPickup true.
        if (pickupRandomValue == -1f) {
            Random rand = new SecureRandom();
            pickupRandomValue = rand.nextFloat();
        }

        boolean isPickup = pickupRandomValue < percent;

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("KGSlideTraceUtil: isPickedUp PICKUP_SAMPLE_RANDOM_VALUE@ = " + pickupRandomValue + ", percent = " + percent + ", isPickup = " + isPickup);
        }

        return isPickup;
    }

    public static boolean isPickedUpByConfig() {
        // The share comes from config and defaults to 0.001, so about one process in a thousand
        // reports.
        return isPickedUp(ConfigManager2.getInstance().getFloat(KGConfigKeysBase.pageNoSlideoutPer, 0.001f));
    }

    public static void sendActivityTrace(AbsFrameworkActivity absFrameworkActivity) {
        if (!isPickedUpByConfig()) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebug("KGSlideTraceUtil: send activity not pickup return");
            }
            return;
        }

        // Reports only when the activity's fragment list is null or empty; an activity holding
        // fragments sends nothing here.
        if (absFrameworkActivity != null) {
            FragmentManager fragmentManager = absFrameworkActivity.getSupportFragmentManager();
            if (fragmentManager != null) {
                List<Fragment> fragmentList = fragmentManager.getFragments();
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("KGSlideTraceUtil: send, fragments = " + ListUtil.sizeOf(fragmentList));
                }
                if (ListUtil.isNullOrEmpty(fragmentList)) {
                    FunctionTask task = new FunctionTask(StatEvent.EVENT_127630);
                    if (absFrameworkActivity instanceof SwipeBackActivityBase) {
                        SwipeBackActivityBase activity = (SwipeBackActivityBase) absFrameworkActivity;
                        // A swipe-back activity whose layout can swipe returns unreported;
                        // otherwise it reports as code 2.
                        if (activity.getSwipeBackLayout() != null && activity.getSwipeBackLayout().canSwipe()) {
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.logDebug("KGSlideTraceUtil: send canSwipeState true return");
                            }
                            return;
                        }
                        task.setSvar1(DeviceInfo2.getActivityTag(absFrameworkActivity) + "");
                        task.setAbsSvar3(absFrameworkActivity.getClass().getName());
                        task.setSvar4("2");
                    } else if (TextUtils.equals(absFrameworkActivity.getClass().getName(), "com.zaltatro.android.app.MediaActivity")) {
                        //不处理
                    } else {
                        task.setSvar1(DeviceInfo2.getActivityTag(absFrameworkActivity) + "");
                        task.setAbsSvar3(absFrameworkActivity.getClass().getName());
                        task.setSvar4("3");
                    }
                    // Every branch that did not return reaches here, the media activity class
                    // included. That class therefore reports only fo and svar2.
                    task.setFo(absFrameworkActivity.getPagePath());
                    // The trace methods always send svar2 "0"; the move-event methods send the
                    // slide or swipe state there.
                    task.setSvar2("0");
                    EasyTraceReporter.reportImmediate(task);
                }
            }
        }
    }

    public static void sendFragmentTrace(KGFrameworkFragment kGFrameworkFragment) {
        if (!isPickedUpByConfig()) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebug("KGSlideTraceUtil: send fragment not pickup return");
            }
            return;
        }
        FunctionTask task = new FunctionTask(StatEvent.EVENT_127630);
        // The fragment must be non-null. A fragment that is not attached gives a null activity,
        // and nothing is sent.
        FragmentActivity activity = kGFrameworkFragment.getActivity();
        if (activity != null) {
            if (TextUtils.equals(activity.getClass().getName(), "com.zaltatro.android.app.MediaActivity")) {
                // Under the media activity, an AbsFrameworkFragment fills the fields as code 1, or
                // returns if it can slide. A fragment of another type still reports, without
                // svar1, svar3 or svar4.
                if (kGFrameworkFragment instanceof AbsFrameworkFragment) {
                    AbsFrameworkFragment fragment = (AbsFrameworkFragment) kGFrameworkFragment;
                    boolean canSlide = kGFrameworkFragment.canSlide();
                    if (canSlide) {
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebug("KGSlideTraceUtil: send canSlide true return");
                        }
                        return;
                    }
                    task.setSvar1(DeviceInfo2.getFragmentTag(fragment) + "");
                    task.setAbsSvar3(kGFrameworkFragment.getClass().getName());
                    task.setSvar4("1");
                }
            } else if (activity instanceof SwipeBackActivityBase) {
                SwipeBackActivityBase swipeBackActivity = (SwipeBackActivityBase) activity;
                // Same swipe check as sendActivityTrace, keyed by the host activity's tag and
                // class, as code 2.
                if (swipeBackActivity.getSwipeBackLayout() != null && swipeBackActivity.getSwipeBackLayout().canSwipe()) {
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebug("KGSlideTraceUtil: send canSwipeState true return");
                    }
                    return;
                }
                task.setSvar1(DeviceInfo2.getActivityTag(activity) + "");
                task.setAbsSvar3(activity.getClass().getName());
                task.setSvar4("2");
            } else {
                // Any other host is code 3, again keyed by the host activity.
                task.setSvar1(DeviceInfo2.getActivityTag(activity) + "");
                task.setAbsSvar3(activity.getClass().getName());
                task.setSvar4("3");
            }
            if (kGFrameworkFragment instanceof AbsFrameworkFragment) {
                AbsFrameworkFragment fragment = (AbsFrameworkFragment) kGFrameworkFragment;
                // fo is the fragment's source path, whereas sendActivityTrace uses the activity's
                // page path. Other fragment types send no fo.
                task.setFo(fragment.getSourcePath());
            }
            task.setSvar2("0");
            EasyTraceReporter.reportImmediate(task);
        }
    }

    public static void sendActivityMoveEvent(Activity activity, String logInfo) {

        if (!isPickedUpByConfig()) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebug("KGSlideTraceUtil: sendMoveEvent activity not pickup return");
            }
            return;
        }

        // Only swipe-back activities with non-empty logInfo report. Every other activity, and
        // empty logInfo, send nothing.
        if (activity instanceof SwipeBackActivityBase && !TextUtils.isEmpty(logInfo)) {
            FunctionTask task = new FunctionTask(StatEvent.EVENT_127630);
            SwipeBackActivityBase swipeBackActivity = (SwipeBackActivityBase) activity;
            boolean canSwipeState = swipeBackActivity.getSwipeBackLayout() != null && swipeBackActivity.getSwipeBackLayout().canSwipe();
            task.setSvar1(DeviceInfo2.getActivityTag(activity) + "");
            task.setAbsSvar3(activity.getClass().getName());
            // svar2 is "1" when the layout exists and can swipe, else "0". A null layout counts as
            // not swipeable.
            task.setSvar2(canSwipeState ? "1" : "0");
            task.setSvar4("2");
            // ivar1 carries the caller's logInfo as given.
            task.setIvar1(logInfo);
            EasyTraceReporter.reportImmediate(task);
        }

    }

    public static void sendFragmentMoveEvent(KGFrameworkFragment kGFrameworkFragment, String logInfo) {

        if (!isPickedUpByConfig()) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebug("KGSlideTraceUtil: sendMoveEvent fragment not pickup return");
            }
            return;
        }

        FragmentActivity activity = kGFrameworkFragment.getActivity();
        // Same precondition as sendFragmentTrace: a non-null fragment. Nothing is sent without an
        // activity or with empty logInfo.
        if (activity != null && !TextUtils.isEmpty(logInfo)) {
            FunctionTask task = new FunctionTask(StatEvent.EVENT_127630);
            if (TextUtils.equals(activity.getClass().getName(), "com.zaltatro.android.app.MediaActivity")) {
                if (kGFrameworkFragment instanceof AbsFrameworkFragment) {
                    AbsFrameworkFragment fragment = (AbsFrameworkFragment) kGFrameworkFragment;
                    boolean canSlide = kGFrameworkFragment.canSlide();
                    task.setSvar1(DeviceInfo2.getFragmentTag(fragment) + "");
                    task.setAbsSvar3(kGFrameworkFragment.getClass().getName());
                    // Unlike sendFragmentTrace, a fragment that can slide is still reported, with
                    // svar2 "1".
                    task.setSvar2(canSlide ? "1" : "0");
                    task.setSvar4("1");
                }
            } else if (activity instanceof SwipeBackActivityBase) {
                SwipeBackActivityBase swipeBackActivity = (SwipeBackActivityBase) activity;
                boolean canSwipeState = swipeBackActivity.getSwipeBackLayout() != null && swipeBackActivity.getSwipeBackLayout().canSwipe();
                task.setSvar1(DeviceInfo2.getActivityTag(activity) + "");
                task.setAbsSvar3(activity.getClass().getName());
                task.setSvar2(canSwipeState ? "1" : "0");
                task.setSvar4("2");
            } else {
                task.setSvar1(DeviceInfo2.getActivityTag(activity) + "");
                // Hosts that are neither the media activity nor swipe-back always send svar2 "1".
                task.setSvar2("1");
                task.setAbsSvar3(activity.getClass().getName());
                task.setSvar4("3");
            }

            if (kGFrameworkFragment instanceof AbsFrameworkFragment) {
                AbsFrameworkFragment fragment = (AbsFrameworkFragment) kGFrameworkFragment;
                task.setFo(fragment.getSourcePath());
            }
            task.setIvar1(logInfo);
            EasyTraceReporter.reportImmediate(task);
        }
    }
}
