/*
 * Decides when to ask for the notification permission or show a custom settings guide, and keeps
 * process-wide state so these flows do not overlap. The static atomic flags systemRequestPending
 * and fragmentAttaching mark a system request in progress or a permission fragment being attached;
 * the begin, abort, restore, timeout and result hooks set and clear them, and the request and
 * guide paths consult them. tryShowPermissionGuide starts a PermissionPromptWatcher on the main
 * handler. The watcher waits until the activity is started and focused, the privacy checks pass
 * and no competing dialog is up, then it either watches focus for a system-managed prompt, shows
 * the custom guide or attaches the permission fragment. Persistent booleans record whether the
 * settings guide quota was consumed and whether a permission decision was seen, and a weakly held
 * last activity makes the settings guide skip one home entry after a system prompt.
 */
package com.zaltatro.android.notify;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zaltatro.android.app.flexowebview.page.DialogWebActivity;
import com.zaltatro.common.dialog.control.DialogRegulator;
import com.zaltatro.common.dialog8.DialogManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.privacy.api.IPrivacy;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import hive.HiveFactory;

public final class PuluNotificationGuide {
    private static final String TAG = "PuluNotificationGuide";
    /**
     * Set only by markGuideShownForSource for the home source, and cleared by
     * resetSettingsGuideQuota whenever resolvePermissionState finds notifications enabled, so the
     * quota is used once per disabled period.
     */
    private static final String SETTINGS_GUIDE_QUOTA_CONSUMED = "pulu_notification_settings_guide_shown_v1";
    /**
     * Persisted once a decision is known, from a system result or from pre-TIRAMISU channel setup
     * in the watcher, and never cleared here; it feeds shouldShowGuide in resolvePermissionState.
     */
    private static final String DECISION_OBSERVED = "pulu_notification_permission_decision_observed_v1";
    private static final String PERMISSION_FRAGMENT_TAG = "PuluNotificationPermissionFragment";
    /**
     * First deadline after the watcher prepares a channel; when the policy moves the focus state
     * from 0 to 1, updateFocusState extends it to OBSERVATION_DEADLINE_MS from that moment.
     */
    private static final long SYSTEM_REQUEST_TIMEOUT_MS = 5_000L;
    private static final long OBSERVATION_DEADLINE_MS = 120_000L;
    /**
     * First watcher retry delay; scheduleRetry computes each later delay from the previous one via
     * nextRecheckDelay with MAX_RETRY_DELAY_MS as the bound argument.
     */
    private static final long RETRY_DELAY_MS = 500L;
    private static final long MAX_RETRY_DELAY_MS = 2_000L;

    /**
     * True from the start of a system request until its result, abort or timeout, and while a
     * watcher holds it for a system-managed prompt; while set, new requests and guides are held
     * back.
     */
    private static final AtomicBoolean systemRequestPending = new AtomicBoolean(false);
    /**
     * Guards the step of attaching the permission fragment; compareAndSet in tryRequestPermission
     * lets only one caller attach, and the begin, abort and result hooks clear it.
     */
    private static final AtomicBoolean fragmentAttaching = new AtomicBoolean(false);
    /**
     * Held weakly; a non-null referent makes showCustomGuide refuse a second dialog.
     */
    private static final AtomicReference<WeakReference<NotificationGuideDialog>> customGuideRef =
        new AtomicReference<>(new WeakReference(null));
    // Watcher that follows the activity's window focus while a system-managed prompt may be showing.
    private static final AtomicReference<PermissionPromptWatcher> focusObserverRef = new AtomicReference<>();
    /**
     * The activity that last saw a system prompt or a denial; the settings guide is skipped once
     * for it, and onGuideHostStopped forgets it.
     */
    private static final AtomicReference<WeakReference<Activity>> lastActivityRef =
        new AtomicReference<>(new WeakReference(null));
    /**
     * Main-looper handler on which the watcher runs; its retries, focus reruns and cancellations
     * are all posted to or removed from this handler.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static boolean isSettingsGuideShown() {
        return SettingPrefs.getInstance().readBoolean(SETTINGS_GUIDE_QUOTA_CONSUMED, false);
    }

    /**
     * The result combines the running SDK, the app's target SDK and the ROM flag; when it is true,
     * tryRequestPermission does not attach its own fragment and the watcher observes focus
     * instead.
     */
    private static boolean isSystemManagedPrompt(Context context) {
        boolean romManagesPrompt = SystemUtils.isRomNotificationPromptManaged();
        return PuluNotificationGuidePolicy.shouldRecheckOnFocus(Build.VERSION.SDK_INT,
            context.getApplicationInfo().targetSdkVersion, romManagesPrompt);
    }

