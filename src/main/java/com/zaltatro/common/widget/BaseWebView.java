package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.common.datacollect.view.web.DataCollectWebView;
import com.zaltatro.common.swipeTab.SwipeViewPage;

import java.util.Map;

/**
 * The app's web view: it reports page loads (onLoadUrl before a load, onActive once the load has
 * started), scrolling, and the touch state to listeners, and hands every touch to a callback that
 * may keep the enclosing pager off the gesture.
 */
public class BaseWebView extends DataCollectWebView {

    /** Loads of the web view. */
    public interface OnWebViewLoadActiveListener {
        void onLoadUrl(BaseWebView baseWebView, String url);

        void onActive(BaseWebView baseWebView, String url);
    }

    /** Scroll state (1 while a finger is down, 0 once it is lifted) and scroll offsets. */
    public interface OnWebViewOnScrollListener {
        void onScrollStateChanged(int state);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /** The touch state: the MotionEvent action (0 down, 1 up, 2 move, 3 cancel), on each change. */
    public interface onWebViewTouchStatus {
        void onTouchStatus(int status);
    }

    /** Sees every touch before the web page does. */
    public interface DispatchTouchEventCallback {
        void onDispatchTouchEvent(View child, MotionEvent event,
                                  SwipeViewPage.DisallowInterceptCallback disallowInterceptCallback);
    }

    private OnWebViewLoadActiveListener loadActiveListener;
    private OnWebViewOnScrollListener scrollListener;
    private onWebViewTouchStatus touchStatusListener;
    private DispatchTouchEventCallback dispatchTouchEventCallback;
    private SwipeViewPage.DisallowInterceptCallback disallowInterceptCallback;
    private boolean sonicEnabled;
    private boolean notifyingLoad;
    /**
     * -1 matches no action, so the first touch is always reported.
     */
    private int touchStatus = -1;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewUrlActiveListener(OnWebViewLoadActiveListener listener) {
        this.loadActiveListener = listener;
    }

    public void setWebViewScrollListen(OnWebViewOnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnWebViewTouchStatus(onWebViewTouchStatus listener) {
        this.touchStatusListener = listener;
    }

    public void setDispatchTouchEventCallback(DispatchTouchEventCallback callback) {
        this.dispatchTouchEventCallback = callback;
    }

    public void setDisallowInterceptCallback(SwipeViewPage.DisallowInterceptCallback callback) {
        this.disallowInterceptCallback = callback;
    }

    /** Whether pages may be served from the session cache. */
    public void setSonicEnable(boolean enable) {
        this.sonicEnabled = enable;
    }

    public boolean isSonicEnable() {
        return sonicEnabled;
    }

    @Override
    public void loadUrl(String url) {
        // A listener that loads again from its callback does not start another round of callbacks.
        if (loadActiveListener == null || notifyingLoad) {
            super.loadUrl(url);
            return;
        }
        notifyingLoad = true;
        try {
            loadActiveListener.onLoadUrl(this, url);
            super.loadUrl(url);
            loadActiveListener.onActive(this, url);
        } finally {
            notifyingLoad = false;
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Same guard and order of callbacks as loadUrl(String).
        if (loadActiveListener == null || notifyingLoad) {
            super.loadUrl(url, additionalHttpHeaders);
            return;
        }
        notifyingLoad = true;
        try {
            loadActiveListener.onLoadUrl(this, url);
            super.loadUrl(url, additionalHttpHeaders);
            loadActiveListener.onActive(this, url);
        } finally {
            notifyingLoad = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchTouchEventCallback != null) {
            // The callback runs before the page sees the event, so it can keep the pager from
            // taking the gesture.
            dispatchTouchEventCallback.onDispatchTouchEvent(this, event, disallowInterceptCallback);
        }
        int action = event.getActionMasked();
        // Only down, up, move and cancel (0..3) are reported, once per change. Pointer and other
        // actions are neither reported nor stored.
        if (action != touchStatus && action <= MotionEvent.ACTION_CANCEL) {
            touchStatus = action;
            if (touchStatusListener != null) {
                touchStatusListener.onTouchStatus(action);
            }
        }
        if (scrollListener != null) {
            // Moves send no scroll state. Only down (1) and up or cancel (0) do.
            if (action == MotionEvent.ACTION_DOWN) {
                scrollListener.onScrollStateChanged(1);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollListener.onScrollStateChanged(0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener hears the offsets after the view has applied them.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
