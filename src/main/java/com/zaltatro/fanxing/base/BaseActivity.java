/*
 * Base activity that publishes each lifecycle callback as a LifecycleEvent on a BehaviorSubject,
 * tracks resumed and visible state, and creates a per-instance trace id in onCreate. Each of
 * onCreate, onStart, onResume, onPause, onStop and onDestroy emits its event before calling super,
 * so subscribers to lifecycle() see the event before the framework work of that callback runs.
 * onResume and onPause go through handleResume and handlePause, which set the visible flag and
 * then call the onAfterResume and onAfterPause hooks that subclasses override. The dialog button
 * callbacks are empty defaults.
 */
package com.zaltatro.fanxing.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.lifecycle.LifecycleEvent;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.DialogOfflineSetting;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.statusbar.StatusBarUtils;
import com.zaltatro.framework.rxlifecycle.LifecycleProvider;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import vd.SkinStateChecker;

public class BaseActivity extends AbsBaseActivity
        implements DialogOfflineSetting.ButtonClickListener, LifecycleProvider<LifecycleEvent>, FAAndroidQLifeHelper.ActivityListener {
    /**
     * These three fields are filled in onCreate and stay null before it runs.
     */
    protected Context activityContext = null;
    protected FragmentActivity activity = null;
    protected FragmentManager fragmentManager = null;
    private String traceId;
    private boolean resumed = false;
    /**
     * Volatile so a value written on the main thread by handleResume or handlePause is seen by
     * other threads.
     */
    private volatile boolean visible = false;
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a subscriber joining
     * after RESUME receives RESUME at once.
     */
    private BehaviorSubject<LifecycleEvent> lifecycleSubject = BehaviorSubject.create();

    public void onEvent() {
    }

    @Override
    public Observable<LifecycleEvent> lifecycle() {
        // asObservable hides the subject, so callers can subscribe but cannot push events.
        return lifecycleSubject.asObservable();
    }

    private void handlePause() {
        visible = false;
        // Runs only on API level 29 exactly; errors in the fragment lookup are printed and
        // swallowed so onAfterPause is still reached.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && !fragments.isEmpty()) {
                    for (Fragment fragment : fragments) {
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        onAfterPause();
    }

    private void handleResume() {
        visible = true;
        // Same API 29 guard as in handlePause; a failure here still lets onAfterResume run.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && !fragments.isEmpty()) {
                    for (Fragment fragment : fragments) {
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        onAfterResume();
    }

    /**
     * Hook for subclasses, called after visible has been cleared.
     */
    protected void onAfterPause() {

    }

    /**
     * Hook for subclasses, called after visible has been set.
     */
    protected void onAfterResume() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onSelect(int id) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar icon style is set before super.onCreate, from the current skin state.
        StatusBarUtils.setLightStatusBar(getWindow(), SkinStateChecker.checkSkinState());
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        activityContext = this;
        activity = this;
        fragmentManager = getSupportFragmentManager();
        // Runs after the fields above are set; the result is kept in traceId.
        createTraceId();
    }

    protected String createTraceId() {
        // The input joins device id, simple class name and elapsed realtime, so two instances of
        // the same activity created at different moments get different input.
        traceId = EncryptUtils.encrypt(SystemUtils.getDeviceId() + this.getClass().getSimpleName()+ SystemClock.elapsedRealtime());
        return traceId;
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
        // resumed is cleared after super.onPause and before the hook, mirroring the order in
        // onResume.
        resumed = false;
        handlePause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        lifecycleSubject.onNext(LifecycleEvent.RESUME);
        super.onResume();
        resumed = true;
        handleResume();
    }

    @Override
    protected void onStart() {
        lifecycleSubject.onNext(LifecycleEvent.START);
        super.onStart();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);

        super.onStop();
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
