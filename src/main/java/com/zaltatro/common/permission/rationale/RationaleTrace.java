package com.zaltatro.common.permission.rationale;

import android.content.Context;

/**
 * Where the app keeps what the permission requests leave behind: which permissions were asked for
 * from which source, and the dialog shown when they are denied for good. The app installs the
 * callback at start (PermissionTraceOp.handlePermissionTrace).
 */
public class RationaleTrace {

    public interface TraceCallback {
        /** Whether the permission was asked for from the source before. */
        boolean hasShowPermissionRationale(String permission, String source);

        /** The permissions are being asked for from the source. */
        void onTraceOccur(String[] permissions, String source);

        /** Shows that the permissions are denied for good; true when it was shown. */
        boolean showDeniedDialog(Context context, String source, String[] permissions,
                                 Runnable settingResultCallback, Runnable cancelCallback);
    }

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final RationaleTrace INSTANCE = new RationaleTrace();

    /**
     * volatile, so a callback set on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile TraceCallback traceCallback;

    public static RationaleTrace getInstance() {
        return INSTANCE;
    }

    /**
     * Passing null removes the callback, and readers then get null as before it was installed.
     */
    public void setTraceCallback(TraceCallback traceCallback) {
        this.traceCallback = traceCallback;
    }

    /** The installed callback, or null before the app installs it. */
    public TraceCallback getTraceCallback() {
        return traceCallback;
    }
}
