/*
 * Base account fragment that warns the user when its page leaves the foreground while no login
 * flow is running. onPause schedules a check on the main thread 500 ms later. The toast shows if
 * all of these hold: no login or third-party bind is in progress, no guide, guide video or
 * area-code page is flagged as showing, and isHijackAllowed still returns true. After one toast,
 * the static hijackNoticeShown flag blocks repeats for 4 seconds. finish and the destroy callbacks
 * set isClosed, and onResume clears isNavigatedAway; together these decide isHijackAllowed.
 * finish, onDestroy, onDestroyView and onPause first consult the SwordProxy hook and skip their
 * bodies when it reports support.
 */
package com.zaltatro.common.useraccount.app;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HijackingAccountFragment extends CommonBaseAccountFragment {

    /**
     * Static, so one toast window is shared by every instance of this class and its subclasses;
     * set true when the toast shows and reset to false 4 seconds later or on error.
     */
    public static boolean hijackNoticeShown = false;
    /**
     * Handle to the delayed check scheduled by the latest onPause.
     */
    private Subscription hijackSubscription;

    /**
     * False once the page has been closed (finish or destroy) or while isNavigatedAway is set,
     * which onResume clears only when no login or third-party bind is pending.
     */
    public boolean isHijackAllowed() {
        // When the hook is active and reports support, its Boolean result replaces the field check
        // below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96696895142921L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return !isNavigatedAway && !isClosed;
    }

    @Override
    public void finish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96709780044812L).isSupported) {
            return;
        }
        super.finish();
        // Marked after super.finish() so isHijackAllowed returns false for any check still pending
        // from onPause.
        isClosed = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96705485077515L).isSupported) {
            return;
        }
        super.onDestroy();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("xhc", "onDestroy-----" + this.getClass().getSimpleName());
        }
        isClosed = true;
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96701190110218L).isSupported) {
            return;
        }
        super.onDestroyView();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("xhc", "onDestroyView-----" + this.getClass().getSimpleName());
        }
        // Tearing down only the view also counts as closed, so a check that fires after the view
        // is gone shows nothing.
        isClosed = true;
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96692600175624L).isSupported) {
            return;
        }
        super.onPause();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("xhc", "onPause-----" + this.getClass().getSimpleName());
        }

        if (hijackSubscription != null && hijackSubscription.isUnsubscribed()) {
            hijackSubscription.unsubscribe();
        }
        // Each pause emits the class name after 500 ms on the main thread, so the flags read below
        // reflect state half a second after the pause rather than at the moment of pausing.
        hijackSubscription = Observable.just(this.getClass().getSimpleName())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (SwordSwitches.switches1 != null) {
                            boolean isSupported = SwordProxy.proxy0Arg(this, 96293168210955L).isSupported;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(final String tag) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tag, this, 96297463178252L).isSupported) {
                            return;
                        }
                        // A pending login or third-party bind suppresses the notice entirely.
                        if (!UserLogin.loginInProgress && !UserLogin.thirdBindPending) {
                            boolean guideShown = SharedPreferencesForeProcess.isGuideShowing();
                            boolean guideVideoShown = SharedPreferencesForeProcess.isGuideVideoShowing();
                            boolean areaCodeShown = SharedPreferencesForeProcess.isAreaCodeShowing();
                            // All three preference flags must be false and the page must still be
                            // open and not navigated away; for example, a finish() within the 500
                            // ms leaves isClosed true and nothing is shown.
                            if (isHijackAllowed() && !guideShown && !guideVideoShown && !areaCodeShown) {
                                if (DebugLog.isDebugEnabled())
                                    DebugLog.logDebugWithPrefix("xhc", "onPause hijacking-----" + tag);
                                // A second pause inside the 4-second window returns here, so
                                // overlapping pauses produce a single toast.
                                if (hijackNoticeShown) {
                                    return;
                                }
                                hijackNoticeShown = true;
                                ToastUtil.showToast(getContext(), "Pulu曲谱进入后台运行");
                                // Clears the flag 4000 ms later on an IO thread; onNext and
                                // onError both reset it, so a failed delay does not leave later
                                // toasts blocked.
                                Observable.just(this.getClass().getSimpleName())
                                        .delay(4000, TimeUnit.MILLISECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new Subscriber<Object>() {
                                            @Override
                                            public void onCompleted() {
                                                if (SwordSwitches.switches1 != null) {
                                                    boolean isSupported = SwordProxy.proxy0Arg(this, 100850128580104L).isSupported;
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                throwable.printStackTrace();
                                                hijackNoticeShown = false;
                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                hijackNoticeShown = false;
                                            }

                                        });

                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("xhc", "onResume-----" + this.getClass().getSimpleName());
        }
        // A pending login or bind still holds isNavigatedAway; only a plain resume clears it.
        if (!UserLogin.loginInProgress && !UserLogin.thirdBindPending) {
            isNavigatedAway = false;
        }
        // The bind flag is consumed by the first resume after it was set, so the following resume
        // is the one that clears isNavigatedAway.
        if (UserLogin.thirdBindPending) {
            UserLogin.thirdBindPending = false;
        }
    }
}
