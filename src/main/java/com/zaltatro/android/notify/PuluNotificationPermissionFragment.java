/*
 * Requests the notification permission once, from onStart, and reports the outcome to the guide
 * flow through the permission result, a timeout report, or an abort. launched, completed, the
 * deadline and the recheck count survive recreation through saved state, so a rebuilt fragment
 * neither relaunches the request nor loses its timer. The timeout check fires at the deadline and
 * retries every 500 ms while the activity lacks window focus. Once focus returns without a result,
 * it reports a timeout. markCompleted reports an abort at most once, and the result and timeout
 * paths set completed themselves.
 */
package com.zaltatro.android.notify;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 请求 POST_NOTIFICATIONS 权限的无界面 Fragment，超时后通过窗口焦点补检结果。
 * Public, as the fragment manager adds only public classes (it recreates them from saved state).
 */
public final class PuluNotificationPermissionFragment extends Fragment {

    private ActivityResultLauncher<String> permissionLauncher;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only after launch returns without throwing.
     */
    private boolean launched;

    private boolean completed;

    /**
     * Stored as an absolute elapsedRealtime value, so after recreation the remaining wait is
     * recomputed and wall-clock changes do not affect it.
     */
    private long timeoutDeadline;

    /**
     * Counts 500 ms retries without window focus. After 120 retries, about 60 seconds, the request
     * is abandoned.
     */
    private int focusRechecks;

    private final Runnable recheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (completed) {
                return;
            }

            // With the activity gone, no focus can be checked, so the request is aborted.
            if (getActivity() == null) {
                markCompleted();
                return;
            }

            if (!requireActivity().hasWindowFocus()) {
                focusRechecks++;
                if (focusRechecks >= 120) {
                    markCompleted();
                    removeSelf();
                    return;
                }
                handler.postDelayed(this, 500L);
                return;
            }

            // Focus came back without a permission result, so a timeout is reported once and the
            // fragment removes itself.
            completed = true;
            PuluNotificationGuide.onSystemPermissionTimeout(requireContext());
            removeSelf();
        }
    };

    @NonNull
    static PuluNotificationPermissionFragment newInstance() {
        return new PuluNotificationPermissionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            launched = savedInstanceState.getBoolean("launched", false);
            completed = savedInstanceState.getBoolean("completed", false);
            timeoutDeadline = savedInstanceState.getLong("timeout_deadline", 0L);
            focusRechecks = savedInstanceState.getInt("focus_rechecks", 0);
            // 请求已发起但未完成时被重建，恢复请求状态。
            if (launched && !completed) {
                PuluNotificationGuide.restoreSystemPermissionRequest(requireContext());
            }
        }
        // Registering in onCreate keeps the launcher registration ahead of the STARTED state,
        // which the activity-result API requires.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("launched", launched);
        outState.putBoolean("completed", completed);
        outState.putLong("timeout_deadline", timeoutDeadline);
        outState.putInt("focus_rechecks", focusRechecks);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!launched) {
            try {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                launched = true;
                timeoutDeadline = SystemClock.elapsedRealtime() + 1_500L;
                PuluNotificationGuide.beginSystemPermissionRequest(requireContext());
                scheduleTimeoutCheck();
            } catch (RuntimeException e) {
                markCompleted();
                removeSelf();
            }
        } else if (!completed) {
            // A restart after launch with no result yet re-arms the timer for the remaining time.
            scheduleTimeoutCheck();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(recheckRunnable);
        Activity activity = getActivity();
        // isNeitherGranted(a, b) here means neither completed nor changing configurations. The
        // abort is skipped during a configuration change, so the restored fragment can carry on
        // with the request.
        if (PuluNotificationGuidePolicy.isNeitherGranted(completed, activity != null && activity.isChangingConfigurations())) {
            markCompleted();
        }
        super.onDestroy();
    }

    private void onPermissionResult(Boolean result) {
        // completed is set and the pending check is removed first, so the result is the only
        // outcome reported.
        completed = true;
        handler.removeCallbacks(recheckRunnable);
        PuluNotificationGuide.onSystemPermissionResult(requireContext(), result);
        removeSelf();
    }

    private void markCompleted() {
        if (completed) {
            return;
        }
        completed = true;
        PuluNotificationGuide.abortSystemPermissionRequest();
    }

    private void scheduleTimeoutCheck() {
        handler.removeCallbacks(recheckRunnable);
        // A deadline already in the past gives a delay of 0, so the check runs on the next loop.
        long delay = Math.max(0L, timeoutDeadline - SystemClock.elapsedRealtime());
        handler.postDelayed(recheckRunnable, delay);
    }

    private void removeSelf() {
        if (isAdded()) {
            // The isAdded guard skips fragments already detached. Allowing state loss lets removal
            // work after state has been saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
