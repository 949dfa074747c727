/*
 * Turns a SeekBar into a vertical control: touches map from the Y coordinate, with the top giving
 * the maximum and the bottom zero, and the base class's own touch handling is bypassed. The
 * listener passed to setOnSeekBarChangeListener is kept here rather than in SeekBar, and
 * onTouchEvent raises the start, progress and stop notifications itself. The tracking flag makes
 * sure a stop is reported at most once for each press.
 */
package com.zaltatro.pulu.video.fullscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VideoVerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener seekListener;

    /**
     * True between a down event and the matching up or cancel.
     */
    private boolean tracking;

    public VideoVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekBar();
    }

    public VideoVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSeekBar();
    }

    private void endTouchTracking() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27187143388681L).isSupported) {
            return;
        }
        // Guards against a second stop, or a stop with no preceding down.
        if (!tracking) {
            return;
        }
        tracking = false;
        requestParentDisallowIntercept(false);
        if (seekListener != null) {
            seekListener.onStopTrackingTouch(this);
        }
    }

    private void initSeekBar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27165668551692L).isSupported) {
            return;
        }
        // Draws the track unbroken behind the thumb.
        setSplitTrack(false);
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(disallow, this, 27191438355978L).isSupported) {
            return;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps a scrolling parent from taking over the vertical drag while the finger is
            // down.
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void seekToTouch(MotionEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 27178553453583L).isSupported) {
            return;
        }
        // Held at least 1 so that an unmeasured view does not divide by zero.
        int height = Math.max(1, getHeight());
        float touchY = event.getY();
        // 上面 -> 进度大   
        // 下面 -> 进度小
        float clampedY = Math.max(0f, Math.min(touchY, height));
        // With height 400 and max 100, a touch at y=100 gives round(300*100/400)=75; a touch at
        // y=-20 is clamped to 0 and gives 100.
        int newProgress = Math.round((height - clampedY) * getMax() / height);
        setProgressFromUser(newProgress);
    }

    private void setProgressFromUser(int newProgress) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newProgress, this, 27182848421384L).isSupported) {
            return;
        }
        // onProgressChanged is reported with fromUser true even when the value did not change.
        int clampedProgress = Math.max(0, Math.min(newProgress, getMax()));
        if (getProgress() != clampedProgress) {
            setProgress(clampedProgress);
        }
        if (seekListener != null) {
            seekListener.onProgressChanged(this, clampedProgress, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 27174258486286L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!isEnabled() || event == null) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                requestParentDisallowIntercept(true);
                tracking = true;
                if (seekListener != null) {
                    seekListener.onStartTrackingTouch(this);
                }
                seekToTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                seekToTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release point becomes the final progress before stop is reported.
                seekToTouch(event);
                endTouchTracking();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without changing progress.
                return true;
        }
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(l, this, 27169963518989L).isSupported) {
            return;
        }
        seekListener = l;
        // The base class gets no listener, so its own progress changes never notify the stored
        // listener a second time.
        super.setOnSeekBarChangeListener(null);
    }
}
