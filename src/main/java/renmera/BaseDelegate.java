/*
 * Holds the activity, root view and lifecycle flags that delegates share. The constructor marks
 * the delegate active and setRootView records the view. onPause and onResume toggle paused, and
 * isFinished reports true once the activity is gone or finishing, or once onDestroy has cleared
 * active.
 */
package renmera;

import android.app.Activity;
import android.view.View;

import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.IDelegate;
import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.listener.IOnActivityResultCallback;

/**
 * 提供基本的生命周期管理
 */
public class BaseDelegate implements IDelegate, IOnActivityResultCallback {
    // 当前的上下文环境
    protected Activity activity;

    protected View rootView;

    /**
     * Volatile so that a flag written on one thread is seen on another without locking.
     */
    protected volatile boolean active = false,
            paused = false,
            viewAttached = false;

    protected boolean enabled = true;

    public BaseDelegate(Activity activity) {
        this.activity = activity;
        active = true;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
        viewAttached = true;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isFinished() {
        return activity == null || activity.isFinishing() || !active;
    }

    public void onDestroy() {
        active = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
