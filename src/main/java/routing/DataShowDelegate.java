/*
 * A lazily created singleton that implements `IDataShow` by forwarding `showView` and
 * `showActivity` to `mDataShowProxy`. Each call does nothing while that proxy is null. Scroll
 * settling is routed through `showView`.
 */
package routing;

import android.app.Activity;
import android.view.View;

import com.zaltatro.datashow.IDataShow;

public class DataShowDelegate implements IDataShow {

    private static volatile DataShowDelegate sInstance = null;
    private final byte mInitSyncLock[] = new byte[0];
    private volatile boolean isInited = false;

    /**
     * Forwarding target for every `IDataShow` call. Calls reach it only while it is non-null.
     */
    private IDataShow mDataShowProxy;
    private volatile boolean isRegistered = false;
    private final byte mRegisterSyncLock[] = new byte[0];

    private DataShowDelegate() {
    }

    /**
     * Double-checked locking. The volatile `sInstance` makes the finished object visible to
     * threads that skip the lock.
     */
    public static DataShowDelegate getInstance() {
        if (sInstance == null) {
            synchronized (DataShowDelegate.class) {
                if (sInstance == null) {
                    sInstance = new DataShowDelegate();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void showView(View view) {
        if (mDataShowProxy != null) {
            mDataShowProxy.showView(view);
        }
    }

    /** A list that settles after a scroll shows new rows. */
    public void onScrollStateChanged(View view) {
        // Goes through `showView`, so with no proxy this is a no-op too.
        showView(view);
    }

    @Override
    public void showActivity(Activity activity) {
        if (mDataShowProxy != null) {
            mDataShowProxy.showActivity(activity);
        }
    }
}
