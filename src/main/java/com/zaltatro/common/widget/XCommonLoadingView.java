package com.zaltatro.common.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.zaltatro.common.widget.loading.LoadingApmHelper;

import app.page3.DeviceInfo2;

/**
 * The common loading indicator as a measured loading view: each loading session that it shows is
 * timed by a LoadingApmHelper and reported when the view is released.
 */
public class XCommonLoadingView extends KG11CommLoadingView implements LoadingApmHelper.LoadingView {

    /**
     * Taken when the view is built, on the elapsed-realtime clock, so wall-clock changes do not
     * move it.
     */
    private final long timestamp = SystemClock.elapsedRealtime();
    private LoadingApmHelper apmHelper;
    private String fo = "";

    public XCommonLoadingView(@NonNull Context context) {
        super(context);
    }

    public XCommonLoadingView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCommonLoadingView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void startDelay() {
        super.startDelay();
        // A restart during a session keeps the running helper, so the session is timed from its
        // first start.
        if (apmHelper == null) {
            apmHelper = new LoadingApmHelper(this);
        }
    }

    /** Ends the loading session: reports it once and stops the animation. */
    public void release() {
        if (apmHelper != null) {
            apmHelper.report();
            // Cleared so that a second release reports nothing and the next startDelay opens a new
            // session.
            apmHelper = null;
        }
        reset();
    }

    public LoadingApmHelper getLoadingApmHelper() {
        return apmHelper;
    }

    public String getFo() {
        return fo;
    }

    @Override
    public int getPageId() {
        return DeviceInfo2.pageIdOfView(this);
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
