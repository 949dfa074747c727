/*
 * Wraps a half-screen guide page as a queued dialog member. Callers construct it with shown and
 * closed callbacks, then call showWithAuthority, which enqueues the member and starts a polling
 * check. The regulator later calls show, which opens the page fragment. Activity destruction, an
 * orientation change, blocking, a busy dialog state and the fragment's destruction all lead to
 * release. The finished flag lets release do its work once: it picks notifyStop or cancelFromQueue
 * from the showing flag, then runs the closed callback.
 */
package com.zaltatro.android.notify;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.gson.JsonObject;
import com.zaltatro.android.app.flexowebview.page.DialogWebActivity;
import com.zaltatro.common.dialog.control.DialogAuthorityAnnotation;
import com.zaltatro.common.dialog.control.DialogRegulator;
import com.zaltatro.common.dialog.control.DocileInterface;
import com.zaltatro.common.dialog8.DialogManager;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.zaltatro.jalderel.android.KGJalderelRenderFragment;
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通知引导半屏页的弹窗调度封装，通过 {@link DialogRegulator} 排队展示。
 * 屏幕方向变化时关闭弹窗；Activity 销毁时释放生命周期观察和回调。
 */
@DialogAuthorityAnnotation(authority = 99.5f)
final class NotificationGuideDialog implements DocileInterface {

    private final FragmentActivity activity;
    private final Runnable onShownCallback;
    private final Runnable onClosedCallback;
    /**
     * Dialog info with an empty identifier, handed to the regulator through getDialogInfoBean.
     */
    private final DialogInfoBean infoBean = new DialogInfoBean("");
    private final DialogRegulator.DocileMember docileMember = new DialogRegulator.DocileMember(this);
    /**
     * compareAndSet on this flag makes release run once even when several exit paths fire in
     * sequence.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Posts to the main looper so polling runs on the UI thread alongside the fragment work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LifecycleEventObserver lifecycleObserver;
    private final ComponentCallbacks configCallbacks;
    /**
     * Polls every 100 ms until finished. Once a skip condition appears, it dismisses the page if
     * it is showing, or withdraws from the queue if it is not. With no skip condition it keeps
     * polling, including while the page is shown.
     */
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (finished.get()) {
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                release();
                return;
            }

            if (shouldSkipShow()) {
                if (showing) {
                    dismiss();
                } else {
                    release();
                }
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    private int orientation;
    private KGJalderelRenderFragment fragment;
    private boolean showing;

    NotificationGuideDialog(@NonNull FragmentActivity activity,
            @NonNull Runnable onShownCallback,
            @NonNull Runnable onClosedCallback) {
        this.activity = activity;
        this.onShownCallback = onShownCallback;
        this.onClosedCallback = onClosedCallback;
        // The starting orientation is recorded so that only a real orientation change, not any
        // other configuration change, dismisses the dialog.
        this.orientation = activity.getResources().getConfiguration().orientation;
        lifecycleObserver = (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                release();
            }
        };
        configCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                if (orientation != newConfig.orientation) {
                    orientation = newConfig.orientation;
                    dismiss();
                }
            }

            @Override
            public void onLowMemory() {
            }
        };

        // Both registrations happen at construction, so each instance must reach release to undo
        // them. Activity ON_DESTROY guarantees that at the latest.
        activity.getLifecycle().addObserver(lifecycleObserver);
        activity.registerComponentCallbacks(configCallbacks);
    }

    public void showWithDefaultAuthority() {
        showWithAuthority(99.5f);
    }

    /**
     * Enqueues as interruptible in queue type 0 at the given priority. The first check runs
     * synchronously, so an already busy state releases at once.
     */
    public void showWithAuthority(float authority) {
        docileMember.setQueueType(0);
        docileMember.setInterruptible(true);
        docileMember.setPriorityAndEnqueue(authority);
        checkRunnable.run();
    }

    private void release() {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        final boolean previousShowing = showing;
        showing = false;
        handler.removeCallbacks(checkRunnable);
        activity.getLifecycle().removeObserver(lifecycleObserver);
        activity.unregisterComponentCallbacks(configCallbacks);
        if (previousShowing) {
            docileMember.notifyStop();
        } else {
            docileMember.cancelFromQueue();
        }
        onClosedCallback.run();
    }

    private boolean shouldSkipShow() {
        final DialogRegulator dialogRegulator = DialogRegulator.getInstanceFor(activity);
        // Skips when dialogs are suspended, a web dialog is visible, more than one entry sits in
        // queue type 0, or any entry sits in queue type 1.
        return PuluNotificationGuidePolicy.shouldSkipGuide(
                DialogManager.getInstance().isSuspended(),
                DialogWebActivity.isDialogVisible(),
                dialogRegulator.getQueueSize(0),
                dialogRegulator.getQueueSize(1)
        );
    }

    boolean isReleased() {
        return !isFinished();
    }

    boolean isFinished() {
        return finished.get();
    }

    @Override
    public void dismiss() {
        if (fragment != null) {
            // Allowing state loss lets dismissal work after the activity has saved state. The
            // fragment's own ON_DESTROY observer later calls release again, and the finished flag
            // ignores that call.
            fragment.dismissAllowingStateLoss();
        }
        release();
    }

    @Override
    public Context getDialogContext() {
        return activity;
    }

    @Override
    public DialogInfoBean getDialogInfoBean() {
        return infoBean;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onBlocked() {
        // The regulator refused to show this member, so it is withdrawn and the closed callback
        // fires.
        release();
    }

    @Override
    public void show() {
        // State is re-checked because the activity or the dialog queue may have changed while this
        // member waited.
        if (activity.isFinishing() || activity.isDestroyed() || shouldSkipShow()) {
            release();
            return;
        }
        // Set before the fragment is created, so a failure below releases through notifyStop
        // rather than cancelFromQueue.
        showing = true;
        final JalderelRouterInfo info = new JalderelRouterInfo();
        info.setRouter("openHalf");
        info.setPageName("QupuNotificationGuidePage");
        final JalderelRouterInfo.Container container = new JalderelRouterInfo.Container(
                "1", "1", "bottom", "", 0, 0);
        container.setFoldWWeight(1f);
        container.setTheme("fullscreen_sheet");
        info.setContainer(container);
        JsonObject params = new JsonObject();
        params.addProperty("scene", "home");
        info.setParams(params);
        fragment = KGJalderelRenderFragment.showWithRouterInfo(activity, info);
        // A missing or unattached fragment means nothing appeared, so the member is released
        // without calling the shown callback.
        if (fragment == null || !fragment.isAdded()) {
            release();
            return;
        }
        onShownCallback.run();
        // When the user closes the page, the fragment's destruction ends this member.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                release();
            }
        });
    }
}
