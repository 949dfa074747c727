/*
 * Lets the page mark screen rectangles whose touches the embedding pager should not steal, through
 * web command 1214. The command handler parses the JSON into a list of Rect, stores it in a reused
 * TouchEventCallback and installs that callback on the fragment's BaseWebView; on each ACTION_DOWN
 * the callback decides whether to ask the web view's parent to stop intercepting. In edge mode
 * (edge 1 or 2) the web view also gets the nearest ancestor fragment implementing
 * SwipeViewPage.DisallowInterceptCallback, and a horizontal move past the paging slop hands the
 * gesture back outward. Hold and release of the fragment's ignored views go through a main-thread
 * Handler, and onDestroy detaches both callbacks.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.touch;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.view.ViewConfigurationCompat;
import androidx.fragment.app.Fragment;

import com.zaltatro.android.app.flexowebview.AbsBaseFlexoWebFragment;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.swipeTab.SwipeViewPage;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.common.widget.BaseWebView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

import app.AppState;
import app.zalvorix.EmptyChecks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@WebBridgeSupport
public class TouchBridgeHandler extends BaseJsBridgeHandler {
    //点击事件回调
    private TouchEventCallback mCallback;
    //控制事件拦截回调
    private SwipeViewPage.DisallowInterceptCallback mDisallowInterceptCallback;
    //当前的view列表
    private List<Rect> mRectList;
    //是否拦截所有指定view以外的点击事件
    private boolean localCatchAllEvent = false;
    //暂存的忽略View，恢复时重新添加
    private ArrayList<View> ignoredViews = null;

    /**
     * Arguments go unchanged to BaseJsBridgeHandler; mCallback and the cached pager callback stay
     * null until command 1214 runs.
     */
    public TouchBridgeHandler(int delegateFragmentTag, String tag, IKugouBaseWebCallback mWebCase, DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(delegateFragmentTag, tag, mWebCase, delegateFragment, webBridgeContext);
    }

    /**
     * Returns the pager callback used in edge mode, looked up lazily and cached in
     * mDisallowInterceptCallback.
     */
    private SwipeViewPage.DisallowInterceptCallback getDisallowInterceptCallback() {
        // When the proxy switch table is set and the proxy reports the call as supported, its
        // result replaces the rest of the method; every method in this file starts with the same
        // check.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 15247134127629L);
            if (result.isSupported) {
                return ((SwipeViewPage.DisallowInterceptCallback) result.result);
            }
        }

        // Walks up from the delegate's parent fragment and keeps the nearest ancestor implementing
        // the callback; if no ancestor does, the field stays null and the walk is repeated on the
        // next call.
        if (mDisallowInterceptCallback == null) {
            Fragment partentDel = mDelegateFragment.getParentFragment();
            SwipeViewPage.DisallowInterceptCallback pagerFragment = null;
            while (partentDel != null) {
                if (partentDel instanceof SwipeViewPage.DisallowInterceptCallback) {
                    pagerFragment = (SwipeViewPage.DisallowInterceptCallback) partentDel;
                    break;
                }
                partentDel = partentDel.getParentFragment();
            }
            mDisallowInterceptCallback = pagerFragment;
        }
        return mDisallowInterceptCallback;
    }

    /**
     * 阻止主Fragment处理点击事件
     *
     * @param holdAllTouchEvent true 拦截  false 不都拦截
     */
    private void setClientHoldAllTouchEvents(boolean holdAllTouchEvent) {
        // Only enqueues the change; the fragment's ignored views are changed later on the main
        // thread by handleMessage.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(holdAllTouchEvent, this, 15234249225738L).isSupported) {
            return;
        }

        // Dropping any pending what-0 message means that when hold and release are requested in
        // quick succession only the last one is applied.
        handlerMain.removeMessages(0);
        Message message = Message.obtain();
        message.what = 0;
        // The boolean travels as arg1, 1 for hold and 0 for release, and is decoded again by
        // comparing with 1 in handleMessage.
        message.arg1 = holdAllTouchEvent ? 1 : 0;
        handlerMain.sendMessage(message);

    }

    //在主线程切换是否拦截所有触摸事件
    private final Handler handlerMain = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the fragment's ignored-view list is only changed from the
        // main thread.
        @Override
        public void handleMessage(@NonNull Message msg) {
            int arg1 = msg.arg1;
            holdAllTouchEvents(TouchBridgeHandler.this, arg1 == 1);
        }
    };

    /**
     * Static entry point through which the main-thread handler reaches
     * setClientHoldAllTouchEvents0.
     */
    static void holdAllTouchEvents(TouchBridgeHandler touchBridgeHandler, boolean isHold) {
        touchBridgeHandler.setClientHoldAllTouchEvents0(isHold);
    }

    /**
     * Holding copies the fragment's ignored views into this.ignoredViews and then clears them on
     * the fragment; releasing adds the copied views back, skipping null entries. Nothing happens
     * unless the delegate is an AbsBaseFlexoWebFragment.
     */
    private void setClientHoldAllTouchEvents0(boolean holdAllTouchEvent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(holdAllTouchEvent, this, 15238544193035L).isSupported) {
            return;
        }

        if (mDelegateFragment != null && mDelegateFragment instanceof AbsBaseFlexoWebFragment) {
            AbsBaseFlexoWebFragment fragment = (AbsBaseFlexoWebFragment) mDelegateFragment;
            if (holdAllTouchEvent) {
                ArrayList<View> ignoredViews = fragment.getIgnoredViews();
                // The copy is replaced only when the current list is non-empty, while the clear
                // below runs in either case.
                if (!CollectionUtils.isEmpty(ignoredViews)) {
                    this.ignoredViews = new ArrayList<>(ignoredViews);
                }
                fragment.clearIgnoredViews();
            } else {
                if (ignoredViews != null) {
                    for (View view : ignoredViews) {
                        if (view != null)
                            fragment.addIgnoredView(view);
                    }
                }
            }
        }

    }

    /**
     * 设置View的点击事件的callback
     */
    private void setDispatchTouchEventCallback(BaseWebView.DispatchTouchEventCallback callback) {
        // Installs or, with null, removes the per-touch callback on the fragment's web view; a web
        // view that is not a BaseWebView is left untouched.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, this, 15251429094926L).isSupported) {
            return;
        }


        if (mDelegateFragment instanceof AbsBaseFlexoWebFragment) {
            WebView delegate = ((AbsBaseFlexoWebFragment) mDelegateFragment).getWebView2();
            if (delegate instanceof BaseWebView) {
                ((BaseWebView) delegate).setDispatchTouchEventCallback(callback);
            }
        }

    }

    /**
     * In edge mode the web view gets the ancestor pager callback from
     * getDisallowInterceptCallback, otherwise its callback is set to null, so the pager callback
     * is only attached while edge is 1 or 2.
     */
    private void setRequestDisallowInterceptCallback(boolean isSwipeEdge) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isSwipeEdge, this, 15242839160332L).isSupported) {
            return;
        }

        if (mDelegateFragment instanceof AbsBaseFlexoWebFragment) {
            WebView delegate = ((AbsBaseFlexoWebFragment) mDelegateFragment).getWebView2();
            if (delegate instanceof BaseWebView) {
                BaseWebView baseWebView = (BaseWebView) delegate;
                if (isSwipeEdge) {
                    baseWebView.setDisallowInterceptCallback(getDisallowInterceptCallback());
                } else {
                    baseWebView.setDisallowInterceptCallback(null);
                }
            }
        }
    }

    /**
     * 根据H5传入的区域设置触摸事件的拦截
     */
    @WebCallCmd(
            cmdCode = 1214
    )
    public String addCardToWXCardPackage(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 15229954258441L);
            if (result.isSupported) {
                return ((String) result.result);
            }
        }

        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("log.test.cmd.1214", "json:" + json);
        }

        try {
            // Expected input is an object with optional edge (0, 1 or 2), list (an array of
            // objects with left, top, right, bottom) and enable; a string that is not JSON makes
            // the constructor throw into the catch below.
            JSONObject args = new JSONObject(json);
            List<Rect> rectList = new ArrayList<>();
            rectList.clear();
            // edge defaults to 0, which leaves edge mode off.
            int edge = args.optInt("edge", 0);
            JSONArray views = args.optJSONArray("list");
            // The presence of enable, not its value, picks the parsing branch and later whether
            // hold is requested, so {"enable":0} still counts as present.
            boolean hasEnable = args.has("enable");
            if (hasEnable) {
                // With enable present, entries are taken unchecked and missing coordinates become
                // -1.
                if (views != null && views.length() > 0) {
                    for (int i = 0; i < views.length(); i++) {
                        JSONObject object = views.optJSONObject(i);
                        int left = object.optInt("left", -1);
                        int top = object.optInt("top", -1);
                        int right = object.optInt("right", -1);
                        int bottom = object.optInt("bottom", -1);
                        Rect rect = new Rect(left, top, right, bottom);
                        rectList.add(rect);
                    }
                } else {
                    // An absent or empty list yields one zero rect so the callback is still
                    // installed; e.g. {"enable":1} gives Rect(0,0,0,0) with catch-all on, so a
                    // down event counts as a hit everywhere except exactly at (0,0).
                    Rect rect = new Rect(0, 0, 0, 0);
                    rectList.add(rect);
                }
            } else {
                if (views != null && views.length() > 0) {
                    for (int i = 0; i < views.length(); i++) {
                        JSONObject object = views.optJSONObject(i);
                        int left = object.optInt("left", -1);
                        int top = object.optInt("top", -1);
                        int right = object.optInt("right", -1);
                        int bottom = object.optInt("bottom", -1);
                        // Without enable, a rectangle is kept only with non-negative left and top
                        // and with right and bottom not below them;
                        // {"left":10,"top":0,"right":5,"bottom":8} is dropped because right <
                        // left. If every entry is dropped, the callback is removed below.
                        if (left >= 0 && right >= left && top >= 0 && bottom >= top) {
                            Rect rect = new Rect(left, top, right, bottom);
                            rectList.add(rect);
                        }
                    }
                }
            }
            // optInt yields 0 for a missing key, so only enable equal to 1 switches on catch-all
            // mode.
            localCatchAllEvent = (args.optInt("enable") == 1);

            if (EmptyChecks.isNotEmpty(rectList)) {
                // One callback instance is reused across calls; its rects, mode and edge are
                // overwritten each time.
                if (mCallback == null) {
                    mCallback = new TouchEventCallback();
                }
                mCallback.setCatchAllEvent(localCatchAllEvent);
                mCallback.setRects(rectList);
                mCallback.setEdge(edge);
                // Edge must be set on the callback before this call, since isEdgeSwipe reads it.
                setRequestDisallowInterceptCallback(mCallback.isEdgeSwipe());
                setDispatchTouchEventCallback(mCallback);
                if (hasEnable) {
                    // Hold is requested only when enable was present; calls without it leave the
                    // fragment's ignored views as they are.
                    setClientHoldAllTouchEvents(true);
                    // For enable without catch-all, sliding is turned on for this fragment through
                    // its ViewPagerFrameworkDelegate.
                    if (!localCatchAllEvent && mDelegateFragment != null && mDelegateFragment instanceof AbsBaseFlexoWebFragment) {
                        AbsBaseFlexoWebFragment delegate = (AbsBaseFlexoWebFragment) mDelegateFragment;
                        ViewPagerFrameworkDelegate viewPagerFrameworkDelegate = delegate.getDelegate();
                        if (viewPagerFrameworkDelegate != null) {
                            //打开slide自带的解决冲突的逻辑
                            viewPagerFrameworkDelegate.setFragmentSlidingEnabled(mDelegateFragment, true);
                        }
                    }
                }
            } else {
                // An empty list removes the callback, and release is requested only if enable was
                // present.
                setDispatchTouchEventCallback(null);
                if (hasEnable) {
                    setClientHoldAllTouchEvents(false);
                }
            }

        } catch (Exception e) {
            // Any exception, including a list entry that is not an object (optJSONObject then
            // returns null), removes the callback and requests release.
            setDispatchTouchEventCallback(null);
            setClientHoldAllTouchEvents(false);
        }
        // Outside the proxy path the page always gets an empty string; the effect shows only in
        // touch handling.
        return "";
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15255724062223L).isSupported) {
            return;
        }

        // Fields are cleared before detaching; setRequestDisallowInterceptCallback(false) never
        // reads the cached pager callback, so clearing it first does not affect the detach.
        mCallback = null;
        mRectList = null;
        mDisallowInterceptCallback = null;
        setDispatchTouchEventCallback(null);
        setRequestDisallowInterceptCallback(false);
        super.onDestroy();
    }


    /**
     * Per-touch decision object installed on BaseWebView; the outer handler feeds it rects,
     * catch-all mode and edge through the setters.
     */
    private static class TouchEventCallback implements BaseWebView.DispatchTouchEventCallback {

        private List<Rect> rects;
        private int touchSlop;

        /**
         * Result of the ACTION_DOWN hit test, reused by the ACTION_MOVE events of the same
         * gesture.
         */
        private boolean hitRect;
        private float downX;
        private float moveX;
        private float downY;
        private float moveY;
        // 是否截断所有事件，除了指定区域
        private boolean catchAllEvent;

        private int edge;//区分边缘滑动，默认不截断 edge:  0不截断 1左边截断,2右边

        /**
         * touchSlop is the scaled paging slop for the app context, in pixels; edge starts at 0, so
         * a fresh callback is not in edge mode.
         */
        public TouchEventCallback() {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(AppState.getContext());
            touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
            edge = 0;
        }

        @Override
        public void onDispatchTouchEvent(View child, MotionEvent event, SwipeViewPage.DisallowInterceptCallback disallowInterceptCallback) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(child, event, disallowInterceptCallback, this, 15277198899212L).isSupported) {
                return;
            }

            // With no rects the callback does nothing and the parent keeps its default
            // interception.
            if (!EmptyChecks.isNotEmpty(rects)) {
                return;
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
                    downX = x;
                    downY = y;
                    hitRect = false;
                    // 如果拦截所有事件，则循环时候判断事件是否在View内部，此处需要反向判断
                    if (catchAllEvent) {
                        hitRect = true;
                        for (Rect rc : rects) {
                            if (rc != null && (x >= rc.left) && (x <= rc.right)
                                    && (y >= rc.top) && (y <= rc.bottom)) {
                                hitRect = false;
                                break;
                            }
                        }
                    } else {
                        for (Rect rc : rects) {
                            if (rc != null && x >= rc.left && x <= rc.right
                                    && y >= rc.top && y <= rc.bottom) {
                                hitRect = true;
                                break;
                            }
                        }
                    }
                    /*
                    边缘模式下未命中区域时也拦截事件
                     */
                    if (isEdgeSwipe() && !hitRect) {//边缘
                        // In edge mode a down outside the rects still blocks the parent, keeping
                        // the gesture in the web view until a move past the slop releases it.
                        child.getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        child.getParent().requestDisallowInterceptTouchEvent(hitRect);
                    }

                    if (KGLog.loggingActive) {
                        for (Rect rect : rects) {
                            KGLog.logDebugWithPrefix("hitdev_touch", "rect: " + rect);
                        }
                        KGLog.logDebugWithPrefix("hitdev_touch", "mDownX: " + event.getX() + ", mDownY: " + event.getY() + ", mIsHit: "
                                + hitRect);
                    }

                    break;
                // Only edge mode tracks moves; otherwise the decision from ACTION_DOWN stands for
                // the whole gesture.
                case MotionEvent.ACTION_MOVE:
                    //非边缘模式不在此处理移动事件
                    if (!isEdgeSwipe()) {
                        return;
                    }
                    // A gesture that started on a hit keeps the parent blocked for every move.
                    if (hitRect) {
                        child.getParent().requestDisallowInterceptTouchEvent(true);
                        return;
                    }
                    moveX = event.getX();
                    moveY = event.getY();
                    final float offsetX = moveX - downX;
                    // offsetY has the opposite sign convention to offsetX, but only its absolute
                    // value is used, to tell horizontal from vertical movement.
                    final float offsetY = downY - moveY;
                    final boolean isHorizontalScroll = Math.abs(offsetX) > Math.abs(offsetY);
                    if (KGLog.loggingActive)
                        KGLog.logDebugWithPrefix("edgedev_touch", "dx:" + offsetX + "  dy:" + offsetY + " edge:" + edge + " touchSlop:" + touchSlop);
                    //左边缘横向移动超过阈值，释放事件
                    if (offsetX > touchSlop && isHorizontalScroll && edge == 1) {
                        if (KGLog.loggingActive)
                            KGLog.logDebugWithPrefix("edgedev_touch", "\u5728\u5de6\u8fb9\u7f18\u5de6\u5212\uff0c\u54cd\u5e94\u5916\u5c42\u6ed1\u52a8\uff0c\u4e0d\u62e6\u622a");
                        // Worked case: if touchSlop were 16 with edge 1, a down at x=5 and a move
                        // to x=30 with y nearly unchanged gives offsetX 25 > 16, so the parent may
                        // intercept again and the pager callback is notified.
                        child.getParent().requestDisallowInterceptTouchEvent(false);
                        if (disallowInterceptCallback != null)
                            disallowInterceptCallback.requestDisallowInterceptTouchEvent();
                    }//右边缘横向移动超过阈值，释放事件
                    else if (offsetX < -touchSlop && offsetX < 0.0f && isHorizontalScroll && edge == 2) {
                        if (KGLog.loggingActive)
                            KGLog.logDebugWithPrefix("edgedev_touch", "\u5728\u53f3\u8fb9\u7f18\u53f3\u5212\uff0c\u54cd\u5e94\u5916\u5c42\u6ed1\u52a8\uff0c\u4e0d\u62e6\u622a");
                        // Edge 2 mirrors this for leftward movement, needing offsetX below
                        // -touchSlop.
                        child.getParent().requestDisallowInterceptTouchEvent(false);
                        if (disallowInterceptCallback != null)
                            disallowInterceptCallback.requestDisallowInterceptTouchEvent();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Up and cancel always release the parent, so the next gesture starts with
                    // interception allowed.
                    child.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        /**
         * 是否是边缘响应
         *
         * @return true 是边缘
         */
        public boolean isEdgeSwipe() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 15272903931915L);
                if (result.isSupported) {
                    return ((Boolean) result.result);
                }
            }

            // Any edge value other than 1 or 2 counts as no edge mode; the IntRange annotation on
            // setEdge is not enforced at run time.
            return edge == 1 || edge == 2;
        }

        public void setEdge(@IntRange(from = 0, to = 2) int edge) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(edge, this, 15268608964618L).isSupported) {
                return;
            }

            this.edge = edge;
        }

        public void setCatchAllEvent(boolean catchAllEvent) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(catchAllEvent, this, 15260019030024L).isSupported) {
                return;
            }

            this.catchAllEvent = catchAllEvent;
        }

        public void setRects(List<Rect> rects) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(rects, this, 15264313997321L).isSupported) {
                return;
            }

            // The list reference is stored, not copied; addCardToWXCardPackage builds a fresh list
            // on each call.
            this.rects = rects;
        }
    }

}