    private static void onCustomGuideHome(final FragmentActivity activity) {
        markGuideShownForSource(activity, "home");
    }

    private static void clearCustomGuideRef() {
        customGuideRef.set(new WeakReference<>(null));
    }

    private static void markPermissionDecisionObserved() {
        SettingPrefs.getInstance().saveBoolean(DECISION_OBSERVED, true);
    }

    public static void markGuideShownForSource(Context context, String source) {
        // Consumes the quota only for the home source, only when the state is not 2 and only if it
        // is not already consumed.
        if ("home".equals(source)
            && resolvePermissionState(context) != 2
            && !isSettingsGuideShown()) {
            SettingPrefs.getInstance().saveBoolean(SETTINGS_GUIDE_QUOTA_CONSUMED, true);
        }
    }

    /**
     * Marks a system permission request as started and prepares the notification channel.
     */
    static void beginSystemPermissionRequest(Context context) {
        // Clearing fragmentAttaching here moves the in-flight guard from the attach step to the
        // system request itself.
        fragmentAttaching.set(false);
        systemRequestPending.set(true);
        NotificationChannelHelper.initChannel(context);
        DebugLog.v(TAG, "system permission request started");
    }

    /**
     * Clears the request flags after a system permission request was aborted.
     */
    static void abortSystemPermissionRequest() {
        fragmentAttaching.set(false);
        systemRequestPending.set(false);
        DebugLog.v(TAG, "system permission request aborted");
    }

    /**
     * Marks a system permission request as pending again and prepares the notification channel.
     */
    static void restoreSystemPermissionRequest(Context context) {
        fragmentAttaching.set(false);
        systemRequestPending.set(true);
        NotificationChannelHelper.initChannel(context);
        DebugLog.v(TAG, "system permission request restored");
    }

    /**
     * Releases the pending-request flag when a system permission request times out.
     */
    static void onSystemPermissionTimeout(Context context) {
        // compareAndSet turns a late timeout into a no-op after a result or abort has already
        // cleared the flag, so the work below runs at most once per request.
        if (!systemRequestPending.compareAndSet(true, false)) {
            return;
        }
        fragmentAttaching.set(false);
        int status = resolvePermissionState(context);
        DebugLog.v(TAG, "system permission request timed out status=" + status);
        // Remembering the activity makes the next settings guide check on it skip once, leaving
        // the guide for a later home entry.
        if (PuluNotificationGuidePolicy.isAuthorized(status)) {
            storeLastActivity(context);
            DebugLog.v(TAG, "settings guide deferred until the next home entry after system prompt");
        }
    }

    /**
     * Clears the request flags and records the permission decision; on denial the current
     * activity is remembered so the settings guide is skipped for it.
     */
    static void onSystemPermissionResult(Context context, boolean granted) {
        fragmentAttaching.set(false);
        systemRequestPending.set(false);
        // Any result, granted or denied, counts as an observed decision, which changes what
        // shouldShowGuide receives from then on.
        markPermissionDecisionObserved();
        // Re-resolving also resets the guide quota when notifications are now enabled.
        refreshNotificationState(context);
        if (!granted) {
            storeLastActivity(context);
        }
        DebugLog.v(TAG, "system permission result granted=" + granted);
    }

    public static void refreshNotificationState(Context context) {
        resolvePermissionState(context);
    }

    /**
     * Refreshes the notification state once the given activity resumes.
     */
    public static void refreshOnActivityResumed(final Activity target) {
        final Application application = target.getApplication();
        // A one-shot listener: it refreshes on the first resume of target and unregisters itself
        // then, or when target is destroyed without resuming.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == target) {
                    refreshNotificationState(target);
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == target) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * Requests the notification permission if it is still undecided.
     */
    public static void requestPermissionIfNeeded(Context context, int requestType) {
        tryRequestPermission(context, requestType);
    }

