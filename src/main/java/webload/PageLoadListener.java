package webload;

import android.os.SystemClock;

import com.zaltatro.android.app.flexowebview.intf.IOnLoadPageListener;
import com.zaltatro.common.utils.DebugLog;

/**
 * The load listener the KTV vip web page is opened with (argument PARAM_ON_PAGE_LOAD_LISTENER): it
 * logs the page's load steps and how long the load took.
 */
public class PageLoadListener implements IOnLoadPageListener {
    private static final String TAG = "PageLoadListener";
    private long startTime;

    @Override
    public void onPageStart() {
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the cost.
        startTime = SystemClock.elapsedRealtime();
        DebugLog.logInfoWithTag(TAG, "onPageStart");
    }

    @Override
    public void onPageFinish() {
        // Cost in milliseconds from the latest onPageStart.
        DebugLog.logInfoWithTag(TAG, "onPageFinish, cost: " + (SystemClock.elapsedRealtime() - startTime));
    }

    @Override
    public void onPageError() {
        // An error logs the time since the latest start, as a finish does.
        DebugLog.logInfoWithTag(TAG, "onPageError, cost: " + (SystemClock.elapsedRealtime() - startTime));
    }

    @Override
    public void onProgress(int progress) {
        DebugLog.logInfoWithTag(TAG, "onProgress: " + progress);
    }

    @Override
    public void onDestroy() {
        DebugLog.logInfoWithTag(TAG, "onDestroy");
    }
}
