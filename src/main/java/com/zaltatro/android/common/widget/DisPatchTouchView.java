/*
 * When dispatch is enabled, consumes touch events and passes them to the set Activity, shifting
 * their coordinates by the view's on-screen position so view-local points become screen points.
 * That position is read at each ACTION_DOWN. Generic motion events go to the Activity unchanged
 * only when both the flag and the Activity are set. With dispatch disabled, events take the normal
 * View path.
 */
package com.zaltatro.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.zaltatro.common.utils.KGLog;

/**
 * 可以劫持触摸事件并转发给指定Activity处理的View。
 * <p>
 * 启用转发后消费事件,默认不转发
 */
public class DisPatchTouchView extends View {

    /**
     * Screen offset of this view, refreshed on ACTION_DOWN and reused for the rest of the gesture.
     */
    private final int[] locationOnScreen = new int[2];
    private Activity dispatchActivity;
    private boolean enableDispatch;

    public DisPatchTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisPatchTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToDisPatchActivity(Activity activity) {
        this.dispatchActivity = activity;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (enableDispatch && dispatchActivity != null) {
            dispatchActivity.dispatchGenericMotionEvent(event);
            return true;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (KGLog.DEBUG) {
            KGLog.logInfoWithTag("dispatch-log", "DisPatchTouchTextView onTouchEvent:" + event.getAction());
        }
        if (enableDispatch) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                getLocationOnScreen(locationOnScreen);
            }
            if (dispatchActivity != null) {
                // Example: with the view at screen (0, 200), a touch at (50, 30) becomes (50,
                // 230). setLocation changes the event object itself.
                event.setLocation(event.getX() + locationOnScreen[0], event.getY() + locationOnScreen[1]);
                dispatchActivity.dispatchTouchEvent(event);
            }
            // Consumed while enabled even when no Activity is set.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 是否消费掉事件并转发给Activity
     */
    public void setEnableDipatch(boolean enable) {
        this.enableDispatch = enable;
    }
}