    private static void resetSettingsGuideQuota() {
        if (SettingPrefs.getInstance().readBoolean(SETTINGS_GUIDE_QUOTA_CONSUMED, false)) {
            SettingPrefs.getInstance().saveBoolean(SETTINGS_GUIDE_QUOTA_CONSUMED, false);
            DebugLog.v(TAG, "settings guide quota reset");
        }
    }

    private static void scheduleFocusObserver(Activity activity) {
        // An existing watcher for the same activity is kept. Otherwise the old one is cancelled so
        // the reference holds a single live watcher, and the new one first runs after
        // RETRY_DELAY_MS.
        PermissionPromptWatcher previous = focusObserverRef.get();
        if (previous != null && previous.isTracking(activity)) {
            return;
        }
        if (previous != null) {
            previous.cancel();
        }
        PermissionPromptWatcher watcher = new PermissionPromptWatcher(activity);
        focusObserverRef.set(watcher);
        mainHandler.postDelayed(watcher, RETRY_DELAY_MS);
    }

    /**
     * Returns false only in cases the watcher retries: privacy not allowed, no FragmentActivity,
     * saved state, or a failed attach. True means there is nothing more to do, either because a
     * request started or because none is needed.
     */
    private static boolean tryRequestPermission(Context context, int requestType) {
        if (!isPrivacyAllowed()) {
            return false;
        }
        // Only request type 1 on Android 13 (TIRAMISU) or later goes on; older releases have no
        // runtime notification permission to request.
        if (requestType != 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (isSystemManagedPrompt(context)) {
            DebugLog.v(TAG, "system permission request left to system or ROM");
            return true;
        }
        if (systemRequestPending.get() || fragmentAttaching.get()) {
            return true;
        }
        int state = resolvePermissionState(context);
        // Any state other than 0 ends here with true, so the fragment is attached only for state
        // 0.
        if (state != 0) {
            return true;
        }

        Activity activity = ViewUtils.getActivity(context);
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // A commit after onSaveInstanceState would throw, so this returns false and the watcher
        // tries again later.
        if (fragmentActivity.getSupportFragmentManager().isStateSaved()) {
            return false;
        }
        Fragment current = fragmentActivity.getSupportFragmentManager()
            .findFragmentByTag(PERMISSION_FRAGMENT_TAG);
        if (current != null) {
            return true;
        }
        // Second check of the guard after the tag lookup: if another caller already set it, that
        // caller owns the attach.
        if (!fragmentAttaching.compareAndSet(false, true)) {
            return true;
        }
        try {
            // commitNow attaches synchronously, so a repeated call finds the tag right away.
            fragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(PuluNotificationPermissionFragment.newInstance(), PERMISSION_FRAGMENT_TAG)
                .commitNow();
            return true;
        } catch (RuntimeException exception) {
            // The guard is released on failure so later requests are not blocked.
            fragmentAttaching.set(false);
            DebugLog.logErrorFormatted(TAG, exception, "permission fragment attach failed");
            return false;
        }
    }

    /**
     * Starts watching the activity behind the given context so a permission prompt or guide can follow.
     */
    public static void tryShowPermissionGuide(Context context) {
        Activity activity = ViewUtils.getActivity(context);
        if (activity != null) {
            scheduleFocusObserver(activity);
        }
    }

    /**
     * These package-level accessors expose private state and helpers; the nested watcher reaches
     * the shared flags, handler and checks through them.
     */
    static AtomicReference getFocusObserverRef() {
        return focusObserverRef;
    }

    static Handler getMainHandler() {
        return mainHandler;
    }

    static AtomicBoolean getSystemRequestPending() {
        return systemRequestPending;
    }

    static void rememberLastActivity(Context context) {
        storeLastActivity(context);
    }

    static boolean tryShowCustomGuide(FragmentActivity activity) {
        return showCustomGuide(activity);
    }

    static boolean isCompetingDialogShowing(Activity activity) {
        return isCompetingDialogShown(activity);
    }

    static boolean isGuideSuppressed(Context context) {
        return isGuideBusy(context);
    }

    static boolean isLastActivity(Activity activity) {
        return isActivityLastStored(activity);
    }

    static boolean hasPermissionDecisionObserved() {
        return wasPermissionDecisionObserved();
    }

    static boolean hasSystemManagedPrompt(Context context) {
        return isSystemManagedPrompt(context);
    }

    static void recordPermissionDecision() {
        markPermissionDecisionObserved();
    }

    static boolean requestPermissionNow(Context context, int requestType) {
        return tryRequestPermission(context, requestType);
    }

    /**
     * Resolves the settings guide action; may show the custom guide on the current activity.
     */
    public static int resolveSettingsGuideAction(Context context) {
        // The state is resolved before the privacy check, so the quota reset inside
        // resolvePermissionState happens even when privacy blocks the guide.
        int permission = resolvePermissionState(context);
        boolean settingsGuideShown = isSettingsGuideShown();
        int observation = PuluNotificationGuidePolicy.resolveAction(permission, true, settingsGuideShown, false);
        if (!isPrivacyAllowed()) {
            return 0;
        }
        Activity activity = ViewUtils.getActivity(context);
        // isSecondAttemptPending gets the computed action and whether this activity last saw a
        // system prompt; when it holds, the guide is skipped for this entry.
        if (activity != null
            && PuluNotificationGuidePolicy.isSecondAttemptPending(observation, isActivityLastStored(activity))) {
            DebugLog.v(TAG, "settings guide skipped for the current home entry after system prompt");
            return 0;
        }
        boolean dialogBlocking = activity != null && isDialogBlocking(activity);
        // resolveGuideResult combines the in-flight flags with the three dialog gates; a result of
        // 1 is logged as a dialog-gate suppression, and only 2 tries the custom guide.
        int action = PuluNotificationGuidePolicy.resolveGuideResult(
            observation,
            systemRequestPending.get() || fragmentAttaching.get(),
            DialogManager.getInstance().isSuspended(),
            dialogBlocking,
            DialogWebActivity.isDialogVisible());
        if (action == 1) {
            DebugLog.v(TAG, "custom guide suppressed by dialog gate");
        }
        boolean requested = false;
        if (action == 2
            && activity instanceof FragmentActivity) {
            requested = showCustomGuide((FragmentActivity) activity);
        }
        // adjustState receives whether showCustomGuide returned true, so the returned value
        // reflects whether the guide was enqueued.
        return PuluNotificationGuidePolicy.adjustState(observation, action, requested);
    }

    static int resolvePermissionState(Context context) {
        NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as enabled, which also resets the guide quota.
        boolean enabled = manager == null || manager.areNotificationsEnabled();
        if (enabled) {
            resetSettingsGuideQuota();
        }
        int targetSdk = context.getApplicationInfo().targetSdkVersion;
        // The status comes from the SDK, the enabled flag, and shouldShowGuide fed with the target
        // SDK, the persisted decision flag and whether any channel exists.
        return PuluNotificationGuidePolicy.resolveAuthorizationStatus(
            Build.VERSION.SDK_INT,
            enabled,
            PuluNotificationGuidePolicy.shouldShowGuide(
                Build.VERSION.SDK_INT,
                targetSdk,
                wasPermissionDecisionObserved(),
                NotificationChannelHelper.hasChannels(context)));
    }

    /**
     * Cancels the watcher for the activity behind the context and, unless a request is in flight,
     * forgets it as the last prompted activity.
     */
    public static void onGuideHostStopped(Context context) {
        Activity activity = ViewUtils.getActivity(context);
        // Read before cancelling, because cancelling a watcher that prepared a channel clears
        // systemRequestPending; a stop during an in-flight request must keep the last activity.
        boolean inFlightRequest = systemRequestPending.get() || fragmentAttaching.get();
        PermissionPromptWatcher watcher = focusObserverRef.get();
        if (activity != null && watcher != null && watcher.isTracking(activity)) {
            watcher.cancel();
        }
        if (activity != null && !inFlightRequest) {
            forgetLastActivity(activity);
        }
    }

    private static void forgetLastActivity(Activity activity) {
        WeakReference<Activity> current = lastActivityRef.get();
        if (current.get() == activity) {
            // compareAndSet avoids wiping out a different activity stored between the get and the
            // set.
            lastActivityRef.compareAndSet(current, new WeakReference(null));
        }
    }

    private static void storeLastActivity(Context context) {
        Activity activity = ViewUtils.getActivity(context);
        if (activity != null) {
            lastActivityRef.set(new WeakReference<>(activity));
        }
    }

    private static boolean showCustomGuide(final FragmentActivity activity) {
        // Refuses while a request or competing dialog is busy, and while an earlier dialog is
        // still referenced. The dialog's first callback consumes the home quota and the second
        // clears the reference.
        if (isGuideBusy(activity)) {
            DebugLog.v(TAG, "custom guide suppressed before enqueue");
            return false;
        }
        WeakReference<NotificationGuideDialog> current = customGuideRef.get();
        if (current.get() != null) {
            return false;
        }
        NotificationGuideDialog dialog = new NotificationGuideDialog(activity,
            () -> onCustomGuideHome(activity),
            PuluNotificationGuide::clearCustomGuideRef);
        // Stored before showing, so a second call made meanwhile sees it and backs off.
        customGuideRef.set(new WeakReference<>(dialog));
        try {
            dialog.showWithDefaultAuthority();
            // Success is reported only when isReleased() is true after showWithDefaultAuthority;
            // otherwise this returns false and the watcher schedules a retry.
            if (!dialog.isReleased()) {
                return false;
            }
            return true;
        } catch (RuntimeException exception) {
            // On failure the reference is cleared and the dialog dismissed, so a later attempt can
            // build a new one.
            customGuideRef.set(new WeakReference<>(null));
            dialog.dismiss();
            DebugLog.logErrorFormatted(TAG, exception, "custom guide enqueue failed");
            return false;
        }
    }

    static boolean isPrivacyAllowed() {
        IPrivacy privacy = HiveFactory.createImpl(IPrivacy.class);
        // A missing privacy implementation, or one that throws, counts as not allowed, so the
        // permission and guide flows wait.
        if (privacy == null) {
            return false;
        }
        try {
            return PuluNotificationGuidePolicy.isBothEnabled(true, privacy.isPrivacyAgreed());
        } catch (RuntimeException exception) {
            DebugLog.logErrorFormatted(TAG, exception,
                "privacy state unavailable; notification authorization deferred");
            return false;
        }
    }

    private static boolean isCompetingDialogShown(Activity activity) {
        return DialogManager.getInstance().isSuspended()
            || (activity != null && isDialogBlocking(activity))
            || DialogWebActivity.isDialogVisible();
    }

    private static boolean isGuideBusy(Context context) {
        Activity activity = ViewUtils.getActivity(context);
        return systemRequestPending.get()
            || fragmentAttaching.get()
            || isCompetingDialogShown(activity);
    }

    private static boolean isActivityLastStored(Activity activity) {
        return lastActivityRef.get().get() == activity;
    }

    private static boolean wasPermissionDecisionObserved() {
        return SettingPrefs.getInstance().readBoolean(DECISION_OBSERVED, false);
    }

    private static boolean isDialogBlocking(Activity activity) {
        DialogRegulator regulator = DialogRegulator.getInstanceFor(activity);
        // A regulator in free mode or with any queued order blocks the guide.
        return regulator.isFreeModeActive() || regulator.getOrderSize() > 0;
    }

    /**
     * Follows one activity until it reaches a single outcome. It listens for lifecycle and
     * window-focus events, reruns run() on start, resume and focus changes, and stops rescheduling
     * while the activity is stopped. finish() runs its cleanup once, undoing the handler post, the
     * lifecycle and focus registrations and the shared reference, and releases
     * systemRequestPending only if this watcher claimed it.
     */
    private static final class PermissionPromptWatcher
        implements Runnable, Application.ActivityLifecycleCallbacks,
        ViewTreeObserver.OnWindowFocusChangeListener {
        private final WeakReference<Activity> activityRef;
        private final Application application;
        private final ViewTreeObserverRegister focusRegister = new ViewTreeObserverRegister();
        /**
         * Null until a channel is prepared for a system-managed prompt; after that, run() only
         * tracks the focus round trip and ends on state 2 or 3.
         */
        private Integer focusState;
        private long retryDelayMs = RETRY_DELAY_MS;
        /**
         * An elapsedRealtime value, compared on each focus update and passed to the policy as a
         * timed-out flag.
         */
        private long deadlineMs;
        /**
         * True only while this watcher owns systemRequestPending, so finish() clears the shared
         * flag only for its own claim.
         */
        private boolean channelPrepared;
        private boolean finished;
        private boolean stopped;
        private boolean lastFocus;

        PermissionPromptWatcher(Activity activity) {
            activityRef = new WeakReference<>(activity);
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
            focusRegister.bind(activity.getWindow().getDecorView(), this);
            // A watcher built for an activity that is not yet started stays stopped until
            // onActivityStarted posts it.
            stopped = !isActivityStarted(activity);
        }

        void cancel() {
            finish();
        }

        boolean isTracking(Activity activity) {
            return !finished && activityRef.get() == activity;
        }

        private void finish() {
            if (finished) {
                return;
            }
            finished = true;
            if (channelPrepared) {
                channelPrepared = false;
                PuluNotificationGuide.getSystemRequestPending().set(false);
            }
            PuluNotificationGuide.getFocusObserverRef().compareAndSet(this, null);
            PuluNotificationGuide.getMainHandler().removeCallbacks(this);
            application.unregisterActivityLifecycleCallbacks(this);
            focusRegister.release();
        }

        private static boolean isActivityStarted(Activity activity) {
            return !(activity instanceof LifecycleOwner)
                || ((LifecycleOwner) activity).getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.STARTED);
        }

        private void updateFocusState(boolean focused) {
            int previousState = focusState;
            // The policy gets the previous state, the focus and whether the deadline has passed;
            // only a change from 0 to 1 restarts the deadline with the longer window.
            focusState = PuluNotificationGuidePolicy.resolveFocusRoundTripState(
                previousState, focused, SystemClock.elapsedRealtime() >= deadlineMs);
            if (previousState == 0 && focusState == 1) {
                deadlineMs = SystemClock.elapsedRealtime() + OBSERVATION_DEADLINE_MS;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            onActivityVisible(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onActivityVisible(activity);
        }

        private void onActivityVisible(Activity activity) {
            // Start and resume both clear stopped and rerun at once, replacing any pending delayed
            // retry.
            if (!finished && activityRef.get() == activity) {
                stopped = false;
                PuluNotificationGuide.getMainHandler().removeCallbacks(this);
                PuluNotificationGuide.getMainHandler().post(this);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activityRef.get() == activity) {
                stopped = true;
                PuluNotificationGuide.getMainHandler().removeCallbacks(this);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activityRef.get() == activity) {
                finish();
            }
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            if (finished || focusState == null) {
                return;
            }
            Activity activity = activityRef.get();
            // Losing focus while an app dialog is up means the prompt cannot be observed, so state
            // 3 ends the watch on the next run.
            if (!hasFocus && PuluNotificationGuide.isCompetingDialogShowing(activity)) {
                focusState = 3;
                DebugLog.v(TAG, "focus observation abandoned for competing app dialog");
            } else {
                updateFocusState(hasFocus);
            }
            // Removing before posting keeps at most one pending run of this watcher.
            PuluNotificationGuide.getMainHandler().removeCallbacks(this);
            PuluNotificationGuide.getMainHandler().post(this);
        }

        private void scheduleRetry() {
            PuluNotificationGuide.getMainHandler().postDelayed(this, retryDelayMs);
            // The delay is updated after posting, so this retry uses the current value and the
            // next one uses the new one.
            retryDelayMs = PuluNotificationGuidePolicy.nextRecheckDelay(retryDelayMs, MAX_RETRY_DELAY_MS);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            // An activity that is gone or finishing ends the watcher, which also releases any
            // claimed flag.
            if (finished || activity == null || activity.isFinishing() || activity.isDestroyed()) {
                finish();
                return;
            }
            // A stopped activity leaves no retry posted; onActivityStarted or onActivityResumed
            // restarts the loop.
            if (stopped) {
                return;
            }
            if (focusState != null) {
                updateFocusState(activity.hasWindowFocus());
                if (focusState == 3) {
                    DebugLog.v(TAG, "system-managed permission prompt focus observation timed out");
                    finish();
                    return;
                }
                if (focusState == 2) {
                    DebugLog.v(TAG,
                        "system-managed permission prompt focus roundtrip finished without inferring a permission decision");
                    finish();
                    return;
                }
                scheduleRetry();
                return;
            }

            // Waits until the activity is started and has window focus.
            if (!PuluNotificationGuidePolicy.allEnabled(isActivityStarted(activity),
                activity.hasWindowFocus())) {
                scheduleRetry();
                return;
            }
            boolean privacyAllowed = isPrivacyAllowed();
            if (!PuluNotificationGuidePolicy.allEnabled(privacyAllowed, lastFocus)) {
                lastFocus = privacyAllowed;
                scheduleRetry();
                return;
            }
            // Busy request flags or a competing dialog put the decision off.
            if (isGuideSuppressed(activity)) {
                scheduleRetry();
                return;
            }

            boolean systemManaged = hasSystemManagedPrompt(activity);
            boolean channelExists = NotificationChannelHelper.hasChannels(activity);
            // Below TIRAMISU and without ROM management, creating the channel is recorded as the
            // decision and the watch ends.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && !systemManaged
                && !hasPermissionDecisionObserved()) {
                NotificationChannelHelper.initChannel(activity);
                recordPermissionDecision();
                finish();
                return;
            }

            int state = resolvePermissionState(activity);
            if (systemManaged
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && state == 0) {
                // As the log states, when a channel already exists the prompt stays under system
                // control and the watch ends.
                if (!PuluNotificationGuidePolicy.negate(channelExists)) {
                    DebugLog.v(TAG,
                        "system-managed notification channel already exists; prompt remains under system control");
                    finish();
                    return;
                }
                // Hold the pending-request flag while the focus of the prompt is observed.
                if (!PuluNotificationGuide.getSystemRequestPending().compareAndSet(false, true)) {
                    scheduleRetry();
                    return;
                }
                // channelPrepared records the claim so finish() will release it; focusState 0
                // switches later runs to the focus path with a SYSTEM_REQUEST_TIMEOUT_MS deadline.
                channelPrepared = true;
                focusState = 0;
                deadlineMs = SystemClock.elapsedRealtime() + SYSTEM_REQUEST_TIMEOUT_MS;
                try {
                    NotificationChannelHelper.initChannel(activity);
                    PuluNotificationGuide.rememberLastActivity(activity);
                    DebugLog.v(TAG,
                        "notification channel prepared for system-managed permission prompt");
                } catch (RuntimeException exception) {
                    // Resetting focusState keeps the failure from counting as an observation;
                    // finish() still releases the claimed flag because channelPrepared is set.
                    focusState = null;
                    DebugLog.logErrorFormatted(TAG, exception,
                        "system-managed permission channel preparation failed");
                    finish();
                    return;
                }
                scheduleRetry();
                return;
            }

            // With no system-managed prompt pending, the usual decision applies: 2 shows the
            // custom guide, 1 requests the permission, and anything else ends the watch.
            int action = PuluNotificationGuidePolicy.resolveAction(state, true, isSettingsGuideShown(), false);
            if (PuluNotificationGuidePolicy.isSecondAttemptPending(action, isLastActivity(activity))) {
                DebugLog.v(TAG,
                    "settings guide skipped for the current home entry after system prompt");
                finish();
                return;
            }
            if (action == 2) {
                if (!(activity instanceof FragmentActivity)) {
                    DebugLog.v(TAG, "custom guide unavailable outside FragmentActivity");
                    finish();
                    return;
                }
                // A false result means the guide was not shown this time, so another attempt is
                // scheduled.
                if (tryShowCustomGuide((FragmentActivity) activity)) {
                    finish();
                } else {
                    scheduleRetry();
                }
                return;
            }

            if (action == 1) {
                // requestPermissionNow returns false only in retryable cases, so false schedules
                // another attempt.
                if (requestPermissionNow(activity, action)) {
                    finish();
                } else {
                    scheduleRetry();
                }
                return;
            }
            finish();
        }
    }
}
