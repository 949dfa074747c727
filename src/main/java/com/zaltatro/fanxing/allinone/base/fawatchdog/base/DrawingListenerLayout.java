/*
 * Draws its children like a FrameLayout and, on the first dispatchDraw only, calls each listener
 * in the list in order and then clears the list.
 */
package com.zaltatro.fanxing.allinone.base.fawatchdog.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class DrawingListenerLayout extends FrameLayout {

    /**
     * Set on the first draw and never reset here, so listeners fire at most once per instance.
     */
    private boolean firstFrameDrawn = false;

    private List<OnDrawFirstFrameListener> listeners;

    public DrawingListenerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawingListenerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // When the switches are set and the proxy reports the call supported, both the draw and
        // the first-frame step are skipped.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canvas, this, 255619274325531L).isSupported) {
            return;
        }
        // Children are drawn before the listeners run, so the first frame already holds their
        // content when onDrawFirstFrame is called.
        super.dispatchDraw(canvas);
        if (!firstFrameDrawn) {
            firstFrameDrawn = true;
            if (listeners != null) {
                for (int size = listeners.size(), i = 0; i < size; i++) {
                    OnDrawFirstFrameListener listener = listeners.get(i);
                    listener.onDrawFirstFrame();
                }
                listeners.clear();
            }
        }
    }

    public interface OnDrawFirstFrameListener {
        void onDrawFirstFrame();
    }
}
