/*
 * A FrameLayout that changes neither layout nor drawing, but logs every touch event at warning
 * level under the tag "uiframe" in each of its three touch stages before it falls through to
 * FrameLayout's default handling. Each touch method first lets SwordProxy supply a result when
 * SwordSwitches.switches3 is non-null, and that skips both the log and the default path. For one
 * gesture, the logs show the order in which the dispatch, intercept and handle stages see each
 * action.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ViewDialogLayout extends FrameLayout {

    public ViewDialogLayout(@NonNull Context context) {
        super(context);
    }

    public ViewDialogLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewDialogLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 266043160108062L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // getAction includes pointer-index bits for multi-touch actions, so a logged value can
        // differ from the plain ACTION_ constants.
        Log.w("uiframe", "ViewDialogLayout dispatchTouchEvent ACTION:" + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 266038865140765L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Log.w("uiframe", "ViewDialogLayout onInterceptTouchEvent ACTION:" + ev.getAction());
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 266034570173468L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Log.w("uiframe", "ViewDialogLayout onTouchEvent ACTION:" + event.getAction());
        // The returned value is FrameLayout's own, so whether later actions of the gesture arrive
        // is decided by the default handling.
        return super.onTouchEvent(event);
    }
}
