/*
 * Turns a FrameLayout into a touch watcher that reports to one listener whenever it sees an event
 * while no press is in progress. The panel reads each event before its children get it. A flag set
 * on ACTION_DOWN and cleared on ACTION_UP decides whether to report. Interception itself is left
 * to FrameLayout.
 */
package com.zaltatro.common.msgcenter.uikitmsg.plugin.input.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 输入框扩展面板，不处于按下状态时的触摸事件会通知监听者
 */
public class InputExtendLayout extends FrameLayout {

    /**
     * True from an ACTION_DOWN until the next ACTION_UP seen here; while true, no onTouchOutside
     * is sent.
     */
    private boolean touchDown = false;
    private OnInputExtendLayoutListener listener;

    public InputExtendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputExtendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the switch is set and the proxy reports isSupported, its boolean result replaces
        // the rest of the method.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 148691768466963L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The report check below runs after this update, so a DOWN is never reported and its UP
        // is. A MOVE or CANCEL is reported only when no DOWN is pending, since CANCEL does not
        // clear the flag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchDown = false;
        }
        if (listener != null && !touchDown) {
            listener.onTouchOutside();
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setOnInputExtendLayoutListener(OnInputExtendLayoutListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 148696063434260L).isSupported) {
            return;
        }
        this.listener = listener;
    }

    public interface OnInputExtendLayoutListener {
        void onTouchOutside();
    }
}
